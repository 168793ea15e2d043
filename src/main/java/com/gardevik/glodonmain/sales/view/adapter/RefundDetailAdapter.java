/*
 * Binds ItemInfo rows for two refund detail screens, picking a holder from each row's type and,
 * for type 4, from which activity hosts the adapter. Type 1 gives label rows and type 2 plain item
 * rows. Type 4 gives either a grouped block (a removable header plus child rows) or an invoice row
 * with an editable amount. Binding stores positions and data as view tags, and onClick reads them
 * back to call the hosting activity. watchedFields is shared by every bind path, so each text
 * field gets one watcher.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.widget.CustomTextWatcher;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.activity.CrmRefundDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.RefundDetailActivity;
import com.gardevik.glodonmain.sales.view.viewholder.CrmRefundItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalBaseItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class RefundDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>,AbsBaseViewHolder> implements View.OnClickListener {
    /**
     * When true, invoice rows hide add and remove and lock the amount field. It is read only while
     * binding, so a change shows on rows bound after it.
     */
    private boolean isHistory;

    /** Fields that already carry a CustomTextWatcher, so a recycled holder gets only one. */
    private final Set<View> watchedFields = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public RefundDetailAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    /**
     * Types 1 and 2 always map to the same layouts. Type 4 gives the grouped layout under a
     * RefundDetailActivity and the invoice layout under any other context. Any other type yields
     * null.
     */
    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        if(viewType == 1){
            return new ItemLabelHolder(inflater.inflate(R.layout.item_label,parent,false),itemClickListener,itemLongClickListener);
        }else if(viewType == 2){
            return new GlobalItemHolder(inflater.inflate(R.layout.item_layout,parent,false),itemClickListener,itemLongClickListener);
        }else if(viewType == 4){
            if(context instanceof RefundDetailActivity) {
                return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout, parent, false), itemClickListener, itemLongClickListener);
            }else {
                return new CrmRefundItemHolder(inflater.inflate(R.layout.item_refund_invoice, parent, false), itemClickListener, itemLongClickListener);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        ItemInfo info = data.get(position);
        holder.setData(info);
        if(holder instanceof GlobalItemHolder){
            GlobalItemHolder itemHolder = (GlobalItemHolder)holder;
            onBindItemViewHolder(itemHolder,info);
        }else if(holder instanceof GlobalBaseItemHolder){
            GlobalBaseItemHolder itemHolder = (GlobalBaseItemHolder)holder;
            // Children are rebuilt on every bind, so the container is emptied first; otherwise a
            // recycled holder would keep the previous row's children.
            itemHolder.content_layout.removeAllViews();
            // The header is inflated without click listeners. Only its icon is clickable: it is
            // tinted as a remove button and tagged with the position that onClick passes to
            // onDeleteOrder.
            ItemLabelHolder holder1 = new ItemLabelHolder(inflater.inflate(R.layout.item_label,itemHolder.content_layout,false),null,null);
            holder1.icon.setVisibility(View.VISIBLE);
            DrawableTintUtils.setBackgroundTintList(holder1.icon,R.color.color_D75A5B);
            DrawableTintUtils.setImageTintList(holder1.icon,R.drawable.ic_remove,R.color.white);
            holder1.label.setText(info.title);
            holder1.status.setText(info.value);
            holder1.icon.setTag(R.id.tag_position,position);
            holder1.icon.setOnClickListener(this);
            itemHolder.content_layout.addView(holder1.itemView);
            GlobalItemHolder itemHolder1;
            // Each child gets a freshly inflated row, so the block holds one row per entry in
            // child_list; an empty list leaves only the header.
            for (ItemInfo itemInfo: info.child_list){
                itemHolder1 = new GlobalItemHolder(inflater.inflate(R.layout.item_layout,itemHolder.content_layout,false),itemClickListener,itemLongClickListener);
                onBindItemViewHolder(itemHolder1,itemInfo);
                itemHolder.content_layout.addView(itemHolder1.itemView);
            }
        }else if(holder instanceof CrmRefundItemHolder){
            CrmRefundItemHolder itemHolder = (CrmRefundItemHolder)holder;
            // A null object marks an empty invoice slot, which shows only the add row and an empty
            // amount.
            OrderInfo orderInfo = (OrderInfo) info.object;
            itemHolder.amount_value.setTag(R.id.tag_data,info);
            if(null == orderInfo){
                itemHolder.remove.setVisibility(View.GONE);
                itemHolder.add_layout.setVisibility(View.VISIBLE);
                itemHolder.amount_value.setText("");
            }else {
                // A filled slot shows add only at the last position: with three filled rows, only
                // index 2 has it.
                if(position == data.size()-1){
                    itemHolder.add_layout.setVisibility(View.VISIBLE);
                }else {
                    itemHolder.add_layout.setVisibility(View.GONE);
                }
                itemHolder.remove.setVisibility(View.VISIBLE);
                itemHolder.amount_layout.setVisibility(View.VISIBLE);
                // info.id holds the shown amount. When it is empty, rem_amount is shown and
                // written back into info.id, so later binds of this row keep that value.
                itemHolder.amount_value.setText(TextUtils.isEmpty(info.id)?orderInfo.rem_amount:info.id);
                if(TextUtils.isEmpty(info.id)){
                    info.id = orderInfo.rem_amount;
                }
            }
            if(isHistory){
                itemHolder.remove.setVisibility(View.GONE);
                itemHolder.add_layout.setVisibility(View.GONE);
                itemHolder.amount_value.setEnabled(false);
            }else {
                itemHolder.amount_value.setEnabled(true);
            }
            // Set.add returns false for a field already present, so a rebound holder keeps its
            // single watcher. On rebinds that watcher is already attached when setText runs above.
            // The cast needs a CrmRefundDetailActivity context.
            if(watchedFields.add(itemHolder.amount_value)) {
                itemHolder.amount_value.addTextChangedListener(new CustomTextWatcher(itemHolder.amount_value,(CrmRefundDetailActivity)context));
            }
            itemHolder.title.setText(info.title);
            itemHolder.value.setText(info.value);
            // Remove carries the OrderInfo (null for an empty slot) and add carries the ItemInfo,
            // both with the position, for onClick to hand to the activity.
            itemHolder.remove.setTag(R.id.tag_data,orderInfo);
            itemHolder.remove.setTag(R.id.tag_position,position);
            itemHolder.add.setTag(R.id.tag_data,info);
            itemHolder.add.setTag(R.id.tag_position,position);
            itemHolder.add.setOnClickListener(this);
            itemHolder.remove.setOnClickListener(this);
        }
    }

    /**
     * Resets every property an earlier bind could have changed before applying this row's arrow,
     * last and editable flags, because one holder serves rows with different flags. Also binds the
     * fresh child rows of the grouped block.
     */
    private void onBindItemViewHolder(GlobalItemHolder itemHolder, ItemInfo info) {
        itemHolder.setData(info);
        itemHolder.left_iv.setVisibility(View.GONE);
        itemHolder.contacts_layout.setVisibility(View.GONE);
        itemHolder.title.setCompoundDrawablePadding(0);
        itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        itemHolder.right_iv.setVisibility(View.GONE);
        itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
        itemHolder.item_layout.setPadding(0,0,0,0);
        itemHolder.info_layout.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;

        itemHolder.divider.setVisibility(View.VISIBLE);
        itemHolder.title_right_tv.setVisibility(View.VISIBLE);
        itemHolder.right_et.setVisibility(View.GONE);
        itemHolder.right_et.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        itemHolder.right_et.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        itemHolder.right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        itemHolder.right_et.setTextSize(14);
        itemHolder.right_et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        DrawableTintUtils.setImageTintList(itemHolder.right_iv,R.drawable.ic_right_arrows,R.color.color_787878);

        // The edit field sits right of info_layout with dp12 side margins, and the value text sits
        // right of the title. addRule overwrites the earlier rule for the same verb, so repeated
        // binds do not stack rules.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.right_et.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, itemHolder.info_layout.getId());
        params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12),0,context.getResources().getDimensionPixelSize(R.dimen.dp12),0);
        itemHolder.right_et.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) itemHolder.title_right_tv.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, itemHolder.title.getId());
        params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12),0,0,0);
        itemHolder.title_right_tv.setLayoutParams(params);

        if(info.arrow){
            itemHolder.right_iv.setVisibility(View.VISIBLE);
        }

        // The last row of a section drops its divider and gets the shadow background with dp10
        // bottom padding; other rows restore the plain look.
        if(info.last){
            itemHolder.divider.setVisibility(View.GONE);
            itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
            itemHolder.item_layout.setPadding(0,0,0,context.getResources().getDimensionPixelSize(R.dimen.dp10));
        }else {
            itemHolder.divider.setVisibility(View.VISIBLE);
            itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            itemHolder.item_layout.setPadding(0,0,0,0);
        }

        // Editable rows swap the value text for a non-focusable decimal-number field that carries
        // the hint and the ItemInfo as tags. The cast needs a RefundDetailActivity context. The
        // watcher is attached before setText, so the bound value also passes through it.
        if(info.editable){
            itemHolder.title_right_tv.setVisibility(View.GONE);
            itemHolder.right_et.setVisibility(View.VISIBLE);
            itemHolder.right_et.setFocusable(false);
            itemHolder.right_et.setFocusableInTouchMode(false);
            itemHolder.right_et.setInputType(InputType.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
            itemHolder.right_et.setTag(R.id.tag_data,info.hint);
            itemHolder.right_et.setTag(R.id.tag_object,info);
            itemHolder.right_et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            if(watchedFields.add(itemHolder.right_et)) {
                itemHolder.right_et.addTextChangedListener(new CustomTextWatcher(itemHolder.right_et,(RefundDetailActivity)context));
            }
            itemHolder.right_et.setText(info.value);
        }else {
            itemHolder.right_et.setVisibility(View.GONE);
            itemHolder.title_right_tv.setVisibility(View.VISIBLE);
            itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            itemHolder.title_right_tv.setTextSize(14);
            itemHolder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            itemHolder.title_right_tv.setText(info.value);
        }

        itemHolder.title.setText(info.title);
    }

    /**
     * Returns ItemInfo.type unchanged, so the data alone decides which holder onCreateViewHolder
     * builds.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return data.get(position).type;
    }

    /**
     * Routes clicks by view id. Each branch casts the context to the activity owning that action
     * and passes along the tags set at bind time.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.client_detail_item_label_icon){
            int position = (Integer) v.getTag(R.id.tag_position);
            ((RefundDetailActivity)context).onDeleteOrder(position);
        }else if(v.getId() == R.id.item_refund_invoice_add){
            int position = (Integer) v.getTag(R.id.tag_position);
            ItemInfo info = (ItemInfo) v.getTag(R.id.tag_data);
            ((CrmRefundDetailActivity)context).addInvoice(info,position);
        }else if(v.getId() == R.id.item_refund_invoice_remove){
            OrderInfo orderInfo = (OrderInfo) v.getTag(R.id.tag_data);
            int position = (Integer) v.getTag(R.id.tag_position);
            ((CrmRefundDetailActivity)context).removeInvoice(position,orderInfo);
        }
    }
}
