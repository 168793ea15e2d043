/*
 * Binds PlatformContactsInfo entries to contact rows that show a round photo, a name, a department
 * and a selection mark. The adapter-wide isSelect flag decides whether the mark is shown at all,
 * while each entry's own isSelect picks the checked or unchecked image. The adapter also listens
 * for clicks on each row's phone and message views, reading the contact from the tag_data tag set
 * at bind time.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.ContactsItemHolder;
import com.gardevik.glodonmain.utils.CallUtils;

import java.util.ArrayList;

public class ContactsNewAdapter extends AbsBaseAdapter<ArrayList<PlatformContactsInfo>, ContactsItemHolder> implements View.OnClickListener {

    private boolean isSelect;

    public ContactsNewAdapter(Context context,
                              ArrayList<PlatformContactsInfo> data,
                              AbsBaseViewHolder.OnItemClickListener itemClickListener,
                              AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Only changes the field, so rows already on screen keep their old mark visibility until they
     * are bound again.
     */
    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    @Override
    public ContactsItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new ContactsItemHolder(inflater.inflate(R.layout.item_contacts, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ContactsItemHolder holder, int position, boolean isItem) {

        PlatformContactsInfo info = data.get(position);
        holder.setData(info);

        // The phone and message views are hidden on every bind, although their tags and listeners
        // are still set below.
        holder.phone.setVisibility(View.GONE);
        holder.im.setVisibility(View.GONE);

        if (isSelect)
            holder.select.setVisibility(View.VISIBLE);
        else
            holder.select.setVisibility(View.GONE);

        DrawableTintUtils.setBackgroundTintList(holder.header, R.color.color_EBEBEB);

        // Rows without a photo, or whose load fails, show the default header image. It is cropped
        // to a circle like a loaded photo and sits over a light grey tinted background.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());

        Glide.with(context).load(info.photo_url).
                placeholder(R.mipmap.ic_default_header).
                error(R.mipmap.ic_default_header).
                apply(options).into(holder.header);

        if (info.isSelect)
            holder.select.setImageResource(R.mipmap.item_checked);
        else
            holder.select.setImageResource(R.mipmap.item_uncheck);

        holder.name.setText(info.empl_name);
        holder.dept.setText(info.dept_descr);

        holder.phone.setTag(R.id.tag_data, info);
        holder.im.setTag(R.id.tag_data, info);

        holder.phone.setOnClickListener(this);
        holder.im.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Both views carry the contact under tag_data, so either id finds it. The message id
        // starts an SMS to info.phone. The phone id stores the new CallUtils in
        // MainApplication.cur_call and needs the context to be an AbsBaseActivity.
        PlatformContactsInfo info = (PlatformContactsInfo) v.getTag(R.id.tag_data);
        switch (v.getId()) {
            case R.id.item_contacts_im:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + info.phone));
                intent.putExtra("sms_body", "");
                break;
            case R.id.item_contacts_phone:
                CallUtils call = new CallUtils();
                MainApplication.cur_call = call;
                call.onCallClick((AbsBaseActivity) context, info);
                break;
        }
        if (intent != null)
            context.startActivity(intent);
    }

}
