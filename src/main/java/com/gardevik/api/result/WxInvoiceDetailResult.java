/*
 * Extends BaseResult with snake_case fields for a card, a begin and end time pair, a status,
 * payee, detail and a list of per-item user info; Lombok's @Data generates accessors, equals,
 * hashCode and toString.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.WxInvoiceInfo;
import com.gardevik.common.net.entity.BaseResult;

import java.util.List;

import lombok.Data;

@Data
public class WxInvoiceDetailResult extends BaseResult {
    private static final long serialVersionUID = -5860060335746051502L;
    private String card_id;
    private Integer begin_time;
    private Integer end_time;
    private String user_card_status;
    private String openid;
    private String type;
    private String payee;
    private String detail;
    private List<ItemListBean> item_list;

    @Data
    public static class ItemListBean {
        private WxInvoiceInfo user_info;
    }
}
