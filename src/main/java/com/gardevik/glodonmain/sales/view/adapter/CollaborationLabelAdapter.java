/*
 * Shows a list of selectable collaboration labels, one CollaborationLabelInfo per row, with the
 * label_list text as the caption. Each bind draws the row as selected or unselected from the
 * item's isSelect flag.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.CollaborationLabelInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CollaborationLabelItemHolder;

import java.util.ArrayList;

public class CollaborationLabelAdapter extends AbsBaseAdapter<ArrayList<CollaborationLabelInfo>, CollaborationLabelItemHolder> {

    public CollaborationLabelAdapter(Context context, ArrayList<CollaborationLabelInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public CollaborationLabelItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isHead) {
        // Every row uses the same layout, so viewType is ignored.
        return new CollaborationLabelItemHolder(inflater.inflate(R.layout.item_collaboration_label, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CollaborationLabelItemHolder itemHolder, int position, boolean isHead) {
        CollaborationLabelInfo itemInfo = data.get(position);
        itemHolder.setData(itemInfo);
        itemHolder.label.setText(itemInfo.label_list);
        // Both branches set the background, the text colour and the visibility of iv. A holder
        // bound earlier to a selected label therefore does not keep its pressed look when bound to
        // an unselected one. Changing isSelect takes effect only after the row is bound again.
        if(itemInfo.isSelect){
            itemHolder.label.setBackgroundResource(R.drawable.bg_collaboration_label_press);
            itemHolder.label.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            itemHolder.iv.setVisibility(View.VISIBLE);
        }else{
            itemHolder.label.setBackgroundResource(R.drawable.bg_collaboration_label_selector);
            itemHolder.label.setTextColor(context.getResources().getColor(R.color.color_787878));
            itemHolder.iv.setVisibility(View.GONE);
        }
    }
}
