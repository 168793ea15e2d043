/*
 * Extends IBaseViews with two item callbacks that each receive a RechargeRecordInfo and its int
 * position, plus two no-argument load callbacks.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.api.db.bean.RechargeRecordInfo;
import com.gardevik.glodonmain.base.IBaseViews;

public interface IRechargeRecordList extends IBaseViews {

    /**
     * Argument order here is record first, then position.
     */
    public void onViewClick(RechargeRecordInfo info, int position);
    public void onRelationClick(RechargeRecordInfo info, int position);
    public void onLoadComplete();
    public void finish_load();
}
