/*
 * Holds one shipment line as five private String fields behind plain getters and setters, with no
 * annotations, parsing or checks. toString prints all five in declaration order.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

public class ShipmentInfo implements BaseInfo{
    /**
     * amount : 2018-02-28
     * row_id : 182334956
     * par_row_id : 182334952
     * prod_id : CX0BSEE
     * prod_name : 大中型专家版（5站点）[污水处理]
     */

    private static final long serialVersionUID = -3537303708728095009L;
    /**
     * amount is kept as text without parsing. The sample above shows a date-formatted string under
     * this key, so code reading it should not assume a number.
     */
    private String amount;
    private String row_id;
    private String par_row_id;
    private String prod_id;
    private String prod_name;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRow_id() {
        return row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

    public String getPar_row_id() {
        return par_row_id;
    }

    public void setPar_row_id(String par_row_id) {
        this.par_row_id = par_row_id;
    }

    public String getProd_id() {
        return prod_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public String getProd_name() {
        return prod_name;
    }

    public void setProd_name(String prod_name) {
        this.prod_name = prod_name;
    }

    /**
     * Each value is quoted, so a null prints as 'null'.
     */
    @Override
    public String toString() {
        return "ShipmentInfo{" +
                "amount='" + amount + '\'' +
                ", row_id='" + row_id + '\'' +
                ", par_row_id='" + par_row_id + '\'' +
                ", prod_id='" + prod_id + '\'' +
                ", prod_name='" + prod_name + '\'' +
                '}';
    }
}
