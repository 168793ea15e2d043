/*
 * Builds the daily-report detail list from a list of ItemInfo rows, where each row's type field
 * doubles as its view type. A type of 1 gets a label row showing a title and a status, and every
 * other type gets a field row whose recycled views are reset and then set up for that row. For a
 * field row, the isEdit flag set through setEdit and the item's editable, major and arrow flags
 * choose between input fields and plain text. A type of 3 then switches the row to the multi-line
 * subtitle area, and the last item gets its own bottom styling. isEdit is read only while binding,
 * so rows already on screen keep their old look until they are bound again.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;

/**
 * Description 日报详情 列表页
 **/
public class DailyDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> {

    /**
     * Defaults to false, so rows show plain text until setEdit(true) is called and the rows are
     * bound again.
     */
    private boolean isEdit;

    public DailyDetailAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Only stores the flag and does not refresh anything, so the caller has to trigger a rebind
     * for visible rows to change.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Only view type 1 gets the label layout; any other value, including 3 for multi-line
        // rows, gets the shared field layout.
        if (viewType == 1) {
            return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener, itemLongClickListener);
        }
        GlobalItemHolder itemHolder = new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
        // Watchers are attached once, when the holder is created rather than when it is bound, so
        // reusing a holder does not stack extra watchers on the same field.
        itemHolder.right_et.addTextChangedListener(new ListEditTextWatcher(itemHolder));
        itemHolder.subtitle_et.addTextChangedListener(new ListEditTextWatcher(itemHolder));
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        ItemInfo info = data.get(position);
        holder.setData(info);
        // Status is made visible on every bind, and a missing status is shown as an empty string
        // rather than keeping the previous row's text.
        if (holder instanceof ItemLabelHolder) {
            ((ItemLabelHolder) holder).status.setVisibility(View.VISIBLE);
            ((ItemLabelHolder) holder).label.setText(info.title);
            ((ItemLabelHolder) holder).status.setText(TextUtils.isEmpty(info.status) ? "" : info.status);
        } else {
            ((GlobalItemHolder) holder).item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            ((GlobalItemHolder) holder).item_layout.setPadding(0, 0, 0, 0);
            // 初始化子属性
            ((GlobalItemHolder) holder).info_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 初始化控件
            ((GlobalItemHolder) holder).title.setCompoundDrawablePadding(0);
            ((GlobalItemHolder) holder).title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ((GlobalItemHolder) holder).right_iv.setVisibility(View.GONE);
            ((GlobalItemHolder) holder).left_iv.setVisibility(View.GONE);

            ((GlobalItemHolder) holder).title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            ((GlobalItemHolder) holder).title_right_tv.setTextSize(14);
            ((GlobalItemHolder) holder).title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            ((GlobalItemHolder) holder).right_et.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            ((GlobalItemHolder) holder).right_et.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((GlobalItemHolder) holder).right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            ((GlobalItemHolder) holder).right_et.setTextSize(14);
            ((GlobalItemHolder) holder).right_et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);


            // 右边控件
            RelativeLayout.LayoutParams right_rl = (RelativeLayout.LayoutParams) ((GlobalItemHolder) holder).right_et.getLayoutParams();
            // RelativeLayout rules are stored by verb, so adding RIGHT_OF again on a recycled
            // holder replaces the old rule instead of piling up rules. The input field sits right
            // of info_layout with dp12 margins on both sides.
            right_rl.addRule(RelativeLayout.RIGHT_OF, ((GlobalItemHolder) holder).info_layout.getId());
            right_rl.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            ((GlobalItemHolder) holder).right_et.setLayoutParams(right_rl);

            // The read-only value sits right of the title with only a dp12 start margin, mirroring
            // the input field's position.
            RelativeLayout.LayoutParams right_tv = (RelativeLayout.LayoutParams) ((GlobalItemHolder) holder).title_right_tv.getLayoutParams();
            right_tv.addRule(RelativeLayout.RIGHT_OF, ((GlobalItemHolder) holder).title.getId());
            right_tv.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            ((GlobalItemHolder) holder).title_right_tv.setLayoutParams(right_tv);

            // In edit mode an editable item shows both input fields and hides the matching text
            // views, and a non-editable item does the opposite. Outside edit mode every field row
            // shows text views only, and the asterisk and arrow keep the reset state set above.
            if (isEdit) {
                // 编辑
                if (info.editable) {
                    ((GlobalItemHolder) holder).right_et.setVisibility(View.VISIBLE);
                    ((GlobalItemHolder) holder).subtitle_et.setVisibility(View.VISIBLE);
                    ((GlobalItemHolder) holder).title_right_tv.setVisibility(View.GONE);
                    ((GlobalItemHolder) holder).subtitle_tv.setVisibility(View.GONE);
                } else {
                    ((GlobalItemHolder) holder).right_et.setVisibility(View.GONE);
                    ((GlobalItemHolder) holder).subtitle_et.setVisibility(View.GONE);
                    ((GlobalItemHolder) holder).title_right_tv.setVisibility(View.VISIBLE);
                    ((GlobalItemHolder) holder).subtitle_tv.setVisibility(View.VISIBLE);
                }
                // The required-field asterisk is drawn at the title's end with dp10 padding, and
                // only in edit mode.
                if (info.major) {
                    ((GlobalItemHolder) holder).title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                    ((GlobalItemHolder) holder).title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                    ((GlobalItemHolder) holder).title.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    ((GlobalItemHolder) holder).title.setCompoundDrawablePadding(0);
                    ((GlobalItemHolder) holder).title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                // The arrow image is tinted grey each time it is shown.
                if (info.arrow) {
                    ((GlobalItemHolder) holder).right_iv.setVisibility(View.VISIBLE);
                    DrawableTintUtils.setImageTintList(((GlobalItemHolder) holder).right_iv, R.drawable.ic_right_arrows, R.color.color_9A9A9A);
                } else {
                    ((GlobalItemHolder) holder).right_iv.setVisibility(View.GONE);
                }
            } else {
                ((GlobalItemHolder) holder).right_et.setVisibility(View.GONE);
                ((GlobalItemHolder) holder).title_right_tv.setVisibility(View.VISIBLE);
                ((GlobalItemHolder) holder).subtitle_et.setVisibility(View.GONE);
                ((GlobalItemHolder) holder).subtitle_tv.setVisibility(View.VISIBLE);
            }

            // Runs after the edit branch and overrides it: a type 3 row hides both single-line
            // value views. Inside the subtitle area it keeps the subtitle_et or subtitle_tv choice
            // made above.
            if (info.type == 3) {
                // 多行文本
                ((GlobalItemHolder) holder).subtitle_layout.setVisibility(View.VISIBLE);
                ((GlobalItemHolder) holder).title_right_tv.setVisibility(View.GONE);
                ((GlobalItemHolder) holder).right_et.setVisibility(View.GONE);
            } else {
                ((GlobalItemHolder) holder).subtitle_layout.setVisibility(View.GONE);
            }
            // On the last item the divider is made INVISIBLE, so it still keeps its space, and a
            // dp10 bottom pad and a shadow background are added. Other rows restore the plain
            // background and the divider, because holders are reused.
            if (info.last) {
                // 最后一项
                ((GlobalItemHolder) holder).divider.setVisibility(View.INVISIBLE);
                ((GlobalItemHolder) holder).item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp10));
                ((GlobalItemHolder) holder).item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
            } else {
                ((GlobalItemHolder) holder).item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                ((GlobalItemHolder) holder).divider.setVisibility(View.VISIBLE);
            }
            ((GlobalItemHolder) holder).right_et.setText(info.value);
            ((GlobalItemHolder) holder).right_et.setHint(info.hint);
            ((GlobalItemHolder) holder).title_right_tv.setText(info.value);
            ((GlobalItemHolder) holder).title_right_tv.setHint(info.hint);

            ((GlobalItemHolder) holder).subtitle_tv.setText(info.value);
            ((GlobalItemHolder) holder).subtitle_tv.setHint(info.hint);
            ((GlobalItemHolder) holder).subtitle_tv.setSingleLine(false);

            ((GlobalItemHolder) holder).subtitle_et.setHint(info.hint);
            ((GlobalItemHolder) holder).subtitle_et.setText(info.value);
            ((GlobalItemHolder) holder).subtitle_et.setSingleLine(false);

            // 用全角空格补齐标题宽度
            String title = info.title;
            // Pads the title with full-width spaces until it is four characters long. For example,
            // a two-character title has i run 1 and 2, which adds two spaces. Titles of four or
            // more characters are left unchanged.
            for (int i = title.length() - 1; i < 3; i++) {
                title += "\u3000";
            }
            ((GlobalItemHolder) holder).title.setText(title);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Hands the item's type straight to the base adapter, which is how type 1 reaches the
        // label branch in onCreateViewHolder.
        return data.get(position).type;
    }
}
