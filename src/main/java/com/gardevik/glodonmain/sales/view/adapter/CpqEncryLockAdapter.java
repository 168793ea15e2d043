/*
 * Lists lock number strings, each row with a remove button. The adapter itself listens for remove
 * clicks. Binding stores the row position as the button's tag, and onClick passes that position to
 * CpqEncryLockActivity.removeItem. The adapter's context must be a CpqEncryLockActivity, or the
 * cast in onClick throws ClassCastException.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.activity.CpqEncryLockActivity;
import com.gardevik.glodonmain.sales.view.viewholder.CpqEncryLockItemHolder;

import java.util.ArrayList;

/**
 * description: CPQ加密锁列表适配器
 */
public class CpqEncryLockAdapter extends AbsBaseAdapter<ArrayList<String>, CpqEncryLockItemHolder> implements View.OnClickListener {

    public CpqEncryLockAdapter(Context context, ArrayList<String> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public CpqEncryLockItemHolder onCreateViewHolder(ViewGroup root, int viewType, boolean isItem) {
        return new CpqEncryLockItemHolder(inflater.inflate(R.layout.item_cpq_encry_lock, root, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CpqEncryLockItemHolder holder, int position, boolean isItem) {
        String lock = data.get(position);
        holder.setData(lock);
        holder.lock.setText(lock);
        // The tag is set on each bind, so it holds the position the row had when it was last
        // bound.
        holder.remove.setTag(position);
        holder.remove.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer stored in onBindViewHolder, and it is unboxed here before being
        // passed on to the activity's removeItem.
        int position = (int) v.getTag();
        ((CpqEncryLockActivity)context).removeItem(position);
    }
}
