/*
 * Renders ItemInfo entries as title and value rows in the shared GlobalItemHolder layout, with an
 * optional edit mode. In read-only mode each value is plain text; in edit mode an item flagged
 * arrow shows the text plus an arrow, and an item flagged editable shows an EditText instead.
 * Binding first resets every view to the read-only look, then applies edit mode, the last-row
 * styling and the layout rules for the title, value text and edit field. setEdit only stores the
 * flag, so it affects rows bound after the call.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;

/**
 * desc：EMT详情列表
 */
public class EMTDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, GlobalItemHolder> {

    /**
     * Read only in onBindViewHolder; false until setEdit is called.
     */
    private boolean isEdit;

    public EMTDetailAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean callbackBefore) {
        return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public void onBindViewHolder(GlobalItemHolder holder, int position, boolean callbackBefore) {
        ItemInfo info = data.get(position);
        holder.setData(info);
        // Holders are reused across positions, so every view this method may change is first set
        // to its read-only state.
        holder.left_iv.setVisibility(View.GONE);
        holder.right_iv.setVisibility(View.GONE);
        holder.info_layout.getLayoutParams().width = WindowManager.LayoutParams.WRAP_CONTENT;
        holder.title_right_tv.setVisibility(View.VISIBLE);
        holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.title_right_tv.setTextSize(14);
        holder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        holder.title_right_tv.setText(info.value);
        holder.right_et.setVisibility(View.GONE);
        holder.right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.right_et.setTextSize(14);
        holder.right_et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        holder.right_et.setText(info.value);
        ListEditTextWatcher.attach(holder.right_et, new ListEditTextWatcher(holder));
        DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_right_arrows, R.color.color_9A9A9A);
        // In edit mode arrow wins over editable, so an item with both flags shows the text and the
        // arrow. An item with neither flag keeps the read-only look, and outside edit mode both
        // flags are ignored.
        if (isEdit) {
            if (info.arrow) {
                holder.right_iv.setVisibility(View.VISIBLE);
                holder.title_right_tv.setVisibility(View.VISIBLE);
                holder.right_et.setVisibility(View.GONE);
            } else if (info.editable) {
                holder.right_iv.setVisibility(View.GONE);
                holder.right_et.setVisibility(View.VISIBLE);
                holder.title_right_tv.setVisibility(View.GONE);
            }
        }
        // The last row drops its divider and gets dp10 of bottom padding and a shadowed
        // background; other rows reset these, since a recycled holder may have shown the last row
        // before.
        if (info.last) {
            holder.divider.setVisibility(View.GONE);
            holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
            holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.item_layout.setPadding(0, 0, 0, 0);
            holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
        }
        // These rules are added to the existing params on every bind: the value text sits right of
        // the title and centred vertically, and the edit field sits right of info_layout, each
        // with a dp12 margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.title_right_tv.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, holder.title.getId());
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
        holder.title_right_tv.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams) holder.right_et.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, holder.info_layout.getId());
        params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
        holder.right_et.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
        // The title takes a third of MainApplication.SCREEN_WIDTH, so 1080 px gives 360 px, and it
        // may wrap onto several lines.
        params.width = (int) (MainApplication.SCREEN_WIDTH / 3F);
        holder.title.setLayoutParams(params);
        holder.title.setSingleLine(false);
        holder.title.setTextColor(context.getResources().getColor(R.color.color_333333));
        holder.title.setText(info.title);
        holder.right_et.setText(info.value);
        holder.title_right_tv.setText(info.value);
    }
}
