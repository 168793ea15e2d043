/*
 * Wraps the invoice folder names, which are held as strings in the yxzgls list.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.ArrayList;

import lombok.Data;

/**
 * 发票夹（影像资料归类）名称列表
 */
@Data
public class OcrInvoiceFolderInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    private ArrayList<String> yxzgls;
}
