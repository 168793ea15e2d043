package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.GroupRemindMessage;
import com.gardevik.api.db.bean.PublicKeyInfo;
import com.gardevik.api.db.dao.PublicKeyDao;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.RSAUtil;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.IMItemHolder;
import com.google.gson.Gson;
import com.quabelix.gardevik.im.PBJsonFormat;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * Conversation list. Each row shows the avatar, the name, a preview of the last message with its
 * time, a mute icon, a pinned background and an unread badge.
 */
public class IMAdapter extends AbsBaseAdapter<ArrayList<ChatRoomInfo>, IMItemHolder> {

    private Gson gson = new Gson();

    public IMAdapter(Context context, ArrayList<ChatRoomInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public IMItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isHead) {
        return new IMItemHolder(
                inflater.inflate(R.layout.item_im_list, parent, false), itemClickListener,
                itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final IMItemHolder holder, int position, boolean isItem) {
        final ChatRoomInfo bean = data.get(position);
        holder.setData(bean);
        // headId stays 0 for any chatType other than 0 or 1, so those rows get no default header
        // here.
        int headId = 0;
        if(bean.chatType == 0){
            // 单聊
            holder.header.setImageResource(R.mipmap.ic_default_header);
            DrawableTintUtils.setBackgroundTintList(holder.header, R.color.color_EBEBEB);
            headId = R.mipmap.ic_default_header;
        }
        else if(bean.chatType == 1){
            // 群聊
            holder.header.setImageResource(R.mipmap.ic_group_default_header);
            DrawableTintUtils.setBackgroundTintList(holder.header, R.color.color_EBEBEB);
            headId = R.mipmap.ic_group_default_header;
        }
        // Glide replaces the default image set above. Placeholder and error use the same resource,
        // so a missing or failing URL keeps the default.
        Glide.with(context)
                .load(bean.photo_url)
                .placeholder(headId)
                .error(headId)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.header);
        holder.name.setText(bean.empl_name);
        // Preview and time are filled only when there is a last message. Otherwise both are
        // cleared, so a reused holder never shows another row's text.
        if(!TextUtils.isEmpty(bean.lastMsg)){
            // 显示内容判空展示
            switch (bean.lastMsgType){
                case 2: // 普通文本消息
                    holder.message.setText(PBJsonFormat.getMessageText(bean.lastMsg));
                    break;
                case 3: // 图片
                    holder.message.setText("[图片]");
                    break;
                case 4: // 语音
                    holder.message.setText("[语音]");
                    break;
                case 5: // 文件
                    holder.message.setText("[文件]");
                    break;
                case 1: // 通知
                    holder.message.setText("[通知]");
                    break;
                case 6: // 加密消息
                    if(!TextUtils.isEmpty(PBJsonFormat.getMessageText(bean.lastMsg))){
                        holder.message.setText(PBJsonFormat.getMessageText(bean.lastMsg));
                    } else {
                        // 加密消息无内容字段，需要本地私钥解密
                        PublicKeyInfo publicKeyInfo = PublicKeyDao.query(context, MainApplication.userInfo.domain_account);
                        if (publicKeyInfo != null) {
                            try {
                                // The key must be set before decrypting, because the decrypt call
                                // reads it back through getPrivateKeyString().
                                RSAUtil.setPrivateKey(publicKeyInfo.private_key);
                                String secretContent = PBJsonFormat.getSecretMessageText(bean.lastMsg);
                                String realContent = RSAUtil.decryptByPrivateKey(secretContent, RSAUtil.getPrivateKeyString());
                                holder.message.setText(realContent);
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                                holder.message.setText("解密失败，无法查看聊天信息");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                holder.message.setText("解密失败，无法查看聊天信息");
                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.message.setText("暂不支持加密消息同步");
                            }
                        } else {
                            holder.message.setText("解密失败，无法查看聊天信息");
                        }
                    }
                    break;
                case 7: // 自定义消息
                    // Custom sub-type 0 carries group reminder JSON and 1 is remote assistance.
                    int type = PBJsonFormat.getCustomMessageType(bean.lastMsg);
                    switch (type){
                        case 0: // 群提醒数据
                            String content = PBJsonFormat.getCustomMessage(bean.lastMsg);
                            // Gson returns null for null or empty input, hence the check before
                            // getContent().
                            try {
                                GroupRemindMessage data = gson.fromJson(content, GroupRemindMessage.class);
                                if(data != null){
                                    holder.message.setText(data.getContent());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.message.setText("");
                            }
                            break;
                        case 1: // 远程协助
                            holder.message.setText("[远程协助]");
                            break;
                    }
                    break;
            }
            holder.time.setText(TimeUtils.FormatIMTime(bean.curTime));
        }
        else {
            holder.message.setText("");
            holder.time.setText("");
        }
        // Mute and badge use INVISIBLE rather than GONE, so the row layout keeps its space whether
        // or not they are shown.
        if(bean.isMute == 1){
            // 群消息免打扰
            holder.mute.setVisibility(View.VISIBLE);
        } else {
            holder.mute.setVisibility(View.INVISIBLE);
        }
        if(bean.isTop == 1) {
            // 置顶
            holder.item_layout.setBackgroundResource(R.drawable.bg_rect_color_f7f7f7_selector);
        } else {
            holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
        }
        // The badge tint is applied on every bind.
        DrawableTintUtils.setBackgroundTintList(holder.news, R.color.color_E54445);
        if(bean.news > 0){
            holder.news.setVisibility(View.VISIBLE);
            // Counts from 1 to 90 are shown as numbers. Anything higher shows an ellipsis, e.g. 91
            // shows "···".
            if(bean.news > 90){
                // 消息数量 显示
                holder.news.setText("···");
            } else {
                holder.news.setText(String.valueOf(bean.news));
            }
        } else {
            holder.news.setVisibility(View.INVISIBLE);
        }
    }
}
