/*
 * Binds repair records to rows built from the item_repair layout, one InstallInfo per row. The
 * base adapter supplies the inflater, context, data and click listeners, and this class only
 * creates RepairItemHolder rows and fills them. Each row shows the fault content and start time.
 * It also shows two lines that join a fixed resource label to a record value, with only the value
 * part drawn in black.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.InstallInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.RepairItemHolder;

import java.util.ArrayList;

public class RepairListAdapter extends AbsBaseAdapter<ArrayList<InstallInfo>, RepairItemHolder> {

    public RepairListAdapter(Context context, ArrayList<InstallInfo> data, AbsBaseViewHolder.OnItemClickListener
            itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public RepairItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RepairItemHolder(inflater.inflate(R.layout.item_repair, parent, false), itemClickListener,
                itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RepairItemHolder holder, int position, boolean isItem) {
        // position indexes straight into data, so the base adapter must only ask for positions
        // below the list's size.
        InstallInfo model = data.get(position);
        holder.setData(model);
        holder.label.setText(model.getGst_fault_content());
        holder.time.setText(model.getStart_time());
        // Concatenation turns a null description into the text "null". The span starts at the
        // label's length, so with a three-character label and a four-character description the
        // black colour covers indexes 3 to 7 and the label keeps the view's default colour.
        SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.status)
                + model.getIns_status_desc());
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), context
                .getResources().getString(R.string.status).length(), spannableString.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.state.setText(spannableString);
        // Colours the current operator line the same way, with the span start taken from the
        // length of the cur_position label.
        spannableString = new SpannableString(context.getResources().getString(R.string.cur_position) + model
                .getCur_opr());
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), context
                .getResources().getString(R.string.cur_position).length(), spannableString.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.position.setText(spannableString);
    }
}
