/*
 * Shows a shuttle-bus timetable in which each BusInfo's type selects the row layout. Type 1
 * becomes a label row showing first_station, and types 2 and 4 become three-column rows for shift,
 * departure time and station. getAdapterItemViewType feeds the type into onCreateViewHolder, and
 * onBindViewHolder branches on which holder it received. Three-column rows are reset to a default
 * style on each bind before type 2 rows are restyled, so recycled holders do not keep another
 * row's colours.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.gardevik.api.db.bean.BusInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ReportDetailItemHolder;

import java.util.ArrayList;

public class ShuttleBusAdapter extends AbsBaseAdapter<ArrayList<BusInfo>, AbsBaseViewHolder> {

    public ShuttleBusAdapter(Context context, ArrayList<BusInfo> tooLittleGoodsInfos, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, tooLittleGoodsInfos, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Maps the BusInfo type to a layout; types 1, 2 and 4 are the ones given a holder here.
        if (viewType == 1) {
            return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener, itemLongClickListener);
        } else if (viewType == 2 || viewType == 4) {
            return new ReportDetailItemHolder(inflater.inflate(R.layout.item_report_detail, parent, false), itemClickListener, itemLongClickListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder itemHolder, int position, boolean isItem) {
        BusInfo goodsInfo =  data.get(position);
        itemHolder.setData(goodsInfo);
        // Branching on the holder class rather than on type works because onCreateViewHolder ties
        // each holder class to its types.
        if (itemHolder instanceof ReportDetailItemHolder) {
            ReportDetailItemHolder reportDetailItemHolder = (ReportDetailItemHolder) itemHolder;
            reportDetailItemHolder.item_layout.setBackgroundResource(R.color.white);
            reportDetailItemHolder.col1.setVisibility(View.VISIBLE);
            reportDetailItemHolder.col2.setVisibility(View.VISIBLE);
            reportDetailItemHolder.col3.setVisibility(View.VISIBLE);
            reportDetailItemHolder.col1.setTextColor(context.getResources().getColor(R.color.color_666666));
            reportDetailItemHolder.col2.setTextColor(context.getResources().getColor(R.color.color_666666));
            reportDetailItemHolder.col3.setTextColor(context.getResources().getColor(R.color.color_666666));
            // Dividers between columns are the default; type 2 rows switch them off below.
            reportDetailItemHolder.item_layout.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
            reportDetailItemHolder.item_layout.setDividerDrawable(context.getResources().getDrawable(R.drawable.divider_vertical_bg_1px));
            LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) reportDetailItemHolder.col1.getLayoutParams();
            // Weights 1.2, 1 and 4 split the row so the station column gets 4 / 6.2, about 65% of
            // the width, shift about 19% and time about 16%.
            params.weight = 1.2f;
            reportDetailItemHolder.col1.setLayoutParams(params);
            params = (LinearLayoutCompat.LayoutParams) reportDetailItemHolder.col2.getLayoutParams();
            params.weight = 1f;
            reportDetailItemHolder.col2.setLayoutParams(params);
            params = (LinearLayoutCompat.LayoutParams) reportDetailItemHolder.col3_layout.getLayoutParams();
            params.weight = 4.0f;
            reportDetailItemHolder.col3_layout.setLayoutParams(params);
            // Type 2 rows get a light blue background, no dividers and black text instead of grey.
            if (goodsInfo.type == 2) {
                reportDetailItemHolder.item_layout.setBackgroundResource(R.color.color_DBF1FF);
                reportDetailItemHolder.item_layout.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_NONE);
                reportDetailItemHolder.col1.setTextColor(context.getResources().getColor(R.color.black));
                reportDetailItemHolder.col2.setTextColor(context.getResources().getColor(R.color.black));
                reportDetailItemHolder.col3.setTextColor(context.getResources().getColor(R.color.black));
            }
            // A null field hides its column entirely; since widths are weight-based, the remaining
            // visible columns share the freed space.
            if (goodsInfo.bus_shift != null) {
                reportDetailItemHolder.col1.setText(goodsInfo.bus_shift);
            } else {
                reportDetailItemHolder.col1.setVisibility(View.GONE);
            }
            if (goodsInfo.departure_time != null) {
                reportDetailItemHolder.col2.setText(goodsInfo.departure_time);
            } else {
                reportDetailItemHolder.col2.setVisibility(View.GONE);
            }
            if (goodsInfo.departure_station != null) {
                reportDetailItemHolder.col3.setText(goodsInfo.departure_station);
            } else {
                reportDetailItemHolder.col3.setVisibility(View.GONE);
            }
        } else {
            // Label rows hide the status view and show first_station as their text.
            ItemLabelHolder labelHolder = (ItemLabelHolder) itemHolder;
            labelHolder.setData(goodsInfo);
            labelHolder.status.setVisibility(View.GONE);
            labelHolder.label.setText(goodsInfo.first_station);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The type is used directly as the view type, so BusInfo.type values must match those
        // handled in onCreateViewHolder.
        BusInfo info = data.get(position);
        return info.type;
    }
}
