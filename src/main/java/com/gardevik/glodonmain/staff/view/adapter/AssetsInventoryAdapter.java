/*
 * Shows inventory groups where each row holds a list of ItemInfo fields, and those fields are
 * turned into child views at bind time rather than coming from a fixed layout. For every field the
 * bind builds a horizontal line with a fixed-width title, followed by either an edit box with a
 * scan button or a plain value text. Edits are written straight back into the field's value, so
 * the data list stays current when the row is rebuilt. Scan taps go to the hosting
 * AssetsInventoryActivity with the row position and field title, so the adapter's context must be
 * that activity.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.activity.AssetsInventoryActivity;
import com.gardevik.glodonmain.staff.view.viewholder.AssetsInventoryItemHolder;

import java.util.ArrayList;

public class AssetsInventoryAdapter extends AbsBaseAdapter<ArrayList<ArrayList<ItemInfo>>, AssetsInventoryItemHolder> implements View.OnClickListener {
    public AssetsInventoryAdapter(Context context, ArrayList<ArrayList<ItemInfo>> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AssetsInventoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new AssetsInventoryItemHolder(inflater.inflate(R.layout.item_assets_inventory, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(AssetsInventoryItemHolder holder, int position, boolean isItem) {
        ArrayList<ItemInfo> content = data.get(position);
        holder.setData(content);
        // The holder is reused, so its previous field views are removed first. Without this, every
        // rebind would append another full set of lines.
        holder.content.removeAllViews();

        for (final ItemInfo info : content) {
            LinearLayout layout = new LinearLayout(context);
            layout.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.dp40));
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            AppCompatTextView title_layout = new AppCompatTextView(context);
            title_layout.setTextColor(context.getResources().getColor(R.color.color_666666));
            title_layout.setTextSize(14);
            title_layout.setText(info.title);
            if (info.major) {
                title_layout.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                title_layout.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                title_layout.setCompoundDrawablePadding(0);
                title_layout.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            title_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp5), 0, context.getResources().getDimensionPixelSize(R.dimen.dp5), 0);
            // The title takes a fixed dp80 width so titles line up across lines, and the rest of
            // the line holds the value.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp80), LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.addView(title_layout, params);

            if (info.editable) {
                AppCompatEditText edit_layout = new AppCompatEditText(context);
                edit_layout.setTextColor(context.getResources().getColor(R.color.color_333333));
                edit_layout.setHintTextColor(context.getResources().getColor(R.color.color_999999));
                edit_layout.setSingleLine(true);
                edit_layout.setLines(1);
                edit_layout.setTextSize(14);
                edit_layout.setBackground(null);
                edit_layout.setText(info.value);
                edit_layout.setHint(context.getString(R.string.search_hint));
                // A new edit box is created on each bind, so each one has exactly one watcher,
                // tied to this field through the final loop variable.
                edit_layout.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.value = s.toString();
                    }
                });
                // Width 0 with weight 3 lets the edit box take all the space left after the title
                // and the fixed dp40 scan button, since it is the only weighted child.
                params = new LinearLayout.LayoutParams(0, context.getResources().getDimensionPixelSize(R.dimen.dp40));
                params.weight = 3f;
                layout.addView(edit_layout, params);

                AppCompatImageView scan = new AppCompatImageView(context);
                DrawableTintUtils.setImageTintList(scan, R.drawable.ic_scan, R.color.colorPrimary);
                scan.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white_selector));
                scan.setScaleType(ImageView.ScaleType.CENTER);
                // The field title and the row position travel with the scan view so onClick knows
                // which group and field were scanned. The position is the value at bind time.
                scan.setTag(R.id.tag_data, info.title);
                scan.setTag(R.id.tag_position, position);
                scan.setOnClickListener(this);
                params = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp40), context.getResources().getDimensionPixelSize(R.dimen.dp40));
                layout.addView(scan, params);
            } else {
                AppCompatTextView value_layout = new AppCompatTextView(context);
                value_layout.setTextColor(context.getResources().getColor(R.color.color_333333));
                value_layout.setTextSize(14);
                value_layout.setText(info.value);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout.addView(value_layout, params);
            }

            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.content.addView(layout, params);
        }
    }

    @Override
    public void onClick(View v) {
        // Both tags are set only on scan views, so this listener expects no other sender. The cast
        // to AssetsInventoryActivity throws ClassCastException for any other context.
        int position = (int) v.getTag(R.id.tag_position);
        String title = (String) v.getTag(R.id.tag_data);
        ((AssetsInventoryActivity) context).onScanClick(position, title);
    }
}
