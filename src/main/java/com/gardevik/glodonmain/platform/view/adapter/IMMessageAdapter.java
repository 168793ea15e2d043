/*
 * Binds a chat list that holds either group messages (GroupMessageBean) or one-to-one messages
 * (User2MessageBean) into two row layouts, one for the current user's messages and one for other
 * people's. getAdapterItemViewType picks the layout per row, and onCreateViewHolder inflates it.
 * onBindViewHolder works out whether the row needs a timestamp, then hands off to one of four bind
 * methods chosen by holder class and bean class. Each bind method first resets the recycled views,
 * then fills them by msgType, then shows the send state by msgStatus. Clicks come back through
 * onClick: the error icon asks the hosting chat activity to resend, and the avatar opens a contact
 * detail screen.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gardevik.api.db.bean.GroupMessageBean;
import com.gardevik.api.db.bean.GroupRemindMessage;
import com.gardevik.api.db.bean.PublicKeyInfo;
import com.gardevik.api.db.bean.User2MessageBean;
import com.gardevik.api.db.dao.PublicKeyDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.FileUtils;
import com.gardevik.common.ImageUtils;
import com.gardevik.common.RSAUtil;
import com.gardevik.common.TimeUtils;
import com.gardevik.common.db.BaseBean;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.activity.IMGroupMessageActivity;
import com.gardevik.glodonmain.platform.view.activity.IMMessageActivity;
import com.gardevik.glodonmain.platform.view.activity.PlatformContactsDetailActivity;
import com.gardevik.glodonmain.platform.view.viewholder.IMMineMessageItemHolder;
import com.gardevik.glodonmain.platform.view.viewholder.IMOthersMessageItemHolder;
import com.gardevik.proto.core.MessageProto;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.quabelix.gardevik.im.PBJsonFormat;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The adapter is its own click listener for every avatar and error icon it binds, so onClick tells
 * them apart by view id. Row views get data through the base class's data list, context and
 * inflater.
 */
public class IMMessageAdapter extends AbsBaseAdapter<ArrayList<? extends BaseBean>, AbsBaseViewHolder> implements View.OnClickListener {
    /**
     * One Gson instance is reused for every JSON notice body and custom payload parsed during
     * binding, rather than being built again for each row.
     */
    private Gson gson = new Gson();

    /**
     * Both listeners are stored by the base class and passed into each holder that
     * onCreateViewHolder builds, so whole-row clicks and long presses are handled outside this
     * adapter.
     */
    public IMMessageAdapter(Context context, ArrayList<? extends BaseBean> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Avatar URL of the other party in a one-to-one chat. Only onBindU2OtherView reads it, so it
     * has to be set before those rows are bound or refreshed.
     */
    private String photo_url;

    /**
     * Replaces the avatar URL only. Rows already on screen keep their old image until they are
     * bound again.
     */
    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    /**
     * Goes through String.valueOf, so a null name becomes the four letters "null" and not an
     * exception. TextUtils.htmlEncode then turns characters such as < > & and quotes into
     * entities, so a user-chosen group or person name shows as literal text inside the notice
     * markup.
     */
    private static String escapeHtml(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * View type 1 inflates the "others" row layout; every other value, including the 0 returned
     * for the user's own messages, inflates the "mine" layout. The isItem flag is not used here.
     */
    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        if (viewType == 1) {
            return new IMOthersMessageItemHolder(inflater.inflate(R.layout.item_others_message, parent, false), itemClickListener, itemLongClickListener);
        } else {
            return new IMMineMessageItemHolder(inflater.inflate(R.layout.item_mine_message, parent, false), itemClickListener, itemLongClickListener);
        }
    }

    /**
     * Sets the bean on the holder first, then computes showTime and sends the row to one of four
     * bind methods. Holder class, chosen by view type, decides mine versus others, and bean class
     * decides group versus one-to-one.
     */
    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        BaseBean baseBean = data.get(position);
        holder.setData(baseBean);

        // The time label is shown when more than five minutes passed since the previous message
        boolean showTime;

        // The previous item is cast to the same bean class as the current one. This relies on the
        // list holding one message class throughout, as a single chat screen does.
        if (baseBean instanceof GroupMessageBean) {
            if (position != 0) {
                GroupMessageBean groupBean = (GroupMessageBean) data.get(position - 1);
                GroupMessageBean curbean = (GroupMessageBean) baseBean;
                // msgTime is compared in milliseconds: 5 * 60 * 1000 is 300000. Messages sent at
                // 10:00:00 and 10:04:59 differ by 299000, so no label; 10:05:01 differs by 301000,
                // so the label shows. A gap of exactly five minutes does not show it, because the
                // test is strictly greater.
                showTime = curbean.msgTime - groupBean.msgTime > 5 * 60 * 1000;
            } else {
                // The first row has no predecessor to compare with, so it always shows its
                // timestamp.
                showTime = true;
            }
        } else {
            if (position != 0) {
                User2MessageBean lastBean = (User2MessageBean) data.get(position - 1);
                User2MessageBean curbean = (User2MessageBean) baseBean;
                showTime = curbean.msgTime - lastBean.msgTime > 5 * 60 * 1000;
            } else {
                showTime = true;
            }
        }

        // IMOthersMessageItemHolder comes only from view type 1. Any other holder is treated as
        // the mine holder, which matches onCreateViewHolder's two-way choice.
        if (holder instanceof IMOthersMessageItemHolder) {
            IMOthersMessageItemHolder itemHolder = (IMOthersMessageItemHolder) holder;
            if (baseBean instanceof GroupMessageBean) {
                onBindGroupOtherView(itemHolder, (GroupMessageBean) baseBean, position, showTime);
            } else {
                onBindU2OtherView(itemHolder, (User2MessageBean) baseBean, position, showTime);
            }

        } else {
            IMMineMessageItemHolder itemHolder = (IMMineMessageItemHolder) holder;
            if (baseBean instanceof GroupMessageBean) {
                onBindGroupMineView(itemHolder, (GroupMessageBean) baseBean, position, showTime);
            } else {
                onBindU2MineView(itemHolder, (User2MessageBean) baseBean, position, showTime);
            }
        }
    }

