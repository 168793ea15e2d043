/*
 * A CRM product that can be invoiced, with a local flag recording whether the user has picked it.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

/**
 * CRM开票产品
 */
@Data
public class CrmInvoiceProductInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    private String id;
    private String service_type;
    private String prod_name;
    private String inv_prod_name;
    // 本地选中状态
    private boolean is_select;

    /**
     * These accessors are written by hand, so they are named isIs_select and setIs_select, and
     * Lombok does not add its own. The flag still counts in the generated equals and hashCode.
     */
    public boolean isIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }
}
