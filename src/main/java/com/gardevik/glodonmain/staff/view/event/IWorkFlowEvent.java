/*
 * Declares four tab-click callbacks, each given the tapped view, extending the base event
 * interface.
 */
package com.gardevik.glodonmain.staff.view.event;

import android.view.View;

import com.gardevik.glodonmain.base.IBaseEvent;

public interface IWorkFlowEvent extends IBaseEvent {
    void onWaitTabClick(View view);

    void onNoticeTabClick(View view);

    void onDoingTabClick(View view);

    void onFinishTabClick(View view);

}
