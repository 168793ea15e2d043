/*
 * Displays detail rows of ItemInfo as section labels (type 1) or title-and-value rows (type 2)
 * that can switch between read-only and editable. The isEdit flag decides on each bind whether the
 * value shows in the read-only right text view or in an edit field with a ListEditTextWatcher
 * attached. Both views receive the same value and hint, so switching modes shows the same content.
 * An item's last flag gives it the shadowed, group-ending background. Types other than 1 and 2 get
 * no holder.
 */
package com.gardevik.glodonmain.staff.view.adapter;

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

public class CompanyDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> {
    public CompanyDetailAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    /**
     * This field is read on every bind, but setEdit only stores it, so rows already on screen
     * change mode only after the caller has them rebound, for instance through a notify call on
     * the adapter.
     */
    private boolean isEdit;

    public void setEdit(boolean isEdit){
        this.isEdit=isEdit;
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        if (viewType == 2) {
            return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
        } else if (viewType == 1) {
            return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener, itemLongClickListener);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        ItemInfo info = data.get(position);
        holder.setData(info);
        if (holder instanceof ItemLabelHolder) {
            ItemLabelHolder labelHolder = (ItemLabelHolder) holder;
            labelHolder.label.setText(info.title);
        } else if (holder instanceof GlobalItemHolder) {
            GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
            // info_layout wraps its content, so the value view placed after it takes the rest of
            // the row width.
            itemHolder.info_layout.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            itemHolder.left_iv.setVisibility(View.GONE);
            itemHolder.right_iv.setVisibility(View.GONE);

            // The edit field starts hidden, filling its width, grey, 14sp and right-aligned; the
            // isEdit check below decides whether it shows.
            itemHolder.right_et.setVisibility(View.GONE);
            itemHolder.right_et.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
            itemHolder.right_et.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            itemHolder.right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            itemHolder.right_et.setTextSize(14);
            itemHolder.right_et.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

            // The watcher is attached on every bind with this holder, before the field's text is
            // set at the end of the method.
            ListEditTextWatcher.attach(itemHolder.right_et, new ListEditTextWatcher(holder));
            itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            itemHolder.title_right_tv.setTextSize(14);
            itemHolder.title_right_tv.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
            // The edit field sits right of info_layout with dp12 margins on both sides, and
            // info_layout ends left of the arrow view, which stays hidden.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.right_et.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.info_layout.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0,
                    context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            itemHolder.right_et.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, itemHolder.right_iv.getId());
            itemHolder.info_layout.setLayoutParams(params);

            itemHolder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0,
                    context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            // The read-only value follows the title with a dp12 gap on its left.
            params = (RelativeLayout.LayoutParams) itemHolder.title_right_tv.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.title.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            itemHolder.title_right_tv.setLayoutParams(params);

            // The last row of a group loses its divider and gains the shadowed background with
            // dp10 bottom padding; other rows get the plain look restored, since holders are
            // recycled.
            if (info.last) {
                itemHolder.divider.setVisibility(View.INVISIBLE);
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                itemHolder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
            } else {
                itemHolder.divider.setVisibility(View.VISIBLE);
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                itemHolder.item_layout.setPadding(0, 0, 0, 0);
            }

            // Only one value view is visible at a time: edit mode shows right_et and hides
            // title_right_tv, and read-only mode does the reverse.
            if (isEdit){
                itemHolder.right_et.setVisibility(View.VISIBLE);
                itemHolder.title_right_tv.setVisibility(View.GONE);
            }
            else {
                itemHolder.title_right_tv.setVisibility(View.VISIBLE);
                itemHolder.right_et.setVisibility(View.GONE);
            }
            itemHolder.title.setText(info.title);
            itemHolder.title_right_tv.setText(info.value);
            itemHolder.title_right_tv.setHint(info.hint);
            itemHolder.right_et.setText(info.value);
            itemHolder.right_et.setHint(info.hint);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The item's type field is the view type, so it must be 1 or 2 for a row to get a holder.
        return data.get(position).type;
    }
}
