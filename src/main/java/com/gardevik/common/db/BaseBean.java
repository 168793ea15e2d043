/*
 * Entity base: the public rowid is the key field mapped to column _id, and equality and hashing
 * use rowid alone.
 */
package com.gardevik.common.db;

import com.gardevik.common.db.annotate.EADBField;
import com.gardevik.common.entity.BaseInfo;

public  class BaseBean implements BaseInfo {
	public static final String _ID="_id";
	private static final long serialVersionUID = 5841807037603888717L;
	@EADBField(fieldName=_ID,mode=EADBField.EADBFieldMode.Key)
	public long rowid;
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into an int; for rowid 5 this gives 31*1+5 = 36.
		result = prime * result + (int) (rowid ^ (rowid >>> 32));
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof BaseBean){
			BaseBean m =(BaseBean)obj;
			return rowid==m.rowid;
		}
		return false;
	}
	
}
