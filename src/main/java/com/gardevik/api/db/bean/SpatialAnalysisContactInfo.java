/*
 * Plain holder of four public string fields; it adds no behaviour of its own.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

public class SpatialAnalysisContactInfo implements BaseInfo
{
	private static final long serialVersionUID = -5957120731243038449L;
    public String pro_type;
    public String contact_num;
    public String contact_title;
    public String node_num;
}
