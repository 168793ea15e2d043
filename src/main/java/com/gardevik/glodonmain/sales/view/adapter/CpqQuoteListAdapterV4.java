/*
 * Shows one card per lock, each titled by its lock number plus its displayed labels and holding a
 * nested RecyclerView of its products. A lock with more than two products starts collapsed to its
 * first two. Tapping the title area flips the lock's showAll flag and rebinds that position, which
 * rebuilds the nested list. A detail view opens a dialog listing the lock's prompt messages. The
 * adapter is the click listener for both views, telling them apart by view id and reading its data
 * from view tags set during binding.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.CpqQuoteRuleInfo;
import com.gardevik.api.result.QuoteProductListResultV4;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CpqQuoteListHolderV4;

import java.util.ArrayList;

public class CpqQuoteListAdapterV4 extends AbsBaseAdapter<ArrayList<QuoteProductListResultV4.Lock>, CpqQuoteListHolderV4> implements View.OnClickListener {

    public CpqQuoteListAdapterV4(Context context, ArrayList<QuoteProductListResultV4.Lock> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public CpqQuoteListHolderV4 onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new CpqQuoteListHolderV4(
                inflater.inflate(R.layout.item_quote_product_v4, parent, false)
                , itemClickListener
                , itemLongClickListener
        );
    }

    @Override
    public void onBindViewHolder(CpqQuoteListHolderV4 holder, int position, boolean isItem) {
        QuoteProductListResultV4.Lock lock = data.get(position);

        // A null lock number gives an empty start. Each item whose labelDisplay is "y" (any case)
        // then appends its label name with no separator, so lock "A1" with labels "X" and "Y"
        // reads "A1XY".
        StringBuilder label = new StringBuilder(lock.getLockNo() == null ? "" : lock.getLockNo());
        if (lock.getItems() != null && lock.getItems().size() > 0) {
            for (CpqQuoteRuleInfo.Item item : lock.getItems()) {
                if ("y".equalsIgnoreCase(item.getLabelDisplay()))
                    label.append(item.getLabelName());
            }
        }
        // The arrow reflects the expanded state, but it stays visible only when there is something
        // to collapse.
        if (lock.isShowAll()) {
            holder.arrow.setImageResource(R.drawable.ic_up_arrow);
        } else {
            holder.arrow.setImageResource(R.drawable.ic_down_arrow);
        }
        // Two or fewer products always show in full, so the arrow is hidden and the click listener
        // is cleared. Without this, a recycled holder would keep the toggle of a longer lock.
        if (lock.getProducts().size() > 2) {
            holder.arrow.setVisibility(View.VISIBLE);

            // The position is stored so that onClick can find the lock to toggle.
            holder.label_layout.setTag(R.id.tag_position, position);
            holder.label_layout.setOnClickListener(this);
        } else {
            holder.arrow.setVisibility(View.GONE);
            holder.label_layout.setOnClickListener(null);
        }

        ArrayList<QuoteProductListResultV4.Product> products = new ArrayList<>();
        // For example, 5 products collapsed show 2 rows with a down arrow; after a tap all 5 show
        // with an up arrow.
        if (lock.getProducts().size() > 2 && !lock.isShowAll()) {
            products.add(lock.getProducts().get(0));
            products.add(lock.getProducts().get(1));
        } else {
            products.addAll(lock.getProducts());
        }

        // A new nested adapter and layout manager are created on every bind, so expanding or
        // collapsing rebuilds this list from the chosen subset.
        CpqQuoteItemListAdapter adapter = new CpqQuoteItemListAdapter(context, products, itemClickListener, itemLongClickListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.content.setLayoutManager(linearLayoutManager);
        holder.content.setItemAnimator(new DefaultItemAnimator());
        holder.content.setAdapter(adapter);

        // With prompt messages the detail view sits right under the product list, so the list's
        // bottom margin drops to 0. Without them the margin is dp17 and the detail view is hidden.
        if (lock.getPromptMessage() != null && lock.getPromptMessage().size() > 0) {
            ((LinearLayout.LayoutParams) holder.content.getLayoutParams()).bottomMargin = 0;
            holder.detail.setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout.LayoutParams) holder.content.getLayoutParams()).bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp17);
            holder.detail.setVisibility(View.GONE);
        }
        // The tag and listener are set even when the list is null or empty; onClick checks the
        // list before showing anything.
        holder.detail.setTag(R.id.tag_data, lock.getPromptMessage());
        holder.detail.setOnClickListener(this);
        holder.label.setText(label);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_quote_product_detail) {
            ArrayList<CpqQuoteRuleInfo.PromptMessage> messages = (ArrayList<CpqQuoteRuleInfo.PromptMessage>) v.getTag(R.id.tag_data);
            if (messages != null && messages.size() > 0) {
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                StringBuilder message = new StringBuilder();
                CpqQuoteRuleInfo.PromptMessage m;
                // Joins the label names with newlines and adds none after the last, so three
                // messages give three lines.
                for (int i = 0; i < messages.size(); i++) {
                    m = messages.get(i);
                    message.append(m.getLabelName());
                    if (i != messages.size() - 1)
                        message.append("\n");
                }
                builder.setTitle("审批需关注内容")
                        .setMessage(message.toString())
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        } else if (v.getId() == R.id.item_quote_product_label_layout) {
            // Reads the position saved at bind time; notifyItemChanged makes RecyclerView bind
            // that row again with the flipped flag.
            int position = (int) v.getTag(R.id.tag_position);
            QuoteProductListResultV4.Lock lock = data.get(position);
            if (lock != null) {
                lock.setShowAll(!lock.isShowAll());
                notifyItemChanged(position);
            }
        }
    }
}
