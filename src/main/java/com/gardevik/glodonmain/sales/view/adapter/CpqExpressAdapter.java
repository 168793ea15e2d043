/*
 * Shows logistics route records as a vertical timeline. Position 0 is highlighted: it gets a dp20
 * top margin, dark text and the plain icon variant, while every later row gets gray text and the
 * matching _finish icon. The status text is the record's accept address followed by a label chosen
 * by the first character of its opcode.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.LogisticsRouteInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CpqExpressItemHolder;

import java.util.ArrayList;

/**
 * description: 快递物流列表适配器
 */
public class CpqExpressAdapter extends AbsBaseAdapter<ArrayList<LogisticsRouteInfo>, CpqExpressItemHolder> {

    public CpqExpressAdapter(Context context, ArrayList<LogisticsRouteInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public CpqExpressItemHolder onCreateViewHolder(ViewGroup root, int viewType, boolean isItem) {
        return new CpqExpressItemHolder(inflater.inflate(R.layout.item_express, root, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CpqExpressItemHolder holder, int position, boolean isItem) {
        LogisticsRouteInfo info = data.get(position);
        holder.setData(info);
        // The margins are set on both branches, so a holder reused away from position 0 loses the
        // top margin it was given there.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.layout.getLayoutParams();
        if (position == 0) {
            params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp20), 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        String status = info.getAccept_address();
        // An opcode starting with "8" gets " 签收", one starting with "5" gets " 收件", and anything
        // else gets " 运输中". For example, opcode "50" appends " 收件". getOpcode must be non-null,
        // and a null address is joined as the text null.
        if (info.getOpcode().startsWith("8")) {
            status += " 签收";
            if (position == 0) {
                holder.icon.setImageResource(R.mipmap.ic_express_sign);
            } else {
                holder.icon.setImageResource(R.mipmap.ic_express_sign_finish);
            }
        } else if (info.getOpcode().startsWith("5")) {
            status += " 收件";
            if (position == 0) {
                holder.icon.setImageResource(R.mipmap.ic_express_collect);
            } else {
                holder.icon.setImageResource(R.mipmap.ic_express_collect_finish);
            }
        } else {
            status += " 运输中";
            if (position == 0) {
                holder.icon.setImageResource(R.mipmap.ic_express_transport);
            } else {
                holder.icon.setImageResource(R.mipmap.ic_express_transport_finish);
            }
        }
        // Only the first row uses dark text; every other row is grayed, as is the icon choice
        // above.
        if (position == 0) {
            holder.status.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.detail.setTextColor(context.getResources().getColor(R.color.color_333333));
        } else {
            holder.status.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.detail.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
        holder.status.setText(status);
        holder.detail.setText(info.getRemark());
        holder.time.setText(info.getAccept_time());
    }
}
