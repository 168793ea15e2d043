/*
 * Carries a single repair request as thirteen private String fields behind plain getters and
 * setters, with no checks or conversions, so every value is stored exactly as given and may be
 * null. Field names keep the snake_case form of the keys in the sample above, and the accessor
 * names are built from them, for example getRep_dev_type. toString lists all thirteen fields in
 * declaration order, phone and name included.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

public class RepairInfo implements BaseInfo{

    /**
     * rep_dev_type : 1
     * spare_field1 : 1
     * fault_content : 11
     * repair_type : 2
     * rep_no : aaaa
     * location_desc : 4
     * operator : AA
     * name : kk
     * spare_field3 : kk
     * fault_desc : 协同办公平台系统没跑起报错
     * spare_field2 : 4
     * dept_desc : 总裁办
     */

    private static final long serialVersionUID = -5837771744430863246L;
    /**
     * The fields are private, unlike the public-field beans beside this class, so outside code
     * must go through the accessors below.
     */
    private String rep_dev_type;
    private String spare_field1;
    /**
     * phone does not appear in the sample above and stays null until setPhone is called.
     */
    private String phone;
    private String fault_content;
    private String repair_type;
    private String rep_no;
    private String location_desc;
    private String operator;
    private String name;
    private String spare_field3;
    private String fault_desc;
    private String spare_field2;
    private String dept_desc;

    /**
     * Getters return the stored reference directly. Setters assign without trimming or null
     * checks, so setX(null) clears a field.
     */
    public String getRep_dev_type() {
        return rep_dev_type;
    }

    public void setRep_dev_type(String rep_dev_type) {
        this.rep_dev_type = rep_dev_type;
    }

    public String getSpare_field1() {
        return spare_field1;
    }

    public void setSpare_field1(String spare_field1) {
        this.spare_field1 = spare_field1;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFault_content() {
        return fault_content;
    }

    public void setFault_content(String fault_content) {
        this.fault_content = fault_content;
    }

    public String getRepair_type() {
        return repair_type;
    }

    public void setRepair_type(String repair_type) {
        this.repair_type = repair_type;
    }

    public String getRep_no() {
        return rep_no;
    }

    public void setRep_no(String rep_no) {
        this.rep_no = rep_no;
    }

    public String getLocation_desc() {
        return location_desc;
    }

    public void setLocation_desc(String location_desc) {
        this.location_desc = location_desc;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpare_field3() {
        return spare_field3;
    }

    public void setSpare_field3(String spare_field3) {
        this.spare_field3 = spare_field3;
    }

    public String getFault_desc() {
        return fault_desc;
    }

    public void setFault_desc(String fault_desc) {
        this.fault_desc = fault_desc;
    }

    public String getSpare_field2() {
        return spare_field2;
    }

    public void setSpare_field2(String spare_field2) {
        this.spare_field2 = spare_field2;
    }

    public String getDept_desc() {
        return dept_desc;
    }

    public void setDept_desc(String dept_desc) {
        this.dept_desc = dept_desc;
    }

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null'. In the output
     * alone, that cannot be told apart from the text null.
     */
    @Override
    public String toString() {
        return "RepairInfo{" +
                "rep_dev_type='" + rep_dev_type + '\'' +
                ", spare_field1='" + spare_field1 + '\'' +
                ", phone='" + phone + '\'' +
                ", fault_content='" + fault_content + '\'' +
                ", repair_type='" + repair_type + '\'' +
                ", rep_no='" + rep_no + '\'' +
                ", location_desc='" + location_desc + '\'' +
                ", operator='" + operator + '\'' +
                ", name='" + name + '\'' +
                ", spare_field3='" + spare_field3 + '\'' +
                ", fault_desc='" + fault_desc + '\'' +
                ", spare_field2='" + spare_field2 + '\'' +
                ", dept_desc='" + dept_desc + '\'' +
                '}';
    }
}
