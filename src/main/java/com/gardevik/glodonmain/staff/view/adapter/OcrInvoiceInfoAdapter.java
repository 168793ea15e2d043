/*
 * Renders a recognised invoice as a list of cards, one per adapter position, where each position
 * holds a group of form fields: position 0 is the invoice header and every later position is a
 * detail line. onBindViewHolder sets the card margins and the header badge, then inflates one row
 * for each non-hidden field and passes it to onBindChildViewHolder. That method reads the field's
 * value from the shared OcrInvoiceInfo and picks an editor or a read-only display. Header values
 * are read by reflection; detail values come from the details list at index position - 1. setInfo
 * must be called before any bind, because every bind reads info; the edit, tips and hand-work
 * flags only take effect on the next bind. Icon and delete taps go through onClick back to the
 * context, which the casts there require to be an OcrInvoiceInfoActivity.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.api.db.bean.OcrInvoiceItem;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.activity.OcrInvoiceInfoActivity;
import com.gardevik.glodonmain.staff.view.viewholder.InvoiceInfoDetailItemHolder;
import com.gardevik.glodonmain.staff.view.viewholder.InvoiceInfoItemHolder;
import com.gardevik.glodonmain.utils.InvoiceEditTextWatcher;
import com.gardevik.glodonmain.utils.InvoiceUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

public class OcrInvoiceInfoAdapter extends AbsBaseAdapter<ArrayList<ArrayList<OcrInvoiceItem.Field.Form>>, InvoiceInfoItemHolder>
        implements View.OnClickListener {
    /**
     * The shared invoice model, null until setInfo is called. Binding reads it for every position
     * and can also write to it, through the ylzd fix-up below and through the text watchers it is
     * handed.
     */
    private OcrInvoiceInfo info;
    /**
     * Chooses between editable row widgets and plain text display.
     */
    private boolean isEdit;

    private InputMethodManager imm;
    /**
     * Only consulted in edit mode, to show the tips view on highlighted fields that are not
     * locked.
     */
    private boolean showTips;
    /**
     * Enables deletion of detail cards for fplx "22", stops the lock-down of verified fields, and
     * turns on the fixed ylzd handling.
     */
    private boolean isHandWork;

    public OcrInvoiceInfoAdapter(Context context, ArrayList<ArrayList<OcrInvoiceItem.Field.Form>> data,
            AbsBaseViewHolder.OnItemClickListener itemClickListener,
            AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);

        // Used by onClick to open the soft keyboard for a tapped edit field; a null result is
        // tolerated there.
        imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void setInfo(OcrInvoiceInfo info) {
        this.info = info;
    }

    public void setEdit(boolean edit) {
        this.isEdit = edit;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    public void setHandWork(boolean handWork) {
        this.isHandWork = handWork;
    }

    @Override
    public InvoiceInfoItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // One card holder per group; the per-field rows are built at bind time, not here.
        return new InvoiceInfoItemHolder(inflater.inflate(R.layout.item_invoice_info, parent, false), itemClickListener,
                itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(InvoiceInfoItemHolder holder, int position, boolean isItem) {
        ArrayList<OcrInvoiceItem.Field.Form> item = data.get(position);

        // Holders are recycled, so the rows of the previously bound group must be cleared, or the
        // new rows would stack under the old ones.
        holder.content_layout.removeAllViews();

        // Hidden by default so that a recycled header holder does not carry the badge onto a
        // detail card.
        holder.check_image.setVisibility(View.GONE);

        // Outer edges get 10dp and gaps between cards get 5dp. For example, with three groups:
        // position 0 gets top 10 and bottom 5, position 1 gets 5 and 5, position 2 gets 5 and 10.
        // A lone group gets 10 and 10.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.layout.getLayoutParams();
        if (position == 0) {
            if (data.size() == 1) {
                layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp15),
                        context.getResources().getDimensionPixelSize(R.dimen.dp10),
                        context.getResources().getDimensionPixelSize(R.dimen.dp15),
                        context.getResources().getDimensionPixelSize(R.dimen.dp10));
            } else {
                layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp15),
                        context.getResources().getDimensionPixelSize(R.dimen.dp10),
                        context.getResources().getDimensionPixelSize(R.dimen.dp15),
                        context.getResources().getDimensionPixelSize(R.dimen.dp5));
            }

            holder.type_layout.setVisibility(View.VISIBLE);
            holder.type.setText(InvoiceUtils.getFplx(info));

            // The badge appears only for ex-invoices with a non-empty cyzt; "1" shows success and
            // any other value shows error.
            if (!TextUtils.isEmpty(info.getCyzt()) && InvoiceUtils.isExInvoice(info.getFplx())) {
                holder.check_image.setVisibility(View.VISIBLE);
                if (info.getCyzt().equalsIgnoreCase("1")) {
                    holder.check_image.setImageResource(R.mipmap.ic_invoice_check_success);
                } else {
                    holder.check_image.setImageResource(R.mipmap.ic_invoice_check_error);
                }
            }
        } else if (position == data.size() - 1) {
            layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp15),
                    context.getResources().getDimensionPixelSize(R.dimen.dp5),
                    context.getResources().getDimensionPixelSize(R.dimen.dp15),
                    context.getResources().getDimensionPixelSize(R.dimen.dp10));
            holder.type_layout.setVisibility(View.GONE);
        } else {
            layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp15),
                    context.getResources().getDimensionPixelSize(R.dimen.dp5),
                    context.getResources().getDimensionPixelSize(R.dimen.dp15),
                    context.getResources().getDimensionPixelSize(R.dimen.dp5));
            holder.type_layout.setVisibility(View.GONE);
        }

        // Only positions 2 and up can be deleted, so the header and the first detail group always
        // stay. The position goes into the tag for onClick.
        if (info.getFplx().equalsIgnoreCase("22") && position > 1 && isHandWork) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setTag(R.id.tag_position, position);

            holder.delete.setOnClickListener(this);
        } else {
            holder.delete.setVisibility(View.GONE);
        }

        InvoiceInfoDetailItemHolder filedHolder = null;

        // Scans backward past hidden fields so the last visible row can drop its divider. For
        // example, fields [A, B, hide] give lastVisible 1, so B has no divider. If every field is
        // hidden the result is -1 and no row is added.
        int lastVisible = item.size() - 1;
        while (lastVisible >= 0 && item.get(lastVisible).getEidt_type().equalsIgnoreCase("hide")) {
            lastVisible--;
        }
        for (int i = 0; i < item.size(); i++) {
            OcrInvoiceItem.Field.Form form = item.get(i);

            // Hidden fields get no view. The last flag below goes to the last visible field.
            if (form.getEidt_type().equalsIgnoreCase("hide")) {
                continue;
            }

            filedHolder = new InvoiceInfoDetailItemHolder(
                    inflater.inflate(R.layout.item_invoice_info_detail, null, false), itemClickListener,
                    itemLongClickListener);

            // The detail index is position - 1 because the header occupies position 0; every
            // non-zero position binds as a detail.
            onBindChildViewHolder(filedHolder, form, i == lastVisible, position, position - 1, position != 0);

            holder.content_layout.addView(filedHolder.itemView);
        }
    }

    /**
     * Fills one field row, and along the way may mutate the form's edit type and the shared info.
     * Because the changes are made on the form object itself, a READ_ONLY or SELECT type set here
     * persists across later binds, even after the flags change.
     */
    private void onBindChildViewHolder(InvoiceInfoDetailItemHolder holder, OcrInvoiceItem.Field.Form form, boolean last,
            int position, int subPosition, boolean detail) {
        holder.setData(form);

        // Stamps the form with its card, detail index and detail flag, so the form handed out
        // through click tags carries them.
        form.setPosition(position);
        form.setGroupPosition(subPosition);
        form.setDetail(detail);

        String value = null;

        if (detail) {
            // Each detail entry is a map keyed by the form's field name; if details is null, value
            // stays null.
            if (info.getDetails() != null) {
                value = info.getDetails().get(subPosition).get(form.getField());
            }
        } else {
            try {
                if (form.getField().equalsIgnoreCase("fplx")) {
                    value = InvoiceUtils.getFplx(info);
                } else {
                    // The form's field name must match a declared field of OcrInvoiceInfo. An
                    // unknown name throws, is caught, and leaves value null; a null field value
                    // becomes an empty string.
                    Class<?> clazz = Class.forName(OcrInvoiceInfo.class.getName());

                    Field field = clazz.getDeclaredField(form.getField());
                    field.setAccessible(true);

                    value = String.valueOf((field.get(info) == null ? "" : field.get(info)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.title.setText(form.getLabel());

        if (isEdit) {
            // Verified ex-invoices that are not hand-worked have their highlighted fields and the
            // five listed fields locked as READ_ONLY. Other ex-invoices can instead show the tips
            // view on highlighted fields.
            if (InvoiceUtils.isExInvoice(info.getFplx())) {
                if (!TextUtils.isEmpty(info.getCyzt()) && "1".equalsIgnoreCase(info.getCyzt()) && !isHandWork) {
                    if (form.getHighlight() != null && form.getHighlight() == 1) {
                        form.setEidt_type("READ_ONLY");
                    }
                    switch (form.getField()) {
                    case "fpje":
                    case "fpse":
                    case "ywyz":
                    case "xsfmc":
                    case "ywqd":
                        form.setEidt_type("READ_ONLY");
                        break;
                    default:
                        break;
                    }
                } else {
                    if (showTips && form.getHighlight() != null && form.getHighlight() == 1) {
                        holder.tips.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // For a fixed ylzd in hand-work mode, the field is locked and info's ylzd is
                // overwritten with the first option's value. This needs options to be non-empty.
                if (InvoiceUtils.isFixedYlzd(info) && isHandWork) {
                    if (form.getField().equalsIgnoreCase("ylzd")) {
                        form.setEidt_type("READ_ONLY");

                        info.setYlzd(form.getOptions().get(0).get("value"));
                    }
                }
            }

            // jym gets the scan icon with position and form tags but no tag_object, so onClick
            // routes it by view id to onScanClick. Every other field's icon carries its EditText,
            // so a tap focuses that field.
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setOnClickListener(this);

            if (form.getField().equalsIgnoreCase("jym")) {
                DrawableTintUtils.setImageTintList(holder.icon, R.drawable.ic_scan, R.color.colorPrimary);

                holder.icon.setTag(R.id.tag_position, position);
                holder.icon.setTag(R.id.tag_data, form);
            } else {
                DrawableTintUtils.setImageTintList(holder.icon, R.drawable.ic_edit, R.color.colorPrimary);

                holder.icon.setTag(R.id.tag_object, holder.value_et);
            }

            // Runs after the locking above, so these two labels become SELECT even if they were
            // just set to READ_ONLY.
            if (form.getLabel().equalsIgnoreCase("购方名称") || form.getLabel().equalsIgnoreCase("购方税号")) {
                form.setEidt_type("SELECT");
            }

            // The asterisk is added for required fields; the READ_ONLY case removes it again.
            if (form.getRequired() == 1) {
                holder.title.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp5));
                holder.title.setCompoundDrawablesWithIntrinsicBounds(
                        context.getResources().getDrawable(R.drawable.ic_asterisk), null, null, null);
                holder.title.setGravity(Gravity.CENTER_VERTICAL);
            }

            // Each hint is its fixed prefix followed by the label; both are set, and only the
            // visible widget shows its hint.
            holder.value_et.setHint("请输入" + form.getLabel());
            holder.value.setHint("请选择" + form.getLabel());

            // The match is case-sensitive, unlike the "hide" and "amount" checks. An unknown type
            // leaves the freshly inflated widgets as the layout defines them.
            switch (form.getEidt_type()) {
            case "TEXT":
                holder.value_et.setVisibility(View.VISIBLE);
                holder.value.setVisibility(View.GONE);

                holder.value_et.setText(value);

                // Each bind inflates a new row, so each EditText gets exactly one watcher, given
                // the field name, the shared info and the detail index.
                holder.value_et.addTextChangedListener(new InvoiceEditTextWatcher(form.getField(), info, detail, subPosition));

                break;
            case "READ_ONLY":
                holder.title.setCompoundDrawablePadding(0);
                holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                holder.icon.setVisibility(View.GONE);

                holder.value_et.setVisibility(View.GONE);
                holder.value.setVisibility(View.VISIBLE);

                // An empty value or a fixed ylzd shows the first option's display value. Otherwise
                // the value is matched case-insensitively against option keys and replaced by that
                // option's display value; an unmatched value is shown raw.
                if (form.getOptions() != null) {
                    if (TextUtils.isEmpty(value)
                            || (InvoiceUtils.isFixedYlzd(info) && form.getField().equalsIgnoreCase("ylzd"))) {
                        value = form.getOptions().get(0).get("value");
                    } else {
                        for (Map<String, String> item : form.getOptions()) {
                            if (value.equalsIgnoreCase(item.get("key"))) {
                                value = item.get("value");
                                break;
                            }
                        }
                    }
                }

                holder.value.setText(value);
                break;
            case "AMOUNT":
                holder.value_et.setVisibility(View.VISIBLE);
                holder.value.setVisibility(View.GONE);

                holder.value_et.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER);

                holder.value_et.setText(value);

                holder.value_et.addTextChangedListener(new InvoiceEditTextWatcher(form.getField(), info, detail, subPosition));

                break;
            case "DATE":
            case "TIME":
            case "SELECT":
            case "RADIO":
                // These types replace the edit or scan tags set above with "arrow", so onClick
                // sends the tap to onItemClick along with the form.
                DrawableTintUtils.setImageTintList(holder.icon, R.drawable.ic_arrow, R.color.color_9A9A9A);

                holder.icon.setTag(R.id.tag_object, "arrow");
                holder.icon.setTag(R.id.tag_position, position);
                holder.icon.setTag(R.id.tag_data, form);

                holder.value_et.setVisibility(View.GONE);
                holder.value.setVisibility(View.VISIBLE);

                // Maps a stored key to its display value; a null value is shown as empty text.
                if (form.getOptions() != null && value != null) {
                    for (Map<String, String> item : form.getOptions()) {
                        if (value.equalsIgnoreCase(item.get("key"))) {
                            value = item.get("value");
                            break;
                        }
                    }
                }

                holder.value.setText(value);
                break;
            default:
                break;
            }
        } else {
            holder.value_et.setVisibility(View.GONE);
            holder.value.setVisibility(View.VISIBLE);

            // In view mode, amounts are prefixed with ¥ and shown in red when the form's order is
            // 0.
            if (form.getEidt_type().equalsIgnoreCase("amount")) {
                if (!TextUtils.isEmpty(value)) {
                    holder.value.setText("¥");
                    holder.value.append(value);
                } else {
                    holder.value.setText("");
                }

                if (form.getOrder() == 0) {
                    holder.value.setTextColor(context.getResources().getColor(R.color.color_FE4848));
                } else {
                    holder.value.setTextColor(context.getResources().getColor(R.color.color_333333));
                }
            } else {
                holder.value.setText(value);
            }
        }

        // Hides the divider under the last visible row of the card.
        if (last) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on tag_object: an EditText gets focus and the keyboard, "arrow" goes to
        // onItemClick, and no tag at all falls through to routing by view id.
        if (v.getTag(R.id.tag_object) != null) {
            Object object = v.getTag(R.id.tag_object);

            if (object instanceof AppCompatEditText) {
                AppCompatEditText edit = (AppCompatEditText)v.getTag(R.id.tag_object);

                if (edit != null) {
                    // The field is made focusable first, since requestFocus does not take on a
                    // view that is not focusable.
                    edit.setFocusableInTouchMode(true);
                    edit.setFocusable(true);
                    edit.requestFocus();

                    if (imm != null) {
                        imm.showSoftInput(edit, 0);
                    }
                }
            } else if (object instanceof String) {
                String string = (String)object;

                if ("arrow".equalsIgnoreCase(string)) {
                    // The unboxing cast needs tag_position to be set; every path that sets "arrow"
                    // also sets the position.
                    int position = (int)v.getTag(R.id.tag_position);

                    OcrInvoiceItem.Field.Form item = null;

                    if (v.getTag(R.id.tag_data) != null) {
                        item = (OcrInvoiceItem.Field.Form)v.getTag(R.id.tag_data);
                    }

                    ((OcrInvoiceInfoActivity)context).onItemClick(v, position, position, item);
                }
            }
        } else {
            // Reached only by the delete button and the jym icon, both of which set tag_position
            // during bind.
            int position = (int) v.getTag(R.id.tag_position);

            OcrInvoiceItem.Field.Form item = null;

            if (v.getTag(R.id.tag_data) != null) {
                item = (OcrInvoiceItem.Field.Form)v.getTag(R.id.tag_data);
            }

            switch (v.getId()) {
                case R.id.item_invoice_info_delete:
                    ((OcrInvoiceInfoActivity)context).onItemDeleteClick(position);
                    break;
                case R.id.item_invoice_info_detail_icon:
                    ((OcrInvoiceInfoActivity)context).onScanClick(item, position);
                    break;
                default:
                    break;
            }
        }
    }
}
