/*
 * Declares no methods of its own, so implementers need only satisfy IBaseViews.
 */
package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IServiceView extends IBaseViews{
}
