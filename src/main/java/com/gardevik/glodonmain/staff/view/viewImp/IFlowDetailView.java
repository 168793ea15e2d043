/*
 * View contract extending IBaseViews with callbacks for a String fragment tag, a
 * ScheduleNextNodeListResult and plain success. It also has a setForm and getForm pair for a
 * ScheduleDetailResult.Form.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.api.result.ScheduleDetailResult;
import com.gardevik.api.result.ScheduleNextNodeListResult;
import com.gardevik.glodonmain.base.IBaseViews;

public interface IFlowDetailView extends IBaseViews {
    void ShowFragment(String tag);
    void showNextNode(ScheduleNextNodeListResult result);
    void success();
    void setForm(ScheduleDetailResult.Form form);
    ScheduleDetailResult.Form getForm();
}
