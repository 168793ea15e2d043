/*
 * Renders a configuration form from a flat list of ItemInfo entries, where each entry's type field
 * picks one of three row kinds: a section label, a title-and-value row that is read-only or
 * editable, or an attachment row. getAdapterItemViewType passes that type to onCreateViewHolder,
 * which inflates the matching layout. onBindViewHolder then checks the holder class to apply
 * styling and text. The title-and-value rows are restyled on each bind from a shared generic item
 * layout into a compact form line, with the value placed to the right of the title.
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
import com.gardevik.glodonmain.staff.view.viewholder.EnclosureItemHolder;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;

public class AssetsConfigAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> {
    public AssetsConfigAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Type 2 is the title-and-value row, 1 a section label and 3 an attachment. Any other type
        // returns null, so every entry must carry one of these three values.
        if (viewType == 2) {
            return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
        } else if (viewType == 1) {
            return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener, itemLongClickListener);
        } else if (viewType == 3) {//附件
            return new EnclosureItemHolder(inflater.inflate(R.layout.item_enclosure, parent, false), itemClickListener, itemLongClickListener);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        ItemInfo info = data.get(position);
        holder.setData(info);
        // Every property is reset on each bind, including both branches of each flag below,
        // because recycled holders keep whatever a previous entry set.
        if (holder instanceof GlobalItemHolder) {
            GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
            itemHolder.left_iv.setVisibility(View.GONE);
            itemHolder.right_iv.setVisibility(View.GONE);
            itemHolder.item_layout.setMinimumHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp20));
            itemHolder.divider.setVisibility(View.GONE);
            itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            itemHolder.item_layout.setPadding(0, 0, 0, 0);
            itemHolder.title.setTextColor(context.getResources().getColor(R.color.color_333333));
            itemHolder.title.setTextSize(14);
            // This changes the info_layout params object in place. The width change is committed
            // when the same object is passed to setLayoutParams further down.
            ViewGroup.LayoutParams params = itemHolder.info_layout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // A color_res of 0 means no colour was chosen, so the value falls back to light grey.
            // Any other value is used as a colour resource id.
            if (info.color_res == 0)
                itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            else
                itemHolder.title_right_tv.setTextColor(context.getResources().getColor(info.color_res));
            itemHolder.title_right_tv.setTextSize(14);
            itemHolder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // The value and hint go into both the text view and the edit box, and info.editable
            // below decides which of the two is visible.
            itemHolder.title_right_tv.setText(info.value);
            itemHolder.title_right_tv.setHint(info.hint);
            itemHolder.title_right_tv.setLines(1);
            params = itemHolder.right_et.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemHolder.right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            itemHolder.right_et.setTextSize(14);
            itemHolder.right_et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            itemHolder.right_et.setText(info.value);
            itemHolder.right_et.setHint(info.hint);
            ListEditTextWatcher.attach(itemHolder.right_et, new ListEditTextWatcher(holder));
            // The edit box sits right of the title block with dp12 margins on both sides, and the
            // title block sits left of the arrow, so the arrow stays at the end of the row when
            // shown.
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) itemHolder.right_et.getLayoutParams();
            rp.addRule(RelativeLayout.RIGHT_OF, itemHolder.info_layout.getId());
            rp.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            itemHolder.right_et.setLayoutParams(rp);
            rp = (RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams();
            rp.addRule(RelativeLayout.LEFT_OF, itemHolder.right_iv.getId());
            itemHolder.info_layout.setLayoutParams(rp);
            itemHolder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            rp = (RelativeLayout.LayoutParams) itemHolder.title_right_tv.getLayoutParams();
            rp.addRule(RelativeLayout.RIGHT_OF, itemHolder.title.getId());
            rp.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            itemHolder.title_right_tv.setLayoutParams(rp);
            // Required entries get an asterisk drawn after the title. The else branch clears it so
            // a reused row does not keep one.
            if (info.major) {
                itemHolder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                itemHolder.title.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                itemHolder.title.setCompoundDrawablePadding(0);
                itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // Entries marked last show the divider that was hidden at the top of this bind.
            if (info.last) {
                itemHolder.divider.setVisibility(View.VISIBLE);
            } else {
                itemHolder.divider.setVisibility(View.GONE);
            }
            if (info.arrow) {
                itemHolder.right_iv.setVisibility(View.VISIBLE);
                DrawableTintUtils.setImageTintList(itemHolder.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);
            } else {
                itemHolder.right_iv.setVisibility(View.GONE);
            }
            if (info.editable) {
                itemHolder.title_right_tv.setVisibility(View.GONE);
                itemHolder.right_et.setVisibility(View.VISIBLE);
            } else {
                itemHolder.right_et.setVisibility(View.GONE);
                itemHolder.title_right_tv.setVisibility(View.VISIBLE);
            }
            itemHolder.title.setText(info.title);
        } else if (holder instanceof ItemLabelHolder) {
            ItemLabelHolder labelHolder = (ItemLabelHolder) holder;
            labelHolder.label.setText(info.title);
        } else if (holder instanceof EnclosureItemHolder) {
            EnclosureItemHolder enclosureItemHolder = (EnclosureItemHolder) holder;
            // INVISIBLE rather than GONE hides the divider while keeping its space in the layout.
            enclosureItemHolder.divider.setVisibility(View.INVISIBLE);
            enclosureItemHolder.title.setTextSize(14);
            enclosureItemHolder.title.setTextColor(context.getResources().getColor(R.color.color_333333));
            enclosureItemHolder.title.setText(info.title);
            enclosureItemHolder.name.setTextSize(14);
            enclosureItemHolder.name.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            enclosureItemHolder.name.setText(info.value);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The entry's own type field becomes the view type given to onCreateViewHolder, so the
        // order and types in the list decide the kind of each row.
        return data.get(position).type;
    }
}
