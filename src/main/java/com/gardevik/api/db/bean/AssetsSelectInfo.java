/*
 * Carries one selectable entry as seven text values: a field value, three descriptions and three
 * spare fields. It has plain getter/setter pairs and a toString that prints every field, and
 * because no field is required or checked, any of them may be null.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

public class AssetsSelectInfo implements BaseInfo {

    private static final long serialVersionUID = 2260336065805257360L;

    /**
     * The underscore names are also the property names exposed by the get/set pairs, so anything
     * that binds this bean by name depends on these exact spellings; renaming a field together
     * with its accessors changes which key it maps to.
     */
    private String spare_field1;
    private String full_descr;
    private String descr_short;
    private String spare_field3;
    private String descr;
    private String spare_field2;
    private String field_value;

    public String getSpare_field1() {
        return spare_field1;
    }

    public void setSpare_field1(String spare_field1) {
        this.spare_field1 = spare_field1;
    }

    public String getFull_descr() {
        return full_descr;
    }

    public void setFull_descr(String full_descr) {
        this.full_descr = full_descr;
    }

    public String getDescr_short() {
        return descr_short;
    }

    public void setDescr_short(String descr_short) {
        this.descr_short = descr_short;
    }

    public String getSpare_field3() {
        return spare_field3;
    }

    public void setSpare_field3(String spare_field3) {
        this.spare_field3 = spare_field3;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getSpare_field2() {
        return spare_field2;
    }

    public void setSpare_field2(String spare_field2) {
        this.spare_field2 = spare_field2;
    }

    public String getField_value() {
        return field_value;
    }

    public void setField_value(String field_value) {
        this.field_value = field_value;
    }

    @Override
    public String toString() {
        // Prints all seven fields in declaration order, each in single quotes, so an unset field
        // shows as 'null'.
        return "AssetsSelectInfo{" +
                "spare_field1='" + spare_field1 + '\'' +
                ", full_descr='" + full_descr + '\'' +
                ", descr_short='" + descr_short + '\'' +
                ", spare_field3='" + spare_field3 + '\'' +
                ", descr='" + descr + '\'' +
                ", spare_field2='" + spare_field2 + '\'' +
                ", field_value='" + field_value + '\'' +
                '}';
    }
}
