/*
 * Extends IBaseViews with onFinishLoad, which hands the implementer a RepairInfo, and a
 * no-argument onUpdateSuccess.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.api.db.bean.RepairInfo;
import com.gardevik.glodonmain.base.IBaseViews;

public interface IRepairMissionView extends IBaseViews
{
	public void onFinishLoad(RepairInfo repairInfo);

	public void onUpdateSuccess();
}
