/*
 * Turns each OCR invoice recognition result into a list row and sends row button clicks back to
 * the screen that hosts the list. The key string on each item decides the row's icon, message
 * text, colours, margins and which optional views are shown. onBindViewHolder first hides every
 * optional view and records the title layout's first margins, then shows only what that key needs.
 * A group header (error_layout) is shown only on the first row and where an item's key differs
 * from the one before it. onClick reads the invoice and position stored on the clicked view and
 * casts the context to OcrInvoiceDiscernActivity, so the adapter must be built with that activity
 * as its context.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.activity.OcrInvoiceDiscernActivity;
import com.gardevik.glodonmain.staff.view.viewholder.InvoiceDiscernItemHolder;
import com.gardevik.glodonmain.utils.InvoiceUtils;

import java.util.ArrayList;

public class OcrInvoiceDiscernAdapter
        extends AbsBaseAdapter<ArrayList<OcrInvoiceInfo>, InvoiceDiscernItemHolder>
        implements View.OnClickListener {

    public OcrInvoiceDiscernAdapter(Context context, ArrayList<OcrInvoiceInfo> data,
                                    AbsBaseViewHolder.OnItemClickListener itemClickListener,
                                    AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Inflates item_invoice_result with attachToRoot false, because RecyclerView attaches the row
     * itself, and passes the item and long-click listeners on to the holder.
     */
    @Override
    public InvoiceDiscernItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new InvoiceDiscernItemHolder(
                inflater.inflate(R.layout.item_invoice_result, parent, false),
                itemClickListener,
                itemLongClickListener);
    }
    private boolean isReadOnly;
    public void setReadOnly(boolean readOnly){
        isReadOnly=readOnly;
    }
    @Override
    public void onBindViewHolder(InvoiceDiscernItemHolder itemHolder, final int position, boolean isItem) {
        final OcrInvoiceInfo info = data.get(position);
        itemHolder.setData(info);

        // A recycled holder keeps whatever visibility its last item left behind, so all optional
        // views are reset to GONE here and only the branches below turn them back on.
        itemHolder.modify.setVisibility(GONE);
        itemHolder.mark.setVisibility(GONE);
        itemHolder.status.setVisibility(GONE);
        itemHolder.number.setVisibility(GONE);
        itemHolder.bxr.setVisibility(GONE);
        itemHolder.option.setVisibility(GONE);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) itemHolder.title_layout.getLayoutParams();
        // The tag records the title margins once, on the first bind of this view, before any trip
        // or error row moves the title to a dp8 left margin. Non-trip rows restore those margins
        // from the tag; without it, a recycled view would keep the shifted margin.
        if (itemHolder.title_layout.getTag() == null) {
            itemHolder.title_layout.setTag(new int[]{titleParams.leftMargin, titleParams.topMargin,
                    titleParams.rightMargin, titleParams.bottomMargin});
        }

        if (info.isSelect()) {
            itemHolder.check.setImageResource(R.mipmap.checkbox_checked);
        } else {
            itemHolder.check.setImageResource(R.mipmap.checkbox_uncheck);
        }

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemHolder.layout.getLayoutParams();
        // The first row always shows the header and gets a dp19 top margin. Every other row uses
        // dp5 top and bottom margins.
        if (position == 0) {
            itemHolder.error_layout.setVisibility(VISIBLE);
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp15),
                    context.getResources().getDimensionPixelSize(R.dimen.dp19),
                    context.getResources().getDimensionPixelSize(R.dimen.dp15),
                    context.getResources().getDimensionPixelSize(R.dimen.dp5));
        } else {
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp15),
                    context.getResources().getDimensionPixelSize(R.dimen.dp5),
                    context.getResources().getDimensionPixelSize(R.dimen.dp15),
                    context.getResources().getDimensionPixelSize(R.dimen.dp5));

            // The key is compared with the previous item's key, ignoring case. For keys success,
            // success, repeate, the header is shown on rows 0 and 2 and hidden on row 1. getKey
            // must not return null here or in any of the key checks below.
            OcrInvoiceInfo lastInvoiceInfo = data.get(position - 1);
            if (lastInvoiceInfo.getKey().equalsIgnoreCase(info.getKey())) {
                itemHolder.error_layout.setVisibility(GONE);
            } else {
                itemHolder.error_layout.setVisibility(VISIBLE);
            }
        }

        // success and trip share the reimbursable text, the success icon and the modify button.
        // Every other key starts with the error icon, which the failed/nextDay branch later swaps
        // for a warning icon. For trip, the text set here is replaced by the last branch of the
        // chain below.
        if (info.getKey().equalsIgnoreCase("success")||info.getKey().equalsIgnoreCase("trip")) {
            itemHolder.info.setText("可报销");
            itemHolder.icon.setImageResource(R.mipmap.ic_invoice_success);
            itemHolder.modify.setVisibility(VISIBLE);
        } else{
            itemHolder.icon.setImageResource(R.mipmap.ic_invoice_error);
        }
        if (info.getKey().equalsIgnoreCase("repeate")) {
            itemHolder.info.setText("票已存在");
            itemHolder.status.setVisibility(VISIBLE);
            itemHolder.number.setVisibility(VISIBLE);


            // The original report number follows a fixed label. When it is empty, the number view
            // is hidden again.
            String reportNo = info.getBxdh_initial();
            if (!TextUtils.isEmpty(reportNo)){
                itemHolder.number.setText("原报销单号：");
                itemHolder.number.append(reportNo);
            }else {
                itemHolder.number.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(info.getBxzt_initial())) {

                // Integer.parseInt throws NumberFormatException on a non-numeric status. A number
                // outside 0 to 3 falls to default and leaves the status colour and text as the
                // recycled view had them.
                switch (Integer.parseInt(info.getBxzt_initial())) {
                    case 3://不可报销
                        itemHolder.status.setTextColor(context.getResources().getColor(R.color.color_B42021));
                        itemHolder.status.setText("不可报销");
                        break;
                    case 0://未报销
                        itemHolder.status.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        itemHolder.status.setText("未报销");
                        break;
                    case 1://报销中
                        itemHolder.status.setTextColor(context.getResources().getColor(R.color.color_06AF3F));
                        itemHolder.status.setText("报销中");
                        break;
                    case 2://已报销
                        itemHolder.status.setTextColor(context.getResources().getColor(R.color.color_999999));
                        itemHolder.status.setText("已报销");
                        break;
                    default:
                        break;
                }}else{
                    // An empty original status is shown as "无" in the same red used for status 3.
                    itemHolder.status.setTextColor(context.getResources().getColor(R.color.color_B42021));
                    itemHolder.status.setText("无");
                }
        } else if (info.getKey().equalsIgnoreCase("failed") || info.getKey().equalsIgnoreCase("nextDay")) {
            // Replaces the error icon set earlier with the warning icon and keeps the modify
            // button visible.
            itemHolder.modify.setVisibility(VISIBLE);
            itemHolder.info.setText("查验异常，请修改");
            itemHolder.icon.setImageResource(R.mipmap.ic_invoice_warning);
            itemHolder.modify.setVisibility(VISIBLE);
        } else if (info.getKey().equalsIgnoreCase("ele")) {
            itemHolder.info.setText("请通过电子票上传入口上传（仅支持PDF/OFD）");
        } else if (info.getKey().equalsIgnoreCase("error")) {
            itemHolder.info.setText("识别失败(请重新识别或手工添加发票)");
        } else if (info.getKey().equalsIgnoreCase("trip")) {
            itemHolder.info.setText("发票详情");
        }

        // Error rows have no recognised invoice fields, so they show only a file name. All other
        // keys show type, amount, invoice number, date and the action controls.
        if (!info.getKey().equalsIgnoreCase("error")) {
            String fptype = InvoiceUtils.getFplx(info);
            // setText followed by append gives text such as "¥" plus the amount from InvoiceUtils.
            itemHolder.amount.setText("¥");
            itemHolder.amount.append(InvoiceUtils.getAmount(info));
            itemHolder.title.setText(fptype);

            String fphm = info.getFphm();
            if (!TextUtils.isEmpty(fphm)) {
                itemHolder.option.setVisibility(VISIBLE);
                SpannableString spannableString = new SpannableString("发票号码：" + fphm);
                ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.color_666666));
                // The grey span runs over the whole label and number, from index 0 to the string
                // length.
                spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemHolder.option.setText(spannableString);
            } else {
                itemHolder.option.setVisibility(GONE);
                itemHolder.option.setText("");
            }

            // mark was hidden during the reset, so it appears only for items flagged as modified.
            if (info.isModify()) {
                itemHolder.mark.setVisibility(VISIBLE);
                itemHolder.mark.setText("(已修改)");
            }
            itemHolder.sub_title.setVisibility(VISIBLE);
            itemHolder.sub_title.setText(info.getYlzd());
            itemHolder.sub_title.append("  ");
            // The sub-title is ylzd, then two spaces, then the date. An empty date adds nothing
            // after the spaces.
            itemHolder.sub_title.append(!TextUtils.isEmpty(InvoiceUtils.getDate(info)) ? InvoiceUtils.getDate(info) : "");

            if (info.getKey().equalsIgnoreCase("repeate")){
                itemHolder.bxr.setVisibility(VISIBLE);
                String bxr=info.getBxr_initial();
                // The saver's name is compared with the logged-in employee name, ignoring case, so
                // MainApplication.userInfo must already be set. A match shows dark text; any other
                // name shows red text asking the user to confirm with that person.
                if (MainApplication.userInfo.empl_name.equalsIgnoreCase(bxr)){
                    itemHolder.bxr.setTextColor(context.getResources().getColor(R.color.color_333333));
                    itemHolder.bxr.setText("发票已由"+bxr+"保存");
                }else {
                    itemHolder.bxr.setTextColor(context.getResources().getColor(R.color.color_FE4848));
                    itemHolder.bxr.setText("发票已由"+bxr+"保存，请联系确认");
                }
            }else {
                itemHolder.bxr.setVisibility(GONE);
            }

            // Trip rows hide the checkbox and action area and move the title to a dp8 left margin
            // with zero on the other sides. They attach no click listeners.
            if (info.getKey().equalsIgnoreCase("trip")) {
                itemHolder.action_layout.setVisibility(GONE);
                itemHolder.check.setVisibility(GONE);
                RelativeLayout.LayoutParams title_params = (RelativeLayout.LayoutParams) itemHolder.title_layout.getLayoutParams();
                title_params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp8), 0, 0, 0);
            } else {
                itemHolder.check.setVisibility(VISIBLE);
                itemHolder.action_layout.setVisibility(VISIBLE);
                // The margins recorded on the first bind are put back. titleParams is the same
                // layout params object as the one the trip and error branches change.
                int[] titleMargins = (int[]) itemHolder.title_layout.getTag();
                titleParams.setMargins(titleMargins[0], titleMargins[1], titleMargins[2], titleMargins[3]);
                // Each clickable view carries its item and position so the single onClick can tell
                // which row it belongs to. The tags are set again on every bind because a recycled
                // view now shows a different item.
                itemHolder.modify.setTag(R.id.tag_object, info);
                itemHolder.modify.setTag(R.id.tag_position, position);
                itemHolder.delete.setTag(R.id.tag_object, info);
                itemHolder.delete.setTag(R.id.tag_position, position);
                itemHolder.check.setTag(R.id.tag_object, info);
                itemHolder.check.setTag(R.id.tag_position, position);

                itemHolder.modify.setOnClickListener(this);
                itemHolder.delete.setOnClickListener(this);
                itemHolder.check.setOnClickListener(this);
            }

        } else {
            itemHolder.check.setVisibility(GONE);
            itemHolder.action_layout.setVisibility(GONE);
            itemHolder.sub_title.setVisibility(GONE);

            // Error rows get the same dp8 title margin as trip rows. Their title reads "文件名："
            // followed by ylzd.
            RelativeLayout.LayoutParams title_params = (RelativeLayout.LayoutParams) itemHolder.title_layout.getLayoutParams();
            title_params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp8), 0, 0, 0);
            itemHolder.title.setText("文件名：");
            itemHolder.title.append(info.getYlzd());
        }
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag written at bind time, not from the adapter's current
        // position, so it can be out of date if the list changes without a rebind.
        OcrInvoiceInfo info = (OcrInvoiceInfo) v.getTag(R.id.tag_object);
        int position = (int) v.getTag(R.id.tag_position);
        // Dispatches on the clicked view's id to the matching activity callback. Any other id is
        // ignored. The cast throws ClassCastException if the context is not an
        // OcrInvoiceDiscernActivity.
        switch (v.getId()) {
            case R.id.item_invoice_result_modify:
                ((OcrInvoiceDiscernActivity) context).onModifyClick(position, info);
                break;
            case R.id.item_invoice_result_delete:
                ((OcrInvoiceDiscernActivity) context).onDeleteClick(position, info);
                break;
            case R.id.item_invoice_result_check_icon:
                ((OcrInvoiceDiscernActivity) context).onCheckClick(position, info);
                break;
        }
    }
}
