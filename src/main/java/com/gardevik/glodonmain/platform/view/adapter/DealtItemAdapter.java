/*
 * Binds one day's schedule entries into the shared field-row layout, showing the title, the
 * location and a start-end time range. Rows alternate white and light blue backgrounds, and a
 * meeting icon appears when sche_type is set. Each entry's start is built from the day's sche_date
 * and its own start_time. An entry whose start is already past is greyed out and marked isActivity
 * false, otherwise it is marked true, so binding also writes state back into the data.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.DateInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class DealtItemAdapter extends AbsBaseAdapter<ArrayList<DateInfo.DateInfoList>, GlobalItemHolder> {

    /**
     * Must be set before rows are bound, because it forms the date part of the yyyy-MM-dd HH:mm:ss
     * string parsed for each entry.
     */
    private String sche_date;

    public void setSche_date(String sche_date) {
        this.sche_date = sche_date;
    }

    public DealtItemAdapter(Context context, ArrayList<DateInfo.DateInfoList> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup viewGroup, int i, boolean isItem) {
        return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, viewGroup, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalItemHolder holder, int position, boolean isItem) {
        DateInfo.DateInfoList info = data.get(position);
        holder.setData(info);

        // Resets the shared layout's leftovers from other screens: no padding, no arrow, no
        // divider, and the time and subtitle areas visible.
        holder.item_layout.setPadding(0, 0, 0, 0);
        holder.right_iv.setVisibility(View.GONE);
        holder.divider.setVisibility(View.GONE);
        holder.title_right_tv.setVisibility(View.VISIBLE);
        holder.subtitle_layout.setVisibility(View.VISIBLE);

        holder.subtitle_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.title.setSingleLine(false);
        holder.title.setMaxLines(Integer.MAX_VALUE);
        holder.title.setTextSize(14);
        holder.title_right_tv.setTextSize(14);
        holder.subtitle_tv.setTextSize(12);

        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.left_iv.getLayoutParams();
        rl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        rl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.left_iv.setLayoutParams(rl);

        // The title stretches to fill the space left of the time range, with a dp10 gap, and can
        // wrap onto any number of lines.
        RelativeLayout.LayoutParams title_rl = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
        title_rl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        title_rl.addRule(RelativeLayout.LEFT_OF, holder.title_right_tv.getId());
        title_rl.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp10), 0);
        holder.title.setLayoutParams(title_rl);

        // Position 0 is white, position 1 is light blue, and so on. A past entry overwrites either
        // colour with grey below.
        if (position % 2 == 0) {
            holder.item_layout.setBackgroundResource(R.color.white);
        } else {
            holder.item_layout.setBackgroundColor(Color.parseColor("#EAF6FE"));
        }
        // A background resource of 0 clears the icon left over from a recycled row.
        if (info.sche_type != null) {
            holder.left_iv.setBackgroundResource(R.drawable.ic_meeting_icon);
        } else {
            holder.left_iv.setBackgroundResource(0);
        }

        // 已过开始时间的日程置灰
        try {
            // On ParseException only a stack trace is printed: the stripe colour stays, and
            // isActivity and the title colour are not set here.
            Date date = TimeUtils.getDate(sche_date + " " + info.start_time, "yyyy-MM-dd HH:mm:ss");
            if (date.before(new Date())) {
                info.isActivity = false;
                holder.item_layout.setBackgroundColor(Color.parseColor("#F4F4F4"));
                holder.title.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
                DrawableTintUtils.setBackgroundTintList(holder.left_iv, R.color.color_9A9A9A);
            } else {
                info.isActivity = true;
                holder.title.setTextColor(context.getResources().getColor(R.color.black));
                DrawableTintUtils.setBackgroundTintList(holder.left_iv, R.color.color_3CBEF5);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.title.setText(info.title);
        holder.subtitle_tv.setText(info.location);
        // Start and end times go through FormatTime with HH:mm:ss as the input pattern and HH:mm
        // as the output pattern, and are joined with a hyphen.
        holder.title_right_tv.setText(TimeUtils.FormatTime(info.start_time, "HH:mm:ss", "HH:mm") + "-" + TimeUtils.FormatTime(info.end_time, "HH:mm:ss", "HH:mm"));
    }
}
