/*
 * Shows a client's details as ItemInfo rows: type 1 is a label row, and types 2 and 3 are item
 * rows. How each row looks depends on client_type: 256 and 1024 go through displayMineClient, 512
 * through displayTempClient, and any other value binds nothing. The adapter is the click listener
 * for the SMS, dial and modify views and the switch listener for toggles. Phone numbers reach
 * onClick through view tags set at bind time, and isModify decides whether the security-phone row
 * shows a modify button and whether arrow rows show a hint. setClient_type must be called before
 * rows are bound, since its default 0 matches no branch.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.widget.SwitchButton;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.activity.ClientDetailActivity;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;

import java.util.ArrayList;

public class ClientDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {
    /**
     * Selects the binding style in onBindViewHolder: 256 or 1024 means displayMineClient, 512
     * means displayTempClient.
     */
    private int client_type;
    /**
     * When true, the modify button is hidden and arrow rows show the 请选择 hint in place of an empty
     * value.
     */
    private boolean isModify;
    /**
     * The setters only store the value; rows already on screen change only when they are bound
     * again.
     */
    public void setClient_type(int type){
        this.client_type = type;
    }

    public void setModify(boolean modify){
        isModify = modify;
    }
    public ClientDetailAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // viewType is ItemInfo.type: 1 gives a label row, 2 and 3 share the item layout, and
        // anything else returns null.
        switch (viewType) {
            case 1:
                return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener, itemLongClickListener);
            case 2:
            case 3:
                return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder1, int position, boolean isItem) {
        ItemInfo info = data.get(position);
        // There is no else branch, so a client_type other than these three leaves the holder as it
        // was.
        if(client_type == 256){
            displayMineClient(holder1, info);
        }else if(client_type == 512){
            displayTempClient(holder1,info);
        }else if(client_type == 1024){
            displayMineClient(holder1, info);
        }


    }

    @Override
    public int getAdapterItemViewType(int position) {
        try {
            // Any exception, such as a bad position or a null entry, is printed and the base
            // adapter's type is used.
            return data.get(position).type; //这里区分item的不同样式
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getAdapterItemViewType(position);
    }

    @Override
    public void onClick(View view) {

        Intent intent = null;
        // The message and phone buttons carry the phone number as a String tag, set when their row
        // was bound.
        String phone = (String) view.getTag();
        switch (view.getId()){
            case R.id.item_contacts_message:
                // A smsto: URI with an empty sms_body opens a messaging app addressed to the
                // number.
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                intent.putExtra("sms_body", "");
                break;
            case R.id.item_contacts_phone:
                // ACTION_DIAL only fills in the dialer with the tel: number; the user still places
                // the call.
                intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                break;
            case R.id.modify:
                // The modify action is handed to the hosting activity only when the context is a
                // ClientDetailActivity; otherwise the click does nothing.
                if(context instanceof ClientDetailActivity){
                    ((ClientDetailActivity)context).modifyPasswordPhone();
                }
                break;
        }
        // intent stays null for the modify view and unknown ids, so only the SMS and dial buttons
        // start an activity.
        if (intent != null) {
            context.startActivity(intent);
        }
    }
    /**
     * The temp-client switches are registered with this listener, but the adapter does nothing on
     * a toggle.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {

    }

    /**
     * Binds a row for client_type 512. Label rows show title and status. Item rows first reset
     * icons, switch and contacts to a plain state, then show the title left and the value right in
     * grey 14sp, adding a switch or SMS/dial buttons according to the item's flags.
     */
    private void displayTempClient(AbsBaseViewHolder holder1, ItemInfo info){
        if (holder1 instanceof ItemLabelHolder) {
            ItemLabelHolder holder = (ItemLabelHolder) holder1;
            holder.setData(info);
            holder.status.setVisibility(View.VISIBLE);
            holder.label.setText(info.title);
            holder.status.setText(TextUtils.isEmpty(info.status) ? "" : info.status);
        } else {
            GlobalItemHolder holder = (GlobalItemHolder) holder1;
            holder.setData(info);
            // Contacts, the switch indicator and title drawables are cleared on each bind, so the
            // flag checks below start from a plain row.
            holder.left_iv.setBackgroundResource(R.drawable.bg_circular);
            holder.contacts_layout.setVisibility(View.GONE);
            holder.switchButton.showIndicator(false);
            holder.title.setCompoundDrawablePadding(0);
            holder.title.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            holder.right_iv.setVisibility(View.GONE);
            holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            holder.item_layout.setPadding(0, 0, 0, 0);
            holder.info_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // right_et fills the width right of info_layout with an empty grey text, placed there
            // before info_layout's own rules are set.
            holder.right_et.setVisibility(View.VISIBLE);
            holder.right_et.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.right_et.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            holder.right_et.setTextSize(14);
            holder.right_et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            holder.right_et.setText("");
            ((RelativeLayout.LayoutParams) holder.right_et.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, holder.info_layout.getId());
            ((RelativeLayout.LayoutParams) holder.right_et.getLayoutParams()).setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            holder.right_et.setLayoutParams(holder.right_et.getLayoutParams());
            ((RelativeLayout.LayoutParams) holder.info_layout.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, holder.right_iv.getId());
            holder.info_layout.setLayoutParams(holder.info_layout.getLayoutParams());
            holder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            ((RelativeLayout.LayoutParams) holder.title_right_tv.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, holder.title.getId());
            ((RelativeLayout.LayoutParams) holder.title_right_tv.getLayoutParams()).setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            holder.title_right_tv.setLayoutParams(holder.title_right_tv.getLayoutParams());

            // The left icon is info.icon_res tinted white over a circle tinted info.color_res.
            DrawableTintUtils.setImageTintList(holder.left_iv, info.icon_res, R.color.white);
            DrawableTintUtils.setBackgroundTintList(holder.left_iv, info.color_res);

            if (info.last) {
                holder.divider.setVisibility(View.INVISIBLE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // The listener is removed before setChecked, so restoring the stored toggle_status
            // does not reach onCheckedChanged. The tag then carries the ItemInfo for the switch.
            if (info.toggle) {
                holder.switchButton.setOnCheckedChangeListener(null);
                holder.switchButton.setVisibility(View.VISIBLE);
                holder.switchButton.setChecked(info.toggle_status);
                holder.switchButton.setTag(info);
                holder.switchButton.setOnCheckedChangeListener(this);
            } else {
                holder.switchButton.setVisibility(View.GONE);
            }
            // Phone rows move info_layout left of the contact buttons, drop its right padding, and
            // tag both buttons with info.value so onClick can read the number.
            if (info.phone) {
                ((RelativeLayout.LayoutParams) holder.info_layout.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, holder.contacts_layout.getId());
                holder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
                holder.title_right_tv.setVisibility(View.VISIBLE);
                holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
                holder.title_right_tv.setTextSize(14);
                holder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                holder.title_right_tv.setText(info.value);
                String phone = info.value;
                holder.contacts_layout.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) holder.contacts_layout.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                holder.contacts_layout.setLayoutParams(holder.contacts_layout.getLayoutParams());
                holder.contacts_message.setTag(phone);
                holder.contacts_phone.setTag(phone);
                holder.contacts_message.setOnClickListener(this);
                holder.contacts_phone.setOnClickListener(this);
            }
            // These settings are applied to every item row, repeating the phone branch, so
            // title_right_tv always ends up visible with the value.
            holder.title_right_tv.setVisibility(View.VISIBLE);
            holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            holder.title_right_tv.setTextSize(14);
            holder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            holder.title_right_tv.setText(info.value);
            String title = info.title;
            // pad short titles with ideographic spaces so they line up
            for (int i = title.length() - 1; i < 3; i++) {
                // The loop adds 4 minus the title length in spaces when the title is under four
                // characters. For example, a 2-character title runs for i = 1 and 2 and gets two
                // spaces; titles of four or more characters are left unchanged.
                title += "　";
            }
            holder.title.setText(title);
        }

    }
    /**
     * Binds a row for client_type 256 or 1024. Label rows show only the title. Type 3 item rows
     * are shadowed rows with an icon, an arrow and a green count badge. Other item rows stack
     * title over value on grey, with optional arrow, contact buttons and a modify button.
     */
    private void displayMineClient(AbsBaseViewHolder holder1, ItemInfo info){
        if (holder1 instanceof ItemLabelHolder) {
            ItemLabelHolder holder = (ItemLabelHolder) holder1;
            holder.setData(info);
            holder.status.setVisibility(View.GONE);
            holder.label.setText(info.title);
            holder.status.setText("");
        } else {
            GlobalItemHolder holder = (GlobalItemHolder) holder1;
            holder.setData(info);
            holder.left_iv.setBackgroundResource(R.drawable.bg_circular);
            // Type 3 rows use info_layout between the two icons and turn right_et into a circular
            // green badge.
            if (info.type == 3) {
                holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                holder.item_layout.setPadding(0, 0, 0, (int) context.getResources().getDimension(R.dimen.dp10));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.info_layout.getLayoutParams();
                layoutParams.addRule(RelativeLayout.RIGHT_OF, holder.left_iv.getId());
                layoutParams.addRule(RelativeLayout.LEFT_OF, holder.right_iv.getId());
                holder.info_layout.setLayoutParams(layoutParams);
                holder.subtitle_layout.setVisibility(View.GONE);
                holder.divider.setVisibility(View.INVISIBLE);
                holder.right_et.setVisibility(View.VISIBLE);
                holder.right_et.setBackgroundResource(R.drawable.bg_circular);
                // The badge is made unfocusable so right_et only displays the count and cannot be
                // edited.
                holder.right_et.setFocusable(false);
                holder.right_et.setFocusableInTouchMode(false);
                DrawableTintUtils.setBackgroundTintList(holder.right_et, R.color.color_7FDB65);
                DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_right_arrows, R.color.color_999999);
                if (info.arrow) {
                    holder.right_iv.setVisibility(View.VISIBLE);
                } else {
                    holder.right_iv.setVisibility(View.INVISIBLE);
                }
                DrawableTintUtils.setImageTintList(holder.left_iv, info.icon_res, R.color.white);
                DrawableTintUtils.setBackgroundTintList(holder.left_iv, info.color_res);
                holder.title.setText(info.title);
                // The value must parse as an int to show. For example, "5" shows 5 and "007" shows
                // 7, while "-1" is hidden, and a non-number is hidden through the catch. INVISIBLE
                // keeps the badge's space in the row.
                try {
                    int num = Integer.parseInt(info.value);
                    if (num < 0) {
                        holder.right_et.setVisibility(View.INVISIBLE);
                    } else {
                        holder.right_et.setVisibility(View.VISIBLE);
                    }
                    holder.right_et.setText(num + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.right_et.setVisibility(View.INVISIBLE);
                }
            } else {
                // The modify view exists in content_layout only if an earlier bind added it to
                // this holder. It is hidden unless this row is the security-phone row and the
                // adapter is not in modify mode.
                AppCompatTextView modify = holder.content_layout.findViewById(R.id.modify);
                if(modify != null && (!info.title.equalsIgnoreCase("密保手机号") || isModify)){
                    modify.setVisibility(View.GONE);
                }
                // Field rows get a grey background, with info_layout aligned to both edges of the
                // divider.
                holder.item_layout.setBackgroundResource(R.color.color_F0F0F0);
                holder.item_layout.setPadding(0, 0, 0, 0);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.info_layout.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, holder.divider.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, holder.divider.getId());
                holder.info_layout.setLayoutParams(layoutParams);
                // Icons and contacts are hidden first and turned back on below only when the
                // item's flags ask for them.
                holder.left_iv.setVisibility(View.GONE);
                holder.right_iv.setVisibility(View.GONE);
                holder.contacts_layout.setVisibility(View.GONE);
                holder.subtitle_layout.setVisibility(View.VISIBLE);
                holder.subtitle_tv.setVisibility(View.VISIBLE);
                holder.subtitle_tv.setSingleLine(false);
                holder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                if (info.last) {
                    holder.divider.setVisibility(View.INVISIBLE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
                if (info.arrow) {
                    holder.right_iv.setVisibility(View.VISIBLE);
                    DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_right_arrows, R.color.color_9A9A9A);
                } else {
                    holder.right_iv.setVisibility(View.GONE);
                }
                holder.title.setText(info.title);
                holder.subtitle_tv.setText(info.value);
                // The 请选择 hint shows only on arrow rows in modify mode, which matters when the
                // value is empty.
                if(isModify && info.arrow){
                    holder.subtitle_tv.setHint("请选择");
                } else {
                    holder.subtitle_tv.setHint("");
                }
                // Only the row titled 手机 with a non-empty value gets the SMS and dial buttons,
                // with the number passed through their tags.
                if ("手机".equals(info.title)&&!TextUtils.isEmpty(info.value)) {
                    String phone = info.value;
                    holder.contacts_layout.setVisibility(View.VISIBLE);

                    holder.contacts_layout.setVisibility(View.VISIBLE);
                    ((RelativeLayout.LayoutParams) holder.contacts_layout.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    holder.contacts_layout.setLayoutParams(holder.contacts_layout.getLayoutParams());
                    holder.contacts_message.setTag(phone);
                    holder.contacts_phone.setTag(phone);
                    holder.contacts_message.setOnClickListener(this);
                    holder.contacts_phone.setOnClickListener(this);
                }
                // An existing modify view is shown again. Otherwise one is built once and given
                // the id R.id.modify, so the lookup at the top finds it on later binds. Its click
                // goes to onClick, which calls modifyPasswordPhone.
                if("密保手机号".equalsIgnoreCase(info.title) && !isModify && modify != null){
                    modify.setVisibility(View.VISIBLE);
                } else if("密保手机号".equalsIgnoreCase(info.title) && !isModify){
                    AppCompatTextView textView = new AppCompatTextView(context);
                    textView.setText(R.string.modify);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.bg_round_rect_color_primary_selector);
                    textView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp10),context.getResources().getDimensionPixelSize(R.dimen.dp5),context.getResources().getDimensionPixelSize(R.dimen.dp10),context.getResources().getDimensionPixelSize(R.dimen.dp5));
                    // The button is pinned to the right edge, centred vertically, with a dp16
                    // right margin.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.setMargins(0,0,context.getResources().getDimensionPixelSize(R.dimen.dp16), 0);
                    holder.content_layout.addView(textView, params);
                    textView.setId(R.id.modify);
                    textView.setOnClickListener(this);
                }
            }
        }
    }

}
