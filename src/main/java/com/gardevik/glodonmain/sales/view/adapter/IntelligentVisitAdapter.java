/*
 * Binds visit records to rows from the intelligent-visit layout. Each row shows the account name,
 * two labelled lines built from the reason and detail fields, and a checkbox set from the record's
 * isSelect flag.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.IntelligentVisitInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.IntelligentVisitItemHolder;

import java.util.ArrayList;

public class IntelligentVisitAdapter extends AbsBaseAdapter<ArrayList<IntelligentVisitInfo>, IntelligentVisitItemHolder> {

    public IntelligentVisitAdapter(Context context, ArrayList<IntelligentVisitInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public IntelligentVisitItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new IntelligentVisitItemHolder(inflater.inflate(R.layout.item_intelligentvisit, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final IntelligentVisitItemHolder holder, int position, boolean isItem) {
        // The position indexes directly into the data list and is never checked against its size
        // here.
        final IntelligentVisitInfo info = data.get(position);
        holder.setData(info);

        holder.title.setText(info.accnt_name);
        // Each label prefix is joined with the field by concatenation, so a null reason or detail
        // appears as the text "null".
        holder.subtitle.setText("推荐理由：" + info.reason);
        holder.subtitle2.setText("详情：" + info.detail);
        // The checkbox is set from isSelect on every bind. This adapter attaches no change
        // listener to the box.
        holder.check.setChecked(info.isSelect);
    }
}
