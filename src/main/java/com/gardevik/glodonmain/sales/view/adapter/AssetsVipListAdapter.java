/*
 * Fills a list adapter with a mixed ArrayList<Object>. getAdapterItemViewType classifies each
 * element, onCreateViewHolder inflates the holder for that code, and onBindViewHolder fills the
 * holder by checking its class and casting the element to the bean that class displays. ItemInfo
 * elements become label or general rows, a HashMap of MaterialInfo lists becomes an account
 * summary card, and a single MaterialInfo becomes a benefit row. The isVip flag, set through
 * setVip, changes only how general rows are styled.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.MaterialInfo;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.AssetsAccountItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.AssetsVipItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class AssetsVipListAdapter extends AbsBaseAdapter<ArrayList<Object>, AbsBaseViewHolder> {
    /**
     * Read on every bind of a GlobalItemHolder row; no other row kind depends on it.
     */
    private boolean isVip = false;

    public AssetsVipListAdapter(Context context, ArrayList<Object> data
            , AbsBaseViewHolder.OnItemClickListener itemClick
            , AbsBaseViewHolder.OnItemLongClickListener itemLongClick) {
        super(context, data, itemClick, itemLongClick);
    }

    /**
     * Only stores the flag and rebinds nothing, so rows already on screen keep their old styling
     * until the caller refreshes the list.
     */
    public void setVip(boolean vip) {
        isVip = vip;
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // View type codes come from getAdapterItemViewType: 1 is a label, 2 a general item, 3 an
        // account summary built from a HashMap and 4 a MaterialInfo benefit. Each holder gets the
        // adapter's click and long-click listeners.
        switch (viewType) {
            case 1:
                return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener, itemLongClickListener);
            case 2:
                return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
            case 3:
                return new AssetsAccountItemHolder(inflater.inflate(R.layout.item_assets_account, parent, false), itemClickListener, itemLongClickListener);
            case 4:
                return new AssetsVipItemHolder(inflater.inflate(R.layout.item_assets_vip, parent, false), itemClickListener, itemLongClickListener);
        }
        // Any other code, including the -1 that getAdapterItemViewType gives unknown elements,
        // yields no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        // setData runs for every kind of row before the class-specific binding below.
        Object object = data.get(position);
        holder.setData(object);
        // Dispatch is by holder class, which has to agree with the element kind chosen in
        // getAdapterItemViewType, because each branch casts the element to the bean that its
        // holder shows.
        if (holder instanceof ItemLabelHolder) {
            ItemInfo info = (ItemInfo) object;
            ItemLabelHolder vh = (ItemLabelHolder) holder;
            vh.label.setText(info.title);
        } else if (holder instanceof GlobalItemHolder) {
            ItemInfo info = (ItemInfo) object;
            GlobalItemHolder vh = (GlobalItemHolder) holder;
            // Holders are recycled, so each property a branch changes is set again on every bind
            // rather than left to the inflated defaults.
            vh.divider.setVisibility(View.GONE);
            // The last item of a group gets the shadowed background and a dp10 bottom padding,
            // which closes the card. Other items get a plain white background and the padding
            // reset to zero.
            if (info.last) {
                vh.item_layout.setBackgroundResource(R.drawable.bg_white_shadow);
                vh.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
            } else {
                vh.item_layout.setBackgroundResource(R.drawable.bg_white);
                vh.item_layout.setPadding(0, 0, 0, 0);
            }
            vh.left_iv.setVisibility(View.GONE);
            vh.right_iv.setVisibility(View.GONE);
            // The value text is anchored right of the title with a dp12 gap and right-aligned, so
            // titles of different lengths still leave the values flush right.
            RelativeLayout.LayoutParams valueLp = (RelativeLayout.LayoutParams) vh.title_right_tv.getLayoutParams();
            valueLp.addRule(RelativeLayout.RIGHT_OF, vh.title.getId());
            valueLp.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            vh.title_right_tv.setLayoutParams(valueLp);
            vh.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            vh.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            vh.title_right_tv.setTextSize(14);
            // VIP rows show a single-line, regular-weight grey title with the value beside it.
            // Otherwise the title is a larger, bold, darker heading that may wrap.
            if (isVip) {
                vh.title.setSingleLine(true);
                vh.title.setLines(1);
                vh.title.setTextSize(14);
                vh.title.getPaint().setFakeBoldText(false);
                vh.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                vh.title.setText(info.title);
                vh.title_right_tv.setVisibility(View.VISIBLE);
                vh.title_right_tv.setText(info.value);
            } else {
                vh.title.setTextSize(16);
                vh.title.setSingleLine(false);
                vh.title.getPaint().setFakeBoldText(true);
                vh.title.setTextColor(context.getResources().getColor(R.color.color_333333));
                vh.title.setText(info.title);
            }
        } else if (holder instanceof AssetsAccountItemHolder) {
            // Each map entry is one account and its list of MaterialInfo records. Both columns are
            // cleared first, because a recycled holder still holds the rows added by its previous
            // bind.
            HashMap<String, ArrayList<MaterialInfo>> map = (HashMap<String, ArrayList<MaterialInfo>>) object;
            AssetsAccountItemHolder vh = (AssetsAccountItemHolder) holder;
            vh.title_layout.removeAllViews();
            vh.value_layout.removeAllViews();
            Set<String> keySet = map.keySet();
            // Entries with empty lists add nothing. Each non-empty list adds 2 + size rows to each
            // column: account name, end date, then one quantity row per record. A list of three
            // records gives five rows in title_layout and five matching rows in value_layout.
            for (String key : keySet) {
                ArrayList<MaterialInfo> list = map.get(key);
                if (list.size() > 0) {
                    // Title and value columns are filled in lockstep with the same weight and
                    // margins, so row i of one lines up with row i of the other. Height 0 with
                    // weight 1 gives every row an equal share of the column's height.
                    LinearLayout.LayoutParams titleLp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                    titleLp1.weight = 1;
                    titleLp1.setMargins(0, 0, 0, 0);
                    AppCompatTextView tv_title = new AppCompatTextView(context);
                    tv_title.setTextSize(14);
                    tv_title.setTextColor(context.getResources().getColor(R.color.color_666666));
                    tv_title.setText("账号");
                    vh.title_layout.addView(tv_title, titleLp1);
                    LinearLayout.LayoutParams valueLp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                    valueLp1.weight = 1;
                    valueLp1.setMargins(0, 0, 0, 0);
                    AppCompatTextView tv_value = new AppCompatTextView(context);
                    tv_value.setTextSize(14);
                    tv_value.setTextColor(context.getResources().getColor(R.color.color_333333));
                    tv_value.setSingleLine(true);
                    tv_value.setLines(1);
                    tv_value.setEllipsize(TextUtils.TruncateAt.END);
                    // The account name comes from the first record of the list.
                    tv_value.setText(list.get(0).getAccount_name());
                    vh.value_layout.addView(tv_value, valueLp1);
                    LinearLayout.LayoutParams titleLp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                    titleLp2.weight = 1;
                    // Every row after an account's first has a dp12 top margin; the first row of
                    // each account starts at zero.
                    titleLp2.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0);
                    tv_title = new AppCompatTextView(context);
                    tv_title.setTextSize(14);
                    tv_title.setTextColor(context.getResources().getColor(R.color.color_666666));
                    tv_title.setText("结束时间");
                    vh.title_layout.addView(tv_title, titleLp2);
                    LinearLayout.LayoutParams valueLp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                    valueLp2.weight = 1;
                    valueLp2.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0);
                    tv_value = new AppCompatTextView(context);
                    tv_value.setTextSize(14);
                    tv_value.setTextColor(context.getResources().getColor(R.color.color_333333));
                    tv_value.setSingleLine(true);
                    tv_value.setLines(1);
                    tv_value.setEllipsize(TextUtils.TruncateAt.END);
                    // The end date is the last record's expire time, reparsed from a timestamp
                    // with an ISO offset and shown as year-month-day only.
                    tv_value.setText(TimeUtils.FormatTime(list.get(list.size() - 1).getExpire_time()
                            , "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd"));
                    vh.value_layout.addView(tv_value, valueLp2);
                    // Adds one quantity row per record, in list order, with the benefit name as
                    // its title.
                    for (MaterialInfo assetsAccountInfo : list) {
                        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                        titleLp.weight = 1;
                        titleLp.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0);
                        tv_title = new AppCompatTextView(context);
                        tv_title.setTextSize(14);
                        tv_title.setTextColor(context.getResources().getColor(R.color.color_666666));
                        tv_title.setText(assetsAccountInfo.getInterest_name());
                        vh.title_layout.addView(tv_title, titleLp);
                        LinearLayout.LayoutParams valueLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                        valueLp.weight = 1;
                        valueLp.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0);
                        tv_value = new AppCompatTextView(context);
                        tv_value.setTextSize(14);
                        tv_value.setTextColor(context.getResources().getColor(R.color.color_333333));
                        tv_value.setSingleLine(true);
                        tv_value.setLines(1);
                        tv_value.setEllipsize(TextUtils.TruncateAt.END);
                        tv_value.setText("数量" + assetsAccountInfo.getAmount());
                        vh.value_layout.addView(tv_value, valueLp);
                    }
                }
            }
        } else if (holder instanceof AssetsVipItemHolder) {
            // A single benefit shows its name, its quantity and a date range built from its begin
            // and expire times, both cut to year-month-day.
            MaterialInfo info = (MaterialInfo) object;
            AssetsVipItemHolder vh = (AssetsVipItemHolder) holder;
            vh.name.setText(info.getInterest_name());
            vh.amount.setText("数量" + info.getAmount());
            String startTime = TimeUtils.FormatTime(info.getBegin_time(), "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd");
            String endTime = TimeUtils.FormatTime(info.getExpire_time(), "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd");
            vh.time.setText(startTime + " 至 " + endTime);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The element's class picks the code. ItemInfo carries its own code in its type field,
        // which onCreateViewHolder expects to be 1 or 2. Anything else maps to -1.
        Object object = data.get(position);
        if (object instanceof MaterialInfo) {
            return 4;
        } else if (object instanceof HashMap) {
            return 3;
        } else if (object instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) object;
            return info.type;
        }
        return -1;
    }
}
