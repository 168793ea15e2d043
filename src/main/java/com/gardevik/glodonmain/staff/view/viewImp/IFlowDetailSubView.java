/*
 * Adds no methods to IBaseViews and only gives implementers a distinct type to declare.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IFlowDetailSubView extends IBaseViews {
}
