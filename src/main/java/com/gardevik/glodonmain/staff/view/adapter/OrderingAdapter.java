/*
 * Renders a settings-style list of ItemInfo rows: type 1 rows are section labels and type 2 rows
 * are configurable rows on a GlobalItemHolder. On each bind the holder's widgets are reset, laid
 * out, and then switched on according to the item's flags (last, arrow, editable, major, toggle),
 * which choose the right-side widget and the decoration. The switch writes its state straight back
 * into the bound ItemInfo through onCheckedChanged, so the data list always holds the current
 * toggle values.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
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

public class OrderingAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder>
        implements SwitchButton.OnCheckedChangeListener {
    public OrderingAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The item's own type field is the view type; a value other than 1 or 2 gets a null
        // holder.
        return data.get(position).type;
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        if (viewType == 1) {
            return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener,
                    itemLongClickListener);
        } else if (viewType == 2) {
            return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener,
                    itemLongClickListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        ItemInfo item = data.get(position);

        holder.setData(item);

        if (holder instanceof ItemLabelHolder) {
            // do nothing
        } else {
            // Only type 2 creates a GlobalItemHolder, so every non-label holder here is one.
            GlobalItemHolder holder1 = (GlobalItemHolder)holder;
            // Holders are recycled, so every optional widget is hidden first and only re-shown by
            // the branches below.
            holder1.left_iv.setVisibility(View.GONE);
            holder1.contacts_layout.setVisibility(View.GONE);

            holder1.info_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

            holder1.switchButton.setVisibility(View.GONE);
            holder1.switchButton.showIndicator(false);

            holder1.right_et.setVisibility(View.GONE);
            holder1.right_et.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder1.right_et.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder1.right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            holder1.right_et.setTextSize(14);
            holder1.right_et.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

            ListEditTextWatcher.attach(holder1.right_et, new ListEditTextWatcher(holder));

            holder1.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            holder1.title_right_tv.setTextSize(14);
            holder1.title_right_tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            holder1.title_right_tv.setText(item.value);

            DrawableTintUtils.setImageTintList(holder1.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);

            // right_et sits right of info_layout, info_layout left of the arrow, and the value
            // text right of the title, each with 12dp spacing.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder1.right_et.getLayoutParams();
            layoutParams.addRule(RelativeLayout.RIGHT_OF, holder1.info_layout.getId());
            layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0,
                    context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            holder1.right_et.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams)holder1.info_layout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, holder1.right_iv.getId());
            holder1.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0,
                    context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            holder1.info_layout.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams)holder1.title_right_tv.getLayoutParams();
            layoutParams.addRule(RelativeLayout.RIGHT_OF, holder1.title.getId());
            layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            holder1.title_right_tv.setLayoutParams(layoutParams);

            // The last row of a section drops its divider and gets the shadow background with 10dp
            // bottom padding; other rows reset both.
            if (item.last) {
                holder1.divider.setVisibility(View.GONE);

                holder1.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                holder1.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
            } else {
                holder1.divider.setVisibility(View.VISIBLE);

                holder1.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                holder1.item_layout.setPadding(0, 0, 0, 0);
            }

            // The arrow wins over edit mode and shows the value text. Otherwise a non-editable row
            // shows the text and an editable row shows the EditText with its hint.
            if (item.arrow) {
                holder1.right_iv.setVisibility(View.VISIBLE);

                holder1.right_et.setVisibility(View.GONE);
                holder1.title_right_tv.setVisibility(View.VISIBLE);
            } else {
                holder1.right_iv.setVisibility(View.GONE);

                if (!item.editable) {
                    holder1.title_right_tv.setVisibility(View.VISIBLE);
                    holder1.right_et.setVisibility(View.GONE);

                    holder1.title_right_tv.setText(item.value);
                } else {
                    holder1.title_right_tv.setVisibility(View.GONE);
                    holder1.right_et.setVisibility(View.VISIBLE);

                    holder1.right_et.setHint(item.hint);
                    holder1.right_et.setText(item.value);
                }
            }

            // Major rows show the asterisk after the title, and other rows clear it so a recycled
            // holder does not keep it.
            if (item.major) {
                holder1.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                holder1.title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                holder1.title.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                holder1.title.setCompoundDrawablePadding(0);
                holder1.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // A toggle row moves info_layout left of the switch instead of the arrow, and always
            // shows the value text rather than the EditText.
            if (item.toggle) {
                layoutParams = (RelativeLayout.LayoutParams)holder1.info_layout.getLayoutParams();
                layoutParams.addRule(RelativeLayout.LEFT_OF, holder1.switchButton.getId());
                holder1.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0,
                        context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
                holder1.info_layout.setLayoutParams(layoutParams);

                holder1.right_et.setVisibility(View.GONE);
                holder1.title_right_tv.setVisibility(View.VISIBLE);
                holder1.title_right_tv.setText(item.value);

                // The listener is cleared first because the tag still points at the item
                // previously bound to this holder. If setChecked notified the listener, it would
                // overwrite that item's toggle_status.
                holder1.switchButton.setOnCheckedChangeListener(null);

                holder1.switchButton.setVisibility(View.VISIBLE);
                holder1.switchButton.setChecked(item.toggle_status);

                holder1.switchButton.setTag(item);

                holder1.switchButton.setOnCheckedChangeListener(this);
            }

            // Pads the title with ideographic spaces (U+3000) up to four characters so the titles
            // line up. For example, a 2-character title starts with count 1 and gets two spaces.
            // Titles of 4 or more characters are unchanged.
            String title = item.title;
            int count = title.length() - 1;
            for ( ; count < 3; count++) {
                title += "\u3000";
            }

            holder1.title.setText(title);
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // The switch's tag is the bound item, so its toggle_status follows the user's flips.
        ItemInfo item = (ItemInfo)view.getTag();
        if (item != null) {
            item.toggle_status = isChecked;
        }
    }
}
