/*
 * Lists collaborations grouped under a time heading. Each ItemInfo carries the heading text in
 * value and a list of CollaborationInfo in object. Binding a group clears its content container
 * and then inflates and binds one child row per entry, stacking them vertically. Each child shows
 * its title, start time and labels after fixed prefixes, with the status text coloured by its
 * code.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gardevik.api.db.bean.CollaborationInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CollaborationHeaderItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CollaborationItemHolder;

import java.util.ArrayList;

public class CollaborationListAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, CollaborationHeaderItemHolder> {

    public CollaborationListAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public CollaborationHeaderItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isHead) {
        return new CollaborationHeaderItemHolder(inflater.inflate(R.layout.item_collaboration, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CollaborationHeaderItemHolder itemHolder, int position, boolean isHead) {
        ItemInfo itemInfo = data.get(position);
        itemHolder.setData(itemInfo);
        // The group's value doubles as the heading text and as the submit_date copied into each
        // child below.
        itemHolder.time.setText(itemInfo.value);
        // Cleared first so that re-binding a group does not append its children a second time.
        itemHolder.content.removeAllViews();
        if (itemInfo.object != null) {
            ArrayList<CollaborationInfo> list = (ArrayList<CollaborationInfo>) itemInfo.object;
            for (int i = 0; i < list.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                CollaborationInfo info = list.get(i);
                // Writes the group's value into each child's own data object, so the children
                // carry it after binding.
                info.submit_date = itemInfo.value;
                // Inflated without a parent, so the layout parameters come only from the params
                // passed to addView.
                CollaborationItemHolder itemHolder1 = new CollaborationItemHolder(inflater.inflate(R.layout.item_collaboration_item, null, false), itemClickListener, itemLongClickListener);
                onBindItemViewHolder(itemHolder1, info);
                // All children except the first get a 5dp top margin, so with three entries the
                // gaps fall before the second and third. A new params object is created for each
                // child because each added view needs its own.
                if (i != 0) {
                    params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp5), 0, 0);
                } else {
                    params.setMargins(0, 0, 0, 0);
                }
                itemHolder.content.addView(itemHolder1.item_layout, params);
            }
        }
    }

    private void onBindItemViewHolder(CollaborationItemHolder itemHolder, CollaborationInfo info) {
        itemHolder.setData(info);
        itemHolder.title.setText("标题：");
        itemHolder.title.append(info.form_title);
        itemHolder.time.setText("时间：");
        itemHolder.time.append(info.start_time);
        itemHolder.tab.setText("标签：");
        itemHolder.tab.append(info.label_list);
        itemHolder.state.setText(info.task_status_desc);
        // Uses the same code-to-colour mapping as the detail screen's status row. Other codes keep
        // the layout's default colour, because each child holder is freshly inflated. task_status
        // must not be null, since a switch on a null String throws.
        switch (info.task_status) {
            case "B":
            case "F":
            case "S":
                itemHolder.state.setTextColor(context.getResources().getColor(R.color.color_FD6F5C));
                break;
            case "C":
                itemHolder.state.setTextColor(context.getResources().getColor(R.color.color_999999));
                break;
            case "P":
                itemHolder.state.setTextColor(context.getResources().getColor(R.color.color_7FDB65));
                break;
        }
    }

}
