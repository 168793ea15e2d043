/*
 * View contract extending IBaseViews that adds three no-argument callbacks: finish_load,
 * onLoadComplete and changeSearch.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IAddParticipantView extends IBaseViews {
    void finish_load();
    void onLoadComplete();
    void changeSearch();
}
