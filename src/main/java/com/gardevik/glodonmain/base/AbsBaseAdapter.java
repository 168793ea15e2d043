/*
 * Base RecyclerView adapter over a List. It keeps the context, the list, an inflater built from
 * the context, and click and long-click listeners for subclasses to use. The item count comes from
 * the list, and getViewHolder returns null unless overridden.
 */
package com.gardevik.glodonmain.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public abstract class AbsBaseAdapter<T extends List, V extends AbsBaseViewHolder> extends BaseRecyclerAdapter<V> {
    protected Context context;
    protected T data;

    protected LayoutInflater inflater;

    protected AbsBaseViewHolder.OnItemClickListener itemClickListener;
    protected AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener;

    public AbsBaseAdapter(Context context, T data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        this.context = context;
        this.data = data;
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public V getViewHolder(View view) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        // The stored list reference is read on each call, so data must be non-null or this throws.
        return data.size();
    }
}
