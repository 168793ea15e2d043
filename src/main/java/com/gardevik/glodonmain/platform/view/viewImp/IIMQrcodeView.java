package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Adds no callbacks beyond those inherited from IBaseViews.
 */
public interface IIMQrcodeView extends IBaseViews {
}
