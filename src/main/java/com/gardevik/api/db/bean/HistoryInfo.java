/*
 * Persists a single text key with an integer type as one row of the table named "HistoryInfo"; it
 * declares no equality of its own.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.db.BaseBean;
import com.gardevik.common.db.annotate.EADBField;
import com.gardevik.common.entity.BaseInfo;

/**
 * 搜索关键字/消息粘贴板关键字
 */
public class HistoryInfo extends BaseBean implements BaseInfo {

    private static final long serialVersionUID = -8238822550204090974L;

    public static final String TABLE_NAME = HistoryInfo.class.getSimpleName();

    @EADBField(type = EADBField.EADBFieldType.Text)
    public String key;

    @EADBField(type = EADBField.EADBFieldType.Integer)
    public int type;
}
