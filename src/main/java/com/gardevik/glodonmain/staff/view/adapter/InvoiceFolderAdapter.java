/*
 * Lists invoice folder groups. Each data entry is a map whose first key names the grouping and
 * whose value is the list of groups under it. Binding hides the folder title, clears the content
 * container and inflates one child view per group. Each child shows the group's total amount,
 * invoice count and a title, and the last child hides its divider. Groups under the key fplx get
 * their title from a fixed code table; other keys show the title as it is.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.OcrInvoiceListInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.InvoiceFolderContentItemHolder;
import com.gardevik.glodonmain.staff.view.viewholder.InvoiceFolderItemHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class InvoiceFolderAdapter extends AbsBaseAdapter<ArrayList<HashMap<String, ArrayList<OcrInvoiceListInfo.groupClassify>>>, InvoiceFolderItemHolder> {

    public InvoiceFolderAdapter(Context context, ArrayList<HashMap<String, ArrayList<OcrInvoiceListInfo.groupClassify>>> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public InvoiceFolderItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new InvoiceFolderItemHolder(inflater.inflate(R.layout.item_invoice_folder, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(InvoiceFolderItemHolder invoiceFolderItemHolder, int position, boolean isItem) {
        HashMap<String, ArrayList<OcrInvoiceListInfo.groupClassify>> map = data.get(position);
        invoiceFolderItemHolder.setData(map);

        invoiceFolderItemHolder.content.removeAllViews();

        // Only the first key from the map's iterator is used. With more than one entry, that is
        // whichever key HashMap iteration yields first, and an empty map makes next() throw
        // NoSuchElementException.
        String key = map.keySet().iterator().next();

        invoiceFolderItemHolder.title.setVisibility(View.GONE);

        // A null or empty list leaves the content container empty.
        ArrayList<OcrInvoiceListInfo.groupClassify> info = map.get(key);
        if (null != info && info.size() > 0) {
            for (int i = 0; i < info.size(); i++) {
                OcrInvoiceListInfo.groupClassify group = info.get(i);
                // Children are inflated without a parent and added fresh on each bind, which is
                // why the container is cleared above. They get the adapter's click listeners.
                InvoiceFolderContentItemHolder itemHolder = new InvoiceFolderContentItemHolder(inflater.inflate(R.layout.item_invoice_folder_content, null, false), itemClickListener, itemLongClickListener);
                onBindChildViewHolder(itemHolder, group, key, i == (info.size() - 1));
                invoiceFolderItemHolder.content.addView(itemHolder.itemView);
            }
        }
    }

    /**
     * Sets the grouping key on the item before handing it to setData, so anything reading the item
     * later can tell which grouping it belongs to.
     */
    private void onBindChildViewHolder(InvoiceFolderContentItemHolder holder, OcrInvoiceListInfo.groupClassify item, String key, boolean islast) {

        item.setKey(key);
        holder.setData(item);

        holder.amount.setText(String.valueOf(item.getTotal_jshj()));
        // Example: total_fpzs of 3 shows 3张发票.
        holder.size.setText(item.getTotal_fpzs() + "张发票");

        // The codes listed below map to fixed labels. A code not in the switch leaves the title as
        // the inflated layout set it.
        if (key.equalsIgnoreCase("fplx")) {
            //分类
            switch (item.getTitle()) {
                case "01":
                    holder.title.setText("增值税专用发票");
                    break;
                case "03":
                    holder.title.setText("机动车销售统一发票");
                    break;
                case "04":
                    holder.title.setText("增值税普通发票");
                    break;
                case "10":
                    holder.title.setText("增值税普通发票(电子)");
                    break;
                case "11":
                    holder.title.setText("增值税普通发票(卷票)");
                    break;
                case "14":
                    holder.title.setText("增值税普通发票(通行费)");
                    break;
                case "15":
                    holder.title.setText("二手机动车销售统一发票");
                    break;
                case "20":
                    holder.title.setText("火车票");
                    break;
                case "21":
                    holder.title.setText("汽车客票");
                    break;
                case "22":
                    holder.title.setText("行程单");
                    break;
                case "23":
                    holder.title.setText("出租车发票");
                    break;
                case "24":
                    holder.title.setText("定额发票");
                    break;
                case "25":
                    holder.title.setText("船票");
                    break;
                case "26":
                    holder.title.setText("过路费");
                    break;
                case "27":
                    holder.title.setText("机打发票");
                    break;
                case "28":
                    holder.title.setText("其他发票");
                    break;
            }
        } else
        {
            holder.title.setText(item.getTitle());
        }

        // Only the last child hides its divider, so separators appear between children but not
        // after the final one.
        if (islast) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }
}
