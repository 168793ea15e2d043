/*
 * Shows sign-in records as a list that mixes date header rows (type 1) and individual record rows
 * (type 2), taken from each SignInfo's type. Header rows show the date and its weekday. Record
 * rows show time, account name, address and a position number, plus a delete button. The adapter
 * handles delete clicks itself and hands them to the record holder's long-click handling.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.SignInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.SignRecordLabelItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.SignRecordNormalItemHolder;

import java.text.ParseException;
import java.util.ArrayList;

public class SignRecordListAdapter extends AbsBaseAdapter<ArrayList<SignInfo>, AbsBaseViewHolder> implements View.OnClickListener {
    private boolean isHongYe;

    public SignRecordListAdapter(Context context, ArrayList<SignInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setHongYe(boolean hongYe) {
        isHongYe = hongYe;
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Any view type other than 1 or 2 returns no holder.
        if (viewType == 1)
        return new SignRecordLabelItemHolder(inflater.inflate(R.layout.item_sign_record_label, parent, false), itemClickListener, itemLongClickListener);
        else if (viewType == 2)
            return new SignRecordNormalItemHolder(inflater.inflate(R.layout.item_sign_record_normal, parent, false), itemClickListener, itemLongClickListener);
        else
            return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        SignInfo info = data.get(position);

        if (holder instanceof SignRecordLabelItemHolder) {
            SignRecordLabelItemHolder label_holder = (SignRecordLabelItemHolder) holder;
            label_holder.setData(info);

            label_holder.data.setText(info.create_date);

            // The weekday is computed from the date string in yyyy-MM-dd form. If parsing fails,
            // the exception is only printed and the weekday view keeps its previous text.
            try {
                label_holder.week.setText(TimeUtils.getWeek(info.create_date, "yyyy-MM-dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (holder instanceof SignRecordNormalItemHolder) {
            SignRecordNormalItemHolder item_holder = (SignRecordNormalItemHolder) holder;

            DrawableTintUtils.setBackgroundTintList(((SignRecordNormalItemHolder) holder).position,R.color.color_CCCCCC);
            item_holder.setData(info);

            item_holder.time.setText(info.create_time);

            item_holder.title.setText(info.accnt_name);
            item_holder.address.setText(info.address);
            // String concatenation turns the position into text; passing a number to setText
            // directly would be treated as a resource id.
            item_holder.position.setText(info.position+"");

            // The holder is stored as the button's tag so the single adapter-wide click handler
            // can find which row was tapped.
            item_holder.delete.setOnClickListener(this);
            item_holder.delete.setTag(item_holder);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // When the type cannot be read, it falls back to the base adapter's view type without
        // logging.
        try {
            return data.get(position).type;
        } catch (Exception e) {
            return super.getAdapterItemViewType(position);
        }
    }

    @Override
    public void onClick(final View v) {
        // A delete tap is routed to the holder's long-click handler with the delete button as the
        // view, so deletion follows the same path as a long press. A button without a holder tag
        // is ignored.
        SignRecordNormalItemHolder item_holder = (SignRecordNormalItemHolder) v.getTag();
        if (item_holder != null)  item_holder.onLongClick(v);
    }
}
