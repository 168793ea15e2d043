/*
 * Groups three lists of label entries into one object: rules with approver and notifier text,
 * prompt messages, and categorised items. Lombok @Data generates getters, setters, equals,
 * hashCode and toString for the outer class and for each nested class.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.ArrayList;

import lombok.Data;

@Data
public class CpqQuoteRuleInfo implements BaseInfo{
    private ArrayList<QuoteRule> rules;
    private ArrayList<PromptMessage> promptMessage;
    private ArrayList<Item> items;

    /**
     * Because the nested classes are static, they can be created without an outer instance. Two
     * entries whose fields are all equal compare equal.
     */
    @Data
    public static class QuoteRule implements BaseInfo{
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

    @Data
    public static class PromptMessage  implements BaseInfo{
        private String isMark;
        private String labelName;
    }

    @Data
    public static class Item  implements BaseInfo{
        private String labelId;
        private String labelCategory;
        private String labelName;
        private String labelDisplay;
        private String value;

    }

}
