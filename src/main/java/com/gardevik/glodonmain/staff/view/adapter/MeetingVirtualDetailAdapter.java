/*
 * Binds the rows of a virtual-meeting detail form, where each ItemInfo's type picks both the row
 * layout and the way it is filled. getAdapterItemViewType hands the type to onCreateViewHolder,
 * which builds a generic GlobalItemHolder for type 2 and a MeetingVirtualReserveItemHolder for
 * types 1 and 3. onBindViewHolder then branches on the holder class. Generic rows show either a
 * read-only value next to an arrow or an editable field. Reserve rows show either a free text
 * field (type 3) or a numeric field with a tappable icon (type 1), and each editable field gets a
 * ListEditTextWatcher built on its holder.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.staff.view.viewholder.MeetingVirtualReserveItemHolder;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;

/**
 * The type Meeting virtual detail adapter.
 */
public class MeetingVirtualDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> {

    /**
     * Instantiates a new Meeting virtual detail adapter.
     *
     * @param context           the context
     * @param data              the data
     * @param itemClickListener the item click listener
     */
    public MeetingVirtualDetailAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean readonly) {
        AbsBaseViewHolder itemHolder = null;
        // Types come from ItemInfo.type through getAdapterItemViewType, and type 2 selects the
        // generic row layout.
        if (viewType == 2) {
            itemHolder = new GlobalItemHolder(
                    inflater.inflate(R.layout.item_layout, parent, false),
                    itemClickListener, itemLongClickListener);
        } else if (viewType == 3 || viewType == 1) {
            // Types 3 and 1 inflate the same layout and holder, and onBindViewHolder tells them
            // apart by info.type.
            itemHolder = new MeetingVirtualReserveItemHolder(
                    inflater.inflate(R.layout.item_meeting_virtual_reserve, parent, false),
                    itemClickListener, itemLongClickListener);
        }
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, final int position, boolean readonly) {
        ItemInfo info = data.get(position);
        holder.setData(info);
        // A recycled generic holder may come from any earlier row, so every widget is first reset
        // to one known look and only then adjusted for this item's flags.
        if (holder instanceof GlobalItemHolder) {
            GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
            // 初始化控件
            itemHolder.left_iv.setVisibility(View.GONE);
            itemHolder.right_iv.setVisibility(View.GONE);
            itemHolder.subtitle_layout.setVisibility(View.GONE);
            itemHolder.info_layout.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            itemHolder.title_right_tv.setVisibility(View.VISIBLE);
            itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_666666));
            itemHolder.title_right_tv.setHintTextColor(context.getResources().getColor(R.color.color_999999));
            itemHolder.title_right_tv.setTextSize(14f);
            itemHolder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            itemHolder.title_right_tv.setText(info.value);
            itemHolder.right_et.setVisibility(View.GONE);
            itemHolder.right_et.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            itemHolder.right_et.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            itemHolder.right_et.setTextColor(context.getResources().getColor(R.color.color_666666));
            itemHolder.right_et.setHintTextColor(context.getResources().getColor(R.color.color_999999));
            itemHolder.right_et.setTextSize(14f);
            itemHolder.right_et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            itemHolder.right_et.setInputType(InputType.TYPE_CLASS_TEXT);
            itemHolder.right_et.setCompoundDrawablePadding(0);
            itemHolder.right_et.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            // The watcher is attached during the reset pass, before the arrow flag decides whether
            // right_et is shown, and it receives the holder rather than the position or the
            // ItemInfo.
            ListEditTextWatcher.attach(itemHolder.right_et, new ListEditTextWatcher(itemHolder));
            // Clears any click listener left on the field by a previous binding.
            itemHolder.right_et.setOnClickListener(null);
            DrawableTintUtils.setImageTintList(itemHolder.right_iv, R.drawable.ic_right_arrows, R.color.color_999999);
            // 设置间距
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams();
            // The info block ends at the arrow icon's left edge, so the title text stays clear of
            // the arrow when it is visible.
            params.addRule(RelativeLayout.LEFT_OF, itemHolder.right_iv.getId());
            itemHolder.info_layout.setLayoutParams(params);
            itemHolder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0,
                    context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            params = (RelativeLayout.LayoutParams) itemHolder.title_right_tv.getLayoutParams();
            // The right-hand text follows the title with a 12dp gap.
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.title.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            itemHolder.title_right_tv.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) itemHolder.right_et.getLayoutParams();
            // The edit field is MATCH_PARENT but anchored right of info_layout, so it fills the
            // remaining width with 12dp on each side.
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.info_layout.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0,
                    context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            itemHolder.right_et.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) itemHolder.right_iv.getLayoutParams();
            params.rightMargin = 0;
            // The arrow slot gets a fixed 36dp width and no right margin, so its size stays the
            // same whether or not the arrow is shown.
            params.width = context.getResources().getDimensionPixelSize(R.dimen.dp36);
            itemHolder.right_iv.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) itemHolder.divider.getLayoutParams();
            params.rightMargin = 0;
            itemHolder.divider.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) itemHolder.left_iv.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            // 填充数据
            itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            itemHolder.item_layout.setPadding(0, 0, 0, 0);
            itemHolder.divider.setVisibility(View.VISIBLE);
            // The left icon appears only for a non-zero resource id; otherwise it stays hidden
            // from the reset above.
            if (info.icon_res != 0) {
                itemHolder.left_iv.setVisibility(View.VISIBLE);
                itemHolder.left_iv.setImageResource(info.icon_res);
            }
            // Major items get an asterisk drawn after the title with 10dp padding. Other items
            // have it removed explicitly, because the holder may have shown one for a previous
            // row.
            if (info.major) {
                itemHolder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                itemHolder.title.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                itemHolder.title.setCompoundDrawablePadding(0);
                itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // Arrow rows show the value as read-only text beside a visible arrow, while other rows
            // edit the value in right_et instead.
            if (info.arrow) {
                itemHolder.right_iv.setVisibility(View.VISIBLE);
                itemHolder.right_et.setVisibility(View.GONE);
                itemHolder.title_right_tv.setVisibility(View.VISIBLE);
                itemHolder.title_right_tv.setHint(info.hint);
                itemHolder.title_right_tv.setText(info.value);
            } else {
                itemHolder.right_et.setVisibility(View.VISIBLE);
                itemHolder.title_right_tv.setVisibility(View.GONE);
                itemHolder.right_et.setHint(info.hint);
                itemHolder.right_et.setText(info.value);
                // Only the row whose title equals this exact text gets a disabled field. Every
                // other editable row is re-enabled, since a recycled holder may arrive disabled.
                if (info.title.equals("允许在主持人入会前加入")) {
                    itemHolder.right_et.setEnabled(false);
                } else {
                    itemHolder.right_et.setEnabled(true);
                }
            }
            String title = info.title;
            int length = title.length();
            // Appends full-width spaces until the title is four characters long. A two-character
            // title gets two spaces (i runs from 1 to 2), and a one-character title gets three.
            // Titles of four or more characters are left unchanged.
            for (int i = length - 1; i < 3; i++) {
                title += "　";
            }
            itemHolder.title.setText(title);
        } else if (holder instanceof MeetingVirtualReserveItemHolder) {
            // Types 1 and 3 share this holder, so both field sets have their visibility set on
            // every bind.
            MeetingVirtualReserveItemHolder itemHolder = (MeetingVirtualReserveItemHolder) holder;
            itemHolder.left_iv.setImageResource(info.icon_res);
            // The icon listener is cleared first and set again only on type 1 rows, so a type 3
            // row never keeps a listener from an earlier binding.
            itemHolder.right_iv.setOnClickListener(null);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemHolder.title.getLayoutParams();
            // Major titles size to their content so the asterisk sits right after the text. Other
            // titles take a weighted share of the row (width 0, weight 2).
            if (info.major) {
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.weight = 0;
                itemHolder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                itemHolder.title.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                params.width = 0;
                params.weight = 2;
                itemHolder.title.setCompoundDrawablePadding(0);
                itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            itemHolder.title.setLayoutParams(params);
            String title = info.title;
            int length = title.length();
            // Same padding to four characters as in the generic branch.
            for (int i = length - 1; i < 3; i++) {
                title += "　";
            }
            itemHolder.title.setText(title);
            // Type 3 shows only the free text field sub_et. Any other type reaching this branch
            // (type 1) shows the numeric title_et together with the icon.
            if (info.type == 3) {
                itemHolder.sub_et.setVisibility(View.VISIBLE);
                itemHolder.right_iv.setVisibility(View.GONE);
                itemHolder.title_et.setVisibility(View.GONE);
                // info.toggle decides whether the field can be edited.
                itemHolder.sub_et.setEnabled(info.toggle);
                itemHolder.sub_et.setHint(info.hint);
                itemHolder.sub_et.setText(info.value);
                ListEditTextWatcher.attach(itemHolder.sub_et, new ListEditTextWatcher(itemHolder));
            } else {
                itemHolder.sub_et.setVisibility(View.GONE);
                itemHolder.right_iv.setVisibility(View.VISIBLE);
                itemHolder.title_et.setVisibility(View.VISIBLE);
                // The icon image comes from info.color_res. Tapping it shows a short toast saying
                // the system generates a digit password for users dialling in by phone or
                // meeting-room system.
                itemHolder.right_iv.setImageResource(info.color_res);
                itemHolder.right_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GardeVikToast.getInstance().makeText(context, "系统将为你通过电话或会议室系统拨入的用户生成数字密码", Toast.LENGTH_SHORT).show();
                    }
                });
                itemHolder.title_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                itemHolder.title_et.setEnabled(info.toggle);
                itemHolder.title_et.setHint(info.hint);
                itemHolder.title_et.setText(info.value);
                ListEditTextWatcher.attach(itemHolder.title_et, new ListEditTextWatcher(itemHolder));
            }
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The view type is read straight from the item, so only types 1, 2 and 3 have a layout in
        // onCreateViewHolder.
        return data.get(position).type;
    }
}
