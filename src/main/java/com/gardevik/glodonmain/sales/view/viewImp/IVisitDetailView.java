/*
 * View contract adding six callbacks: saved, failed, load finished, comment saved, comment clicked
 * and finish check.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IVisitDetailView extends IBaseViews {
    void saved();

    void failed();

    void finish_load();

    void saveComment();

    void onCommentClick();

    void checkFinish();
}
