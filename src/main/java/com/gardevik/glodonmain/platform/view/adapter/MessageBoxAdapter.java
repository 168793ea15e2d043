/*
 * Shows message boxes as tiles, each a quarter of the screen wide, with the box name and a detail
 * line fetched from the network on every bind. onBindViewHolder sets the static fields first. It
 * tags the holder's num view with the bound MessageBoxInfo, then requests the detail from
 * GlobalModel.getMessageItem using the box url. When the reply arrives, the update is posted
 * through UIHandlerUtils and applied only if the tag still points at the same info, so a reused
 * holder never shows another box's detail. A failed request shows its message as a short toast.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.gardevik.api.db.bean.MessageBoxInfo;
import com.gardevik.api.result.NoticeDetailResult;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.platform.view.viewholder.NoticeItemHolder;

import java.util.ArrayList;

public class MessageBoxAdapter extends AbsBaseAdapter<ArrayList<MessageBoxInfo>, NoticeItemHolder> {

    public MessageBoxAdapter(Context context, ArrayList<MessageBoxInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public NoticeItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        // Inflates with attachToRoot false: the parent supplies layout params, and the list adds
        // the view itself.
        return new NoticeItemHolder(inflater.inflate(R.layout.item_notice_layout, viewGroup, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final NoticeItemHolder holder, int position, boolean isItem) {
        final MessageBoxInfo info = data.get(position);
        holder.setData(info);
        // The width is a quarter of MainApplication.SCREEN_WIDTH, truncated to int. For example,
        // 1080 px gives 270 px. The height comes from the dp65 dimension.
        holder.notice_layout.getLayoutParams().width = (int) (MainApplication.SCREEN_WIDTH / 4.0f);
        holder.notice_layout.getLayoutParams().height = context.getResources().getDimensionPixelOffset(R.dimen.dp65);
        holder.title.setText(info.box_name);
        // Clears any compound drawables a reused holder may still carry from an earlier item.
        holder.num.setCompoundDrawables(null, null, null, null);
        // The tag records which item this holder currently shows. The asynchronous reply below
        // compares against it.
        holder.num.setTag(info);
        System.gc();
        // A new request is sent on each bind, so scrolling back to a tile fetches its detail
        // again.
        GlobalModel.getMessageItem(info.url, new NetCallback<NoticeDetailResult, String>() {
            @Override
            public void onSuccess(final NoticeDetailResult noticeDetailResult) {
                UIHandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // This is a reference comparison. If the holder was rebound to another box
                        // while the request was in flight, the tag differs and the stale result is
                        // dropped.
                        if (holder.num.getTag() != info) {
                            return;
                        }
                        holder.num.setText(noticeDetailResult.content);
                        // Adds dp10 of horizontal padding on both sides and no vertical padding
                        // around the fetched text.
                        holder.num.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.dp10), 0, context.getResources().getDimensionPixelOffset(R.dimen.dp10), 0);
                        // A null or empty colour falls back to transparent. Otherwise the string
                        // goes to Color.parseColor, which takes forms such as "#RRGGBB" or
                        // "#AARRGGBB".
                        if (!TextUtils.isEmpty(noticeDetailResult.background_color)) {
                            holder.num.setBackgroundColor(Color.parseColor(noticeDetailResult.background_color));
                        } else {
                            holder.num.setBackgroundResource(R.color.transparent);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String s) {
                // On failure only the toast appears. The num view keeps whatever it held before
                // this bind.
                GardeVikToast.getInstance().makeText(context, s, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
