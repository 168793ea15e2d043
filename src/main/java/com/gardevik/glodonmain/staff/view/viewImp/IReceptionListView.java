/*
 * Extends IBaseViews with two per-item callbacks that take a list position plus its ReceptionInfo,
 * and with no-argument callbacks for load completion, removal and saving.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.api.db.bean.ReceptionInfo;
import com.gardevik.glodonmain.base.IBaseViews;

public interface IReceptionListView extends IBaseViews
{
	/**
	 * The item arrives as an argument, so an implementer does not need to look it up by position.
	 */
	public void onReceptionInvite(final int position, final ReceptionInfo bean);
	public void onReceptionManager(final int position, final ReceptionInfo bean);
	public void OnLoadComplete();
	public void removeSuccess();
	public void saveSuccess();
	public void finish_load();
}
