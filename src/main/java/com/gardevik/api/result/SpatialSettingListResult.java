/*
 * List response that binds AbsListResult to SpatialSettingInfo, with no added fields.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.SpatialSettingInfo;

public class SpatialSettingListResult extends AbsListResult<SpatialSettingInfo>
{

    private static final long serialVersionUID = 7167583071814861739L;
}
