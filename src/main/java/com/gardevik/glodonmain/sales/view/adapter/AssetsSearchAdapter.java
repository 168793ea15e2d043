/*
 * Builds the rows of an assets search form from ItemInfo entries. Each row is a label with an
 * editable value on the right, plus an optional tinted icon, clear icon and required marker.
 * onCreateViewHolder attaches one ListEditTextWatcher per holder. onBindViewHolder resets the
 * recycled views, lays out the field, and then applies the entry's flags: last, clear, type 3,
 * major and icon. Titles are padded to a common width.
 */
package com.gardevik.glodonmain.sales.view.adapter;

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
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;

public class AssetsSearchAdapter extends
        AbsBaseAdapter<ArrayList<ItemInfo>, GlobalItemHolder> {

    public AssetsSearchAdapter(Context context, ArrayList<ItemInfo> data,
            AbsBaseViewHolder.OnItemClickListener itemClickListener,
            AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup parent, int type,
            boolean isItem) {
        GlobalItemHolder holder = new GlobalItemHolder(inflater.inflate(R.layout.item_layout,
                parent, false), itemClickListener, itemLongClickListener);
        // Added once per holder at creation, so rebinding never stacks watchers on the field.
        holder.right_et.addTextChangedListener(new ListEditTextWatcher(holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(GlobalItemHolder holder, int position,
            boolean isItem) {
        ItemInfo info = data.get(position);
        holder.setData(info);

        // This reset block hides the switch, the contacts, the right icon, the value text and the
        // divider, and clears the title drawable. A recycled row therefore starts from the same
        // state whatever it showed before.
        holder.left_iv.setBackgroundResource(R.drawable.bg_circular);
        holder.switchButton.setVisibility(View.GONE);
        holder.contacts_layout.setVisibility(View.GONE);
        holder.switchButton.showIndicator(false);
        holder.title.setCompoundDrawablePadding(0);
        holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                null);
        holder.right_iv.setVisibility(View.GONE);
        holder.title_right_tv.setVisibility(View.GONE);
        holder.divider.setVisibility(View.GONE);
        holder.info_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.right_et.setVisibility(View.VISIBLE);
        holder.right_et.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.right_et.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.right_et.setTextColor(context.getResources().getColor(
                R.color.color_9A9A9A));
        holder.right_et.setTextSize(14f);
        // Multi-line with a 100dp maximum width, so long values wrap instead of squeezing the
        // label.
        holder.right_et.setSingleLine(false);
        holder.right_et.setMaxWidth(context.getResources()
                .getDimensionPixelSize(R.dimen.dp100));
        holder.right_et.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        // The tag is refreshed on each bind, so it always holds the ItemInfo of the row currently
        // shown.
        holder.right_iv.setTag(info);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.right_et
                .getLayoutParams();
        // An anchor of 0 removes ALIGN_PARENT_RIGHT, so the field sits just left of right_iv with
        // 12dp margins on both sides.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        params.addRule(RelativeLayout.LEFT_OF, holder.right_iv.getId());
        params.setMargins(
                context.getResources().getDimensionPixelSize(R.dimen.dp12), 0,
                context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
        holder.right_et.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) holder.info_layout
                .getLayoutParams();
        // info_layout ends where the field begins and gets 12dp horizontal padding.
        params.addRule(RelativeLayout.LEFT_OF, holder.right_et.getId());
        holder.info_layout
                .setPadding(context.getResources().getDimensionPixelSize(
                        R.dimen.dp12), 0, context.getResources()
                        .getDimensionPixelSize(R.dimen.dp12), 0);

        // The last row gets the shadow background and 10dp of bottom padding. Other rows are
        // transparent with no padding.
        if (info.last) {
            holder.item_layout
                    .setBackgroundResource(R.drawable.bg_white_shadow_selector);
            holder.item_layout.setPadding(0, 0, 0, context.getResources()
                    .getDimensionPixelSize(R.dimen.dp10));
        } else {
            holder.item_layout.setBackgroundResource(R.color.transparent);
            holder.item_layout.setPadding(0, 0, 0, 0);
        }
        // A clear entry styles right_iv as a white circle with a grey clear icon. Nothing here
        // changes its visibility.
        if (info.clear) {
            holder.right_iv.setBackgroundResource(R.drawable.bg_circular);
            DrawableTintUtils.setBackgroundTintList(holder.right_iv, R.color.white);
            DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_clear, R.color.color_9A9A9A);
        }
        // Type 3 rows have no field, and the label spans the full width. Because the width is
        // reset to WRAP_CONTENT earlier on every bind, other types never inherit MATCH_PARENT.
        if (info.type == 3) {
            holder.right_et.setVisibility(View.GONE);
            holder.info_layout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            holder.right_et.setVisibility(View.VISIBLE);
        }
        // Required entries get an asterisk drawn right of the title, 10dp from the text.
        if (info.major) {
            holder.title.setCompoundDrawablePadding(context.getResources()
                    .getDimensionPixelSize(R.dimen.dp10));
            holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getResources().getDrawable(
                            R.drawable.ic_asterisk), null);
            holder.title.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            holder.title.setCompoundDrawablePadding(0);
            holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
        }
        // The icon shows only when both color_res and icon_res are non-zero. Otherwise it is
        // hidden.
        if (info.color_res != 0 && info.icon_res != 0) {
            holder.left_iv.setVisibility(View.VISIBLE);
            DrawableTintUtils.setBackgroundTintList(holder.left_iv, info.color_res);
            DrawableTintUtils.setImageTintList(holder.left_iv, info.icon_res, R.color.white);
        } else {
            holder.left_iv.setVisibility(View.GONE);
        }
        holder.title_right_tv.setVisibility(View.GONE);
        holder.right_et.setHint(info.hint);
        // Setting the text programmatically also fires the TextWatcher attached in
        // onCreateViewHolder.
        holder.right_et.setText(info.value);

        // pad short titles with full-width spaces so titles line up
        String title = info.title;
        int length = title.length();
        // The loop appends 4 minus length full-width spaces, so titles shorter than four
        // characters reach four. For example, a title of length 2 runs i=1,2 and gets two spaces,
        // while length 4 or more gets none. The title must be non-null.
        for (int i = length - 1; i < 3; i++) {
            title += "　";
        }
        holder.title.setText(title);
    }

}
