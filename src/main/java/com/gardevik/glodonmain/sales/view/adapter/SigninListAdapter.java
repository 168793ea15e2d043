/*
 * Declares an adapter for SignInfo lists with the shared base adapter's constructor, but its
 * holder factory returns null and its bind step does nothing.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.SignInfo;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.SigninListItemHolder;

import java.util.ArrayList;

public class SigninListAdapter extends AbsBaseAdapter<ArrayList<SignInfo>, SigninListItemHolder> {
    public SigninListAdapter(Context context, ArrayList<SignInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public SigninListItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // No holder is created for any view type.
        return null;
    }

    @Override
    public void onBindViewHolder(SigninListItemHolder holder, int position, boolean isItem) {
    }
}
