/*
 * Renders CPQ detail rows, using each ItemInfo's type field as the view type. Types 2 and 8 become
 * title/value rows in a GlobalItemHolder. Type 4 becomes a GlobalBaseItemHolder whose content is
 * built in code: a title column beside a vertical list of rate rows taken from child_list,
 * followed by a one-pixel divider. Binding first sets defaults and then overrides them in a fixed
 * order: last-row styling, then color_res, then the type 8 layout, then checks on specific title
 * strings. Because of this order the later rules win, and a reused holder is fully restyled.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CpqRateItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalBaseItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.util.ArrayList;

/**
 * description: CPQ详情适配器
 */
public class CpqDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> {

    public CpqDetailAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup root, int viewType, boolean isItem) {
        // Types 2 and 8 share the same layout and differ only in how onBindViewHolder styles the
        // title and value.
        if (viewType == 2 || viewType == 8) {
            return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, root, false), itemClickListener, itemLongClickListener);
        } else if (viewType == 4) {
            return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout, root, false), itemClickListener, itemLongClickListener);
        }
        // Only types 2, 4 and 8 get a holder here; any other type returns null.
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder viewholder, int position, boolean isItem) {
        ItemInfo info = data.get(position);
        viewholder.setData(info);
        // The branch is chosen by holder class rather than by info.type, so types 2 and 8 both go
        // through this GlobalItemHolder path.
        if (viewholder instanceof GlobalItemHolder) {
            GlobalItemHolder holder = (GlobalItemHolder) viewholder;
            // These first steps reset bold text, the icons and the background, so nothing carries
            // over when a holder is reused for another row.
            holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
            holder.title.setTextColor(context.getResources().getColor(R.color.color_333333));
            TextPaint tp = holder.title.getPaint();
            tp.setFakeBoldText(false);
            holder.left_iv.setVisibility(View.GONE);
            holder.right_iv.setVisibility(View.GONE);
            //左边信息布局宽度由内容的长度决定
            holder.info_layout.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
            //右边辅助标题默认显示
            holder.title_right_tv.setVisibility(View.VISIBLE);
            holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            holder.title_right_tv.setTextSize(14);
            holder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            holder.title_right_tv.setText(info.value);
            // The arrow icon is shown only when info.arrow is set; otherwise it stays hidden, as
            // the earlier reset already left it.
            if (info.arrow) {
                holder.right_iv.setImageResource(R.mipmap.ic_arrow);
                holder.right_iv.setVisibility(View.VISIBLE);
            } else {
                holder.right_iv.setVisibility(View.GONE);
            }
            // The last row drops its divider, gets a dp10 bottom padding and the shadow
            // background. Every other row shows the divider, has no padding and uses the plain
            // white background.
            if (info.last) {
                holder.divider.setVisibility(View.GONE);
                holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
                holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.item_layout.setPadding(0, 0, 0, 0);
                holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            }
            // A color_res of 0 means no override, so the value text falls back to the default
            // gray. A nonzero value is taken as a color resource id.
            if (info.color_res != 0) {
                holder.title_right_tv.setTextColor(context.getResources().getColor(info.color_res));
            } else {
                holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            }
            // The value view's existing params are changed in place: it is placed right of the
            // title with a dp12 left gap.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.title_right_tv.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, holder.title.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            holder.title_right_tv.setLayoutParams(params);
            // Type 8 hides the value and stretches the title to full width, centered and in the
            // primary color. Other types restore a wrap-content title in dark gray, undoing any
            // type 8 styling left on a reused holder.
            if (info.type == 8) {
                holder.title_right_tv.setVisibility(View.GONE);
                RelativeLayout.LayoutParams title_params = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
                title_params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                holder.title.setLayoutParams(title_params);
                holder.title.setGravity(Gravity.CENTER);
                holder.title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                RelativeLayout.LayoutParams title_params = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
                title_params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                holder.title.setLayoutParams(title_params);
                holder.title.setTextColor(context.getResources().getColor(R.color.color_333333));
            }

            holder.title.setText(info.title);
            // These title checks run after the type-based styling, so their colors and bold text
            // override it. info.title must be non-null, or equalsIgnoreCase throws a
            // NullPointerException. The title "支付链接" recolors only the value text, while the other
            // three titles turn the title itself red and bold.
            if (info.title.equalsIgnoreCase("支付链接")) {
                holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else if (info.title.equalsIgnoreCase("审批原因")
                    || info.title.equalsIgnoreCase("违反策略性条款")) {
                holder.title.setTextColor(context.getResources().getColor(R.color.color_FE4848));
                holder.title.getPaint().setFakeBoldText(true);
            } else if (info.title.equalsIgnoreCase("点击查看问题产品明细")) {
                holder.title.setTextColor(context.getResources().getColor(R.color.color_FE4848));
                holder.title.getPaint().setFakeBoldText(true);
            }
            holder.title_right_tv.setText(info.value);
        } else if (viewholder instanceof GlobalBaseItemHolder) {
            GlobalBaseItemHolder holder = (GlobalBaseItemHolder) viewholder;
            // Clearing the container first keeps a rebound holder from stacking new rows on top of
            // the views built at an earlier bind.
            holder.content_layout.removeAllViews();
            holder.content_layout.setBackgroundResource(R.drawable.bg_white_selector);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.dp50));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            holder.content_layout.addView(layout, params);


            // Both columns get a width of 0 with weights 1 and 2, so the title takes one third of
            // the row and the rate list takes two thirds.
            params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            AppCompatTextView title = new AppCompatTextView(context);
            title.setText(info.title);
            title.setTextSize(16);
            title.setTextColor(context.getResources().getColor(R.color.color_666666));
            title.setGravity(Gravity.CENTER_VERTICAL);
            layout.addView(title, params);

            LinearLayout rate_layout = new LinearLayout(context);
            rate_layout.setOrientation(LinearLayout.VERTICAL);
            params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 2;
            layout.addView(rate_layout, params);
            // child_list must be non-null. Each child inflates a new CpqRateItemHolder without a
            // parent, and these views are created again on every bind.
            for (ItemInfo item : info.child_list) {
                CpqRateItemHolder itemHolder = new CpqRateItemHolder(inflater.inflate(R.layout.item_cpq_detail_rate, null, false), itemClickListener, itemLongClickListener);
                itemHolder.name.setText(item.title);
                if (!TextUtils.isEmpty(item.value)) {
                    // The value is parsed as a float and divided by 10, then shown with one
                    // decimal and a "折" suffix. For example, "85" becomes 8.5 and shows "8.5折". A
                    // non-numeric value throws NumberFormatException, and an empty or null value
                    // shows "暂无".
                    float rate = Float.valueOf(item.value) / 10;
                    itemHolder.rate.setText(String.format("%.1f", rate) + "折");
                } else {
                    itemHolder.rate.setText("暂无");
                }
                rate_layout.addView(itemHolder.itemView);
            }

            // A divider one pixel high with dp12 side margins is added below the row inside the
            // same container.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params1.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            AppCompatImageView imageView = new AppCompatImageView(context);
            imageView.setBackgroundResource(R.color.color_D2D2D2);
            holder.content_layout.addView(imageView, params1);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The item's type field is returned unchanged, so it must be one of the types that
        // onCreateViewHolder handles.
        ItemInfo info = data.get(position);
        return info.type;
    }
}
