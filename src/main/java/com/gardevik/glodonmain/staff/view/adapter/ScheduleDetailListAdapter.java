/*
 * Renders grouped schedule details: each list position holds a map whose "label" list supplies the
 * group header (its first entry) and whose optional "content" list supplies the rows beneath it.
 * onBindViewHolder empties the holder's container and adds one ItemLabelHolder view for the
 * header. It then adds one freshly inflated GlobalItemHolder per child, each styled by
 * onBindChildViewHolder. The can_delete flag is used by both steps: it shows the header's remove
 * icon and decides whether editable children show an input field or plain text. Every child, and
 * each type-1 header, gets the group position stamped on it.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalBaseItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;

public class ScheduleDetailListAdapter extends AbsBaseAdapter<ArrayList<HashMap<String, ArrayList<ItemInfo>>>, GlobalBaseItemHolder> {
    /**
     * Read only during binding, so a change through setCan_delete affects rows bound afterwards,
     * not rows already on screen.
     */
    private boolean can_delete;

    public ScheduleDetailListAdapter(Context context, ArrayList<HashMap<String, ArrayList<ItemInfo>>> itemInfos, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, itemInfos, itemClickListener, itemLongClickListener);
    }

    public void setCan_delete(boolean can_delete) {
        this.can_delete = can_delete;
    }

    @Override
    public GlobalBaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Every position uses the same generic container; the header and child rows are built
        // inside it at bind time rather than as separate view types.
        return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalBaseItemHolder itemHolder, int position, boolean isItem) {
        // Each map must carry a non-empty "label" list, because its first entry is always read as
        // the header; "content" may be missing.
        HashMap<String, ArrayList<ItemInfo>> hashMap = data.get(position);
        ArrayList<ItemInfo> child_datas = hashMap.get("content");
        ItemInfo parent_data = hashMap.get("label").get(0);
        // Containers are recycled, so views added by an earlier bind are removed first; without
        // this, old header and child rows would pile up.
        itemHolder.content_layout.removeAllViews();
        AbsBaseViewHolder child_holder = new ItemLabelHolder(inflater.inflate(R.layout.item_label, itemHolder.content_layout, false), itemClickListener, itemLongClickListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ItemLabelHolder labelHolder = (ItemLabelHolder) child_holder;
        labelHolder.setData(parent_data);
        // Type 1 headers are numbered and may show a red circular minus icon; type 8 headers show
        // HTML-formatted, left-aligned text; any other type only receives setData.
        if (parent_data.type == 1) {
            // Stored on the header so code that receives this ItemInfo can tell which group it
            // belongs to.
            parent_data.position = position;
            labelHolder.status.setVisibility(View.GONE);
            if (can_delete) {
                labelHolder.icon.setVisibility(View.VISIBLE);
            } else {
                labelHolder.icon.setVisibility(View.GONE);
            }
            labelHolder.icon.setBackgroundResource(R.drawable.bg_circular);
            DrawableTintUtils.setBackgroundTintList(labelHolder.icon, R.color.color_FE4848);
            DrawableTintUtils.setImageTintList(labelHolder.icon, R.drawable.ic_minus, R.color.white);
            labelHolder.label.setText(parent_data.title);
            labelHolder.label.append("—");
            // The label reads title, a dash, then the 1-based group number; for example, position
            // 0 with title "Trip" gives "Trip—1".
            labelHolder.label.append(String.valueOf(position + 1));
        } else if (parent_data.type == 8) {
            labelHolder.icon.setVisibility(View.GONE);
            labelHolder.label.setGravity(Gravity.LEFT);
            labelHolder.label.setText(Html.fromHtml(parent_data.title));
        }

        itemHolder.content_layout.addView(child_holder.itemView, params);

        // Children are inflated anew on every bind rather than recycled, so their styling in
        // onBindChildViewHolder always starts from the inflated layout.
        if (child_datas != null) {
            for (ItemInfo item : child_datas) {
                // Each child carries its group's position, not its own index within the group.
                item.position = position;
                child_holder = new GlobalItemHolder(inflater.inflate(R.layout.item_layout, itemHolder.content_layout, false), itemClickListener, itemLongClickListener);
                onBindChildViewHolder((GlobalItemHolder) child_holder, item);
                itemHolder.content_layout.addView(child_holder.itemView, params);
            }
        }
    }


    /**
     * Styles one child row by first applying defaults to every view, then overriding them from the
     * item's flags (last, arrow, editable, object, major), and finally setting title, hint and
     * value. Later steps override earlier ones, so the order matters; for instance, the input type
     * set here is replaced by the "MONEY" check below.
     */
    private void onBindChildViewHolder(GlobalItemHolder itemHolder, ItemInfo data) {
        itemHolder.setData(data);

        itemHolder.title.setVisibility(View.VISIBLE);
        itemHolder.title_right_tv.setVisibility(View.VISIBLE);
        itemHolder.left_iv.setVisibility(View.GONE);
        itemHolder.right_iv.setVisibility(View.GONE);
        itemHolder.info_layout.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        itemHolder.right_et.setVisibility(View.GONE);
        itemHolder.right_et.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        itemHolder.right_et.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        itemHolder.right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        itemHolder.right_et.setTextSize(14);
        itemHolder.right_et.setInputType(InputType.TYPE_CLASS_TEXT);
        itemHolder.right_et.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        // The watcher is attached before the final setText, so it also sees the initial value
        // written at the end of this method.
        itemHolder.right_et.addTextChangedListener(new ListEditTextWatcher(itemHolder));
        itemHolder.title_right_tv.setVisibility(View.VISIBLE);
        itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        itemHolder.title_right_tv.setTextSize(14);
        itemHolder.title_right_tv.setSingleLine(false);
        itemHolder.title_right_tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        itemHolder.title_right_tv.setText(data.value);
        itemHolder.title_right_tv.setHint("");
        itemHolder.right_iv.setVisibility(View.GONE);
        DrawableTintUtils.setImageTintList(itemHolder.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.right_et.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, itemHolder.info_layout.getId());
        params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
        itemHolder.right_et.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams) itemHolder.title_right_tv.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, itemHolder.title.getId());
        params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
        itemHolder.title_right_tv.setLayoutParams(params);
        // The last row of a group drops its divider and takes a shadowed background with dp10
        // bottom padding instead of the plain one.
        if (data.last) {
            itemHolder.divider.setVisibility(View.GONE);
            itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
            itemHolder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
        } else {
            itemHolder.divider.setVisibility(View.VISIBLE);
            itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            itemHolder.item_layout.setPadding(0, 0, 0, 0);
        }

        if (data.arrow) {
            itemHolder.right_iv.setVisibility(View.VISIBLE);
        } else {
            itemHolder.right_iv.setVisibility(View.GONE);
        }
        // Only editable items with deletion enabled get the input field; all others show the value
        // as read-only text in title_right_tv.
        if (data.editable && can_delete) {
            itemHolder.right_et.setVisibility(View.VISIBLE);
            itemHolder.title_right_tv.setVisibility(View.GONE);
        } else {
            itemHolder.right_et.setVisibility(View.GONE);
            itemHolder.title_right_tv.setVisibility(View.VISIBLE);
        }
        // Disabling happens only for non-editable items; editable ones keep the enabled state the
        // inflated layout gives them.
        if (!data.editable) {
            itemHolder.right_et.setEnabled(false);
            itemHolder.title_right_tv.setEnabled(false);
        }
        // "MONEY" items accept decimal numbers; every other object falls back to plain text.
        if ("MONEY".equals(data.object)) {
            itemHolder.right_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            itemHolder.right_et.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (data.major) {
            itemHolder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
            itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
            itemHolder.title.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // For "ADDRESS", the input sits left of the arrow icon and the info block pins to the
        // parent's left edge. Otherwise the input pins to the parent's right and the info block
        // sits left of the arrow. Each branch removes the rule the other adds, so the two
        // placements never combine.
        if ("ADDRESS".equals(data.object)) {
            params = (RelativeLayout.LayoutParams) itemHolder.right_et.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, itemHolder.right_iv.getId());
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            itemHolder.right_et.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams();
            params.removeRule(RelativeLayout.LEFT_OF);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            itemHolder.info_layout.setLayoutParams(params);
        } else {
            params = (RelativeLayout.LayoutParams) itemHolder.right_et.getLayoutParams();
            params.removeRule(RelativeLayout.LEFT_OF);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            itemHolder.right_et.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, itemHolder.right_iv.getId());
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            itemHolder.info_layout.setLayoutParams(params);
        }
        // Pad short titles with ideographic spaces so they line up
        String label = data.title;
        int length = label.length();
        // Appends spaces until the text has at least four characters: a 2-character title gets
        // two, a 1-character title three, and titles of four or more stay unchanged.
        for (int i = length - 1; i < 3; i++) {
            label += "　";
        }
        itemHolder.title.setText(label);
        itemHolder.title_right_tv.setGravity(Gravity.RIGHT);
        itemHolder.title_right_tv.setHint(data.hint);
        // Value and hint go to both the text view and the input, so whichever one was made visible
        // above shows the same content.
        itemHolder.title_right_tv.setText(data.value);
        itemHolder.right_et.setHint(data.hint);
        itemHolder.right_et.setText(data.value);
    }
}
