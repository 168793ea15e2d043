/*
 * Adds one callback that passes an account string and a Class of any type to the implementer.
 */
package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ISingleMainView extends IBaseViews{
    void setActivity(String account, Class<?> clazz);
}
