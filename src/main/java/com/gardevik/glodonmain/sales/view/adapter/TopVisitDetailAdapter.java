/*
 * Renders a focus-customer visit detail screen as a mixed list of ItemInfo rows, where the type
 * field picks the layout: 1 is a section label, 2 a title/value field row and 3 a title over
 * multi-line text. getAdapterItemViewType passes type to onCreateViewHolder, which inflates an
 * ItemLabelHolder or a GlobalItemHolder. onBindViewHolder then styles each row from the item's
 * flags (last, arrow, major, phone, bg_res) and from the shared isEdit flag. In display mode,
 * phone rows show message and call buttons; their clicks reach onClick, which reads the number
 * from the button's tag and starts an SMS or dialer intent.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

//聚焦客户拜访详情adapter
public class TopVisitDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> implements View.OnClickListener {
    /**
     * Switches every row between display and edit widgets. It is read only in onBindViewHolder, so
     * after setEdit the rows change only when they are bound again.
     */
    private boolean isEdit;

    public TopVisitDetailAdapter(Context context, ArrayList<ItemInfo> data,//构造方法
                                 AbsBaseViewHolder.OnItemClickListener itemClickListener,
                                 AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setEdit(boolean edit) {//设置聚焦客户详情状态
        this.isEdit = edit;
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean headerOrFoot) {//重写创建方法
        AbsBaseViewHolder holder = null;
        // Only view types 1, 2 and 3 create a holder. Types 2 and 3 share item_layout and are told
        // apart again in onBindViewHolder by itemInfo.type.
        switch (viewType) {
            case 1:
                holder = new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false),
                        itemClickListener, itemLongClickListener);
                break;
            case 2:
            case 3:
                holder = new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false),
                        itemClickListener, itemLongClickListener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final AbsBaseViewHolder positionHolder, int position, boolean headerOrFoot) {//重写填充布局方法
        ItemInfo itemInfo = data.get(position);//实体类
        positionHolder.setData(itemInfo);
        if (positionHolder instanceof ItemLabelHolder) {//根据类型处理
            ItemLabelHolder holder = (ItemLabelHolder) positionHolder;
            holder.status.setVisibility(View.VISIBLE);
            holder.label.setText(itemInfo.title);
            // A null or empty status is shown as an empty string, so a recycled label never keeps
            // an earlier status.
            holder.status.setText(TextUtils.isEmpty(itemInfo.status) ? "" : itemInfo.status);
        } else if (positionHolder instanceof GlobalItemHolder) {
            GlobalItemHolder holder = (GlobalItemHolder) positionHolder;
            if (itemInfo.type == 2) {
                // This first block resets views and layout rules to a baseline, because a recycled
                // holder may carry state from a row with other flags. The blocks after it override
                // that baseline in order, so their sequence decides the final look.
                holder.contacts_layout.setVisibility(View.GONE);
                holder.switchButton.showIndicator(false);
                holder.title.setCompoundDrawablePadding(0);
                holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.right_iv.setVisibility(View.GONE);
                holder.left_iv.setVisibility(View.GONE);
                holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                holder.item_layout.setPadding(0, 0, 0, 0);
                holder.info_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.right_et.setVisibility(View.GONE);
                holder.right_et.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.right_et.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
                holder.right_et.setTextSize(14f);
                holder.right_et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                ListEditTextWatcher.attach(holder.right_et, new ListEditTextWatcher(positionHolder));
                holder.title_right_tv.setVisibility(View.VISIBLE);
                holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
                holder.title_right_tv.setTextSize(14f);
                holder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                // The value field sits right of info_layout with 12dp side margins, info_layout
                // sits left of the arrow icon, and the right text sits right of the title.
                // Re-adding LEFT_OF here replaces the anchor that the phone branch below may have
                // set on this holder earlier.
                RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) holder.right_et.getLayoutParams();
                rightLayoutParams.addRule(RelativeLayout.RIGHT_OF, holder.info_layout.getId());
                rightLayoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
                holder.right_et.setLayoutParams(rightLayoutParams);
                RelativeLayout.LayoutParams infoLayoutParams = (RelativeLayout.LayoutParams) holder.info_layout.getLayoutParams();
                infoLayoutParams.addRule(RelativeLayout.LEFT_OF, holder.right_iv.getId());
                holder.info_layout.setLayoutParams(infoLayoutParams);
                holder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
                RelativeLayout.LayoutParams title_right_tv_layoutParams = (RelativeLayout.LayoutParams) holder.title_right_tv.getLayoutParams();
                title_right_tv_layoutParams.addRule(RelativeLayout.RIGHT_OF, holder.title.getId());
                title_right_tv_layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
                holder.title_right_tv.setLayoutParams(title_right_tv_layoutParams);
                DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);
                // The last row drops its divider and takes the shadowed background with 10dp
                // bottom padding. Other rows get the divider and the plain background. Either way,
                // this overrides the background set at the start of the block.
                if (itemInfo.last) {
                    holder.divider.setVisibility(View.GONE);
                    holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                    holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                    holder.item_layout.setPadding(0, 0, 0, 0);
                }
                // Combined with the block below, the arrow ends up visible only when editing and
                // arrow is true; in display mode it is always hidden.
                if (itemInfo.arrow)
                    holder.right_iv.setVisibility(View.VISIBLE);
                else
                    holder.right_iv.setVisibility(View.GONE);
                // Display mode always shows the value as plain text. In edit mode, arrow rows
                // still show the value as text beside the arrow, and other rows put it into
                // right_et with the item's hint so it can be typed.
                if (!isEdit) {
                    holder.right_iv.setVisibility(View.GONE);
                    holder.right_et.setVisibility(View.GONE);
                    holder.title_right_tv.setVisibility(View.VISIBLE);
                    holder.title_right_tv.setText(itemInfo.value);
                } else {
                    if (itemInfo.arrow) {
                        holder.right_iv.setVisibility(View.VISIBLE);
                        holder.right_et.setVisibility(View.GONE);
                        holder.title_right_tv.setVisibility(View.VISIBLE);
                        holder.title_right_tv.setText(itemInfo.value);
                    } else {
                        holder.right_et.setVisibility(View.VISIBLE);
                        holder.title_right_tv.setVisibility(View.GONE);
                        holder.right_et.setHint(itemInfo.hint);
                        holder.right_et.setText(itemInfo.value);
                    }
                }
                // The final else pairs with if (isEdit), because the inner if already has its own
                // else. In edit mode a major item gets an asterisk drawable 10dp right of the
                // title, and any other item has the drawable removed. The phone branch runs only
                // in display mode.
                if (isEdit)
                    if (itemInfo.major) {
                        holder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                        holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                        holder.title.setGravity(Gravity.CENTER_VERTICAL);
                    } else {
                        holder.title.setCompoundDrawablePadding(0);
                        holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                else if (itemInfo.phone) {
                    // A phone row re-anchors info_layout to the left of the contacts buttons,
                    // drops its right padding and shows the number as plain text. Both buttons
                    // carry the number as their tag and send clicks to onClick.
                    RelativeLayout.LayoutParams contracts_info_layoutParams = (RelativeLayout.LayoutParams) holder.info_layout.getLayoutParams();
                    contracts_info_layoutParams.addRule(RelativeLayout.LEFT_OF, holder.contacts_layout.getId());
                    holder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
                    holder.title_right_tv.setVisibility(View.VISIBLE);
                    holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
                    holder.title_right_tv.setTextSize(14f);
                    holder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    holder.title_right_tv.setText(itemInfo.value);
                    holder.right_et.setVisibility(View.GONE);
                    String phone;
                    phone = itemInfo.value;
                    holder.contacts_layout.setVisibility(View.VISIBLE);
                    holder.contacts_message.setTag(phone);
                    holder.contacts_phone.setTag(phone);
                    holder.contacts_message.setOnClickListener(this);
                    holder.contacts_phone.setOnClickListener(this);
                }
                // A positive bg_res replaces whatever background was chosen above and disables
                // item_layout. Zero or a negative value keeps the chosen background and re-enables
                // the row, undoing a disable left over from recycling.
                if (itemInfo.bg_res > 0) {
                    holder.item_layout.setBackgroundResource(itemInfo.bg_res);
                    holder.item_layout.setEnabled(false);
                } else
                    holder.item_layout.setEnabled(true);
                // Titles shorter than four characters are padded with full-width spaces up to
                // four. For example, a 2-character title starts the loop at i = 1 and runs for i =
                // 1 and 2, adding two spaces. A title of four or more characters is left
                // unchanged.
                String title = itemInfo.title;
                for (int i = title.length() - 1; i < 3; i++)
                    title += "　";
                holder.title.setText(title);
            } else if (itemInfo.type == 3) {
                // For type 3, the baseline is a grey background with both subtitle views
                // multi-line. As in type 2, the later last and bg_res blocks override this
                // background, in that order.
                holder.item_layout.setBackgroundResource(R.color.color_F0F0F0);
                holder.item_layout.setPadding(0, 0, 0, 0);
                holder.left_iv.setVisibility(View.GONE);
                holder.right_iv.setVisibility(View.GONE);
                holder.contacts_layout.setVisibility(View.GONE);
                holder.subtitle_layout.setVisibility(View.VISIBLE);
                holder.subtitle_tv.setVisibility(View.VISIBLE);
                holder.subtitle_tv.setSingleLine(false);
                holder.subtitle_et.setVisibility(View.GONE);
                holder.subtitle_et.setSingleLine(false);
                ListEditTextWatcher.attach(holder.subtitle_et, new ListEditTextWatcher(positionHolder));
                holder.title.setTextColor(Color.BLACK);
                DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);
                // Edit mode swaps the read-only subtitle for the editable one. Both are filled
                // with itemInfo.value at the end, so a rebind after a mode switch shows the same
                // value.
                if (isEdit) {
                    holder.subtitle_et.setVisibility(View.VISIBLE);
                    holder.subtitle_tv.setVisibility(View.GONE);
                } else {
                    holder.subtitle_et.setVisibility(View.GONE);
                    holder.subtitle_tv.setVisibility(View.VISIBLE);
                }
                if (itemInfo.arrow)
                    holder.right_iv.setVisibility(View.VISIBLE);
                else
                    holder.right_iv.setVisibility(View.GONE);
                if (itemInfo.last) {
                    holder.divider.setVisibility(View.GONE);
                    holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                    holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                    holder.item_layout.setPadding(0, 0, 0, 0);
                }
                // With a positive bg_res the row is disabled and the edit field becomes INVISIBLE,
                // which keeps its space. In edit mode subtitle_tv is already GONE, so neither
                // subtitle view shows text.
                if (itemInfo.bg_res > 0) {
                    holder.item_layout.setBackgroundResource(itemInfo.bg_res);
                    holder.item_layout.setEnabled(false);
                    holder.subtitle_et.setVisibility(View.INVISIBLE);
                } else
                    holder.item_layout.setEnabled(true);
                holder.title.setText(itemInfo.title);
                holder.subtitle_et.setHint(itemInfo.hint);
                holder.subtitle_et.setText(itemInfo.value);
                holder.subtitle_tv.setText(itemInfo.value);
            }
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {//获取视图类型
        // The item's type is returned unchanged as the view type, so data should hold only types
        // 1, 2 and 3 for onCreateViewHolder to build a holder.
        ItemInfo info = data.get(position);
        return info.type;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        // The tag is the phone string set on both contacts buttons when a phone row is bound. The
        // view id picks SMS or the dialer; any other id leaves intent null, so nothing is started.
        String phone = (String) view.getTag();
        switch (view.getId()) {
            case R.id.item_contacts_message:
                // smsto: with an empty sms_body opens a message composer addressed to the number.
                // ACTION_DIAL with a tel: URI only fills in the dialer and leaves placing the call
                // to the user.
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
}
