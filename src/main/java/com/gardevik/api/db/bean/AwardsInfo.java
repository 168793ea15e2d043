/*
 * Stores one award entry that links an activity_id to an award_level; both are declared as text
 * columns through EADBField, and TABLE_NAME is the simple class name.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.db.BaseBean;
import com.gardevik.common.db.annotate.EADBField;
import com.gardevik.common.entity.BaseInfo;

public class AwardsInfo extends BaseBean implements BaseInfo {

    private static final long serialVersionUID = 682860351406834483L;

    public static final String TABLE_NAME = AwardsInfo.class.getSimpleName();

    @EADBField(type = EADBField.EADBFieldType.Text)
    public String activity_id;

    @EADBField(type = EADBField.EADBFieldType.Text)
    public String award_level;
}
