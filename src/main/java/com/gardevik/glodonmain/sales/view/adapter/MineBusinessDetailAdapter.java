/*
 * Renders a detail or create form from a flat list of ItemInfo rows, where each row's type field
 * also serves as its view type. Type 1 becomes a label header, types 2, 3 and 7 become form rows
 * in a GlobalItemHolder, and type 4 becomes a group holding one such form row plus a lighter child
 * row for each entry of child_list. The isCreate flag, set through setCreate, decides how form
 * rows bind: as editable fields with a ListEditTextWatcher attached, or read-only with SMS and
 * dial buttons on phone rows. The adapter itself listens to those buttons and to the toggle
 * switches. A toggle writes its state into its ItemInfo and rebinds the whole list.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.widget.SwitchButton;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalBaseItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;

public class MineBusinessDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {
    /**
     * Read on every bind of a form row. Changing it through setCreate does not refresh the list by
     * itself, so rows already on screen keep their old mode until they are bound again.
     */
    private boolean isCreate;

    public void setCreate(boolean create) {
        isCreate = create;
    }

    public MineBusinessDetailAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Types 2, 3 and 7 share one layout and differ only in how onBindViewHolder fills it.
        switch (viewType) {
            case 1:
                return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener, itemLongClickListener);
            case 4:
                return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout, parent, false), itemClickListener, itemLongClickListener);
            case 2:
            case 3:
            case 7:
                return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        ItemInfo info = data.get(position);
        holder.setData(info);
        // Label rows hide the status view and show only the title.
        if (holder instanceof ItemLabelHolder) {
            ItemLabelHolder labelHolder = (ItemLabelHolder) holder;
            labelHolder.status.setVisibility(View.INVISIBLE);
            labelHolder.label.setText(info.title);
        } else if (holder instanceof GlobalItemHolder) {
            // One holder can be reused for rows of type 2, 3 or 7. Everything the branches below
            // may change is therefore first put back to a common baseline before this row's own
            // settings are applied.
            GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
            itemHolder.left_iv.setBackgroundResource(R.drawable.bg_circular);
            itemHolder.contacts_layout.setVisibility(View.GONE);
            itemHolder.switchButton.showIndicator(false);
            itemHolder.title.setSingleLine(false);
            itemHolder.title.setCompoundDrawablePadding(0);
            itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            itemHolder.item_layout.setPadding(0, 0, 0, 0);
            // The next two lines reset info_layout to wrap content and, through anchor 0, clear
            // its LEFT_OF rule. This undoes the rule the phone branch adds, so a reused holder is
            // not left squeezed to the left of the contact buttons.
            itemHolder.info_layout.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            ((RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, 0);
            itemHolder.info_layout.setPadding(0, 0, 0, 0);
            itemHolder.right_et.setVisibility(View.GONE);
            itemHolder.right_et.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            itemHolder.right_et.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            itemHolder.right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            itemHolder.right_et.setTextSize(14);
            itemHolder.right_et.setInputType(InputType.TYPE_CLASS_TEXT);
            itemHolder.right_et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            itemHolder.title_right_tv.setVisibility(View.VISIBLE);
            itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            itemHolder.title_right_tv.setTextSize(14);
            itemHolder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            itemHolder.title_right_tv.setText(info.value);
            itemHolder.title_right_tv.setHint("");
            itemHolder.right_iv.setVisibility(View.GONE);
            itemHolder.subtitle_layout.setVisibility(View.GONE);
            // right_iv is tinted here while it is still hidden; only rows with arrow set show it
            // later.
            DrawableTintUtils.setImageTintList(itemHolder.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);
            // right_et is placed to the right of info_layout with dp12 margins on both sides.
            // title_right_tv is placed to the right of the title with a dp12 gap.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.right_et.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.info_layout.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12),
                    0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            itemHolder.right_et.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) itemHolder.title_right_tv.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.title.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            itemHolder.title_right_tv.setLayoutParams(params);
            // Type 3 shows a left icon: icon_res tinted white over the bg_circular background,
            // which is tinted with color_res. Type 7 instead shows value as multi-line text under
            // the title.
            if (info.type == 3) {
                itemHolder.left_iv.setVisibility(View.VISIBLE);
                DrawableTintUtils.setImageTintList(itemHolder.left_iv, info.icon_res, R.color.white);
                DrawableTintUtils.setBackgroundTintList(itemHolder.left_iv, info.color_res);
            } else {
                itemHolder.left_iv.setVisibility(View.GONE);
                if (info.type == 7) {
                    itemHolder.subtitle_layout.setVisibility(View.VISIBLE);
                    itemHolder.subtitle_et.setVisibility(View.GONE);
                    itemHolder.subtitle_tv.setVisibility(View.VISIBLE);
                    itemHolder.subtitle_tv.setSingleLine(false);
                    itemHolder.subtitle_tv.setText(info.value);
                }
            }
            if (info.toggle) {
                itemHolder.switchButton.setVisibility(View.VISIBLE);
                // The listener is removed before setChecked, so restoring the saved state does not
                // call onCheckedChanged. That call would notify the adapter and loop back into
                // binding.
                itemHolder.switchButton.setOnCheckedChangeListener(null);
                itemHolder.switchButton.showIndicator(false);
                itemHolder.switchButton.setChecked(info.toggle_status);
                // The tag lets the shared onCheckedChanged find which ItemInfo to update.
                itemHolder.switchButton.setTag(info);
                itemHolder.switchButton.setOnCheckedChangeListener(this);
            } else {
                itemHolder.switchButton.setVisibility(View.GONE);
            }
            if (isCreate) {
                // Each bind first passes null for both edit fields. It then attaches one new
                // watcher, built on this holder, to the field this row actually edits.
                ListEditTextWatcher.attach(itemHolder.right_et, null);
                ListEditTextWatcher.attach(itemHolder.subtitle_et, null);
                // Only this row accepts digits alone. Its watcher reports changes to info.object,
                // which must be a ListEditTextChange or the cast fails.
                if (info.title.equals("收益")) {
                    itemHolder.right_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                    ListEditTextWatcher textWatcher = new ListEditTextWatcher(holder);
                    textWatcher.setListEditTextChange((ListEditTextWatcher.ListEditTextChange) info.object);
                    ListEditTextWatcher.attach(itemHolder.right_et, textWatcher);
                } else if (info.type == 7) {
                    ListEditTextWatcher.attach(itemHolder.subtitle_et, new ListEditTextWatcher(holder));
                } else {
                    ListEditTextWatcher.attach(itemHolder.right_et, new ListEditTextWatcher(holder));
                }
                // Rows with major set draw ic_asterisk to the right of the title, dp10 away from
                // the text.
                if (info.major) {
                    itemHolder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                    itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                    itemHolder.title.setGravity(Gravity.CENTER_VERTICAL);
                }
                // Rows with arrow are not typed into. The edit field is hidden, the chevron is
                // shown, and the hint appears in the read-only text view.
                if (info.arrow) {
                    itemHolder.right_iv.setVisibility(View.VISIBLE);
                    itemHolder.right_et.setVisibility(View.GONE);
                    itemHolder.title_right_tv.setHint(info.hint);
                } else {
                    // Editable rows other than type 3 get an input field. Type 7 uses the
                    // multi-line subtitle_et under the title, and other types use the single-line
                    // right_et in place of the text view. Every other row shows its hint
                    // read-only.
                    if (info.type != 3 && info.editable) {
                        if (info.type == 7) {
                            itemHolder.right_et.setVisibility(View.GONE);
                            itemHolder.title_right_tv.setVisibility(View.GONE);
                            itemHolder.subtitle_layout.setVisibility(View.VISIBLE);
                            itemHolder.subtitle_tv.setVisibility(View.GONE);
                            itemHolder.subtitle_et.setVisibility(View.VISIBLE);
                            itemHolder.subtitle_et.setSingleLine(false);
                            itemHolder.subtitle_et.setHint(info.hint);
                            itemHolder.subtitle_et.setText(info.value);
                        } else {
                            itemHolder.title_right_tv.setVisibility(View.GONE);
                            itemHolder.right_et.setVisibility(View.VISIBLE);
                            itemHolder.right_et.setHint(info.hint);
                            itemHolder.right_et.setText(info.value);
                        }
                    } else {
                        itemHolder.right_et.setVisibility(View.GONE);
                        itemHolder.title_right_tv.setHint(info.hint);
                    }
                }
            } else {
                // In read-only mode a phone row makes room for the contact buttons by anchoring
                // info_layout to the left of contacts_layout. Both buttons are tagged with the
                // number held in value, for use in onClick.
                if (info.phone) {
                    params = (RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams();
                    params.addRule(RelativeLayout.LEFT_OF, itemHolder.contacts_layout.getId());
                    itemHolder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
                    itemHolder.title_right_tv.setVisibility(View.VISIBLE);
                    itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
                    itemHolder.title_right_tv.setTextSize(14);
                    itemHolder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    itemHolder.title_right_tv.setText(info.value);
                    String phone = info.value;
                    itemHolder.contacts_layout.setVisibility(View.VISIBLE);
                    params = (RelativeLayout.LayoutParams) itemHolder.contacts_layout.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    itemHolder.contacts_layout.setLayoutParams(params);
                    itemHolder.contacts_message.setTag(phone);
                    itemHolder.contacts_phone.setTag(phone);
                    itemHolder.contacts_message.setOnClickListener(this);
                    itemHolder.contacts_phone.setOnClickListener(this);
                }
            }
            // The last row of a section drops its divider and uses a shadowed background with dp10
            // of bottom padding. Other rows are reset to the plain look.
            if (info.last) {
                itemHolder.divider.setVisibility(View.GONE);
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                itemHolder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
            } else {
                itemHolder.divider.setVisibility(View.VISIBLE);
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                itemHolder.item_layout.setPadding(0, 0, 0, 0);
            }
            // pad short titles with ideographic spaces so they line up
            String title = info.title;
            // The loop runs 4 minus the title length times. A two-character title gets two spaces
            // and reaches four characters, while titles of four or more characters are left
            // unchanged.
            for (int i = title.length() - 1; i < 3; i++) {
                title += "　";
            }
            itemHolder.title.setText(title);
        } else {
            // Type 4 rows are rebuilt on each bind. Old children are cleared, then the parent row
            // and each child get newly inflated GlobalItemHolder views that the adapter does not
            // recycle.
            GlobalBaseItemHolder listitemHolder = (GlobalBaseItemHolder) holder;
            listitemHolder.content_layout.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            AbsBaseViewHolder viewHolder = new GlobalItemHolder(inflater.inflate(R.layout.item_layout, listitemHolder.content_layout, false), itemClickListener, itemLongClickListener);
            // The recursive call binds the group's own ItemInfo through the form-row branch above,
            // because the new holder is a GlobalItemHolder. It runs under the current isCreate
            // value.
            onBindViewHolder(viewHolder, position, true);
            listitemHolder.content_layout.addView(viewHolder.itemView, params);
            // child_list must be non-null; an empty list leaves only the parent row.
            ArrayList<ItemInfo> items = info.child_list;
            for (int i = 0; i < items.size(); i++) {
                ItemInfo item = items.get(i);
                viewHolder = new GlobalItemHolder(inflater.inflate(R.layout.item_layout, listitemHolder.content_layout, false), itemClickListener, itemLongClickListener);
                onBindChildViewHolder(viewHolder, item, i);
                listitemHolder.content_layout.addView(viewHolder.itemView, params);
            }
        }
    }

    /**
     * Child rows get a compact plain style: no icons, a 13sp grey multi-line title with dp12 side
     * padding, a dp30 minimum height and a divider below.
     */
    private void onBindChildViewHolder(AbsBaseViewHolder holder, ItemInfo info, int position) {
        GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
        itemHolder.setData(info);
        itemHolder.left_iv.setVisibility(View.GONE);
        itemHolder.right_iv.setVisibility(View.GONE);
        itemHolder.divider.setVisibility(View.VISIBLE);
        itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
        itemHolder.item_layout.setPadding(0, 0, 0, 0);
        itemHolder.content_layout.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.dp30));
        itemHolder.title.setTextSize(13);
        itemHolder.title.setSingleLine(false);
        itemHolder.title.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
        itemHolder.title.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        itemHolder.title.setText(info.title);
    }

    /**
     * A row's type is used directly as its view type. If reading it throws, for example on a bad
     * position, the base class's type is used instead.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        try {
            return data.get(position).type;
        } catch (Exception e) {
            e.printStackTrace();
            return super.getAdapterItemViewType(position);
        }
    }

    /**
     * Only the two contact buttons register this listener, and both carry the phone number as a
     * String tag.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        String phone = (String) v.getTag();
        switch (v.getId()) {
            case R.id.item_contacts_message:
                // smsto opens a messaging app addressed to the number with an empty body; a tag of
                // 12345 gives smsto:12345.
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                intent.putExtra("sms_body", "");
                break;
            case R.id.item_contacts_phone:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                break;
            default:
                break;
        }
        if (intent != null)
            context.startActivity(intent);
    }

    /**
     * Stores the new state on the ItemInfo found in the tag, then rebinds all rows. The bind
     * clears this listener before calling setChecked, so the rebind does not call back here.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        ItemInfo info = (ItemInfo) view.getTag();
        info.toggle_status = isChecked;
        notifyDataSetChanged();
    }
}
