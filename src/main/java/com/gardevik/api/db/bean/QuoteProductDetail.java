/*
 * Quote detail bean whose accessors, equals, hashCode and toString Lombok @Data generates over all
 * declared fields. Integer and Double stay boxed, so an absent count, rate or amount remains null
 * instead of 0.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

@Data
public class QuoteProductDetail implements BaseInfo {

    private static final long serialVersionUID = -6678954389357977280L;

    private String lastUpdateOprId;
    private String msg;
    private Integer authCount;
    private String createOprId;
    private Double discountRate;
    private String quoteNo;
    private String authStartDate;
    private String defaultQuerySearch;
    private String lastUpdateDate;
    private String quoteType;
    private String authEndDate;
    private Double quoteAmount;
    private String id;
    private String productList;
    private String recycleMark;
    private String createDate;
    private String quoteTypeName;
    private String status;
}
