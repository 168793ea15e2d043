/*
 * Binds a list of invoice records read by OCR into list rows and sends taps on each row back to
 * the hosting activity. onBindViewHolder first resets the row's optional parts. It then fills the
 * checkbox, status label and release button from the record's reimbursement status code, and the
 * type label, date line and amount from its invoice type code. Every clickable child view stores
 * the record and its index as view tags and uses this adapter as its listener. onClick reads those
 * tags back and calls the matching handler on whichever of the two detail activities is the
 * context.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.activity.OcrFlowDetailActivity;
import com.gardevik.glodonmain.staff.view.activity.OcrInvoiceDetailActivity;
import com.gardevik.glodonmain.staff.view.viewholder.InvoiceDetailItemHolder;

import java.util.ArrayList;
import java.util.Map;

/**
 * Implements View.OnClickListener so one instance serves every row; the data for each row travels
 * in view tags, not in separate listener objects.
 */
public class OcrInvoiceDetailAdapter extends AbsBaseAdapter<ArrayList<OcrInvoiceInfo>, InvoiceDetailItemHolder> implements View.OnClickListener {

    /**
     * When true, the checkbox stays hidden even for unreimbursed invoices, and the row gets a left
     * margin in its place.
     */
    private boolean isFlow;
    /**
     * Applied to each row's swipe layout on bind; starts true, so rows can swipe open to show
     * delete until this is turned off.
     */
    private boolean showDrag = true;

    /**
     * The listeners go only to the base class; onCreateViewHolder gives the holders null
     * listeners, and row clicks reach onClick instead.
     */
    public OcrInvoiceDetailAdapter(Context context, ArrayList<OcrInvoiceInfo> data, AbsBaseViewHolder.OnItemClickListener onItemClickListener, AbsBaseViewHolder.OnItemLongClickListener onItemLongClickListener) {
        super(context, data, onItemClickListener, onItemLongClickListener);
    }

    /**
     * Read during onBindViewHolder, so only rows bound after this call reflect the new value.
     */
    public void setFlow(boolean isFlow) {
        this.isFlow = isFlow;
    }

    public void setShowDrag(boolean showDrag) {
        this.showDrag = showDrag;
    }

