/*
 * Response whose data holds an OcrInvoiceMergeDataInfo, which in turn wraps the zytjs list of
 * OcrInvoiceMergeInfo entries. The nested holder implements BaseInfo rather than BaseResult, so
 * unlike the envelope it carries only that list. Reaching the entries takes getData().getZytjs(),
 * with either step null if the JSON omits it.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.OcrInvoiceMergeInfo;
import com.gardevik.common.entity.BaseInfo;
import com.gardevik.common.net.entity.BaseResult;

import java.util.ArrayList;

/**
 * 待合并列表
 */
public class OcrInvoiceMergeResult extends BaseResult{

    private static final long serialVersionUID = -5161764504088330868L;

    private OcrInvoiceMergeDataInfo data;

    public OcrInvoiceMergeDataInfo getData() {
        return data;
    }

    public void setData(OcrInvoiceMergeDataInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OcrInvoiceMergeResult{" +
                "data=" + data +
                '}';
    }

    public static class OcrInvoiceMergeDataInfo implements BaseInfo{

        private static final long serialVersionUID = 8871317002768318370L;

        /**
         * Has no key annotation, so its JSON key comes from the field name under Gson's default
         * naming.
         */
        private ArrayList<OcrInvoiceMergeInfo> zytjs;

        public ArrayList<OcrInvoiceMergeInfo> getZytjs() {
            return zytjs;
        }

        public void setZytjs(ArrayList<OcrInvoiceMergeInfo> zytjs) {
            this.zytjs = zytjs;
        }

        @Override
        public String toString() {
            return "OcrInvoiceMergeDataInfo{" +
                    "zytjs=" + zytjs +
                    '}';
        }
    }



}
