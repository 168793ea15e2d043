/*
 * Lists the document messages of one chat. Each row shows the sender's avatar, the time, the name,
 * the file size, a file-type icon and the file name, all taken from the MessageBean and its JSON
 * content. Keyword highlighting is posted to the file-name view so that it runs once the view has
 * a measured width. If the name is too wide, the text is shortened to begin just before the first
 * match. Every case-insensitive match is then coloured.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.MessageBean;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.FileUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.IMDocItemHolder;
import com.quabelix.gardevik.im.PBJsonFormat;

import java.util.ArrayList;

public class IMDocAdapter extends AbsBaseAdapter<ArrayList<MessageBean>, IMDocItemHolder> {

    private boolean isGroup;

    /**
     * A null or empty keyword shows the plain file name, since TextUtils.isEmpty covers both.
     */
    private String keyword ;

    public IMDocAdapter(Context context, ArrayList<MessageBean> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public IMDocItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isHead) {
        return new IMDocItemHolder(
                inflater.inflate(R.layout.item_im_doc, parent, false), itemClickListener,
                itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final IMDocItemHolder holder, int position, boolean isItem) {
        final MessageBean bean = data.get(position);
        holder.setData(bean);
        DrawableTintUtils.setBackgroundTintList(holder.header, R.color.white);
        Glide.with(context)
                .load(bean.fromPhotoUrl)
                .placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.header);
        holder.time.setText(TimeUtils.FormatIMTime(bean.msgTime));
        holder.name.setText(bean.fromUserName);
        // This parsed name only picks the icon; the posted task parses it again because the task
        // runs later.
        final String filename = PBJsonFormat.getDocumentMessageName(bean.content);
        holder.size.setText(PBJsonFormat.getDocumentMessageSize(bean.content));
        FileUtils.setFileIcon(holder.image, filename);
        // 文件名需在测量宽度后才能处理关键字高亮
        holder.fileName.post(new Runnable() {
            // The task runs after layout, using the bean captured at bind time and whatever
            // keyword the adapter holds when it runs.
            @Override
            public void run() {
                String filename = PBJsonFormat.getDocumentMessageName(bean.content);
                if (TextUtils.isEmpty(keyword)) {
                    holder.fileName.setText(filename);
                } else {
                    int startIndex = 0 ;
                    int maxTextWidth = holder.fileName.getMeasuredWidth();
                    float mFontSize = holder.fileName.getPaint().measureText(filename);
                    // Example: "weekly_project_plan.docx" with keyword "plan" in a too-narrow view
                    // has its first match at 15, which is greater than 5, so it becomes "..." plus
                    // substring(10), giving "...ject_plan.docx". A match at index 5 or below, or
                    // no match (-1), keeps the full name.
                    if(mFontSize > maxTextWidth){
                        startIndex = filename.toLowerCase().
                                indexOf(keyword.toLowerCase(),startIndex);
                        if(startIndex > 5)
                            filename = "..." + filename.substring(startIndex-5);
                    }
                    // The search restarts at 0 on the text that will be displayed, so span offsets
                    // count the "..." prefix.
                    startIndex = 0 ;
                    SpannableString spanText = new SpannableString(filename);
                    // Each pass finds the next match from startIndex, colours keyword.length()
                    // characters and then skips past them, so matches never overlap: "aa" in
                    // "aaaa" gives spans at 0 and 2.
                    while (filename.toLowerCase().
                            indexOf(keyword.toLowerCase(),startIndex) >= 0) {
                        startIndex = filename.toLowerCase().
                                indexOf(keyword.toLowerCase(), startIndex);
                        spanText.setSpan(new ForegroundColorSpan(context.getResources().
                                        getColor(R.color.colorPrimary)),
                                startIndex, keyword.length() + startIndex,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        startIndex += keyword.length();
                    }
                    holder.fileName.setText(spanText);
                }
            }
        });
    }
}
