/*
 * Binds a selectable product list. Each row shows the service type, prod_name and inv_prod_name,
 * plus a checkbox image that reflects the bean's is_select flag.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.CrmInvoiceProductInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CrmInvoiceProductItemHolder;

import java.util.ArrayList;

public class CrmInvoiceProductAdapter extends AbsBaseAdapter<ArrayList<CrmInvoiceProductInfo>, CrmInvoiceProductItemHolder> {
    public CrmInvoiceProductAdapter(Context context, ArrayList<CrmInvoiceProductInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public CrmInvoiceProductItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new CrmInvoiceProductItemHolder(inflater.inflate(R.layout.item_crm_invoice_product, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CrmInvoiceProductItemHolder holder, int position, boolean isItem) {
        CrmInvoiceProductInfo info = data.get(position);
        holder.setData(info);

        holder.service.setText(info.getService_type());
        holder.name.setText(info.getProd_name());
        holder.product_name.setText(info.getInv_prod_name());

        // Both branches set the image, so a holder bound again never keeps the previous row's
        // check state. A changed flag shows only once the row is bound again.
        if (info.isIs_select()) {
            holder.status.setImageResource(R.mipmap.checkbox_checked);
        } else {
            holder.status.setImageResource(R.mipmap.checkbox_uncheck);
        }
    }
}
