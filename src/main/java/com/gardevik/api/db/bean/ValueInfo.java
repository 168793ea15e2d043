/*
 * An id-value pair that many JSON shapes can fill, because id and value each accept several
 * alternate keys. order_by, object and the private selection flag have no alternates. toString
 * prints only id and value.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class ValueInfo implements BaseInfo
{
    private static final long serialVersionUID = -584959181108710443L;

    /**
     * Gson reads whichever listed key appears, keeping the last one read if several do, and always
     * writes list_id.
     */
    @SerializedName(value = "list_id", alternate = { "rowId", "rowid", "code", "location", "proj_id", "position_id" })
    public String id;

    @SerializedName(value = "list_value", alternate = { "area", "value", "name", "descr", "jc_prod", "opty_prod", "proj_name" })
    public String value;

    @SerializedName(value = "list_Name")
    public String name;

    public int order_by;

    public Object object;
    
    private boolean isSelect;

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	@Override
	public String toString( ) {
		return "ValueInfo{" +
				"id='" + id + '\'' +
				", value='" + value + '\'' +
				'}';
	}
}
