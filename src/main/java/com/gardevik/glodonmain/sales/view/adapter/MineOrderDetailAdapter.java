/*
 * Renders an order detail screen from a flat list of ItemInfo records, using each record's type as
 * its view type. Type 1 is a section label with a status, types 2 and 3 are single rows, and type
 * 4 is a collapsible group. A group inflates its own main row and binds it by calling
 * onBindViewHolder recursively with the same position. When show_child is set, it then adds one
 * child row per child_list entry, each bound by onBindChildViewHolder. Single rows reset every
 * layout property they might change, because holders are recycled across records with different
 * flags.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalBaseItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;

import java.util.ArrayList;

public class MineOrderDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> implements View.OnClickListener{

    public MineOrderDetailAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Any type outside 1 to 4 returns null, so the list must hold only these types.
        if (viewType == 1) {
            return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener,
                itemLongClickListener);
        } else if (viewType == 3 || viewType == 2) {
            return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener,
                itemLongClickListener);
        } else if (viewType == 4) {
            return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout, parent, false), itemClickListener,
                itemLongClickListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        ItemInfo info = data.get(position);
        holder.setData(info);
        if (holder instanceof ItemLabelHolder) {
            ItemLabelHolder itemLabelHolder = (ItemLabelHolder) holder;
            // setData runs twice for label rows: once above for every holder and again here.
            itemLabelHolder.setData(info);
            itemLabelHolder.status.setVisibility(View.VISIBLE);
            itemLabelHolder.label.setText(info.title);
            // A null or empty status is shown as empty text rather than the word null.
            itemLabelHolder.status.setText(TextUtils.isEmpty(info.status) ? "" : info.status);
        } else if (holder instanceof GlobalItemHolder) {
            GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
            //左侧图标圆形背景
            itemHolder.left_iv.setBackgroundResource(R.drawable.bg_circular);
            //联系人图标默认隐藏
            itemHolder.contacts_layout.setVisibility(View.GONE);

            itemHolder.switchButton.showIndicator(false);

            // Titles in these rows may wrap over several lines.
            itemHolder.title.setSingleLine(false);

            itemHolder.title.setCompoundDrawablePadding(0);

            itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            /*
            右侧图标默认隐藏
             */
            itemHolder.right_iv.setVisibility(View.GONE);

            itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            itemHolder.item_layout.setPadding(0, 0, 0, 0);
            // The width is reset to wrap content and the LEFT_OF anchor is cleared with 0 on each
            // bind. This undoes what the phone branch below may have set for an earlier record.
            itemHolder.info_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, 0);
            itemHolder.info_layout.setPadding(0, 0, 0, 0);

            //折叠主条目右侧箭头
            if (info.show_child) {
                // Expanded groups get a down arrow and collapsed ones a right arrow. The image is
                // set even when arrow is false and the view stays hidden.
                DrawableTintUtils.setImageTintList(itemHolder.right_iv, R.drawable.ic_down_arrow, R.color.color_666666);
            } else {
                DrawableTintUtils.setImageTintList(itemHolder.right_iv, R.drawable.ic_right_arrows, R.color.color_666666);
            }
            /*
            最后一条条目，显示白色背景及下边距离
             */
            if (info.last) {
                // The last row of a block drops its divider and gets a shadow background with dp10
                // bottom padding. Other rows restore the divider and plain background, since a
                // recycled holder can arrive in either state.
                itemHolder.divider.setVisibility(View.GONE);
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                itemHolder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
            } else {
                itemHolder.divider.setVisibility(View.VISIBLE);
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                itemHolder.item_layout.setPadding(0, 0, 0, 0);
            }
            /*
            有箭头的显示，没有隐藏
             */
            if (info.arrow) {
                itemHolder.right_iv.setVisibility(View.VISIBLE);
            } else {
                itemHolder.right_iv.setVisibility(View.GONE);
            }
            // Only phone rows with a non-empty value get contact buttons. Here info_layout is
            // anchored left of contacts_layout and indented by dp12, and both buttons carry the
            // number as their tag for the click listener.
            if (info.phone&&!TextUtils.isEmpty(info.value)) {
                RelativeLayout.LayoutParams lP = (RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams();
                lP.addRule(RelativeLayout.LEFT_OF, itemHolder.contacts_layout.getId());
                itemHolder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
                itemHolder.title_right_tv.setVisibility(View.VISIBLE);
                itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
                itemHolder.title_right_tv.setTextSize(14);
                itemHolder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                itemHolder.title_right_tv.setText(info.value);

                    String phone = info.value;
                    itemHolder.contacts_layout.setVisibility(View.VISIBLE);
                    itemHolder.contacts_message.setTag(phone);
                    itemHolder.contacts_phone.setTag(phone);
                    itemHolder.contacts_message.setOnClickListener(this);
                    itemHolder.contacts_phone.setOnClickListener(this);

            }
            // Type 2 rows have no left icon. Other single rows show the record's icon_res tinted
            // white on a background tinted with color_res.
            if (info.type == 2) {
                itemHolder.left_iv.setVisibility(View.GONE);
            } else {
                itemHolder.left_iv.setVisibility(View.VISIBLE);
                DrawableTintUtils.setImageTintList(itemHolder.left_iv, info.icon_res, R.color.white);
                DrawableTintUtils.setBackgroundTintList(itemHolder.left_iv, info.color_res);
            }

            if(!TextUtils.isEmpty(info.middle)){
                itemHolder.title_middle_tv.setVisibility(View.VISIBLE);
                itemHolder.title_middle_tv.setText(info.middle);
            }else{
                itemHolder.title_middle_tv.setVisibility(View.GONE);
            }

            // title_right_tv is anchored right of the title and shows value on every single row,
            // phone or not, with the same styling the phone branch applies.
            RelativeLayout.LayoutParams lP = (RelativeLayout.LayoutParams) itemHolder.title_right_tv.getLayoutParams();
            lP.addRule(RelativeLayout.RIGHT_OF, itemHolder.title.getId());
            itemHolder.title_right_tv.setLayoutParams(lP);
            itemHolder.title_right_tv.setVisibility(View.VISIBLE);
            itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            itemHolder.title_right_tv.setTextSize(14);
            itemHolder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            itemHolder.title_right_tv.setText(info.value);
            // Titles shorter than four characters get one full-width space appended to the record
            // itself, not just to the view. Each bind repeats the check, so a two-character title
            // becomes three characters on the first bind and four on the second, then stays at
            // four.
            if (!TextUtils.isEmpty(info.title) && info.title.length() < 4) {
                info.title += "　";
            }

            itemHolder.title.setText(info.title);
        } else if (holder instanceof GlobalBaseItemHolder) {
            GlobalBaseItemHolder holder1 = (GlobalBaseItemHolder) holder;
            // The group's rows are rebuilt from scratch on each bind; without clearing, rows from
            // the previous record would remain.
            holder1.content_layout.removeAllViews();
            LinearLayout.LayoutParams lP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A new GlobalItemHolder is inflated on every bind. Passing the same position back
            // into onBindViewHolder binds it with this group's own record, and it takes the
            // single-row branch because the holder is a GlobalItemHolder.
            GlobalItemHolder itemHolder = new GlobalItemHolder(inflater.inflate(R.layout.item_layout, holder1.content_layout, false),
                itemClickListener, itemLongClickListener);
            onBindViewHolder(itemHolder, position, true);
            holder1.content_layout.addView(itemHolder.itemView, lP);
            // Collapsed groups show only the main row. child_list is read only when show_child is
            // true, so it must be non-null then.
            if (info.show_child) {
                for (ItemInfo child_info : info.child_list) {
                    GlobalItemHolder itemHolder1 = new GlobalItemHolder(inflater.inflate(R.layout.item_layout, holder1.content_layout, false),
                        itemClickListener, itemLongClickListener);
                    onBindChildViewHolder(itemHolder1, child_info);
                    holder1.content_layout.addView(itemHolder1.itemView, lP);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Binds a child row with the same reset steps as a single row, but the left icon is always
     * hidden. There is no phone, middle-text or expand-arrow handling, and the right icon, when
     * shown, is always a right arrow.
     */
    private void onBindChildViewHolder(GlobalItemHolder holder, ItemInfo info) {
        holder.setData(info);
        //联系人图标隐藏
        holder.contacts_layout.setVisibility(View.GONE);

        holder.switchButton.showIndicator(false);

        holder.title.setCompoundDrawablePadding(0);

        holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        /*
        左右两侧图标默认隐藏
         */
        holder.right_iv.setVisibility(View.GONE);
        holder.left_iv.setVisibility(View.GONE);
        holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
        holder.item_layout.setPadding(0, 0, 0, 0);
        // Only the width is reset here; the LEFT_OF rule on child rows is left as inflated.
        holder.info_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

        DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_right_arrows, R.color.color_666666);
        /*
        最后一条条目，显示白色背景及下边距离
         */
        if (info.last) {
            holder.divider.setVisibility(View.GONE);
            holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
            holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            holder.item_layout.setPadding(0, 0, 0, 0);
        }
        /*
        有箭头的显示，没有隐藏
         */
        if (info.arrow) {
            holder.right_iv.setVisibility(View.VISIBLE);
        } else {
            holder.right_iv.setVisibility(View.GONE);
        }
        holder.title_right_tv.setVisibility(View.VISIBLE);
        holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.title_right_tv.setTextSize(14);
        holder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        holder.title_right_tv.setText(info.value);
        // Short titles are padded in place the same way as for single rows, so repeated binds grow
        // them up to four characters.
        if (!TextUtils.isEmpty(info.title) && info.title.length() < 4) {
            info.title += "　";
        }
        holder.title.setText(info.title);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The record's type is returned unchanged, and onCreateViewHolder uses it to pick the
        // holder class.
        return data.get(position).type;
    }

}
