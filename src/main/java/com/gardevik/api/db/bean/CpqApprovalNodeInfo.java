/*
 * Models one CPQ approval request: its numbers and ids, status codes with their display names, the
 * people and organisation involved, and a list of ProcessRecordsBean entries forming its approval
 * history. Every field is a private string or list behind a plain getter and setter pair, with no
 * validation, defaulting or copying. Values are stored and returned exactly as set and stay null
 * until assigned. The nested record type describes single steps, and the outer toString prints the
 * whole history by calling each record's own toString.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.List;

//CPQ
public class CpqApprovalNodeInfo implements BaseInfo {
    /**
     * Fixed so that Java serialization accepts previously serialized instances; a changed value
     * makes reading old data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 249865806913606243L;

    private String msg;
    /**
     * Display text for process_status below; the two have separate setters, so a caller changing
     * one must also change the other.
     */
    private String process_status_name;//审批状态名称
    private String sales_user_name;//销售名字
    private String create_opr_id;//创建用户名
    private String apply_no;//单号
    private String last_update_opr_id;//最后更新用户名
    private String lock_nos;
    private String version;//乐观锁
    private String sales_user;//销售
    private String start_user;//申请提交人
    private String org_id;//归属组织
    /**
     * Same name and type as the field on each ProcessRecordsBean; nothing in this class checks
     * that the two agree.
     */
    private String process_instance_id;
    private String process_status;//审批状态
    private String apply_id;//审批单
    private String id;//流程id
    private String create_date;//创建时间
    private String org_name;//组织名称授权区域
    private String process_defn_key;//key名称
    private String operation;//流程操作说明
    private String last_update_date;//最后更新时间
    private String status;//基础状态
    /**
     * Stays null until set; there is no empty-list default.
     */
    private List<ProcessRecordsBean> process_records;//历史审批记录

    /**
     * Each getter here returns the field as stored and each setter assigns without checks, so null
     * and empty strings pass through unchanged.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getProcess_status_name() {
        return process_status_name;
    }

    public void setProcess_status_name(String process_status_name) {
        this.process_status_name = process_status_name;
    }

    public String getSales_user_name() {
        return sales_user_name;
    }

    public void setSales_user_name(String sales_user_name) {
        this.sales_user_name = sales_user_name;
    }

    public String getCreate_opr_id() {
        return create_opr_id;
    }

    public void setCreate_opr_id(String create_opr_id) {
        this.create_opr_id = create_opr_id;
    }

    public String getApply_no() {
        return apply_no;
    }

    public void setApply_no(String apply_no) {
        this.apply_no = apply_no;
    }

    public String getLast_update_opr_id() {
        return last_update_opr_id;
    }

    public void setLast_update_opr_id(String last_update_opr_id) {
        this.last_update_opr_id = last_update_opr_id;
    }

    public String getLock_nos() {
        return lock_nos;
    }

    public void setLock_nos(String lock_nos) {
        this.lock_nos = lock_nos;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Stores any string; nothing in this class compares or increments version, so any concurrency
     * check happens outside it.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public String getSales_user() {
        return sales_user;
    }

    public void setSales_user(String sales_user) {
        this.sales_user = sales_user;
    }

    public String getStart_user() {
        return start_user;
    }

    public void setStart_user(String start_user) {
        this.start_user = start_user;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getProcess_instance_id() {
        return process_instance_id;
    }

    public void setProcess_instance_id(String process_instance_id) {
        this.process_instance_id = process_instance_id;
    }

    public String getProcess_status() {
        return process_status;
    }

    public void setProcess_status(String process_status) {
        this.process_status = process_status;
    }

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getOrg_name() {
        return org_name;
    }

    /**
     * Sets the name only; org_id is not updated with it, so the pair can disagree if just one is
     * changed.
     */
    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getProcess_defn_key() {
        return process_defn_key;
    }

    public void setProcess_defn_key(String process_defn_key) {
        this.process_defn_key = process_defn_key;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getLast_update_date() {
        return last_update_date;
    }

    public void setLast_update_date(String last_update_date) {
        this.last_update_date = last_update_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy, so a record added through it shows up at once in
     * this object and its toString.
     */
    public List<ProcessRecordsBean> getProcess_records() {
        return process_records;
    }

    /**
     * Keeps the given reference, so later edits to the caller's list show through here; passing
     * null clears the history.
     */
    public void setProcess_records(List<ProcessRecordsBean> process_records) {
        this.process_records = process_records;
    }

    /**
     * Quotes each string field, so a null prints as 'null', for example apply_no='null'.
     * process_records goes through List.toString: it gives [ProcessRecordsBean{...}, ...], or []
     * when empty, or a bare null without quotes when unset.
     */
    @Override
    public String toString() {
        return "CpqApprovalNodeInfo{" +
                "msg='" + msg + '\'' +
                ", process_status_name='" + process_status_name + '\'' +
                ", sales_user_name='" + sales_user_name + '\'' +
                ", create_opr_id='" + create_opr_id + '\'' +
                ", apply_no='" + apply_no + '\'' +
                ", last_update_opr_id='" + last_update_opr_id + '\'' +
                ", lock_nos='" + lock_nos + '\'' +
                ", version='" + version + '\'' +
                ", sales_user='" + sales_user + '\'' +
                ", start_user='" + start_user + '\'' +
                ", org_id='" + org_id + '\'' +
                ", process_instance_id='" + process_instance_id + '\'' +
                ", process_status='" + process_status + '\'' +
                ", apply_id='" + apply_id + '\'' +
                ", id='" + id + '\'' +
                ", create_date='" + create_date + '\'' +
                ", org_name='" + org_name + '\'' +
                ", process_defn_key='" + process_defn_key + '\'' +
                ", operation='" + operation + '\'' +
                ", last_update_date='" + last_update_date + '\'' +
                ", status='" + status + '\'' +
                ", process_records=" + process_records +
                '}';
    }

    /**
     * Element type of process_records. It implements Serializable but, unlike the outer class,
     * declares no serialVersionUID. Its fields are also unannotated, so JSON keys must match these
     * names exactly.
     */
    public static class ProcessRecordsBean implements java.io.Serializable {
        /**
         * Fields sharing names with the outer class, such as msg, id, status, create_date and
         * last_update_date, describe this one history step rather than the whole request.
         */
        private String msg;
        private String task_name;
        /**
         * Display text for approve_status; as with the outer status pair, the two are set
         * separately and nothing ties them together.
         */
        private String approve_status_name;
        private String create_opr_id;
        private String data;
        private String user_name;
        private String approve_status;
        private String last_update_opr_id;
        private String approve_comments;
        private String task_id;
        /**
         * Both execution ids are plain strings; nothing here links a record to the record whose
         * execution it names.
         */
        private String parent_execution_id;
        private String approve_action;
        private String execution_id;
        private String user_id;
        private String process_instance_id;
        private String task_key;
        private String id;
        private String create_date;
        private String process_defn_key;
        /**
         * Held as a string with no parsing, so any ordering or date arithmetic on approval history
         * needs the caller to parse it first.
         */
        private String approve_date;
        private String last_update_date;
        private String status;

        /**
         * As in the outer class, each accessor below stores or returns its value unchanged, with
         * no null checks or copying.
         */
        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTask_name() {
            return task_name;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        public String getApprove_status_name() {
            return approve_status_name;
        }

        public void setApprove_status_name(String approve_status_name) {
            this.approve_status_name = approve_status_name;
        }

        public String getCreate_opr_id() {
            return create_opr_id;
        }

        public void setCreate_opr_id(String create_opr_id) {
            this.create_opr_id = create_opr_id;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getApprove_status() {
            return approve_status;
        }

        public void setApprove_status(String approve_status) {
            this.approve_status = approve_status;
        }

        public String getLast_update_opr_id() {
            return last_update_opr_id;
        }

        public void setLast_update_opr_id(String last_update_opr_id) {
            this.last_update_opr_id = last_update_opr_id;
        }

        public String getApprove_comments() {
            return approve_comments;
        }

        public void setApprove_comments(String approve_comments) {
            this.approve_comments = approve_comments;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getParent_execution_id() {
            return parent_execution_id;
        }

        public void setParent_execution_id(String parent_execution_id) {
            this.parent_execution_id = parent_execution_id;
        }

        public String getApprove_action() {
            return approve_action;
        }

        public void setApprove_action(String approve_action) {
            this.approve_action = approve_action;
        }

        public String getExecution_id() {
            return execution_id;
        }

        public void setExecution_id(String execution_id) {
            this.execution_id = execution_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getProcess_instance_id() {
            return process_instance_id;
        }

        public void setProcess_instance_id(String process_instance_id) {
            this.process_instance_id = process_instance_id;
        }

        public String getTask_key() {
            return task_key;
        }

        public void setTask_key(String task_key) {
            this.task_key = task_key;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getProcess_defn_key() {
            return process_defn_key;
        }

        public void setProcess_defn_key(String process_defn_key) {
            this.process_defn_key = process_defn_key;
        }

        public String getApprove_date() {
            return approve_date;
        }

        public void setApprove_date(String approve_date) {
            this.approve_date = approve_date;
        }

        public String getLast_update_date() {
            return last_update_date;
        }

        public void setLast_update_date(String last_update_date) {
            this.last_update_date = last_update_date;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Uses the same quoting as the outer toString. This output is what appears for each
         * element when the outer process_records list is printed.
         */
        @Override
        public String toString() {
            return "ProcessRecordsBean{" +
                    "msg='" + msg + '\'' +
                    ", task_name='" + task_name + '\'' +
                    ", approve_status_name='" + approve_status_name + '\'' +
                    ", create_opr_id='" + create_opr_id + '\'' +
                    ", data='" + data + '\'' +
                    ", user_name='" + user_name + '\'' +
                    ", approve_status='" + approve_status + '\'' +
                    ", last_update_opr_id='" + last_update_opr_id + '\'' +
                    ", approve_comments='" + approve_comments + '\'' +
                    ", task_id='" + task_id + '\'' +
                    ", parent_execution_id='" + parent_execution_id + '\'' +
                    ", approve_action='" + approve_action + '\'' +
                    ", execution_id='" + execution_id + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", process_instance_id='" + process_instance_id + '\'' +
                    ", task_key='" + task_key + '\'' +
                    ", id='" + id + '\'' +
                    ", create_date='" + create_date + '\'' +
                    ", process_defn_key='" + process_defn_key + '\'' +
                    ", approve_date='" + approve_date + '\'' +
                    ", last_update_date='" + last_update_date + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }
    }
}
