/*
 * Adds three callbacks; onTabClick alone carries a value, an int position.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ICpqQuoteBigListView  extends IBaseViews
{
    void OnLoadComplete();

    void finish_load();

    void onTabClick(int position);
}
