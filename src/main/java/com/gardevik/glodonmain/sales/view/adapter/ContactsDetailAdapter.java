/*
 * Renders a contact's detail fields as a list of label rows (type 1), single-line field rows (type
 * 2) and multi-line field rows (type 3), chosen by each ItemInfo's type. The isEdit flag switches
 * field rows between read-only text and edit mode, where values become editable fields or arrow
 * rows and major fields gain an asterisk. In read-only mode, phone rows show message and dial
 * buttons whose clicks come back to onClick. These open the SMS or dialer screen using the number
 * stored in the button's tag.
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

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;

public class ContactsDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> implements View.OnClickListener{

    /**
     * Read only inside onBindViewHolder, so after setEdit the rows must be bound again for the new
     * mode to show.
     */
    private boolean isEdit;

    public ContactsDetailAdapter(Context context,
                                  ArrayList<ItemInfo> data,
                                  AbsBaseViewHolder.OnItemClickListener itemClickListener,
                                  AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean more_item) {
        // Types 2 and 3 share GlobalItemHolder and are told apart again in onBindViewHolder; any
        // other type makes this method return null.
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
    public void onBindViewHolder(AbsBaseViewHolder holder, final int position, boolean more_item) {
        ItemInfo info = data.get(position);

        holder.setData(info);
        if (holder instanceof ItemLabelHolder) {
            ItemLabelHolder label_holder = (ItemLabelHolder) holder;
            // TextUtils.isEmpty treats both null and "" as empty, so a missing status shows as a
            // blank but still visible status view.
            label_holder.status.setVisibility(View.VISIBLE);
            label_holder.label.setText(info.title);
            label_holder.status.setText(TextUtils.isEmpty(info.status) ? "" : info.status);
        } else if (holder instanceof GlobalItemHolder) {
            GlobalItemHolder item_holder = (GlobalItemHolder) holder;
            // A holder may be bound again for a different row, so this branch first resets icon,
            // arrow, editor, text style and layout rules to a base state before the mode-specific
            // steps below change them.
            if (info.type == 2) {
                item_holder.left_iv.setVisibility(View.VISIBLE);
                item_holder.left_iv.setBackgroundResource(R.drawable.bg_circular);
                item_holder.contacts_layout.setVisibility(View.GONE);
                item_holder.switchButton.showIndicator(false);
                item_holder.title.setCompoundDrawablePadding(0);
                item_holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                item_holder.right_iv.setVisibility(View.GONE);
                item_holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                item_holder.item_layout.setPadding(0, 0, 0, 0);
                item_holder.info_layout.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                // right_et starts hidden here; only the edit-mode branch for rows without an arrow
                // makes it visible again.
                item_holder.right_et.setVisibility(View.GONE);
                item_holder.right_et.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                item_holder.right_et.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
                item_holder.right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
                item_holder.right_et.setTextSize(14.0f);
                item_holder.right_et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                ListEditTextWatcher.attach(item_holder.right_et, new ListEditTextWatcher(holder));
                item_holder.title_right_tv.setVisibility(View.VISIBLE);
                item_holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
                item_holder.title_right_tv.setTextSize(14.0f);
                item_holder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                // The same local is reused for three views' params: right_et sits right of
                // info_layout with dp12 margins on both sides.
                RelativeLayout.LayoutParams right_et_params = (RelativeLayout.LayoutParams) (item_holder.right_et.getLayoutParams());
                right_et_params.addRule(RelativeLayout.RIGHT_OF, item_holder.info_layout.getId());
                right_et_params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
                item_holder.right_et.setLayoutParams(right_et_params);

                // info_layout sits left of right_iv; the read-only phone branch later calls
                // addRule with the same verb, which replaces this with left of contacts_layout.
                right_et_params = (RelativeLayout.LayoutParams) (item_holder.info_layout.getLayoutParams());
                right_et_params.addRule(RelativeLayout.LEFT_OF, item_holder.right_iv.getId());
                item_holder.info_layout.setLayoutParams(right_et_params);
                item_holder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);

                right_et_params = (RelativeLayout.LayoutParams) (item_holder.title_right_tv.getLayoutParams());
                right_et_params.addRule(RelativeLayout.RIGHT_OF, item_holder.title.getId());
                right_et_params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
                item_holder.title_right_tv.setLayoutParams(right_et_params);

                // The arrow is tinted on every bind even when the mode logic below hides it, so it
                // is ready whenever it turns visible.
                DrawableTintUtils.setImageTintList(item_holder.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);

                // The left icon needs both resources set: with icon_res set but color_res 0 it is
                // hidden, since there would be no background tint.
                if (info.icon_res == 0 || info.color_res == 0) {
                    item_holder.left_iv.setVisibility(View.GONE);
                } else {
                    DrawableTintUtils.setImageTintList(item_holder.left_iv, info.icon_res, R.color.white);
                    DrawableTintUtils.setBackgroundTintList(item_holder.left_iv, info.color_res);
                }


                // The last row drops its divider and takes the shadow background with dp10 bottom
                // padding. This padding replaces the zero padding set at the start of the branch.
                if (info.last) {
                    item_holder.divider.setVisibility(View.GONE);
                    item_holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                    item_holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
                } else {
                    item_holder.divider.setVisibility(View.VISIBLE);
                    item_holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                    item_holder.item_layout.setPadding(0, 0, 0, 0);
                }

                // Read-only mode shows the value as plain text and hides both the arrow and the
                // editor, whatever arrow says.
                if (!isEdit) {
                    item_holder.right_et.setVisibility(View.GONE);
                    item_holder.right_iv.setVisibility(View.GONE);
                    item_holder.title_right_tv.setVisibility(View.VISIBLE);
                    item_holder.title_right_tv.setText(info.value);
                } else {
                    // Arrow rows keep the value in the text view with its hint and show the
                    // chevron. Other rows swap in the editable right_et, filled with the same hint
                    // and value.
                    if (info.arrow) {
                        item_holder.right_iv.setVisibility(View.VISIBLE);
                        item_holder.right_et.setVisibility(View.GONE);

                        item_holder.title_right_tv.setVisibility(View.VISIBLE);
                        item_holder.title_right_tv.setText(info.value);
                        item_holder.title_right_tv.setHint(info.hint);

                    } else {
                        item_holder.right_iv.setVisibility(View.GONE);
                        item_holder.title_right_tv.setVisibility(View.GONE);

                        item_holder.right_et.setVisibility(View.VISIBLE);
                        item_holder.right_et.setHint(info.hint);
                        item_holder.right_et.setText(info.value);
                    }
                }

                if (isEdit) {
                    // Major fields get an asterisk drawn at the end of the title with dp10
                    // padding; other fields have it cleared so a recycled holder loses it.
                    if (info.major) {
                        item_holder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                        item_holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                        item_holder.title.setGravity(Gravity.CENTER_VERTICAL);
                    } else {
                        item_holder.title.setCompoundDrawablePadding(0);
                        item_holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else {
                    // Phone rows in read-only mode narrow info_layout's right padding to 0 and put
                    // the contacts buttons on its right.
                    if (info.phone) {
                        right_et_params = (RelativeLayout.LayoutParams) (item_holder.info_layout.getLayoutParams());
                        right_et_params.addRule(RelativeLayout.LEFT_OF, item_holder.contacts_layout.getId());
                        item_holder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);

                        item_holder.title_right_tv.setVisibility(View.VISIBLE);
                        item_holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
                        item_holder.title_right_tv.setTextSize(14.0f);
                        item_holder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        item_holder.title_right_tv.setText(info.value);

                        item_holder.right_et.setVisibility(View.GONE);

                        // Both buttons carry the raw value as their tag, and onClick reads it back
                        // as the number. The adapter itself is the click listener.
                        String contact = info.value;
                        item_holder.contacts_layout.setVisibility(View.VISIBLE);
                        right_et_params = (RelativeLayout.LayoutParams) (item_holder.contacts_layout.getLayoutParams());
                        right_et_params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        item_holder.contacts_layout.setLayoutParams(right_et_params);
                        item_holder.contacts_message.setTag(contact);
                        item_holder.contacts_phone.setTag(contact);
                        item_holder.contacts_message.setOnClickListener(this);
                        item_holder.contacts_phone.setOnClickListener(this);
                    }
                }
                // Titles shorter than four characters get one full-width space (U+3000) appended;
                // for example, a three-character title becomes four characters, while a
                // four-character one is left unchanged.
                String title = info.title;
                if (title.length() < 4) {
                    title = title + "\u3000";
                }
                item_holder.title.setText(title);
            } else if (info.type == 3) {
                item_holder.item_layout.setBackgroundResource(R.color.color_F0F0F0);
                item_holder.item_layout.setPadding(0, 0, 0, 0);
                item_holder.left_iv.setVisibility(View.GONE);
                item_holder.right_iv.setVisibility(View.GONE);
                item_holder.contacts_layout.setVisibility(View.GONE);
                item_holder.subtitle_layout.setVisibility(View.VISIBLE);
                item_holder.subtitle_tv.setVisibility(View.VISIBLE);
                // Turning off single-line mode lets a long value wrap over several lines.
                item_holder.subtitle_tv.setSingleLine(false);
                item_holder.subtitle_et.setVisibility(View.GONE);
                item_holder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                item_holder.title.setCompoundDrawablePadding(0);
                item_holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                DrawableTintUtils.setImageTintList(item_holder.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);

                if (isEdit) {
                    if (info.arrow) {
                        item_holder.right_iv.setVisibility(View.VISIBLE);
                        item_holder.subtitle_tv.setVisibility(View.VISIBLE);
                        item_holder.subtitle_et.setVisibility(View.GONE);
                    } else {
                        // Rows without an arrow replace the subtitle text with an editor, and only
                        // these rows get the edit watcher.
                        item_holder.right_iv.setVisibility(View.GONE);
                        item_holder.subtitle_tv.setVisibility(View.GONE);
                        item_holder.subtitle_et.setVisibility(View.VISIBLE);
                        item_holder.subtitle_et.setHint(info.hint);
                        item_holder.subtitle_et.setText(info.value);
                        ListEditTextWatcher.attach(item_holder.subtitle_et, new ListEditTextWatcher(holder));
                    }
                    if (info.major) {
                        item_holder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                        item_holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                        item_holder.title.setGravity(Gravity.CENTER_VERTICAL);
                    } else {
                        item_holder.title.setCompoundDrawablePadding(0);
                        item_holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }

                // This runs after the grey background was set above, so it replaces it: the last
                // row gets the shadow background, and every other row gets the white selector.
                if (info.last) {
                    item_holder.divider.setVisibility(View.GONE);
                    item_holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                    item_holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
                } else {
                    item_holder.divider.setVisibility(View.VISIBLE);
                    item_holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                    item_holder.item_layout.setPadding(0, 0, 0, 0);
                }

                item_holder.title.setText(info.title);
                // The value is set on subtitle_tv in every mode, even when the editor is the
                // visible view.
                item_holder.subtitle_tv.setText(info.value);
            }
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The row's own type is the view type, so data must only hold types 1, 2 or 3 to get a
        // holder.
        return data.get(position).type;
    }

    @Override
    public void onClick(View view) {
        // The tag is the phone row's value set during binding, and the cast assumes it is a
        // String.
        String contacts_phone = (String) view.getTag();

        Intent intent = null;
        switch (view.getId()) {
            case R.id.item_contacts_message:
                //发短信
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contacts_phone));
                // An empty sms_body opens the message screen with no prefilled text.
                intent.putExtra("sms_body", "");
                break;
            case R.id.item_contacts_phone:
                //打电话
                intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Uri data = Uri.parse("tel:" + contacts_phone);
                intent.setData(data);
                break;
        }
        // Clicks from any other view id leave the intent null, and nothing is started.
        if (null != intent) {
            context.startActivity(intent);
        }
    }
}
