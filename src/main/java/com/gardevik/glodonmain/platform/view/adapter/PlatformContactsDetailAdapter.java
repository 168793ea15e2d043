/*
 * Renders the rows of a contact detail screen from ItemInfo entries. Every row shows a title; a
 * row can also offer message and call buttons (phone) or a favourite switch (toggle). The adapter
 * itself is the click and switch listener for every row. It finds the row's data through view
 * tags: the phone number on the two buttons, the ItemInfo on the switch. Button clicks open the
 * SMS composer or the dialer. Switch changes write toggle_status back into the ItemInfo and call
 * add_favorite on the hosting activity. For that reason the context must be a
 * PlatformContactsDetailActivity.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.widget.SwitchButton;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.activity.PlatformContactsDetailActivity;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.util.ArrayList;

public class PlatformContactsDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, GlobalItemHolder> implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {


    public PlatformContactsDetailAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, viewGroup, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalItemHolder holder, int position, boolean isItem) {
        ItemInfo info = data.get(position);
        holder.setData(info);
        // Each bind first hides every optional part and clears styling, then re-enables only what
        // this row's flags ask for. This keeps a reused holder from keeping another row's
        // controls.
        holder.info_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.right_et.setVisibility(View.GONE);
        holder.left_iv.setVisibility(View.GONE);
        holder.right_iv.setVisibility(View.GONE);
        holder.contacts_layout.setVisibility(View.GONE);
        holder.switchButton.showIndicator(false);
        holder.item_layout.setBackgroundResource(R.color.transparent);
        holder.item_layout.setPadding(0, 0, 0, 0);
        holder.info_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The last row hides its divider with INVISIBLE, which keeps the divider's space. It also
        // gets the shadow card background and dp10 bottom padding to close the group. Other rows
        // get a visible divider and no padding.
        if (info.last) {
            holder.divider.setVisibility(View.INVISIBLE);
            holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
            holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.item_layout.setBackgroundResource(R.color.transparent);
            holder.item_layout.setPadding(0, 0, 0, 0);
        }
        holder.info_layout.setPadding(0, 0, 0, 0);
        // Phone rows indent the text by dp12 and show the contacts block centred vertically in the
        // row.
        if (info.phone) {
            holder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            String phone = info.value;
            holder.contacts_layout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.contacts_layout.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            holder.contacts_layout.setLayoutParams(params);
            // The number travels in the tags of both buttons, so onClick can read it back without
            // knowing the row position.
            holder.contacts_message.setTag(phone);
            holder.contacts_phone.setTag(phone);
            // With a null or empty number both listeners are removed, so the buttons stay visible
            // but do nothing.
            if (!TextUtils.isEmpty(phone)) {
                holder.contacts_message.setOnClickListener(this);
                holder.contacts_phone.setOnClickListener(this);
            } else {
                holder.contacts_message.setOnClickListener(null);
                holder.contacts_phone.setOnClickListener(null);
            }
        }
        if (info.toggle) {
            holder.switchButton.setVisibility(View.VISIBLE);
            // The listener is detached before setChecked, so restoring the stored state cannot
            // reach onCheckedChanged and call add_favorite. It is re-attached after the tag is
            // set.
            holder.switchButton.setOnCheckedChangeListener(null);
            holder.switchButton.setChecked(info.toggle_status);
            holder.switchButton.setTag(info);
            holder.switchButton.setOnCheckedChangeListener(this);
        } else {
            holder.switchButton.setVisibility(View.GONE);
        }

        // A color_res of 0 means no colour was given, and the title falls back to black.
        if (info.color_res != 0) {
            holder.title.setTextColor(context.getResources().getColor(info.color_res));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.title.setText(info.title);
    }

    @Override
    public void onClick(View view) {
        // The clicked view's id picks the intent. A message tap builds an ACTION_SENDTO "smsto:"
        // intent with an empty body. A phone tap builds an ACTION_DIAL "tel:" intent, for example
        // "tel:12345", which opens the dialer with the number filled in rather than placing the
        // call. Any other id leaves intent null, and nothing is started.
        Intent intent = null;
        String phone = (String) view.getTag();
        switch (view.getId()) {
            case R.id.item_contacts_message:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                intent.putExtra("sms_body", "");
                break;
            case R.id.item_contacts_phone:
                intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                break;
        }
        if (intent != null)
            context.startActivity(intent);
    }


    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Only switches bound through the toggle branch carry an ItemInfo tag. A null tag is
        // ignored. Otherwise the model is updated before the activity is told, so a later rebind
        // shows the new state.
        ItemInfo info = (ItemInfo) view.getTag();
        if (info != null) {
            info.toggle_status = isChecked;
            ((PlatformContactsDetailActivity) context).add_favorite(isChecked, info.id);
        }
    }
}
