/*
 * Renders report rows as label lines, a column header, or table rows whose cells are built at bind
 * time. Each row's own type picks the holder: 3, 7 and 8 give label rows, 6 the header, and every
 * other value a detail row. The type set through setType then chooses which ReportDetailItemInfo
 * fields fill the detail cells and how wide the columns are. Header and detail rows share one
 * weight rule, so their columns line up.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.gardevik.api.db.bean.ReportDetailItemInfo;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ReportDetailHeaderHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ReportDetailNewItemHolder;

import java.text.NumberFormat;
import java.util.ArrayList;

public class ReportDetailAdapter extends AbsBaseAdapter<ArrayList<ReportDetailItemInfo>, AbsBaseViewHolder>{
    /**
     * Chooses the detail column set and the weight rule shared by header and cells. Left at 0 it
     * matches no case: detail rows stay empty and every column weighs 1. Set it before rows are
     * bound.
     */
    private int type;
    public ReportDetailAdapter(Context context, ArrayList<ReportDetailItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Types 2 and 4 build the same detail holder as the fallback, so an unlisted type still gets a
     * detail row rather than null.
     */
    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        if(viewType == 2){
            return new ReportDetailNewItemHolder(inflater.inflate(R.layout.item_report_detail_new,parent,false),itemClickListener,itemLongClickListener);
        }else if(viewType == 3){
            return new ItemLabelHolder(inflater.inflate(R.layout.item_label,parent,false),itemClickListener,itemLongClickListener);
        }else if(viewType == 4){
            return new ReportDetailNewItemHolder(inflater.inflate(R.layout.item_report_detail_new,parent,false),itemClickListener,itemLongClickListener);
        }else if(viewType == 7){
            return new ItemLabelHolder(inflater.inflate(R.layout.item_label,parent,false),itemClickListener,itemLongClickListener);
        }else if(viewType == 8){
            return new ItemLabelHolder(inflater.inflate(R.layout.item_label,parent,false),itemClickListener,itemLongClickListener);
        }else if(viewType == 6){
            return new ReportDetailHeaderHolder(inflater.inflate(R.layout.header_report,parent,false),itemClickListener,itemLongClickListener);
        }
        return new ReportDetailNewItemHolder(inflater.inflate(R.layout.item_report_detail_new,parent,false),itemClickListener,itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        ReportDetailItemInfo info = data.get(position);
        holder.setData(info);
        NumberFormat percent = NumberFormat.getPercentInstance();
        if(holder instanceof ItemLabelHolder){
            ItemLabelHolder itemLabelHolder = (ItemLabelHolder) holder;
            itemLabelHolder.label.setText(info.label);
            // Types 7, 8 and 3 are separate view types, so holders are recycled only within one
            // type and these per-type settings need no reset.
            itemLabelHolder.label.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
            if(info.type == 7) {
                itemLabelHolder.label.setGravity(Gravity.CENTER);
                itemLabelHolder.itemView.setBackgroundResource(R.color.white);
            }else if(info.type == 8){
                itemLabelHolder.label.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                itemLabelHolder.itemView.setBackgroundResource(R.color.white);
                itemLabelHolder.label.setTextSize(14);
            }else if(info.type == 3){
                itemLabelHolder.label.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
        }else if(holder instanceof ReportDetailHeaderHolder){
            ReportDetailHeaderHolder headerHolder = (ReportDetailHeaderHolder) holder;
            // Header cells are rebuilt on each bind, so the container is cleared first, then gets
            // one centered cell per entry in info.labels.
            headerHolder.content.removeAllViews();
            for (int i = 0;i<info.labels.length;i++){
                String label = info.labels[i];
                AppCompatTextView textView = new AppCompatTextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                // Under type 4 the first column weighs 1.5 and the rest 1, as in addDetail. With
                // four labels the first gets 1.5 of 4.5, a third of the width.
                switch (type){
                    case 4:
                        if(i==0){
                            params.weight = 1.5f;
                        }else {
                            params.weight = 1;
                        }
                        break;
                    default:
                        params.weight = 1;
                        break;
                }
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(context.getResources().getColor(R.color.black));
                textView.setTextSize(14);
                textView.setText(label);
                headerHolder.content.addView(textView,params);
            }
        }else {
            ReportDetailNewItemHolder detailItemHolder = (ReportDetailNewItemHolder) holder;
            // Detail rows likewise start empty, with a vertical divider drawn between cells.
            detailItemHolder.item_layout.removeAllViews();
            detailItemHolder.item_layout.setBackgroundResource(R.color.white);
            detailItemHolder.item_layout.setDividerDrawable(context.getResources().getDrawable(R.drawable.divider_vertical_bg_1px));
            detailItemHolder.item_layout.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
            switch (type){
                case 1:
                    addDetail(detailItemHolder,info.order_num_date,info.customer_name,info.num);
                    break;
                case 2:
                    addDetail(detailItemHolder,info.date_wid,info.action_num,info.accnt_num);
                    break;
                case 3:
                case 11:
                case 12:
                    addDetail(detailItemHolder,info.date_wid,info.num);
                    break;
                case 4:
                    addDetail(detailItemHolder,info.sales_name,info.num,String.valueOf(info.ranking),info.ytd_num);
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 13:
                case 14:
                case 24:
                case 25:
                case 26:
                    addDetail(detailItemHolder,info.sales_name,info.num,String.valueOf(info.ranking));
                    break;
                case 10:
                    addDetail(detailItemHolder,info.customer_name,info.over_due_num);
                    break;
                case 15:
                    // Type 15 adds a third, date cell only when install_dt is non-empty; otherwise
                    // the row has two cells. The date goes from a seconds-precision timestamp
                    // without zone to year-month-day.
                    if(TextUtils.isEmpty(info.install_dt)){
                        addDetail(detailItemHolder,info.lock_num,info.prod_node_num);
                    }else {
                        addDetail(detailItemHolder,info.lock_num,info.prod_node_num,TimeUtils.FormatTime(info.install_dt,"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd"));
                    }
                    break;
                case 16:
                    addDetail(detailItemHolder,info.agree_amount,info.inv_amount,info.paid_amount);
                    break;
                case 17:
                    addDetail(detailItemHolder,info.current_year_amount,info.last_year_amount,info.total_amount);
                    break;
                case 18:
                case 21:
                case 27:
                    // Rates are fractions shown as percentages with two decimals: wcl 0.1234
                    // becomes "12.34%". String.format uses the default locale, which sets the
                    // decimal separator.
                    addDetail(detailItemHolder,info.branch,info.num,String.format("%.2f", info.wcl * 100) + "%");
                    break;
                case 19:
                case 22:
                case 28:
                    addDetail(detailItemHolder,info.branch,info.num,String.format("%.2f", info.wcl * 100) + "%",String.valueOf(info.wcl_rank));
                    break;
                case 20:
                case 23:
                case 29:
                    addDetail(detailItemHolder,info.branch,info.num,String.valueOf(info.ranking));
                    break;
                case 30:
                case 31:
                    addDetail(detailItemHolder,info.branch,String.format("%.2f", info.kswcl * 100) + "%"
                            ,String.format("%.2f", info.kpwcl * 100) + "%"
                            ,String.format("%.2f", info.sswcl * 100) + "%");
                    break;
                // Any other type adds no cells, leaving a blank white row.
                default:
                    break;
            }
        }
    }

    /**
     * Adds one centered 14sp black cell per argument, in order, so the column count equals the
     * argument count. Weights follow the same type-4 rule as the header.
     */
    private void addDetail(ReportDetailNewItemHolder holder,CharSequence... content){
        for (int i = 0;i<content.length;i++){
            CharSequence text = content[i];
            AppCompatTextView textView = new AppCompatTextView(context);
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(0, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
            switch (type){
                case 4:
                    if(i==0){
                        params.weight = 1.5f;
                    }else {
                        params.weight = 1;
                    }
                    break;
                default:
                    params.weight = 1;
                    break;
            }
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(context.getResources().getColor(R.color.black));
            textView.setTextSize(14);
            textView.setText(text);
            holder.item_layout.addView(textView,params);
        }
    }

    /**
     * Uses the row's own type. If the lookup throws, for example on an out-of-range position or a
     * null entry, the trace is printed and the base adapter's type is returned.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        try {
            return data.get(position).type;
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.getAdapterItemViewType(position);
    }
}
