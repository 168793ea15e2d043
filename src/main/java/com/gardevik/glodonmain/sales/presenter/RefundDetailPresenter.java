/*
 * Backs the refund detail screen: the constructor reads a refund record and a claim flag from the
 * launching intent, initData builds the row list shared with the adapter and fills its seven
 * header rows, and getData asks RefundModel for the linked orders, which onSuccess appends as
 * order rows. The actions update, removeOrder, Claim, confirm and error each build a
 * RefundDetailInfo keyed by the refund id and send it through RefundModel.setRefundDetail.
 * initData must run before the other methods, since it creates data and orders. Each request
 * records its type in retryList so a session timeout can resend it.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.api.db.bean.RefundDetailInfo;
import com.gardevik.api.db.bean.RefundInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.OrderListResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.RefundModel;
import com.gardevik.glodonmain.sales.view.adapter.RefundDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IRefundDetailView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;

public class RefundDetailPresenter extends AbsListPresenter<IRefundDetailView> {

    public static final int TYPE_DELETE = 1;
    public static final int TYPE_GET_DETAIL = 2;
    public static final int TYPE_UPDATE = 3;
    public static final int TYPE_CLAIM = 4;
    public static final int TYPE_CONFIRM = 5;
    public static final int TYPE_ERROR = 6;
    /**
     * Type of the last write request sent; getData leaves it unchanged.
     */
    public int cur_type;
    public RefundDetailAdapter adapter;
    /**
     * Read from the is_claim intent extra, false when absent; this class only stores it.
     */
    public boolean isClaim;
    /**
     * Orders behind the order rows, kept free of duplicates by equals; removeOrder drops entries
     * from it.
     */
    public ArrayList<OrderInfo> orders;
    /**
     * Same list the adapter shows: indexes 0 to 6 are header rows from parseDetail, and order rows
     * from parseList follow them.
     */
    private ArrayList<ItemInfo> data;
    /**
     * Last write payload; retryOnSessionTimeOut resends it for every write type.
     */
    private RefundDetailInfo detailInfo;
    private RefundInfo refundInfo;
    private OrderInfo debugOrderInfo;

    public RefundDetailPresenter(Context context, Activity activity, IRefundDetailView views) {
        super(context, activity, views);
        isClaim = activity.getIntent().getBooleanExtra("is_claim", false);
        refundInfo = (RefundInfo) activity.getIntent().getSerializableExtra("value_info");
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Drains the queue, but each request method clears it and adds one type, so at most one
        // request is replayed: a read repeats getRefundDetail, and any write type resends the
        // current detailInfo unchanged.
        if (retryList != null && retryList.size() > 0) {
            do {
                int type = (Integer) retryList.pollFirst();
                if (type == TYPE_GET_DETAIL) {
                    RefundModel.getRefundDetail(refundInfo.getRem_id(), this);
                } else if (type == TYPE_DELETE || type == TYPE_UPDATE || type == TYPE_CLAIM || type == TYPE_CONFIRM || type == TYPE_ERROR) {
                    RefundModel.setRefundDetail(detailInfo, this);
                }
            } while (retryList.size() > 0);
        }
    }

    public void initData() {
        data = new ArrayList<>();
        orders = new ArrayList<>();
        adapter = new RefundDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
        // The header rows must exist before parseList, because its numbering and all the write
        // methods assume order rows start at index 7.
        parseDetail();
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(TYPE_GET_DETAIL);
        // The reply arrives in onSuccess as an OrderListResult.
        RefundModel.getRefundDetail(refundInfo.getRem_id(), this);
    }

    /**
     * Sends the edited remittance amounts of all order rows; returns false and sends nothing when
     * there are no order rows, that is seven rows or fewer.
     */
    public boolean update() {
        if (data.size() > 7) {
            if (retryList == null) {
                retryList = new LinkedList<>();
            }
            retryList.clear();
            retryList.add(TYPE_UPDATE);
            cur_type = TYPE_UPDATE;
            detailInfo = new RefundDetailInfo();
            detailInfo.setId(refundInfo.getRem_id());
            detailInfo.setType("Upset Order");
            ArrayList<RefundDetailInfo.RefundOrderInfo> infos = new ArrayList<>();
            for (int i = 7; i < data.size(); i++) {
                ItemInfo item = data.get(i);
                OrderInfo orderInfo = (OrderInfo) item.object;
                // Index 1 of the child list is the editable remittance amount row built in
                // parseList.
                ItemInfo child = item.child_list.get(1);
                // Rows whose order object is null are left out of the payload.
                if (orderInfo != null) {
                    RefundDetailInfo.RefundOrderInfo refundOrderInfo = detailInfo.new RefundOrderInfo();
                    refundOrderInfo.setOrder_id(orderInfo.order_id);
                    refundOrderInfo.setOrder_amout(orderInfo.price);
                    refundOrderInfo.setOrder_number(orderInfo.order_num);
                    refundOrderInfo.setRemittance_amount(child.value);
                    infos.add(refundOrderInfo);
                }
            }
            detailInfo.setOld_remittance_order(infos);
            RefundModel.setRefundDetail(detailInfo, this);
            return true;
        }
        return false;
    }

    /**
     * Removes the row from the shown list and from orders before the server answers, then sends a
     * delete carrying only that order's id. position indexes data, so it must point at an order
     * row, 7 or more.
     */
    public void removeOrder(int position) {
        ItemInfo item = data.remove(position);
        if (item != null) {
            if (retryList == null) {
                retryList = new LinkedList<>();
            }
            retryList.clear();
            retryList.add(TYPE_DELETE);
            cur_type = TYPE_DELETE;
            OrderInfo orderInfo = (OrderInfo) item.object;
            orders.remove(orderInfo);
            detailInfo = new RefundDetailInfo();
            detailInfo.setId(refundInfo.getRem_id());
            detailInfo.setType("Delete Order");
            ArrayList<RefundDetailInfo.RefundOrderInfo> infos = new ArrayList<>();
            RefundDetailInfo.RefundOrderInfo refundOrderInfo = detailInfo.new RefundOrderInfo();
            refundOrderInfo.setOrder_id(orderInfo.order_id);
            infos.add(refundOrderInfo);
            detailInfo.setOld_remittance_order(infos);
            RefundModel.setRefundDetail(detailInfo, this);
        }
    }

    /**
     * Claims the refund with type RL: the same per-order payload as update plus the refund amount
     * and status; unlike update it also sends when there are no order rows, with an empty list.
     */
    public void Claim() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(TYPE_CLAIM);
        cur_type = TYPE_CLAIM;
        detailInfo = new RefundDetailInfo();
        detailInfo.setId(refundInfo.getRem_id());
        detailInfo.setAmount(refundInfo.getAmount());
        detailInfo.setStatu_cd(refundInfo.getStatus());
        detailInfo.setType("RL");
        ArrayList<RefundDetailInfo.RefundOrderInfo> infos = new ArrayList<>();
        for (int i = 7; i < data.size(); i++) {
            ItemInfo item = data.get(i);
            OrderInfo orderInfo = (OrderInfo) item.object;
            ItemInfo child = item.child_list.get(1);
            if (orderInfo != null) {
                RefundDetailInfo.RefundOrderInfo refundOrderInfo = detailInfo.new RefundOrderInfo();
                refundOrderInfo.setOrder_id(orderInfo.order_id);
                refundOrderInfo.setOrder_amout(orderInfo.price);
                refundOrderInfo.setOrder_number(orderInfo.order_num);
                refundOrderInfo.setRemittance_amount(child.value);
                infos.add(refundOrderInfo);
            }
        }
        detailInfo.setOld_remittance_order(infos);
        RefundModel.setRefundDetail(detailInfo, this);
    }

    /**
     * Sends only the refund id and status with type QR; no order list is attached.
     */
    public void confirm() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(TYPE_CONFIRM);
        cur_type = TYPE_CONFIRM;
        detailInfo = new RefundDetailInfo();
        detailInfo.setId(refundInfo.getRem_id());
        detailInfo.setStatu_cd(refundInfo.getStatus());
        detailInfo.setType("QR");
        RefundModel.setRefundDetail(detailInfo, this);
    }

    /**
     * Sends type Error with the refund status and only the ids of the current orders, without
     * amounts.
     */
    public void error() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(TYPE_ERROR);
        cur_type = TYPE_ERROR;
        detailInfo = new RefundDetailInfo();
        detailInfo.setId(refundInfo.getRem_id());
        detailInfo.setStatu_cd(refundInfo.getStatus());
        detailInfo.setType("Error");
        ArrayList<RefundDetailInfo.RefundOrderInfo> infos = new ArrayList<>();
        for (int i = 7; i < data.size(); i++) {
            ItemInfo item = data.get(i);
            OrderInfo orderInfo = (OrderInfo) item.object;
            if (orderInfo != null) {
                RefundDetailInfo.RefundOrderInfo refundOrderInfo = detailInfo.new RefundOrderInfo();
                refundOrderInfo.setOrder_id(orderInfo.order_id);
                infos.add(refundOrderInfo);
            }
        }
        detailInfo.setOld_remittance_order(infos);
        RefundModel.setRefundDetail(detailInfo, this);
    }

    /**
     * True only when the entered remittance amounts add up exactly to the refund amount, with no
     * tolerance. With no order rows the sum is 0. Non-numeric or empty values make new BigDecimal
     * throw NumberFormatException.
     */
    public boolean CheckAmount() {
        boolean result = true;
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal amount = new BigDecimal(refundInfo.getAmount().trim());
        int size = data.size();
        if (size > 7) {
            for (int i = 7; i < data.size(); i++) {
                ItemInfo item = data.get(i);
                ItemInfo child = item.child_list.get(1);
                sum = sum.add(new BigDecimal(child.value.trim()));
            }
        }
        // compareTo ignores scale, so a sum of 100.0 against an amount of 100.00 still counts as
        // equal, where equals would not.
        return sum.compareTo(amount) == 0 ? result : false;
    }

    // A title row and six detail rows; order rows start at index 7.
    private void parseDetail() {
        // Type 1 marks the title row; the six type 2 rows that follow are read-only fields of the
        // refund.
        ItemInfo item = new ItemInfo();
        item.type = 1;
        data.add(item);
        item = new ItemInfo();
        item.type = 2;
        item.title = "交易流水号";
        item.value = refundInfo.getSer_num();
        item.editable = false;
        item.arrow = false;
        data.add(item);
        item = new ItemInfo();
        item.type = 2;
        item.title = "回款编号";
        item.value = refundInfo.getRem_id();
        item.editable = false;
        item.arrow = false;
        data.add(item);
        item = new ItemInfo();
        item.type = 2;
        item.title = "回款金额";
        item.value = refundInfo.getAmount();
        item.editable = false;
        item.arrow = false;
        data.add(item);
        item = new ItemInfo();
        item.type = 2;
        item.title = "对方户名";
        item.value = refundInfo.getAccount();
        item.editable = false;
        item.arrow = false;
        data.add(item);
        item = new ItemInfo();
        item.type = 2;
        item.title = "凭证号";
        item.value = refundInfo.getVoucher_no();
        item.editable = false;
        item.arrow = false;
        data.add(item);
        item = new ItemInfo();
        item.type = 2;
        item.title = "备注";
        item.value = refundInfo.getRemarks();
        item.editable = false;
        item.arrow = false;
        item.last = true;
        data.add(item);
    }

    /**
     * Appends one order row per entry and returns the new total row count; a row is added even
     * when its order is already in orders.
     */
    public int parseList(ArrayList<OrderInfo> listdata) {
        for (int i = 0; i < listdata.size(); i++) {
            OrderInfo info = listdata.get(i);
            if (!orders.contains(info)) {
                orders.add(info);
            }
            ItemInfo item = new ItemInfo();
            item.type = 4;
            item.object = info;
            // count is the number of order rows already present, so numbering starts at 1: with
            // nine rows, two of them orders, the next row gets number 3.
            int count = data.size() - 7;
            item.title = "订单-" + (count + 1);
            ArrayList<ItemInfo> child = new ArrayList<>();
            // Child 0 shows the order number and total, read-only.
            ItemInfo child_item = new ItemInfo();
            child_item.type = 2;
            child_item.title = info.order_num;
            child_item.value = info.total;
            child_item.editable = false;
            child_item.arrow = false;
            child.add(child_item);
            // Editable remittance amount; defaults to the last token of the order total
            child_item = new ItemInfo();
            child_item.type = 2;
            child_item.title = "回款金额";
            if (TextUtils.isEmpty(info.rem_amount)) {
                // With no saved amount, a total such as "X 1200.00" yields "1200.00" as both value
                // and hint; a total without a space is used whole.
                if (!info.total.contains(" ")) {
                    child_item.value = info.total;
                    child_item.hint = info.total;
                } else {
                    child_item.value = info.total.substring(info.total.lastIndexOf(" ") + 1);
                    child_item.hint = info.total.substring(info.total.lastIndexOf(" ") + 1);
                }
            } else {
                // A saved amount is kept as the value, with the full total as hint.
                child_item.value = info.rem_amount;
                child_item.hint = info.total;
            }
            child_item.editable = true;
            child_item.last = true;
            child_item.arrow = false;
            child.add(child_item);
            item.child_list = child;
            data.add(item);
        }
        return data.size();
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // Order results are checked first; otherwise any BaseResult except a login result is taken
        // as a successful write.
        if (o instanceof OrderListResult) {
            OrderListResult result = (OrderListResult) o;
            parseList(result.listdata);
            mView.finish_load();
        } else if (o instanceof BaseResult && !(o instanceof LoginResult)) {
            mView.success();
        }
    }
}
