/*
 * Carries one value with two description strings, exposed through getter and setter pairs and
 * printed by toString; no field is checked or converted.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

public class InstallTypeInfo implements BaseInfo {
    private static final long serialVersionUID = -330372807717312349L;

    private String return_value;
    private String return_desc1;
    private String return_desc2;

    public String getReturn_value() {
        return return_value;
    }

    public void setReturn_value(String return_value) {
        this.return_value = return_value;
    }

    public String getReturn_desc1() {
        return return_desc1;
    }

    public void setReturn_desc1(String return_desc1) {
        this.return_desc1 = return_desc1;
    }

    public String getReturn_desc2() {
        return return_desc2;
    }

    public void setReturn_desc2(String return_desc2) {
        this.return_desc2 = return_desc2;
    }

    @Override
    public String toString() {
        // Unlike the other two fields, return_desc2 is printed without quotes, so a null shows as
        // null and an empty string shows as nothing after the equals sign.
        return "InstallTypeInfo{" +
                "return_value='" + return_value + '\'' +
                ", return_desc1='" + return_desc1 + '\'' +
                ", return_desc2=" + return_desc2 +
                '}';
    }
}
