/*
 * Drives the repair-edit form: each ItemInfo is either a section label (type 1) or a form row
 * (types 2 to 4). getAdapterItemViewType returns the item's own type so that onCreateViewHolder
 * can pick the holder. Form rows are first reset to a neutral look and then shaped by the item's
 * last, arrow, editable, type and major flags. The scan icon on type 3 rows calls back into the
 * hosting RepairEditActivity through onClick.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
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
import com.gardevik.glodonmain.staff.view.activity.RepairEditActivity;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;

public class RepairEditAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> implements View.OnClickListener {

    public RepairEditAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean lastPosition) {
        // Only types 1 to 4 are handled; any other type returns null, so every item must carry one
        // of them.
        switch (viewType) {
            case 1:
                return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false),
                        itemClickListener, itemLongClickListener);
            case 2:
            case 3:
            case 4:
                return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false),
                        itemClickListener, itemLongClickListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder baseHolder, int position, boolean lastPosition) {
        ItemInfo info = data.get(position);
        baseHolder.setData(info);
        if (baseHolder instanceof ItemLabelHolder) {
            ItemLabelHolder holder = (ItemLabelHolder) baseHolder;
            holder.setData(info);
            holder.status.setVisibility(View.VISIBLE);
            holder.label.setText(info.title);
            // A null or empty status is shown as an empty string.
            holder.status.setText(TextUtils.isEmpty(info.status) ? "" : info.status);
        } else {
            GlobalItemHolder holder = (GlobalItemHolder) baseHolder;
            // The steps from here down to the watchers reset the row to a default look, because a
            // recycled holder may still carry the scan icon, the visible edit field or the
            // right-aligned text of the item it showed before.
            holder.left_iv.setVisibility(View.GONE);
            holder.right_iv.setVisibility(View.GONE);
            holder.right_iv.setBackgroundDrawable(null);

            holder.title_right_tv.setVisibility(View.GONE);
            holder.right_et.setVisibility(View.GONE);
            holder.right_et.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.right_et.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            holder.right_et.setTextSize(14f);
            holder.right_et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            // New watchers are created on every bind with this holder.
            ListEditTextWatcher.attach(holder.right_et, new ListEditTextWatcher(baseHolder));
            ListEditTextWatcher.attach(holder.subtitle_et, new ListEditTextWatcher(baseHolder));

            holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            holder.title_right_tv.setTextSize(14f);
            holder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);

            // The last row of a group gets the shadowed background with dp10 bottom padding and no
            // divider; other rows get the plain background, no padding and a divider.
            if (info.last) {
                holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp10));
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                holder.item_layout.setPadding(0, 0, 0, 0);
                holder.divider.setVisibility(View.VISIBLE);
            }
            // Arrow rows show read-only text and the arrow icon; otherwise non-editable rows show
            // read-only text, and editable rows choose their input by type.
            if (info.arrow) {
                holder.right_iv.setVisibility(View.VISIBLE);
                holder.right_et.setVisibility(View.GONE);
                holder.title_right_tv.setVisibility(View.VISIBLE);
            } else {
                holder.right_iv.setVisibility(View.GONE);
                if (!info.editable) {
                    holder.right_et.setVisibility(View.GONE);
                    holder.title_right_tv.setVisibility(View.VISIBLE);
                } else {
                    if (info.type == 3) {
                        // Scan button beside the input field
                        TypedValue typedValue = new TypedValue();
                        // The theme's selectableItemBackground is resolved to a resource id and
                        // read back as a drawable, so the scan icon gets the platform touch
                        // feedback; the TypedArray must be recycled after getDrawable.
                        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                        int[] attribute = new int[]{android.R.attr.selectableItemBackground};
                        TypedArray typedArray = context.getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);

                        holder.right_iv.setVisibility(View.VISIBLE);
                        holder.right_et.setVisibility(View.VISIBLE);
                        holder.title_right_tv.setVisibility(View.GONE);

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.right_et.getLayoutParams();
                        // Dropping ALIGN_PARENT_RIGHT and adding LEFT_OF places the edit field to
                        // the left of the scan icon instead of against the parent's right edge.
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                        params.addRule(RelativeLayout.LEFT_OF, holder.right_iv.getId());

                        DrawableTintUtils.setImageTintList(holder.right_iv,R.drawable.ic_scan,R.color.colorPrimary);
                        holder.right_iv.setBackgroundDrawable(typedArray.getDrawable(0));
                        typedArray.recycle();
                        holder.right_iv.setOnClickListener(this);
                    } else if (info.type == 4) {
                        // Type 4 moves input to the subtitle edit field in subtitle_layout and
                        // hides both right-hand views.
                        holder.subtitle_layout.setVisibility(View.VISIBLE);
                        holder.right_et.setVisibility(View.GONE);
                        holder.title_right_tv.setVisibility(View.GONE);
                        holder.subtitle_et.setVisibility(View.VISIBLE);
                    } else {
                        holder.right_et.setVisibility(View.VISIBLE);
                        holder.title_right_tv.setVisibility(View.GONE);
                    }
                }
            }
            if (info.major) {
                // Major rows get the asterisk drawable after the title text, with dp10 padding.
                holder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                holder.title.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                holder.title.setCompoundDrawablePadding(0);
                holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // Pad short titles with full-width spaces so they line up
            StringBuilder title = new StringBuilder(info.title);
            // The loop runs from length minus one up to 2, so titles end up at least four
            // characters long: a two-character title gets two spaces, an empty one gets four, and
            // titles of four or more get none.
            for (int i = title.length() - 1; i < 3; i++) {
                title.append("　");
            }
            holder.title.setText(title.toString());
            // Value and hint go to all three text widgets, so whichever one the branches above
            // left visible shows them.
            holder.title_right_tv.setText(info.value);
            holder.title_right_tv.setHint(info.hint);
            holder.right_et.setText(info.value);
            holder.right_et.setHint(info.hint);
            holder.subtitle_et.setText(info.value);
            holder.subtitle_et.setHint(info.hint);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        try {
            // Any failure, such as a position outside the list, is printed, and the base class
            // type is returned instead.
            return data.get(position).type;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getAdapterItemViewType(position);
    }

    @Override
    public void onClick(View v) {
        ((RepairEditActivity) context).Scan();
    }
}
