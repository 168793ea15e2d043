/*
 * Base for list row holders: the constructor makes the holder the click and long-click listener of
 * the whole row, and the adapter stores the row's item through setData so subclasses can hand it
 * to the listeners together with the event.
 */
package com.gardevik.glodonmain.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description 列表项ViewHolder基类: 整行的点击和长按交给子类的onClick/onLongClick, 子类再把
 * 行视图、位置、id和绑定的数据交给列表的监听者
 **/

public abstract class AbsBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Null until setData is called for this row.
     */
    protected Object data;

    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;

    public AbsBaseViewHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView);
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, long id, Object data);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int position, long id, Object data);
    }
}
