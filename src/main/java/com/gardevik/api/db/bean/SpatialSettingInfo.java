/*
 * Holds one setting entry: a name, an integer position and a selection flag, each under a JSON key
 * of the same name. isSelect and setSelect give bean-style access to the flag, and toString prints
 * all three fields.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class SpatialSettingInfo implements BaseInfo
{
	private static final long serialVersionUID = -4171666939848399421L;
	
	@SerializedName("name")
	public String name;
	
	@SerializedName("position")
	public int position;
	
	@SerializedName("select")
	public boolean select;
	
	public boolean isSelect() {
		return select;
	}
	
	public void setSelect(boolean select) {
		this.select = select;
	}

	@Override
	public String toString() {
		return "SpatialSettingInfo{name='" + name + "', position=" + position + ", select=" + select + "}";
	}
}
