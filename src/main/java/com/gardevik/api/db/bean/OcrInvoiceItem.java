/*
 * Describes invoice form layouts as nested beans. An OcrInvoiceItem holds an icon and two Field
 * objects, field and queryField, and each Field holds a main_form list and a detail_form list of
 * Form entries. A Form describes one input by its field key, label, eidt_type, highlight and
 * required flags, an order and a list of option maps, plus position, groupPosition and isDetail
 * values that the sample data does not carry. Forms compare by order alone, so a list of them can
 * be sorted with Collections.sort. Nothing here checks or fills in values, so absent data stays
 * null, 0 or false.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.ArrayList;
import java.util.Map;

import lombok.Data;

@Data
public class OcrInvoiceItem implements BaseInfo {
    private static final long serialVersionUID = -6755006887554308210L;
    /**
     * main_form : [{"highlight":0,"field":"id","eidt_type":"hidden","label":"id","required":1,"options":""},{"highlight":1,"field":"fplx","eidt_type":"text","label":"发票类型","required":1,"options":""},{"highlight":0,"field":"bblx","eidt_type":"text","label":"版本类型","required":1,"options":""},{"highlight":0,"field":"note","eidt_type":"hidden","label":"预留","required":1,"options":""},{"highlight":0,"field":"fpdm","eidt_type":"text","label":"发票代码","required":1,"options":""},{"highlight":0,"field":"fphm","eidt_type":"text","label":"发票号码","required":1,"options":""},{"highlight":1,"field":"kprq","eidt_type":"text","label":"开票日期","required":1,"options":""},{"highlight":0,"field":"jym","eidt_type":"text","label":"校验码","required":1,"options":""},{"highlight":0,"field":"fpxq","eidt_type":"number","label":"发票选区","required":1,"options":""},{"highlight":0,"field":"kprq_ykkp","eidt_type":"text","label":"预开具日期","required":1,"options":""},{"highlight":0,"field":"bz","eidt_type":"text","label":"备注","required":1,"options":""},{"highlight":1,"field":"cmmc","eidt_type":"text","label":"车明名称","required":1,"options":""},{"highlight":1,"field":"zymc","eidt_type":"text","label":"主要名称","required":1,"options":""},{"highlight":0,"field":"gmfmc","eidt_type":"text","label":"购买方名称","required":1,"options":""},{"highlight":1,"field":"gmfnsrsbh","eidt_type":"text","label":"购买方纳税人识别号","required":1,"options":""},{"highlight":0,"field":"gmflxdh","eidt_type":"text","label":"购买方联系电话","required":1,"options":""},{"highlight":0,"field":"gmfyhmc","eidt_type":"text","label":"购买方银行名称","required":1,"options":""},{"highlight":0,"field":"gmfyhzh","eidt_type":"text","label":"购买方银行账号","required":1,"options":""},{"highlight":0,"field":"gmfdz","eidt_type":"text","label":"购买方地址","required":1,"options":""},{"highlight":1,"field":"xsfmc","eidt_type":"text","label":"销售方名称","required":1,"options":""},{"highlight":1,"field":"xsfnsrsbh","eidt_type":"text","label":"销售方纳税人识别号","required":1,"options":""},{"highlight":0,"field":"xsflxdh","eidt_type":"text","label":"销售方联系电话","required":1,"options":""},{"highlight":0,"field":"xsfyhmc","eidt_type":"text","label":"销售方银行名称","required":1,"options":""},{"highlight":0,"field":"xsfyhzh","eidt_type":"text","label":"销售方银行账号","required":1,"options":""},{"highlight":0,"field":"xsfdz","eidt_type":"text","label":"销售方地址","required":1,"options":""},{"highlight":0,"field":"bmbbbh","eidt_type":"text","label":"编码表版本号","required":1,"options":""},{"highlight":0,"field":"skt","eidt_type":"text","label":"税控台","required":1,"options":""},{"highlight":1,"field":"jshjdx","eidt_type":"text","label":"价税合计大写","required":1,"options":""},{"highlight":1,"field":"jshjxx","eidt_type":"number","label":"价税合计小写","required":1,"options":""},{"highlight":0,"field":"wjl","eidt_type":"text","label":"卡密","required":1,"options":""},{"highlight":0,"field":"dabh","eidt_type":"text","label":"卡号","required":1,"options":""},{"highlight":0,"field":"sbh","eidt_type":"text","label":"机器编号","required":1,"options":""},{"highlight":0,"field":"kl","eidt_type":"text","label":"卡类","required":1,"options":""},{"highlight":0,"field":"httpurl","eidt_type":"hidden","label":"图片url地址","required":1,"options":""},{"highlight":0,"field":"invoiceSource","eidt_type":"hidden","label":"","required":1,"options":""},{"highlight":0,"field":"note_etl","eidt_type":"hidden","label":"","required":1,"options":""},{"highlight":0,"field":"note_f","eidt_type":"hidden","label":"","required":1,"options":""},{"highlight":0,"field":"sl","eidt_type":"hidden","label":"税率","required":1,"options":""},{"highlight":0,"field":"buyerId","eidt_type":"hidden","label":"购买方客商ID","required":1,"options":""},{"highlight":0,"field":"xsf_email","eidt_type":"hidden","label":"购买方邮箱","required":1,"options":""},{"highlight":0,"field":"gmf_email","eidt_type":"hidden","label":"购买方邮箱","required":1,"options":""}]
     * query_form : [{"highlight":1,"field":"fpdm","eidt_type":"text","label":"发票代码","required":0,"order":"","options":""},{"highlight":1,"field":"fphm","eidt_type":"text","label":"发票号码","required":0,"order":"","options":""},{"highlight":0,"field":"bblx","eidt_type":"text","label":"版本类型","required":0,"order":"","options":""},{"highlight":0,"field":"begin_time","eidt_type":"text","label":"开始时间","required":0,"order":"16","options":""},{"highlight":0,"field":"start_time","eidt_type":"text","label":"结束时间","required":0,"order":"","options":""},{"highlight":0,"field":"jeStart","eidt_type":"text","label":"金额开始","required":0,"order":"26","options":""},{"highlight":0,"field":"jeEnd","eidt_type":"text","label":"金额结束","required":0,"order":"","options":""}]
     */

    private Field field;
    /**
     * Uses the same Field type as field, so query inputs also arrive as main_form and detail_form
     * lists of Form.
     */
    private Field queryField;
    private String icon;

    @Override
    public String toString() {
        // Reads through the getters rather than the fields; the output is the same because each
        // getter returns its field directly.
        return "OcrInvoiceItem(field=" + this.getField() + ", queryField=" + this.getQueryField() + ", icon=" + this.getIcon() + ")";
    }

    public Field getField() {
        return field;
    }

    public Field getQueryField() {
        return queryField;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Both lists are null until set, and the Lombok setters store the given list by plain
     * assignment.
     */
    @Data
    public static class Field implements BaseInfo {

        private static final long serialVersionUID = 8450250141187576751L;
        private ArrayList<Form> main_form;
        private ArrayList<Form> detail_form;

        /**
         * Each Form describes one input. Sorting a list of them uses compareTo below, which looks
         * only at order, while the Lombok equals compares every field.
         */
        @Data
        public static class Form implements BaseInfo, Comparable<Form> {
            /**
             * highlight : 0
             * field : id
             * eidt_type : hidden
             * label : id
             * required : 1
             * options :
             * order:
             */

            private static final long serialVersionUID = 7761649410408110151L;
            /**
             * Boxed, like required and order, so it may be null; the sample values are 0 and 1.
             */
            private Integer highlight;
            private String field;
            /**
             * Spelled to match the eidt_type key in the sample; renaming it changes getEidt_type
             * and the toString label.
             */
            private String eidt_type;
            private String label;
            private Integer required;
            /**
             * Read by compareTo, which unboxes it, so every Form that is sorted needs a non-null
             * order.
             */
            private Integer order;
            /**
             * Each option is a map from string keys to string values; the list is null until set.
             */
            private ArrayList<Map<String, String>> options;

            /**
             * position, groupPosition and isDetail are primitives, so they start at 0, 0 and false
             * and are never null. None of them is a key in the sample above.
             */
            private int position;

            private int groupPosition;
            /**
             * Lombok treats a boolean named isDetail as the property detail, so its generated
             * setter is setDetail, while the getter below keeps the name isDetail.
             */
            private boolean isDetail;

            @Override
            public String toString() {
                // Lists every field, including the three primitives that the sample data lacks.
                return "OcrInvoiceItem.Field.Form(highlight=" + this.getHighlight() + ", field=" + this.getField() + ", eidt_type=" + this.getEidt_type() + ", label=" + this.getLabel() + ", required=" + this.getRequired() + ", order=" + this.getOrder() + ", options=" + this.getOptions() + ", position=" + this.getPosition() + ", groupPosition=" + this.getGroupPosition() + ", isDetail=" + this.isDetail() + ")";
            }

            public Integer getHighlight() {
                return highlight;
            }

            public String getField() {
                return field;
            }

            public String getEidt_type() {
                return eidt_type;
            }

            public String getLabel() {
                return label;
            }

            public Integer getRequired() {
                return required;
            }

            public Integer getOrder() {
                return order;
            }

            public ArrayList<Map<String, String>> getOptions() {
                return options;
            }

            public int getPosition() {
                return position;
            }

            public int getGroupPosition() {
                return groupPosition;
            }

            public boolean isDetail() {
                return isDetail;
            }

            /**
             * Sorts ascending by order: with orders 16 and 26, the Form with 16 compares as
             * smaller and comes first. Equal orders return 0, and because Collections.sort is
             * stable, such Forms keep their original order.
             */
            @Override
            public int compareTo(Form o) {
                return Integer.compare(this.order, o.order);
            }
        }

        /**
         * Prints both lists through each Form's toString, so the output grows with the number of
         * entries.
         */
        @Override
        public String toString() {
            return "OcrInvoiceItem.Field(main_form=" + this.getMain_form() + ", detail_form=" + this.getDetail_form() + ")";
        }

        public ArrayList<Form> getMain_form() {
            return main_form;
        }

        public ArrayList<Form> getDetail_form() {
            return detail_form;
        }
    }
}
