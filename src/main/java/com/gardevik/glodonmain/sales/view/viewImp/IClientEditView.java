/*
 * Adds two callbacks; Failed alone carries a value, a String named Reason.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IClientEditView extends IBaseViews
{
    void Success();
    void Failed(String Reason);
}
