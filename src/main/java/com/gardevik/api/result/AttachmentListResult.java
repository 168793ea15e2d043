/*
 * Response whose detail is a list of DetailBean, each pairing an fpid with its OcrInvoiceInfo
 * attachments. With no SerializedName, Gson matches JSON keys to field names, and Lombok @Data
 * supplies the accessors.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.common.net.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class AttachmentListResult extends BaseResult {
    private static final long serialVersionUID = -8960154371752311117L;
    private List<DetailBean> detail;

    @Data
    public static class DetailBean {
        private ArrayList<OcrInvoiceInfo.AttachmentInfo> attachments;
        private String                                   fpid;
    }
}
