/*
 * Lays out logistics detail rows as title-value pairs in the shared generic item layout. Each
 * ItemInfo decides the right side of its row. If arrow is set, the row shows an arrow next to the
 * value text. Otherwise, if editable is set, it shows a text field capped at 200 characters, and
 * if not, it shows plain value text. Every holder gets a ListEditTextWatcher on its field when it
 * is created, and that watcher is given the holder itself.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;

/**
 * 物流明细
 */
public class LogisticsDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, GlobalItemHolder> {

    public LogisticsDetailAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        GlobalItemHolder holder = new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
        // The watcher is added here, once per holder, so binding the same holder again does not
        // add more watchers to the field.
        holder.right_et.addTextChangedListener(new ListEditTextWatcher(holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(final GlobalItemHolder holder, int position, boolean isItem) {

        final ItemInfo info = data.get(position);
        holder.setData(info);

        holder.left_iv.setVisibility(View.GONE);
        holder.right_iv.setVisibility(View.GONE);
        // The info column wraps its content, which leaves the rest of the width for the edit field
        // anchored to its right.
        holder.info_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

        // The value text and the edit field both get grey 14sp text, aligned right and centred
        // vertically, since setTextSize with a bare number uses sp. The per-item branch below then
        // decides which of the two is visible.
        holder.title_right_tv.setVisibility(View.VISIBLE);
        holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.title_right_tv.setTextSize(14);
        holder.title_right_tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        holder.title_right_tv.setText(info.value);
        holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.right_et.setVisibility(View.GONE);
        holder.right_et.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.right_et.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.right_et.setTextSize(14);
        holder.right_et.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        holder.divider.setVisibility(View.VISIBLE);
        holder.item_layout.setPadding(0, 0, 0, 0);
        holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);

        DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_right_arrows, R.color.color_9A9A9A);

        // Arrow rows keep the plain value text and skip the edit setup. Editable rows hide the
        // value text and show the field, whose text is reset to info.value on every bind.
        if (info.arrow) {
            holder.right_iv.setVisibility(View.VISIBLE);
        } else {
            holder.right_iv.setVisibility(View.GONE);
            if (info.editable) {
                holder.title_right_tv.setVisibility(View.GONE);
                holder.right_et.setVisibility(View.VISIBLE);
                // A new LengthFilter replaces any filters already on the field and caps input at
                // 200 characters.
                holder.right_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                holder.right_et.setHint(info.hint);
                holder.right_et.setText(info.value);
            } else {
                holder.right_et.setVisibility(View.GONE);
                holder.title_right_tv.setVisibility(View.VISIBLE);
            }
        }

        // The value text is placed right of the title with a dp12 left margin. Together with the
        // wrap-content title, this puts the value directly after the title's text.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.title_right_tv.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, holder.title.getId());
        params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
        holder.title_right_tv.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.title.setLayoutParams(params);
        holder.title.setTextColor(context.getResources().getColor(R.color.color_333333));

        // The edit field is anchored right of the info column with dp12 margins on both sides. Its
        // MATCH_PARENT width fills whatever width remains.
        params = (RelativeLayout.LayoutParams) holder.right_et.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, holder.info_layout.getId());
        params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
        holder.right_et.setLayoutParams(params);

        holder.title.setText(info.title);
        holder.title_right_tv.setText(info.value);
        // Only the row whose title equals this fixed label is held to one line, with an ellipsis
        // at the end when it overflows. Every other value may wrap.
        if ("发货商品清单".equals(info.title)) {
            holder.title_right_tv.setSingleLine(true);
            holder.title_right_tv.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            holder.title_right_tv.setSingleLine(false);
        }
    }
}