    @Override
    public InvoiceDetailItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Null listeners on the holder leave click handling to the listeners that onBindViewHolder
        // attaches to each child view.
        return new InvoiceDetailItemHolder(inflater.inflate(R.layout.item_invoice_detail, parent, false), null, null);
    }

    @Override
    public void onBindViewHolder(InvoiceDetailItemHolder holder, int index, boolean isItem) {
        // index must be a valid position in data, because data.get throws otherwise.
        final OcrInvoiceInfo invoiceInfo = data.get(index);
        holder.setData(invoiceInfo);
        holder.swipeLayout.setSwipeEnabled(showDrag);
        // Each clickable child carries both tags, because onClick reads both back without checking
        // for null.
        holder.main_layout.setTag(R.id.tag_position, index);
        holder.main_layout.setTag(R.id.tag_data, invoiceInfo);
        holder.main_layout.setOnClickListener(this);
        holder.delete.setTag(R.id.tag_position, index);
        holder.delete.setTag(R.id.tag_data, invoiceInfo);
        holder.delete.setOnClickListener(this);
        // Holders are recycled, so the option line, release button and option text are reset here
        // before the status and type branches set them again.
        holder.optionLayout.setVisibility(View.VISIBLE);
        holder.release.setVisibility(View.GONE);
        holder.option1.setText("");
        // The checkbox appears only outside flow mode and only for status "0". For example, with
        // isFlow false and bxzt "0" the margins are (0, 0, dp16, 0); with bxzt "2" the checkbox is
        // hidden and the margins are (dp16, 0, dp16, 0).
        if (!isFlow && invoiceInfo.getBxzt().equalsIgnoreCase("0")) {
            holder.check.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams()).setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp16)*1, 0);
            // The icon only reflects isSelect; this adapter never changes the flag, which is
            // passed to the activity's onCheckChange.
            if(invoiceInfo.isSelect()){
                holder.check.setImageResource(R.mipmap.checkbox_checked);
            }else{
                holder.check.setImageResource(R.mipmap.checkbox_uncheck);
            }
            holder.check.setTag(R.id.tag_data, invoiceInfo);
            holder.check.setTag(R.id.tag_position, index);
            holder.check.setOnClickListener(this);
        } else {
            holder.check.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams()).setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp16), 0, context.getResources().getDimensionPixelSize(R.dimen.dp16)*1, 0);
        }
        //0未报销1报销中2已报销3不可报销
        switch (Integer.parseInt(invoiceInfo.getBxzt())) {
            case 0:
                holder.status.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.status.setText("未报销");
                break;
            // Only status 1 shows the release button and wires it to this listener; every other
            // status leaves it hidden from the reset above.
            case 1:
                holder.status.setTextColor(context.getResources().getColor(R.color.color_06AF3F));
                holder.status.setText("报销中");
                holder.release.setVisibility(View.VISIBLE);
                holder.release.setTag(R.id.tag_position, index);
                holder.release.setTag(R.id.tag_data, invoiceInfo);
                holder.release.setOnClickListener(this);
                break;
            case 2:
                holder.status.setTextColor(context.getResources().getColor(R.color.color_999999));
                holder.status.setText("已报销");
                break;
            case 3:
                holder.status.setTextColor(context.getResources().getColor(R.color.color_B42021));
                holder.status.setText("不可报销");
                break;
        }
        // The amount starts as the currency sign, and each type case appends its own amount field,
        // so a type code with no matching case shows just "¥".
        holder.amount.setText("¥");
        holder.amount.setTextColor(context.getResources().getColor(R.color.color_FE4848));
        // When an invoice number is present, it is shown in grey after a label; otherwise the
        // option line is hidden. The train and itinerary cases below make the line visible again
        // with their own text.
        String opt1 = invoiceInfo.getFphm();
        if (!TextUtils.isEmpty(opt1)) {
            holder.optionLayout.setVisibility(View.VISIBLE);
            SpannableString ss = new SpannableString("发票号码：" + opt1);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_666666)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.option1.setText(ss);
        } else {
            holder.optionLayout.setVisibility(View.GONE);
            holder.option1.setText("");
        }
        // The date line is ylzd, two spaces, then a date field chosen by type. For kprq-based
        // types, split(" ")[0] keeps only the text before the first space. The amount comes from
        // jshj for 01, 04, 08, 10, 11, 14 and 29, zje for 03, 15, 21 and 23 to 28, pj for 20, and
        // ze for 22.
        switch (invoiceInfo.getFplx()) {
            case "01"://01增值税专用发票
                holder.type.setText("增值税专用发票");
                holder.time.setText(invoiceInfo.getYlzd() + "  " + invoiceInfo.getKprq().split(" ")[0]);
                holder.amount.append(invoiceInfo.getJshj());
                break;
            case "03"://03机动车销售统一发票
                holder.type.setText("机动车销售统一发票");
                holder.time.setText(invoiceInfo.getYlzd() + "  " + invoiceInfo.getKprq().split(" ")[0]);
                holder.amount.append(invoiceInfo.getZje());
                break;
            case "04"://04 增值税普通发票
                holder.type.setText("增值税普通发票");
                holder.time.setText(invoiceInfo.getYlzd() + "  " + invoiceInfo.getKprq().split(" ")[0]);
                holder.amount.append(invoiceInfo.getJshj());
                break;
            case "08"://08 增值税专用发票(电子)
                holder.type.setText("增值税专用发票(电子)");
                holder.time.setText(invoiceInfo.getYlzd() + "  " + invoiceInfo.getKprq().split(" ")[0]);
                holder.amount.append(invoiceInfo.getJshj());
                break;
            case "10"://10 增值税普通发票(电子)
                holder.type.setText("增值税普通发票(电子)");
                holder.time.setText(invoiceInfo.getYlzd() + "  " + invoiceInfo.getKprq().split(" ")[0]);
                holder.amount.append(invoiceInfo.getJshj());
                break;
            case "11"://11 增值税普通发票(卷票)
                holder.type.setText("增值税普通发票(卷票)");
                holder.time.setText(invoiceInfo.getYlzd() + "  " + invoiceInfo.getKprq().split(" ")[0]);
                holder.amount.append(invoiceInfo.getJshj());
                break;
            case "14"://14 通行费
                holder.type.setText("增值税普通发票(通行费)");
                holder.time.setText(invoiceInfo.getYlzd() + "  " + invoiceInfo.getKprq().split(" ")[0]);
                holder.amount.append(invoiceInfo.getJshj());
                break;
            case "15"://15 二手车销售统一发票
                holder.type.setText("二手机动车销售统一发票");
                holder.time.setText(invoiceInfo.getYlzd() + "  " + invoiceInfo.getKprq().split(" ")[0]);
                holder.amount.append(invoiceInfo.getZje());
                break;
            case "20"://20 火车票
                holder.type.setText("火车票");
                // Train tickets overwrite option1 with the departure and arrival stations,
                // replacing any invoice number text, and force the line visible.
                holder.optionLayout.setVisibility(View.VISIBLE);
                holder.option1.setText("起止站点：" + invoiceInfo.getCfz() + " —— " + invoiceInfo.getZdz());
                holder.time.setText(invoiceInfo.getYlzd() + "  " + invoiceInfo.getRq());
                holder.amount.append(invoiceInfo.getPj());
                break;
            case "21"://21 汽车票
                holder.type.setText("汽车客票");
                holder.time.setText(invoiceInfo.getYlzd() + "  " + invoiceInfo.getCcrq());
                holder.amount.append(invoiceInfo.getZje());
                break;
            case "22"://22 行程单
                holder.type.setText("行程单");
                holder.optionLayout.setVisibility(View.VISIBLE);
                // Itinerary rows take their date and stations from the first details entry only;
                // with null or empty details, neither the time nor option1 is set in this case.
                if (invoiceInfo.getDetails() != null && invoiceInfo.getDetails().size() > 0) {
                    Map<String, String> detail = invoiceInfo.getDetails().get(0);
                    holder.time.setText(invoiceInfo.getYlzd() + "  " + detail.get("cjrq"));
                    holder.option1.setText("起止站点：" + detail.get("cfz") + " —— " + detail.get("ddz"));
                }
                holder.amount.append(invoiceInfo.getZe());
                break;
            case "23"://23 出租车
                holder.type.setText("出租车发票");
                holder.time.setText(invoiceInfo.getYlzd() + "  " + invoiceInfo.getCcrq());
                holder.amount.append(invoiceInfo.getZje());
                break;
            case "24"://24 定额发票
                holder.type.setText("定额发票");
                holder.time.setText(invoiceInfo.getYlzd() + "  " + invoiceInfo.getCjsj());
                holder.amount.append(invoiceInfo.getZje());
                break;
            case "25"://25 船票
                holder.type.setText("船票");
                holder.time.setText(invoiceInfo.getYlzd() + "  " + invoiceInfo.getCcrq());
                holder.amount.append(invoiceInfo.getZje());
                break;
            case "26"://26 过路费
                holder.type.setText("过路费");
                holder.time.setText(invoiceInfo.getYlzd() + "  " + invoiceInfo.getGlrq());
                holder.amount.append(invoiceInfo.getZje());
                break;
            case "27"://27 机打发票
                holder.type.setText("机打发票");
                holder.time.setText(invoiceInfo.getYlzd() + "  " + invoiceInfo.getJdrq());
                holder.amount.append(invoiceInfo.getZje());
                break;
            case "28"://28 其他发票
                holder.type.setText("其他发票");
                holder.time.setText(invoiceInfo.getYlzd() + "  " + invoiceInfo.getKjrq());
                holder.amount.append(invoiceInfo.getZje());
                break;
            case "29"://29 区块链发票
                holder.type.setText("区块链发票");
                holder.time.setText(invoiceInfo.getYlzd() + "  " + invoiceInfo.getKprq().split(" ")[0]);
                holder.amount.append(invoiceInfo.getJshj());
                break;
        }
        // Adds the attachment icon to the right of the type label when any attachment exists.
        // Otherwise all drawables are cleared, so a recycled row does not keep an earlier icon.
        if (invoiceInfo.getAttachments() != null && invoiceInfo.getAttachments().size() > 0) {
            holder.type.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp10));
            holder.type.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.ic_ocr_attachment), null);
        } else {
            holder.type.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void onClick(View view) {
        // Both tags are set in onBindViewHolder for every view that uses this listener; a missing
        // position tag would make the (int) unboxing throw.
        OcrInvoiceInfo invoiceInfo = (OcrInvoiceInfo) view.getTag(R.id.tag_data);
        int position = (int) view.getTag(R.id.tag_position);
        // Dispatches on the child's view id; each id matches one of the views tagged and wired in
        // onBindViewHolder.
        switch (view.getId()) {
            case R.id.item_invoice_detail_check:
                // The context must be one of the two detail activities; any other context makes
                // the click do nothing.
                if (context instanceof OcrInvoiceDetailActivity) {
                    ((OcrInvoiceDetailActivity) context).onCheckChange(invoiceInfo, position);
                } else if (context instanceof OcrFlowDetailActivity) {
                    ((OcrFlowDetailActivity) context).onCheckChange(invoiceInfo, position);
                }
                break;
            case R.id.item_invoice_detail_delete:
                if (context instanceof OcrInvoiceDetailActivity) {
                    ((OcrInvoiceDetailActivity) context).onDeleteClick(invoiceInfo, position);
                } else if (context instanceof OcrFlowDetailActivity) {
                    ((OcrFlowDetailActivity) context).onDeleteClick(invoiceInfo, position);
                }
                break;
            // A tap on the row body calls the activity's onItemClick with a null view, the
            // position passed twice, and the record.
            case R.id.item_invoice_detail_layout:
                if (context instanceof OcrInvoiceDetailActivity) {
                    ((OcrInvoiceDetailActivity) context).onItemClick(null, position, position, invoiceInfo);
                } else if (context instanceof OcrFlowDetailActivity) {
                    ((OcrFlowDetailActivity) context).onItemClick(null, position, position, invoiceInfo);
                }
                break;
            // Only reachable for status 1 rows, since the release button is hidden and has no
            // listener for the other statuses.
            case R.id.item_invoice_detail_release:
                if (context instanceof OcrInvoiceDetailActivity) {
                    ((OcrInvoiceDetailActivity) context).onReleaseClick(invoiceInfo, position);
                } else if (context instanceof OcrFlowDetailActivity) {
                    ((OcrFlowDetailActivity) context).onReleaseClick(invoiceInfo, position);
                }
                break;
        }
    }

}
