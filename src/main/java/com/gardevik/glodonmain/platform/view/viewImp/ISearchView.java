/*
 * Adds two callbacks that each give the implementer an int code with a ReceptionInfo, one for
 * invite results and one for manager results, plus two no-argument loading callbacks.
 */
package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.api.db.bean.ReceptionInfo;
import com.gardevik.glodonmain.base.IBaseViews;

public interface ISearchView extends IBaseViews{
    void onReceptionInvite(int code, ReceptionInfo data);

    void onReceptionManager(int code, ReceptionInfo data);

    void OnLoadComplete();

    void finish_load();
}
