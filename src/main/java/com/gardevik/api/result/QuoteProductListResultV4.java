/*
 * Holds a paginated response of quote products as plain Lombok data classes with no logic of their
 * own. The top level carries paging counts and record metadata beside a data list. Each
 * QuoteProductInfo wraps one Result, whose locks each hold prompt messages, items and products,
 * and each product holds its rules. Every nested class implements BaseInfo.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CpqQuoteRuleInfo;
import com.gardevik.common.entity.BaseInfo;
import com.gardevik.common.net.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class QuoteProductListResultV4 extends BaseResult {
    private Integer page;//第几页
    private Integer page_size;//每页显示的大小
    private Integer total;//总记录数
    private String create_date;
    private String create_opr_id;
    private List<QuoteProductInfo> data;
    private String default_query_search;
    private String id;
    private String last_update_date;
    private String last_update_opr_id;
    private String status;

    @Override
    public String toString() {
        // Only this class's own fields are printed, in alphabetical order; inherited BaseResult
        // fields are left out, and data is expanded through each element's Lombok-generated
        // toString.
        return "QuoteProductListResultV4{create_date='" + create_date + "', create_opr_id='" + create_opr_id
                + "', data=" + data + ", default_query_search='" + default_query_search + "', id='" + id
                + "', last_update_date='" + last_update_date + "', last_update_opr_id='" + last_update_opr_id
                + "', page=" + page + ", page_size=" + page_size + ", status='" + status + "', total=" + total + "}";
    }

    @Data
    public static class QuoteProductInfo implements BaseInfo {
        /**
         * Independent of Result.isHaveFalse; nothing here keeps the two in step.
         */
        private Boolean isHaveFalse;
        private String approver_comments;
        private Result result;
    }

    @Data
    public static class Result implements BaseInfo {
        private ArrayList<Lock> locks;
        private String labelScope;
        private String orgId;
        private String quoteId;
        private Boolean isHaveFalse;
    }

    @Data
    public static class Lock implements BaseInfo {
        private String lockId;
        private String lockNo;
        private String labelScope;
        /**
         * Primitive, so it reads false when unset, while the wrapper fields in these classes read
         * null.
         */
        private boolean showAll;
        private ArrayList<CpqQuoteRuleInfo.PromptMessage> promptMessage;
        private ArrayList<CpqQuoteRuleInfo.Item> items;
        private ArrayList<Product> products;
    }

    @Data
    public static class Product implements BaseInfo {
        private String productId;
        private String endDate;
        /**
         * Price and rate fields are nullable Float wrappers rather than primitives.
         */
        private Float transactionPrice;
        private Float discountRate;
        private String productName;
        private Float recommendPrice;
        private String attentionOrgIds;
        private Integer nodeCount;
        private String labelScope;
        private Float productPrice;
        private String startDate;
        /**
         * Per-product rule list; it is null until set, as with every list field here.
         */
        private ArrayList<Rule> rules;
    }

    @Data
    public static class Rule implements BaseInfo {
        private String isMark;
        private String labelId;
        private String notifiers;
        private String approvers;
        private String labelTitle;
        private String ruleId;
        private String labelName;
        private String labelDisplay;
        private String value;
    }
}
