/*
 * Binds a mixed list for IM record search: ItemInfo entries become plain list rows, and
 * MessageBean entries become message hits with the search keyword highlighted.
 * getAdapterItemViewType maps each entry to a view type. onCreateViewHolder picks the holder for
 * that type, and onBindViewHolder casts the same entry back to fill it. The keyword set through
 * setKeyword is shared state that each message row reads when its text is laid out, so set it
 * before rows bind.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.MessageBean;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.IMRecordItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.quabelix.gardevik.im.PBJsonFormat;

import java.util.ArrayList;

public class IMRecordAdapter extends AbsBaseAdapter<ArrayList<Object>, AbsBaseViewHolder> {

    /**
     * Search term matched case-insensitively against the message text. It is read inside posted
     * runnables, so the value current when each runnable runs is the one highlighted.
     */
    private String keyword;

    public IMRecordAdapter(Context context, ArrayList<Object> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Type 2 comes from an ItemInfo's own type field and type 3 from MessageBean entries, both
        // via getAdapterItemViewType. Any other type gets no holder.
        if (viewType == 2)
            return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
        else if (viewType == 3)
            return new IMRecordItemHolder(inflater.inflate(R.layout.item_im_record,
                    parent, false), itemClickListener, itemLongClickListener);
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        // Generic data binding runs first for every holder, before the type-specific styling
        // below.
        holder.setData(data.get(position));
        if (holder instanceof GlobalItemHolder) {
            ItemInfo itemInfo = (ItemInfo) data.get(position);
            GlobalItemHolder globalItemHolder = (GlobalItemHolder) holder;

            globalItemHolder.item_layout.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.dp50));
            globalItemHolder.left_iv.setVisibility(View.GONE);

            DrawableTintUtils.setImageTintList(globalItemHolder.right_iv, R.drawable.ic_right_arrows, R.color.color_9A9A9A);

            // The last row of a group ends with 10dp bottom padding and a shadowed background
            // instead of a divider. Holders are recycled, so both branches set every property
            // again.
            if (itemInfo.last) {
                globalItemHolder.divider.setVisibility(View.GONE);
                globalItemHolder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
                globalItemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
            } else {
                globalItemHolder.divider.setVisibility(View.VISIBLE);
                globalItemHolder.item_layout.setPadding(0, 0, 0, 0);
                globalItemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            }

            if (itemInfo.arrow) {
                globalItemHolder.right_iv.setVisibility(View.VISIBLE);
            } else {
                globalItemHolder.right_iv.setVisibility(View.GONE);
            }

            // An icon_res of zero means no icon. This branch decides the final visibility and
            // overrides the GONE set above.
            if (itemInfo.icon_res != 0) {
                globalItemHolder.left_iv.setVisibility(View.VISIBLE);
                globalItemHolder.left_iv.setImageResource(itemInfo.icon_res);
            } else {
                globalItemHolder.left_iv.setVisibility(View.GONE);
            }

            globalItemHolder.title.setTextSize(14);
            globalItemHolder.title.setTextColor(context.getResources().getColor(R.color.color_333333));
            globalItemHolder.title.setText(itemInfo.title);

        } else if (holder instanceof IMRecordItemHolder) {
            final IMRecordItemHolder itemHolder = (IMRecordItemHolder) holder;
            final MessageBean messageBean = (MessageBean) data.get(position);

            DrawableTintUtils.setBackgroundTintList(itemHolder.header, R.color.white);

            Glide.with(context).load(messageBean.fromPhotoUrl)
                    .placeholder(R.mipmap.ic_default_header)
                    .error(R.mipmap.ic_default_header)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(itemHolder.header);
            itemHolder.time.setText(TimeUtils.FormatIMTime(messageBean.msgTime));
            itemHolder.name.setText(messageBean.fromUserName);

            // Posting defers the work so the TextView's measured width is available when checking
            // whether the text overflows.
            itemHolder.content.post(new Runnable() {
                @Override
                public void run() {
                    int start = 0;
                    String text = PBJsonFormat.getMessageText(messageBean.content);
                    // When the text overflows, start shortly before the first keyword match
                    if (itemHolder.content.getPaint().measureText(text) > itemHolder.content.getMeasuredWidth()) {
                        // Example: if the text overflows and the first match is at index 12, the
                        // text becomes "..." plus the text from index 7, keeping five characters
                        // before the match. A match at index 5 or less, or no match (-1), leaves
                        // the text as it is.
                        start = text.toLowerCase().indexOf(keyword.toLowerCase(), start);
                        if (start > 5) {
                            text = "..." + text.substring(start - 5);
                        }
                    }

                    // Reset because trimming shifted every index. Each search resumes just past
                    // the previous match, so each non-overlapping occurrence in the final string
                    // gets its own colour span.
                    start = 0;
                    SpannableString ss = new SpannableString(text);
                    while (text.toLowerCase().indexOf(keyword.toLowerCase(), start) >= 0) {
                        start = text.toLowerCase().indexOf(keyword.toLowerCase(), start);
                        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),
                                start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        start += keyword.length();
                    }
                    itemHolder.content.setText(ss);
                }
            });
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        Object object = data.get(position);
        if (object instanceof ItemInfo) {
            ItemInfo itemInfo = (ItemInfo) object;
            return itemInfo.type;
        } else if (object instanceof MessageBean) {
            // 3 selects the IMRecordItemHolder branch of onCreateViewHolder.
            return 3;
        }
        // Entries of any other class fall back to the base adapter's view type.
        return super.getAdapterItemViewType(position);
    }
}
