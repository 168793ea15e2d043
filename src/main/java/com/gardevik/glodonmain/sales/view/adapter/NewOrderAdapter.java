/*
 * Builds the rows of an order-entry form from ItemInfo entries, choosing a holder by each entry's
 * type: 1 is a label row, 2 is a field row, and 4 is a group card that stacks the group's own
 * field row above one read-only row per child. Comma-separated status strings switch a field to
 * read-only text and can add an add/delete button row. The isDelete flag is shared by every bind:
 * the delete button toggles it, and it decides whether child rows show their remove icon. Clicks
 * go back to NewOrderActivity, so the context must be that activity. Child removal always acts on
 * the last data entry.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.activity.NewOrderActivity;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalBaseItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;

public class NewOrderAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> implements View.OnClickListener{

    private float price;
    /**
     * Delete mode. While true, the delete button reads "finish" and each child row shows its left
     * icon as a remove control. It is reset to false once the last child is removed.
     */
    private boolean isDelete;
    private AppCompatTextView add,delete;
    /**
     * One shared tag object marks the generated button row, so a later bind can find that row with
     * findViewWithTag and remove it.
     */
    private static final Object BUTTON_ROW = new Object();

    public NewOrderAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // viewType is the entry's own type field, from getAdapterItemViewType.
        if(viewType == 2){
            return new GlobalItemHolder(inflater.inflate(R.layout.item_layout,parent,false), itemClickListener, itemLongClickListener);
        }else if(viewType == 1) {
            return new ItemLabelHolder(inflater.inflate(R.layout.item_label,parent,false), itemClickListener, itemLongClickListener);
        }else if(viewType == 4) {
            return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout,parent,false), itemClickListener, itemLongClickListener);
        }else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        // Rows of type 4 call this again with the same position and a fresh GlobalItemHolder, so
        // the group's own fields are drawn by the type-2 branch.
        ItemInfo info = data.get(position);
        holder.setData(info);
        if (holder instanceof ItemLabelHolder){
            ItemLabelHolder labelHolder = (ItemLabelHolder) holder;
            labelHolder.status.setVisibility(View.VISIBLE);
            labelHolder.label.setText(info.title);
            // A null or empty status is shown as an empty string.
            labelHolder.status.setText(TextUtils.isEmpty(info.status)? "" : info.status);
        }else if(holder instanceof GlobalItemHolder){
            GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
            // Holders are reused, so every visibility, colour and layout rule below is set on each
            // bind, never left from an earlier item.
            itemHolder.left_iv.setBackgroundResource(R.drawable.bg_circular);
            itemHolder.switchButton.setVisibility(View.GONE);
            itemHolder.switchButton.showIndicator(false);
            itemHolder.contacts_layout.setVisibility(View.GONE);
            itemHolder.info_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

            //输入框
            itemHolder.right_et.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemHolder.right_et.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            itemHolder.right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            itemHolder.right_et.setTextSize(14);
            itemHolder.right_et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            ListEditTextWatcher.attach(itemHolder.right_et, new ListEditTextWatcher(holder));

            //标题文字
            itemHolder.title_right_tv.setVisibility(View.VISIBLE);
            itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            itemHolder.title_right_tv.setTextSize(14);
            itemHolder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            itemHolder.title_right_tv.setText(info.value);

            DrawableTintUtils.setImageTintList(itemHolder.right_iv,R.drawable.ic_right_arrows,R.color.color_787878);

            // Chains the row horizontally: the edit field sits right of info_layout, info_layout
            // sits left of the arrow, and the value text sits right of the title. addRule replaces
            // any earlier value for the same rule, so repeated binds do not stack rules.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.right_et.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.info_layout.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12),0,context.getResources().getDimensionPixelSize(R.dimen.dp12),0);
            itemHolder.right_et.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, itemHolder.right_iv.getId());
            itemHolder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12),0,context.getResources().getDimensionPixelSize(R.dimen.dp12),0);
            itemHolder.info_layout.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) itemHolder.title_right_tv.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.title.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12),0, 0, 0);
            itemHolder.title_right_tv.setLayoutParams(params);

            // The status holds up to two comma-separated tokens. The first token "enable" makes
            // the value read-only text, and a second token "button" adds the add/delete row. For
            // example, "enable,button" splits into ["enable", "button"] and turns on both.
            String[] statue = null;
            if (!TextUtils.isEmpty(info.status)){
                statue = info.status.split(",");
            }

            // Only the last entry with no children closes the card with a shadow background and
            // 10dp of bottom padding. A last entry that has children keeps its divider, because
            // its child rows follow it.
            if (info.last && (info.child_list==null || info.child_list.size()<=0)){
                itemHolder.divider.setVisibility(View.GONE);
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                itemHolder.item_layout.setPadding(0,0,0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
            }else{
                itemHolder.divider.setVisibility(View.VISIBLE);
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                itemHolder.item_layout.setPadding(0,0,0,0);
            }
            // Arrow rows show the chevron and the value as text. Other rows hide the value text
            // and show an editable field filled with the hint and the value.
            if (info.arrow){
                //图标
                itemHolder.right_iv.setVisibility(View.VISIBLE);
                //输入框隐藏
                itemHolder.right_et.setVisibility(View.GONE);
            }else {
                itemHolder.right_iv.setVisibility(View.GONE);
                //输入框显示
                itemHolder.right_et.setVisibility(View.VISIBLE);
                //标题文字隐藏
                itemHolder.title_right_tv.setVisibility(View.GONE);

                itemHolder.right_et.setHint(info.hint);
                itemHolder.right_et.setText(info.value);
            }

            // The "enable" token overrides the branch above. Even a non-arrow row then hides the
            // edit field and shows the value as plain text.
            if (statue!=null){
                if (statue[0].equals("enable")){
                    itemHolder.right_et.setVisibility(View.GONE);
                    itemHolder.title_right_tv.setVisibility(View.VISIBLE);
                    itemHolder.title_right_tv.setText(info.value);
                }
            }

            // Required fields get an asterisk drawable after the title. The else branch clears it
            // so a reused holder does not keep it.
            if (info.major){
                itemHolder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                itemHolder.title.setGravity(Gravity.CENTER_VERTICAL);
            }else {
                itemHolder.title.setCompoundDrawablePadding(0);
                itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }

            // The old button row is removed before deciding whether to add a new one. This keeps a
            // reused holder from showing another item's buttons and stops repeated binds from
            // stacking rows.
            View oldButtons = itemHolder.content_layout.findViewWithTag(BUTTON_ROW);
            if (oldButtons != null){
                itemHolder.content_layout.removeView(oldButtons);
            }
            // The row appears only when there are exactly two tokens and the second is "button". A
            // status such as "enable" alone adds nothing.
            if (statue!=null && statue.length==2){
                if (statue[1].equals("button")){
                    // A new button row is built on each bind, replacing the previous one. The add
                    // and delete fields keep only the most recently built pair, and onClick matches
                    // by id, so every built pair responds.
                    LinearLayout button_layout = new LinearLayout(context);
                    button_layout.setTag(BUTTON_ROW);
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    button_layout.setOrientation(LinearLayout.HORIZONTAL);

                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                    params.setMargins(0,0,context.getResources().getDimensionPixelSize(R.dimen.dp12),0);
                    itemHolder.content_layout.addView(button_layout, params);

                    // Each button is 60dp by 25dp, and the delete button gets a 12dp left margin
                    // to separate the pair.
                    LinearLayout.LayoutParams btn_params = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp60),context.getResources().getDimensionPixelSize(R.dimen.dp25));

                    add = new AppCompatTextView(context);
                    add.setTextColor(Color.WHITE);
                    add.setTextSize(16);
                    add.setGravity(Gravity.CENTER);
                    add.setText(R.string.add_create);
                    add.setId(R.id.item_add);
                    add.setBackgroundResource(R.drawable.bg_round_rect_color_47c8fd_selector);
                    button_layout.addView(add, btn_params);

                    btn_params = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp60),context.getResources().getDimensionPixelSize(R.dimen.dp25));

                    delete = new AppCompatTextView(context);
                    delete.setTextColor(Color.WHITE);
                    delete.setTextSize(16);
                    delete.setGravity(Gravity.CENTER);
                    // The delete button's label flips to "finish" while delete mode is on.
                    // Pressing it again toggles the mode back.
                    if (isDelete){
                        delete.setText(R.string.finish);
                    }else {
                        delete.setText(R.string.delete);
                    }
                    delete.setId(R.id.item_delete);
                    delete.setBackgroundResource(R.drawable.bg_round_rect_color_fe6a6c_selector);
                    btn_params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12),0,0,0);
                    button_layout.addView(delete, btn_params);

                    add.setOnClickListener(this);
                    delete.setOnClickListener(this);

                    // The delete button is shown only when there are children to remove.
                    if (info.child_list.size()>0){
                        delete.setVisibility(View.VISIBLE);
                    }else {
                        delete.setVisibility(View.GONE);
                    }
                }
            }

            // The left icon is drawn white on a circle tinted with the entry's colour.
            DrawableTintUtils.setImageTintList(itemHolder.left_iv, info.icon_res, R.color.white);
            DrawableTintUtils.setBackgroundTintList(itemHolder.left_iv, info.color_res);

            // pad short titles with ideographic spaces so they line up
            String title = info.title;
            // The loop runs from length-1 up to 2, so titles shorter than four characters are
            // padded to four. For example, a 2-character title takes i = 1 and 2, gaining two
            // spaces. A title of 4 or more characters is left as is.
            for (int i=title.length()-1; i<3; i++){
                title += "\u3000";
            }
            itemHolder.title.setText(title);

        }else if(holder instanceof GlobalBaseItemHolder){
            GlobalBaseItemHolder listitemHolder = (GlobalBaseItemHolder) holder;

            // Nested rows are built fresh on each bind, so the container is emptied first to avoid
            // duplicates.
            listitemHolder.content_layout.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The group's own row is bound through the field-row path with the group's position,
            // then added first so it sits above the children.
            AbsBaseViewHolder viewHolder = new GlobalItemHolder(inflater.inflate(R.layout.item_layout, listitemHolder.content_layout,false), itemClickListener, itemLongClickListener);
            onBindViewHolder(viewHolder,position,true);
            listitemHolder.content_layout.addView(viewHolder.itemView,params);
            ArrayList<ItemInfo> items = info.child_list;
            // Each child gets a newly inflated row. Its index i becomes the remove icon's tag,
            // which onClick reads.
            for (int i=0; i<items.size(); i++){
                ItemInfo item = items.get(i);
                viewHolder = new GlobalItemHolder(inflater.inflate(R.layout.item_layout, listitemHolder.content_layout,false), itemClickListener, itemLongClickListener);
                onBindChildViewHolder(viewHolder,item,i);
                listitemHolder.content_layout.addView(viewHolder.itemView,params);
            }
        }
    }

    /**
     * Binds one child as a read-only row: the edit field is always hidden and the value is shown
     * as text. left_iv doubles as a 16dp remove icon, visible only in delete mode, and it is
     * tagged with the child's index in child_list.
     */
    private void onBindChildViewHolder(AbsBaseViewHolder holder, ItemInfo info, int position) {
        GlobalItemHolder itemHolder = (GlobalItemHolder) holder;

        itemHolder.setData(info);
        itemHolder.left_iv.setBackgroundResource(R.drawable.bg_circular);
        itemHolder.right_et.setVisibility(View.GONE);

        DrawableTintUtils.setImageTintList(itemHolder.right_iv,R.drawable.ic_right_arrows,R.color.color_787878);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams();
        params.addRule(RelativeLayout.LEFT_OF, itemHolder.right_iv.getId());
        itemHolder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12),0,context.getResources().getDimensionPixelSize(R.dimen.dp12),0);
        itemHolder.info_layout.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) itemHolder.title_right_tv.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, itemHolder.title.getId());
        params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12),0, 0, 0);
        itemHolder.title_right_tv.setLayoutParams(params);

        itemHolder.title_right_tv.setVisibility(View.VISIBLE);
        itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        itemHolder.title_right_tv.setTextSize(14);
        itemHolder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        itemHolder.title_right_tv.setText(info.value);

        // Unlike group rows, only the last flag decides whether a child closes the card.
        if (info.last){
            itemHolder.divider.setVisibility(View.GONE);
            itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
            itemHolder.item_layout.setPadding(0,0,0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
        }else {
            itemHolder.divider.setVisibility(View.VISIBLE);
            itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            itemHolder.item_layout.setPadding(0,0,0,0);
        }
        if (info.arrow){
            itemHolder.right_iv.setVisibility(View.VISIBLE);
        }else {
            itemHolder.right_iv.setVisibility(View.GONE);
        }

        if (isDelete){
            itemHolder.left_iv.setVisibility(View.VISIBLE);
        }else {
            itemHolder.left_iv.setVisibility(View.GONE);
        }
        // The tag is the index inside the child list, which onClick passes to
        // child_list.remove(int).
        itemHolder.left_iv.setTag(position);
        itemHolder.left_iv.setOnClickListener(this);

        params = (RelativeLayout.LayoutParams) itemHolder.left_iv.getLayoutParams();
        // Shrinks the remove icon to 16dp with 2dp of horizontal padding.
        params.height = context.getResources().getDimensionPixelSize(R.dimen.dp16);
        params.width = context.getResources().getDimensionPixelSize(R.dimen.dp16);
        itemHolder.left_iv.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp2),0, context.getResources().getDimensionPixelSize(R.dimen.dp2),0);

        DrawableTintUtils.setImageTintList(itemHolder.left_iv, info.icon_res, R.color.white);
        DrawableTintUtils.setBackgroundTintList(itemHolder.left_iv, info.color_res);

        String title = info.title;
        for (int i=title.length()-1; i<3; i++){
            title += "\u3000";
        }
        itemHolder.title.setText(title);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Any failure reading the entry, such as a position out of range, is printed and falls
        // back to the base adapter's type.
        try {
            return data.get(position).type;
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.getAdapterItemViewType(position);
    }

    @Override
    public void onClick(View v) {
        // Adding is delegated to the activity, which requires the context to be a
        // NewOrderActivity.
        if (v.getId() == R.id.item_add){
            ((NewOrderActivity)context).addProduct();
        }else if (v.getId() == R.id.item_delete){
            // Every row is rebound so the delete label and all the child remove icons follow the
            // new mode.
            isDelete = !isDelete;
            notifyDataSetChanged();
        }else {
            // a child item's remove icon; its tag holds the child position
            int position = (int) v.getTag();
            // Children are removed from the last data entry, so the group that holds removable
            // children must be last. For example, with children [A, B, C], tapping B's icon (tag
            // 1) removes B and calls removeProduct(1).
            ArrayList<ItemInfo> child_list = data.get(data.size()-1).child_list;
            child_list.remove(position);
            ((NewOrderActivity)context).removeProduct(position);
            // Leaving delete mode once the list is empty means the next bind hides the delete
            // button and shows no remove icons.
            if (child_list.size()<=0){
                isDelete = false;
            }
            notifyDataSetChanged();
        }
    }
}
