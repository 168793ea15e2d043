/*
 * Builds a new-order form as a list of ItemInfo rows and submits it as an OrderRequestInfo. The
 * rows sit at fixed positions: 0 header, 1 client, 2 buyer, 3 opportunity, 4 delivery number, 5
 * total price, 6 product group, with one child per order item. getPrice writes the summed product
 * prices into row 5, and save checks the rows with CheckMajorUtils before copying rows 1 to 4 into
 * the request and sending it. initData must run before getData, and getData before addChild,
 * getPrice or save.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.OrderRequestInfo;
import com.gardevik.api.result.OrderAddResult;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.OrderModel;
import com.gardevik.glodonmain.sales.view.adapter.NewOrderAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.INewOrderView;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.ArrayList;
import java.util.LinkedList;

public class NewOrderPresenter extends AbsListPresenter<INewOrderView> {
    public NewOrderAdapter adapter;
    private ArrayList<ItemInfo> data;
    public String lock_num;
    public String account_id;
    public String account_name;
    public String opty_id;
    public String opty_name;
    public OrderRequestInfo orderRequestInfo;
    public OrderRequestInfo.OrderItemInfo cur_orderItemInfo;
    public ItemInfo cur_itemInfo;
    public boolean isAdd;
    private float price;

    public NewOrderPresenter(Context context, Activity activity, INewOrderView mViews) {
        super(context, activity, mViews);
        this.lock_num = activity.getIntent().getStringExtra("lock_num");
        this.account_id = activity.getIntent().getStringExtra("account_id");
        this.account_name = activity.getIntent().getStringExtra("account_name");
        this.opty_id = activity.getIntent().getStringExtra("opty_id");
        this.opty_name = activity.getIntent().getStringExtra("opty_name");
        // The request starts with an empty item list and the account id from the intent; save
        // overwrites accnt_id with row 1's id.
        orderRequestInfo = new OrderRequestInfo();
        orderRequestInfo.order_item = new ArrayList<OrderRequestInfo.OrderItemInfo>();
        orderRequestInfo.accnt_id = account_id;
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                // getClass on a Class object gives Class.class, the same as
                // OrderModel.class.getClass(), so any Class tag in retryList resends the order.
                if (object.getClass().equals(OrderModel.class.getClass())) {
                    OrderModel.addOrder(orderRequestInfo, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);

        if (object instanceof OrderAddResult) {
            final OrderAddResult result = (OrderAddResult) object;
            // Only code 0 counts as success; other codes make no view call here.
            if (result.code == 0) {
                mView.success();
            }
        }
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new NewOrderAdapter(mActivity, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Rows are appended in a fixed order that save and getPrice index into, so that order must be
     * kept.
     */
    public void getData() {
        ItemInfo item;

        //头部
        item = new ItemInfo();
        item.title = "";
        item.type = 1;
        data.add(item);

        //客户名称
        item = new ItemInfo();
        item.title = "客户名称";
        item.color_res = R.color.color_FED45B;
        item.icon_res = R.drawable.ic_client;
        item.arrow = true;
        item.major = true;
        item.value = TextUtils.isEmpty(account_name) ? "" : account_name;
        item.id = TextUtils.isEmpty(account_id) ? "" : account_id;
        item.type = 2;
        data.add(item);

        //购买人
        item = new ItemInfo();
        item.title = "购买人";
        item.color_res = R.color.color_FED45B;
        item.icon_res = R.drawable.ic_contacts;
        item.arrow = true;
        item.major = true;
        item.value = "";
        item.type = 2;
        data.add(item);

        //商机
        item = new ItemInfo();
        item.title = "我的商机";
        item.color_res = R.color.color_FED45B;
        item.icon_res = R.drawable.ic_mine_business;
        item.arrow = true;
        item.major = true;
        item.value = TextUtils.isEmpty(opty_name) ? "" : opty_name;
        item.id = TextUtils.isEmpty(opty_id) ? "" : opty_id;
        item.type = 2;
        data.add(item);

        //产品交付单号
        item = new ItemInfo();
        item.title = "产品交付单号";
        item.color_res = R.color.color_FED45B;
        item.icon_res = R.drawable.ic_pending_approval;
        item.major = true;
        item.last = true;
        item.hint = "请输入单号";
        item.value = "";
        item.type = 2;
        data.add(item);

        //总成交价
        item = new ItemInfo();
        item.title = "总成交价（元）";
        item.color_res = R.color.color_3CBEF5;
        item.icon_res = R.drawable.ic_price;
        item.value = "";
        item.status = "enable";
        item.last = true;
        item.type = 2;
        data.add(item);

        //订单产品
        item = new ItemInfo();
        item.title = "订单产品";
        item.color_res = R.color.color_3CBEF5;
        item.icon_res = R.drawable.ic_product;
        // The product row is marked last only when it has no order items, because children follow
        // it otherwise.
        item.last = orderRequestInfo.order_item.size() > 0 ? false : true;
        item.status = "enable,button";
        item.child_list = new ArrayList<>();
        item.type = 4;
        data.add(item);

        // Order items already in the request are shown again as children of the product row.
        if (orderRequestInfo.order_item.size() > 0) {
            for (OrderRequestInfo.OrderItemInfo order : orderRequestInfo.order_item) {
                addChild(order);
            }
        }
        //总价
        getPrice();

        adapter.notifyDataSetChanged();
    }

    /**
     * Appends to the child_list of the list's last row, which is the product row as long as
     * getData has run and nothing has been added after it. The order item is kept in object so a
     * tapped child can reach it.
     */
    public void addChild(OrderRequestInfo.OrderItemInfo order) {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.color_res = R.color.color_FE4848;
        itemInfo.icon_res = R.drawable.ic_minus;
        itemInfo.title = "锁号：" + order.lock_num;
        itemInfo.value = order.sub_type;
        itemInfo.arrow = true;
        itemInfo.object = order;
        itemInfo.last = false;

        data.get(data.size() - 1).child_list.add(itemInfo);
    }

    public void getPrice() {
        price = 0;
        // Adds every product price across all order items, e.g. products "100" and "50.5" give
        // 150.5, shown as "150.5". A null or non-numeric price makes Float.valueOf throw, and the
        // exception leaves this method.
        for (OrderRequestInfo.OrderItemInfo iteminfo : orderRequestInfo.order_item) {
            for (OrderRequestInfo.ProductInfo product : iteminfo.prod_list) {
                price += Float.valueOf(product.price);
            }
        }
        // A total of exactly 0, as with no products, leaves the price field empty instead of
        // showing "0.0".
        if (price != 0) {
            data.get(5).value = String.valueOf(price);
        } else {
            data.get(5).value = "";
        }
    }

    public void save() {
        if (retryList == null)
            retryList = new LinkedList<>();
        // The tag is queued before validation, so it stays queued even when validation fails and
        // nothing is sent.
        retryList.clear();
        retryList.add(OrderModel.class);
        // When CheckItemInfo rejects the rows, the view is told of the failure and no request is
        // made; otherwise the ids of rows 1 to 3 and the typed value of row 4 fill the request.
        if (CheckMajorUtils.CheckItemInfo(mContext, data)) {
            orderRequestInfo.accnt_id = data.get(1).id;
            orderRequestInfo.buyer_id = data.get(2).id;
            orderRequestInfo.opty_id = data.get(3).id;
            orderRequestInfo.service_num = data.get(4).value;
            OrderModel.addOrder(orderRequestInfo, this);
        } else {
            mView.failed();
        }
    }
}
