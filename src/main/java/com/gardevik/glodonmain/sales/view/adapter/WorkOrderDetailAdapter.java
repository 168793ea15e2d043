/*
 * Shows a work order as a read-only list of ItemInfo rows: type 1 rows become section labels and
 * type 2 rows become title-and-value lines. The row's type field is used directly as the view
 * type, and onCreateViewHolder returns null for any other value, so the data must hold only these
 * two types. Field rows never show icons, arrows, contacts or an edit field. Each bind rebuilds
 * their layout rules and then writes the value and title.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;

import java.util.ArrayList;

public class WorkOrderDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> {
    public WorkOrderDetailAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        if (viewType == 2) {
            return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener,
                    itemLongClickListener);
        } else if (viewType == 1) {
            return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener,
                    itemLongClickListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        ItemInfo info = data.get(position);
        holder.setData(info);
        // Label rows only receive setData. All styling below is for field rows, which end with the
        // title written without padding and the value in grey with right gravity.
        if (holder instanceof GlobalItemHolder) {
            ((GlobalItemHolder) holder).left_iv.setVisibility(View.GONE);
            ((GlobalItemHolder) holder).right_iv.setVisibility(View.GONE);
            ((GlobalItemHolder) holder).contacts_layout.setVisibility(View.GONE);
            ((GlobalItemHolder) holder).title_right_tv.setVisibility(View.VISIBLE);
            ((GlobalItemHolder) holder).right_et.setVisibility(View.GONE);
            ((GlobalItemHolder) holder).info_layout.getLayoutParams().width = WindowManager.LayoutParams.WRAP_CONTENT;
            RelativeLayout
                    .LayoutParams params = (RelativeLayout.LayoutParams) ((GlobalItemHolder) holder).right_et.getLayoutParams();
            // The hidden edit field is still anchored right of the info block, with dp12 margins
            // on both sides.
            params.addRule(RelativeLayout.RIGHT_OF, ((GlobalItemHolder) holder).info_layout.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources()
                    .getDimensionPixelSize(R.dimen.dp12), 0);
            ((GlobalItemHolder) holder).right_et.setLayoutParams(params);
            // The info block is bounded left of the hidden right arrow and given dp12 side
            // padding. The value text is placed right of the title with dp12 margins, so title and
            // value share one line with space between them.
            params = (RelativeLayout.LayoutParams) ((GlobalItemHolder) holder).info_layout.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, ((GlobalItemHolder) holder).right_iv.getId());
            ((GlobalItemHolder) holder).info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources()
                    .getDimensionPixelSize(R.dimen.dp12), 0);
            ((GlobalItemHolder) holder).info_layout.setLayoutParams(params);
            params =
                    (RelativeLayout.LayoutParams) ((GlobalItemHolder) holder).title_right_tv.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, ((GlobalItemHolder) holder).title.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources
                    ().getDimensionPixelSize(R.dimen.dp12), 0);
            ((GlobalItemHolder) holder).title_right_tv.setLayoutParams(params);

            // The last row of a block has no divider and gets the shadowed background with dp10
            // bottom padding; every other row has a divider.
            if (info.last) {
                ((GlobalItemHolder) holder).divider.setVisibility(View.GONE);
                ((GlobalItemHolder) holder).item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                ((GlobalItemHolder) holder).item_layout.setPadding(0, 0, 0, context.getResources()
                        .getDimensionPixelSize(R.dimen.dp10));
            } else {
                ((GlobalItemHolder) holder).divider.setVisibility(View.VISIBLE);
                ((GlobalItemHolder) holder).item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                ((GlobalItemHolder) holder).item_layout.setPadding(0, 0, 0, 0);
            }

            ((GlobalItemHolder) holder).title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            ((GlobalItemHolder) holder).title_right_tv.setGravity(Gravity.RIGHT);
            ((GlobalItemHolder) holder).title_right_tv.setText(info.value);
            ((GlobalItemHolder) holder).title.setText(info.title);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The type is read with no fallback, so a position outside data throws from this call.
        return data.get(position).type;
    }
}
