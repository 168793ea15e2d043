/*
 * Binds each quoted product into a row that shows its name and five labelled values: node count,
 * start date, product price, transaction price and discount rate. Each labelled value is built as
 * a SpannableString and styled by scanning the product's rules. A rule whose isMark is "y" and
 * whose label title names that field highlights the whole line. Every other marked rule only
 * recolors the value after the label. The row spacing is reset on every bind because holders are
 * recycled.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.result.QuoteProductListResultV4;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CpqQuoteItemListHolder;

import java.util.ArrayList;

/**
 * Adapter for the nested product list that CpqQuoteListAdapterV4 builds for each lock; the list it
 * holds is the subset of products that adapter chose to show.
 */
public class CpqQuoteItemListAdapter extends AbsBaseAdapter<ArrayList<QuoteProductListResultV4.Product>, CpqQuoteItemListHolder> {

    public CpqQuoteItemListAdapter(Context context, ArrayList<QuoteProductListResultV4.Product> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }


    @Override
    public CpqQuoteItemListHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new CpqQuoteItemListHolder(
                inflater.inflate(R.layout.item_quote_product_item, parent, false)
                , itemClickListener
                , itemLongClickListener
        );
    }

    @Override
    public void onBindViewHolder(CpqQuoteItemListHolder holder, int position, boolean isItem) {
        QuoteProductListResultV4.Product product = data.get(position);
        // Both branches set the margin because a recycled holder keeps the margin from its
        // previous position. The last row gets 0 so no gap follows it, and every other row gets
        // dp12; with 3 products, positions 0 and 1 get dp12 and position 2 gets 0.
        if (position == data.size() - 1) {
            ((RecyclerView.LayoutParams) holder.lock_layout.getLayoutParams()).bottomMargin = 0;
        } else {
            ((RecyclerView.LayoutParams) holder.lock_layout.getLayoutParams()).bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp12);
        }
        holder.title.setText(product.getProductName());

        // The value span starts at the prefix length, 4 here. For a node count of 8 the text has 5
        // characters, and only the "8" at index 4 is recolored; the label part keeps the
        // TextView's own color.
        SpannableString count = new SpannableString("节点数：" + product.getNodeCount());
        // Only rules whose isMark is "y" (any case) affect styling, and with no marked rule no
        // span is set at all. A marked rule titled "nodecount" paints the entire line white on the
        // red background and ends the scan. Every other marked rule adds a color_333333 span on
        // the value part, and spans added by earlier rules stay attached when a later rule
        // matches.
        for (QuoteProductListResultV4.Rule rule : product.getRules()) {
            if ("y".equalsIgnoreCase(rule.getIsMark())) {
                if ("nodecount".equalsIgnoreCase(rule.getLabelTitle())) {
                    count.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.color_FF3B3B)), 0, count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    count.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), 0, count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                } else {
                    count.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), "节点数：".length(), count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        holder.count.setText(count);

        // Same scan as for the node count, keyed on "startdate"; the label prefix has 5
        // characters, so the value span starts at index 5.
        SpannableString time = new SpannableString("授权日期：" + product.getStartDate());
        for (QuoteProductListResultV4.Rule rule : product.getRules()) {
            if ("y".equalsIgnoreCase(rule.getIsMark())) {
                if ("startdate".equalsIgnoreCase(rule.getLabelTitle())) {
                    time.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.color_FF3B3B)), 0, time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    time.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), 0, time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                } else {
                    time.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), "授权日期：".length(), time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        holder.time.setText(time);

        // Same scan keyed on "productprice", with a 5-character prefix.
        SpannableString productPrice = new SpannableString("产品定价：" + product.getProductPrice());
        for (QuoteProductListResultV4.Rule rule : product.getRules()) {
            if ("y".equalsIgnoreCase(rule.getIsMark())) {
                if ("productprice".equalsIgnoreCase(rule.getLabelTitle())) {
                    productPrice.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.color_FF3B3B)), 0, productPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    productPrice.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), 0, productPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                } else {
                    productPrice.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), "产品定价：".length(), productPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        holder.productPrice.setText(productPrice);

        // Same scan keyed on "transactionPrice"; the comparison ignores case like the others, and
        // the prefix has 4 characters.
        SpannableString price = new SpannableString("成交价：" + product.getTransactionPrice());
        for (QuoteProductListResultV4.Rule rule : product.getRules()) {
            if ("y".equalsIgnoreCase(rule.getIsMark())) {
                if ("transactionPrice".equalsIgnoreCase(rule.getLabelTitle())) {
                    price.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.color_FF3B3B)), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    price.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                } else {
                    price.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), "成交价：".length(), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        holder.transactionPrice.setText(price);

        // The "%" suffix falls inside the value span, so a rate of 85 gives a 6-character text
        // whose characters from index 3 to the end are recolored; the scan is keyed on
        // "discountRate".
        SpannableString discountRate = new SpannableString("折扣：" + product.getDiscountRate() + "%");
        for (QuoteProductListResultV4.Rule rule : product.getRules()) {
            if ("y".equalsIgnoreCase(rule.getIsMark())) {
                if ("discountRate".equalsIgnoreCase(rule.getLabelTitle())) {
                    discountRate.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.color_FF3B3B)), 0, discountRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    discountRate.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), 0, discountRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                } else {
                    discountRate.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), "折扣：".length(), discountRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        holder.rate.setText(discountRate);
    }
}
