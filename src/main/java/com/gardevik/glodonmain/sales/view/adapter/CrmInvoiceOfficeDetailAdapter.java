/*
 * Binds a billing unit form of ItemInfo rows in one of two modes: with is_create set, values go
 * into an editable right_et, otherwise they show as read-only text. Type 1 rows become label rows
 * with cleared text, and every other type becomes a title/value field. Each field bind first
 * resets all views to a common grey, right-aligned base. The mode flag and each row's major and
 * arrow flags then decide which views stay visible.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;

public class CrmInvoiceOfficeDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> {
    /**
     * Read on every bind, so it must be set before the list is shown, and rows must be bound again
     * after it changes.
     */
    private boolean is_create;

    public CrmInvoiceOfficeDetailAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setIs_create(boolean is_create) {
        this.is_create = is_create;
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Any type other than 1 gets the field layout.
        if (viewType == 1) {
            return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener, itemLongClickListener);
        } else {
            return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
        }
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        ItemInfo info = data.get(position);
        holder.setData(info);

        if (holder instanceof ItemLabelHolder) {
            ItemLabelHolder itemLabelHolder = (ItemLabelHolder) holder;
            itemLabelHolder.label.setText("");
        } else if (holder instanceof GlobalItemHolder) {
            GlobalItemHolder itemHolder = (GlobalItemHolder) holder;

            // The base state is set on every bind, with title_right_tv showing the value and
            // right_et hidden, so a reused holder starts from the same point before the mode
            // branch.
            itemHolder.left_iv.setVisibility(View.GONE);
            itemHolder.right_iv.setVisibility(View.GONE);
            itemHolder.info_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

            itemHolder.title_right_tv.setVisibility(View.VISIBLE);
            itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            itemHolder.title_right_tv.setTextSize(14);
            itemHolder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            itemHolder.title_right_tv.setText(info.value);

            itemHolder.right_et.setVisibility(View.GONE);
            itemHolder.right_et.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemHolder.right_et.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemHolder.right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            itemHolder.right_et.setTextSize(14);
            itemHolder.right_et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // A new watcher built around this holder is attached on every bind, ahead of the
            // create-mode setText below.
            ListEditTextWatcher.attach(itemHolder.right_et, new ListEditTextWatcher(itemHolder));

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, itemHolder.right_iv.getId());
            itemHolder.info_layout.setLayoutParams(params);
            itemHolder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            params = (RelativeLayout.LayoutParams) itemHolder.title_right_tv.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.title.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            itemHolder.title_right_tv.setLayoutParams(params);
            // right_et is placed right of info_layout with dp12 margins on both sides; the
            // info_layout and title_right_tv rules match the detail adapter's field rows.
            params = (RelativeLayout.LayoutParams) itemHolder.right_et.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.info_layout.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            itemHolder.right_et.setLayoutParams(params);
            itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            itemHolder.item_layout.setPadding(0, 0, 0, 0);
            itemHolder.divider.setVisibility(View.VISIBLE);

            // Create mode swaps title_right_tv for right_et, and the hint shows while the value is
            // empty.
            if (is_create) {
                itemHolder.right_et.setVisibility(View.VISIBLE);
                itemHolder.title_right_tv.setVisibility(View.GONE);
                itemHolder.right_et.setHint(info.hint);
                itemHolder.right_et.setText(info.value);

                // Required rows get an asterisk drawable after the title with dp10 padding. Other
                // rows clear both, so a reused title drops the marker.
                if (info.major) {
                    itemHolder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                    itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                    itemHolder.title.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    itemHolder.title.setCompoundDrawablePadding(0);
                    itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                // Arrow rows undo the swap: the editor is hidden again, and the value shows in
                // title_right_tv beside the arrow icon.
                if (info.arrow) {
                    itemHolder.right_iv.setVisibility(View.VISIBLE);
                    itemHolder.right_et.setVisibility(View.GONE);

                    itemHolder.title_right_tv.setVisibility(View.VISIBLE);
                    itemHolder.title_right_tv.setHint(info.hint);
                    itemHolder.title_right_tv.setText(info.value);
                }
            } else {
                // Read-only mode also fills subtitle_tv and hides subtitle_et, while
                // title_right_tv keeps the value set above.
                itemHolder.subtitle_tv.setVisibility(View.VISIBLE);
                itemHolder.subtitle_et.setVisibility(View.GONE);
                itemHolder.subtitle_tv.setText(info.value);
                itemHolder.subtitle_tv.setHint(info.hint);
            }

            // Same four-character padding as the detail adapter; a three-character title gets one
            // full-width space, since i runs only from 2 to 2.
            String title = info.title;
            for (int i = title.length() - 1; i < 3; i++) {
                title = title + "　";
            }
            itemHolder.title.setText(title);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The row's own type picks the layout in onCreateViewHolder.
        ItemInfo itemInfo = data.get(position);
        return itemInfo.type;
    }
}
