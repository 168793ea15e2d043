/*
 * Renders option boxes whose shape depends on the item type: CONFIG items get a square box, SITE
 * items a round one. A selected item's inner box is tinted with the primary color, otherwise
 * white. Selection state lives on the items themselves, and select only asks the list to redraw
 * one row.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.MeetingPoJo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.MeetingListMultiOptionItemHolder;

import java.util.List;

public class MeetingMultiOptionAdapter extends AbsBaseAdapter<List<MeetingPoJo.MeetingChildOptionItem>, MeetingListMultiOptionItemHolder> {

    public MeetingMultiOptionAdapter(Context context, List<MeetingPoJo.MeetingChildOptionItem> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public MeetingListMultiOptionItemHolder getViewHolder(View view) {
        return null;
    }

    @Override
    public MeetingListMultiOptionItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The long-click listener is passed as null, so only item clicks reach the holder.
        return new MeetingListMultiOptionItemHolder(inflater.inflate(R.layout.item_meeting_list_multi_option_layout, parent, false), itemClickListener, null);
    }

    @Override
    public void onBindViewHolder(MeetingListMultiOptionItemHolder holder, int position, boolean isItem) {
        // Rows that are not items are left exactly as inflated.
        if (isItem) {
            MeetingPoJo.MeetingChildOptionItem item = data.get(position);
            holder.setData(item);
            // Types other than CONFIG and SITE fall through the switch and get only setData.
            switch (item.getType()) {
                case CONFIG:
                    holder.meeting_multi_select_name.setText(item.getText());
                    // The tint below is applied after the inner background is set, so it acts on
                    // that fresh drawable.
                    holder.meeting_multi_select_box_bg.setBackgroundResource(R.drawable.bg_rectangle_border_3dp_dcdcdc);
                    holder.meeting_multi_select_box.setBackgroundResource(R.drawable.bg_rectangle_solid_white);
                    if (item.isSelect()) {
                        DrawableTintUtils.setBackgroundTintList(holder.meeting_multi_select_box, R.color.colorPrimary);
                    } else {
                        DrawableTintUtils.setBackgroundTintList(holder.meeting_multi_select_box, R.color.white);
                    }
                    break;
                case SITE:
                    holder.meeting_multi_select_name.setText(item.getText());
                    holder.meeting_multi_select_box_bg.setBackgroundResource(R.drawable.bg_round_border_dcdcdc);
                    holder.meeting_multi_select_box.setBackgroundResource(R.drawable.bg_round_solid_white);
                    if (item.isSelect()) {
                        DrawableTintUtils.setBackgroundTintList(holder.meeting_multi_select_box, R.color.colorPrimary);
                    } else {
                        DrawableTintUtils.setBackgroundTintList(holder.meeting_multi_select_box, R.color.white);
                    }
                    break;
            }
        }
    }

    /**
     * Only redraws the row; the caller must update the item's select flag in data first, or the
     * row is redrawn unchanged.
     */
    public void select(int position){
        notifyItemChanged(position);
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

}
