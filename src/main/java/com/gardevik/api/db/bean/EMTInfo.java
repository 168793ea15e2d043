/*
 * Holds one flat record of twenty-four Strings and five booleans named blag_*, with a getter and
 * setter for each. Gson or callers fill it by field name, since no field carries an annotation.
 * Nothing converts, validates or cross-checks the values, and no setter touches any field but its
 * own. The class defines no equals, hashCode or toString, so instances compare by reference and
 * print in Object's default form.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

public class EMTInfo implements BaseInfo {

    private static final long serialVersionUID = -4546965263846775581L;
    private String belong_month;
    /**
     * Each blag_* flag is a primitive, so a missing or null JSON value leaves it false. The
     * is-prefixed getters return the stored flag unchanged.
     */
    private boolean blag_back;
    private boolean blag_delete;
    private boolean blag_edit;
    private boolean blag_reply;
    private boolean blag_submit;
    /**
     * charge_person and charge_person_show are stored separately. Setting one never updates the
     * other, so nothing here keeps the pair in step.
     */
    private String charge_person;
    private String charge_person_show;
    /**
     * create_date, fill_date and last_update_date are plain text with no format enforced. Ordering
     * them by date needs parsing first.
     */
    private String create_date;
    private String create_opr_id;
    private String fill_date;
    private String fill_person;
    private String focus_department_person;
    private String id;
    /**
     * item_belong_department and item_belong_department_show are two independent fields; neither
     * setter changes the other.
     */
    private String item_belong_department;
    private String item_belong_department_show;
    private String item_name;
    private String item_progress;
    private String last_update_date;
    private String last_update_opr_id;
    /**
     * manage_emt_opr_id and manage_emt are likewise set independently of each other.
     */
    private String manage_emt_opr_id;
    private String manage_emt;
    private String remark;
    private String reply_idea;
    private String task_and_work;
    /**
     * status and submit_state are separate strings. Neither one is derived from the other or from
     * blag_submit.
     */
    private String status;
    private String submit_state;
    private String produce_influence;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getProduce_influence() {
        return produce_influence;
    }

    public void setProduce_influence(String produce_influence) {
        this.produce_influence = produce_influence;
    }

    public String getManage_emt() {
        return manage_emt;
    }

    public void setManage_emt(String manage_emt) {
        this.manage_emt = manage_emt;
    }

    public String getSubmit_state() {
        return submit_state;
    }

    public void setSubmit_state(String submit_state) {
        this.submit_state = submit_state;
    }

    public String getItem_belong_department_show() {
        return item_belong_department_show;
    }

    public void setItem_belong_department_show(String item_belong_department_show) {
        this.item_belong_department_show = item_belong_department_show;
    }

    public String getLast_update_opr_id() {
        return last_update_opr_id;
    }

    public void setLast_update_opr_id(String last_update_opr_id) {
        this.last_update_opr_id = last_update_opr_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Reads only the stored flag; no other field is consulted.
     */
    public boolean isBlag_back() {
        return blag_back;
    }

    public void setBlag_back(boolean blag_back) {
        this.blag_back = blag_back;
    }

    public String getReply_idea() {
        return reply_idea;
    }

    public void setReply_idea(String reply_idea) {
        this.reply_idea = reply_idea;
    }

    public String getItem_belong_department() {
        return item_belong_department;
    }

    public void setItem_belong_department(String item_belong_department) {
        this.item_belong_department = item_belong_department;
    }

    public String getFocus_department_person() {
        return focus_department_person;
    }

    public void setFocus_department_person(String focus_department_person) {
        this.focus_department_person = focus_department_person;
    }

    public String getBelong_month() {
        return belong_month;
    }

    public void setBelong_month(String belong_month) {
        this.belong_month = belong_month;
    }

    public boolean isBlag_reply() {
        return blag_reply;
    }

    public void setBlag_reply(boolean blag_reply) {
        this.blag_reply = blag_reply;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reports the blag_submit flag alone. It does not look at submit_state or status.
     */
    public boolean isBlag_submit() {
        return blag_submit;
    }

    public void setBlag_submit(boolean blag_submit) {
        this.blag_submit = blag_submit;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getFill_date() {
        return fill_date;
    }

    public void setFill_date(String fill_date) {
        this.fill_date = fill_date;
    }

    public String getLast_update_date() {
        return last_update_date;
    }

    public void setLast_update_date(String last_update_date) {
        this.last_update_date = last_update_date;
    }

    public boolean isBlag_edit() {
        return blag_edit;
    }

    public void setBlag_edit(boolean blag_edit) {
        this.blag_edit = blag_edit;
    }

    public String getManage_emt_opr_id() {
        return manage_emt_opr_id;
    }

    public void setManage_emt_opr_id(String manage_emt_opr_id) {
        this.manage_emt_opr_id = manage_emt_opr_id;
    }

    public String getCreate_opr_id() {
        return create_opr_id;
    }

    public void setCreate_opr_id(String create_opr_id) {
        this.create_opr_id = create_opr_id;
    }

    public String getCharge_person() {
        return charge_person;
    }

    public void setCharge_person(String charge_person) {
        this.charge_person = charge_person;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getTask_and_work() {
        return task_and_work;
    }

    public void setTask_and_work(String task_and_work) {
        this.task_and_work = task_and_work;
    }

    public String getItem_progress() {
        return item_progress;
    }

    public void setItem_progress(String item_progress) {
        this.item_progress = item_progress;
    }


    public String getCharge_person_show() {
        return charge_person_show;
    }

    public void setCharge_person_show(String charge_person_show) {
        this.charge_person_show = charge_person_show;
    }

    public String getFill_person() {
        return fill_person;
    }

    public void setFill_person(String fill_person) {
        this.fill_person = fill_person;
    }

    /**
     * Like the other flag getters, this returns false until the flag is set.
     */
    public boolean isBlag_delete() {
        return blag_delete;
    }

    public void setBlag_delete(boolean blag_delete) {
        this.blag_delete = blag_delete;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