    /**
     * Binds the current user's own message in a group chat. The common block resets every view
     * that some msgType branch changes, because holders are recycled between rows of different
     * kinds. The msgType chain then fills the row, and the msgStatus switch shows the sending
     * spinner or the error icon.
     */
    private void onBindGroupMineView(IMMineMessageItemHolder itemHolder, GroupMessageBean bean, int position, boolean showTime) {
        // The avatar for the user's own rows comes from the logged-in user's profile on
        // MainApplication, not from the bean. Glide shows the default header both while loading
        // and on failure, and crops the image to a circle.
        Glide.with(context).load(MainApplication.userInfo.photo_url)
                .placeholder(R.mipmap.ic_default_header).error(R.mipmap.ic_default_header).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(itemHolder.header);
        // The bean is stored under R.id.tag_data so onClick can read the sender's id and name when
        // the avatar is tapped.
        itemHolder.header.setTag(R.id.tag_data, bean);
        itemHolder.header.setOnClickListener(this);

        // Changes the content view's existing layout params object in place. This puts back the
        // standard dp20/dp8 margins for every bind, whatever an earlier row on this holder had
        // set.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.content.getLayoutParams();
        params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp20), context.getResources().getDimensionPixelSize(R.dimen.dp8), context.getResources().getDimensionPixelSize(R.dimen.dp20), context.getResources().getDimensionPixelSize(R.dimen.dp8));

        itemHolder.name.setVisibility(View.VISIBLE);
        itemHolder.name.setText(MainApplication.userInfo.empl_name);
        // The time view is shared: it shows the timestamp for normal rows and is reused below as
        // the text line for recall and notice rows.
        if (showTime) {
            itemHolder.time.setVisibility(View.VISIBLE);
        } else {
            itemHolder.time.setVisibility(View.GONE);
        }
        // The formatted time is written even when the label is hidden. Notice branches that fail
        // to parse therefore leave this timestamp text in place.
        itemHolder.time.setText(TimeUtils.FormatIMTime(bean.msgTime));
        itemHolder.full_content.setVisibility(View.VISIBLE);
        // Audio rows set an explicit bubble width, so a recycled holder is put back to
        // WRAP_CONTENT in both directions before the current type is applied.
        itemHolder.content_layout.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        itemHolder.content_layout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // File rows switch to the white bubble background, so the normal mine bubble is set again
        // here for every bind.
        itemHolder.content_layout.setBackgroundResource(R.mipmap.bg_im_mine_content);
        itemHolder.content.setVisibility(View.VISIBLE);
        itemHolder.image.setVisibility(View.GONE);
        itemHolder.audio.setVisibility(View.GONE);
        // The error and loadding icons start hidden; the msgStatus switch at the end shows at most
        // one of them.
        itemHolder.error.setVisibility(View.GONE);
        itemHolder.loadding.setVisibility(View.GONE);
        // normal_layout holds text, image and audio, and file_layout holds the document card. Only
        // the file branch swaps which one is visible.
        itemHolder.normal_layout.setVisibility(View.VISIBLE);
        itemHolder.file_layout.setVisibility(View.GONE);
        if (bean.msgType == 2) {
            itemHolder.content.setVisibility(View.VISIBLE);
            itemHolder.image.setVisibility(View.GONE);
            itemHolder.audio.setVisibility(View.GONE);
            // Text messages take their display text from the serialized message through
            // PBJsonFormat.getMessageText.
            itemHolder.content.setText(PBJsonFormat.getMessageText(bean.content));
        } else if (bean.msgType == 7) {
            itemHolder.content.setVisibility(View.VISIBLE);
            itemHolder.image.setVisibility(View.GONE);
            itemHolder.audio.setVisibility(View.GONE);
            // Only custom type 0 is handled. Its body is JSON for GroupRemindMessage, and the row
            // shows that object's content. Other custom types leave the content view as it was.
            int type = PBJsonFormat.getCustomMessageType(bean.content);
            switch (type) {
                case 0:
                    String body = PBJsonFormat.getCustomMessage(bean.content);
                    try {
                        GroupRemindMessage remindMessage = gson.fromJson(body, GroupRemindMessage.class);
                        if (remindMessage != null) {
                            itemHolder.content.setText(remindMessage.getContent());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        itemHolder.content.setText("");
                    }
                    break;
            }
        } else if (bean.msgType == 3) {
            itemHolder.image.setVisibility(View.VISIBLE);
            itemHolder.content.setVisibility(View.GONE);
            itemHolder.audio.setVisibility(View.GONE);
            String content;
            // A non-empty local copy of the content (getLocContent) wins over the server content.
            // Locally sent images can therefore be shown from their on-device path before an http
            // URL exists.
            if (TextUtils.isEmpty(bean.getLocContent())) {
                content = bean.getContent();
            } else {
                content = bean.getLocContent();
            }
            // The size array holds height first and width second. If it is null, the ImageView
            // keeps whatever layout params it already had and needMini stays false.
            int[] size = PBJsonFormat.getMessageImageSize(content);
            boolean needMini = false;
            if (size != null) {
                int height = size[0];
                int width = size[1];
                params = (RelativeLayout.LayoutParams) itemHolder.image.getLayoutParams();
                // Images wider than half the screen are scaled to half width with the aspect ratio
                // kept. On a 1080-pixel screen, a 1200-wide by 800-high image gets width 540 and
                // height 540 / 1200 * 800 = 360. A 400 by 300 image keeps its own size.
                if (width > MainApplication.SCREEN_WIDTH * 0.5f) {
                    needMini = true;
                    params.width = (int) (MainApplication.SCREEN_WIDTH * 0.5f);
                    params.height = (int) ((float) params.width / width * height);
                } else {
                    needMini = false;
                    params.width = width;
                    params.height = height;
                }
                itemHolder.image.setLayoutParams(params);
            }
            // Scaled images are shown with CENTER_CROP so they fill the reduced box. Images at
            // their own size use CENTER.
            itemHolder.image.setScaleType(needMini ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER);

            // When needMini is true, the smaller mini URL is loaded instead of the full image,
            // since the box is no bigger than half the screen.
            String url = PBJsonFormat.getMessageImage(content);
            String mini = PBJsonFormat.getMessageMiniImage(content);
            // Three paths follow. An http URL ending in gif goes to a plain Glide load. A non-http
            // value is treated as a local file path and decoded directly. Any other http URL goes
            // through Glide with rounded corners and a failure listener.
            if (!url.startsWith("http") || url.endsWith("gif")) {
                if (url.startsWith("http") && url.endsWith("gif")) {
                    Glide.with(context).load(needMini ? mini : url).into(itemHolder.image);
                } else {
                    // The local file is decoded on the calling thread with a 200 by 200 bound
                    // passed to ImageUtils.scaleBitmapFromPath. This uses getMessageImage on
                    // content, which here may be the local copy.
                    Bitmap bm = ImageUtils.scaleBitmapFromPath(PBJsonFormat.getMessageImage(content), 200, 200);
                    itemHolder.image.setImageBitmap(bm);
                }
            } else {
                // Network images get 10-pixel rounded corners and the failed_image drawable on
                // error. No placeholder is set, so the recycled view's previous drawable can show
                // until Glide replaces it.
                Glide.with(context).load(needMini ? mini : url)
                        .error(R.mipmap.failed_image).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        itemHolder.image.setScaleType(ImageView.ScaleType.CENTER);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.image.getLayoutParams();
                        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        itemHolder.image.setLayoutParams(params);
                        // Returning false lets Glide go on and put the error drawable into the
                        // target. Returning true would leave the view unchanged.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the loaded drawable as usual.
                        return false;
                    }
                }).into(itemHolder.image);
            }
        } else if (bean.msgType == 4) {
            itemHolder.audio.setVisibility(View.VISIBLE);
            itemHolder.image.setVisibility(View.GONE);
            itemHolder.content.setVisibility(View.VISIBLE);
            String content;
            if (TextUtils.isEmpty(bean.getLocContent())) {
                content = bean.getContent();
            } else {
                content = bean.getLocContent();
            }
            // The bubble grows linearly with duration. With SCREEN_WIDTH 1080, max is 720. If dp70
            // resolves to 210 pixels, each second adds (720 - 210) / 60 = 8.5 pixels. A 10-second
            // clip is 210 + 85 = 295 pixels wide, and 60 seconds reaches 720.
            int max = (int) (MainApplication.SCREEN_WIDTH * 2 / 3f);
            int min = context.getResources().getDimensionPixelSize(R.dimen.dp70);
            int seconds = PBJsonFormat.getMessageAudioTime(content);
            int length = (int) ((max - min) / 60f * seconds);
            itemHolder.content_layout.getLayoutParams().width = min + length;
            // The duration is shown as whole seconds followed by a double-prime mark.
            itemHolder.content.setText(seconds + "″");
        } else if (bean.msgType == 5) {
            String content;
            if (TextUtils.isEmpty(bean.getLocContent())) {
                content = bean.getContent();
            } else {
                content = bean.getLocContent();
            }
            itemHolder.normal_layout.setVisibility(View.GONE);
            itemHolder.file_layout.setVisibility(View.VISIBLE);
            itemHolder.content_layout.setBackgroundResource(R.mipmap.bg_im_mine_content_white);
            // The progress bar shows only while a transfer is in between, for example at 45. At 0
            // or 100 it is INVISIBLE rather than GONE, so the card keeps its layout space.
            if (bean.progress != 0 && bean.progress != 100) {
                itemHolder.progressView.setVisibility(View.VISIBLE);
                itemHolder.progressView.setProgress(bean.progress);
            } else {
                itemHolder.progressView.setVisibility(View.INVISIBLE);
            }
            // FileUtils.setFileIcon chooses the icon from the file name, so the name parsed from
            // the message drives both the icon and the label.
            String fileName = PBJsonFormat.getDocumentMessageName(content);
            FileUtils.setFileIcon(itemHolder.file_image, fileName);
            itemHolder.file_name.setText(fileName);
            itemHolder.file_size.setText(PBJsonFormat.getDocumentMessageSize(content));
        } else if (bean.msgType == 20) {
            itemHolder.full_content.setVisibility(View.GONE);
            itemHolder.time.setVisibility(View.VISIBLE);
            itemHolder.time.setText("撤回了一条信息");
            // The extra top and bottom margins set the recall line apart from the messages around
            // it. The same margin change is applied to notice rows below.
            LinearLayout.LayoutParams time_params = (LinearLayout.LayoutParams) itemHolder.time.getLayoutParams();
            time_params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp24), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12));
            itemHolder.time.setLayoutParams(time_params);
        } else if (bean.msgType == 1) {
            MessageProto.MsgNoticeType noticeType = PBJsonFormat.getMessageNoticeType(bean.content);
            String body = PBJsonFormat.getMessageNotice(bean.content);

            // If the notice type cannot be read, the body stays visible and nothing is written;
            // only the time margins below are still applied.
            if (noticeType != null) {
                itemHolder.full_content.setVisibility(View.GONE);
                itemHolder.time.setVisibility(View.VISIBLE);

                // Html.fromHtml(String, int) with FROM_HTML_MODE_COMPACT exists from API 24 (N).
                // The else branch below repeats the same notices through the older one-argument
                // form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    switch (noticeType) {
                        case GroupChangeName:
                            try {
                                // The body is parsed as a JSON object, and its "name" value
                                // becomes the highlighted new group name, escaped before it is
                                // inserted into the font tag.
                                HashMap<String, String> map = gson.fromJson(body, HashMap.class);
                                itemHolder.time.setText(Html.fromHtml("我修改群名称为" + "\"<font color=\"#00A0FF\">" + escapeHtml(map.get("name")) + "</font>" + "\"", Html.FROM_HTML_MODE_COMPACT));
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If the body is not valid JSON, the raw body is shown as the name
                                // instead.
                                itemHolder.time.setText(Html.fromHtml("我修改群名称为" + "\"<font color=\"#00A0FF\">" + escapeHtml(body) + "</font>" + "\"", Html.FROM_HTML_MODE_COMPACT));
                            }
                            break;
                        case GroupChangeDes:
                            // The notice body is used directly as the new announcement text,
                            // escaped, with no JSON parsing.
                            itemHolder.time.setText(Html.fromHtml("我修改群公告为" + "\"<font color=\"#00A0FF\">" + escapeHtml(body) + "</font>" + "\"", Html.FROM_HTML_MODE_COMPACT));
                            break;
                        case GroupChangePermission:
                            // The body is a number. Values 0 and 1 give the same "all members may
                            // add or remove" label, and 2 gives the admins-or-owner-only label.
                            // The label is a fixed string, so it is inserted without escaping.
                            int permission = Integer.valueOf(body);
                            String per = null;
                            switch (permission) {
                                case 0:
                                case 1:
                                    per = "群成员均可增减群成员";
                                    break;
                                case 2:
                                    per = "仅管理员或群主可以增减群成员";
                                    break;
                            }
                            itemHolder.time.setText(Html.fromHtml("我修改群权限为" + "\"<font color=\"#00A0FF\">" + per + "</font>" + "\"", Html.FROM_HTML_MODE_COMPACT));
                            break;
                        case GroupAddAdmin:
                            String addAdmin = "";
                            try {
                                // The body is a JSON array of objects. Read into a raw ArrayList,
                                // Gson builds each object as a LinkedTreeMap, from which "name" is
                                // taken.
                                ArrayList<LinkedTreeMap<String, String>> Addadmins = gson.fromJson(body, ArrayList.class);
                                for (LinkedTreeMap<String, String> maps : Addadmins) {
                                    addAdmin += maps.get("name") + ",";
                                }
                                // Names are joined with a trailing comma, and the last character
                                // is cut once at least one name was added. For example
                                // [{"name":"A"},{"name":"B"}] gives "A,B," and then "A,B".
                                if (addAdmin.length() > 0)
                                    addAdmin = addAdmin.substring(0, addAdmin.length() - 1);
                                itemHolder.time.setText(Html.fromHtml("我增加了管理员" + "\"<font color=\"#00A0FF\">" + escapeHtml(addAdmin) + "</font>" + "\"", Html.FROM_HTML_MODE_COMPACT));
                            } catch (Exception e) {
                                e.printStackTrace();
                                itemHolder.time.setText(Html.fromHtml("我增加了管理员" + "\"<font color=\"#00A0FF\">" + escapeHtml(body) + "</font>" + "\"", Html.FROM_HTML_MODE_COMPACT));
                            }
                            break;
                        case GroupRemoveAdmin:
                            String remAdmin = "";
                            try {

                                // Removed admins are handled like added admins: a JSON array whose
                                // "name" fields are comma-joined, with the raw body as the
                                // fallback if parsing throws.
                                ArrayList<LinkedTreeMap<String, String>> Remadmins = gson.fromJson(body, ArrayList.class);
                                for (LinkedTreeMap<String, String> maps : Remadmins) {
                                    remAdmin += maps.get("name") + ",";
                                }
                                if (remAdmin.length() > 0)
                                    remAdmin = remAdmin.substring(0, remAdmin.length() - 1);
                                itemHolder.time.setText(Html.fromHtml("我移除了管理员" + "\"<font color=\"#00A0FF\">" + escapeHtml(remAdmin) + "</font>" + "\"", Html.FROM_HTML_MODE_COMPACT));
                            } catch (Exception e) {
                                e.printStackTrace();
                                itemHolder.time.setText(Html.fromHtml("我移除了管理员" + "\"<font color=\"#00A0FF\">" + escapeHtml(body) + "</font>" + "\"", Html.FROM_HTML_MODE_COMPACT));
                            }
                            break;
                        case GroupChangeOwner:
                            try {
                                // The new owner is read from the "name" key of a JSON object,
                                // falling back to the raw body when parsing fails.
                                Map<String, String> map = gson.fromJson(body, Map.class);
                                itemHolder.time.setText(Html.fromHtml("我转让群主给" + "\"<font color=\"#00A0FF\">" + escapeHtml(map.get("name")) + "</font>" + "\"", Html.FROM_HTML_MODE_COMPACT));
                            } catch (Exception e) {
                                e.printStackTrace();
                                itemHolder.time.setText(Html.fromHtml("我转让群主给" + "\"<font color=\"#00A0FF\">" + escapeHtml(body) + "</font>" + "\"", Html.FROM_HTML_MODE_COMPACT));
                            }
                            break;
                        case GroupRemoveMembers:
                            try {
                                // Removed members are listed by "empl_name". An empty or null list
                                // writes nothing, and so does a parse error, so the time view
                                // keeps the timestamp set earlier.
                                ArrayList<LinkedTreeMap<String, String>> removes = gson.fromJson(body, ArrayList.class);
                                if (removes != null && removes.size() > 0) {
                                    String rem = "";
                                    for (LinkedTreeMap<String, String> remove : removes) {
                                        rem += remove.get("empl_name") + ",";
                                    }
                                    if (rem.length() > 0)
                                        rem = rem.substring(0, rem.length() - 1);
                                    itemHolder.time.setText(Html.fromHtml("我将" + "\"<font color=\"#00A0FF\">" + escapeHtml(rem) + "</font>" + "\"移出了该群", Html.FROM_HTML_MODE_COMPACT));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();


                            }
                            break;
                        case GroupAddMembers:
                            try {
                                // This path has no null check. If Gson returns null, the loop
                                // throws inside the try, the exception is printed, and the row
                                // keeps the earlier timestamp text, just as when the list holds no
                                // names.
                                ArrayList<LinkedTreeMap<String, String>> removes = gson.fromJson(body, ArrayList.class);
                                String rem = "";
                                for (LinkedTreeMap<String, String> remove : removes) {
                                    rem += remove.get("empl_name") + ",";
                                }

                                if (rem.length() > 0) {
                                    rem = rem.substring(0, rem.length() - 1);
                                    itemHolder.time.setText(Html.fromHtml("我邀请" + "\"<font color=\"#00A0FF\">" + escapeHtml(rem) + "</font>" + "\"加入了该群", Html.FROM_HTML_MODE_COMPACT));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case GroupQuit:
                            // The quit notice names the bean's sender, fromUserName, even though
                            // this is the mine layout.
                            itemHolder.time.setText(Html.fromHtml("\"" + "<font color=\"#00A0FF\">" + escapeHtml(bean.fromUserName) + "</font>" + "\"退出了该群", Html.FROM_HTML_MODE_COMPACT));
                            break;
                        default:
                            break;
                    }
                } else {
                    // Repeats the API 24 switch case for case, using the deprecated
                    // single-argument fromHtml, which parses in the legacy mode.
                    switch (noticeType) {
                        case GroupChangeName:
                            try {
                                HashMap<String, String> map = gson.fromJson(body, HashMap.class);
                                itemHolder.time.setText(Html.fromHtml("我修改群名称为" + "\"<font color=\"#00A0FF\">" + escapeHtml(map.get("name")) + "</font>" + "\""));
                            } catch (Exception e) {
                                e.printStackTrace();
                                itemHolder.time.setText(Html.fromHtml("我修改群名称为" + "\"<font color=\"#00A0FF\">" + escapeHtml(body) + "</font>" + "\""));
                            }
                            break;
                        case GroupChangeDes:
                            itemHolder.time.setText(Html.fromHtml("我修改群公告为" + "\"<font color=\"#00A0FF\">" + escapeHtml(body) + "</font>" + "\""));
                            break;
                        case GroupChangePermission:
                            // Same number-to-label mapping as the API 24 branch. The body must
                            // parse as an integer here, because this copy has no try around
                            // Integer.valueOf.
                            int permission = Integer.valueOf(body);
                            String per = null;
                            switch (permission) {
                                case 0:
                                case 1:
                                    per = "群成员均可增减群成员";
                                    break;
                                case 2:
                                    per = "仅管理员或群主可以增减群成员";
                                    break;
                            }
                            itemHolder.time.setText(Html.fromHtml("我修改群权限为" + "\"<font color=\"#00A0FF\">" + per + "</font>" + "\""));
                            break;
                        case GroupAddAdmin:
                            String addAdmin = "";
                            try {
                                ArrayList<LinkedTreeMap<String, String>> Addadmins = gson.fromJson(body, ArrayList.class);
                                for (LinkedTreeMap<String, String> maps : Addadmins) {
                                    addAdmin += maps.get("name") + ",";
                                }
                                if (addAdmin.length() > 0)
                                    addAdmin = addAdmin.substring(0, addAdmin.length() - 1);
                                itemHolder.time.setText(Html.fromHtml("我增加了管理员" + "\"<font color=\"#00A0FF\">" + escapeHtml(addAdmin) + "</font>" + "\""));
                            } catch (Exception e) {
                                e.printStackTrace();
                                itemHolder.time.setText(Html.fromHtml("我增加了管理员" + "\"<font color=\"#00A0FF\">" + escapeHtml(body) + "</font>" + "\""));
                            }
                            break;
                        case GroupRemoveAdmin:
                            String remAdmin = "";
                            try {

                                ArrayList<LinkedTreeMap<String, String>> Remadmins = gson.fromJson(body, ArrayList.class);
                                for (LinkedTreeMap<String, String> maps : Remadmins) {
                                    remAdmin += maps.get("name") + ",";
                                }
                                if (remAdmin.length() > 0)
                                    remAdmin = remAdmin.substring(0, remAdmin.length() - 1);
                                itemHolder.time.setText(Html.fromHtml("我移除了管理员" + "\"<font color=\"#00A0FF\">" + escapeHtml(remAdmin) + "</font>" + "\""));
                            } catch (Exception e) {
                                e.printStackTrace();
                                itemHolder.time.setText(Html.fromHtml("我移除了管理员" + "\"<font color=\"#00A0FF\">" + escapeHtml(body) + "</font>" + "\""));
                            }
                            break;
                        case GroupChangeOwner:
                            try {
                                Map<String, String> map = gson.fromJson(body, Map.class);
                                itemHolder.time.setText(Html.fromHtml("我转让群主给" + "\"<font color=\"#00A0FF\">" + escapeHtml(map.get("name")) + "</font>" + "\""));
                            } catch (Exception e) {
                                e.printStackTrace();
                                itemHolder.time.setText(Html.fromHtml("我转让群主给" + "\"<font color=\"#00A0FF\">" + escapeHtml(body) + "</font>" + "\""));
                            }
                            break;
                        case GroupRemoveMembers:
                            try {
                                // Same rule as the API 24 copy: only a non-empty array produces a
                                // notice line.
                                ArrayList<LinkedTreeMap<String, String>> removes = gson.fromJson(body, ArrayList.class);
                                if (removes != null && removes.size() > 0) {
                                    String rem = "";
                                    for (LinkedTreeMap<String, String> remove : removes) {
                                        rem += remove.get("empl_name") + ",";
                                    }
                                    if (rem.length() > 0)
                                        rem = rem.substring(0, rem.length() - 1);
                                    itemHolder.time.setText(Html.fromHtml("我将" + "\"<font color=\"#00A0FF\">" + escapeHtml(rem) + "</font>" + "\"移出了该群"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();


                            }
                            break;
                        case GroupAddMembers:
                            try {
                                ArrayList<LinkedTreeMap<String, String>> removes = gson.fromJson(body, ArrayList.class);
                                String rem = "";
                                for (LinkedTreeMap<String, String> remove : removes) {
                                    rem += remove.get("empl_name") + ",";
                                }

                                if (rem.length() > 0) {
                                    rem = rem.substring(0, rem.length() - 1);
                                    itemHolder.time.setText(Html.fromHtml("我邀请" + "\"<font color=\"#00A0FF\">" + escapeHtml(rem) + "</font>" + "\"加入了该群"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case GroupQuit:
                            itemHolder.time.setText(Html.fromHtml("\"" + "<font color=\"#00A0FF\">" + escapeHtml(bean.fromUserName) + "</font>" + "\"退出了该群"));
                            break;
                        default:
                            break;
                    }
                }
            }
            // Runs for every notice row, including one whose type could not be read, and gives the
            // time view the same spacing as recall rows.
            LinearLayout.LayoutParams time_params = (LinearLayout.LayoutParams) itemHolder.time.getLayoutParams();
            time_params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp24), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12));
            itemHolder.time.setLayoutParams(time_params);
        }
        // The position is captured at bind time. onClick reads it back as an int and passes it to
        // the activity's reSend.
        itemHolder.error.setTag(position);
        itemHolder.error.setOnClickListener(this);
        // msgStatus 1 shows the loadding spinner, 2 shows the error icon, and 3 hides both. Any
        // other value leaves both hidden from the reset above.
        switch (bean.msgStatus) {
            case 1:
                itemHolder.error.setVisibility(View.GONE);
                itemHolder.loadding.setVisibility(View.VISIBLE);
                break;
            case 2:
                itemHolder.loadding.setVisibility(View.GONE);
                itemHolder.error.setVisibility(View.VISIBLE);
                break;
            case 3:
                itemHolder.error.setVisibility(View.GONE);
                itemHolder.loadding.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Binds another member's message in a group chat. It follows the same reset, type and status
     * steps as onBindGroupMineView. The differences are the sender's avatar and name from the
     * bean, no bubble background changes, image and file content read only from getContent, an
     * audio margin change, and notice text that names the sender.
     */
    private void onBindGroupOtherView(final IMOthersMessageItemHolder itemHolder, GroupMessageBean bean, int position, boolean showTime) {
        // Sets a white background tint behind the circular avatar through DrawableTintUtils before
        // Glide fills it.
        DrawableTintUtils.setBackgroundTintList(itemHolder.header, R.color.white);
        // The avatar URL comes from the message itself, so each sender in the group shows their
        // own photo.
        Glide.with(context).load(bean.fromPhotoUrl).placeholder(R.mipmap.ic_default_header).error(R.mipmap.ic_default_header).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(itemHolder.header);
        itemHolder.header.setTag(R.id.tag_data, bean);
        itemHolder.header.setOnClickListener(this);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.content.getLayoutParams();
        params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp20), context.getResources().getDimensionPixelSize(R.dimen.dp8), context.getResources().getDimensionPixelSize(R.dimen.dp20), context.getResources().getDimensionPixelSize(R.dimen.dp8));


        itemHolder.name.setVisibility(View.VISIBLE);
        // The sender's display name is shown above the bubble for every group message from others.
        itemHolder.name.setText(bean.getFromUserName());
        if (showTime) {
            itemHolder.time.setVisibility(View.VISIBLE);
        } else {
            itemHolder.time.setVisibility(View.GONE);
        }
        itemHolder.time.setText(TimeUtils.FormatIMTime(bean.msgTime));
        itemHolder.full_content.setVisibility(View.VISIBLE);
        // Other-party rows do not change the bubble background, so only size is reset here,
        // undoing the width an audio row sets.
        itemHolder.content_layout.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        itemHolder.content_layout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        itemHolder.content.setVisibility(View.VISIBLE);
        itemHolder.image.setVisibility(View.GONE);
        itemHolder.audio.setVisibility(View.GONE);
        itemHolder.error.setVisibility(View.GONE);
        itemHolder.loadding.setVisibility(View.GONE);
        itemHolder.normal_layout.setVisibility(View.VISIBLE);
        itemHolder.file_layout.setVisibility(View.GONE);


        if (bean.msgType == 2) {
            itemHolder.content.setVisibility(View.VISIBLE);
            itemHolder.image.setVisibility(View.GONE);
            itemHolder.audio.setVisibility(View.GONE);
            // Same text extraction as the user's own text rows.
            itemHolder.content.setText(PBJsonFormat.getMessageText(bean.content));
        } else if (bean.msgType == 7) {
            itemHolder.content.setVisibility(View.VISIBLE);
            itemHolder.image.setVisibility(View.GONE);
            itemHolder.audio.setVisibility(View.GONE);
            // Uses getCustomMessageType, as the group mine rows do; one-to-one rows use
            // getCustomType instead.
            int type = PBJsonFormat.getCustomMessageType(bean.content);
            switch (type) {
                case 0:
                    String body = PBJsonFormat.getCustomMessage(bean.content);
                    try {
                        GroupRemindMessage remindMessage = gson.fromJson(body, GroupRemindMessage.class);
                        if (remindMessage != null) {
                            itemHolder.content.setText(remindMessage.getContent());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        itemHolder.content.setText("");
                    }

                    break;
            }
        } else if (bean.msgType == 3) {
            itemHolder.image.setVisibility(View.VISIBLE);
            itemHolder.content.setVisibility(View.GONE);
            itemHolder.audio.setVisibility(View.GONE);
            // Group rows from others read image data only from getContent; there is no local copy
            // to prefer.
            int[] size = PBJsonFormat.getMessageImageSize(bean.content);
            boolean needMini = false;
            if (size != null) {
                int height = size[0];
                int width = size[1];
                params = (RelativeLayout.LayoutParams) itemHolder.image.getLayoutParams();
                if (width > MainApplication.SCREEN_WIDTH * 0.5f) {
                    needMini = true;
                    params.width = (int) (MainApplication.SCREEN_WIDTH * 0.5f);
                    params.height = (int) ((float) params.width / width * height);
                } else {
                    needMini = false;
                    params.width = width;
                    params.height = height;
                }
                itemHolder.image.setLayoutParams(params);
            }
            itemHolder.image.setScaleType(needMini ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER);
            // Same three-way routing as the mine image rows: http gif, local path, or other http
            // URL.
            String url = PBJsonFormat.getMessageImage(bean.content);
            String mini = PBJsonFormat.getMessageMiniImage(bean.content);
            if (!url.startsWith("http") || url.endsWith("gif")) {
                if (url.startsWith("http") && url.endsWith("gif")) {
                    Glide.with(context).load(needMini ? mini : url).into(itemHolder.image);
                } else {
                    Bitmap bm = ImageUtils.scaleBitmapFromPath(PBJsonFormat.getMessageImage(bean.getContent()), 200, 200);
                    itemHolder.image.setImageBitmap(bm);
                }
            } else {
                // Unlike the mine rows, this load shows the default header as both placeholder and
                // error image.
                Glide.with(context).load(needMini ? mini : url)
                        .placeholder(R.mipmap.ic_default_header).error(R.mipmap.ic_default_header).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        itemHolder.image.setScaleType(ImageView.ScaleType.CENTER);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.image.getLayoutParams();
                        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        itemHolder.image.setLayoutParams(params);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(itemHolder.image);
            }
        } else if (bean.msgType == 4) {
            // Audio rows from others put the duration label to the right of the audio icon.
            itemHolder.audio.setVisibility(View.VISIBLE);
            itemHolder.image.setVisibility(View.GONE);
            itemHolder.content.setVisibility(View.VISIBLE);
            // Tighter margins (dp10 left, dp5 right) are set in place, and the next line adds a
            // RIGHT_OF rule for the audio icon. The common dp20 margin reset at the top of the
            // method restores the margins for later binds.
            params = (RelativeLayout.LayoutParams) itemHolder.content.getLayoutParams();
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp10), context.getResources().getDimensionPixelSize(R.dimen.dp8), context.getResources().getDimensionPixelSize(R.dimen.dp5), context.getResources().getDimensionPixelSize(R.dimen.dp8));
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.audio.getId());

            // Same width rule as the mine audio rows: min plus (max - min) / 60 pixels per second.
            int max = (int) (MainApplication.SCREEN_WIDTH * 2 / 3f);
            int min = context.getResources().getDimensionPixelSize(R.dimen.dp70);
            int seconds = PBJsonFormat.getMessageAudioTime(bean.content);
            int length = (int) ((max - min) / 60f * seconds);
            itemHolder.content_layout.getLayoutParams().width = min + length;
            itemHolder.content.setText(seconds + "″");
        } else if (bean.msgType == 5) {
            // File rows from others keep the default bubble and read the card data from getContent
            // only.
            String content = bean.getContent();
            itemHolder.normal_layout.setVisibility(View.GONE);
            itemHolder.file_layout.setVisibility(View.VISIBLE);
            // The progress bar is visible only for values other than 0 and 100, and INVISIBLE
            // otherwise.
            if (bean.progress != 0 && bean.progress != 100) {
                itemHolder.progressView.setVisibility(View.VISIBLE);
                itemHolder.progressView.setProgress(bean.progress);
            } else {
                itemHolder.progressView.setVisibility(View.INVISIBLE);
            }
            String fileName = PBJsonFormat.getDocumentMessageName(content);
            FileUtils.setFileIcon(itemHolder.file_image, fileName);
            itemHolder.file_name.setText(fileName);
            itemHolder.file_size.setText(PBJsonFormat.getDocumentMessageSize(content));
        } else if (bean.msgType == 20) {
            itemHolder.full_content.setVisibility(View.GONE);
            itemHolder.time.setVisibility(View.VISIBLE);
            // The recall line for others' messages uses the same fixed text and spacing as the
            // mine rows.
            itemHolder.time.setText("撤回了一条信息");
            LinearLayout.LayoutParams time_params = (LinearLayout.LayoutParams) itemHolder.time.getLayoutParams();
            time_params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp24), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12));
            itemHolder.time.setLayoutParams(time_params);
        } else if (bean.msgType == 1) {
            // Notice rows from others start each sentence with the escaped sender name, except the
            // quit and remove-you cases, which put the name in the highlighted part.
            MessageProto.MsgNoticeType noticeType = PBJsonFormat.getMessageNoticeType(bean.content);
            String body = PBJsonFormat.getMessageNotice(bean.content);
            if (noticeType != null) {
                itemHolder.full_content.setVisibility(View.GONE);
                itemHolder.time.setVisibility(View.VISIBLE);

                // Chooses between Html.fromHtml with FROM_HTML_MODE_COMPACT (API 24+) and the
                // legacy single-argument form in the else branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    switch (noticeType) {
                        case GroupChangeName:
                            try {
                                HashMap<String, String> map = gson.fromJson(body, HashMap.class);
                                // The sender name and the new group name are both escaped; only
                                // the new name is highlighted.
                                itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "修改群名称为" + "\"<font color=\"#00A0FF\">" + escapeHtml(map.get("name")) + "</font>" + "\"", Html.FROM_HTML_MODE_COMPACT));
                            } catch (Exception e) {
                                e.printStackTrace();
                                itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "修改群名称为" + "\"<font color=\"#00A0FF\">" + escapeHtml(body) + "</font>" + "\"", Html.FROM_HTML_MODE_COMPACT));
                            }
                            break;
                        case GroupChangeDes:
                            itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "修改群公告为" + "\"<font color=\"#00A0FF\">" + escapeHtml(body) + "</font>" + "\"", Html.FROM_HTML_MODE_COMPACT));
                            break;
                        case GroupChangePermission:
                            // In this copy the permission parse sits inside a try, so a
                            // non-numeric body only prints the exception and keeps the timestamp
                            // text.
                            try {
                                int permission = Integer.valueOf(body);
                                String per = null;
                                switch (permission) {
                                    case 0:
                                    case 1:
                                        per = "群成员均可增减群成员";
                                        break;
                                    case 2:
                                        per = "仅管理员或群主可以增减群成员";
                                        break;
                                }
                                itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "修改群权限为" + "\"<font color=\"#00A0FF\">" + per + "</font>" + "\"", Html.FROM_HTML_MODE_COMPACT));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case GroupAddAdmin:
                            String addAdmin = "";
                            try {

                                // The added admins are comma-joined from each object's "name", and
                                // the raw body is the fallback when parsing throws.
                                ArrayList<LinkedTreeMap<String, String>> Addadmins = gson.fromJson(body, ArrayList.class);
                                for (LinkedTreeMap<String, String> maps : Addadmins) {
                                    addAdmin += maps.get("name") + ",";
                                }
                                if (addAdmin.length() > 0)
                                    addAdmin = addAdmin.substring(0, addAdmin.length() - 1);
                                itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "增加了管理员" + "\"<font color=\"#00A0FF\">" + escapeHtml(addAdmin) + "</font>" + "\"", Html.FROM_HTML_MODE_COMPACT));
                            } catch (Exception e) {
                                e.printStackTrace();
                                itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "增加了管理员" + "\"<font color=\"#00A0FF\">" + escapeHtml(body) + "</font>" + "\"", Html.FROM_HTML_MODE_COMPACT));
                            }

                            break;
                        case GroupRemoveAdmin:
                            String remAdmin = "";
                            try {

                                // Same join rule for removed admins: the trailing comma is cut
                                // only when some name was added.
                                ArrayList<LinkedTreeMap<String, String>> Remadmins = gson.fromJson(body, ArrayList.class);
                                for (LinkedTreeMap<String, String> maps : Remadmins) {
                                    remAdmin += maps.get("name") + ",";
                                }
                                if (remAdmin.length() > 0)
                                    remAdmin = remAdmin.substring(0, remAdmin.length() - 1);
                                itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "移除了管理员" + "\"<font color=\"#00A0FF\">" + escapeHtml(remAdmin) + "</font>" + "\"", Html.FROM_HTML_MODE_COMPACT));
                            } catch (Exception e) {
                                e.printStackTrace();
                                itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "移除了管理员" + "\"<font color=\"#00A0FF\">" + escapeHtml(body) + "</font>" + "\"", Html.FROM_HTML_MODE_COMPACT));
                            }

                            break;
                        case GroupChangeOwner:
                            try {
                                // The new owner's "name" is read from a JSON object and escaped
                                // before it is inserted.
                                Map<String, String> map = gson.fromJson(body, Map.class);
                                itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "转让群主给" + "\"<font color=\"#00A0FF\">" + escapeHtml(map.get("name")) + "</font>" + "\"", Html.FROM_HTML_MODE_COMPACT));
                            } catch (Exception e) {
                                e.printStackTrace();
                                itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "转让群主给" + "\"<font color=\"#00A0FF\">" + escapeHtml(body) + "</font>" + "\"", Html.FROM_HTML_MODE_COMPACT));
                            }

                            break;
                        case GroupRemoveMembers:
                            try {
                                // The list is scanned for the current user's emplid. For removes
                                // [X, me, Y], X is appended, then the match writes the "removed
                                // you" line, clears rem and stops the loop. Y is never added, and
                                // the empty rem skips the list line, so the personal message is
                                // what stays.
                                ArrayList<Map<String, String>> removes = gson.fromJson(body, ArrayList.class);
                                String rem = "";
                                for (Map<String, String> remove : removes) {
                                    // The match compares each entry's "emplid" with
                                    // MainApplication.userInfo.emplid. An entry with no "emplid"
                                    // key throws here, and the catch below swallows it.
                                    if (remove.get("emplid").equals(MainApplication.userInfo.emplid)) {
                                        itemHolder.time.setText(Html.fromHtml("\"" + "<font color=\"#00A0FF\">" + escapeHtml(bean.fromUserName) + "</font>" + "\"将您踢出了该群聊", Html.FROM_HTML_MODE_COMPACT));
                                        rem = "";
                                        break;
                                    }
                                    rem += remove.get("empl_name") + ",";
                                }
                                if (rem.length() > 0) {
                                    rem = rem.substring(0, rem.length() - 1);
                                    itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "将" + "\"<font color=\"#00A0FF\">" + escapeHtml(rem) + "</font>" + "\"移出了该群", Html.FROM_HTML_MODE_COMPACT));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                            break;
                        case GroupAddMembers:
                            try {
                                // Members added by another person are joined by "empl_name". The
                                // sender name leads the invite line, and the joined names are
                                // highlighted.
                                ArrayList<Map<String, String>> removes = gson.fromJson(body, ArrayList.class);
                                String rem = "";
                                for (Map<String, String> remove : removes) {
                                    rem += remove.get("empl_name") + ",";
                                }

                                if (rem.length() > 0) {
                                    rem = rem.substring(0, rem.length() - 1);
                                    itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "邀请" + "\"<font color=\"#00A0FF\">" + escapeHtml(rem) + "</font>" + "\"加入了该群", Html.FROM_HTML_MODE_COMPACT));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case GroupQuit:
                            // The quit line highlights only the sender's escaped name.
                            itemHolder.time.setText(Html.fromHtml("\"" + "<font color=\"#00A0FF\">" + escapeHtml(bean.fromUserName) + "</font>" + "\"退出了该群", Html.FROM_HTML_MODE_COMPACT));
                            break;
                        default:
                            break;
                    }
                } else {
                    // Legacy copy for releases before API 24. Its cases match the branch above,
                    // with the single-argument fromHtml.
                    switch (noticeType) {
                        case GroupChangeName:
                            try {
                                HashMap<String, String> map = gson.fromJson(body, HashMap.class);
                                itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "修改群名称为" + "\"<font color=\"#00A0FF\">" + escapeHtml(map.get("name")) + "</font>" + "\""));
                            } catch (Exception e) {
                                e.printStackTrace();
                                itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "修改群名称为" + "\"<font color=\"#00A0FF\">" + escapeHtml(body) + "</font>" + "\""));
                            }
                            break;
                        case GroupChangeDes:
                            itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "修改群公告为" + "\"<font color=\"#00A0FF\">" + escapeHtml(body) + "</font>" + "\""));
                            break;
                        case GroupChangePermission:
                            // Unlike the API 24 copy just above, this permission parse is not
                            // wrapped in a try.
                            int permission = Integer.valueOf(body);
                            String per = null;
                            switch (permission) {
                                case 0:
                                case 1:
                                    per = "群成员均可增减群成员";
                                    break;
                                case 2:
                                    per = "仅管理员或群主可以增减群成员";
                                    break;
                            }
                            itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "修改群权限为" + "\"<font color=\"#00A0FF\">" + per + "</font>" + "\""));
                            break;
                        case GroupAddAdmin:
                            String addAdmin = "";
                            try {

                                ArrayList<LinkedTreeMap<String, String>> Addadmins = gson.fromJson(body, ArrayList.class);
                                for (LinkedTreeMap<String, String> maps : Addadmins) {
                                    addAdmin += maps.get("name") + ",";
                                }
                                if (addAdmin.length() > 0)
                                    addAdmin = addAdmin.substring(0, addAdmin.length() - 1);
                                itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "增加了管理员" + "\"<font color=\"#00A0FF\">" + escapeHtml(addAdmin) + "</font>" + "\""));
                            } catch (Exception e) {
                                e.printStackTrace();
                                itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "增加了管理员" + "\"<font color=\"#00A0FF\">" + escapeHtml(body) + "</font>" + "\""));
                            }

                            break;
                        case GroupRemoveAdmin:
                            String remAdmin = "";
                            try {

                                ArrayList<LinkedTreeMap<String, String>> Remadmins = gson.fromJson(body, ArrayList.class);
                                for (LinkedTreeMap<String, String> maps : Remadmins) {
                                    remAdmin += maps.get("name") + ",";
                                }
                                if (remAdmin.length() > 0)
                                    remAdmin = remAdmin.substring(0, remAdmin.length() - 1);
                                itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "移除了管理员" + "\"<font color=\"#00A0FF\">" + escapeHtml(remAdmin) + "</font>" + "\""));
                            } catch (Exception e) {
                                e.printStackTrace();
                                itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "移除了管理员" + "\"<font color=\"#00A0FF\">" + escapeHtml(body) + "</font>" + "\""));
                            }

                            break;
                        case GroupChangeOwner:
                            try {
                                Map<String, String> map = gson.fromJson(body, Map.class);
                                itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "转让群主给" + "\"<font color=\"#00A0FF\">" + escapeHtml(map.get("name")) + "</font>" + "\""));
                            } catch (Exception e) {
                                e.printStackTrace();
                                itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "转让群主给" + "\"<font color=\"#00A0FF\">" + escapeHtml(body) + "</font>" + "\""));
                            }

                            break;
                        case GroupRemoveMembers:
                            try {
                                // Same self-removal scan as the API 24 branch, using this copy's
                                // own wording for the "removed you" line.
                                ArrayList<Map<String, String>> removes = gson.fromJson(body, ArrayList.class);
                                String rem = "";
                                for (Map<String, String> remove : removes) {
                                    if (remove.get("emplid").equals(MainApplication.userInfo.emplid)) {
                                        itemHolder.time.setText(Html.fromHtml("\"" + "<font color=\"#00A0FF\">" + escapeHtml(bean.fromUserName) + "</font>" + "\"将您移出了该群聊"));
                                        rem = "";
                                        break;
                                    }
                                    rem += remove.get("empl_name") + ",";
                                }
                                if (rem.length() > 0) {
                                    rem = rem.substring(0, rem.length() - 1);
                                    itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "将" + "\"<font color=\"#00A0FF\">" + escapeHtml(rem) + "</font>" + "\"移出了该群"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                            break;
                        case GroupAddMembers:
                            try {
                                ArrayList<Map<String, String>> removes = gson.fromJson(body, ArrayList.class);
                                String rem = "";
                                for (Map<String, String> remove : removes) {
                                    rem += remove.get("empl_name") + ",";
                                }

                                if (rem.length() > 0) {
                                    rem = rem.substring(0, rem.length() - 1);
                                    itemHolder.time.setText(Html.fromHtml(escapeHtml(bean.fromUserName) + "邀请" + "\"<font color=\"#00A0FF\">" + escapeHtml(rem) + "</font>" + "\"加入了该群"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case GroupQuit:
                            itemHolder.time.setText(Html.fromHtml("\"" + "<font color=\"#00A0FF\">" + escapeHtml(bean.fromUserName) + "</font>" + "\"退出了该群"));
                            break;
                        default:
                            break;
                    }
                }
            }
            // Applies the notice spacing to the time view whether or not a notice line was
            // written.
            LinearLayout.LayoutParams time_params = (LinearLayout.LayoutParams) itemHolder.time.getLayoutParams();
            time_params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp24), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12));
            itemHolder.time.setLayoutParams(time_params);
        }
        itemHolder.error.setTag(position);
        itemHolder.error.setOnClickListener(this);
        // Same mapping as the other bind methods: 1 shows the spinner, 2 shows the error icon, 3
        // hides both.
        switch (bean.msgStatus) {
            case 1:
                itemHolder.error.setVisibility(View.GONE);
                itemHolder.loadding.setVisibility(View.VISIBLE);
                break;
            case 2:
                itemHolder.loadding.setVisibility(View.GONE);
                itemHolder.error.setVisibility(View.VISIBLE);
                break;
            case 3:
                itemHolder.error.setVisibility(View.GONE);
                itemHolder.loadding.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Binds the current user's own one-to-one message. Beyond the shared steps, it handles msgType
     * 6 rows with the lock icon, and msgType 7 custom rows read through getCustomType. Image,
     * audio and file content prefer the local copy. There is no notice branch here.
     */
    private void onBindU2MineView(final IMMineMessageItemHolder itemHolder, User2MessageBean bean, int position, boolean showTime) {
        DrawableTintUtils.setBackgroundTintList(itemHolder.header, R.color.white);
        // As in the group mine rows, the avatar comes from the logged-in user's profile and not
        // from the message.
        Glide.with(context).load(MainApplication.userInfo.photo_url)
                .placeholder(R.mipmap.ic_default_header).error(R.mipmap.ic_default_header).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(itemHolder.header);
        itemHolder.header.setTag(R.id.tag_data, bean);
        itemHolder.header.setOnClickListener(this);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.content.getLayoutParams();
        params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp20), context.getResources().getDimensionPixelSize(R.dimen.dp8), context.getResources().getDimensionPixelSize(R.dimen.dp20), context.getResources().getDimensionPixelSize(R.dimen.dp8));
        if (showTime) {
            itemHolder.time.setVisibility(View.VISIBLE);
        } else {
            itemHolder.time.setVisibility(View.GONE);
        }
        itemHolder.time.setText(TimeUtils.FormatIMTime(bean.msgTime));
        itemHolder.full_content.setVisibility(View.VISIBLE);
        itemHolder.content_layout.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        itemHolder.content_layout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        itemHolder.content_layout.setBackgroundResource(R.mipmap.bg_im_mine_content);
        itemHolder.content.setVisibility(View.VISIBLE);
        itemHolder.image.setVisibility(View.GONE);
        itemHolder.audio.setVisibility(View.GONE);
        itemHolder.error.setVisibility(View.GONE);
        // The lock icon is hidden for every bind, so only a type 6 row shows it.
        itemHolder.lock.setVisibility(View.GONE);
        itemHolder.loadding.setVisibility(View.GONE);
        itemHolder.normal_layout.setVisibility(View.VISIBLE);
        itemHolder.file_layout.setVisibility(View.GONE);


        if (bean.msgType == 2) {
            itemHolder.content.setVisibility(View.VISIBLE);
            itemHolder.image.setVisibility(View.GONE);
            itemHolder.audio.setVisibility(View.GONE);
            itemHolder.content.setText(PBJsonFormat.getMessageText(bean.content));
        } else if (bean.msgType == 6) {
            itemHolder.content.setVisibility(View.VISIBLE);
            itemHolder.lock.setVisibility(View.VISIBLE);
            itemHolder.image.setVisibility(View.GONE);
            itemHolder.audio.setVisibility(View.GONE);
            String message = PBJsonFormat.getMessageText(bean.content);
            if (TextUtils.isEmpty(message)) {
                itemHolder.content.setText("暂不支持加密消息同步");
            } else {
                // The text is read a second time here rather than reusing message; both calls take
                // the same bean.content.
                itemHolder.content.setText(PBJsonFormat.getMessageText(bean.content));
            }
        } else if (bean.msgType == 3) {
            itemHolder.image.setVisibility(View.VISIBLE);
            itemHolder.content.setVisibility(View.GONE);
            itemHolder.audio.setVisibility(View.GONE);
            String content;
            // The local content copy wins when present, so a just-sent image can show from its
            // device path.
            if (TextUtils.isEmpty(bean.getLocContent())) {
                content = bean.getContent();
            } else {
                content = bean.getLocContent();
            }
            // Height is at index 0 and width at index 1. The same half-screen scaling applies as
            // in the group rows.
            int[] size = PBJsonFormat.getMessageImageSize(content);
            boolean needMini = false;
            if (size != null) {
                int height = size[0];
                int width = size[1];
                params = (RelativeLayout.LayoutParams) itemHolder.image.getLayoutParams();
                if (width > MainApplication.SCREEN_WIDTH * 0.5f) {
                    needMini = true;
                    params.width = (int) (MainApplication.SCREEN_WIDTH * 0.5f);
                    params.height = (int) ((float) params.width / width * height);
                } else {
                    needMini = false;
                    params.width = width;
                    params.height = height;
                }
                itemHolder.image.setLayoutParams(params);
            }
            itemHolder.image.setScaleType(needMini ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER);

            String url = PBJsonFormat.getMessageImage(content);
            String mini = PBJsonFormat.getMessageMiniImage(content);
            // A non-http local path is decoded directly at a 200 by 200 bound. An http gif goes to
            // a plain Glide load, and other http images get rounded corners and a failure
            // listener.
            if (!url.startsWith("http") || url.endsWith("gif")) {
                if (url.startsWith("http") && url.endsWith("gif")) {
                    Glide.with(context).load(needMini ? mini : url).into(itemHolder.image);
                } else {
                    Bitmap bm = ImageUtils.scaleBitmapFromPath(PBJsonFormat.getMessageImage(content), 200, 200);
                    itemHolder.image.setImageBitmap(bm);
                }
            } else {
                Glide.with(context).load(needMini ? mini : url)
                        .error(R.mipmap.failed_image).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        itemHolder.image.setScaleType(ImageView.ScaleType.CENTER);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.image.getLayoutParams();
                        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        itemHolder.image.setLayoutParams(params);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(itemHolder.image);
            }
        } else if (bean.msgType == 4) {
            itemHolder.audio.setVisibility(View.VISIBLE);
            itemHolder.image.setVisibility(View.GONE);
            itemHolder.content.setVisibility(View.VISIBLE);
            String content;
            // The duration is read from the local copy when one exists, then mapped to bubble
            // width by the linear rule used in the other audio branches.
            if (TextUtils.isEmpty(bean.getLocContent())) {
                content = bean.getContent();
            } else {
                content = bean.getLocContent();
            }

            int max = (int) (MainApplication.SCREEN_WIDTH * 2 / 3f);
            int min = context.getResources().getDimensionPixelSize(R.dimen.dp70);
            int seconds = PBJsonFormat.getMessageAudioTime(content);
            int length = (int) ((max - min) / 60f * seconds);
            itemHolder.content_layout.getLayoutParams().width = min + length;
            itemHolder.content.setText(seconds + "″");
        } else if (bean.msgType == 5) {
            String content;
            // The local copy is preferred for the file name and size. The white mine bubble marks
            // file rows.
            if (TextUtils.isEmpty(bean.getLocContent())) {
                content = bean.getContent();
            } else {
                content = bean.getLocContent();
            }
            itemHolder.normal_layout.setVisibility(View.GONE);
            itemHolder.file_layout.setVisibility(View.VISIBLE);
            itemHolder.content_layout.setBackgroundResource(R.mipmap.bg_im_mine_content_white);
            if (bean.progress != 0 && bean.progress != 100) {
                itemHolder.progressView.setVisibility(View.VISIBLE);
                itemHolder.progressView.setProgress(bean.progress);
            } else {
                itemHolder.progressView.setVisibility(View.INVISIBLE);
            }
            String fileName = PBJsonFormat.getDocumentMessageName(content);
            FileUtils.setFileIcon(itemHolder.file_image, fileName);
            itemHolder.file_name.setText(fileName);
            itemHolder.file_size.setText(PBJsonFormat.getDocumentMessageSize(content));
        } else if (bean.msgType == 20) {
            itemHolder.full_content.setVisibility(View.GONE);
            itemHolder.time.setVisibility(View.VISIBLE);
            // Recall rows reuse the time view as their only visible line, with the same extra
            // margins as in the group rows.
            itemHolder.time.setText("撤回了一条信息");
            LinearLayout.LayoutParams time_params = (LinearLayout.LayoutParams) itemHolder.time.getLayoutParams();
            time_params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp24), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12));
            itemHolder.time.setLayoutParams(time_params);
        } else if (bean.msgType == 7) {
            itemHolder.content.setVisibility(View.VISIBLE);
            itemHolder.image.setVisibility(View.GONE);
            itemHolder.audio.setVisibility(View.GONE);
            // One-to-one custom messages are read with getCustomType. Type 1 writes a fixed line
            // saying a remote assistance request arrived and must be handled on the computer;
            // other types write nothing.
            int type = PBJsonFormat.getCustomType(bean.content);
            switch (type) {
                case 1:
                    itemHolder.content.setText("[收到远程协助，请在电脑端操作]");
                    break;
            }
        }
        itemHolder.error.setTag(position);
        itemHolder.error.setOnClickListener(this);
        // The send state decides the icons as in the other bind methods. Unknown statuses leave
        // both hidden.
        switch (bean.msgStatus) {
            case 1:
                itemHolder.error.setVisibility(View.GONE);
                itemHolder.loadding.setVisibility(View.VISIBLE);
                break;
            case 2:
                itemHolder.loadding.setVisibility(View.GONE);
                itemHolder.error.setVisibility(View.VISIBLE);
                break;
            case 3:
                itemHolder.error.setVisibility(View.GONE);
                itemHolder.loadding.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Binds the other party's one-to-one message. The avatar comes from photo_url set on the
     * adapter. Type 6 content is decrypted with the user's stored private key, and type 1 notices
     * appear as plain text inside the bubble.
     */
    private void onBindU2OtherView(final IMOthersMessageItemHolder itemHolder, User2MessageBean bean, int position, boolean showTime) {
        DrawableTintUtils.setBackgroundTintList(itemHolder.header, R.color.white);
        // Every row from the other party uses the same photo_url, so all of that person's messages
        // show one avatar.
        Glide.with(context).load(photo_url).placeholder(R.mipmap.ic_default_header).error(R.mipmap.ic_default_header).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(itemHolder.header);
        itemHolder.header.setTag(R.id.tag_data, bean);
        itemHolder.header.setOnClickListener(this);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.content.getLayoutParams();
        params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp20), context.getResources().getDimensionPixelSize(R.dimen.dp8), context.getResources().getDimensionPixelSize(R.dimen.dp20), context.getResources().getDimensionPixelSize(R.dimen.dp8));
        if (showTime) {
            itemHolder.time.setVisibility(View.VISIBLE);
        } else {
            itemHolder.time.setVisibility(View.GONE);
        }
        itemHolder.time.setText(TimeUtils.FormatIMTime(bean.msgTime));
        itemHolder.full_content.setVisibility(View.VISIBLE);
        itemHolder.content_layout.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        itemHolder.content_layout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        itemHolder.content.setVisibility(View.VISIBLE);
        itemHolder.image.setVisibility(View.GONE);
        itemHolder.audio.setVisibility(View.GONE);
        itemHolder.error.setVisibility(View.GONE);
        itemHolder.lock.setVisibility(View.GONE);
        itemHolder.loadding.setVisibility(View.GONE);
        itemHolder.normal_layout.setVisibility(View.VISIBLE);
        itemHolder.file_layout.setVisibility(View.GONE);

        if (bean.msgType == 2) {
            itemHolder.content.setVisibility(View.VISIBLE);
            itemHolder.image.setVisibility(View.GONE);
            itemHolder.audio.setVisibility(View.GONE);
            itemHolder.content.setText(PBJsonFormat.getMessageText(bean.content));
        } else if (bean.msgType == 6) {
            // The stored key record is looked up by the current user's domain_account. Without a
            // record, the row shows the "decryption failed" text and decryption is not tried.
            PublicKeyInfo info = PublicKeyDao.query(context, MainApplication.userInfo.domain_account);
            if (info != null) {
                try {
                    // The stored private key is loaded into RSAUtil first, and the decrypt call
                    // then takes its key from getPrivateKeyString, so these two calls stay in this
                    // order. The ciphertext comes from getSecretMessageText.
                    RSAUtil.setPrivateKey(info.private_key);
                    String message = RSAUtil.decryptByPrivateKey(PBJsonFormat.getSecretMessageText(bean.content), RSAUtil.getPrivateKeyString());
                    // The lock icon and content view are set visible only after decryption
                    // returns, so a failure leaves the lock hidden from the reset.
                    itemHolder.content.setVisibility(View.VISIBLE);
                    itemHolder.lock.setVisibility(View.VISIBLE);
                    itemHolder.image.setVisibility(View.GONE);
                    itemHolder.audio.setVisibility(View.GONE);
                    itemHolder.content.setText(message);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    itemHolder.content.setText("解密失败，无法查看聊天信息");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    itemHolder.content.setText("解密失败，无法查看聊天信息");
                } catch (Exception e) {
                    e.printStackTrace();
                    itemHolder.content.setText("暂不支持加密消息同步");
                }
            } else {
                itemHolder.content.setText("解密失败，无法查看聊天信息");
            }
        } else if (bean.msgType == 3) {
            itemHolder.image.setVisibility(View.VISIBLE);
            itemHolder.content.setVisibility(View.GONE);
            itemHolder.audio.setVisibility(View.GONE);
            // Image data is read only from getContent, and sizing follows the half-screen rule:
            // half-width with the aspect ratio kept for wide images, their own size otherwise.
            int[] size = PBJsonFormat.getMessageImageSize(bean.content);
            boolean needMini = false;
            if (size != null) {
                int height = size[0];
                int width = size[1];
                params = (RelativeLayout.LayoutParams) itemHolder.image.getLayoutParams();
                if (width > MainApplication.SCREEN_WIDTH * 0.5f) {
                    needMini = true;
                    params.width = (int) (MainApplication.SCREEN_WIDTH * 0.5f);
                    params.height = (int) ((float) params.width / width * height);
                } else {
                    needMini = false;
                    params.width = width;
                    params.height = height;
                }
                itemHolder.image.setLayoutParams(params);
            }
            itemHolder.image.setScaleType(needMini ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER);
            String url = PBJsonFormat.getMessageImage(bean.content);
            String mini = PBJsonFormat.getMessageMiniImage(bean.content);

            // Same routing as the other image branches. The local-path case decodes getContent's
            // image value at a 200 by 200 bound.
            if (!url.startsWith("http") || url.endsWith("gif")) {
                if (url.startsWith("http") && url.endsWith("gif")) {
                    Glide.with(context).load(needMini ? mini : url).into(itemHolder.image);
                } else {
                    Bitmap bm = ImageUtils.scaleBitmapFromPath(PBJsonFormat.getMessageImage(bean.getContent()), 200, 200);
                    itemHolder.image.setImageBitmap(bm);
                }
            } else {
                Glide.with(context).load(needMini ? mini : url)
                        .error(R.mipmap.failed_image).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        itemHolder.image.setScaleType(ImageView.ScaleType.CENTER);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.image.getLayoutParams();
                        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        itemHolder.image.setLayoutParams(params);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(itemHolder.image);
            }
        } else if (bean.msgType == 4) {

            itemHolder.audio.setVisibility(View.VISIBLE);
            itemHolder.image.setVisibility(View.GONE);
            itemHolder.content.setVisibility(View.VISIBLE);
            // As in the group rows from others, the duration label gets tighter margins and is
            // placed right of the audio icon.
            params = (RelativeLayout.LayoutParams) itemHolder.content.getLayoutParams();
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp10), context.getResources().getDimensionPixelSize(R.dimen.dp8), context.getResources().getDimensionPixelSize(R.dimen.dp5), context.getResources().getDimensionPixelSize(R.dimen.dp8));
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.audio.getId());

            // The bubble width is min plus (max - min) / 60 per second of audio, with max at two
            // thirds of the screen width.
            int max = (int) (MainApplication.SCREEN_WIDTH * 2 / 3f);
            int min = context.getResources().getDimensionPixelSize(R.dimen.dp70);
            int seconds = PBJsonFormat.getMessageAudioTime(bean.content);
            int length = (int) ((max - min) / 60f * seconds);
            itemHolder.content_layout.getLayoutParams().width = min + length;
            itemHolder.content.setText(seconds + "″");
        } else if (bean.msgType == 5) {
            // File rows from the other party use getContent only and keep the default bubble
            // background.
            String content = bean.getContent();
            itemHolder.normal_layout.setVisibility(View.GONE);
            itemHolder.file_layout.setVisibility(View.VISIBLE);
            if (bean.progress != 0 && bean.progress != 100) {
                itemHolder.progressView.setVisibility(View.VISIBLE);
                itemHolder.progressView.setProgress(bean.progress);
            } else {
                itemHolder.progressView.setVisibility(View.INVISIBLE);
            }
            String fileName = PBJsonFormat.getDocumentMessageName(content);
            FileUtils.setFileIcon(itemHolder.file_image, fileName);
            itemHolder.file_name.setText(fileName);
            itemHolder.file_size.setText(PBJsonFormat.getDocumentMessageSize(content));
        } else if (bean.msgType == 20) {
            itemHolder.full_content.setVisibility(View.GONE);
            itemHolder.time.setVisibility(View.VISIBLE);
            itemHolder.time.setText("撤回了一条信息");
            LinearLayout.LayoutParams time_params = (LinearLayout.LayoutParams) itemHolder.time.getLayoutParams();
            time_params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp24), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12));
            itemHolder.time.setLayoutParams(time_params);
        } else if (bean.msgType == 1) {
            // One-to-one notices are not parsed by type: the notice text is shown as-is in the
            // normal content bubble, not in the time line.
            itemHolder.content.setVisibility(View.VISIBLE);
            itemHolder.image.setVisibility(View.GONE);
            itemHolder.audio.setVisibility(View.GONE);
            itemHolder.content.setText(PBJsonFormat.getMessageNotice(bean.content));
        } else if (bean.msgType == 7) {
            itemHolder.content.setVisibility(View.VISIBLE);
            itemHolder.image.setVisibility(View.GONE);
            itemHolder.audio.setVisibility(View.GONE);
            // Uses the same custom type check as the user's own one-to-one rows, handling only
            // type 1.
            int type = PBJsonFormat.getCustomType(bean.content);
            switch (type) {
                case 1:
                    itemHolder.content.setText("[收到远程协助，请在电脑端操作]");
                    break;
            }

        }
        // Every row wires the error icon, even when the status leaves it hidden.
        itemHolder.error.setTag(position);
        itemHolder.error.setOnClickListener(this);
        switch (bean.msgStatus) {
            case 1:
                itemHolder.error.setVisibility(View.GONE);
                itemHolder.loadding.setVisibility(View.VISIBLE);
                break;
            case 2:
                itemHolder.loadding.setVisibility(View.GONE);
                itemHolder.error.setVisibility(View.VISIBLE);
                break;
            case 3:
                itemHolder.error.setVisibility(View.GONE);
                itemHolder.loadding.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns 0 for the user's own message and 1 for someone else's, matching onCreateViewHolder.
     * The id to compare comes from AppInfoUtils under the key "user_name".
     */
    @Override
    public int getAdapterItemViewType(int position) {
        BaseBean baseBean = data.get(position);
        if (baseBean instanceof GroupMessageBean) {
            GroupMessageBean bean = (GroupMessageBean) baseBean;
            // Group rows count as the user's own when the user is the sender, fromUserId.
            return AppInfoUtils.getInstance().getString("user_name").equals(bean.fromUserId) ? 0 : 1;
        } else {
            User2MessageBean bean = (User2MessageBean) baseBean;
            // One-to-one rows are tested the other way round: a message addressed to the user,
            // toUserId, came from the other party and gets the others layout; any other row counts
            // as the user's own.
            return AppInfoUtils.getInstance().getString("user_name").equals(bean.toUserId) ? 1 : 0;
        }
    }

    /**
     * Handles the two clickable views the bind methods register. Every other id is ignored.
     */
    @Override
    public void onClick(View v) {
        // The error icon carries the list position in its plain tag, set during binding.
        if (v.getId() == R.id.item_message_error) {
            int position = (int) v.getTag();
            // Resend goes through whichever of the two chat activities hosts the list. If the
            // context is neither, the tap does nothing.
            if (context instanceof IMMessageActivity) {
                ((IMMessageActivity) context).reSend(position);
            } else if (context instanceof IMGroupMessageActivity) {
                ((IMGroupMessageActivity) context).reSend(position);
            }
        } else if (v.getId() == R.id.item_message_header) {
            // The avatar carries its bean under R.id.tag_data. The contact screen gets the message
            // sender's id and name, which for the user's own rows is the user.
            BaseBean bean = (BaseBean) v.getTag(R.id.tag_data);
            Intent intent = new Intent(context, PlatformContactsDetailActivity.class);
            if (bean instanceof User2MessageBean) {
                User2MessageBean user2MessageBean = (User2MessageBean) bean;
                intent.putExtra("contacts_id", user2MessageBean.fromEmplId);
                intent.putExtra("contacts_name", user2MessageBean.fromUserName);
            } else if (bean instanceof GroupMessageBean) {
                GroupMessageBean groupMessageBean = (GroupMessageBean) bean;
                intent.putExtra("contacts_id", groupMessageBean.fromEmplId);
                intent.putExtra("contacts_name", groupMessageBean.fromUserName);

            }
            // Starts the detail screen even if the tag held neither bean class, in which case the
            // intent has no contact extras.
            context.startActivity(intent);
        }
    }


}
