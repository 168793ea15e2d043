/*
 * View contract extending IBaseViews that adds three no-argument callbacks: flush_reserve,
 * flush_option and init_data_error.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IMeetingListView extends IBaseViews {
    void flush_reserve();
    void flush_option();
    void init_data_error();
}
