/*
 * Holds an app version string, an app URL and comments from same-named JSON keys; versions are not
 * compared here.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class VersionInfo implements BaseInfo
{
	private static final long serialVersionUID = -1249295698435422513L;
    
	@SerializedName("app_version")
	public String app_version;
	
	@SerializedName("app_url")
	public String app_url;
	
	@SerializedName("comments")
	public String comments;

}
