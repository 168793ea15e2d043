/*
 * Shows a form-like list of ItemInfo rows in which type 1 yields a section label and any other
 * type yields a title-and-value row. Value rows put the title on the left and the value
 * right-aligned after it. The item's arrow, major and last flags add a right arrow, a
 * required-field asterisk and a group-ending background. Type 3 rows move the value into a
 * multi-line editable subtitle with a ListEditTextWatcher attached. Because holders are recycled,
 * the arrow, divider, background and asterisk are reset during each bind rather than only set when
 * a flag is on.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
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
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;

public class CollaborationChangeAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> {
    public CollaborationChangeAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
       // Only type 1 becomes a label; every other value, 3 included, gets the standard row layout.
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
            ItemLabelHolder labelHolder = (ItemLabelHolder) holder;
            labelHolder.label.setText(info.title);
        } else if (holder instanceof GlobalItemHolder) {
            GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
            itemHolder.left_iv.setVisibility(View.GONE);

            itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            itemHolder.item_layout.setPadding(0, 0, 0, 0);

            // The info area wraps its content, so the right-hand value can take the space left
            // after the title.
            itemHolder.info_layout.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            // The arrow starts hidden on every bind and is shown again only when info.arrow is set
            // below, so a recycled row never keeps a stale arrow.
            itemHolder.right_iv.setVisibility(View.GONE);
            itemHolder.title_right_tv.setVisibility(View.VISIBLE);
            itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            itemHolder.title_right_tv.setTextSize(14);
            itemHolder.title_right_tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            itemHolder.title_right_tv.setText(info.value);

            // info_layout ends left of the arrow, and title_right_tv sits right of the title with
            // a dp12 gap, which keeps the value between title and arrow.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, itemHolder.right_iv.getId());
            itemHolder.info_layout.setLayoutParams(params);
            itemHolder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0,
                    context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            params = (RelativeLayout.LayoutParams) itemHolder.title_right_tv.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.title.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            itemHolder.title_right_tv.setLayoutParams(params);

            if (info.arrow) {
                itemHolder.right_iv.setVisibility(View.VISIBLE);
                DrawableTintUtils.setImageTintList(itemHolder.right_iv, R.drawable.ic_right_arrows, R.color.color_9A9A9A);
            }
            // The last row of a group gets the shadowed background, dp10 bottom padding and no
            // divider; other rows get the plain background, zero padding and a visible divider
            // back.
            if (info.last) {
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                itemHolder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
                itemHolder.divider.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                itemHolder.item_layout.setPadding(0, 0, 0, 0);
                itemHolder.divider.setVisibility(View.VISIBLE);
            }
            // Required rows show an asterisk drawable right of the title, spaced dp10; other rows
            // clear it so a recycled holder does not keep it.
            if (info.major) {
                itemHolder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                itemHolder.title.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                itemHolder.title.setCompoundDrawablePadding(0);
                itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // Type 3 rows edit their value in a multi-line subtitle field. A ListEditTextWatcher
            // built with this holder is attached to that field before its text and hint are set.
            if (info.type == 3) {
                itemHolder.subtitle_layout.setVisibility(View.VISIBLE);
                itemHolder.right_et.setVisibility(View.GONE);
                itemHolder.subtitle_et.setSingleLine(false);
                ListEditTextWatcher.attach(itemHolder.subtitle_et, new ListEditTextWatcher(holder));
                itemHolder.subtitle_tv.setVisibility(View.GONE);
                itemHolder.subtitle_et.setVisibility(View.VISIBLE);
                itemHolder.subtitle_et.setText(info.value);
                itemHolder.subtitle_et.setHint(info.hint);
            } else {
                itemHolder.title_right_tv.setText(info.value);
                itemHolder.title_right_tv.setHint(info.hint);
            }

            // Pad short titles with full-width spaces so the titles line up
            String title = info.title;
            // The loop runs from length-1 up to 2 and appends one full-width space per pass: a
            // 2-character title gets 2 spaces and a 1-character title gets 3, both ending at 4
            // characters, while titles of 4 or more are left unchanged.
            for (int i = title.length()-1; i < 3; i ++) {
                title += "\u3000";
            }
            itemHolder.title.setText(title);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The item's type field is used directly as the view type, so labels must carry 1.
        return data.get(position).type;
    }
}
