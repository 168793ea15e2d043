/*
 * Has no fields of its own, so callers read and write its entries with the usual HashMap methods.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.HashMap;

/**
 * 部门查询结果。内容原样转给页面（序列化回JSON），所以按键值保存服务端返回的全部字段
 */
public class DeptInfo extends HashMap<String, Object> implements BaseInfo {

    private static final long serialVersionUID = 1L;
}
