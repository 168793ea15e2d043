/*
 * Shows a report's detail as one list that mixes three row kinds: a header with the user's ranking
 * and amount, plain text labels, and rows of up to three columns. getAdapterItemViewType returns
 * each ReportDetailItemInfo's own type field. onCreateViewHolder turns type 3 into a label, 6 into
 * a header and anything else into a column row, and onBindViewHolder chooses its styling by
 * checking which holder class it was given. Column rows read the type again to choose between a
 * highlighted row (1), a wider third column (5) or the default look.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.gardevik.api.db.bean.ReportDetailItemInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;
import com.gardevik.glodonmain.sales.view.viewholder.MineReportDetailHeaderHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ReportDetailItemHolder;

import java.util.ArrayList;

public class MineReportDetailAdapter extends AbsBaseAdapter<ArrayList<ReportDetailItemInfo>, AbsBaseViewHolder> {

    public MineReportDetailAdapter(Context context, ArrayList<ReportDetailItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);

    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem) {
        // Type 3 picks the label layout and 6 the header. Every other value, including 1, 5 and
        // any fallback from getAdapterItemViewType, falls through to the column row.
        if (viewType == 3) {
            View layout = inflater.inflate(R.layout.item_label, parent, false);
            return new ItemLabelHolder(layout, itemClickListener, itemLongClickListener);
        } else if (viewType == 6) {
            View layout = inflater.inflate(R.layout.header_mine_report, parent, false);
            return new MineReportDetailHeaderHolder(layout, itemClickListener, itemLongClickListener);
        }
        View layout = inflater.inflate(R.layout.item_report_detail, parent, false);
        return new ReportDetailItemHolder(layout, itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position,boolean isItem) {
        ReportDetailItemInfo info = data.get(position);
        if (holder instanceof ReportDetailItemHolder && info != null) {
            ReportDetailItemHolder reportDetailItemHolder = (ReportDetailItemHolder) holder;
            reportDetailItemHolder.setData(info);
            // The default look is restored first: white background, all three columns visible in
            // color_666666, and 1px vertical dividers between them. The type branches below then
            // only override what differs.
            reportDetailItemHolder.item_layout.setBackgroundResource(R.color.white);
            reportDetailItemHolder.col1.setVisibility(View.VISIBLE);
            reportDetailItemHolder.col2.setVisibility(View.VISIBLE);
            reportDetailItemHolder.col3.setVisibility(View.VISIBLE);
            reportDetailItemHolder.col1.setTextColor(context.getResources().getColor(R.color.color_666666));
            reportDetailItemHolder.col2.setTextColor(context.getResources().getColor(R.color.color_666666));
            reportDetailItemHolder.col3.setTextColor(context.getResources().getColor(R.color.color_666666));
            reportDetailItemHolder.item_layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);//每个区域之间设置分割
            reportDetailItemHolder.item_layout.setDividerDrawable(context.getResources().getDrawable(R.drawable.divider_vertical_bg_1px));
            // Type 1 rows drop the dividers and use a color_DBF1FF background with black text.
            if (info.type == 1) {
                reportDetailItemHolder.item_layout.setBackgroundResource(R.color.color_DBF1FF);
                reportDetailItemHolder.item_layout.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                reportDetailItemHolder.col1.setTextColor(context.getResources().getColor(R.color.black));
                reportDetailItemHolder.col2.setTextColor(context.getResources().getColor(R.color.black));
                reportDetailItemHolder.col3.setTextColor(context.getResources().getColor(R.color.black));
            } else if (info.type == 5) {
                LinearLayoutCompat.LayoutParams params1 = (LinearLayoutCompat.LayoutParams) reportDetailItemHolder.col1.getLayoutParams();
                params1.weight = 1;
                reportDetailItemHolder.col1.setLayoutParams(params1);
                params1 = (LinearLayoutCompat.LayoutParams) reportDetailItemHolder.col3_layout.getLayoutParams();
                params1.weight = 2;
                reportDetailItemHolder.col3_layout.setLayoutParams(params1);
            }
            // A null or empty column value hides that column with GONE, which removes it from the
            // layout instead of leaving a blank cell.
            if (!TextUtils.isEmpty(info.col1)) {
                reportDetailItemHolder.col1.setText(info.col1);
            } else {
                reportDetailItemHolder.col1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.col2)) {
                reportDetailItemHolder.col2.setText(info.col2);
            } else {
                reportDetailItemHolder.col2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.col3)) {
                reportDetailItemHolder.col3.setText(info.col3);
            } else {
                reportDetailItemHolder.col3.setVisibility(View.GONE);
            }

        } else if (holder instanceof ItemLabelHolder) {
            ItemLabelHolder itemLabelHolder = (ItemLabelHolder) holder;
            itemLabelHolder.setData(info);
            // Labels in this list never show the status text.
            itemLabelHolder.status.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemLabelHolder.label.getLayoutParams();
            // The two fixed messages "无数据" and "已加载全部数据" span the full width at a 22dp minimum
            // height with no margins. Any other name is a wrap-content heading with a 35dp minimum
            // height and a 12dp left margin.
            if ("无数据".equals(info.name) || "已加载全部数据".equals(info.name)) {
                itemLabelHolder.label.setMinHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp22));
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.setMargins(0, 0, 0, 0);
            } else {
                itemLabelHolder.label.setMinHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp35));
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            }
            // The params object is changed in place, and setting it back makes the view lay out
            // again with the new width and margins.
            itemLabelHolder.label.setLayoutParams(params);
            itemLabelHolder.label.setText(info.name);
        } else if (holder instanceof MineReportDetailHeaderHolder) {
            // The header holder takes its ranking from col3 and its amount from col2.
            MineReportDetailHeaderHolder mineReportDetailHeaderHolder = (MineReportDetailHeaderHolder) holder;
            mineReportDetailHeaderHolder.setData(info);
            // The values are appended to fixed prefixes as they are, so a null col3 or col2 shows
            // as the text null.
            mineReportDetailHeaderHolder.ranking.setText("我的排行：" + info.col3);
            mineReportDetailHeaderHolder.value.setText("订单金额：" + info.col2);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Any failure reading the type, such as a position past the end or a null entry, is
        // printed, and the base class's view type is used instead. onCreateViewHolder then builds
        // a column row unless that value is 3 or 6.
        try {
            return data.get(position).type;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getAdapterItemViewType(position);
    }


}
