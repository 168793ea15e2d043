/*
 * Declares five tab-click callbacks on top of the base event interface, each receiving the tapped
 * view.
 */
package com.gardevik.glodonmain.staff.view.event;

import android.view.View;

import com.gardevik.glodonmain.base.IBaseEvent;

public interface IOcrInvoiceFlowEvent extends IBaseEvent {
    void onDraftTabClick(View view);

    void onDoingTabClick(View view);

    void onModifyTabClick(View view);

    void onFinishTabClick(View view);

    void onTerminationTabClick(View view);
}
