/*
 * Renders a schedule detail form from a list of ItemInfo, where each item's type picks the row
 * kind: type 1 is a section label, and types 2 and 3 are field rows that share item_layout. Field
 * rows are reset to a read-only look on every bind and then changed by the item's flags. is_create
 * turns on editing, major adds an asterisk, last closes the card, and toggle or arrow choose the
 * right-hand icon. Toggle icons send clicks to this adapter's onClick, which flips toggle_status
 * on the ItemInfo stored in the icon's tag.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;

public class ScheduleDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> implements View
        .OnClickListener {

    /**
     * Read on each bind, so rows already on screen keep their old editing state until they are
     * bound again.
     */
    private boolean is_create;

    public ScheduleDetailAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder
            .OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Any view type other than 1, 2 or 3 returns null, so every item type must be one of
        // these.
        switch (viewType){
            case 1:
                return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false),
                        itemClickListener,
                        itemLongClickListener);
            case 2:
                return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false),itemClickListener,
                        itemLongClickListener);
            case 3:
                return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false),itemClickListener,
                        itemLongClickListener);
        }
        return null;
    }

    public void setIs_create(boolean is_create) {
        this.is_create = is_create;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        ItemInfo model = data.get(position);
        holder.setData(model);
        // Label rows only get the title and the status text; a null or empty status is shown as an
        // empty string.
        if (holder instanceof ItemLabelHolder) {
            ItemLabelHolder holder1 = (ItemLabelHolder) holder;
            holder1.status.setVisibility(View.VISIBLE);
            holder1.label.setText(model.title);
            holder1.status.setText(TextUtils.isEmpty(model.status) ? "" : model.status);
        }else {
            // Every property below is set on each bind because holders are recycled and would
            // otherwise keep the edit field, icons, margins and input type of an earlier row.
            GlobalItemHolder holder1 = (GlobalItemHolder) holder;
            holder1.title.setVisibility(View.VISIBLE);
            holder1.left_iv.setVisibility(View.GONE);
            holder1.info_layout.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            holder1.title.setSingleLine(false);
            holder1.title.setCompoundDrawablePadding(0);
            holder1.title.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            holder1.right_et.setVisibility(View.GONE);
            holder1.right_et.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
            holder1.right_et.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            holder1.right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            holder1.right_et.setTextSize(14f);
            holder1.right_et.setInputType(InputType.TYPE_CLASS_TEXT);
            holder1.right_et.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
            holder1.title_right_tv.setVisibility(View.VISIBLE);
            holder1.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            holder1.title_right_tv.setTextSize(14f);
            holder1.title_right_tv.setSingleLine(false);
            holder1.title_right_tv.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
            holder1.title_right_tv.setText(model.value);
            holder1.title_right_tv.setHint("");
            holder1.right_iv.setVisibility(View.GONE);
            DrawableTintUtils.setImageTintList(holder1.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);
            // The edit field sits right of info_layout with dp12 margins on both sides, and the
            // value text sits right of the title with a dp12 left margin; both sets of params are
            // changed and then applied again.
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) holder1.right_et.getLayoutParams();
            layoutParams.addRule(RelativeLayout.RIGHT_OF,holder1.info_layout.getId());
            layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12),0,
                    context.getResources().getDimensionPixelSize(R.dimen.dp12),
                    0);
            holder1.right_et.setLayoutParams(layoutParams);
            layoutParams = (RelativeLayout.LayoutParams) holder1.title_right_tv.getLayoutParams();
            layoutParams.addRule(RelativeLayout.RIGHT_OF,holder1.title.getId());
            layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12),0, 0, 0);
            holder1.title_right_tv.setLayoutParams(layoutParams);
            if (is_create){
                // In create mode a ListEditTextWatcher for this holder is attached to the edit
                // field, and editable chooses whether the edit field or the plain value text is
                // shown.
                ListEditTextWatcher.attach(holder1.right_et, new ListEditTextWatcher(holder));
                if (model.editable){
                    holder1.right_et.setVisibility(View.VISIBLE);
                    holder1.title_right_tv.setVisibility(View.GONE);
                }else {
                    holder1.right_et.setVisibility(View.GONE);
                    holder1.title_right_tv.setVisibility(View.VISIBLE);
                }
                if (model.major){
                    // Required items get the asterisk drawable at the title's end with dp10
                    // padding; other items clear it, because a recycled title may still carry one.
                    holder1.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                    holder1.title.setCompoundDrawablesWithIntrinsicBounds(null,null,
                            context.getResources().getDrawable(R.drawable.ic_asterisk),
                            null);
                    holder1.title.setGravity(Gravity.CENTER_VERTICAL);
                }else {
                    holder1.title.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                }
                // Only an object exactly equal to "MONEY" gets decimal number input; null or any
                // other value gets text input.
                if ("MONEY".equals(model.object)){
                    holder1.right_et.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }else {
                    holder1.right_et.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
            // The last item closes the card with no divider, the shadowed background and dp10
            // bottom padding; other rows get back the divider, the plain background and zero
            // padding.
            if (model.last){
                holder1.divider.setVisibility(View.GONE);
                holder1.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                holder1.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
            }else {
                holder1.divider.setVisibility(View.VISIBLE);
                holder1.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                holder1.item_layout.setPadding(0, 0, 0, 0);
                }
            // A toggle icon takes clicks itself, does not copy the row's pressed state, and
            // carries its item in the tag for onClick; the value text is cleared so that only the
            // checkbox shows.
            if (model.toggle) {
                holder1.right_iv.setImageResource(model.toggle_status ? R.mipmap.item_checked : R.mipmap
                        .item_uncheck);
                holder1.right_iv.setVisibility(View.VISIBLE);
                holder1.right_iv.setOnClickListener(this);
                holder1.right_iv.setDuplicateParentStateEnabled(false);
                holder1.right_iv.setClickable(true);
                holder1.right_iv.setTag(model);
                holder1.title_right_tv.setText("");
            } else if (model.arrow){
                // An arrow icon only mirrors the row's pressed state and is not clickable, so taps
                // reach the row, and its tag is cleared.
                holder1.right_iv.setVisibility(View.VISIBLE);
                holder1.right_iv.setDuplicateParentStateEnabled(true);
                holder1.right_iv.setClickable(false);
                holder1.right_iv.setTag(null);
            }else {
                holder1.right_iv.setVisibility(View.GONE);
                holder1.right_et.setHint(model.hint);
                holder1.right_et.setText(model.value);
            }
            // pad short titles with full-width spaces so they line up
            int length = 3;
            String hint = model.title;
            // Appends full-width spaces until the title is four characters long: a two-character
            // title runs the loop for i equal to 1 and 2 and gains two spaces, and a title of four
            // or more characters is left as it is.
            for (int i = hint.length()-1; i < length; i++) {
                hint += "　";
            }
            holder1.title.setText(hint);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Uses the item's own type as the view type. If reading it throws, for example for a
        // position outside data, the error is printed and the base adapter's type is used instead.
        try {
            return data.get(position).type;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getAdapterItemViewType(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.item_right_iv:
                ItemInfo model = (ItemInfo) v.getTag();
                // Flips the flag on the ItemInfo held in the list and redraws only this icon, so
                // the data keeps the change without the row being bound again.
                model.toggle_status = !model.toggle_status;
                ((AppCompatImageView) v).setImageResource(model.toggle_status ? R.mipmap.item_checked : R.mipmap
                        .item_uncheck);
                break;
        }
    }
}
