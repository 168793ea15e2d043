/*
 * Holds every view one message row can use: text, image, audio icon, file card with name, size,
 * icon and download progress, plus header, name, time, error icon, loading spinner and lock icon.
 * It looks up the same ids and applies the same screen-width sizing as IMMineMessageItemHolder, so
 * both expose identical field names to binding code. Presses on the row reach the constructor's
 * listeners.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.widget.DownloadProgressView;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class IMOthersMessageItemHolder extends AbsBaseViewHolder
{

    public AppCompatImageView header;
    public AppCompatTextView content;
    public AppCompatTextView time;
    public AppCompatImageView error;
    public AppCompatTextView name;
    public ProgressBar loadding;
    public AppCompatImageView image;

    public RelativeLayout content_layout;
    public AppCompatImageView audio;
    public RelativeLayout full_content;
    public AppCompatImageView lock;

    public RelativeLayout normal_layout;
    public RelativeLayout file_layout;
    public AppCompatTextView file_name;
    public AppCompatTextView file_size;
    public AppCompatImageView file_image;
    public DownloadProgressView progressView;

    public IMOthersMessageItemHolder (View itemView, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener)
    {
        super(itemView, itemClickListener, itemLongClickListener);

        // Every id below must be present in the inflated layout. A missing one leaves its field
        // null, and content, file_layout or image being null makes the sizing lines throw.
        header = itemView.findViewById(R.id.item_message_header);
        time = itemView.findViewById(R.id.item_message_time);
        content = itemView.findViewById(R.id.item_message_content);

        error = itemView.findViewById(R.id.item_message_error);
        name = itemView.findViewById(R.id.item_message_name);

        loadding = itemView.findViewById(R.id.item_message_loadding);
        image = itemView.findViewById(R.id.item_message_image);

        content_layout = itemView.findViewById(R.id.item_message_content_rl);
        audio = itemView.findViewById(R.id.item_message_audio_icon);

        full_content = itemView.findViewById(R.id.item_message_full_content);
        lock = itemView.findViewById(R.id.item_message_lock);

        normal_layout = itemView.findViewById(R.id.item_message_normal_layout);
        file_layout = itemView.findViewById(R.id.item_message_file_layout);
        file_name = itemView.findViewById(R.id.item_message_file_name);
        file_size = itemView.findViewById(R.id.item_message_file_size);
        file_image = itemView.findViewById(R.id.item_message_file_image);
        progressView = itemView.findViewById(R.id.item_message_progress);

        // Float division then truncation to int. For a 720-pixel-wide screen, the text is capped
        // at 360, the file card gets 720 / 3 * 2 = 480 and the image 360. For 721 pixels, 360.5
        // becomes 360 and 480.67 becomes 480.
        content.setMaxWidth((int) (MainApplication.SCREEN_WIDTH / 2.f));
        // This changes the width on the existing LayoutParams in place, which takes effect at the
        // next layout and needs params to already exist from inflation.
        file_layout.getLayoutParams().width = (int) (MainApplication.SCREEN_WIDTH / 3.f * 2.f);
        image.getLayoutParams().width = (int) (MainApplication.SCREEN_WIDTH / 2.f);
    }

    @Override
    public void onClick(View v)
    {
        if (itemClickListener != null)
        {
            // The whole row is reported through itemView's id, and the position is taken from the
            // last layout.
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v)
    {
        if (itemLongClickListener != null)
        {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
        // Returning true consumes the long press, so no click follows.
        return true;
    }
}
