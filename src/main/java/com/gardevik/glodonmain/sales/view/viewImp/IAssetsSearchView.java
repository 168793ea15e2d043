/*
 * Adds four callbacks; only searchLock carries values, two Strings named sn and userKey.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IAssetsSearchView extends IBaseViews
{
    void refreshHistory();
    void searchLock(String sn, String userKey);
    void searchAccont();
    void searchVIP();
}
