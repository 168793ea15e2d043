/*
 * Shows one row per booking: it inflates item_ordering_list rows into OrderingListItemHolder and
 * fills each row's text views from the BookingInfo at that position. The click and long-click
 * listeners are passed through to the holder.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.BookingInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.OrderingListItemHolder;

import java.util.ArrayList;

public class OrderingListAdapter extends AbsBaseAdapter<ArrayList<BookingInfo>, OrderingListItemHolder> {

    public OrderingListAdapter(Context context, ArrayList<BookingInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public OrderingListItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean lastPosition) {
        return new OrderingListItemHolder(inflater.inflate(R.layout.item_ordering_list, parent, false),
                itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(OrderingListItemHolder itemHolder, int position, boolean lastPosition) {
        BookingInfo info = data.get(position);
        itemHolder.setData(info);
        // Each line is a fixed label followed by the raw field value, with no formatting of times
        // or amounts.
        itemHolder.time.setText("订餐时间：" + info.delivery_time);
        itemHolder.address.setText("送餐地址：" + info.spare_field1);
        itemHolder.count.setText("送餐份数：" + info.order_count + "份");
        itemHolder.price.setText("订餐总金额：" + info.order_money + "元");
        itemHolder.statue.setText("订单状态：" + info.order_status);
        // The level shown is total money divided by portion count, e.g. an order of 300 for 10
        // portions shows 30.
        itemHolder.level.setText("团餐级别：" + info.order_money / info.order_count);
        itemHolder.date.setText("下单日期：" + info.order_time);
    }
}
