/*
 * One invoice from the invoice pool, with its recognised fields, line details, attachments and
 * local editing flags. Most fields are text named after the service's form fields. Identity
 * depends on fpid alone, so when a list searches for or removes duplicate invoices, it ignores the
 * local flags and every other field.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.ArrayList;
import java.util.Map;

import lombok.Data;

/**
 * 发票池发票。发票字段名与服务端表单的field一致（表单按字段名反射读写，值均为文本）
 */
@Data
public class OcrInvoiceInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    // 发票id
    private String fpid;
    // 发票类型
    private String fplx;
    // 发票代码
    private String fpdm;
    // 发票号码
    private String fphm;
    // 开票日期
    private String kprq;
    // 价税合计
    private String jshj;
    // 总金额
    private String zje;
    // 金额
    private String ze;
    // 票价
    private String pj;
    // 预留字段：发票名称
    private String ylzd;
    // 乘车日期
    private String ccrq;
    // 日期
    private String rq;
    // 出发站、到达站
    private String cfz;
    private String zdz;
    // 乘机时间
    private String cjsj;
    // 过路日期
    private String glrq;
    // 进店日期
    private String jdrq;
    // 开具日期
    private String kjrq;
    // 退款日期
    private String tkrq;
    // 查验状态，1为已查验
    private String cyzt;
    // 报销状态，0为未报销
    private String bxzt;
    private String mark;
    // 影像资料归类
    private String yxzgl;
    // 0: 图片，其他: pdf/ofd
    private int ispdfofd;
    // 本地图片路径
    private String localurl;
    // 识别结果标识 success/failed/next/trip 等
    private String key;
    private String bxdh_initial;
    private String bxr_initial;
    private String bxzt_initial;
    // 剩余可报销金额
    private float remainingAmount;
    // 明细
    private ArrayList<Map<String, String>> details;
    // 附件
    private ArrayList<AttachmentInfo> attachments;

    // 本地状态
    private boolean select;
    private boolean fixed;
    private boolean modify;

    /**
     * 同一fpid即同一张发票
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OcrInvoiceInfo)) return false;
        OcrInvoiceInfo that = (OcrInvoiceInfo) o;
        // Lombok does not generate equals or hashCode here because both are written by hand. For
        // example, two copies with fpid "F1" and different select flags are equal. Two invoices
        // that both have a null fpid also compare equal.
        return fpid != null ? fpid.equals(that.fpid) : that.fpid == null;
    }

    @Override
    public int hashCode() {
        // This must stay consistent with equals. A null fpid hashes to 0, so every invoice without
        // an id lands in the same bucket.
        return fpid != null ? fpid.hashCode() : 0;
    }

    /**
     * 发票附件
     */
    @Data
    public static class AttachmentInfo implements BaseInfo {
        private static final long serialVersionUID = 1L;
        private String id;
        private String fileName;
        private String filePath;
        private String accntFileName;
        private String accntFileExt;
        private String attchmentBase64Str;
    }
}
