/*
 * Renders a list of WorkAttendanceInfo records as table-like attendance rows, with each record's
 * type field doubling as its view type. getAdapterItemViewType returns that type,
 * onCreateViewHolder picks a label holder or a base item holder from it, and onBindViewHolder
 * fills the holder. Content rows (types 2 and 3) are rebuilt in code on every bind as a horizontal
 * four-column strip of date, start time, end time and result, followed by a one-pixel divider.
 * Type 3 rows use a tinted background, primary-colored text and the dp40 minimum height instead of
 * dp35. Type 4 rows show a full-width no-data label.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.gardevik.api.db.bean.WorkAttendanceInfo;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalBaseItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;

import java.util.ArrayList;

public class WorkAttendanceAdapter extends AbsBaseAdapter<ArrayList<WorkAttendanceInfo>, AbsBaseViewHolder> {

    /**
     * The listeners handed to the base adapter reappear as itemClickListener and
     * itemLongClickListener when holders are created below.
     */
    public WorkAttendanceAdapter(Context mContext, ArrayList<WorkAttendanceInfo> data, AbsBaseViewHolder.OnItemClickListener clickListener, AbsBaseViewHolder.OnItemLongClickListener longClickListener) {
        super(mContext, data, clickListener, longClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // 1: header label, 4: no data, 2: content item, 3: highlighted content item
        if (viewType == 1 || viewType == 4) {
            // Header and no-data rows share the item_label layout; the no-data text is only set
            // later in onBindViewHolder.
            return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener, itemLongClickListener);
        } else if (viewType == 2 || viewType == 3) {
            // Both content types share one layout, so their different look comes entirely from
            // styling applied at bind time.
            return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout, parent, false), itemClickListener, itemLongClickListener);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        // The record's type drives the branch below and must match the view type the holder was
        // created for, because the casts to GlobalBaseItemHolder and ItemLabelHolder rely on it.
        WorkAttendanceInfo item = data.get(position);
        holder.setData(item);
        if (item.type == 3 || item.type == 2) {
            GlobalBaseItemHolder globalBaseItemHolder = (GlobalBaseItemHolder) holder;
            // Holders are recycled, so the generated row and divider are cleared before
            // rebuilding; without this each bind would append another row and divider.
            globalBaseItemHolder.content_layout.removeAllViews();

            //外部布局参数
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            //创建内部横向布局
            LinearLayoutCompat item_layout = new LinearLayoutCompat(context);
            item_layout.setOrientation(LinearLayoutCompat.HORIZONTAL);//设置水平方向
            item_layout.setDividerDrawable(context.getResources().getDrawable(R.drawable.divider_vertical_bg_1px));
            // A weight sum of 4 matches the column weights set in the loop (1.2 + 0.8 + 0.8 +
            // 1.2), so the date and result columns get 30% of the width each and the two time
            // columns 20% each.
            item_layout.setWeightSum(4);
            item_layout.setGravity(Gravity.CENTER_VERTICAL);
            globalBaseItemHolder.content_layout.addView(item_layout, params);

            // A full-width view one pixel high, added after the row, acts as the horizontal
            // separator between rows.
            params = new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, 1);
            AppCompatImageView divider = new AppCompatImageView(context);
            divider.setBackgroundResource(R.color.color_E4E4E4);
            globalBaseItemHolder.content_layout.addView(divider, params);

            // Highlighted rows hide the vertical dividers between columns, while ordinary rows
            // show them only between children, not at the edges.
            if (item.type == 3) {
                item_layout.setBackgroundResource(R.color.color_DBF1FF);
                item_layout.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_NONE);
            } else {
                item_layout.setBackgroundResource(R.color.white);
                item_layout.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
            }


            // Builds exactly four columns in order: date, start time, end time, result; j selects
            // both the width weight and the content.
            for (int j = 0; j < 4; j++) {
                LinearLayoutCompat.LayoutParams text_params;
                if (j == 0 || j == 3) {
                    text_params = new LinearLayoutCompat.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.2f);
                } else {
                    text_params = new LinearLayoutCompat.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.8f);
                }

                AppCompatTextView app_text = new AppCompatTextView(context);
                app_text.setLayoutParams(text_params);
                app_text.setGravity(Gravity.CENTER);
                // A plain number passed to setTextSize is taken in scaled pixels.
                app_text.setTextSize(14);

                // This sets the base colour for the row type; the result column may override it
                // below, depending on final_status.
                if (item.type == 3) {
                    app_text.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    app_text.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.dp40));
                } else {
                    app_text.setTextColor(context.getResources().getColor(R.color.color_444444));
                    app_text.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.dp35));
                }

                switch (j) {
                    case 0:
                        // Reformats the yyyy-MM-dd attendance date into month-day form, then
                        // appends a short weekday mapped from the full weekday name.
                        String time_text = TimeUtils.FormatTime(item.att_date, "yyyy-MM-dd", "MM月dd日");
                        switch (item.day_ofweek) {
                            case "星期一":
                                time_text += " 周一";
                                break;
                            case "星期二":
                                time_text += " 周二";
                                break;
                            case "星期三":
                                time_text += " 周三";
                                break;
                            case "星期四":
                                time_text += " 周四";
                                break;
                            case "星期五":
                                time_text += " 周五";
                                break;
                            case "星期六":
                                time_text += " 周六";

                                break;
                            case "星期天":
                                time_text += " 周日";
                                break;
                            default:
                                // Unmapped weekday text is appended without a leading space, so
                                // the two-character span below covers whatever its last two
                                // characters happen to be.
                                time_text += item.day_ofweek;
                                break;
                        }
                        // The last two characters, which are the short weekday in the mapped
                        // cases, are tinted per row type, drawn at 9dp and raised as superscript;
                        // for example "星期三" appends " 周三" and only "周三" is styled.
                        SpannableStringBuilder timeBuilder = new SpannableStringBuilder(time_text);
                        if (item.type == 3) {
                            timeBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), time_text.length() - 2, time_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            timeBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_555555)), time_text.length() - 2, time_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        timeBuilder.setSpan(new AbsoluteSizeSpan(9, true), time_text.length() - 2, time_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        timeBuilder.setSpan(new SuperscriptSpan(), time_text.length() - 2, time_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        app_text.setText(timeBuilder);
                        break;
                    case 1:
                        // The row at adapter position 1 shows start_time unformatted. Every other
                        // row trims HH:mm:ss to HH:mm and shows 无 when formatting yields an empty
                        // string.
                        if (position == 1) {
                            app_text.setText(item.start_time);
                        } else {
                            String first_text = TimeUtils.FormatTime(item.start_time, "HH:mm:ss", "HH:mm");
                            if (TextUtils.isEmpty(first_text)) {
                                first_text = "无";
                            }
                            app_text.setText(first_text);
                        }
                        break;
                    case 2:
                        // The same rule as the start column, applied to end_time.
                        if (position == 1) {
                            app_text.setText(item.end_time);
                        } else {
                            String second_text = TimeUtils.FormatTime(item.end_time, "HH:mm:ss", "HH:mm");
                            if (TextUtils.isEmpty(second_text)) {
                                second_text = "无";
                            }
                            app_text.setText(second_text);
                        }
                        break;
                    case 3:
                        // A non-empty final_status restyles the result text: "1" uses color_444444
                        // and "2" uses color_FD6F5C with an underline. setFlags replaces all paint
                        // flags, so anti-aliasing is set again alongside the underline. Other
                        // status values keep the row colour.
                        if (!TextUtils.isEmpty(item.final_status)) {
                            switch (item.final_status) {
                                case "1":
                                    app_text.setTextColor(context.getResources().getColor(R.color.color_444444));
                                    app_text.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                                    break;
                                case "2":
                                    app_text.setTextColor(context.getResources().getColor(R.color.color_FD6F5C));
                                    app_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                    break;
                            }
                            if (!TextUtils.isEmpty(item.final_result)) {
                                // Double line breaks are stripped from the result before display,
                                // and an empty result clears the column text.
                                String sec_text = item.final_result.replaceAll("\n\n", "");
                                app_text.setText(sec_text);
                            } else {
                                app_text.setText("");
                            }
                        } else {
                            // Without a status, final_result is shown exactly as stored.
                            app_text.setText(item.final_result);
                        }
                        break;
                }
                item_layout.addView(app_text);
            }

        } else if (item.type == 4) {
            ItemLabelHolder labelHolder = (ItemLabelHolder) holder;
            // The label is widened to the parent's width so that the no-data message spans the
            // whole row.
            RelativeLayout.LayoutParams labelparams = (RelativeLayout.LayoutParams) labelHolder.label.getLayoutParams();
            labelparams.width = LayoutParams.MATCH_PARENT;
            labelHolder.label.setText("无数据");
        }

    }

    /**
     * Using the record's own type as the view type lets the data list decide which holder
     * onCreateViewHolder builds for each position.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        // 根据data的不同 return 不同的类型； 一系列的类型封装在一个实体里。
        return data.get(position).type;
    }
}
