/*
 * Extends IBaseViews with five no-argument void callbacks: Scan, load_finish, success, failed and
 * save_success.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IRepairEditView extends IBaseViews
{
	public void Scan();
	public void load_finish();
	public void success();
	public void failed();
	public void save_success();
}
