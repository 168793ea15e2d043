/*
 * Renders a form of ItemInfo entries as either section labels or field rows, chosen per entry by
 * its type value. Field rows run in two modes set through setCreate. In create mode a row shows a
 * required-field marker, a navigation arrow, a read-only value or an editable value, depending on
 * the item's flags. Otherwise every row shows its value read-only. Because holders are recycled,
 * binding first resets every visual property of a field row and then applies the per-item choices
 * on top.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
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

public class ServiceVisitDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> {

    /**
     * True while the form is being filled in. Like the other flags, it is read only at bind time,
     * and the setter does not refresh rows already shown.
     */
    private boolean isCreate;

    public ServiceVisitDetailAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setCreate(boolean create) {
        isCreate = create;
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        AbsBaseViewHolder holder = null;

        // Type 1 builds a label row, and types 2 and 3 share the same field-row layout. Any other
        // type leaves holder null, so only these three values produce a row.
        switch (viewType) {
            case 1:
                holder = new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener, itemLongClickListener);
                break;
            case 2:
            case 3:
                holder = new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        ItemInfo info = data.get(position);
        holder.setData(info);

        if (holder instanceof ItemLabelHolder) {
            ItemLabelHolder label_holder = (ItemLabelHolder) holder;
            label_holder.status.setVisibility(View.VISIBLE);

            label_holder.label.setText(info.title);
            // A missing status becomes empty text so that a recycled label does not keep the
            // previous section's status.
            label_holder.status.setText(TextUtils.isEmpty(info.status) ? "" : info.status);
        } else {
            // This block puts the field row back to a neutral state (no drawables, arrow and edit
            // box hidden, plain background). Without it, a holder reused from a different kind of
            // row would keep that row's marker, arrow or edit box.
            GlobalItemHolder item_holder = (GlobalItemHolder) holder;
            item_holder.contacts_layout.setVisibility(View.GONE);
            item_holder.title.setCompoundDrawablePadding(0);
            item_holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            item_holder.right_iv.setVisibility(View.GONE);
            item_holder.left_iv.setVisibility(View.GONE);

            item_holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            item_holder.item_layout.setPadding(0, 0, 0, 0);
            item_holder.info_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

            item_holder.right_et.setVisibility(View.GONE);
            item_holder.right_et.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            item_holder.right_et.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            item_holder.right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            item_holder.right_et.setTextSize(14);
            item_holder.right_et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // A watcher tied to this holder is attached on each bind. This lets edits in the box
            // be matched to the row now shown, not to the item the holder displayed before.
            ListEditTextWatcher.attach(item_holder.right_et, new ListEditTextWatcher(holder));

            item_holder.title_right_tv.setVisibility(View.VISIBLE);
            item_holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            item_holder.title_right_tv.setTextSize(14);
            item_holder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            item_holder.right_iv.setVisibility(View.GONE);

            item_holder.subtitle_layout.setVisibility(View.GONE);

            // The arrow image and tint are prepared even though the arrow is hidden here, so the
            // arrow branch below only has to make it visible.
            DrawableTintUtils.setImageTintList(item_holder.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);

            // The edit box sits to the right of the info block with 12dp on both sides, while the
            // read-only value sits right of the title with only a left margin.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item_holder.right_et.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, item_holder.info_layout.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            item_holder.right_et.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) item_holder.title_right_tv.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, item_holder.title.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            item_holder.title_right_tv.setLayoutParams(params);

            if (isCreate) {
                // Required fields get an asterisk drawn at the end of the title, spaced 10dp from
                // the text.
                if (info.major) {
                    item_holder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                    item_holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                    item_holder.title.setGravity(Gravity.CENTER_VERTICAL);
                }

                // Arrow rows are picked, not typed: they show the value read-only with its hint
                // and a visible arrow. A non-editable row is the same but leaves the arrow hidden
                // from the reset above. Only the last branch shows the edit box.
                if (info.arrow) {
                    item_holder.right_iv.setVisibility(View.VISIBLE);

                    item_holder.right_et.setVisibility(View.GONE);
                    item_holder.title_right_tv.setVisibility(View.VISIBLE);

                    item_holder.title_right_tv.setText(info.value);
                    item_holder.title_right_tv.setHint(info.hint);
                } else if (!info.editable) {
                    item_holder.right_et.setVisibility(View.GONE);
                    item_holder.title_right_tv.setVisibility(View.VISIBLE);

                    item_holder.title_right_tv.setText(info.value);
                    item_holder.title_right_tv.setHint(info.hint);
                } else {
                    item_holder.right_iv.setVisibility(View.GONE);
                    item_holder.right_et.setVisibility(View.VISIBLE);

                    item_holder.title_right_tv.setVisibility(View.GONE);

                    item_holder.right_et.setText(info.value);
                    item_holder.right_et.setHint(info.hint);
                }
            } else {
                // Outside create mode the read-only value view stays visible from the reset, and
                // the hint is not changed.
                item_holder.title_right_tv.setText(info.value);
            }

            // The last row of a group drops its divider and gets a shadowed background with 10dp
            // bottom padding to close the card. Other rows restore the plain background and zero
            // padding.
            if (info.last) {
                item_holder.divider.setVisibility(View.GONE);
                item_holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                item_holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
            } else {
                item_holder.divider.setVisibility(View.VISIBLE);
                item_holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                item_holder.item_layout.setPadding(0, 0, 0, 0);
            }

            // Pads the title with full-width spaces up to four characters so titles line up. For
            // example, a 2-character title runs i = 1 and i = 2, gaining two spaces to reach
            // length 4. Titles of 4 or more characters are left as they are. The title must be
            // non-null.
            String title = info.title;
            for (int i = title.length() - 1; i < 3; i++) {
                title = title + "　";
            }
            item_holder.title.setText(title);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Any failure reading the entry's type, such as a bad index or a null entry, falls back to
        // the base adapter's view type.
        try {
            return data.get(position).type;
        } catch (Exception e) {
            e.printStackTrace();
            return super.getAdapterItemViewType(position);
        }
    }
}
