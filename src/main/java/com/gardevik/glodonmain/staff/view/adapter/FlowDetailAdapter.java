/*
 * Renders a flow detail form as a list whose data entries are ScheduleDetailResult.Column fields,
 * ScheduleDetailResult.Form summary rows, or Map objects that each hold one detail record.
 * getAdapterItemViewType turns each entry into a view type. onCreateViewHolder inflates an edit
 * row, an arrow row or a container row for that type. onBindViewHolder then fills the row, reading
 * from valueData for Column entries and from the record Map itself for detail entries, which are
 * laid out with the shared columns list. Editable text rows attach a ListEditTextWatcher that
 * writes typed text back into the same map the value was read from, keyed by the lower-cased field
 * name. valueData must be set before any Column row binds, and columns, wf_type and flow_id before
 * any Map row binds, because those paths dereference them without a null check.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.ScheduleDetailResult;
import com.gardevik.common.DrawableTintUtils;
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
import java.util.Map;

/**
 * The data list is untyped; each position is dispatched on its runtime class, and objects that are
 * none of the three handled kinds get TYPE_TEXT and no binding.
 */
public class FlowDetailAdapter extends AbsBaseAdapter<ArrayList<Object>, AbsBaseViewHolder> {
    /**
     * View-type codes returned by getAdapterItemViewType. Only TYPE_TEXT and TYPE_SUB_DETAIL get
     * their own holder classes; every other code shares the arrow row layout.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_USER = 2;
    public static final int TYPE_DEPT = 3;
    public static final int TYPE_DATE = 4;
    public static final int TYPE_SELECT = 5;
    public static final int TYPE_WINDOW = 6;
    public static final int TYPE_ATTACHMENT = 7;
    public static final int TYPE_SUB = 8;
    public static final int TYPE_SUB_DETAIL = 9;

    /**
     * Field values for Column rows, read on bind and written by text watchers. Attachment fields
     * hold an ArrayList of HashMap entries rather than a scalar.
     */
    private HashMap<String, Object> valueData;

    /**
     * Column definitions applied to every Map detail record. The jcps branch in onBindViewHolder
     * rewrites edit_type on these shared objects, so the change persists across records and later
     * binds.
     */
    private ArrayList<ScheduleDetailResult.Column> columns;

    /**
     * wf_type and flow_id are compared against fixed ids ("oa", "jcps", "swjdsq", "othervisitor")
     * to switch per-flow behaviour.
     */
    private String wf_type;
    private String flow_id;
    /**
     * Only the value 0 enables the spr_id-based rewrite of edit_type for detail records.
     */
    private int menuType;

    /**
     * Only forwards to the base adapter; the remaining state comes from the setters, which have to
     * run before the list binds.
     */
    public FlowDetailAdapter(Context context, ArrayList<Object> data, AbsBaseViewHolder.OnItemClickListener onItemClickListener, AbsBaseViewHolder.OnItemLongClickListener onItemLongClickListener) {
        super(context, data, onItemClickListener,onItemLongClickListener);

    }

