/*
 * Drives a quote list whose row layout comes from each ItemInfo's type field: 3 is a quote detail
 * card, 6 is a three-tab header with a sliding indicator, and any other value is a product row.
 * Binding the tab header stores its three tab views and its slider in fields that onClick and
 * onAnimationUpdate later use, so a tab row must be bound before any tab is clicked or any
 * animation runs. A tab click recolours the tabs, animates the slider's left margin from
 * last_margin to the chosen tab's offset, and reports the tab number to the hosting
 * CpqQuoteBigListActivity.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.QuoteInfo;
import com.gardevik.api.result.QuoteBigListResult;
import com.gardevik.common.ObjectAnimationUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.activity.CpqQuoteBigListActivity;
import com.gardevik.glodonmain.sales.view.viewholder.CpqBigListTabViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CpqQuoteBigDetailHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.util.ArrayList;

public class CpqQuoteBigListAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> implements View.OnClickListener, ValueAnimator.AnimatorUpdateListener {
    /**
     * This is the width of one tab, a third of the screen width. The slider offset for tab n is (n
     * - 1) * item_margin + base_margin.
     */
    private int item_margin = (int) (MainApplication.SCREEN_WIDTH / 3f);
    private RelativeLayout.LayoutParams params;
    private AppCompatTextView soft;
    private AppCompatTextView quote;
    private AppCompatTextView industry;
    private AppCompatImageView slider;
    /**
     * The left offset that centres a dp64-wide span inside one third of the screen. Example: a
     * 1080px screen with dp64 at 192px gives (360 - 192) / 2 = 84, so the targets for tabs 1 to 3
     * are 84, 444 and 804.
     */
    private int base_margin;
    /**
     * The slider offset last applied by onAnimationUpdate. Each new animation starts from this
     * value, so the slider moves on from where it is instead of jumping.
     */
    private int last_margin;

    public CpqQuoteBigListAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
        base_margin = (int) ((MainApplication.SCREEN_WIDTH / 3f - context.getResources().getDimensionPixelSize(R.dimen.dp64)) / 2);
        // Starting at the first tab gives the first animation a valid origin.
        last_margin = base_margin;
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean attachToRoot) {
        if (viewType == 3) {
            return new CpqQuoteBigDetailHolder(inflater.inflate(R.layout.item_quote_product_big, parent, false), itemClickListener, itemLongClickListener);
        } else if (viewType == 6) {
            return new CpqBigListTabViewHolder(inflater.inflate(R.layout.item_cpq_big_list_tab, parent, false), itemClickListener, itemLongClickListener);
        } else {
            return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
        }
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean attachToRoot) {
        ItemInfo info = data.get(position);
        holder.setData(info);
        if (holder instanceof CpqQuoteBigDetailHolder) {
            CpqQuoteBigDetailHolder holder1 = (CpqQuoteBigDetailHolder) holder;
            QuoteInfo result = (QuoteInfo) info.object;
            // Add-on quotes, matched on the type code without regard to case, get the add-on count
            // label; all other quotes get the plain count label.
            if (result.getQuoteType().equalsIgnoreCase("BIGCUST-ADD")) {
                holder1.count.setText("加购授权数量：" + result.getAuthCount());
            } else {
                holder1.count.setText("授权数量：" + result.getAuthCount());
            }
            holder1.time.setText("当期授权结束时间：" + result.getAuthEndDate());
            holder1.soft.setText("软件数量：" + result.getSoftwareCount());
            holder1.quote.setText("合同约定外省定额数量：" + result.getContrOthProvQuotaCount());
            holder1.industry.setText("合同约定行业软件数量：" + result.getContrIndusQuotaCount());
            holder1.price.setText("当期授权成交价：" + result.getQuoteAmount());
            holder1.average.setText("折扣：" + result.getDiscountRate() + "%");
        } else if (holder instanceof CpqBigListTabViewHolder) {
            CpqBigListTabViewHolder holder1 = (CpqBigListTabViewHolder) holder;
            // For the tab row, the item's position field carries the selected tab, 1 to 3. Any
            // other value leaves every tab grey and starts no animation.
            int type = info.position;
            soft = holder1.soft;
            quote = holder1.quote;
            industry = holder1.industry;
            slider = holder1.slider;

            // The margin is reset to the first tab's offset, and then the animation below runs
            // from last_margin to the selected tab's offset.
            params = (RelativeLayout.LayoutParams) holder1.slider.getLayoutParams();
            params.setMargins(base_margin, 0, 0, 0);

            initTab();
            if (type == 1) {
                soft.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                // The adapter itself is passed as the listener argument, and onAnimationUpdate
                // applies each value. The duration and interpolator match those used in onClick.
                ObjectAnimationUtils.startIntAnimation(last_margin, base_margin, slider, "slider", 200, this, new AccelerateInterpolator());
            } else if (type == 2) {
                quote.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                ObjectAnimationUtils.startIntAnimation(last_margin, (item_margin + base_margin), slider, "slider", 200, this, new AccelerateInterpolator());
            } else if (type == 3) {
                industry.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                ObjectAnimationUtils.startIntAnimation(last_margin, (item_margin * 2 + base_margin), slider, "slider", 200, this, new AccelerateInterpolator());
            }

            // These tags carry each tab's number and the shared slider into onClick, which reads
            // them back from the clicked view.
            holder1.soft.setTag(R.id.tag_position, 1);
            holder1.quote.setTag(R.id.tag_position, 2);
            holder1.industry.setTag(R.id.tag_position, 3);

            holder1.soft.setTag(R.id.tag_object, holder1.slider);
            holder1.quote.setTag(R.id.tag_object, holder1.slider);
            holder1.industry.setTag(R.id.tag_object, holder1.slider);

            holder1.soft.setOnClickListener(this);
            holder1.quote.setOnClickListener(this);
            holder1.industry.setOnClickListener(this);
        } else if (holder instanceof GlobalItemHolder) {
            GlobalItemHolder holder1 = (GlobalItemHolder) holder;
            QuoteBigListResult.ItemBean result = (QuoteBigListResult.ItemBean) info.object;

            // The background, padding and icon visibility are set on every bind, so a recycled
            // holder never keeps settings from an earlier row.
            holder1.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            holder1.item_layout.setPadding(0, 0, 0, 0);

            holder1.left_iv.setVisibility(View.GONE);
            holder1.right_iv.setVisibility(View.GONE);

            holder1.title.setText(result.getProduct_name());

            holder1.info_layout.setVisibility(View.VISIBLE);
            holder1.title_right_tv.setVisibility(View.VISIBLE);
            holder1.title_right_tv.setText(result.getData_status());
            holder1.title_right_tv.setTextSize(14);
            // Purchased products show their status in the primary colour, and any other status
            // shows in green.
            if (result.getData_status().equals("已购买")) {
                holder1.title_right_tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                holder1.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_25AF41));
            }
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        ItemInfo info = data.get(position);
        // The view type is stored in the entry itself, so whatever builds the list decides each
        // row's layout. Only 3 and 6 select special holders.
        return info.type;
    }

    /**
     * Puts all three tabs back to dark grey before one is highlighted. It works on the tab fields
     * stored when the tab row was last bound.
     */
    private void initTab() {
        soft.setTextColor(context.getResources().getColor(R.color.color_333333));
        quote.setTextColor(context.getResources().getColor(R.color.color_333333));
        industry.setTextColor(context.getResources().getColor(R.color.color_333333));
    }

    @Override
    public void onClick(View v) {
        // The slider and tab number come from the tags set in onBindViewHolder, and a view without
        // those tags fails the casts. After animating, the tab number is passed to the host, so
        // the adapter's context must be a CpqQuoteBigListActivity.
        AppCompatImageView slider = (AppCompatImageView) v.getTag(R.id.tag_object);
        int position = (Integer) v.getTag(R.id.tag_position);
        initTab();
        if (position == 1) {
            soft.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ObjectAnimationUtils.startIntAnimation(last_margin, base_margin, slider, "slider", 200, this, new AccelerateInterpolator());
        } else if (position == 2) {
            quote.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ObjectAnimationUtils.startIntAnimation(last_margin, item_margin + base_margin, slider, "slider", 200, this, new AccelerateInterpolator());
        } else if (position == 3) {
            industry.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ObjectAnimationUtils.startIntAnimation(last_margin, (item_margin * 2 + base_margin), slider, "slider", 200, this, new AccelerateInterpolator());
        }
        ((CpqQuoteBigListActivity) context).onTabClick(position);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Runs once per animation frame. It stores the value as last_margin, so a later tab switch
        // starts from here, and reapplies the params so the slider moves. The view moved is the
        // slider field from the last bound tab row, not the slider read from the tag.
        params = (RelativeLayout.LayoutParams) slider.getLayoutParams();
        last_margin = (Integer) animation.getAnimatedValue();
        params.setMargins(last_margin, 0, 0, 0);
        slider.setLayoutParams(params);
    }
}
