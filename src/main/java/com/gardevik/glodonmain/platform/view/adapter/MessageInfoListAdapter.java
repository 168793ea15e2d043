package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.MessageInfo;
import com.gardevik.api.db.bean.UnReadMessageInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.MessageInfoListItemHolder;

import java.util.List;

/**
 * Renders two row kinds chosen by MessageInfo.type: a plate row with an unread badge, and a
 * message row with title, linkified body and time tag.
 */
public class MessageInfoListAdapter extends AbsBaseAdapter<List<MessageInfo>, MessageInfoListItemHolder> {

    public MessageInfoListAdapter(Context context, List<MessageInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public MessageInfoListItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        return new MessageInfoListItemHolder(inflater.inflate(R.layout.item_message_list_layout, viewGroup, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(MessageInfoListItemHolder messageInfoListItemHolder, int position, boolean isItem) {
        MessageInfo info = data.get(position);
        messageInfoListItemHolder.setData(info);
        // Shared views are reset before the type switch, so a reused holder carries no state from
        // the other row kind.
        messageInfoListItemHolder.item_message_list_left_icon.setBackgroundDrawable(null);
        // Built once per bind and used only for the body view added in the message branch.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        messageInfoListItemHolder.item_message_list_shadow.setVisibility(View.GONE);
        messageInfoListItemHolder.item_message_list_line.setVisibility(View.GONE);
        messageInfoListItemHolder.item_message_list_right_icon.setVisibility(View.GONE);
        messageInfoListItemHolder.item_message_list_tag.setVisibility(View.GONE);

        // The content container is rebuilt on each bind. Without clearing it, body views would
        // pile up every time the row is rebound.
        messageInfoListItemHolder.item_message_list_content.removeAllViews();
        Glide.with(context).load(info.url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(messageInfoListItemHolder.item_message_list_left_icon);
        // type must be non-null, because a switch on a null String throws NullPointerException.
        // Any other value leaves only the icon and the reset views.
        switch (info.type) {
            case "message_type_plate":
                messageInfoListItemHolder.item_message_list_title.setTextSize(16);
                messageInfoListItemHolder.item_message_list_title.setTextColor(Color.BLACK);
                messageInfoListItemHolder.item_message_list_title.setText(info.name);
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) messageInfoListItemHolder.item_message_list_content.getLayoutParams();
                contentParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                messageInfoListItemHolder.item_message_list_content.setLayoutParams(contentParams);
                messageInfoListItemHolder.item_message_list_right_icon.setVisibility(View.VISIBLE);
                DrawableTintUtils.setImageTintList(messageInfoListItemHolder.item_message_list_right_icon, R.drawable.ic_right_arrows, R.color.color_9A9A9A);
                RelativeLayout.LayoutParams rightIconParams = (RelativeLayout.LayoutParams) messageInfoListItemHolder.item_message_list_right_icon.getLayoutParams();
                rightIconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                messageInfoListItemHolder.item_message_list_right_icon.setLayoutParams(rightIconParams);
                messageInfoListItemHolder.item_message_list_shadow.setVisibility(View.VISIBLE);     //分割线
                messageInfoListItemHolder.item_message_list_news.setVisibility(View.GONE);
                // The badge shows the count of the first unread entry whose msg_type equals this
                // row's id. A null list or no match leaves it GONE, as set just above. info.id
                // must be non-null.
                if (MainApplication.unReadMessageInfos != null) {
                    for (UnReadMessageInfo unReadMessageInfo : MainApplication.unReadMessageInfos) {
                        if (info.id.equals(unReadMessageInfo.msg_type)) {
                            messageInfoListItemHolder.item_message_list_news.setText("" + unReadMessageInfo.count);
                            DrawableTintUtils.setBackgroundTintList(messageInfoListItemHolder.item_message_list_news, R.color.color_E54445);
                            RelativeLayout.LayoutParams newsParams = (RelativeLayout.LayoutParams) messageInfoListItemHolder.item_message_list_news.getLayoutParams();
                            newsParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                            messageInfoListItemHolder.item_message_list_news.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
                break;

            case "message_type_message":
                // data must be non-null, and both values must be Strings or null, or the cast
                // throws ClassCastException.
                String systemTitle = (String) info.data.get("msg_title");
                String systemContent = (String) info.data.get("msg_content");
                messageInfoListItemHolder.item_message_list_title.setTextSize(15);
                messageInfoListItemHolder.item_message_list_title.setTextColor(Color.BLACK);
                messageInfoListItemHolder.item_message_list_title.setText(systemTitle);
                RelativeLayout.LayoutParams title_params = (RelativeLayout.LayoutParams) messageInfoListItemHolder.item_message_list_title.getLayoutParams();
                // Keeps the title left of the time tag so long titles do not run under it.
                title_params.addRule(RelativeLayout.LEFT_OF, messageInfoListItemHolder.item_message_list_tag.getId());
                messageInfoListItemHolder.item_message_list_title.setLayoutParams(title_params);
                AppCompatTextView systemContentView = new AppCompatTextView(context);
                systemContentView.setTextSize(14);
                // Linkify.ALL makes web addresses, email addresses and phone numbers in the body
                // tappable.
                systemContentView.setAutoLinkMask(Linkify.ALL);
                systemContentView.setTextColor(ContextCompat.getColor(context, R.color.color_B9B9B9));
                systemContentView.setText(systemContent);
                messageInfoListItemHolder.item_message_list_content.addView(systemContentView, params);
                messageInfoListItemHolder.item_message_list_tag.setVisibility(View.VISIBLE);
                messageInfoListItemHolder.item_message_list_tag.setTextColor(ContextCompat.getColor(context, R.color.color_B9B9B9));
                messageInfoListItemHolder.item_message_list_tag.setTextSize(11);
                messageInfoListItemHolder.item_message_list_tag.setText(info.time);
                messageInfoListItemHolder.item_message_list_line.setVisibility(View.VISIBLE); //分割线
                break;

        }

    }
}
