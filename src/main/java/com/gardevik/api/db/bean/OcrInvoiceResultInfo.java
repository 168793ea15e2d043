/*
 * Carries the outcome of an invoice batch: a return code and message, two extra message strings, a
 * list of failed file names, and five lists of invoice records grouped by the status described in
 * the field comments. It is a plain holder with accessors and a toString for logging. No method
 * checks that a record appears in only one list, or that the messages match the lists they refer
 * to.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.ArrayList;

public class OcrInvoiceResultInfo implements BaseInfo {
    /**
     * Fixed identifier that Java serialization compares when reading an instance back; changing it
     * makes instances written under the old value unreadable.
     */
    private static final long serialVersionUID = -8803263350951949354L;
    /**
     * returnCode and returnMsg are free-form strings; nothing in this class defines which code
     * means success.
     */
    private String returnCode;
    private String returnMsg;
    private String nextDayInspectInvoiceMsg;//当天没验传，第二天验传返回的错误信息
    private String eleOrignInvoiceMsg;//当天验传的电子发票原文件生成错误的信息
    /**
     * Unlike the other lists, this one holds only String names rather than OcrInvoiceInfo records.
     */
    private ArrayList<String> failedFileNames;//验传状态返回不成功的发票名称
    private ArrayList<OcrInvoiceInfo> invoice;//验传成功的发票
    private ArrayList<OcrInvoiceInfo> repeateInvoice;//重复的发票
    private ArrayList<OcrInvoiceInfo> cyztNotSuccessInvoice;//验残状态不成功的发票
    private ArrayList<OcrInvoiceInfo> nextDayInspectInvoice;//次日待检的发票
    private ArrayList<OcrInvoiceInfo> eleOrignInvoice;//原文下载失败的电子发票


    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public ArrayList<OcrInvoiceInfo> getInvoice() {
        return invoice;
    }

    /**
     * List setters store the given reference as-is. A null argument leaves the field null, and
     * toString then prints null for it.
     */
    public void setInvoice(ArrayList<OcrInvoiceInfo> invoice) {
        this.invoice = invoice;
    }

    public ArrayList<OcrInvoiceInfo> getRepeateInvoice() {
        return repeateInvoice;
    }

    public void setRepeateInvoice(ArrayList<OcrInvoiceInfo> repeateInvoice) {
        this.repeateInvoice = repeateInvoice;
    }

    public ArrayList<OcrInvoiceInfo> getCyztNotSuccessInvoice() {
        return cyztNotSuccessInvoice;
    }

    public void setCyztNotSuccessInvoice(ArrayList<OcrInvoiceInfo> cyztNotSuccessInvoice) {
        this.cyztNotSuccessInvoice = cyztNotSuccessInvoice;
    }

    public ArrayList<OcrInvoiceInfo> getNextDayInspectInvoice() {
        return nextDayInspectInvoice;
    }

    public void setNextDayInspectInvoice(ArrayList<OcrInvoiceInfo> nextDayInspectInvoice) {
        this.nextDayInspectInvoice = nextDayInspectInvoice;
    }

    public String getNextDayInspectInvoiceMsg() {
        return nextDayInspectInvoiceMsg;
    }

    public void setNextDayInspectInvoiceMsg(String nextDayInspectInvoiceMsg) {
        this.nextDayInspectInvoiceMsg = nextDayInspectInvoiceMsg;
    }

    public String getEleOrignInvoiceMsg() {
        return eleOrignInvoiceMsg;
    }

    public void setEleOrignInvoiceMsg(String eleOrignInvoiceMsg) {
        this.eleOrignInvoiceMsg = eleOrignInvoiceMsg;
    }

    public ArrayList<OcrInvoiceInfo> getEleOrignInvoice() {
        return eleOrignInvoice;
    }

    public void setEleOrignInvoice(ArrayList<OcrInvoiceInfo> eleOrignInvoice) {
        this.eleOrignInvoice = eleOrignInvoice;
    }

    public ArrayList<String> getFailedFileNames() {
        return failedFileNames;
    }

    public void setFailedFileNames(ArrayList<String> failedFileNames) {
        this.failedFileNames = failedFileNames;
    }

    /**
     * Quotes the four string fields and prints each list through its elements' toString, so the
     * output grows with the number of records in every list.
     */
    @Override
    public String toString() {
        return "OcrInvoiceResultInfo{" +
                "returnCode='" + returnCode + '\'' +
                ", returnMsg='" + returnMsg + '\'' +
                ", nextDayInspectInvoiceMsg='" + nextDayInspectInvoiceMsg + '\'' +
                ", eleOrignInvoiceMsg='" + eleOrignInvoiceMsg + '\'' +
                ", failedFileNames=" + failedFileNames +
                ", invoice=" + invoice +
                ", repeateInvoice=" + repeateInvoice +
                ", cyztNotSuccessInvoice=" + cyztNotSuccessInvoice +
                ", nextDayInspectInvoice=" + nextDayInspectInvoice +
                ", eleOrignInvoice=" + eleOrignInvoice +
                '}';
    }
}
