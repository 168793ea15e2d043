/*
 * Shows ItemInfo rows either as blank label rows (type 1) or as tappable title rows with a divider
 * and a tinted right arrow (type 2). The row's own type picks the holder, and binding then
 * branches on the holder's class.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;

import java.util.ArrayList;

public class ReportListAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>,AbsBaseViewHolder>{
    public ReportListAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Any type other than 1 or 2 yields null, so the data must contain only these two.
     */
    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        if(viewType == 1){
            return new ItemLabelHolder(inflater.inflate(R.layout.item_label,parent,false),itemClickListener,itemLongClickListener);
        }else if(viewType == 2){
            return new GlobalItemHolder(inflater.inflate(R.layout.item_layout,parent,false),itemClickListener,itemLongClickListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        ItemInfo info = data.get(position);
        holder.setData(info);
        if(holder instanceof ItemLabelHolder){
            ItemLabelHolder itemLabelHolder = (ItemLabelHolder) holder;
            itemLabelHolder.setData(info);
            // Both texts are cleared whatever the item holds, so label rows act as spacers: the
            // status view is visible but empty.
            itemLabelHolder.status.setVisibility(View.VISIBLE);
            itemLabelHolder.label.setText("");
            itemLabelHolder.status.setText("");
        }else {
            // Every title row gets the same background, padding, divider and arrow, so recycled
            // holders need no other reset; only the title comes from the item.
            GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
            itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            itemHolder.item_layout.setPadding(0,0,0,0);
            itemHolder.divider.setVisibility(View.VISIBLE);
            itemHolder.left_iv.setVisibility(View.GONE);
            itemHolder.right_iv.setVisibility(View.VISIBLE);
            DrawableTintUtils.setImageTintList(itemHolder.right_iv,R.drawable.ic_right_arrows,R.color.color_787878);
            itemHolder.title.setText(info.title);
        }
    }

    /**
     * Any exception from the lookup, such as an out-of-range position, is swallowed without
     * logging.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        try {
            return data.get(position).type;
        }catch (Exception e){
            // fall back to the default view type
        }
        return super.getAdapterItemViewType(position);
    }
}
