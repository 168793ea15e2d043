/*
 * Lays out a mixed list for choosing participants. It holds plain ItemInfo entries, such as
 * headers and menu lines, and PlatformContactsInfo people shown with an avatar, department, phone
 * and a selection checkbox. All rows share one GlobalItemHolder layout, so each bind restyles
 * nearly every child view for its kind of entry. Contact rows go through PlatformContactsSearch,
 * and everything else is treated as ItemInfo. The onClick handler turns a tagged phone number into
 * a dialer or SMS intent for views with the contact phone or message id.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.util.ArrayList;

public class AddParticipantAdapter extends AbsBaseAdapter<ArrayList<Object>, GlobalItemHolder> implements View.OnClickListener {

    public AddParticipantAdapter(Context context, ArrayList<Object> mData, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, mData, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalItemHolder holder, int position, boolean isItem) {
        Object object = data.get(position);
        holder.setData(object);
        // Any entry that is not a PlatformContactsInfo is cast to ItemInfo, so putting another
        // type in the list throws ClassCastException here. A null entry passes the cast and is
        // skipped by the check below.
        if (object instanceof PlatformContactsInfo) {
            PlatformContactsSearch(holder, position);
        } else {
            ItemInfo info = (ItemInfo) object;
            if (info != null) {
                // Base style for ItemInfo rows: no padding, no left icon, no subtitle or divider,
                // and a left-aligned black title. It is reapplied because the holder may last have
                // shown a contact row with other padding, background and a visible subtitle; the
                // type branches below override only parts of it.
                holder.content_layout.setPadding(0, 0, 0, 0);
                holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                holder.item_layout.setMinimumHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp50));
                holder.item_layout.setPadding(0, 0, 0, 0);

                holder.left_iv.setVisibility(View.GONE);

                holder.title.setPadding(0, 0, 0, 0);
                holder.title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                holder.title.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.title.setTextColor(context.getResources().getColor(R.color.black));
                holder.contacts_layout.setVisibility(View.GONE);
                holder.title_right_tv.setVisibility(View.GONE);
                holder.subtitle_layout.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);

                // The 36dp icon size is visible only for type 4, the one branch that shows left_iv
                // again.
                holder.left_iv.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.dp36);
                holder.left_iv.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp36);

                // arrow controls a grey-tinted right arrow. It is set before the type branches,
                // and none of them touch right_iv.
                if (info.arrow) {
                    holder.right_iv.setVisibility(View.VISIBLE);
                    DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_right_arrows, R.color.color_9A9A9A);
                } else {
                    holder.right_iv.setVisibility(View.GONE);
                }
                // Type 2 is a plain list line; its settings repeat the base style apart from
                // showing the divider.
                if (info.type == 2) {
                    holder.title.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    holder.title.setTextColor(context.getResources().getColor(R.color.black));
                    holder.divider.setVisibility(View.VISIBLE);
                } else if (info.type == 1) {
                    holder.item_layout.setMinimumHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp60));
                    holder.item_layout.setBackgroundResource(R.drawable.bg_white);
                    holder.title.setGravity(Gravity.CENTER);
                    holder.title.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.dp20), 0, 0);
                    holder.title.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.divider.setVisibility(View.GONE);
                } else if (info.type == 4) {
                    holder.title.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    holder.title.setTextColor(context.getResources().getColor(R.color.black));
                    holder.divider.setVisibility(View.VISIBLE);

                    holder.left_iv.setVisibility(View.VISIBLE);
                    Glide.with(context).clear(holder.left_iv);
                    holder.left_iv.setBackgroundResource(R.drawable.bg_circular);
                    holder.left_iv.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.dp9), context.getResources().getDimensionPixelOffset(R.dimen.dp9), context.getResources().getDimensionPixelOffset(R.dimen.dp9), context.getResources().getDimensionPixelOffset(R.dimen.dp9));
                    DrawableTintUtils.setBackgroundTintList(holder.left_iv, info.color_res);
                    DrawableTintUtils.setImageTintList(holder.left_iv, info.icon_res, R.color.white);
                } else if (info.type == 7) {
                    holder.divider.setVisibility(View.GONE);
                    holder.left_iv.setVisibility(View.GONE);
                    holder.title.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.title.setGravity(Gravity.CENTER);
                }
                // The last six characters of the title are drawn at 12dp in grey, so the title
                // must be at least six characters long or setSpan throws
                // IndexOutOfBoundsException. For a ten-character title, characters 4 to 9 get the
                // smaller grey style.
                if (info.show_child) {
                    SpannableStringBuilder style = new SpannableStringBuilder(info.title);
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_787878));
                    style.setSpan(absoluteSizeSpan, info.title.length() - 6, info.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(foregroundColorSpan, info.title.length() - 6, info.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.title.setText(style);
                } else {
                    holder.title.setText(info.title);
                }
            }
        }
    }

    /**
     * Styles a contact row: the name as title, the department path as subtitle, the phone to the
     * right of the title, a circular avatar, and a checkbox image showing isSelect. It reads the
     * entry again from data by position rather than taking it from the caller.
     */
    private void PlatformContactsSearch(GlobalItemHolder holder, int position) {
        PlatformContactsInfo info = (PlatformContactsInfo) data.get(position);
        holder.content_layout.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.dp10), 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
        holder.left_iv.setVisibility(View.VISIBLE);
        holder.right_iv.setVisibility(View.VISIBLE);

        holder.title_middle_tv.setVisibility(View.GONE);
        holder.title.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.title.setPadding(0, 0, 0, 0);
        holder.title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        holder.title.setTextColor(context.getResources().getColor(R.color.black));
        holder.subtitle_layout.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.GONE);

        holder.item_layout.setMinimumHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp50));
        holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
        holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));

        holder.title.setText(info.empl_name);
        holder.subtitle_tv.setText(info.full_dept_descr);
        holder.left_iv.setTag(info.photo_url);
        holder.left_iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.left_iv.setBackgroundResource(R.drawable.bg_circular);
        holder.left_iv.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp1), context.getResources().getDimensionPixelSize(R.dimen.dp1), context.getResources().getDimensionPixelSize(R.dimen.dp1), context.getResources().getDimensionPixelSize(R.dimen.dp1));
        holder.left_iv.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.dp48);
        holder.left_iv.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp48);
        DrawableTintUtils.setBackgroundTintList(holder.left_iv, R.color.color_EBEBEB);
        // Glide crops the avatar to a circle and shows the default header image while loading or
        // on error. The 1dp padding lets the tinted circle background show as a ring around the
        // avatar.
        Glide.with(context).load(info.photo_url).placeholder(R.mipmap.ic_default_header).error(R.mipmap.ic_default_header).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.left_iv);
        // right_iv serves as the selection checkbox. Its image reflects isSelect only at bind
        // time, so a change to isSelect appears only after the row is rebound.
        if (info.isSelect) {
            holder.right_iv.setImageResource(R.mipmap.checkbox_checked);
        } else {
            holder.right_iv.setImageResource(R.mipmap.checkbox_uncheck);
        }
        holder.title_right_tv.setVisibility(View.VISIBLE);
        holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.title_right_tv.setTextSize(14);
        holder.title_right_tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        holder.title_right_tv.setText(info.phone);
        holder.title_right_tv.setLines(1);
        // The cast requires title_right_tv to sit in a RelativeLayout. The rule places the phone
        // text to the right of the title, and setLayoutParams is called so the changed rule takes
        // effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.title_right_tv.getLayoutParams();
        layoutParams.addRule(RelativeLayout.RIGHT_OF, holder.title.getId());
        holder.title_right_tv.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // The clicked view's tag must be the phone number string; a tag of any other type throws
        // ClassCastException here.
        String tel = (String) v.getTag();
        // Only the phone and message ids build an intent; any other view leaves intent null and
        // nothing is started.
        switch (v.getId()) {
            case R.id.item_contacts_phone:
                intent = new Intent(Intent.ACTION_DIAL);//系统拨打电话界面
                Uri data1 = Uri.parse("tel:" + tel);
                intent.setData(data1);
                break;
            case R.id.item_contacts_message:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel));
                // The empty sms_body extra opens the message screen with blank text.
                intent.putExtra("sms_body", "");
                break;
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
