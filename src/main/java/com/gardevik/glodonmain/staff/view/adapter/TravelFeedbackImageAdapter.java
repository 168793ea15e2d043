/*
 * Shows feedback images sized for three per screen width, loading remote URLs through Glide and
 * decoding local files directly. Each row's delete button carries its LocalMedia under
 * R.id.tag_data. This adapter, as the shared click listener, hands that media and itself to the
 * hosting TravelFeedbackActivity. The isHistory flag hides the delete buttons.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.activity.TravelFeedbackActivity;
import com.gardevik.glodonmain.staff.view.viewholder.TravelFeedbackImageItemHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class TravelFeedbackImageAdapter extends AbsBaseAdapter<ArrayList<LocalMedia>, TravelFeedbackImageItemHolder> implements View.OnClickListener {

    /**
     * When true, delete buttons become INVISIBLE rather than GONE, so they keep their space and
     * the image layout does not shift.
     */
    private boolean isHistory;

    public TravelFeedbackImageAdapter(Context context, ArrayList<LocalMedia> localMedias, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, localMedias, itemClickListener, itemLongClickListener);
    }

    @Override
    public TravelFeedbackImageItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new TravelFeedbackImageItemHolder(inflater.inflate(R.layout.item_travel_feedback_image, parent, false), itemClickListener, itemLongClickListener);
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    @Override
    public void onBindViewHolder(TravelFeedbackImageItemHolder itemHolder, int position, boolean isItem) {
        LocalMedia localMedia = data.get(position);
        itemHolder.setData(localMedia);

        if (isHistory) {
            itemHolder.delete.setVisibility(View.INVISIBLE);
        } else {
            itemHolder.delete.setVisibility(View.VISIBLE);
        }
        itemHolder.delete.setTag(R.id.tag_data, localMedia);
        itemHolder.delete.setOnClickListener(this);

        ViewGroup.LayoutParams layoutParams = itemHolder.image.getLayoutParams();
        int width_num = 3;
        // Screen width minus two dp16 margins, split into three, minus two dp5 gaps; with a 1080
        // px screen, dp16 at 48 px and dp5 at 15 px, this gives (1080 − 96) / 3 − 30 = 298 px,
        // applied to the height only.
        int width = (int) ((MainApplication.SCREEN_WIDTH - context.getResources().getDimensionPixelSize(R.dimen.dp16) * 2) / (width_num * 1.0f) - context.getResources().getDimensionPixelSize(R.dimen.dp5) * 2);
        layoutParams.height = width;
        String path = localMedia.getPath();
        // Paths starting with "http", which includes "https", go through Glide with failed_image
        // as placeholder and error image; any other path is decoded from the file system on the
        // binding thread.
        if (path.startsWith("http")) {
            Glide.with(context).load(path).placeholder(R.mipmap.failed_image).error(R.mipmap.failed_image).into(itemHolder.image);
        } else {
            itemHolder.image.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    @Override
    public void onClick(View v) {
        LocalMedia localMedia = (LocalMedia) v.getTag(R.id.tag_data);
        // Requires the adapter's context to be a TravelFeedbackActivity; onDeleteImage receives
        // both this adapter and the tapped media item.
        TravelFeedbackActivity activity = (TravelFeedbackActivity) context;
        activity.onDeleteImage(TravelFeedbackImageAdapter.this, localMedia);
    }

}
