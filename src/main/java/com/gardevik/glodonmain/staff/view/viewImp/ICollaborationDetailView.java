/*
 * View contract extending IBaseViews that adds four no-argument callbacks: finish_load,
 * state_success, send_success and save_success.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ICollaborationDetailView extends IBaseViews {
    void finish_load();
    void state_success();
    void send_success();
    void save_success();
}
