/*
 * Holds the response for one schedule record, read by Gson: its ids, a free-form data map, an
 * error message, the forms with their columns, and the buttons offered. Form and Column implement
 * Comparable on their numeric order fields so callers can sort them ascending. Form also defines
 * equals and hashCode on its type string alone. All fields are public and mutable, so callers read
 * and change them directly.
 */
package com.gardevik.api.result;

import com.gardevik.common.entity.BaseInfo;
import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ScheduleDetailResult extends BaseResult
{

    private static final long serialVersionUID = 5489611413525996774L;

    @SerializedName("status")
    public boolean status;
    @SerializedName("data_id")
    public String data_id;
    @SerializedName("work_id")
    public String work_id;
    @SerializedName("flow_id")
    public String flow_id;
    /**
     * The values are typed as Object, so Gson picks its default types for them, such as Double for
     * numbers and maps for nested objects.
     */
    @SerializedName("data")
    public HashMap<String, Object> data;
    @SerializedName("errorMessage")
    public String errorMessage;
    @SerializedName("forms")
    public ArrayList<Form> forms;
    @SerializedName("buttons")
    public ArrayList<Button> buttons;

    public static final class Button implements BaseInfo
    {
        private static final long serialVersionUID = 344944190392226366L;

        @SerializedName("operation_name")
        public String operation_name;
        @SerializedName("operation_code")
        public String operation_code;
        @SerializedName("operation_url")
        public String operation_url;
    }

    public static final class Field implements BaseInfo
    {
        private static final long serialVersionUID = -995745224917528742L;

        @SerializedName("type")
        public String type;
        @SerializedName("params")
        public String[] params;
        /**
         * The Java name callBack differs from the JSON key "callback", and the annotation links
         * the two. A LinkedHashMap keeps the entries in the order the JSON lists them.
         */
        @SerializedName("callback")
        public LinkedHashMap<String, String> callBack;
    }

    public static final class Form implements BaseInfo, Comparable<Form>
    {
        private static final long serialVersionUID = 6418075209372494035L;

        @SerializedName("form_id")
        public String form_id;
        @SerializedName("type")
        public String type;
        @SerializedName("order")
        public int order;
        @SerializedName("id")
        public String id;
        @SerializedName("zh_alias")
        public String zh_alias;
        @SerializedName("table_name")
        public String table_name;
        @SerializedName("sub_is_edit")
        public boolean sub_is_edit;
        @SerializedName("columns")
        public ArrayList<Column> columns;
        // 本地维护的字段, 未使用@SerializedName修饰
        public int size;

        /**
         * Two forms are equal when their type strings match, whatever their ids, order or columns.
         * hashCode uses the same field, so a HashSet keeps one form per type.
         */
        @Override
        public boolean equals(Object o)
        {
            if(this == o)
            {
                return true;
            }
            if (!(o instanceof Form))
            {
                return false;
            }

            Form form = (Form) o;
            return type.equals(form.type);
        }

        @Override
        public int hashCode()
        {
            return type.hashCode();
        }

        /**
         * Sorts ascending by order: a form with order 2 against one with order 5 gives -1, and
         * equal orders give 0. Equality is decided by type instead, so two forms can compare as 0
         * and still be unequal.
         */
        @Override
        public int compareTo(Form o)
        {
            return (order < o.order) ? -1 : ((order > o.order) ? 1 : 0);
        }
    }

    public static final class Column implements BaseInfo, Comparable<Column>
    {
        private static final long serialVersionUID = 4447476368717715060L;

        @SerializedName("field_order")
        public int field_order;
        @SerializedName("zh_alias")
        public String zh_alias;
        @SerializedName("field_icon")
        public String field_icon;
        @SerializedName("field_name")
        public String field_name;
        @SerializedName("field_type")
        public String field_type;
        @SerializedName("edit_type")
        public String edit_type;
        @SerializedName("e1_field")
        public String e1_field;
        public boolean isLast;

        /**
         * Uses the same ascending rule on field_order, so columns with orders 1, 3, 2 sort to 1,
         * 2, 3.
         */
        @Override
        public int compareTo(Column column)
        {
            return (field_order < column.field_order) ? -1 : ((field_order > column.field_order) ? 1 : 0);
        }
    }
}
