/*
 * Turns each row of a list of detail records into a card. Each record is a map from lowercase
 * field name to string value, and the card's lines are built at bind time from the column
 * definitions given by setColumns. onBindViewHolder clears the card, adds a numbered label, then
 * walks the columns: hidden ones are skipped, text columns get an edit holder that can show an
 * input, and all others get an arrow holder that only displays. setColumns, setWf_type and
 * setFlow_id must all be called before the first bind, since binding dereferences all three.
 * Edited text is written back into the row's own map, so the data list holds the user's input.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.ScheduleDetailResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.GlobalArrowItemHolder;
import com.gardevik.glodonmain.platform.view.viewholder.GlobalEditItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalBaseItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;

public class FlowOAListAdapter extends AbsBaseAdapter<ArrayList<Object>, GlobalBaseItemHolder> {

    /**
     * Column definitions shared by every row. Binding reads them in order and may rewrite
     * edit_type on them, so a change made while binding one row stays for rows bound later.
     */
    private ArrayList<ScheduleDetailResult.Column> columns;
    /**
     * Together with flow_id, decides whether the approver rule in onBindViewHolder applies; both
     * values are compared case-insensitively.
     */
    private String wf_type;
    private String flow_id;

    public FlowOAListAdapter(Context context, ArrayList<Object> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setColumns(ArrayList<ScheduleDetailResult.Column> columns) {
        this.columns = columns;
    }

    public void setWf_type(String wf_type) {
        this.wf_type = wf_type;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    /**
     * The outer holder is a plain container created without click listeners; clicks are wired on
     * the per-field holders built in onBindViewHolder.
     */
    @Override
    public GlobalBaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout, parent, false), null, null);
    }

    /**
     * Rebuilds the card from scratch on every bind. Each row is cast to HashMap<String, String>
     * even though the list is declared as Object.
     */
    @Override
    public void onBindViewHolder(GlobalBaseItemHolder holder, int position, boolean isItem) {

        // data
        HashMap<String, String> map = (HashMap<String, String>) data.get(position);

        //clear
        holder.content_layout.removeAllViews();

        // Used only for the label here; inside the loop this variable is reassigned to each field
        // holder's own layout params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        ItemLabelHolder labelHolder = new ItemLabelHolder(inflater.inflate(R.layout.item_label, null, false), null, null);
        // Position is zero-based, so the first row reads as 明细-1.
        labelHolder.label.setText("明细-" + (position + 1));
        holder.content_layout.addView(labelHolder.itemView, params);

        holder.content_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        // Bottom styling goes to the last column in columns that is not hidden.
        int lastVisible = columns.size() - 1;
        // Example: edit types [edit, hide, HIDE] give lastVisible 0. If every column is hidden it
        // ends at -1, and no line gets the bottom style.
        while (lastVisible >= 0 && columns.get(lastVisible).edit_type.equalsIgnoreCase("hide")) {
            lastVisible--;
        }
        for (int i = 0; i < columns.size(); i++) {

            ScheduleDetailResult.Column column = columns.get(i);
            if (column.edit_type.equalsIgnoreCase("hide")) {
                continue;
            }
            // in the oa "jcps" flow only the assigned approver may edit the approval fields
            if (wf_type.equalsIgnoreCase("oa") && flow_id.equalsIgnoreCase("jcps")) {

                // The current user's emplid is matched case-insensitively against the row's
                // spr_id. On a match the spryj and spjg columns are set to EDIT, otherwise to
                // READ_ONLY, and other columns are untouched. Since column is the shared
                // definition, the result carries into rows bound afterwards.
                if ((MainApplication.userInfo.emplid).equalsIgnoreCase(map.get("spr_id"))) {
                    if (column.field_name.equalsIgnoreCase("spryj")) {
                        column.edit_type = "EDIT";
                    } else
                        if (column.field_name.equalsIgnoreCase("spjg")) {
                            column.edit_type = "EDIT";
                        }
                } else {
                    if (column.field_name.equalsIgnoreCase("spryj")) {
                        column.edit_type = "READ_ONLY";
                    } else
                        if (column.field_name.equalsIgnoreCase("spjg")) {
                            column.edit_type = "READ_ONLY";
                        }
                }
            }

            // Copies the seven fields so the ItemInfo handed to the holder keeps this row's values
            // even when a later row rewrites edit_type on the shared column.
            ScheduleDetailResult.Column info = new ScheduleDetailResult.Column();
            info.edit_type = column.edit_type;
            info.field_name = column.field_name;
            info.field_type = column.field_type;
            info.e1_field = column.e1_field;
            info.field_order = column.field_order;
            info.zh_alias = column.zh_alias;
            info.isLast = column.isLast;

            // This local data shadows the adapter's data list for the rest of the loop body.
            ItemInfo data = new ItemInfo();
            data.column = info;
            data.title = column.field_name;
            data.position = position;

            // Keys are looked up in lowercase, so the row map must use lowercase keys; a missing
            // key gives a null value.
            data.value = map.get(column.field_name.toLowerCase());

            // Only field_type text, in any case, can become editable; every other type takes the
            // arrow branch.
            if (column.field_type.equalsIgnoreCase("text")) {
                GlobalEditItemHolder itemHolder = new GlobalEditItemHolder(inflater.inflate(R.layout.item_global_edit, holder.content_layout, false), itemClickListener, itemLongClickListener);
                itemHolder.setData(data);

                // The bottom line has no divider, a shadow background, dp60 height and dp10 bottom
                // padding. Other lines keep the divider, dp50 height and no padding.
                if (i == lastVisible) {
                    //bottom
                    itemHolder.divider.setVisibility(View.GONE);
                    itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                    // params is now item_layout's own params object. It is later passed to addView
                    // for itemView, so the row is added with that same object and height.
                    params = (LinearLayout.LayoutParams) itemHolder.item_layout.getLayoutParams();
                    params.height = context.getResources().getDimensionPixelSize(R.dimen.dp60);
                    itemHolder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp10));
                } else {
                    itemHolder.divider.setVisibility(View.VISIBLE);
                    itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                    params = (LinearLayout.LayoutParams) itemHolder.item_layout.getLayoutParams();
                    params.height = context.getResources().getDimensionPixelSize(R.dimen.dp50);
                    itemHolder.item_layout.setPadding(0, 0, 0, 0);
                }

                // required adds an asterisk drawable to the right of the title with a dp10 gap.
                // Any other type clears the compound drawables, so no asterisk is left from an
                // earlier state.
                if (column.edit_type.equalsIgnoreCase("required")) {
                    itemHolder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                    itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                    itemHolder.title.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                // Only edit shows the input; required, READ_ONLY and any other value show the
                // value as plain text.
                if (column.edit_type.equalsIgnoreCase("edit")) {
                    itemHolder.right_tv.setVisibility(View.GONE);
                    itemHolder.right_et.setVisibility(View.VISIBLE);

                    itemHolder.right_et.setHint("请输入");

                    ListEditTextWatcher textWatcher = null;
                    // A watcher already kept in the input's R.id.tag_object tag is reused;
                    // otherwise a new one is created for this holder.
                    if (null != itemHolder.right_et.getTag(R.id.tag_object)) {
                        textWatcher = (ListEditTextWatcher) itemHolder.right_et.getTag(R.id.tag_object);
                    } else {
                        textWatcher = new ListEditTextWatcher(itemHolder);
                    }

                    final ListEditTextWatcher placeTextWatcher = textWatcher;
                    // The callback captures this row's map and column, so each change stores the
                    // full text under the lowercased field name.
                    placeTextWatcher.setListEditTextChange(new ListEditTextWatcher.ListEditTextChange() {
                        @Override
                        public void onTextChanged(Editable editable) {
                            map.put(column.field_name.toLowerCase(), editable.toString());
                        }
                    });

                    itemHolder.right_et.addTextChangedListener(placeTextWatcher);
                    // Keeping the watcher in the tag is what lets a later bind of the same input
                    // find and reuse it.
                    itemHolder.right_et.setTag(R.id.tag_object, placeTextWatcher);
                } else {
                    itemHolder.right_tv.setVisibility(View.VISIBLE);
                    itemHolder.right_et.setVisibility(View.GONE);
                }
                itemHolder.title.setText(column.zh_alias);
                // Both views get the value, so the visibility switch above alone decides which one
                // the user sees.
                itemHolder.right_et.setText(data.value);
                itemHolder.right_tv.setText(data.value);
                holder.content_layout.addView(itemHolder.itemView, params);
            } else {
                // Non-text columns follow the same bottom and required styling as the text branch,
                // but they are always display-only.
                GlobalArrowItemHolder itemHolder = new GlobalArrowItemHolder(inflater.inflate(R.layout.item_global_arrow, holder.content_layout, false), itemClickListener, itemLongClickListener);
                itemHolder.setData(data);

                if (i == lastVisible) {
                    //bottom
                    itemHolder.divider.setVisibility(View.GONE);
                    itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                    params = (LinearLayout.LayoutParams) itemHolder.item_layout.getLayoutParams();
                    params.height = context.getResources().getDimensionPixelSize(R.dimen.dp60);
                    itemHolder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp10));
                } else {
                    itemHolder.divider.setVisibility(View.VISIBLE);
                    itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                    params = (LinearLayout.LayoutParams) itemHolder.item_layout.getLayoutParams();
                    params.height = context.getResources().getDimensionPixelSize(R.dimen.dp50);
                    itemHolder.item_layout.setPadding(0, 0, 0, 0);
                }

                if (column.edit_type.equalsIgnoreCase("required")) {
                    itemHolder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                    itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                    itemHolder.title.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }


                itemHolder.right_tv.setVisibility(View.VISIBLE);
                itemHolder.right_et.setVisibility(View.GONE);

                itemHolder.title.setText(column.zh_alias);
                itemHolder.right_et.setText(data.value);
                itemHolder.right_tv.setText(data.value);
                holder.content_layout.addView(itemHolder.itemView, params);
            }
        }
    }
}
