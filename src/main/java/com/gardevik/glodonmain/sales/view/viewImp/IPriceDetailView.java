/*
 * Marker view contract that adds nothing beyond the base view's own methods.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IPriceDetailView extends IBaseViews {
}
