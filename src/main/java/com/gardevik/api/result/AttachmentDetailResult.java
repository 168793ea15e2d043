/*
 * Response of an attachment upload: the base result plus data, whose attachments list holds the
 * attachments uploaded in this call.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.common.entity.BaseInfo;
import com.gardevik.common.net.entity.BaseResult;

import java.util.ArrayList;

import lombok.Data;

/**
 * 上传附件结果：本次上传的附件
 */
@Data
public class AttachmentDetailResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private DataBean data;

    @Data
    public static class DataBean implements BaseInfo {
        private static final long serialVersionUID = 1L;
        private ArrayList<OcrInvoiceInfo.AttachmentInfo> attachments;
    }
}