    /**
     * Chooses the layout from the view type alone: TYPE_TEXT gets the edit row, TYPE_SUB_DETAIL
     * the container row, and every other code, including TYPE_SUB, gets the arrow row.
     */
    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        if (viewType == TYPE_TEXT) {
            return new GlobalEditItemHolder(inflater.inflate(R.layout.item_global_edit, parent, false), itemClickListener,itemLongClickListener);
        } else if (viewType == TYPE_SUB_DETAIL) {

            // The container is built with null listeners, so it does not report clicks itself; the
            // child rows created in onBindViewHolder carry the adapter's listeners.
            return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout, parent, false), null,null);
        } else {
            return new GlobalArrowItemHolder(inflater.inflate(R.layout.item_global_arrow, parent, false), itemClickListener,itemLongClickListener);
        }
    }

    public void setValueData(HashMap<String, Object> valueData) {
        this.valueData = valueData;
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

    public void setMenuType(int menuType){
        this.menuType = menuType;
    }


    /**
     * A Column maps by field_type, compared upper-cased, and any unlisted type stays TYPE_TEXT. A
     * Form maps to TYPE_SUB and a Map to TYPE_SUB_DETAIL. For example, field_type "datetime"
     * becomes "DATETIME" and yields TYPE_DATE.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        int viewType = TYPE_TEXT;
        Object obj = data.get(position);
        if (obj instanceof ScheduleDetailResult.Column) {
            ScheduleDetailResult.Column info = (ScheduleDetailResult.Column) obj;
            // This mutates the column object itself. On the two named flows, the field whose
            // zh_alias equals this fixed label becomes an editable SELECT. View types are computed
            // before binding, so onBindViewHolder sees SELECT and binds an arrow row, where the
            // same condition picks the search icon.
            if (("swjdsq".equals(flow_id) || "othervisitor".equals(flow_id)) && "来访人单位".equals(info.zh_alias)) {
                info.field_type = "SELECT";
                info.edit_type = "EDIT";
            }
            // field_type must be non-null here, since it is upper-cased without a check. The five
            // user-like types all share TYPE_USER.
            switch (info.field_type.toUpperCase()) {
                case "TEXT":
                    viewType = TYPE_TEXT;
                    break;
                case "EMAIL":
                case "HRUSER":
                case "USER":
                case "DOMAIN":
                case "MOREUSER":
                    viewType = TYPE_USER;
                    break;
                case "DEPT":
                    viewType = TYPE_DEPT;
                    break;
                case "DATE":
                case "DATETIME":
                    viewType = TYPE_DATE;
                    break;
                case "SELECT":
                    viewType = TYPE_SELECT;
                    break;
                case "WINDOW":
                    viewType = TYPE_WINDOW;
                    break;
                case "ATTACHMENT":
                    viewType = TYPE_ATTACHMENT;
                    break;
            }
        } else if (obj instanceof ScheduleDetailResult.Form) {
            viewType = TYPE_SUB;
        } else if (obj instanceof Map) {
            viewType = TYPE_SUB_DETAIL;
        }
        return viewType;
    }

    /**
     * Dispatches on the entry's class. Column rows are filled according to which holder was
     * created for them, Form rows as a single summary arrow row, and Map rows as a container
     * rebuilt with one child row per visible column.
     */
    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        Object obj = data.get(position);
        if (obj instanceof ScheduleDetailResult.Column) {
            ScheduleDetailResult.Column column = (ScheduleDetailResult.Column) obj;
            // The ItemInfo passed to the holder carries the position and column so click handling
            // can tell which field was hit; info.value is only assigned further down, after
            // setData has received this object.
            ItemInfo info = new ItemInfo();
            info.position = position;
            info.column = column;
            info.title = column.field_name;
            holder.setData(info);
            if (holder instanceof GlobalEditItemHolder) {
                GlobalEditItemHolder viewHolder = (GlobalEditItemHolder) holder;
                // Both branches set every styled property because holders are recycled. A row that
                // was last before would otherwise keep the missing divider, shadow background and
                // dp10 bottom padding.
                if (column.isLast) {
                    viewHolder.divider.setVisibility(View.GONE);
                    viewHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                    viewHolder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp10));
                } else {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                    viewHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                    viewHolder.item_layout.setPadding(0, 0, 0, 0);
                }
                // Comparisons ignore case, so an upper-case "REQUIRED" also gets the asterisk.
                if (column.edit_type.equalsIgnoreCase("required")) {
                    viewHolder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                    viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                    viewHolder.title.setGravity(Gravity.CENTER_VERTICAL);

                } else {
                    viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                // A recycled holder may still carry the watcher from its previous row, whose
                // callback writes under that row's field name. It is removed and the tag cleared
                // before this row's watcher is attached.
                if (viewHolder.right_et.getTag(R.id.tag_object) != null) {
                    ListEditTextWatcher listEditTextWatcher = (ListEditTextWatcher) viewHolder.right_et.getTag(R.id.tag_object);
                    viewHolder.right_et.removeTextChangedListener(listEditTextWatcher);
                    viewHolder.right_et.setTag(R.id.tag_object, null);
                }

                // Only "edit" and "required" show the EditText; every other edit_type shows the
                // read-only TextView. The tag was cleared just above, so the lookup below builds a
                // new watcher bound to this holder.
                if (column.edit_type.equalsIgnoreCase("edit") || column.edit_type.equalsIgnoreCase("required")) {
                    viewHolder.right_tv.setVisibility(View.GONE);
                    viewHolder.right_et.setVisibility(View.VISIBLE);
                    viewHolder.right_et.setHint("请输入");
                    ListEditTextWatcher textWatcher = viewHolder.right_et.getTag(R.id.tag_object) != null ? (ListEditTextWatcher) viewHolder.right_et.getTag(R.id.tag_object) : new ListEditTextWatcher(viewHolder);
                    textWatcher.setListEditTextChange(new ListEditTextWatcher.ListEditTextChange() {
                        @Override
                        public void onTextChanged(Editable s) {
                            // The write uses the lower-cased field name, which is the key the read
                            // below tries first, so typed text is shown again when the row
                            // rebinds.
                            valueData.put(column.field_name.toLowerCase(), s.toString());
                        }
                    });
                    viewHolder.right_et.addTextChangedListener(textWatcher);
                    viewHolder.right_et.setTag(R.id.tag_object, textWatcher);
                } else {
                    viewHolder.right_tv.setVisibility(View.VISIBLE);
                    viewHolder.right_et.setVisibility(View.GONE);
                }
                viewHolder.title.setText(column.zh_alias);

                // For example, field_name "Title" reads "title" first; if that is missing or
                // empty, it falls back to "Title". If both are absent the row shows "".
                String value = valueData.get(column.field_name.toLowerCase()) == null ? "" : String.valueOf(valueData.get(column.field_name.toLowerCase()));
                if (TextUtils.isEmpty(value)) {
                    value = valueData.get(column.field_name) != null ? String.valueOf(valueData.get(column.field_name)) : "";
                }

                info.value = value;
                // Both views receive the value so whichever one is visible shows it.
                viewHolder.right_et.setText(value);
                viewHolder.right_tv.setText(value);
            } else if (holder instanceof GlobalArrowItemHolder) {
                GlobalArrowItemHolder viewHolder = (GlobalArrowItemHolder) holder;
                // The icon is set in both branches, so a recycled row does not keep the search
                // icon. The condition matches the rewrite done in getAdapterItemViewType.
                if (("swjdsq".equals(flow_id) || "othervisitor".equals(flow_id)) && "来访人单位".equals(column.zh_alias)) {
                    DrawableTintUtils.setImageTintList(viewHolder.right_iv, R.drawable.ic_search, R.color.colorPrimary);
                } else {
                    DrawableTintUtils.setImageTintList(viewHolder.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);
                }

                // Arrow rows also change height: dp60 for the last row and dp50 otherwise, written
                // into the existing layout params of item_layout.
                if (column.isLast) {
                    viewHolder.divider.setVisibility(View.GONE);
                    viewHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                    viewHolder.item_layout.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp60);
                    viewHolder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp10));
                } else {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                    viewHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                    viewHolder.item_layout.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp50);
                    viewHolder.item_layout.setPadding(0, 0, 0, 0);
                }
                // The hint is reset to null for non-required rows so a recycled row does not keep
                // the hint from a required one.
                if (column.edit_type.equalsIgnoreCase("required")) {
                    viewHolder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                    viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                    viewHolder.title.setGravity(Gravity.CENTER_VERTICAL);
                    viewHolder.right_tv.setHint("请选择");
                } else {
                    viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    viewHolder.right_tv.setHint(null);
                }

                viewHolder.right_tv.setVisibility(View.VISIBLE);
                viewHolder.right_et.setVisibility(View.GONE);
                viewHolder.title.setText(column.zh_alias);

                String value = "";
                // For attachments the shown value is the entry count, and the list itself goes
                // into info.attachment. For example, a list of three maps displays "3". If neither
                // key holds a list, the value stays "". The casts assume the stored value has that
                // list type.
                if (column.field_type.equalsIgnoreCase("attachment")) {
                    ArrayList<HashMap<String, String>> map = (ArrayList<HashMap<String, String>>) valueData.get(column.field_name.toLowerCase());
                    if (map == null) {
                        map = (ArrayList<HashMap<String, String>>) valueData.get(column.field_name);
                    }
                    if (map != null) {
                        info.attachment = map;
                        value = String.valueOf(map.size());
                    }
                } else {
                    value = valueData.get(column.field_name.toLowerCase()) == null ? "" : String.valueOf(valueData.get(column.field_name.toLowerCase()));
                    if (TextUtils.isEmpty(value)) {
                        value = valueData.get(column.field_name) != null ? String.valueOf(valueData.get(column.field_name)) : "";
                    }
                }

                info.value = value;
                viewHolder.right_et.setText(value);
                viewHolder.right_tv.setText(value);

            }
        } else if (obj instanceof ScheduleDetailResult.Form) {
            // A Form row is always styled as the last row of its group. On flow jcps it also gets
            // the asterisk and the select hint. The right text shows detailForm.size.
            ScheduleDetailResult.Form detailForm = (ScheduleDetailResult.Form) obj;
            holder.setData(detailForm);
            // The cast holds because TYPE_SUB falls into the arrow-row branch of
            // onCreateViewHolder.
            GlobalArrowItemHolder viewHolder = (GlobalArrowItemHolder) holder;
            if (!TextUtils.isEmpty(flow_id) && flow_id.equalsIgnoreCase("jcps")) {
                viewHolder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                viewHolder.title.setGravity(Gravity.CENTER_VERTICAL);
                viewHolder.right_tv.setHint("请选择");
            } else {
                viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
            viewHolder.item_layout.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp60);
            viewHolder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp10));
            viewHolder.right_tv.setVisibility(View.VISIBLE);
            viewHolder.right_et.setVisibility(View.GONE);
            viewHolder.title.setText(detailForm.zh_alias);
            viewHolder.right_tv.setText(String.valueOf(detailForm.size));
        } else if (obj instanceof Map) {
            // The container is rebuilt on every bind. removeAllViews comes first so a recycled
            // container does not stack the rows of a previous record. The label number is the
            // adapter position plus one, so position 0 shows "-1", and any rows above the records
            // are counted.
            Map<String, String> map = (Map<String, String>) obj;
            GlobalBaseItemHolder viewHolder = (GlobalBaseItemHolder) holder;
            viewHolder.content_layout.removeAllViews();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ItemLabelHolder labelHolder = new ItemLabelHolder(inflater.inflate(R.layout.item_label, null, false), null,null);
            labelHolder.label.setText("明细-" + (position + 1));
            viewHolder.content_layout.addView(labelHolder.itemView, layoutParams);
            viewHolder.content_layout.setBackgroundColor(context.getResources().getColor(R.color.white));

            // Finds the index of the last column that is not hidden. For example, with edit_types
            // [EDIT, HIDE, HIDE], lastVisible is 0, so column 0 gets last-row styling. With no
            // columns it is -1 and no child matches.
            int lastVisible = columns.size() - 1;
            while (lastVisible >= 0 && columns.get(lastVisible).edit_type.equalsIgnoreCase("hide")) {
                lastVisible--;
            }
            for (int i = 0; i < columns.size(); i++) {
                final ScheduleDetailResult.Column column = columns.get(i);
                // Hidden columns are skipped before the jcps rewrite below, so their edit_type is
                // never changed.
                if (column.edit_type.equalsIgnoreCase("hide")) {
                    continue;
                }
                // On oa/jcps with menuType 0, if the logged-in emplid equals the record's spr_id,
                // spryj becomes EDIT and spjg REQUIRED; otherwise both become READ_ONLY. The
                // rewrite runs on the shared column before the copy and the checks below, so this
                // record's child rows follow it.
                if (this.wf_type.equalsIgnoreCase("oa") && this.flow_id.equalsIgnoreCase("jcps") && menuType == 0) {
                    if (MainApplication.userInfo.emplid.equalsIgnoreCase(map.get("spr_id"))) {
                        if (column.field_name.equalsIgnoreCase("spryj")) {
                            column.edit_type = "EDIT";
                        } else if (column.field_name.equalsIgnoreCase("spjg")) {
                            column.edit_type = "REQUIRED";
                        }
                    } else {
                        if (column.field_name.equalsIgnoreCase("spryj")) {
                            column.edit_type = "READ_ONLY";
                        } else if (column.field_name.equalsIgnoreCase("spjg")) {
                            column.edit_type = "READ_ONLY";
                        }
                    }
                }

                // A snapshot of the column is taken for the ItemInfo, so later rewrites of the
                // shared column while other records bind do not change what this record's holders
                // received.
                ScheduleDetailResult.Column colData = new ScheduleDetailResult.Column();
                colData.edit_type = column.edit_type;
                colData.field_name = column.field_name;
                colData.field_type = column.field_type;
                colData.e1_field = column.e1_field;
                colData.field_order = column.field_order;
                colData.zh_alias = column.zh_alias;
                colData.isLast = column.isLast;

                final ItemInfo info = new ItemInfo();
                info.column = colData;
                info.title = column.field_name;
                info.position = position;
                // Uses the same lookup as Column rows: the lower-cased key first, then the name as
                // given, and "" when both are absent.
                info.value = map.get(column.field_name.toLowerCase()) == null ? "" : String.valueOf(map.get(column.field_name.toLowerCase()));
                if (TextUtils.isEmpty(info.value)) {
                    info.value = map.get(column.field_name) == null ? "" : String.valueOf(map.get(column.field_name));
                }

                // Only field_type "text" gets an edit row; every other type in a detail record is
                // shown as an arrow row. Child holders are created fresh on each bind.
                if (column.field_type.equalsIgnoreCase("text")) {
                    final GlobalEditItemHolder editHolder = new GlobalEditItemHolder(inflater.inflate(R.layout.item_global_edit, viewHolder.content_layout, false), itemClickListener, itemLongClickListener);
                    editHolder.setData(info);
                    final LinearLayout.LayoutParams lp;
                    // Last-row styling goes to the last column in columns that is not hidden.
                    if (i == lastVisible) {
                        editHolder.divider.setVisibility(View.GONE);
                        editHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                        lp = (LinearLayout.LayoutParams) editHolder.item_layout.getLayoutParams();
                        lp.height = context.getResources().getDimensionPixelSize(R.dimen.dp60);
                        editHolder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp10));
                    } else {
                        editHolder.divider.setVisibility(View.VISIBLE);
                        editHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                        lp = (LinearLayout.LayoutParams) editHolder.item_layout.getLayoutParams();
                        lp.height = context.getResources().getDimensionPixelSize(R.dimen.dp50);
                        editHolder.item_layout.setPadding(0, 0, 0, 0);
                    }

                    if (column.edit_type.equalsIgnoreCase("required")) {
                        editHolder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                        editHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                        editHolder.title.setGravity(Gravity.CENTER_VERTICAL);
                    } else {
                        editHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }

                    if (column.edit_type.equalsIgnoreCase("edit") || column.edit_type.equalsIgnoreCase("required")) {
                        editHolder.right_tv.setVisibility(View.GONE);
                        editHolder.right_et.setVisibility(View.VISIBLE);
                        editHolder.right_et.setHint("请输入");
                        // editHolder was just inflated, so its EditText has no tag and a new
                        // watcher is always created.
                        ListEditTextWatcher watcher = editHolder.right_et.getTag(R.id.tag_object) != null ? (ListEditTextWatcher) editHolder.right_et.getTag(R.id.tag_object) : new ListEditTextWatcher(editHolder);
                        watcher.setListEditTextChange(new ListEditTextWatcher.ListEditTextChange() {
                            @Override
                            public void onTextChanged(Editable s) {
                                // Typed text is written into the record map itself, so the edit
                                // stays with this detail entry in data rather than going to
                                // valueData.
                                map.put(column.field_name.toLowerCase(), s.toString());
                            }
                        });
                        editHolder.right_et.addTextChangedListener(watcher);
                        editHolder.right_et.setTag(R.id.tag_object, watcher);
                    } else {
                        editHolder.right_tv.setVisibility(View.VISIBLE);
                        editHolder.right_et.setVisibility(View.GONE);
                    }
                    editHolder.title.setText(column.zh_alias);
                    editHolder.right_et.setText(info.value);
                    editHolder.right_tv.setText(info.value);

                    // The child is added with the layout params whose height was set above, so the
                    // last visible row comes out taller.
                    viewHolder.content_layout.addView(editHolder.itemView, lp);
                } else {
                    final GlobalArrowItemHolder arrowHolder = new GlobalArrowItemHolder(inflater.inflate(R.layout.item_global_arrow, viewHolder.content_layout, false), itemClickListener, itemLongClickListener);
                    arrowHolder.setData(info);
                    LinearLayout.LayoutParams lp;
                    if (i == lastVisible) {
                        arrowHolder.divider.setVisibility(View.GONE);
                        arrowHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                        lp = (LinearLayout.LayoutParams) arrowHolder.item_layout.getLayoutParams();
                        lp.height = context.getResources().getDimensionPixelSize(R.dimen.dp60);
                        arrowHolder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp10));
                    } else {
                        arrowHolder.divider.setVisibility(View.VISIBLE);
                        arrowHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                        lp = (LinearLayout.LayoutParams) arrowHolder.item_layout.getLayoutParams();
                        lp.height = context.getResources().getDimensionPixelSize(R.dimen.dp50);
                        arrowHolder.item_layout.setPadding(0, 0, 0, 0);
                    }
                    if (column.edit_type.equalsIgnoreCase("required")) {
                        arrowHolder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
                        arrowHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_asterisk), null);
                        arrowHolder.title.setGravity(Gravity.CENTER_VERTICAL);
                    } else {
                        arrowHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }

                    // On oa/jcps, non-required arrow rows get a fixed placeholder hint, which
                    // shows while the value is empty.
                    if (wf_type.equalsIgnoreCase("oa") && flow_id.equalsIgnoreCase("jcps") && !column.edit_type.equalsIgnoreCase("required")) {
                        arrowHolder.right_tv.setHint("待审批");
                        arrowHolder.right_et.setHint("待审批");
                    }

                    // Arrow rows in a record are never editable in place; the EditText stays
                    // hidden and only the TextView shows the value.
                    arrowHolder.right_tv.setVisibility(View.VISIBLE);
                    arrowHolder.right_et.setVisibility(View.GONE);
                    arrowHolder.title.setText(column.zh_alias);
                    arrowHolder.right_et.setText(info.value);
                    arrowHolder.right_tv.setText(info.value);

                    viewHolder.content_layout.addView(arrowHolder.itemView, lp);
                }
            }
        }
    }
}
