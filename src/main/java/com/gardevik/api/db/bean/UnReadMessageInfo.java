/*
 * Holds a message type, a name and an integer count from same-named JSON keys; count stays 0 when
 * its key is absent, and toString prints all three.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class UnReadMessageInfo implements BaseInfo
{
	private static final long serialVersionUID = -5940155834781579719L;
	
	@SerializedName("msg_type")
	public String msg_type;
	
	@SerializedName("name")
	public String name;
	
	@SerializedName("count")
	public int count;

	@Override
	public String toString() {
		return "UnReadMessageInfo{" +
				"msg_type='" + msg_type + '\'' +
				", name='" + name + '\'' +
				", count=" + count +
				'}';
	}
}
