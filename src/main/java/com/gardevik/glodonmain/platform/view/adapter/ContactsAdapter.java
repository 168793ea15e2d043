/*
 * Binds a mixed list of PlatformContactsInfo contacts and ItemInfo menu rows into one shared
 * GlobalItemHolder layout, restyling that layout on every bind according to the item's class.
 * onBindViewHolder sends contacts to PlatformContactsSearch and styles ItemInfo rows by their
 * type, arrow and show_child fields. Both kinds share one holder class, so a recycled holder may
 * arrive styled for the other kind, and each path resets padding, visibility and colors itself.
 * The adapter also listens for clicks on each contact row's message and phone buttons, reading the
 * number and contact from tags set at bind time.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.utils.CallUtils;

import java.util.ArrayList;

public class ContactsAdapter extends AbsBaseAdapter<ArrayList<Object>, GlobalItemHolder> implements View.OnClickListener {

    public ContactsAdapter(Context context,
                           ArrayList<Object> data,
                           AbsBaseViewHolder.OnItemClickListener itemClickListener,
                           AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalItemHolder holder, int position, boolean isItem) {

        // The list holds plain Objects. Anything that is not a PlatformContactsInfo is cast to
        // ItemInfo, so any other element type throws ClassCastException. A null element passes the
        // cast and is skipped by the null check below, so the holder keeps whatever it showed
        // last.
        Object itemInfo = data.get(position);
        holder.setData(itemInfo);

        if (itemInfo instanceof PlatformContactsInfo) {
            PlatformContactsSearch(holder, position);
        } else {
            ItemInfo info = (ItemInfo) itemInfo;
            if (info != null) {

                // Baseline reset for menu rows: a recycled holder may still carry the padding,
                // visible photo, contact buttons, subtitle and phone text that
                // PlatformContactsSearch applied, so these are cleared before the type-specific
                // branches adjust them.
                holder.content_layout.setPadding(0, 0, 0, 0);
                holder.info_layout.setPadding(0, 0, 0, 0);
                holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                holder.item_layout.setMinimumHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp50));
                holder.item_layout.setPadding(0, 0, 0, 0);

                holder.left_iv.setVisibility(View.GONE);
                holder.title.setPadding(0, 0, 0, 0);
                holder.title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                holder.title.setTextColor(context.getResources().getColor(R.color.black));
                holder.contacts_layout.setVisibility(View.GONE);
                holder.title_right_tv.setVisibility(View.GONE);
                holder.subtitle_layout.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);

                // Shrinks the icon back to 36dp because contact rows enlarge it to 48dp. The size
                // is kept even while the icon is hidden, so type 4 rows show it at 36dp.
                holder.left_iv.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.dp36);
                holder.left_iv.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp36);

                // The chevron is shown, tinted grey, only when arrow is set, and hidden otherwise.
                if (info.arrow) {
                    holder.right_iv.setVisibility(View.VISIBLE);
                    DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_right_arrows, R.color.color_9A9A9A);
                } else {
                    holder.right_iv.setVisibility(View.GONE);
                }
                // Only types 2, 1, 4 and 7 get extra styling. Any other value keeps the baseline
                // set above: a left-aligned black title with no icon and no divider.
                if (info.type == 2) {
                    holder.title.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    holder.title.setTextColor(context.getResources().getColor(R.color.black));
                    holder.divider.setVisibility(View.VISIBLE);
                } else if (info.type == 1) {
                    // Type 1 rows are 60dp tall and use a plain, non-selector background. Their
                    // title is centred across the full width in the primary color and pushed down
                    // by 20dp of top padding.
                    holder.item_layout.setMinimumHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp60));
                    holder.item_layout.setBackgroundResource(R.drawable.bg_white);
                    holder.title.setGravity(Gravity.CENTER);
                    holder.title.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.dp20), 0, 0);
                    holder.title.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.divider.setVisibility(View.GONE);
                } else if (info.type == 4) {
                    holder.title.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    holder.title.setTextColor(context.getResources().getColor(R.color.black));
                    holder.divider.setVisibility(View.VISIBLE);

                    // Cancels any Glide request still aimed at this image view, such as a contact
                    // photo from an earlier bind, so it cannot finish later and replace the tinted
                    // icon set below.
                    Glide.with(context).clear(holder.left_iv);
                    holder.left_iv.setVisibility(View.VISIBLE);
                    holder.left_iv.setBackgroundResource(R.drawable.bg_circular);
                    holder.left_iv.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.dp9),
                            context.getResources().getDimensionPixelOffset(R.dimen.dp9),
                            context.getResources().getDimensionPixelOffset(R.dimen.dp9),
                            context.getResources().getDimensionPixelOffset(R.dimen.dp9));

                    // The circle background takes the item's color_res, and the icon_res image is
                    // tinted white on top of it. The 9dp padding on every side keeps the icon
                    // inside the circle.
                    DrawableTintUtils.setBackgroundTintList(holder.left_iv, info.color_res);
                    DrawableTintUtils.setImageTintList(holder.left_iv, info.icon_res, R.color.white);

                } else if (info.type == 7) {
                    holder.divider.setVisibility(View.GONE);
                    holder.left_iv.setVisibility(View.GONE);
                    holder.title.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.title.setGravity(Gravity.CENTER);
                }

                // With show_child set, the last six characters of the title are drawn at 12sp in
                // grey while the rest keeps the normal style. For a 10-character title the spans
                // cover indices 4 to 10. The title must have at least six characters, since the
                // start index is its length minus six.
                if (info.show_child) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(info.title);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_787878));
                    builder.setSpan(sizeSpan, info.title.length() - 6, info.title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(colorSpan, info.title.length() - 6, info.title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.title.setText(builder);
                } else
                    holder.title.setText(info.title);
            }
        }
    }

    /**
     * Styles the holder as a contact card: name and full department path on the left, a circular
     * photo, the phone number beside the name, and message and call buttons. The method also sets
     * up the buttons' tags and click listener.
     */
    private void PlatformContactsSearch(GlobalItemHolder holder, int position) {
        PlatformContactsInfo info = (PlatformContactsInfo) data.get(position);

        // The 10dp vertical content padding and the shadowed selector background with 10dp bottom
        // padding set this card apart from the flat menu rows.
        holder.content_layout.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.dp10), 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));

        holder.left_iv.setVisibility(View.VISIBLE);
        holder.right_iv.setVisibility(View.GONE);
        holder.title_middle_tv.setVisibility(View.GONE);

        holder.title.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.title.setPadding(0, 0, 0, 0);
        holder.title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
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

        holder.left_iv.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.dp48);
        holder.left_iv.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp48);

        // The person icon, tinted white on a primary-colored circle, serves as both placeholder
        // and error image, so a slow or failed photo load still shows a default avatar. CircleCrop
        // makes a loaded photo round to match.
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_mine_select);
        DrawableTintUtils.setTintList(drawable, R.color.white);
        DrawableTintUtils.setBackgroundTintList(holder.left_iv, R.color.colorPrimary);
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(context).load(info.photo_url).placeholder(drawable).error(drawable).apply(options).into(holder.left_iv);

        // Anchors the text block to the left of the button strip so that a long name or department
        // does not run underneath the buttons.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.info_layout.getLayoutParams();
        params.addRule(RelativeLayout.LEFT_OF, holder.contacts_layout.getId());
        holder.info_layout.setLayoutParams(params);

        holder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);

        holder.title_right_tv.setVisibility(View.VISIBLE);
        holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.title_right_tv.setTextSize(14);
        holder.title_right_tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        holder.title_right_tv.setText(info.phone);
        holder.title_right_tv.setLines(1);

        params = (RelativeLayout.LayoutParams) holder.title_right_tv.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, holder.title.getId());
        holder.title_right_tv.setLayoutParams(params);

        String phone = info.phone;
        holder.contacts_layout.setVisibility(View.VISIBLE);
        holder.contacts_layout.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_NONE);

        // Both buttons carry the phone number as their plain tag, which onClick reads as a String.
        // The call button also carries the whole contact under tag_data, which CallUtils needs.
        holder.contacts_message.setTag(phone);
        holder.contacts_phone.setTag(phone);
        holder.contacts_phone.setTag(R.id.tag_data, info);

        holder.contacts_message.setOnClickListener(this);
        holder.contacts_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        String phone = (String) v.getTag();
        switch (v.getId()) {
            case R.id.item_contacts_message:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                intent.putExtra("sms_body", "");
                break;
            case R.id.item_contacts_phone:
                PlatformContactsInfo info = (PlatformContactsInfo) v.getTag(R.id.tag_data);
                // The new CallUtils is stored in MainApplication.cur_call before the call starts.
                // The context must be an AbsBaseActivity, or the cast throws.
                CallUtils call = new CallUtils();
                MainApplication.cur_call = call;
                call.onCallClick((AbsBaseActivity) context, info);
                break;
        }
        // Only the message branch builds an intent. The call branch and any other id start nothing
        // here.
        if (intent != null)
            context.startActivity(intent);
    }

}
