/*
 * Shows a list of quotes in one of two layouts chosen by a flag: a compact row per product, or a
 * large card per quote that lists its products inline. The flag decides which holder
 * onCreateViewHolder builds and which view type each position reports. onBindViewHolder then
 * dispatches on the holder's class and casts the row object to the bean that layout expects. The
 * data list is untyped, so its elements must match the current mode.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.QuoteProductInfo;
import com.gardevik.api.result.QuoteProductListResult;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CpqQuoteBigDetailHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CpqQuoteBigListHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CpqQuoteListHolder;

import java.util.ArrayList;

public class CpqQuoteListAdapter extends AbsBaseAdapter<ArrayList<Object>, AbsBaseViewHolder> {

    /**
     * Picks the holder type and the view type of every row, so holders created before it changes
     * are not reused for rows of the other mode. Binding checks the holder class.
     */
    private boolean isBig;

    public CpqQuoteListAdapter(Context context, ArrayList<Object> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Only stores the flag and redraws nothing, so rows already on screen keep their layout until
     * the adapter is refreshed.
     */
    public void setBig(boolean big) {
        this.isBig = big;
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The viewType argument is not consulted and the current flag alone decides.
        // getAdapterItemViewType must therefore report the same flag, so RecyclerView does not
        // hand a holder of one kind to rows of the other.
        if (isBig)
            return new CpqQuoteBigDetailHolder(
                    inflater.inflate(R.layout.item_quote_product_big, parent, false)
                    , itemClickListener
                    , itemLongClickListener
            );
        else
            return new CpqQuoteListHolder(
                    inflater.inflate(R.layout.item_quote_product, parent, false)
                    , itemClickListener
                    , itemLongClickListener
            );
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // 1 for the large card, 0 for the compact row.
        return isBig ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        Object object = data.get(position);
        // The raw object is stored on the holder before the typed binding below, in either layout.
        holder.setData(object);
        if (holder instanceof CpqQuoteListHolder) {
            CpqQuoteListHolder itemHolder = (CpqQuoteListHolder) holder;
            // Compact rows expect QuoteProductInfo elements, and any other element type fails this
            // cast.
            QuoteProductInfo info = (QuoteProductInfo) object;
            // Each compact field is a prefix plus a value, and only the value, from the prefix
            // length to the end, is drawn in color_333333.
            SpannableString lock_no = new SpannableString("锁号：" + info.getLock_no());
            lock_no.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), "锁号：".length(), lock_no.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemHolder.no.setText(lock_no);

            SpannableString product_name = new SpannableString("产品名称：" + info.getProduct_name());
            product_name.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), "产品名称：".length(), product_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemHolder.name.setText(product_name);

            SpannableString node_counts = new SpannableString("节点数：" + info.getNode_counts());
            node_counts.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), "节点数：".length(), node_counts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemHolder.node.setText(node_counts);

            // With no start date the line shows only its label, and the end date is dropped too.
            // Otherwise both dates are joined by a long dash.
            if (!TextUtils.isEmpty(info.getStart_date())) {
                SpannableString start_date = new SpannableString("授权日期：" + info.getStart_date() + "——" + info.getEnd_date());
                start_date.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), "授权日期：".length(), start_date.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemHolder.date.setText(start_date);
            } else
                itemHolder.date.setText("授权日期：");

            SpannableString product_prices = new SpannableString("产品定价：" + info.getProduct_prices());
            product_prices.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), "产品定价：".length(), product_prices.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemHolder.price.setText(product_prices);

            SpannableString transaction_price = new SpannableString("成交价：" + info.getTransaction_price());
            transaction_price.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), "成交价：".length(), transaction_price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemHolder.average.setText(transaction_price);

            SpannableString avg_rate = new SpannableString("折扣：" + info.getAvg_rate() + "%");
            avg_rate.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), "折扣：".length(), avg_rate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemHolder.discount.setText(avg_rate);
        } else if (holder instanceof CpqQuoteBigDetailHolder) {
            CpqQuoteBigDetailHolder itemHolder = (CpqQuoteBigDetailHolder) holder;
            // Large cards expect QuoteProductListResult elements, whose detail supplies the
            // summary lines.
            QuoteProductListResult result = (QuoteProductListResult) object;
            // These three views are hidden on every bind, so cards from this adapter never show
            // them.
            itemHolder.soft.setVisibility(View.GONE);
            itemHolder.quote.setVisibility(View.GONE);
            itemHolder.industry.setVisibility(View.GONE);
            // A quote type of "BIGCUST-ADD", in any case, selects the other count label; all other
            // types use the plain one.
            if (result.getDetail().getQuoteType().equalsIgnoreCase("BIGCUST-ADD")) {
                itemHolder.count.setText("加购授权数量：" + result.getDetail().getAuthCount());
            } else {
                itemHolder.count.setText("授权数量：" + result.getDetail().getAuthCount());
            }
            itemHolder.time.setText("授权时间：" + result.getDetail().getAuthStartDate() + " - " + result.getDetail().getAuthEndDate());
            itemHolder.price.setText("成交价：" + result.getDetail().getQuoteAmount());
            itemHolder.average.setText("折扣：" + result.getDetail().getDiscountRate() + "%");

            // Clears the product rows added during the holder's previous bind; without this a
            // recycled card would accumulate rows from earlier quotes.
            itemHolder.list.removeAllViews();
            if (result.listdata != null && result.listdata.size() > 0) {
                // Each product gets a freshly inflated sub-row. The CpqQuoteBigListHolder only
                // gives access to its two text views and is dropped once its itemView is added. A
                // null or empty listdata leaves the card with no product rows.
                for (QuoteProductInfo info : result.listdata) {
                    CpqQuoteBigListHolder item = new CpqQuoteBigListHolder(inflater.inflate(R.layout.item_quote_product_big_item, null, false), itemClickListener, itemLongClickListener);
                    item.no.setText("产品编码：" + info.getProduct_id());
                    item.name.setText("产品名称：" + info.getProduct_name());
                    itemHolder.list.addView(item.itemView);
                }
            }
        }
    }
}
