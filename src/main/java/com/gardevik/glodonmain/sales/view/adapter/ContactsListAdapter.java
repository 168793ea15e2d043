/*
 * Shows a contacts list in which each ContactsInfo's primaryFlg picks both the row kind and its
 * look. An empty flag, "Y" or "N" gives a contact card (type 2); any other value gives a section
 * label (type 1) whose text is the flag itself. "Y" contacts get the primary icon and "N" contacts
 * the other icon. When isChange is set, "N" rows also show a tick circle coloured by isSelect.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.ContactsInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;

import java.util.ArrayList;

public class ContactsListAdapter extends AbsBaseAdapter<ArrayList<ContactsInfo>, AbsBaseViewHolder> {
    /**
     * Read only while binding: it decides whether "N" rows show the selection tick, so the list
     * must be bound again after setChange.
     */
    private boolean isChange;
    public ContactsListAdapter(Context context, ArrayList<ContactsInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setChange(boolean isChange) {
        this.isChange = isChange;
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean more_item) {
        // Only view types 1 and 2 get a holder, which matches the only values
        // getAdapterItemViewType returns.
        switch (viewType) {
            case 1:
                return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener, itemLongClickListener);
            case 2:
                return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean more_item) {
        ContactsInfo content = data.get(position);

        if (holder instanceof GlobalItemHolder) {
            GlobalItemHolder item_holder = (GlobalItemHolder) holder;
            item_holder.setData(content);
            item_holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_5dp_selector);
            item_holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp5));
            // Each card is fixed at dp70 high, with a dp5 shadow padding at the bottom.
            item_holder.content_layout.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp70);

            item_holder.left_iv.setBackgroundResource(R.drawable.bg_circular);

            // right_iv is reset to dp36 with a transparent background on every bind, because "N"
            // rows shrink it to dp24 and may give it a tick circle. A reused holder would
            // otherwise keep that look.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item_holder.right_iv.getLayoutParams();
            params.width = context.getResources().getDimensionPixelSize(R.dimen.dp36);
            params.height = context.getResources().getDimensionPixelSize(R.dimen.dp36);
            item_holder.right_iv.setLayoutParams(params);
            item_holder.right_iv.setBackgroundResource(R.color.transparent);

            item_holder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);

            DrawableTintUtils.setImageTintList(item_holder.right_iv, R.drawable.ic_right_arrows, R.color.color_9A9A9A);
            item_holder.title.setTextColor(Color.BLACK);
            item_holder.subtitle_layout.setVisibility(View.VISIBLE);
            item_holder.title_middle_tv.setVisibility(View.VISIBLE);
            item_holder.title_right_tv.setVisibility(View.VISIBLE);
            // An empty flag is a plain contact: the phone number goes in the middle, the job title
            // on the right and the account name as the subtitle.
            if (null != content && TextUtils.isEmpty(content.primaryFlg)) {
                DrawableTintUtils.setBackgroundTintList(item_holder.left_iv, R.color.colorPrimary);
                DrawableTintUtils.setImageTintList(item_holder.left_iv, R.drawable.ic_contacts_list, R.color.white);

                item_holder.title.setText(content.contact);
                item_holder.title_middle_tv.setText(content.phone);
                item_holder.title_right_tv.setText(content.jobTitle);
                item_holder.subtitle_tv.setText(content.accntName);
            } else if (null != content) {
                // Reaching here means the flag is not empty. For example, "Y" gives the primary
                // icon, while "N" or any other value gives the faded other-contact icon.
                if (content.primaryFlg.equals("Y")) {
                    DrawableTintUtils.setBackgroundTintList(item_holder.left_iv, R.color.colorPrimary);
                    DrawableTintUtils.setImageTintList(item_holder.left_iv, R.drawable.ic_primary_contacts, R.color.white);
                } else {
                    DrawableTintUtils.setBackgroundTintList(item_holder.left_iv, R.color.transparent_colorPrimary);
                    DrawableTintUtils.setImageTintList(item_holder.left_iv, R.drawable.ic_other_contacts, R.color.white);

                    params.width = context.getResources().getDimensionPixelSize(R.dimen.dp24);
                    params.height = context.getResources().getDimensionPixelSize(R.dimen.dp24);
                    item_holder.right_iv.setLayoutParams(params);

                    // In change mode, the tick's background is the primary colour when the contact
                    // is selected and grey when it is not.
                    if (isChange) {
                        item_holder.right_iv.setBackgroundResource(R.drawable.bg_circular);
                        DrawableTintUtils.setImageTintList(item_holder.right_iv, R.drawable.ic_tick, R.color.white);
                        if (content.isSelect()) {
                            DrawableTintUtils.setBackgroundTintList(item_holder.right_iv, R.color.colorPrimary);
                        } else {
                            DrawableTintUtils.setBackgroundTintList(item_holder.right_iv, R.color.color_9A9A9A);
                        }
                    }
                }
                // Flagged contacts move the job title to the middle and the phone number to the
                // subtitle. INVISIBLE keeps the right slot's space while hiding it.
                item_holder.title.setText(content.contact);
                item_holder.title_middle_tv.setText(content.jobTitle);
                item_holder.title_right_tv.setVisibility(View.INVISIBLE);

                item_holder.subtitle_tv.setText(content.phone);
            }
        } else if (holder instanceof ItemLabelHolder) {
            ItemLabelHolder label_holder = (ItemLabelHolder) holder;
            label_holder.setData(null);

            // Label rows show the flag itself as their text.
            label_holder.label.setText(content.primaryFlg);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        super.getAdapterItemViewType(position);

        ContactsInfo info = data.get(position);
        // For example, "" gives 2, "Y" and "N" give 2, and any other text, such as a section name,
        // gives 1.
        if (TextUtils.isEmpty(info.primaryFlg)) {
            return 2;
        } else {
            if (info.primaryFlg.equals("Y") || info.primaryFlg.equals("N")){
                return 2;
            } else {
                return 1;
            }
        }
    }
}
