/*
 * Builds and edits the grouped rows of a lock order item screen: a header group for the lock and
 * one group per product, each a map whose "content" list of ItemInfo rows ProductDetailAdapter
 * shows. The constructor reads the request from the launching intent, and initData must run before
 * getData because every row builder appends to the list it creates. getData fetches an existing
 * order's products through OrderModel, rebuilds rows from a passed request, or lays out blank
 * rows. onSuccess turns a fetched result into request products and reuses the same builders. save
 * reads the rows back by position into a new OrderItemInfo and returns it on an intent under
 * "order_request".
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.api.db.bean.OrderRequestInfo;
import com.gardevik.api.result.OrderLockDetailResult;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.OrderModel;
import com.gardevik.glodonmain.sales.view.adapter.ProductDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IProductDetails;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class ProductDetailPresenter extends AbsListPresenter<IProductDetails> {

    /**
     * Request passed in under "order_request"; when present, rows are prefilled from it and every
     * product group gets a discount row.
     */
    private OrderRequestInfo.OrderItemInfo orderItemInfo;
    private String lock_num;
    private String lock_id;
    /**
     * A non-null id means an existing order is shown: rows come from the server and the adapter is
     * not put in edit mode.
     */
    public String order_id;
    private ArrayList<OrderInfo> product_list;
    /**
     * One map per group, each holding its rows under "content"; index 0 is always the lock header
     * group, and later indices are products in display order.
     */
    private ArrayList<HashMap<String, ArrayList<ItemInfo>>> data;
    public ProductDetailAdapter adapter;
    /**
     * Starts as "单机版"; it is public and is not read anywhere in this class.
     */
    public String sub_type;
    public ItemInfo cur_edit_info;

    /**
     * Each extra is read once here, so later changes to the activity's intent are not seen by this
     * presenter.
     */
    public ProductDetailPresenter(Context context, Activity activity, IProductDetails mViews) {
        super(context, activity, mViews);
        orderItemInfo = (OrderRequestInfo.OrderItemInfo) activity.getIntent().getSerializableExtra("order_request");
        lock_num = activity.getIntent().getStringExtra("lock_num");
        lock_id = activity.getIntent().getStringExtra("lock_id");
        order_id = activity.getIntent().getStringExtra("order_id");
        sub_type="单机版";
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new ProductDetailAdapter(this.mContext, data, itemClickListener, itemLongClickListener);
        // Rows are editable only when no order id was passed, meaning a request is being created
        // or changed locally.
        adapter.setEdit(order_id == null);
    }

    /**
     * Picks the row source in priority order: an order id wins over a passed request, and with
     * neither, blank rows are built.
     */
    public void getData() {
        if (order_id != null) {
            getProductDetail();
        } else {
            if (orderItemInfo != null) {
                parseProduct();
            } else {
                parseNewProduct();
            }
        }
    }

    /**
     * Leaves only OrderModel in the retry queue, so retryOnSessionTimeOut can reissue this same
     * lock detail request after a session timeout.
     */
    private void getProductDetail() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(OrderModel.class);
        OrderModel.getOrderLockDetail(order_id, lock_id, Integer.MAX_VALUE, 1, this);
    }

    /**
     * Precondition: orderItemInfo, its sub_type and its prod_list are non-null, because
     * sub_type.equals and the loop below dereference them.
     */
    private void parseProduct() {
        HashMap<String, ArrayList<ItemInfo>> group = new HashMap<>();
        ArrayList<ItemInfo> content = new ArrayList<>();
        group.put("content", content);
        ItemInfo lock_num_info = new ItemInfo();
        lock_num_info.type = 2;
        lock_num_info.title = "锁号";
        // An empty lock number leaves the value unset and shows a prompt as the hint; otherwise
        // the number fills both hint and value.
        if (TextUtils.isEmpty(orderItemInfo.lock_num)) {
            lock_num_info.hint = "请输入锁号";
        } else {
            lock_num_info.hint = orderItemInfo.lock_num;
            lock_num_info.value = orderItemInfo.lock_num;
        }
        lock_num_info.major = true;
        lock_num_info.icon_res = R.drawable.ic_key;
        lock_num_info.color_res = R.color.color_FED45B;
        content.add(lock_num_info);
        ItemInfo lock_type_info = new ItemInfo();
        lock_type_info.type = 2;
        lock_type_info.title = "锁类型";
        lock_type_info.value = "单机";
        lock_type_info.toggle = true;
        // The toggle is on only when the stored edition is exactly "单机版"; save maps on back to
        // "单机版" and off to "网络版".
        lock_type_info.toggle_status = orderItemInfo.sub_type.equals("单机版");
        lock_type_info.icon_res = R.drawable.ic_category;
        lock_type_info.color_res = R.color.color_FED45B;
        content.add(lock_type_info);
        ItemInfo lock_model_info = new ItemInfo();
        lock_model_info.type = 2;
        lock_model_info.title = "锁模式";
        lock_model_info.value = "可补普通锁";
        lock_model_info.last = true;
        lock_model_info.toggle = true;
        // The empty check comes first, so a missing lock mode simply leaves the toggle off rather
        // than calling equals on null.
        lock_model_info.toggle_status = !TextUtils.isEmpty(orderItemInfo.lock_mode) && orderItemInfo.lock_mode.equals("可补普通锁");
        lock_model_info.icon_res = R.drawable.ic_key_model;
        lock_model_info.color_res = R.color.color_FED45B;
        content.add(lock_model_info);
        data.add(group);

        // The header group is added before any product, which keeps it at index 0, where save
        // reads it.
        for (OrderRequestInfo.ProductInfo productInfo : orderItemInfo.prod_list) {
            addProduct(productInfo);
        }
    }

    /**
     * Same three header rows as parseProduct, but both toggles start on and the lock number comes
     * from the "lock_num" extra.
     */
    private void parseNewProduct() {
        HashMap<String, ArrayList<ItemInfo>> group = new HashMap<>();
        ArrayList<ItemInfo> content = new ArrayList<>();
        group.put("content", content);
        ItemInfo lock_num_info = new ItemInfo();
        lock_num_info.type = 2;
        lock_num_info.title = "锁号";
        if (TextUtils.isEmpty(lock_num)) {
            lock_num_info.hint = "请输入锁号";
        } else {
            lock_num_info.hint = lock_num;
            lock_num_info.value = lock_num;
        }
        lock_num_info.major = true;
        lock_num_info.icon_res = R.drawable.ic_key;
        lock_num_info.color_res = R.color.color_FED45B;
        content.add(lock_num_info);
        ItemInfo lock_type_info = new ItemInfo();
        lock_type_info.type = 2;
        lock_type_info.title = "锁类型";
        lock_type_info.value = "单机";
        lock_type_info.toggle = true;
        lock_type_info.toggle_status = true;
        lock_type_info.icon_res = R.drawable.ic_category;
        lock_type_info.color_res = R.color.color_FED45B;
        content.add(lock_type_info);
        ItemInfo lock_model_info = new ItemInfo();
        lock_model_info.type = 2;
        lock_model_info.title = "锁模式";
        lock_model_info.value = "可补普通锁";
        lock_model_info.last = true;
        lock_model_info.toggle = true;
        lock_model_info.toggle_status = true;
        lock_model_info.icon_res = R.drawable.ic_key_model;
        lock_model_info.color_res = R.color.color_FED45B;
        content.add(lock_model_info);
        data.add(group);
        // A new request starts with exactly one blank product group.
        addNewProduct();
    }

    /**
     * The Intent parameter shadows the data field, so this.data is the row list and data is the
     * intent that receives the result.
     */
    public boolean save(Context mContext, Intent data) {
        OrderRequestInfo.OrderItemInfo orderItemInfo = new OrderRequestInfo.OrderItemInfo();
        // The header rows are checked first; if they fail, nothing is written to the intent and
        // false is returned.
        if (CheckMajorUtils.CheckItemInfo(this.mContext, this.data.get(0).get("content"))) {
            // Header rows are read by position 0, 1 and 2, so the builders must keep the lock
            // number, type and mode rows in that order.
            orderItemInfo.lock_num = this.data.get(0).get("content").get(0).value;
            orderItemInfo.sub_type = this.data.get(0).get("content").get(1).toggle_status ? "单机版" : "网络版";
            // A lock mode toggled off is saved as an empty string, not as null.
            orderItemInfo.lock_mode = this.data.get(0).get("content").get(2).toggle_status ? "可补普通锁" : "";
            orderItemInfo.prod_list = new ArrayList<>();
            for (int i = 1; i < this.data.size(); i++) {
                HashMap<String, ArrayList<ItemInfo>> group = this.data.get(i);
                ArrayList<ItemInfo> content = group.get("content");
                // Each product group is checked in order, and the first group that fails ends the
                // whole save with false.
                if (CheckMajorUtils.CheckItemInfo(mContext, content)) {
                    OrderRequestInfo.ProductInfo productInfo = new OrderRequestInfo.ProductInfo();
                    // Groups built by addProduct for an intent request carry a discount row at 2
                    boolean hasDiscount = content.size() > 2 && "折扣率".equals(content.get(2).title);
                    // Fields are read by their row position within the product group
                    for (int j = 0; j < content.size(); j++) {
                        ItemInfo info = content.get(j);
                        // The discount row holds its value with a trailing "%" added by
                        // addProduct; stripping it restores the bare number, for example "85%"
                        // becomes "85".
                        if (hasDiscount && j == 2) {
                            productInfo.discount = info.value == null ? null : info.value.replace("%", "");
                            continue;
                        }
                        // With a discount row the later rows sit one place lower, so their index
                        // is shifted back by one: node count at 3 maps to case 2, card at 4 to 3,
                        // start date at 5 to 4 and end date at 6 to 5. A group from addNewProduct
                        // has no discount row and uses 0 to 5 directly.
                        switch (hasDiscount && j > 2 ? j - 1 : j) {
                            case 0:
                                productInfo.prod_id = info.id;
                                productInfo.prod_name = info.value;
                                break;
                            case 1:
                                productInfo.price = info.value;
                                break;
                            case 2:
                                productInfo.node_name = info.value;
                                break;
                            case 3:
                                productInfo.serial_num = info.value;
                                break;
                            case 4:
                                productInfo.start_date = info.value;
                                break;
                            case 5:
                                productInfo.end_date = info.value;
                                break;
                        }
                    }
                    orderItemInfo.prod_list.add(productInfo);
                } else {
                    return false;
                }
            }
            // The result reuses the key the constructor reads, so the same screen can be reopened
            // from the intent this fills in.
            data.putExtra("order_request", orderItemInfo);
            return true;
        }
        return false;
    }

    /**
     * Rows built here follow the order save expects: product, price, an optional discount, node
     * count, card number, start date, end date.
     */
    private void addProduct(OrderRequestInfo.ProductInfo productInfo) {
        HashMap<String, ArrayList<ItemInfo>> group = new HashMap<>();
        ArrayList<ItemInfo> content = new ArrayList<>();
        group.put("content", content);
        ItemInfo product_detail_info = new ItemInfo();
        product_detail_info.type = 2;
        product_detail_info.title = "产品";
        product_detail_info.arrow = true;
        product_detail_info.major = true;
        product_detail_info.value = productInfo.prod_name;
        product_detail_info.id = productInfo.prod_id;
        product_detail_info.icon_res = R.drawable.ic_product_detail;
        product_detail_info.color_res = R.color.color_3FE38D;
        content.add(product_detail_info);
        ItemInfo deal_amount_info = new ItemInfo();
        deal_amount_info.type = 2;
        deal_amount_info.title = "成交价（元）";
        if (TextUtils.isEmpty(productInfo.price)) {
            deal_amount_info.hint = "请输入成交价";
        } else {
            deal_amount_info.hint = productInfo.price;
            deal_amount_info.value = productInfo.price;
        }
        deal_amount_info.major = true;
        deal_amount_info.icon_res = R.drawable.ic_deal;
        deal_amount_info.color_res = R.color.color_3FE38D;
        content.add(deal_amount_info);
        // The discount row is added only when a request was passed in; save detects it by its
        // title at index 2.
        if (orderItemInfo != null) {
            ItemInfo discount_info = new ItemInfo();
            discount_info.type = 2;
            discount_info.title = "折扣率";
            if (TextUtils.isEmpty(productInfo.discount)) {
                discount_info.hint = "请输入折扣率";
            } else {
                discount_info.hint = productInfo.discount + "%";
                discount_info.value = productInfo.discount + "%";
            }
            discount_info.major = true;
            discount_info.icon_res = R.drawable.ic_discount;
            discount_info.color_res = R.color.color_3FE38D;
            content.add(discount_info);
        }
        ItemInfo node_num_info = new ItemInfo();
        node_num_info.type = 2;
        node_num_info.title = "节点数";
        // With no node count, "1" is only shown as a hint and the value stays unset, unlike
        // addNewProduct, which also sets the value to "1".
        if (TextUtils.isEmpty(productInfo.node_name)) {
            node_num_info.hint = "1";
        } else {
            node_num_info.hint = productInfo.node_name;
            node_num_info.value = productInfo.node_name;
        }
        node_num_info.major = true;
        node_num_info.icon_res = R.drawable.ic_node;
        node_num_info.color_res = R.color.color_3CBEF5;
        content.add(node_num_info);
        ItemInfo card_no_info = new ItemInfo();
        card_no_info.type = 2;
        card_no_info.title = "卡号";
        if (TextUtils.isEmpty(productInfo.serial_num)) {
            card_no_info.hint = "请输入卡号";
        } else {
            card_no_info.hint = productInfo.serial_num;
            card_no_info.value = productInfo.serial_num;
        }
        card_no_info.icon_res = R.drawable.ic_credit_card;
        card_no_info.color_res = R.color.color_3CBEF5;
        content.add(card_no_info);
        ItemInfo date_start_info = new ItemInfo();
        date_start_info.type = 2;
        date_start_info.title = "密码开始时间";
        date_start_info.arrow = true;
        // Dates arrive as ISO timestamps with milliseconds and zone and are shown as day only, so
        // save writes back the shorter "yyyy-MM-dd" form.
        date_start_info.value = TimeUtils.FormatTime(productInfo.start_date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd");
        date_start_info.icon_res = R.drawable.ic_start_time;
        date_start_info.color_res = R.color.color_3FE38D;
        content.add(date_start_info);
        ItemInfo date_end_info = new ItemInfo();
        date_end_info.type = 2;
        date_end_info.title = "密码结束时间";
        date_end_info.arrow = true;
        date_end_info.last = true;
        date_end_info.value = TimeUtils.FormatTime(productInfo.end_date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd");
        date_end_info.icon_res = R.drawable.ic_end_time;
        date_end_info.color_res = R.color.color_FE6A6C;
        content.add(date_end_info);
        // Each new group is appended after the existing ones, so products keep the order in which
        // they were added.
        data.add(group);
    }

    /**
     * Public so the view can add another blank product group; this builder never adds a discount
     * row.
     */
    public void addNewProduct() {
        HashMap<String, ArrayList<ItemInfo>> group = new HashMap<>();
        ArrayList<ItemInfo> content = new ArrayList<>();
        group.put("content", content);
        ItemInfo product_detail_info = new ItemInfo();
        product_detail_info.type = 2;
        product_detail_info.title = "产品";
        product_detail_info.arrow = true;
        product_detail_info.major = true;
        product_detail_info.icon_res = R.drawable.ic_product_detail;
        product_detail_info.color_res = R.color.color_3FE38D;
        content.add(product_detail_info);
        ItemInfo deal_amount_info = new ItemInfo();
        deal_amount_info.type = 2;
        deal_amount_info.title = "成交价（元）";
        deal_amount_info.hint = "请输入成交价";
        deal_amount_info.major = true;
        deal_amount_info.icon_res = R.drawable.ic_deal;
        deal_amount_info.color_res = R.color.color_3FE38D;
        content.add(deal_amount_info);
        ItemInfo node_num_info = new ItemInfo();
        node_num_info.type = 2;
        node_num_info.title = "节点数";
        node_num_info.hint = "1";
        node_num_info.value = "1";
        node_num_info.major = true;
        node_num_info.icon_res = R.drawable.ic_node;
        node_num_info.color_res = R.color.color_3CBEF5;
        content.add(node_num_info);
        ItemInfo card_no_info = new ItemInfo();
        card_no_info.type = 2;
        card_no_info.title = "卡号";
        // The card number is prefilled from the "lock_num" extra when one was passed.
        if (TextUtils.isEmpty(lock_num)) {
            card_no_info.hint = "请输入卡号";
        } else {
            card_no_info.hint = lock_num;
            card_no_info.value = lock_num;
        }
        card_no_info.icon_res = R.drawable.ic_credit_card;
        card_no_info.color_res = R.color.color_3CBEF5;
        content.add(card_no_info);
        ItemInfo date_start_info = new ItemInfo();
        date_start_info.type = 2;
        date_start_info.title = "密码开始时间";
        date_start_info.arrow = true;
        date_start_info.icon_res = R.drawable.ic_start_time;
        date_start_info.color_res = R.color.color_3FE38D;
        content.add(date_start_info);
        ItemInfo date_end_info = new ItemInfo();
        date_end_info.type = 2;
        date_end_info.title = "密码结束时间";
        date_end_info.arrow = true;
        date_end_info.last = true;
        date_end_info.icon_res = R.drawable.ic_end_time;
        date_end_info.color_res = R.color.color_FE6A6C;
        content.add(date_end_info);
        data.add(group);
    }

    /**
     * Copies each fetched order line into the request's product list, then rebuilds the header and
     * product rows from orderItemInfo.
     */
    private void parseProductList() {
        for (OrderInfo productInfo : product_list) {
            OrderRequestInfo.ProductInfo pInfo = new OrderRequestInfo.ProductInfo();
            pInfo.prod_name = productInfo.prod_name;
            pInfo.price = productInfo.price;
            pInfo.discount = productInfo.discount;
            pInfo.serial_num = productInfo.serial_num;
            pInfo.node_name = productInfo.node_name;
            pInfo.start_date = productInfo.start_date;
            pInfo.end_date = productInfo.end_date;
            // Products are appended to whatever prod_list already holds, so parseProduct then
            // builds a group for each of them.
            orderItemInfo.prod_list.add(pInfo);
        }
        parseProduct();
    }

    /**
     * The outer size check ensures pollFirst returns an entry on the first pass, and the loop runs
     * until the queue is empty.
     */
    @Override
    protected void retryOnSessionTimeOut() {
        // Re-issues the requests queued before the session expired
        if (this.retryList != null && this.retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                // The queued entry is OrderModel.class, a Class instance, so both sides of this
                // comparison are Class's own class and the check holds for that entry.
                if (object.getClass().equals(OrderModel.class.getClass())) {
                    OrderModel.getOrderLockDetail(order_id, lock_id, Integer.MAX_VALUE, 1, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        // The base class handles the response first; only a lock detail result is handled further
        // here.
        super.onSuccess(object);
        if (object instanceof OrderLockDetailResult) {
            OrderLockDetailResult result = (OrderLockDetailResult) object;
            // Keeps the result's listdata as the product list that parseProductList converts into
            // rows.
            product_list = result.listdata;
            parseProductList();
            // Tells the view loading is done only after the rows have been rebuilt into the
            // adapter's list.
            mView.finish_load();
        }
    }
}
