/*
 * Binds a mixed list in which ValueInfo entries become selectable single-line items and every
 * other entry becomes a hand-built layout. getAdapterItemViewType maps each entry to type 3 or 4,
 * and onCreateViewHolder inflates the matching holder. onBindViewHolder picks its branch from the
 * holder class and then, for type 4, from the entry's map class. A LinkedHashMap is drawn as a
 * table row with one equal-width cell per value, with position 0 as the header; a plain HashMap is
 * drawn as a card whose visible lines are listed by its own "callback" entry.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalBaseItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class WindowsAdapter extends AbsBaseAdapter<ArrayList<Object>, AbsBaseViewHolder> {

    public WindowsAdapter(Context context, ArrayList<Object> data, AbsBaseViewHolder.OnItemClickListener onItemClickListener, AbsBaseViewHolder.OnItemLongClickListener onItemLongClickListener) {
        super(context, data, onItemClickListener, onItemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isFullSpan) {
        // getAdapterItemViewType only returns 3 or 4, so the final null is not reached through
        // that method.
        if (viewType == 3) {
            return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
        } else if (viewType == 4) {
            return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout, parent, false), itemClickListener, itemLongClickListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isFullSpan) {
        Object item = data.get(position);
        // The raw entry is handed to the holder before any cast, whatever its kind.
        holder.setData(item);
        if (holder instanceof GlobalItemHolder) {
            GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
            ValueInfo item_1 = (ValueInfo) item;
            itemHolder.left_iv.setVisibility(View.GONE);
            // The tick is made visible before the selection test, so a holder recycled from an
            // unselected item shows the tick again for a selected one.
            itemHolder.right_iv.setVisibility(View.VISIBLE);
            itemHolder.right_iv.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.dp24);
            itemHolder.right_iv.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp24);
            // The 24dp square icon gets a circular background tinted with the primary colour and a
            // tick image tinted white.
            itemHolder.right_iv.setBackgroundResource(R.drawable.bg_circular);
            DrawableTintUtils.setBackgroundTintList(itemHolder.right_iv, R.color.colorPrimary);
            DrawableTintUtils.setImageTintList(itemHolder.right_iv, R.drawable.ic_tick, R.color.white);
            if (!item_1.isSelect()) {
                itemHolder.right_iv.setVisibility(View.GONE);
            }
            itemHolder.title.setText(item_1.value);

        } else if (holder instanceof GlobalBaseItemHolder) {
            GlobalBaseItemHolder itemHolder = (GlobalBaseItemHolder) holder;
            // LinkedHashMap extends HashMap, so this test must come before the HashMap one or
            // table rows would be drawn as cards.
            if (item instanceof LinkedHashMap) {
                LinkedHashMap<String, String> item_1 = (LinkedHashMap<String, String>) item;
                // Clearing first keeps a recycled holder from showing the previous row's cells.
                itemHolder.content_layout.removeAllViews();

                final LinearLayoutCompat bottom_layout = new LinearLayoutCompat(context);
                LinearLayout.LayoutParams linearParames = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                bottom_layout.setOrientation(LinearLayoutCompat.HORIZONTAL);

                // Row 0 is the header, with a 30dp minimum height, a tinted background and no
                // dividers. Other rows are 45dp and white, with vertical dividers between cells
                // and a 1px grey line below.
                if (position == 0) {
                    bottom_layout.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.dp30));
                    bottom_layout.setBackgroundResource(R.color.color_DBF1FF);
                    itemHolder.content_layout.addView(bottom_layout, linearParames);
                } else {
                    bottom_layout.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
                    bottom_layout.setDividerDrawable(context.getResources().getDrawable(R.drawable.divider_vertical_bg_1px));
                    bottom_layout.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.dp45));
                    bottom_layout.setBackgroundResource(R.color.white);
                    itemHolder.content_layout.addView(bottom_layout, linearParames);

                    linearParames = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    AppCompatImageView divider_1 = new AppCompatImageView(context);
                    divider_1.setBackgroundResource(R.color.color_9A9A9A);
                    itemHolder.content_layout.addView(divider_1, linearParames);
                }

                // The do-while calls next() before hasNext(), so the map must hold at least one
                // entry. Cells follow the map's insertion order, each with weight 1, so a 4-entry
                // map gives four quarter-width cells. Keys only fetch values; their text is never
                // shown.
                Iterator<String> keys = item_1.keySet().iterator();
                do {
                    String key = keys.next();
                    String value = item_1.get(key);
                    LinearLayoutCompat.LayoutParams layoutCompatParams1 = new LinearLayoutCompat.LayoutParams(
                            0, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
                    layoutCompatParams1.weight = 1;

                    AppCompatTextView textView = new AppCompatTextView(context);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(14);

                    if (position == 0) {
                        textView.setTextColor(context.getResources().getColor(R.color.color_333333));
                    } else {
                        textView.setTextColor(context.getResources().getColor(R.color.color_666666));
                    }
                    textView.setText(value);
                    textView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp5), 0, context.getResources().getDimensionPixelSize(R.dimen.dp5), 0);
                    bottom_layout.addView(textView, layoutCompatParams1);
                } while (keys.hasNext());
            } else if (item instanceof HashMap) {
                HashMap<String, Object> item_1 = (HashMap<String, Object>) item;
                itemHolder.content_layout.removeAllViews();

                final LinearLayoutCompat layout = new LinearLayoutCompat(context);
                LinearLayout.LayoutParams linearParames = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout.setOrientation(LinearLayoutCompat.VERTICAL);
                layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp10),
                        context.getResources().getDimensionPixelSize(R.dimen.dp10),
                        context.getResources().getDimensionPixelSize(R.dimen.dp10),
                        context.getResources().getDimensionPixelSize(R.dimen.dp20));
                layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                itemHolder.content_layout.addView(layout, linearParames);

                // Each callback entry is a descriptor: "data" names the field of item_1 whose
                // value is shown, and an "edit_type" equal to hide, ignoring case, skips that
                // line. A card with no callback list stays an empty padded box.
                ArrayList<HashMap<String, String>> callBack = (ArrayList<HashMap<String, String>>) item_1.get("callback");
                if (null != callBack) {
                    for (HashMap<String, String> stringStringHashMap : callBack) {
                        String edit_type = stringStringHashMap.get("edit_type");//类型
                        if (!TextUtils.isEmpty(edit_type) && edit_type.equalsIgnoreCase("hide")) {
                            continue;
                        }
                        String key = stringStringHashMap.get("data");//字段

                        AppCompatTextView textView = new AppCompatTextView(context);
                        textView.setTextSize(14);
                        textView.setTextColor(context.getResources().getColor(R.color.color_333333));
                        // The field value must be a String or the cast throws; a missing field
                        // yields null, and setText(null) shows empty text.
                        String value = (String) item_1.get(key);
                        textView.setText(value);
                        // Each line gets fresh params with a 5dp top margin, which spaces the
                        // lines within the card.
                        linearParames = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        linearParames.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp5), 0, 0);
                        layout.addView(textView, linearParames);
                    }
                }

            }
        }

    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Only ValueInfo entries map to type 3; maps, other objects and null all become type 4.
        Object object = data.get(position);
        if (object instanceof ValueInfo) {
            return 3;
        } else {
            return 4;
        }
    }
}
