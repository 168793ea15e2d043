/*
 * Renders a company list in which type 2 items are tappable cards showing a title, a grey value
 * and a right arrow, and type 8 items are centred action labels with a tinted add icon. Both row
 * kinds are restyled on each bind from the shared item and label layouts. The item's type field
 * selects which holder is created; other types get no holder.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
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
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;

import java.util.ArrayList;

public class CompanyListAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> {
    public CompanyListAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        if (viewType == 2) {
            return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
        } else if (viewType == 8) {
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
            // The label's layout params gain CENTER_IN_PARENT and are reapplied at the end of this
            // branch, after text, size, colour and icon are set.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) labelHolder.label.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            labelHolder.label.setText(info.title);
            labelHolder.label.setTextSize(14);
            labelHolder.label.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            labelHolder.label.setGravity(Gravity.CENTER);
            // The add icon is tinted with the primary colour so it matches the label text, and it
            // sits left of the text with dp7 padding.
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_add);
            DrawableTintUtils.setTintList(drawable, R.color.colorPrimary);
            labelHolder.label.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            labelHolder.label.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp7));
            labelHolder.label.setLayoutParams(params);

            // Use the theme's selectable item background for the label row
            TypedValue typedValue = new TypedValue();
            // The theme attribute is resolved to a resource id, and the drawable for the same
            // attribute is then read through that id. The TypedArray is recycled once the drawable
            // has been taken.
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            int[] attribute = new int[] { android.R.attr.selectableItemBackground};
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
            labelHolder.itemView.setBackgroundDrawable(typedArray.getDrawable(0));
            typedArray.recycle();
            // Label rows get dp10 of padding above and below.
            labelHolder.itemView.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.dp10), 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
        } else if (holder instanceof GlobalItemHolder) {
            GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
            // Every card row gets the shadowed background and dp10 bottom padding; there is no
            // check of the last flag here.
            itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
            itemHolder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));

            itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            itemHolder.title_right_tv.setTextSize(14);
            itemHolder.title_right_tv.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
            itemHolder.title_right_tv.setVisibility(View.VISIBLE);
            // info_layout ends left of the arrow and the value follows the title with a dp12 gap,
            // so the value fills the space between title and arrow, right-aligned.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, itemHolder.right_iv.getId());
            itemHolder.info_layout.setLayoutParams(params);

            itemHolder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0,
                    context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            params = (RelativeLayout.LayoutParams) itemHolder.title_right_tv.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.title.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            itemHolder.title_right_tv.setLayoutParams(params);

            // Each card shows the right arrow and hides the left icon.
            itemHolder.right_iv.setImageResource(R.drawable.ic_right_arrows);
            itemHolder.right_iv.setVisibility(View.VISIBLE);
            itemHolder.left_iv.setVisibility(View.GONE);

            itemHolder.title.setText(info.title);
            itemHolder.title_right_tv.setText(info.value);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The item's type field is the view type, so it must be 2 or 8 for a row to get a holder.
        return data.get(position).type;
    }
}
