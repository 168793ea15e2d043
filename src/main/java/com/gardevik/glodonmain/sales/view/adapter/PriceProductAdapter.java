/*
 * Shows a list of product groups, one adapter position per group, and lets the user delete a
 * group. Each data entry is a map whose "content" key holds that group's ItemInfo rows.
 * onBindViewHolder empties the outer holder's container, adds a numbered header with a minus icon,
 * then inflates one row per ItemInfo and styles it through onBindChildViewHolder. The minus icon
 * carries its position as a tag. onClick reads that tag and, once the dialog is confirmed, removes
 * the entry from the shared data list and redraws everything. The editable flag is only read at
 * bind time, so a change shows after the list is rebound.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalBaseItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class PriceProductAdapter extends AbsBaseAdapter<ArrayList<HashMap<String, ArrayList<ItemInfo>>>, GlobalBaseItemHolder> implements View.OnClickListener {
    /**
     * Decides whether each group header shows its minus (delete) icon.
     */
    private boolean editable;

    public PriceProductAdapter(Context context, ArrayList<HashMap<String, ArrayList<ItemInfo>>> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setEditable(boolean edit) {
        this.editable = edit;
    }

    @Override
    public GlobalBaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalBaseItemHolder holder, int position, boolean isItem) {
        // Each entry must hold a list under "content", because the loop below iterates it
        // directly.
        ArrayList<ItemInfo> items = data.get(position).get("content");

        // Holders are reused across positions, so child views from the previous binding are
        // cleared first; otherwise rows would pile up.
        holder.content_layout.removeAllViews();
        AbsBaseViewHolder viewHolder;
        viewHolder = new ItemLabelHolder(inflater.inflate(R.layout.item_label, holder.content_layout, false), itemClickListener, itemLongClickListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ItemLabelHolder labelHolder = (ItemLabelHolder) viewHolder;
        // Numbering counts from 1, so position 0 is shown as "- 1".
        labelHolder.label.setText("价传产品 - " + (position + 1));
        labelHolder.status.setText("");
        // onClick reads this tag to know which entry to delete. The full refresh after a deletion
        // rebinds every header, so the tags stay in step with the list.
        labelHolder.icon.setTag(position);
        if (editable) {
            labelHolder.icon.setVisibility(View.VISIBLE);
        } else {
            labelHolder.icon.setVisibility(View.GONE);
        }
        DrawableTintUtils.setBackgroundTintList(labelHolder.icon, R.color.color_FF8484);
        DrawableTintUtils.setImageTintList(labelHolder.icon, R.drawable.ic_minus, R.color.white);
        // One listener, this adapter, serves every header; it is attached even when the icon is
        // hidden.
        labelHolder.icon.setOnClickListener(this);
        holder.content_layout.addView(viewHolder.itemView, params);

        // A new row view is inflated for every ItemInfo on each bind; child row views are never
        // reused.
        for (ItemInfo info : items) {
            viewHolder = new GlobalItemHolder(inflater.inflate(R.layout.item_layout, holder.content_layout, false), itemClickListener, itemLongClickListener);
            onBindChildViewHolder(viewHolder, info);
            holder.content_layout.addView(viewHolder.itemView, params);
        }
    }

    /**
     * Styles one row from its ItemInfo; holders of any other type are left untouched.
     */
    private void onBindChildViewHolder(final AbsBaseViewHolder holder, ItemInfo info) {
        if (holder instanceof GlobalItemHolder) {
            GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
            itemHolder.setData(info);
            itemHolder.left_iv.setBackgroundResource(R.drawable.bg_circular);
            itemHolder.contacts_layout.setVisibility(View.GONE);    //设置联系人布局隐藏
            // This mutates the existing params object in place. The same object is fetched below
            // and applied with setLayoutParams.
            itemHolder.info_layout.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;    //设置信息栏自适应
            itemHolder.right_et.setVisibility(View.GONE);
            //设置箭头图片
            DrawableTintUtils.setImageTintList(itemHolder.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams();
            //设置info在箭头左边
            params.addRule(RelativeLayout.LEFT_OF, itemHolder.right_iv.getId());
            itemHolder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            itemHolder.info_layout.setLayoutParams(params);
            //设置右边文本在标题右边
            params = (RelativeLayout.LayoutParams) itemHolder.title_right_tv.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.title.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            itemHolder.title_right_tv.setLayoutParams(params);
            // The arrow shows only for rows whose ItemInfo asks for it.
            if (info.arrow) {  //是否显示右边箭头
                itemHolder.right_iv.setVisibility(View.VISIBLE);
            } else {
                itemHolder.right_iv.setVisibility(View.GONE);
            }
            // The last row of a group drops its divider and gets a shadowed background with extra
            // bottom padding, so it closes off the card visually.
            if (info.last) {  //是否显示分割线
                itemHolder.divider.setVisibility(View.GONE);
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);   //设置阴影
                itemHolder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
            } else {
                itemHolder.divider.setVisibility(View.VISIBLE);
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                itemHolder.item_layout.setPadding(0, 0, 0, 0);
            }
            // Rows marked major get an asterisk drawable after the title. Both branches set the
            // drawables explicitly, so the result never depends on an earlier state.
            if (info.major) {      //是否显示必填
                itemHolder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                itemHolder.title.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                itemHolder.title.setCompoundDrawablePadding(0);
                itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            //设置左边图标
            DrawableTintUtils.setImageTintList(itemHolder.left_iv, info.icon_res, R.color.white);
            //设置左边背景颜色
            DrawableTintUtils.setBackgroundTintList(itemHolder.left_iv, info.color_res);
            //设置右边文本
            itemHolder.title_right_tv.setVisibility(View.VISIBLE);
            itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            itemHolder.title_right_tv.setTextSize(14);
            itemHolder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            itemHolder.title_right_tv.setText(info.value);
            //设置标题
            String title = info.title;
            // Pads short titles with full-width spaces to six characters so the values line up.
            // For a 2-character title, i runs from 1 to 4, adding 4 spaces. For a 6-character
            // title, i starts at 5 and nothing is added.
            for (int i = title.length() - 1; i < 5; i++) {
                title += "　";
            }
            itemHolder.title.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            final int position = (int) v.getTag();
            // Refuses to delete when the adapter reports one item or fewer, and shows a toast that
            // one product is required.
            if (getItemCount() <= 1) {
                GardeVikToast.getInstance().makeText(context, "必须有一个产品", Toast.LENGTH_SHORT).show();
                return;
            }
            new CustomDialog.Builder(context)
                    .setTitle(R.string.title_dialog)
                    .setMessage(R.string.is_delete)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // position was captured when the icon was clicked;
                            // notifyDataSetChanged then rebinds all headers, which renumbers and
                            // retags them.
                            data.remove(position);
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }
}
