package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Receives an image url together with a size array to display it.
 */
public interface IIMImageView extends IBaseViews {
    void onLoadImage(String url, int[] size);
}
