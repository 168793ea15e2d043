/*
 * Unlike the neighbouring beans, these fields carry no @SerializedName, so a name-based mapper
 * takes its keys from the field names themselves, and renaming a field changes its key.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

public class AssetInfo implements BaseInfo {

	private static final long serialVersionUID = -4243603749896929946L;
	public String asset_id;
	public String repair_type;
	public String place;
	public String asset_type_name;
	public String asset_name;
	public String location_descr;
	public String location;
	public String descr254;
	public String asset_type;
	public String repair_type_name;
	public String repair_dev_type;
	public String repair_dev_type_name;
}
