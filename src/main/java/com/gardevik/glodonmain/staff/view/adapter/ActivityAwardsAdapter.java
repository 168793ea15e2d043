/*
 * Shows an activity's award levels as rows, with the first row styled as a heading, and lets the
 * user reveal the project names won at each level. Each bind first resets a reused holder to the
 * plain row style and then restyles row 0. The content area gets one inflated line per project
 * only when the row's isOpen flag is set. Tapping a row's hide view marks it open, records the
 * activity id and award level through AwardsDao, and rebinds the whole list, so setActivity_id
 * must be called before any tap for the record to carry an id.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.AwardsInfo;
import com.gardevik.api.db.bean.AwardsResultInfo;
import com.gardevik.api.db.dao.AwardsDao;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.ActivityAwardsItemHolder;

import java.util.ArrayList;

public class ActivityAwardsAdapter extends AbsBaseAdapter<ArrayList<AwardsResultInfo>, ActivityAwardsItemHolder> implements View.OnClickListener {

    /**
     * Used only to be copied into each AwardsInfo written on a reveal tap; it stays null until
     * setActivity_id is called.
     */
    private String activity_id;

    public ActivityAwardsAdapter(Context context, ArrayList<AwardsResultInfo> mData, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, mData, itemClickListener, itemLongClickListener);
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    @Override
    public ActivityAwardsItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        return new ActivityAwardsItemHolder(inflater.inflate(R.layout.item_activity_award, viewGroup, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ActivityAwardsItemHolder holder, int position, boolean isItem) {
        AwardsResultInfo info = data.get(position);
        holder.setData(info);
        // The plain-row style is applied first because holders are reused, and a holder last used
        // for row 0 would otherwise keep its heading size, colour and gravity.
        holder.label.setTextSize(16);
        holder.label.setMinHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp30));
        holder.label.setTextColor(context.getResources().getColor(R.color.color_787878));
        holder.label.setGravity(Gravity.CENTER_VERTICAL);
        holder.divider.setVisibility(View.VISIBLE);
        // Cleared on every bind so that project lines added for an earlier item do not stay in a
        // reused holder.
        holder.content_layout.removeAllViews();
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
            holder.label.setTextSize(20);
            holder.label.setTextColor(context.getResources().getColor(R.color.black));
            holder.label.setMinHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp80));
            holder.label.setGravity(Gravity.CENTER);
            holder.content_layout.removeAllViews();
        }
        // Adds one line per project, in list order; an open row with an empty project list shows
        // nothing below its label.
        if (info.isOpen) {
            holder.content_layout.removeAllViews();
            LinearLayout item;
            AppCompatTextView textView;
            for (AwardsResultInfo.AwardsProjectInfo projectInfo : info.projects) {
                item = (LinearLayout) inflater.inflate(R.layout.item_activity_award_answer, holder.content_layout, false);
                textView = (AppCompatTextView) item.findViewById(R.id.item_answer);
                textView.setText(projectInfo.project_name);
                textView.setBackgroundResource(R.color.transparent);
                holder.content_layout.addView(item);
            }
        }
        // The tag carries the row's item to onClick, which reads it back from the clicked view
        // instead of looking it up by position.
        holder.hide.setTag(info);
        holder.hide.setOnClickListener(this);
        holder.label.setText(info.award_level);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The type field sets the view type, but onCreateViewHolder ignores it, so every row uses
        // the same layout.
        return data.get(position).type;
    }

    @Override
    public void onClick(View v) {
        AwardsResultInfo info = (AwardsResultInfo) v.getTag();
        // With no projects the row stays closed and a short toast is shown instead. Otherwise
        // isOpen is set on the item itself, so later binds keep the row expanded.
        if (info.projects.size() > 0) {
            info.isOpen = true;
            AwardsInfo awardsInfo = new AwardsInfo();
            awardsInfo.activity_id = activity_id;
            awardsInfo.award_level = info.award_level;
            AwardsDao.insert(context, awardsInfo);
            // Rebinds every row, so the tapped row now takes the isOpen branch in onBindViewHolder
            // and inflates its project lines.
            notifyDataSetChanged();
        } else {
            GardeVikToast.getInstance().makeText(context, "暂未开奖", Toast.LENGTH_SHORT).show();
        }
    }
}
