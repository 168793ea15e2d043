/*
 * Binds a list of ItemInfo rows into label rows and form rows for a client edit screen, with one
 * of two layouts chosen by client_type. getAdapterItemViewType takes each row's own type;
 * onCreateViewHolder turns type 1 into an ItemLabelHolder and types 2 and 3 into a
 * GlobalItemHolder. onBindViewHolder then sends each row to displayMineClient or
 * displayTempClient, so setClient_type must be called before rows are bound. Holders are reused,
 * so each bind resets visibility, backgrounds, drawables and text instead of relying on the
 * inflated defaults. Switch changes are written back into the row's ItemInfo through
 * onCheckedChanged, and onClick turns contact buttons into dialer or SMS intents.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.widget.SwitchButton;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;

public class ClientEditAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {

    private InputMethodManager imm;
    /**
     * Starts at 0, which matches neither 256 nor 512, so rows are left as inflated until
     * setClient_type is called.
     */
    private int client_type; //客户类型

    public ClientEditAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean pre) {
        // viewType comes from getAdapterItemViewType, which is the row's type field. Types 2 and 3
        // share one layout and differ only in displayMineClient; any other type gets null here.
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
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean pre) {
        ItemInfo data = this.data.get(position);
        // Only the values 256 and 512 select a layout; for any other client_type the holder keeps
        // whatever a previous bind left in it.
        if (client_type == 256) {
            displayMineClient(holder, data);
        } else if (client_type == 512) {
            displayTempClient(holder, data);
        }
    }

    /**
     * Label holders show the title and status text. Form rows first get a fixed layout, then the
     * right side is chosen from arrow and editable, an asterisk from major, and a switch from
     * toggle.
     */
    private void displayTempClient(AbsBaseViewHolder holder, ItemInfo data) {
        if (holder instanceof ItemLabelHolder) {
            ItemLabelHolder labelHolder = (ItemLabelHolder) holder;
            labelHolder.setData(data);
            //正常
            labelHolder.status.setVisibility(View.VISIBLE);
            labelHolder.label.setText(data.title);
            // TextUtils.isEmpty is true for both null and "", so a missing status shows as blank
            // text.
            labelHolder.status.setText(TextUtils.isEmpty(data.status) ? "" : data.status);
        } else {
            GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
            itemHolder.setData(data);
            //背景
            itemHolder.left_iv.setBackgroundResource(R.drawable.bg_circular);
            //开关，联系人
            itemHolder.switchButton.setVisibility(View.GONE);
            // The switch is hidden on every bind and shown again further down only when
            // data.toggle is set, so a reused holder never keeps a switch from an earlier row.
            itemHolder.switchButton.showIndicator(false);
            itemHolder.contacts_layout.setVisibility(View.GONE);
            //编辑框
            itemHolder.info_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemHolder.right_et.setVisibility(View.GONE);
            itemHolder.right_et.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemHolder.right_et.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemHolder.right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            itemHolder.right_et.setTextSize(14f);
            itemHolder.right_et.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            // A new ListEditTextWatcher tied to this holder is attached on each bind, before
            // right_et receives the row's hint and value further down.
            ListEditTextWatcher.attach(itemHolder.right_et, new ListEditTextWatcher(holder));
            //右侧图片
            DrawableTintUtils.setImageTintList(itemHolder.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);
            //调整右侧右内容位置
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.right_et.getLayoutParams();
            // right_et sits to the right of info_layout with 12dp margins on both sides, while
            // info_layout is kept left of the arrow icon.
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.info_layout.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            itemHolder.right_et.setLayoutParams(params);
            //调整右侧左内容位置
            params = (RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, itemHolder.right_iv.getId());
            itemHolder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            itemHolder.info_layout.setLayoutParams(params);
            //调整右侧右内容位置
            params = (RelativeLayout.LayoutParams) itemHolder.title_right_tv.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.title.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            itemHolder.title_right_tv.setLayoutParams(params);
            //背景和分割线
            if (data.last) {
                itemHolder.divider.setVisibility(View.GONE);
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                itemHolder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
            } else {
                itemHolder.divider.setVisibility(View.VISIBLE);
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                itemHolder.item_layout.setPadding(0, 0, 0, 0);
            }
            // There are three cases. With arrow, the value goes in title_right_tv next to the
            // arrow and the edit box is hidden. With editable, the edit box shows the hint and
            // value. Otherwise the value is shown as read-only text, and only in this case does it
            // get 12dp of right padding.
            if (data.arrow) {
                itemHolder.right_iv.setVisibility(View.VISIBLE);
                itemHolder.right_et.setVisibility(View.GONE);
                itemHolder.title_right_tv.setVisibility(View.VISIBLE);
                itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
                itemHolder.title_right_tv.setTextSize(14f);
                itemHolder.title_right_tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                itemHolder.title_right_tv.setText(data.value);
            } else {
                itemHolder.right_iv.setVisibility(View.GONE);
                if (data.editable) {
                    itemHolder.title_right_tv.setVisibility(View.GONE);
                    itemHolder.right_et.setVisibility(View.VISIBLE);
                    itemHolder.right_et.setHint(data.hint);
                    itemHolder.right_et.setText(data.value);
                } else {
                    itemHolder.right_et.setVisibility(View.GONE);
                    itemHolder.title_right_tv.setVisibility(View.VISIBLE);
                    itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
                    itemHolder.title_right_tv.setTextSize(14f);
                    itemHolder.title_right_tv.setPadding(0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
                    itemHolder.title_right_tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    itemHolder.title_right_tv.setText(data.value);
                }
            }
            //标题
            if (data.major) {
                itemHolder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                itemHolder.title.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                itemHolder.title.setCompoundDrawablePadding(0);
                itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            //开关
            if (data.toggle) {
                // The listener is removed before setChecked, so restoring toggle_status does not
                // call onCheckedChanged with the previous row's tag. The tag is then pointed at
                // this row before the listener returns.
                itemHolder.switchButton.setOnCheckedChangeListener(null);
                itemHolder.switchButton.setVisibility(View.VISIBLE);
                itemHolder.switchButton.setChecked(data.toggle_status);
                itemHolder.switchButton.setTag(data);
                itemHolder.switchButton.setOnCheckedChangeListener(this);
            }
            //字体图标
            DrawableTintUtils.setImageTintList(itemHolder.left_iv, data.icon_res, R.color.white);
            DrawableTintUtils.setBackgroundTintList(itemHolder.left_iv, data.color_res);
            //标题对其
            String title = data.title;
            // Appends full-width spaces until the title has at least four characters, so short
            // titles line up. For example, a two-character title loops at i = 1 and i = 2 and
            // gains two spaces; a title of four or more characters gains none.
            for (int i = title.length() - 1; i < 3; i++) {
                title += "　";
            }
            itemHolder.title.setText(title);
        }
    }

    /**
     * Type 3 rows become an editable card, and every other form row becomes a grey read-only line.
     */
    private void displayMineClient(AbsBaseViewHolder holder, ItemInfo data) {
        if (holder instanceof ItemLabelHolder) {
            ItemLabelHolder labelHolder = (ItemLabelHolder) holder;
            labelHolder.setData(data);
            //正常
            labelHolder.status.setVisibility(View.VISIBLE);
            labelHolder.label.setText(data.title);
            labelHolder.status.setText(TextUtils.isEmpty(data.status) ? "" : data.status);
        } else {
            GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
            itemHolder.setData(data);
            //背景
            itemHolder.left_iv.setBackgroundResource(R.drawable.bg_circular);
            if (data.type == 3) { //编辑
                // Edit card: 60dp high, with a shadowed background and 10dp of bottom padding. The
                // info sits between the left and right icons, with the value shown in the subtitle
                // area.
                itemHolder.content_layout.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.dp60);
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                itemHolder.item_layout.setPadding(0, 0, 0, (int) context.getResources().getDimension(R.dimen.dp10));
                //信息内容
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams();
                layoutParams.addRule(RelativeLayout.RIGHT_OF, itemHolder.left_iv.getId());
                layoutParams.addRule(RelativeLayout.LEFT_OF, itemHolder.right_iv.getId());
                itemHolder.info_layout.setLayoutParams(layoutParams);
                itemHolder.divider.setVisibility(View.GONE);
                itemHolder.subtitle_layout.setVisibility(View.VISIBLE);
                itemHolder.right_et.setVisibility(View.GONE);
                itemHolder.right_iv.setVisibility(View.VISIBLE);
                ListEditTextWatcher.attach(itemHolder.subtitle_et, new ListEditTextWatcher(holder));
                DrawableTintUtils.setBackgroundTintList(itemHolder.left_iv, data.color_res);
                DrawableTintUtils.setImageTintList(itemHolder.left_iv, data.icon_res, R.color.white);
                // With arrow, the value is shown as plain subtitle text next to an arrow.
                // Otherwise subtitle_et shows the value, and the right icon becomes an edit icon
                // with its own tint.
                if (data.arrow) {//显示右侧箭头
                    DrawableTintUtils.setImageTintList(itemHolder.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);
                    itemHolder.subtitle_tv.setVisibility(View.VISIBLE);
                    itemHolder.subtitle_et.setVisibility(View.GONE);
                    itemHolder.subtitle_tv.setText(data.value);
                } else {//显示编辑框
                    DrawableTintUtils.setImageTintList(itemHolder.right_iv, R.drawable.ic_edit, R.color.color_FDC076);
                    itemHolder.subtitle_tv.setVisibility(View.GONE);
                    itemHolder.subtitle_et.setVisibility(View.VISIBLE);
                    itemHolder.subtitle_et.setText(data.value);
                }
                itemHolder.title.setText(data.title);
            } else {//只读
                // Read-only line: 72dp high on a grey background, with the info block aligned to
                // the divider's edges. Both icons and the contacts area are hidden, and the value
                // is shown as subtitle text.
                itemHolder.content_layout.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.dp72);
                itemHolder.item_layout.setBackgroundResource(R.color.color_F0F0F0);
                itemHolder.item_layout.setPadding(0, 0, 0, 0);
                //信息内容
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, itemHolder.divider.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, itemHolder.divider.getId());
                itemHolder.info_layout.setLayoutParams(layoutParams);
                itemHolder.left_iv.setVisibility(View.GONE);
                itemHolder.right_iv.setVisibility(View.GONE);
                itemHolder.contacts_layout.setVisibility(View.GONE);
                itemHolder.subtitle_layout.setVisibility(View.VISIBLE);
                itemHolder.subtitle_tv.setVisibility(View.VISIBLE);
                itemHolder.subtitle_et.setVisibility(View.GONE);
                itemHolder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                // INVISIBLE keeps the divider's space on the last row, so its height matches the
                // other rows.
                if (data.last) {
                    itemHolder.divider.setVisibility(View.INVISIBLE);
                } else {
                    itemHolder.divider.setVisibility(View.VISIBLE);
                }
                itemHolder.title.setText(data.title);
                itemHolder.subtitle_tv.setText(data.value);
            }
        }
    }

    @Override
    public int getAdapterItemViewType(int pos) {
        // Any exception while reading the row's type, such as a position outside data or a null
        // element, falls back to the base adapter's type.
        int result = 0;
        try {
            result = data.get(pos).type;
        } catch (Exception e) {
            e.printStackTrace();
            return super.getAdapterItemViewType(pos);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must hold the phone number string. It is appended to "tel:" or "smsto:"
        // to build the URI.
        String tag = (String) v.getTag();
        Intent intent = null;
        switch (v.getId()) {
            case R.id.item_contacts_phone:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + tag);
                intent.setData(data);
                break;
            case R.id.item_contacts_message:
                // ACTION_SENDTO with an smsto URI opens a messaging app addressed to the number,
                // with an empty body. Views with any other id start nothing.
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tag));
                intent.putExtra("sms_body", "");
                break;
        }
        if (null != intent) {
            context.startActivity(intent);
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Stores the new state in the row's ItemInfo, so the next bind restores it through
        // setChecked. A view with no tag is ignored.
        ItemInfo tag = (ItemInfo) view.getTag();
        if (tag != null) {
            tag.toggle_status = isChecked;
        }
    }
}
