/*
 * Quote line record for one product, holding prices, rates, counts and dates as plain strings
 * behind getter and setter pairs. No field is parsed, validated or computed here. Without equals
 * or hashCode overrides, two instances are equal only when they are the same object. toString is
 * the only logic beyond the accessors.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

/**
 * @Title: QuoteProductInfo
 * @Description: 报价管理信息
 **/

public class QuoteProductInfo  implements BaseInfo {

    private static final long serialVersionUID = -7737119703520245995L;

    /**
     * Numeric and date values stay as text, so callers must parse avg_price or avg_rate before any
     * arithmetic, and no format is enforced.
     */
    private String avg_price;
    private String avg_rate;
    private String end_date;
    private String lock_no;

    private String node_counts;
    private String product_id;
    private String product_name;
    private String product_prices;
    private String start_date;
    private String transaction_price;

    /**
     * Each setter stores its argument as given, null and empty included.
     */
    public String getAvg_price() {
        return avg_price;
    }

    public void setAvg_price(String avg_price) {
        this.avg_price = avg_price;
    }

    public String getAvg_rate() {
        return avg_rate;
    }

    public void setAvg_rate(String avg_rate) {
        this.avg_rate = avg_rate;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getLock_no() {
        return lock_no;
    }

    public void setLock_no(String lock_no) {
        this.lock_no = lock_no;
    }

    public String getNode_counts() {
        return node_counts;
    }

    public void setNode_counts(String node_counts) {
        this.node_counts = node_counts;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_prices() {
        return product_prices;
    }

    public void setProduct_prices(String product_prices) {
        this.product_prices = product_prices;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getTransaction_price() {
        return transaction_price;
    }

    public void setTransaction_price(String transaction_price) {
        this.transaction_price = transaction_price;
    }

    /**
     * Only avg_price prints unquoted; avg_price "12.5" and product_id "P1" render as
     * avg_price=12.5, product_id='P1'.
     */
    @Override
    public String toString() {
        return "QuoteProductInfo{" +
                "avg_price=" + avg_price +
                ", avg_rate='" + avg_rate + '\'' +
                ", end_date='" + end_date + '\'' +
                ", lock_no='" + lock_no + '\'' +
                ", node_counts='" + node_counts + '\'' +
                ", product_id='" + product_id + '\'' +
                ", product_name='" + product_name + '\'' +
                ", product_prices='" + product_prices + '\'' +
                ", start_date='" + start_date + '\'' +
                ", transaction_price='" + transaction_price + '\'' +
                '}';
    }
}
