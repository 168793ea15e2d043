/*
 * Holds the result of one invoice check as a Boolean cyzt and a cyjg text. Lombok's @Data supplies
 * the accessors, equals and hashCode, while toString is written by hand.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

@Data
public class OcrInvoiceCheckInfo implements BaseInfo {
    /**
     * cyzt : false
     * cyjg : 无法查验
     * cyzt : ture 成功
     * expressInvoiceInfo": {
     * "message": "三要素验证不一致",
     * "statuCode": "12"
     */
    private static final long serialVersionUID = 8983632217250368125L;
    /**
     * A boxed Boolean, so it can be null as well as true or false; unboxing a null here throws
     * NullPointerException.
     */
    private Boolean cyzt;
    private String cyjg;

    @Override
    public String toString() {
        return "OcrInvoiceCheckInfo{" +
                "cyzt=" + cyzt +
                ", cyjg='" + cyjg + '\'' +
                '}';
    }
}
