/*
 * Drives the refund detail screen. It turns the refund passed in the intent into a fixed block of
 * seven read-only rows, appends one row per invoice from the server, and sends invoice edits and
 * the final claim back through CrmRefundModel. initData must run first, because it creates the row
 * list and adapter that every later method uses. Each write action builds a fresh request, keeps
 * it in detailInfo and records its type in retryList and curType, so a session timeout can replay
 * it and onSuccess can tell the view which action finished. Invoice amounts are read from rows
 * starting at index 7, and rows without an attached order are skipped.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.api.db.bean.CrmRefundDetailInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.api.db.bean.RefundInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.OrderListResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CrmRefundModel;
import com.gardevik.glodonmain.sales.view.activity.CrmRefundDetailActivity;
import com.gardevik.glodonmain.sales.view.adapter.RefundDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ICrmRefundDetailView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;

public class CrmRefundDetailPresenter extends AbsListPresenter<ICrmRefundDetailView> {

    /**
     * Action codes stored in retryList and curType; TYPE_GET_DETAIL is only used for retry, since
     * getData leaves curType unchanged.
     */
    public static final int TYPE_GET_DETAIL = 1;
    public static final int TYPE_ADD_INVOICE = 2;
    public static final int TYPE_DELETE_INVOICE = 3;
    public static final int TYPE_CONFIRM = 4;
    public static final int TYPE_SAVE_INVOICE = 5;

    /**
     * Refund read once in the constructor from the "value_info" extra; its rem_id identifies every
     * request this presenter sends.
     */
    private RefundInfo refundInfo;
    public boolean isHistory;

    /**
     * Screen rows: indices 0 to 6 come from parseDetail, and later ones are invoice rows whose
     * object holds an OrderInfo, or null for a blank row.
     */
    public ArrayList<ItemInfo> data;
    public RefundDetailAdapter adapter;

    public ItemInfo curItemInfo;
    public int curPosition;
    /**
     * Last request body built by a write action, kept so retryOnSessionTimeOut can resend it
     * unchanged.
     */
    private CrmRefundDetailInfo detailInfo;
    /**
     * Type of the last write action, reported to the view by onSuccess.
     */
    private int curType;
    /**
     * Orders taken from the invoice response and from rows added with add().
     */
    public ArrayList<OrderInfo> orderData;

    public CrmRefundDetailPresenter(Context context, Activity activity, ICrmRefundDetailView mViews) {
        super(context, activity, mViews);
        // History mode is passed to the adapter and stops parseList from adding a blank row.
        this.isHistory = activity.getIntent().getBooleanExtra("is_history", false);
        this.refundInfo = (RefundInfo) activity.getIntent().getSerializableExtra("value_info");
    }

    public void initData() {
        data = new ArrayList<>();
        orderData = new ArrayList<>();
        adapter = new RefundDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setHistory(isHistory);
        // parseDetail needs both data and refundInfo, so it runs after the list is created.
        parseDetail();
    }

    /**
     * Requests the invoice list, and the reply arrives as an OrderListResult in onSuccess.
     * Clearing retryList first means only this request is replayed after a session timeout.
     */
    public void getData() {
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(TYPE_GET_DETAIL);
        CrmRefundModel.getRefundDetail(refundInfo.getRem_id(), this);
    }

    /**
     * Sends every invoice row in one "Upset Invoice" request, using the amount typed into that row
     * (held in info.id); an empty entry is sent as "0".
     */
    public void save() {
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(TYPE_SAVE_INVOICE);
        curType = TYPE_SAVE_INVOICE;

        CrmRefundDetailInfo detailInfo = new CrmRefundDetailInfo();
        detailInfo.setType("Upset Invoice");
        detailInfo.setId(refundInfo.getRem_id());

        ArrayList<CrmRefundDetailInfo.RemittanceInvoice> list = new ArrayList<>();
        // invoice rows follow the seven rows added in parseDetail
        for (int i = 8 - 1; i < data.size(); i++) {
            ItemInfo info = data.get(i);
            OrderInfo orderInfo = (OrderInfo) info.object;
            if (orderInfo != null) {
                CrmRefundDetailInfo.RemittanceInvoice rem_info = detailInfo.new RemittanceInvoice();
                rem_info.setInvoice_id(orderInfo.invoice_id);
                rem_info.setRemittance_amount(TextUtils.isEmpty(info.id) ? "0" : info.id);
                list.add(rem_info);
            }
        }
        detailInfo.setRemittance_invoices(list);
        this.detailInfo = detailInfo;

        CrmRefundModel.setRefundDetail(detailInfo, this);
    }

    /**
     * Builds the same request as save, but each amount comes from the order's own rem_amount
     * instead of the row's entered value.
     */
    public void addInvoice() {
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(TYPE_ADD_INVOICE);
        curType = TYPE_ADD_INVOICE;

        CrmRefundDetailInfo detailInfo = new CrmRefundDetailInfo();
        detailInfo.setType("Upset Invoice");
        detailInfo.setId(refundInfo.getRem_id());

        ArrayList<CrmRefundDetailInfo.RemittanceInvoice> list = new ArrayList<>();
        for (int i = 8 - 1; i < data.size(); i++) {
            ItemInfo info = data.get(i);
            OrderInfo orderInfo = (OrderInfo) info.object;
            if (orderInfo == null) continue;
            CrmRefundDetailInfo.RemittanceInvoice rem_info = detailInfo.new RemittanceInvoice();
            rem_info.setInvoice_id(orderInfo.invoice_id);
            rem_info.setRemittance_amount(TextUtils.isEmpty(orderInfo.rem_amount) ? "0" : orderInfo.rem_amount);
            list.add(rem_info);
        }
        detailInfo.setRemittance_invoices(list);
        this.detailInfo = detailInfo;

        CrmRefundModel.setRefundDetail(detailInfo, this);
    }

    /**
     * Sends a "Delete Invoice" request that carries only the given order; the row list is not
     * changed here, because remove() does that.
     */
    public void removeInvoice(OrderInfo orderInfo) {
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(TYPE_DELETE_INVOICE);
        curType = TYPE_DELETE_INVOICE;

        CrmRefundDetailInfo detailInfo = new CrmRefundDetailInfo();
        detailInfo.setType("Delete Invoice");
        detailInfo.setId(refundInfo.getRem_id());
        CrmRefundDetailInfo.RemittanceInvoice rem_info = detailInfo.new RemittanceInvoice();
        rem_info.setInvoice_id(orderInfo.invoice_id);
        rem_info.setRemittance_amount(TextUtils.isEmpty(orderInfo.rem_amount) ? "0" : orderInfo.rem_amount);
        ArrayList<CrmRefundDetailInfo.RemittanceInvoice> list = new ArrayList<>();
        list.add(rem_info);
        detailInfo.setRemittance_invoices(list);
        this.detailInfo = detailInfo;

        CrmRefundModel.setRefundDetail(detailInfo, this);
    }

    /**
     * Submits the claim with type "RL", the refund amount and a fixed status, but only after
     * checking that the entered row amounts add up to the refund amount.
     */
    public void confirm() {
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(TYPE_CONFIRM);
        curType = TYPE_CONFIRM;

        CrmRefundDetailInfo detailInfo = new CrmRefundDetailInfo();
        detailInfo.setType("RL");
        detailInfo.setId(refundInfo.getRem_id());
        detailInfo.setAmount(refundInfo.getAmount());
        detailInfo.setStatus_cd("待销售认领");

        ArrayList<CrmRefundDetailInfo.RemittanceInvoice> list = new ArrayList<>();
        // The entered row amounts must add up to the refund amount, compared exactly as decimals. For example,
        // a refund of "100" with rows "60" and "40" gives 100 == 100 and is sent. A non-numeric
        // amount makes new BigDecimal throw NumberFormatException.
        BigDecimal total_amount = BigDecimal.ZERO;
        for (int i = 8 - 1; i < data.size(); i++) {
            ItemInfo info = data.get(i);
            OrderInfo orderInfo = (OrderInfo) info.object;
            if (orderInfo != null) {
                CrmRefundDetailInfo.RemittanceInvoice rem_info = detailInfo.new RemittanceInvoice();
                rem_info.setInvoice_id(orderInfo.invoice_id);
                rem_info.setRemittance_amount(TextUtils.isEmpty(info.id) ? "0" : info.id);
                BigDecimal amount = new BigDecimal(rem_info.getRemittance_amount().trim());
                total_amount = total_amount.add(amount);
                list.add(rem_info);
            }
        }
        // compareTo ignores scale, so a refund of "100.00" matches rows "60" and "40.0".
        BigDecimal refund_amount = new BigDecimal(refundInfo.getAmount().trim());
        if (total_amount.compareTo(refund_amount) != 0) {
            // On a mismatch a toast is shown, the loading dialog is closed and nothing is sent;
            // the cast assumes the host activity is CrmRefundDetailActivity.
            GardeVikToast.getInstance().makeText(mContext, "回款金额与开票认领金额之和不等，请确认", Toast.LENGTH_SHORT).show();
            ((CrmRefundDetailActivity) mActivity).dismissLoadingDialog();
            return;
        }
        detailInfo.setRemittance_invoices(list);
        this.detailInfo = detailInfo;

        CrmRefundModel.setRefundDetail(detailInfo, this);
    }

    /**
     * Removes one row, then redraws the row that is now last; position must be a valid index.
     */
    public void remove(int position) {
        data.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemChanged(data.size() - 1);
    }

    /**
     * Appends a row at the end, redraws the old last row (size-2) and inserts the new one. Rows
     * that carry an order are also recorded in orderData.
     */
    public void add(ItemInfo itemInfo) {
        if (itemInfo.object != null) orderData.add((OrderInfo) itemInfo.object);
        data.add(itemInfo);
        adapter.notifyItemChanged(data.size() - 2);
        adapter.notifyItemInserted(data.size() - 1);
    }

    /**
     * Builds the fixed header: one type-1 row, then six read-only type-2 rows filled from
     * refundInfo. Together these are the seven rows the invoice loops skip by starting at index 7.
     */
    private void parseDetail() {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.type = 1;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "交易流水号";
        itemInfo.value = refundInfo.getSer_num();
        itemInfo.editable = false;
        itemInfo.arrow = false;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "回款编号";
        itemInfo.value = refundInfo.getRem_id();
        itemInfo.editable = false;
        itemInfo.arrow = false;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "回款金额";
        itemInfo.value = refundInfo.getAmount();
        itemInfo.editable = false;
        itemInfo.arrow = false;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "对方户名";
        itemInfo.value = refundInfo.getAccount();
        itemInfo.editable = false;
        itemInfo.arrow = false;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "凭证号";
        itemInfo.value = refundInfo.getVoucher_no();
        itemInfo.editable = false;
        itemInfo.arrow = false;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "备注";
        itemInfo.value = refundInfo.getRemarks();
        itemInfo.editable = false;
        itemInfo.arrow = false;
        itemInfo.last = false;
        data.add(itemInfo);
    }


    /**
     * Adds one type-4 row per invoice, with the order attached. For a null or empty list it adds a
     * single blank type-4 row unless in history mode; the invoice loops skip that row because it
     * has no object.
     */
    public void parseList(ArrayList<OrderInfo> invoiceList) {
        if (invoiceList != null && invoiceList.size() > 0) {
            for (int i = 0; i < invoiceList.size(); i++) {
                OrderInfo orderInfo = invoiceList.get(i);
                ItemInfo itemInfo = new ItemInfo();
                itemInfo.type = 4;
                itemInfo.title = "开票编号";
                itemInfo.value = orderInfo.invoice_id;
                itemInfo.object = orderInfo;
                data.add(itemInfo);
            }
        } else {
            if (!isHistory) {
                ItemInfo itemInfo = new ItemInfo();
                itemInfo.type = 4;
                itemInfo.title = "开票编号";
                data.add(itemInfo);
            }
        }
    }

    /**
     * Drains retryList and replays each recorded call. A detail fetch is reissued from rem_id, and
     * any write type resends the stored detailInfo.
     */
    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                int type = (Integer) retryList.pollFirst();
                if (type == TYPE_GET_DETAIL) {
                    CrmRefundModel.getRefundDetail(refundInfo.getRem_id(), this);
                } else if (type == TYPE_ADD_INVOICE || type == TYPE_DELETE_INVOICE || type == TYPE_CONFIRM || type == TYPE_SAVE_INVOICE) {
                    CrmRefundModel.setRefundDetail(detailInfo, this);
                }
            } while (retryList.size() > 0);
        }
    }

    /**
     * super.onSuccess runs first. An OrderListResult then fills the invoice rows and orderData.
     * Any other BaseResult except a LoginResult counts as a finished write and reports curType to
     * the view.
     */
    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof OrderListResult) {
            OrderListResult result = (OrderListResult) obj;
            parseList(result.listdata);
            if (result.listdata != null) orderData.addAll(result.listdata);
            mView.finish_load();
        } else if (obj instanceof BaseResult && !(obj instanceof LoginResult)) {
            mView.success(curType);
        }
    }
}
