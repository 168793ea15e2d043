/*
 * Shows the detail of one order, named by the intent's "order_id", as a flat list of typed rows,
 * and lets the user cancel the order or request an automatic key. Loading runs as a chain. getData
 * asks for the header, and the header reply stores info and calls getLockDetail. The lock-list
 * reply then runs parseHeader, which builds every row from info and lock_data and tells the view.
 * Each request cuts retryList down to one integer code, so a retry resends only the latest
 * request, and cur_request tells apart the plain replies to cancel and auto-key.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.api.db.bean.OrderRequestInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.OrderHeaderDetailResult;
import com.gardevik.api.result.OrderLockListResult;
import com.gardevik.common.TimeUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.OrderModel;
import com.gardevik.glodonmain.sales.view.adapter.MineOrderDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IOrderDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class MineOrderDetailPresenter extends AbsListPresenter<IOrderDetailView> {
    /**
     * These request codes are what retryList and cur_request hold.
     */
    private final int DATA_HEADER = 1, DATA_LOCK_INFO = 2, CANCEL_ORDER = 3, AUTO_KEY = 4;

    /**
     * Only cancelOrder and autoKey set this field, and only the generic-result branch of onSuccess
     * reads it. It starts at 0.
     */
    private int cur_request;

    private ArrayList<ItemInfo> data;

    private ArrayList<OrderInfo> lock_data;

    public boolean isBIM;

    public String order_id;

    public String status;

    public OrderInfo info;

    public MineOrderDetailAdapter adapter;

    /**
     * Kept in a field so a retry can send the same cancel parameters again.
     */
    private HashMap<String, String> parameters;

    public MineOrderDetailPresenter(Context mContext, Activity activity, IOrderDetailView mView) {
        super(mContext, activity, mView);

        isBIM = activity.getIntent().getBooleanExtra("is_bim", false);

        order_id = activity.getIntent().getStringExtra("order_id");

        status = activity.getIntent().getStringExtra("status");
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Each entry is unboxed as an Integer and matched against the four codes that the request
        // methods here put in the list.
        if (retryList != null && retryList.size() > 0)
            do {
                Object object = retryList.pollFirst();
                if (DATA_HEADER == (Integer) object) {
                    OrderModel.getOrderHeaderDetail(order_id, this);
                } else if (DATA_LOCK_INFO == (Integer) object) {
                    OrderModel.getOrderLockList(order_id, this);
                } else if (CANCEL_ORDER == (Integer) object) {
                    OrderModel.CancelOrder(parameters, this);
                } else if (AUTO_KEY == (Integer) object) {
                    OrderModel.AutoKey(order_id, this);
                }
            } while (retryList.size() > 0);
    }

    public void initData() {
        data = new ArrayList<ItemInfo>();

        lock_data = new ArrayList<OrderInfo>();

        adapter = new MineOrderDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * First step of the load chain; the header reply leads on to getLockDetail.
     */
    public void getData() {
        if (retryList == null)
            retryList = new LinkedList<Object>();
        retryList.clear();
        retryList.add(DATA_HEADER);
        OrderModel.getOrderHeaderDetail(order_id, this);
    }

    /**
     * Second step, called from onSuccess only after the header reply has set info, so parseHeader
     * later finds info filled in.
     */
    private void getLockDetail() {
        if (retryList == null)
            retryList = new LinkedList<Object>();
        retryList.clear();
        retryList.add(DATA_LOCK_INFO);
        OrderModel.getOrderLockList(order_id, this);
    }

    /**
     * Needs both info and lock_data filled in. Rows are only appended, in display order: a type 1
     * status row from the intent, five type 2 label and value rows, the submit time, a type 3
     * total-price row, a type 4 product row with children, and a type 3 approval-record row.
     */
    private void parseHeader() {
        //订单状态
        ItemInfo bean = new ItemInfo();
        bean.type = 1;
        bean.title = "";
        bean.status = status;
        data.add(bean);

        //订单编号
        bean = new ItemInfo();
        bean.type = 2;
        bean.title = "订单编号";
        bean.value = info.order_num;
        data.add(bean);

        //购买人
        bean = new ItemInfo();
        bean.type = 2;
        bean.title = "购买人";
        bean.value = info.buyer_name;
        data.add(bean);

        //客户名称
        bean = new ItemInfo();
        bean.type = 2;
        bean.title = "客户名称";
        bean.value = info.accnt_name;
        data.add(bean);

        //商机名称
        bean = new ItemInfo();
        bean.type = 2;
        bean.title = "商机名称";
        bean.value = info.opty_name;
        data.add(bean);

        //产品交付单号
        bean = new ItemInfo();
        bean.type = 2;
        bean.title = "产品交付单号";
        bean.value = info.service_num;
        data.add(bean);

        //时间
        bean = new ItemInfo();
        bean.type = 2;
        bean.title = "提交时间";
        bean.last = true;
        // The submit time is converted from the server's ISO form with milliseconds and zone to
        // yyyy/MM/dd; this row closes the group of type 2 rows.
        bean.value = TimeUtils.FormatTime(info.submit_date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy/MM/dd");
        data.add(bean);

        //总成交价
        bean = new ItemInfo();
        bean.type = 3;
        bean.title = "总成交价";
        bean.last = true;
        bean.value = info.total;
        bean.icon_res = R.drawable.ic_price;
        bean.color_res = R.color.color_47C8FD;
        data.add(bean);

        ArrayList<ItemInfo> child_list = new ArrayList<ItemInfo>();

        //订单产品
        bean = new ItemInfo();
        bean.type = 4;
        bean.title = "订单产品";
        bean.last = true;
        bean.arrow = true;
        bean.icon_res = R.drawable.ic_product;
        bean.color_res = R.color.color_47C8FD;
        // The list is attached while still empty. Because the bean holds that same list, the lock
        // rows the loop adds below show up under this product row.
        bean.child_list = child_list;
        data.add(bean);

        // Adds one child row per lock. Its title is "锁号：" plus the lock number, its value is
        // sub_type and its id is lock_id, and it carries an OrderItemInfo with an empty prod_list
        // and the lock's number, sub type and mode. Inside the loop the name info refers to the
        // lock, not the field.
        for (OrderInfo info : lock_data) {
            OrderRequestInfo.OrderItemInfo item = new OrderRequestInfo.OrderItemInfo();
            item.prod_list = new ArrayList<>();
            item.lock_num = info.lock_num;
            item.sub_type = info.sub_type;
            item.lock_mode = info.lock_mode;
            bean = new ItemInfo();
            bean.title = "锁号：" + info.lock_num;
            bean.value = info.sub_type;
            bean.id = info.lock_id;
            bean.arrow = true;
            bean.object = item;
            child_list.add(bean);
        }

        // Only the last child is flagged as last. The size check keeps an empty child list from
        // calling get(-1).
        if (child_list.size() > 0)
            child_list.get(child_list.size() - 1).last = true;

        //审批记录
        bean = new ItemInfo();
        bean.type = 3;
        bean.title = "审批记录";
        bean.last = true;
        bean.arrow = true;
        bean.icon_res = R.drawable.ic_approval_record;
        bean.color_res = R.color.color_7FDB65;
        data.add(bean);
    }

    /**
     * cur_request is set before the call, so the reply is sent on to cancel_success.
     */
    public void cancelOrder() {
        if (retryList == null)
            retryList = new LinkedList<Object>();
        retryList.clear();
        retryList.add(CANCEL_ORDER);

        cur_request = CANCEL_ORDER;

        parameters = new HashMap<String, String>();
        parameters.put("order_id", order_id);
        OrderModel.CancelOrder(parameters, this);
    }

    /**
     * Sets cur_request to AUTO_KEY, so the plain reply is sent on to auto_success.
     */
    public void autoKey() {
        if (retryList == null)
            retryList = new LinkedList<Object>();
        retryList.clear();
        retryList.add(AUTO_KEY);

        cur_request = AUTO_KEY;

        OrderModel.AutoKey(order_id, this);
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof OrderHeaderDetailResult) {
            OrderHeaderDetailResult result = (OrderHeaderDetailResult) object;

            info = result.detail;

            //获取锁列表
            getLockDetail();
        } else if (object instanceof OrderLockListResult) {
            OrderLockListResult result = (OrderLockListResult) object;

            // Lock rows are added to lock_data without clearing it first.
            lock_data.addAll(result.listdata);

            parseHeader();
            mView.finish_load();
        } else if (object instanceof BaseResult && !(object instanceof LoginResult)) {
            if (cur_request == CANCEL_ORDER)
                mView.cancel_success();
            else mView.auto_success();
        }
    }
}
