/*
 * Adapts a list of ItemInfo rows into a collaboration detail screen that is either read-only or
 * editable. Each row's type picks its holder: types 2 and 3 become single form rows built on
 * GlobalItemHolder, and type 4 becomes an attachment block that inflates one nested
 * GlobalItemHolder per file. onBindViewHolder first resets every view property of a form row, then
 * overrides them according to type, the isEdit flag, and the row's major, arrow and last flags.
 * isEdit is read only while binding, so a change made through setEdit shows up only on rows that
 * are bound again.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.CollaborationFileInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CollaborationEnclosureItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;

public class CollaborationDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> {

    /**
     * Defaults to false, so rows bind read-only until setEdit(true) is called and the rows are
     * re-bound.
     */
    private boolean isEdit;

    public CollaborationDetailAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Only stores the flag and triggers no re-binding, so the caller must refresh the list for the
     * new mode to appear.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isHead) {
        // The viewType comes from getAdapterItemViewType, which is the item's type field: 2 and 3
        // share the form-row layout, and 4 uses the attachment layout.
        switch (viewType) {
            case 2:
            case 3:
                return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
            case 4:
                return new CollaborationEnclosureItemHolder(inflater.inflate(R.layout.item_collaboration_enclosure, parent, false), itemClickListener, itemLongClickListener);
            // Any other type yields no holder, so the data should only contain types 2, 3 and 4.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isHead) {
        ItemInfo itemInfo = data.get(position);
        holder.setData(itemInfo);
        if (holder instanceof GlobalItemHolder) {
            GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
            // Every property that a later branch may change is reset here first, so settings from
            // an item bound earlier to this holder do not carry over, such as a status colour or
            // an asterisk.
            itemHolder.left_iv.setVisibility(View.GONE);
            itemHolder.right_iv.setVisibility(View.GONE);
            itemHolder.info_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemHolder.title_right_tv.setVisibility(View.VISIBLE);
            itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            itemHolder.title_right_tv.setTextSize(14);
            itemHolder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER);
            itemHolder.title_right_tv.setText(itemInfo.value);
            itemHolder.right_et.setVisibility(View.GONE);
            itemHolder.right_et.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemHolder.right_et.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemHolder.right_et.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            itemHolder.right_et.setTextSize(14);
            itemHolder.right_et.setGravity(Gravity.RIGHT | Gravity.CENTER);
            ListEditTextWatcher.attach(itemHolder.right_et, new ListEditTextWatcher(itemHolder));
            DrawableTintUtils.setImageTintList(itemHolder.right_iv, R.drawable.ic_right_arrows, R.color.color_9A9A9A);

            // Places info_layout left of right_iv, title_right_tv right of the title, and right_et
            // right of info_layout, with 12dp side spacing.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.info_layout.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, itemHolder.right_iv.getId());
            itemHolder.info_layout.setLayoutParams(params);
            itemHolder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);

            params = (RelativeLayout.LayoutParams) itemHolder.title_right_tv.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.title.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            itemHolder.title_right_tv.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) itemHolder.right_et.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, itemHolder.info_layout.getId());
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            itemHolder.right_et.setLayoutParams(params);

            // The last row of a group gets the shadow background, 10dp of bottom padding and a
            // hidden divider, while every other row gets the plain background and a visible
            // divider.
            if (itemInfo.last) {
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                itemHolder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
                itemHolder.divider.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                itemHolder.item_layout.setPadding(0, 0, 0, 0);
                itemHolder.divider.setVisibility(View.VISIBLE);
            }

            // Type 3 shows its value in the multi-line subtitle area below the title instead of
            // the right-hand field, so both right-side views are hidden.
            if (itemInfo.type == 3) {
                itemHolder.subtitle_layout.setVisibility(View.VISIBLE);
                itemHolder.subtitle_tv.setSingleLine(false);
                itemHolder.title_right_tv.setVisibility(View.GONE);
                itemHolder.right_et.setVisibility(View.GONE);
                itemHolder.subtitle_et.setSingleLine(false);
                // In edit mode the editable subtitle_et replaces subtitle_tv, and a watcher is
                // attached to it. A major row also gets an asterisk drawable to the right of its
                // title, with 10dp padding.
                if (isEdit) {
                    ListEditTextWatcher.attach(itemHolder.subtitle_et, new ListEditTextWatcher(holder));
                    if (itemInfo.major) {
                        itemHolder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                        itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                        itemHolder.title.setGravity(Gravity.CENTER_VERTICAL);
                    } else {
                        itemHolder.title.setCompoundDrawablePadding(0);
                        itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    itemHolder.subtitle_tv.setVisibility(View.GONE);
                    itemHolder.subtitle_et.setVisibility(View.VISIBLE);
                    itemHolder.subtitle_et.setText(itemInfo.value);
                    itemHolder.subtitle_et.setHint(itemInfo.hint);
                } else {
                    itemHolder.title.setCompoundDrawablePadding(0);
                    itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    itemHolder.subtitle_tv.setVisibility(View.VISIBLE);
                    itemHolder.subtitle_et.setVisibility(View.GONE);
                    itemHolder.subtitle_tv.setText(itemInfo.value);
                    itemHolder.subtitle_tv.setHint(itemInfo.hint);
                }
            } else {
                itemHolder.subtitle_layout.setVisibility(View.GONE);
                // A type 2 row in edit mode starts with the editable right_et. If arrow is set, it
                // switches back to the read-only title_right_tv and shows right_iv, so the value
                // is chosen elsewhere rather than typed.
                if (isEdit) {
                    itemHolder.right_et.setVisibility(View.VISIBLE);
                    itemHolder.title_right_tv.setVisibility(View.GONE);
                    itemHolder.right_et.setHint(itemInfo.hint);
                    itemHolder.right_et.setText(itemInfo.value);
                    if (itemInfo.major) {
                        itemHolder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                        itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                        itemHolder.title.setGravity(Gravity.CENTER_VERTICAL);
                    } else {
                        itemHolder.title.setCompoundDrawablePadding(0);
                        itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    if (itemInfo.arrow) {
                        itemHolder.right_iv.setVisibility(View.VISIBLE);
                        itemHolder.right_et.setVisibility(View.GONE);
                        itemHolder.title_right_tv.setVisibility(View.VISIBLE);
                        itemHolder.title_right_tv.setHint(itemInfo.hint);
                        itemHolder.title_right_tv.setText(itemInfo.value);
                    }
                } else {
                    // Read-only status rows colour their value by the item's id. B, F and S share
                    // one colour, C and P each get their own, and any other id keeps the grey set
                    // earlier in the bind.
                    if (itemInfo.title.equals("状态")) {
                        switch (itemInfo.id) {
                            case "B":
                            case "F":
                            case "S":
                                itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_FD6F5C));
                                break;
                            case "C":
                                itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                                break;
                            case "P":
                                itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_7FDB65));
                                break;
                        }
                    }
                    // Read-only type 2 rows never show the asterisk and always show the value in
                    // title_right_tv.
                    itemHolder.title.setCompoundDrawablePadding(0);
                    itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    itemHolder.right_et.setVisibility(View.GONE);
                    itemHolder.title_right_tv.setVisibility(View.VISIBLE);
                    itemHolder.title_right_tv.setText(itemInfo.value);
                }
            }
            // Pad short titles with ideographic spaces so they line up
            String title = itemInfo.title;
            // Pads the title to at least four characters. A two-character title runs the loop for
            // i = 1 and 2 and gains two spaces, and a title of four or more characters is left
            // unchanged. The title must not be null.
            for (int i = title.length() - 1; i < 3; i++) {
                title = title + "　";
            }
            itemHolder.title.setText(title);
        } else {
            CollaborationEnclosureItemHolder itemHolder = (CollaborationEnclosureItemHolder) holder;
            // Cleared on every bind so that re-binding does not stack a second set of file rows.
            itemHolder.content_layout.removeAllViews();
            // The item's object is expected to hold the file list. When it is null, the header
            // text is not set and the block stays empty.
            ArrayList<CollaborationFileInfo> list = (ArrayList<CollaborationFileInfo>) itemInfo.object;
            if (list != null) {
                itemHolder.tv.setText(R.string.enclosure);
                // Appends the file count in full-width parentheses after the attachment label, for
                // example three files give the label followed by （3）.
                itemHolder.tv.append("（" + list.size() + "）");

                for (CollaborationFileInfo info : list) {
                    // Each file gets a fresh holder inflated without a parent and shares this
                    // adapter's click listeners. Its view lives only inside content_layout.
                    GlobalItemHolder itemHolder1 = new GlobalItemHolder(inflater.inflate(R.layout.item_layout, null, false), itemClickListener, itemLongClickListener);
                    onBindChildViewHolder(itemHolder1, info);
                    itemHolder.content_layout.addView(itemHolder1.itemView);
                }
            }
        }
    }

    /**
     * Binds one file row inside an attachment block. It shows the file's user_file_name
     * right-aligned in grey, and hides both side icons.
     */
    public void onBindChildViewHolder(GlobalItemHolder itemHolder, CollaborationFileInfo fileInfo) {
        itemHolder.setData(fileInfo);
        itemHolder.left_iv.setVisibility(View.GONE);
        itemHolder.right_iv.setVisibility(View.GONE);
        itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
        itemHolder.item_layout.setPadding(0, 0, 0, 0);
        itemHolder.divider.setVisibility(View.VISIBLE);
        itemHolder.info_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemHolder.title_right_tv.setVisibility(View.VISIBLE);
        itemHolder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        itemHolder.title_right_tv.setTextSize(14);
        itemHolder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER);
        itemHolder.title_right_tv.setText(fileInfo.user_file_name);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Because the row's type doubles as the view type, it also selects the holder in
        // onCreateViewHolder.
        return data.get(position).type;
    }

}
