/*
 * Pairs an account id with a list of integer query codes, under the JSON keys accnt_id and
 * query_list.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpatialRequestInfo implements BaseInfo
{
	private static final long serialVersionUID = 6774890233815938352L;
	
	@SerializedName("accnt_id")
    public String accnt_id;
	
	@SerializedName("query_list")
    public ArrayList<Integer> query_list;
}
