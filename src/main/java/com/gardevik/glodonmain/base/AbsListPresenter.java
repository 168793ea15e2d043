/*
 * List presenter base that adds item click and long-click listeners to the shared error handling.
 * Both fields stay null until their setters are called, and subclasses pass them on to the views
 * they build.
 */
package com.gardevik.glodonmain.base;

import android.app.Activity;
import android.content.Context;

public abstract class AbsListPresenter<T extends IBaseViews> extends AbsBasePresenter<T> {
    protected AbsBaseViewHolder.OnItemClickListener itemClickListener;
    protected AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener;

    public AbsListPresenter(Context context, Activity activity, T mViews) {
        super(context, activity, mViews);
    }

    public void setOnItemClickListener(AbsBaseViewHolder.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(AbsBaseViewHolder.OnItemLongClickListener onItemLongClickListener) {
        this.itemLongClickListener = onItemLongClickListener;
    }
}
