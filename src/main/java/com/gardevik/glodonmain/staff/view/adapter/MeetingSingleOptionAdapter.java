/*
 * Shows meeting filter options as rows of floor or room chips, each tinted from a fixed six-color
 * palette. A selected row also gets a rounded background in the same color. Floors take their
 * color from the row position and rooms from the item's select number. Both wrap around the
 * palette, so the index never passes its end for non-negative values.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.gardevik.api.db.bean.MeetingPoJo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.MeetingListSingleOptionItemHolder;

import java.util.List;

public class MeetingSingleOptionAdapter extends AbsBaseAdapter<List<MeetingPoJo.MeetingChildOptionItem>, MeetingListSingleOptionItemHolder> {
    /**
     * Six entries. Every index into this array is first reduced to a remainder of 6.
     */
    private static final int[] FLOOR_COLOR = {R.color.color_FEBE57, R.color.color_3FE38D, R.color.color_4BDBDA, R.color.color_47C8FD, R.color.color_6DA5FD, R.color.color_BEADFE};


    public MeetingSingleOptionAdapter(Context context, List<MeetingPoJo.MeetingChildOptionItem> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public MeetingListSingleOptionItemHolder getViewHolder(View convertView) {
        return null;
    }

    @Override
    public MeetingListSingleOptionItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType, boolean isItem) {
        return new MeetingListSingleOptionItemHolder(inflater.inflate(R.layout.item_meeting_list_single_option_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull MeetingListSingleOptionItemHolder holder, int position, boolean isItem) {
        MeetingPoJo.MeetingChildOptionItem item = data.get(position);
        holder.setData(item);
        // If the item type matches neither case, this stays null and the background drawable is
        // tinted with a null list.
        ColorStateList colorStateList = null;
        Drawable drawable;
        switch (item.getType()) {
            case FLOOR:
                // position - position / 6 * 6 is the remainder of position divided by 6 for
                // non-negative positions. For example, position 7 gives 7 - 6 = 1, the second
                // color, so rows 1 and 7 share a color.
                DrawableTintUtils.setBackgroundTintList(holder.meeting_option_floor, FLOOR_COLOR[position - position / FLOOR_COLOR.length * FLOOR_COLOR.length]);
                colorStateList = ContextCompat.getColorStateList(context, FLOOR_COLOR[position - position / FLOOR_COLOR.length * FLOOR_COLOR.length]);
                holder.meeting_option_floor.setText(item.getText());
                holder.meeting_option_floor.setVisibility(View.VISIBLE);
                break;
            case ROOM:
                // Uses the same wrap on getSelectNum instead of the position. A select number of
                // 12 gives 12 - 12 = 0, the first color.
                DrawableTintUtils.setBackgroundTintList(holder.meeting_option_room, FLOOR_COLOR[item.getSelectNum() - item.getSelectNum() / FLOOR_COLOR.length * FLOOR_COLOR.length]);
                colorStateList = ContextCompat.getColorStateList(context, FLOOR_COLOR[item.getSelectNum() - item.getSelectNum() / FLOOR_COLOR.length * FLOOR_COLOR.length]);
                holder.meeting_option_room.setText(item.getText());
                holder.meeting_option_room.setVisibility(View.VISIBLE);
                break;
        }
        // The tinted drawable is built on every bind, and only selected rows use it.
        drawable = tintDrawable(context.getResources().getDrawable(R.drawable.bg_round_rect_vector), colorStateList);
        // Unselected rows clear the background so a recycled row does not keep a selected look.
        // setBackground exists from API 16 (JELLY_BEAN), and older devices use
        // setBackgroundDrawable.
        if (item.isSelect()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.meeting_single_option.setBackground(drawable);
            } else {
                holder.meeting_single_option.setBackgroundDrawable(drawable);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.meeting_single_option.setBackground(null);
            } else {
                holder.meeting_single_option.setBackgroundDrawable(null);
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    private Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // Wrapping lets DrawableCompat apply the tint list on older API levels as well.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }
}
