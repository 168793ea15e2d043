/*
 * Adds two callbacks; hasFailed alone carries a value, a boolean flag.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ICpqView  extends IBaseViews
{
    void finish_load();
    void hasFailed(boolean isFailed);
}
