/*
 * Describes one invoice type entry with fplx, icon, title and order, and sorts by order through
 * compareTo.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

@Data
public class OcrInvoiceItemInfo implements BaseInfo, Comparable<OcrInvoiceItemInfo> {
    /**
     * fplx : 01
     * icon : http:
     * title : 专用发票
     * order : 3
     */

    private static final long serialVersionUID = 521356391345518632L;
    private String fplx;
    private String icon;
    private String title;
    private Integer order;

    public String getFplx() {
        return fplx;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public Integer getOrder() {
        return order;
    }

    @Override
    public String toString() {
        return "OcrInvoiceItemInfo{" +
                "fplx='" + fplx + '\'' +
                ", icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", order=" + order +
                '}';
    }

    /**
     * Integer.compare unboxes both order values, so each must be non-null. For orders 3 and 5 it
     * returns a negative number, which puts 3 first in an ascending sort.
     */
    @Override
    public int compareTo(OcrInvoiceItemInfo o) {
        return Integer.compare(this.order, o.order);
    }
}
