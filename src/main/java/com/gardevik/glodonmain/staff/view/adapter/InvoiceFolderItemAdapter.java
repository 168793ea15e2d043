/*
 * Shows a checklist of ItemInfo entries using the invoice folder child layout. The title comes
 * from the item, amount and count are blanked, and the arrow image is switched to a checked or
 * unchecked box according to toggle.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.InvoiceFolderContentItemHolder;

import java.util.ArrayList;

public class InvoiceFolderItemAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, InvoiceFolderContentItemHolder> {

    public InvoiceFolderItemAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public InvoiceFolderContentItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new InvoiceFolderContentItemHolder(inflater.inflate(R.layout.item_invoice_folder_content, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(InvoiceFolderContentItemHolder holder, int position, boolean isItem) {
        ItemInfo info = data.get(position);
        holder.setData(info);

        holder.title.setText(info.title);
        // Amount and size are emptied on every bind, so only the title shows text in this list.
        holder.amount.setText("");
        holder.size.setText("");

        // toggle is read only at bind time, so after it changes the row shows the new state once
        // it is bound again.
        if (info.toggle) {
            holder.arrow.setImageResource(R.mipmap.checkbox_checked);
        } else {
            holder.arrow.setImageResource(R.mipmap.checkbox_uncheck);
        }
    }
}
