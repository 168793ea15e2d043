/*
 * Binds an invoice detail list that mixes ItemInfo rows (section labels and title/value fields)
 * with CrmInvoiceInfo rows (invoice product lines). getAdapterItemViewType reads each row's own
 * type number, and onCreateViewHolder maps that number to one of three holder layouts.
 * onBindViewHolder then branches on the holder's class and casts the row to the matching bean, so
 * the type stored in each row decides both the layout and the cast.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.CrmInvoiceInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CrmInvoiceDetailItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;

import java.util.ArrayList;

public class CrmInvoiceDetailAdapter extends AbsBaseAdapter<ArrayList<Object>, AbsBaseViewHolder> {
    public CrmInvoiceDetailAdapter(Context context, ArrayList<Object> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Types 1 and 3 share the label layout and differ only at bind time by whether the title
        // is empty; type 2 is a title/value field and type 4 an invoice line.
        if (viewType == 1 || viewType == 3) {
            return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener, itemLongClickListener);
        } else if (viewType == 2) {
            return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
        } else if (viewType == 4) {
            return new CrmInvoiceDetailItemHolder(inflater.inflate(R.layout.item_crm_invoice_detail, parent, false), itemClickListener, itemLongClickListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        Object object = data.get(position);
        holder.setData(object);
        // ItemInfo rows must carry types 1 to 3 and CrmInvoiceInfo rows type 4, because each
        // branch below casts the row according to the holder class, and a mismatch throws
        // ClassCastException.
        if (holder instanceof ItemLabelHolder) {
            ItemInfo info = (ItemInfo) object;
            ItemLabelHolder itemLabelHolder = (ItemLabelHolder) holder;
            // A titled label gets a dp4-wide colorPrimary bar and 13sp dark text on white; an
            // untitled one only hides the bar.
            if (!TextUtils.isEmpty(info.title)) {
                itemLabelHolder.icon.setVisibility(View.VISIBLE);
                itemLabelHolder.icon.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                itemLabelHolder.icon.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.dp4);
                itemLabelHolder.label.setText(info.title);
                itemLabelHolder.label.setTextSize(13);
                itemLabelHolder.label.setTextColor(context.getResources().getColor(R.color.color_333333));
                itemLabelHolder.layout.setBackgroundResource(R.drawable.bg_white);
            } else {
                itemLabelHolder.icon.setVisibility(View.GONE);
            }
        } else if (holder instanceof CrmInvoiceDetailItemHolder) {
            CrmInvoiceInfo info = (CrmInvoiceInfo) object;
            CrmInvoiceDetailItemHolder itemHolder = (CrmInvoiceDetailItemHolder) holder;
            // Each field is a fixed label prefix plus the getter value. Only the invoice number is
            // checked with TextUtils.isEmpty, so a null number shows blank instead of the text
            // null that concatenation would give.
            itemHolder.name.setText("产品名称：" + info.getInv_prod_name());
            itemHolder.num.setText("发票号：" + (TextUtils.isEmpty(info.getInvoice_num()) ? "" : info.getInvoice_num()));
            itemHolder.count.setText("数量：" + info.getQty());
            itemHolder.price.setText("金额：" + info.getPrice());
            // The percent sign is appended to the value as is, so a rate of 13 reads 13%.
            itemHolder.rate.setText("税率：" + info.getTax_rate() + "%");
        } else if (holder instanceof GlobalItemHolder) {
            ItemInfo info = (ItemInfo) object;
            GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
            itemHolder.left_iv.setVisibility(View.GONE);
            itemHolder.right_iv.setVisibility(View.GONE);
            itemHolder.info_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemHolder.title_right_tv.setVisibility(View.VISIBLE);
            itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            itemHolder.title_right_tv.setTextSize(14);
            itemHolder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            itemHolder.title_right_tv.setText(info.value);
            // info_layout sits left of right_iv with dp12 side padding, and title_right_tv sits
            // right of title with a dp12 left margin, so the value follows the title.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, itemHolder.right_iv.getId());
            itemHolder.info_layout.setLayoutParams(params);
            itemHolder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            params = (RelativeLayout.LayoutParams) itemHolder.title_right_tv.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.title.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            itemHolder.title_right_tv.setLayoutParams(params);
            itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            itemHolder.item_layout.setPadding(0, 0, 0, 0);
            itemHolder.divider.setVisibility(View.VISIBLE);
            itemHolder.title_right_tv.setHint(info.hint);
            itemHolder.title_right_tv.setText(info.value);
            // The last row drops its divider and gets the shadow background with dp10 bottom
            // padding. Both branches set all three properties, so a holder bound again for another
            // row keeps none of the previous look.
            if (info.last) {
                itemHolder.divider.setVisibility(View.GONE);
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                itemHolder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
            } else {
                itemHolder.divider.setVisibility(View.VISIBLE);
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                itemHolder.item_layout.setPadding(0, 0, 0, 0);
            }

            // Pads the title with full-width spaces to four characters. The loop runs from
            // length-1 up to 2, so a two-character title gets two spaces, while four or more
            // characters get none.
            String title = info.title;
            for (int i = title.length() - 1; i < 3; i++) {
                title = title + "　";
            }
            itemHolder.title.setText(title);
        }
    }

    /**
     * Objects of any other class fall back to the base adapter's view type.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        Object object = data.get(position);
        if (object instanceof ItemInfo) {
            ItemInfo itemInfo = (ItemInfo) object;
            return itemInfo.type;
        } else if (object instanceof CrmInvoiceInfo) {
            CrmInvoiceInfo info = (CrmInvoiceInfo) object;
            return info.getType();
        }
        return super.getAdapterItemViewType(position);
    }
}
