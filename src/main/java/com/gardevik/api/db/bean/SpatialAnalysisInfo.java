/*
 * Describes a table row that links an old product id and name to a new one for a branch, with a
 * selection flag. Each EADBField marks its column as Text, and the table name comes from the
 * simple class name.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.db.BaseBean;
import com.gardevik.common.db.annotate.EADBField;

public class SpatialAnalysisInfo extends BaseBean
{
	private static final long serialVersionUID = -2308323615457727903L;
	
	public static final String TABLE_NAME = SpatialAnalysisInfo.class.getSimpleName();

	@EADBField(type = EADBField.EADBFieldType.Text)
	public String branch;

	@EADBField(type = EADBField.EADBFieldType.Text)
	public String o_prod_id;
	@EADBField(type = EADBField.EADBFieldType.Text)
	public String old_prod_name;

	@EADBField(type = EADBField.EADBFieldType.Text)
	public String n_prod_id;
	@EADBField(type = EADBField.EADBFieldType.Text)
	public String new_prod_name;

	/**
	 * Kept as a Text column, not a boolean.
	 */
	@EADBField(type = EADBField.EADBFieldType.Text)
	public String isSelect;
	
}
