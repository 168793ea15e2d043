/*
 * Renders a weekly menu as a table whose rows are built by hand on each bind. Each row has a
 * narrow label column on the left and, on the right, one stacked sub-row per RestaurantInfo with
 * name, price and comment columns. Position 0 is drawn as the header, with a tinted background and
 * no dividers. The adapter is its own click and rating listener: tapping a data row's comment
 * swaps it for that row's RatingBar, and moving the bar writes the score back into the
 * RestaurantInfo carried on the bar's tag, so the data list itself ends up holding the user's
 * ratings.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.gardevik.api.db.bean.RestaurantInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalBaseItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ReportDetailItemHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class WeekMenuAdapter extends AbsBaseAdapter<ArrayList<HashMap<String, ArrayList<RestaurantInfo>>>, GlobalBaseItemHolder> implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    public WeekMenuAdapter(Context context, ArrayList<HashMap<String, ArrayList<RestaurantInfo>>> data, AbsBaseViewHolder.OnItemClickListener onItemClickListener, AbsBaseViewHolder.OnItemLongClickListener onItemLongClickListener) {
        super(context, data, onItemClickListener, onItemLongClickListener);
    }

    @Override
    public GlobalBaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isFullSpan) {
        return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalBaseItemHolder holder, int position, boolean isFullSpan) {
        HashMap<String, ArrayList<RestaurantInfo>> item = data.get(position);
        // Holders are recycled, so views added by an earlier bind are cleared first; without this,
        // each rebind would stack another row under the old one.
        holder.content_layout.removeAllViews();


        // The horizontal row strip is added first and a 1px line after it, so the holder's
        // content_layout ends up holding exactly these two children.
        LinearLayout.LayoutParams linearParames = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final LinearLayoutCompat item_layout = new LinearLayoutCompat(context);
        item_layout.setOrientation(LinearLayoutCompat.HORIZONTAL);
        item_layout.setBackgroundResource(R.color.white);
        item_layout.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
        item_layout.setDividerDrawable(context.getResources().getDrawable(R.drawable.divider_vertical_bg_1px));
        holder.content_layout.addView(item_layout, linearParames);

        linearParames = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        AppCompatImageView divider_1 = new AppCompatImageView(context);
        divider_1.setBackgroundResource(R.color.color_E4E4E4);
        holder.content_layout.addView(divider_1, linearParames);

        LinearLayoutCompat.LayoutParams layoutCompatParams1 = new LinearLayoutCompat.LayoutParams(
                0, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        // The label column takes weight 1 and the right column weight 3, so on a 400px-wide row
        // the label gets 100px and the dish sub-rows get 300px.
        layoutCompatParams1.weight = 1;
        layoutCompatParams1.gravity = Gravity.CENTER;
        final AppCompatTextView item_type_tv = new AppCompatTextView(context);
        item_type_tv.setGravity(Gravity.CENTER);
        item_type_tv.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp10), context.getResources().getDimensionPixelSize(R.dimen.dp10), context.getResources().getDimensionPixelSize(R.dimen.dp10), context.getResources().getDimensionPixelSize(R.dimen.dp10));
        item_type_tv.setTextSize(14);
        item_type_tv.setTextColor(context.getResources().getColor(R.color.color_666666));
        item_layout.addView(item_type_tv, layoutCompatParams1);

        LinearLayoutCompat.LayoutParams layoutCompatParams2 = new LinearLayoutCompat.LayoutParams(
                0, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        layoutCompatParams2.weight = 3;
        final LinearLayoutCompat content_layout = new LinearLayoutCompat(context);
        content_layout.setOrientation(LinearLayoutCompat.VERTICAL);
        content_layout.setBackgroundResource(R.color.white);
        content_layout.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
        content_layout.setDividerDrawable(context.getResources().getDrawable(R.drawable.divider_map_bg_1px));
        item_layout.addView(content_layout, layoutCompatParams2);
        // Header styling comes after the defaults above and overrides background, dividers and
        // label colour for the first row only.
        if (position == 0) {
            //标题布局
            item_layout.setBackgroundResource(R.color.color_DBF1FF);
            item_layout.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_NONE);
            content_layout.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_NONE);
            holder.content_layout.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            item_type_tv.setTextColor(context.getResources().getColor(R.color.black));
        }

        // Each pass takes the first key from the map's iterator as the label text, then adds one
        // sub-row per RestaurantInfo stored under that key.
        for (int i = 0; i < item.size(); i++) {
            String title = item.keySet().iterator().next();
            item_type_tv.setText(title);
            ArrayList<RestaurantInfo> restaurantInfos = item.get(title);
            for (RestaurantInfo info : restaurantInfos) {
                // Each sub-row gets a freshly inflated ReportDetailItemHolder that is bound before
                // it is attached and is not recycled on its own.
                ReportDetailItemHolder itemHolder = new ReportDetailItemHolder(inflater.inflate(R.layout.item_report_detail, item_layout, false), itemClickListener, itemLongClickListener);
                onBindChildViewHolder(itemHolder, info, position);
                // Height 0 with weight 1 splits the right column's height equally, so three dishes
                // each take a third.
                layoutCompatParams2 = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, 0);
                layoutCompatParams2.weight = 1;
                content_layout.addView(itemHolder.itemView, layoutCompatParams2);
            }
        }
    }

    /**
     * Styles one dish sub-row: resets visibility and colours, sets the column weights, applies
     * header or data-row behaviour, then fills the three text columns. The position passed in is
     * the outer row's, so every dish under row 0 is styled as a header.
     */
    private void onBindChildViewHolder(ReportDetailItemHolder holder, RestaurantInfo info, int position) {
        holder.setData(info);
        holder.item_layout.setBackgroundResource(R.color.white);
        holder.col1.setVisibility(View.VISIBLE);
        holder.col2.setVisibility(View.VISIBLE);
        holder.col3.setVisibility(View.VISIBLE);
        holder.ratingBar.setVisibility(View.GONE);
        holder.col1.setTextColor(context.getResources().getColor(R.color.color_666666));
        holder.col2.setTextColor(context.getResources().getColor(R.color.color_666666));
        holder.col3.setTextColor(context.getResources().getColor(R.color.color_666666));

        holder.item_layout.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
        holder.item_layout.setDividerDrawable(context.getResources().getDrawable(R.drawable.divider_vertical_bg_1px));

        // Weights 1.5, 1 and 1.5 give the name, price and comment columns 37.5%, 25% and 37.5% of
        // the width. The casts require these views to sit inside a LinearLayoutCompat in the
        // inflated layout.
        LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) holder.col1.getLayoutParams();
        params.weight = 1.5f;
        holder.col1.setLayoutParams(params);
        params = (LinearLayoutCompat.LayoutParams) holder.col2.getLayoutParams();
        params.weight = 1f;
        holder.col2.setLayoutParams(params);
        params = (LinearLayoutCompat.LayoutParams) holder.col3_layout.getLayoutParams();
        params.weight = 1.5f;
        holder.col3_layout.setLayoutParams(params);

        // Header sub-rows get neither the click listener nor the tags, so onClick never fires for
        // them.
        if (position == 0) {
            //标题布局
            holder.item_layout.setBackgroundResource(R.color.color_DBF1FF);
            holder.item_layout.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_NONE);
            holder.col1.setTextColor(context.getResources().getColor(R.color.black));
            holder.col2.setTextColor(context.getResources().getColor(R.color.black));
            holder.col3.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            //内容布局
            holder.col3.setOnClickListener(this);
            // The RestaurantInfo and the RatingBar are both tagged on col3, so onClick can reach
            // them from the tapped view alone, with no lookup by position.
            holder.col3.setTag(R.id.tag_data, info);
            holder.col3.setTag(R.id.tag_object, holder.ratingBar);

        }

        // Only the exact string "Y" marks a bargain; calling equals on the literal keeps a null
        // is_bargain from throwing, and any other value clears the compound drawables.
        if ("Y".equals(info.is_bargain)) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_sales);
            // The icon is tinted before it is placed to the left of the price text.
            DrawableTintUtils.setTintList(drawable, R.color.color_B42021);
            holder.col2.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            holder.col2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }


        // A missing field hides its column with INVISIBLE rather than GONE, so the column keeps
        // its weighted width and stays aligned with the same column in neighbouring sub-rows.
        if (info.food_name != null) {
            holder.col1.setText(info.food_name);
        } else {
            holder.col1.setVisibility(View.INVISIBLE);
        }

        if (info.food_price != null) {
            holder.col2.setText(info.food_price);
        } else {
            holder.col2.setVisibility(View.INVISIBLE);
        }

        if (info.comment != null) {
            holder.col3.setText(info.comment);
        } else {
            holder.col3.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // Only taps on the comment column act. The comment view is hidden, and the RatingBar from
        // its tag is shown, focused and given the dish as its plain tag so onRatingChanged can
        // reach it.
        if (v.getId() == R.id.report_item_col3) {
            v.setVisibility(View.GONE);
            RatingBar ratingBar = (RatingBar) v.getTag(R.id.tag_object);
            ratingBar.setTag(v.getTag(R.id.tag_data));
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.requestFocus();
            // The listener is attached only after the bar's tag is set, so every rating callback
            // finds a RestaurantInfo on the bar.
            ratingBar.setOnRatingBarChangeListener(this);
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast relies on onClick having tagged the bar with the dish. The float rating is
        // truncated, so 3.5 stars stores 3 and 0.5 stores 0.
        RestaurantInfo tag = (RestaurantInfo) ratingBar.getTag();
        tag.food_score = (int) rating;
    }
}
