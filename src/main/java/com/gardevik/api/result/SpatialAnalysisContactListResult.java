/*
 * List response typed on BaseResult whose data sits in two SpatialAnalysisContactInfo lists. They
 * have no @SerializedName, so Gson binds them to JSON keys that match their field names.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.SpatialAnalysisContactInfo;
import com.gardevik.common.net.entity.BaseResult;

import java.util.ArrayList;

public class SpatialAnalysisContactListResult extends AbsListResult<BaseResult>
{

    private static final long serialVersionUID = 3264086253426516783L;

    public ArrayList<SpatialAnalysisContactInfo> contact_num_data;
    public ArrayList<SpatialAnalysisContactInfo> product_node_num_data;

}
