/*
 * Binds a list of MessageBean items into square-ish gallery cells. Each cell keeps its message
 * through holder.setData, gets a height of a quarter of the screen width, and shows the image that
 * PBJsonFormat.getMessageImage extracts from the message content, loaded with Glide.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.gardevik.api.db.bean.MessageBean;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.IMGalleryItemHolder;
import com.quabelix.gardevik.im.PBJsonFormat;

import java.util.ArrayList;

public class IMGalleryAdapter extends AbsBaseAdapter<ArrayList< MessageBean>, IMGalleryItemHolder> {

    private boolean isGroup;

    public IMGalleryAdapter(Context context, ArrayList<MessageBean> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Stored on the adapter. IMGalleryMonthAdapter copies its own flag here for each month adapter
     * it creates.
     */
    public void setGroup(boolean group) {
        isGroup = group;
    }

    @Override
    public IMGalleryItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new IMGalleryItemHolder(inflater.inflate(R.layout.item_im_gallery, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final IMGalleryItemHolder holder, int position, boolean isItem) {
        final MessageBean bean = data.get(position);
        holder.setData(bean);
        // The height is truncated to int. For example, a SCREEN_WIDTH of 1080 gives 270, which
        // matches the four-column grid the month rows use.
        holder.image.getLayoutParams().height = (int) (MainApplication.SCREEN_WIDTH/4f);
        String image = PBJsonFormat.getMessageImage(bean.content);
        // failed_image is shown both while the load is running and when it fails.
        Glide.with(context)
                .load(image)
                .placeholder(R.mipmap.failed_image)
                .error(R.mipmap.failed_image)
                .into(holder.image);
    }
}
