/*
 * Shows an editable form made of ItemInfo rows. Each item's type field picks a label header or a
 * general row, and onBindViewHolder sets up a general row as an arrow selector, an inline text
 * field or read-only text, depending on the item's flags. Edits go back into the items: the switch
 * writes toggle_status through onCheckedChanged using the ItemInfo stored in its tag, and each
 * text field carries a ListEditTextWatcher given its holder.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.widget.SwitchButton;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;

public class BIMClientEditAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> implements SwitchButton.OnCheckedChangeListener {

    public BIMClientEditAdapter(Context context, ArrayList<ItemInfo> data
            , AbsBaseViewHolder.OnItemClickListener itemClick
            , AbsBaseViewHolder.OnItemLongClickListener itemLongClick) {
        super(context, data, itemClick, itemLongClick);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Types 2 and 3 share the general-row layout. The watcher is attached here, once per
        // holder, so rebinding a recycled holder never stacks extra watchers on right_et.
        switch (viewType) {
            case 1:
                return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener, itemLongClickListener);
            case 2:
            case 3:
                GlobalItemHolder holder = new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
                holder.right_et.addTextChangedListener(new ListEditTextWatcher(holder));
                return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        ItemInfo info = data.get(position);
        if (holder instanceof ItemLabelHolder) {
            ItemLabelHolder vh = (ItemLabelHolder) holder;
            vh.setData(info);
            vh.status.setVisibility(View.VISIBLE);
            vh.label.setText(info.title);
            // An empty or null status is shown as an empty string, which clears any status left
            // from the holder's previous item.
            vh.status.setText(TextUtils.isEmpty(info.status) ? "" : info.status);
        } else {
            GlobalItemHolder vh = (GlobalItemHolder) holder;
            vh.setData(info);
            // Everything the later branches may change is reset first, because a recycled holder
            // keeps whatever its previous item set.
            vh.left_iv.setVisibility(View.GONE);
            vh.switchButton.setVisibility(View.GONE);
            vh.switchButton.showIndicator(false);
            vh.contacts_layout.setVisibility(View.GONE);
            vh.info_layout.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            vh.right_et.setVisibility(View.GONE);
            vh.right_et.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
            vh.right_et.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            vh.right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            vh.right_et.setTextSize(14);
            vh.right_et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            DrawableTintUtils.setImageTintList(vh.right_iv, R.drawable.ic_right_arrows, R.color.color_9A9A9A);
            // The layout rules chain the row horizontally: right_et sits right of info_layout with
            // dp12 on both sides, info_layout sits left of right_iv, and the value text sits right
            // of the title with a dp12 gap.
            RelativeLayout.LayoutParams valueLp = (RelativeLayout.LayoutParams) vh.right_et.getLayoutParams();
            valueLp.addRule(RelativeLayout.RIGHT_OF, vh.info_layout.getId());
            valueLp.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            vh.right_et.setLayoutParams(valueLp);
            valueLp = (RelativeLayout.LayoutParams) vh.info_layout.getLayoutParams();
            valueLp.addRule(RelativeLayout.LEFT_OF, vh.right_iv.getId());
            vh.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            vh.info_layout.setLayoutParams(valueLp);
            valueLp = (RelativeLayout.LayoutParams) vh.title_right_tv.getLayoutParams();
            valueLp.addRule(RelativeLayout.RIGHT_OF, vh.title.getId());
            valueLp.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            vh.title_right_tv.setLayoutParams(valueLp);
            // The last item closes the card with no divider, a shadowed selector background and
            // dp10 bottom padding. Other items show the divider and a plain selector background.
            if (info.last) {
                vh.divider.setVisibility(View.GONE);
                vh.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                vh.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
            } else {
                vh.divider.setVisibility(View.VISIBLE);
                vh.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                vh.item_layout.setPadding(0, 0, 0, 0);
            }
            // The value has three modes. Arrow rows show it as text beside the arrow icon.
            // Non-arrow editable rows swap in the text field. All other rows show read-only text
            // with dp12 right padding.
            if (info.arrow) {
                vh.right_iv.setVisibility(View.VISIBLE);
                vh.right_et.setVisibility(View.GONE);
                vh.title_right_tv.setVisibility(View.VISIBLE);
                vh.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
                vh.title_right_tv.setPadding(0, 0, 0, 0);
                vh.title_right_tv.setTextSize(14);
                vh.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                vh.title_right_tv.setText(info.value);
                vh.title_right_tv.setHint(info.hint);
            } else {
                vh.right_iv.setVisibility(View.GONE);
                if (info.editable) {
                    vh.title_right_tv.setVisibility(View.GONE);
                    vh.right_et.setVisibility(View.VISIBLE);
                    vh.right_et.setHint(info.hint);
                    // setData already ran at the start of this branch, so the holder carries this
                    // item when setText notifies the watcher attached in onCreateViewHolder.
                    vh.right_et.setText(info.value);
                } else {
                    vh.title_right_tv.setVisibility(View.VISIBLE);
                    vh.right_et.setVisibility(View.GONE);
                    vh.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
                    vh.title_right_tv.setPadding(0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
                    vh.title_right_tv.setTextSize(14);
                    vh.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    vh.title_right_tv.setText(info.value);
                    vh.title_right_tv.setHint(info.hint);
                }
            }
            if (info.toggle) {
                vh.switchButton.setVisibility(View.VISIBLE);
                // The tag is set before setChecked, so any change callback reaches this row's item
                // and not the holder's previous one. The listener is this adapter, which copies
                // the checked state into the tagged item.
                vh.switchButton.setTag(info);
                vh.switchButton.setChecked(info.toggle_status);
                vh.switchButton.setOnCheckedChangeListener(this);
            } else {
                vh.switchButton.setVisibility(View.GONE);
            }
            // Required items show an asterisk after the title with dp10 padding. Other items have
            // both cleared, since the holder may have been recycled from a required row.
            if (info.major) {
                vh.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                vh.title.setCompoundDrawablesWithIntrinsicBounds(null, null
                        , context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                vh.title.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                vh.title.setCompoundDrawablePadding(0);
                vh.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // Pad short titles with full-width spaces so the titles line up
            StringBuilder title_builder = new StringBuilder(info.title);
            // The loop starts at length - 1 and runs while i < 3, so titles are padded to four
            // characters. A two-character title gets two spaces, a one-character title gets three,
            // and titles of four or more are left unchanged.
            for (int i = title_builder.length() - 1; i < 3; i++) {
                title_builder.append("\u3000");
            }
            vh.title.setText(title_builder.toString());
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Any exception while reading the item, such as an out-of-range position, falls back to
        // the base adapter's view type after the stack trace is printed.
        try {
            ItemInfo info = data.get(position);
            return info.type;
        } catch (Exception e) {
            e.printStackTrace();
            return super.getAdapterItemViewType(position);
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Writes straight into the ItemInfo tagged at bind time, so the list data already holds
        // the switch state when the form is read.
        ItemInfo info = (ItemInfo) view.getTag();
        info.toggle_status = isChecked;
    }
}
