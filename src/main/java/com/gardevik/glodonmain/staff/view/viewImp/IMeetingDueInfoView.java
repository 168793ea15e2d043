/*
 * View contract extending IBaseViews that adds two no-argument callbacks: back and finish_load.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IMeetingDueInfoView extends IBaseViews {
    void back();
    void finish_load();
}
