/*
 * Binds each LogisticsInfo into a LogisticsListItemHolder as a block of five label and value rows,
 * built in code on every bind. onCreateViewHolder inflates item_logistics and passes the shared
 * click listeners to the holder. onBindViewHolder then fills the holder's content_layout with rows
 * taken, in order, from getOrder_num, getKd_num, getFhsq_code, getStatucd and getWp. The status
 * value is colored according to its exact text.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.LogisticsInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.LogisticsListItemHolder;

import java.util.ArrayList;

public class LogisticsListAdapter extends AbsBaseAdapter<ArrayList<LogisticsInfo>, LogisticsListItemHolder> {
    public LogisticsListAdapter(Context context, ArrayList<LogisticsInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public LogisticsListItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new LogisticsListItemHolder(inflater.inflate(R.layout.item_logistics, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(LogisticsListItemHolder holder, int position, boolean isItem) {
        LogisticsInfo info = data.get(position);
        holder.setData(info);
        // The arrow is tinted again on each bind, drawing ic_right_arrows in colorPrimary.
        DrawableTintUtils.setImageTintList(holder.arrow, R.drawable.ic_right_arrows, R.color.colorPrimary);
        // Holders are recycled, so the rows from the previous bind are removed first. Without
        // this, each rebind would add five more rows under the old ones.
        holder.content_layout.removeAllViews();
        // One pass builds one row. The counter i selects that row's label and value in the switch
        // below, so the loop bound must match the switch's cases 0 to 4.
        for (int i = 0; i < 5; i++) {
            LinearLayout item_layout = new LinearLayout(context);
            item_layout.setOrientation(LinearLayout.HORIZONTAL);
            AppCompatTextView title = new AppCompatTextView(context);
            title.setTextSize(14);
            title.setTextColor(context.getResources().getColor(R.color.color_666666));
            AppCompatTextView value = new AppCompatTextView(context);
            value.setTextSize(14);
            value.setTextColor(context.getResources().getColor(R.color.color_333333));
            // The value is kept to one line and cut with an ellipsis at the end, so a long value
            // is truncated rather than wrapped.
            value.setSingleLine(true);
            value.setEllipsize(TextUtils.TruncateAt.END);
            switch (i) {
                case 0:
                    title.setText("订单编号");
                    value.setText(info.getOrder_num());
                    break;
                case 1:
                    title.setText("物流单号");
                    value.setText(info.getKd_num());
                    break;
                case 2:
                    title.setText("发货申请编号");
                    value.setText(info.getFhsq_code());
                    break;
                case 3:
                    title.setText("发货状态");
                    value.setText(info.getStatucd());
                    // status text is colored by delivery state
                    switch (info.getStatucd()) {
                        case "未签收":
                            value.setTextColor(context.getResources().getColor(R.color.color_FEBE57));
                            break;
                        case "已签收":
                            value.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                            break;
                        case "已收货":
                            value.setTextColor(context.getResources().getColor(R.color.color_18C628));
                            break;
                        // Any status text other than the three literals above keeps the normal
                        // dark value color.
                        default:
                            value.setTextColor(context.getResources().getColor(R.color.color_333333));
                            break;
                    }
                    break;
                case 4:
                    title.setText("发货商品清单");
                    // Only this last row darkens its label, to the same color the values use.
                    title.setTextColor(context.getResources().getColor(R.color.color_333333));
                    value.setText(info.getWp());
                    break;
                default:
                    break;
            }
            // A width of 0 with weights splits the row 1 : 1.5, giving the label 40% and the value
            // 60% of the width. On a 500 px row that is 200 px and 300 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            item_layout.addView(title, params);
            // A fresh params object is made for each child because addView keeps the instance it
            // is given. Changing the first object's weight would also change the label's layout.
            params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1.5f;
            item_layout.addView(value, params);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each row gets dp6 above and below, so neighbouring rows are separated by both
            // margins.
            params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp6),
                    0, context.getResources().getDimensionPixelSize(R.dimen.dp6));
            holder.content_layout.addView(item_layout, params);
        }
    }
}
