/*
 * Drives the invoice application screen: it loads the header detail of the first selected order,
 * checks that the selected orders have invoiceable products, and submits the invoice request,
 * choosing between the CPQ and CRM model calls by isCPQ. Orders come from the shared
 * MainApplication.orderInfos list and chosen products from MainApplication.productInfos, so those
 * lists must be filled before checkProduct or submit run. Each request records a type code in
 * retryList, and submit keeps its built body in detailInfo, so retryOnSessionTimeOut can replay
 * the same calls. Responses arrive in onSuccess, which tells the view what happened according to
 * the result type.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.api.db.bean.CpqInvoiceDetailInfo;
import com.gardevik.api.db.bean.CrmInvoiceDetailInfo;
import com.gardevik.api.db.bean.CrmInvoiceOfficeInfo;
import com.gardevik.api.db.bean.CrmInvoiceProductInfo;
import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.api.result.CrmInvoiceProductListResult;
import com.gardevik.api.result.CrmInvoiceRequsetResult;
import com.gardevik.api.result.OrderHeaderDetailResult;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.entity.BaseInfo;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.CPQInvoiceModel;
import com.gardevik.glodonmain.model.CrmInvoiceModel;
import com.gardevik.glodonmain.model.OrderModel;
import com.gardevik.glodonmain.sales.view.activity.InvoiceActivity;
import com.gardevik.glodonmain.sales.view.viewImp.IInvoiceView;

import java.util.ArrayList;
import java.util.LinkedList;

public class InvoicePresenter extends AbsBasePresenter<IInvoiceView> {
    /**
     * Set from a submit response only when the server returns a non-empty id.
     */
    public String apply_id;
    public ArrayList<String> sum_data;


    /**
     * When true, submit sends full invoice flag "Y" and no product ids; when false it sends "N"
     * with the ids of every product in MainApplication.productInfos.
     */
    public boolean isAll = true;
    public boolean isBigCust = false;
    public boolean isCPQ = false;

    /**
     * Supplies the account name (CPQ) or the invoice record id (CRM) to submit, so it must be set
     * before submit is called.
     */
    public CrmInvoiceOfficeInfo officeInfo;
    public OrderInfo orderDetail;

    /**
     * Type codes stored in retryList that tell retryOnSessionTimeOut which request to replay.
     */
    private static final int GET_ORDER_DETAIL = 1;
    private static final int SUBMIT = 2;
    private static final int PRODUCT_LIST = 3;

    /**
     * The last request body built by submit, replayed unchanged on retry; its runtime type matches
     * the branch isCPQ chose, which the casts in retryOnSessionTimeOut rely on.
     */
    private BaseInfo detailInfo;
    /**
     * Comma-joined order ids from checkProduct, kept so a product-list retry sends the same ids.
     */
    private String order_id;

    public InvoicePresenter(Context context, Activity activity, IInvoiceView mViews) {
        super(context, activity, mViews);
    }

    public void initData(){
        sum_data = new ArrayList<String>();
        sum_data.add("全部锁1");
        sum_data.add("单把锁N");
    }

    public void getOrderDetail(){
        // push puts the code at the head of retryList, so it is replayed before codes already
        // queued.
        if (retryList == null) {retryList = new LinkedList<>();}
        retryList.push(GET_ORDER_DETAIL);

        // Only the first order in the shared list is used for the header detail.
        OrderInfo orderInfo = MainApplication.orderInfos.peek();
        OrderModel.getOrderHeaderDetail(orderInfo.order_id,this);
    }

    public void checkProduct(){
        if (retryList == null) {retryList = new LinkedList<>();}
        retryList.push(PRODUCT_LIST);
        StringBuffer order_id_s = new StringBuffer();
        for(OrderInfo orderInfo : MainApplication.orderInfos){
            // CPQ mode joins cpq_order_id values and CRM mode joins order_id values, each followed
            // by a comma.
            if(isCPQ){
                order_id_s.append(orderInfo.cpq_order_id);
                order_id_s.append(",");
            }else {
                order_id_s.append(orderInfo.order_id);
                order_id_s.append(",");
            }
        }
        // Drops the trailing comma: orders A and B give "A,B," and then "A,B".
        order_id = order_id_s.substring(0, order_id_s.lastIndexOf(","));
        if(isCPQ){
            CPQInvoiceModel.getProductList(order_id,this);
        }else {
            // An empty keyword is passed here, while the product list screen passes its search
            // text in this position.
            CrmInvoiceModel.getProductList(order_id,"",this);
        }
    }

    public void submit(String at_invoice_tp, String at_apply_date, String sum_type){
        if (retryList == null) {retryList = new LinkedList<>();}
        // add appends SUBMIT at the tail, unlike the push used for the other types, so it is
        // replayed after codes already queued.
        retryList.add(SUBMIT);
        if(isCPQ){
            CpqInvoiceDetailInfo cpqInvoiceDetailInfo = new CpqInvoiceDetailInfo();
            cpqInvoiceDetailInfo.setInvoice_type(at_invoice_tp);
            // CPQ requests use fixed apply, ticket and organisation values; only invoice type,
            // account, full flag, users and ids vary.
            cpqInvoiceDetailInfo.setApply_type("开票申请");
            cpqInvoiceDetailInfo.setTicket_type("企业");
            cpqInvoiceDetailInfo.setInvoice_org("分支");
            // The account id is taken from the first order only.
            cpqInvoiceDetailInfo.setAccnt_id(MainApplication.orderInfos.peek().accnt_id);
            cpqInvoiceDetailInfo.setEnterprise_name(officeInfo.getAccnt_name());
            cpqInvoiceDetailInfo.setFull_invoice_flag(isAll?"Y":"N");
            cpqInvoiceDetailInfo.setSubmit_user(MainApplication.userInfo.domain_account);
            cpqInvoiceDetailInfo.setSales_user(MainApplication.userInfo.domain_account);
            // One cpq_order_id per order, in the same order as the shared list.
            String[] orders = new String[MainApplication.orderInfos.size()];
            for(int i=0;i<MainApplication.orderInfos.size();i++){
                OrderInfo info = MainApplication.orderInfos.get(i);
                orders[i]=info.cpq_order_id;
            }
            cpqInvoiceDetailInfo.setOrderIdList(orders);

            if(!isAll){
                String[] products = new String[MainApplication.productInfos.size()];
                for(int i=0;i<MainApplication.productInfos.size();i++){
                    CrmInvoiceProductInfo crmInvoiceProductInfo = MainApplication.productInfos.get(i);
                    products[i]=crmInvoiceProductInfo.getId();
                }
                cpqInvoiceDetailInfo.setProductIdList(products);
            }
            // Kept so a session timeout can resend this exact body.
            detailInfo = cpqInvoiceDetailInfo;
            CPQInvoiceModel.setInvoiceRequest(cpqInvoiceDetailInfo,this);
        }else {
            // CRM requests also carry the apply date, invoice record id and sum type, which the
            // CPQ branch does not set.
            CrmInvoiceDetailInfo crmInvoiceDetailInfo = new CrmInvoiceDetailInfo();
            crmInvoiceDetailInfo.setInvoice_type(at_invoice_tp);
            crmInvoiceDetailInfo.setApply_date(at_apply_date);
            crmInvoiceDetailInfo.setBim_acnt_invoice_id(officeInfo.getId());
            crmInvoiceDetailInfo.setSum_type(sum_type);
            crmInvoiceDetailInfo.setFull_invoice_flag(isAll?"Y":"N");

            ArrayList<CrmInvoiceDetailInfo.OrderDetail> detailArrayList = new ArrayList<>();
            // OrderDetail is an inner class, so it is created through the outer instance; this
            // request carries exactly one OrderDetail.
            CrmInvoiceDetailInfo.OrderDetail orderDetail = crmInvoiceDetailInfo.new OrderDetail();
            detailArrayList.add(orderDetail);
            crmInvoiceDetailInfo.setDetail(detailArrayList);

            ArrayList<CrmInvoiceDetailInfo.ProductList> productListArrayList = new ArrayList<>();
            // The product list is attached even when empty, so a full invoice sends an empty
            // prod_list.
            orderDetail.setProd_list(productListArrayList);
            if(!isAll){
                for(CrmInvoiceProductInfo crmInvoiceProductInfo : MainApplication.productInfos){
                    CrmInvoiceDetailInfo.ProductList productList = crmInvoiceDetailInfo.new ProductList();
                    productList.setProd_id(crmInvoiceProductInfo.getId());
                    productListArrayList.add(productList);
                }

            }

            ArrayList<CrmInvoiceDetailInfo.OrderList> orderListArrayList = new ArrayList<>();
            orderDetail.setOrder_list(orderListArrayList);
            for(int i=0;i<MainApplication.orderInfos.size();i++){
                OrderInfo info = MainApplication.orderInfos.get(i);
                CrmInvoiceDetailInfo.OrderList orderList = crmInvoiceDetailInfo.new OrderList();
                orderList.setOrder_number(info.order_num);
                // The first order is marked as main with "Y"; every later order gets "N".
                if(i==0){
                    orderList.setMain_flag("Y");
                }else {
                    orderList.setMain_flag("N");
                }
                orderListArrayList.add(orderList);
            }
            // Stored for retryOnSessionTimeOut, as in the CPQ branch.
            detailInfo = crmInvoiceDetailInfo;
            CrmInvoiceModel.setInvoiceRequest(crmInvoiceDetailInfo,this);
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Drains retryList from head to tail, resending each queued request with the stored
        // order_id or detailInfo, so a code queued twice is sent twice.
        if (retryList != null && retryList.size() > 0) {
            do {
                // retryList holds Object entries, so the stored code is unboxed through a cast.
                int type = (Integer) retryList.pollFirst();
                if(GET_ORDER_DETAIL == type){
                    OrderInfo orderInfo = MainApplication.orderInfos.peek();
                    OrderModel.getOrderHeaderDetail(orderInfo.order_id,this);
                }else if(SUBMIT == type){
                    if(isCPQ){
                        CPQInvoiceModel.setInvoiceRequest((CpqInvoiceDetailInfo)detailInfo,this);
                    }else {
                        CrmInvoiceModel.setInvoiceRequest((CrmInvoiceDetailInfo)detailInfo,this);
                    }

                }else if(PRODUCT_LIST == type){
                    if(isCPQ){
                        CPQInvoiceModel.getProductList(order_id,this);
                    }else {
                        CrmInvoiceModel.getProductList(order_id,"",this);
                    }
                }
            } while(retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        if(result instanceof OrderHeaderDetailResult){
            OrderHeaderDetailResult listResult = (OrderHeaderDetailResult) result;
            orderDetail = listResult.detail;
            mView.loadDetailSuccess();
        }else if(result instanceof CrmInvoiceRequsetResult){
            CrmInvoiceRequsetResult listResult = (CrmInvoiceRequsetResult) result;
            // An empty apply_id leaves the view without a submit callback.
            if (!TextUtils.isEmpty(listResult.getApply_id())){
                apply_id = listResult.getApply_id();
                mView.submitSuccess();
            }
        }else if(result instanceof CrmInvoiceProductListResult){
            CrmInvoiceProductListResult listResult = (CrmInvoiceProductListResult) result;
            // A non-empty list only tells the view to go on; the products themselves are not
            // stored by this presenter.
            if(listResult.listdata != null && listResult.listdata.size()>0){
                mView.loadProductSuccess();
            }else {
                // Dismisses the loading dialog and shows a no-invoiceable-products toast via
                // UIHandlerUtils.post; the cast requires mActivity to be an InvoiceActivity.
                UIHandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        ((InvoiceActivity)mActivity).dismissLoadingDialog();
                        GardeVikToast.getInstance().makeText(mContext, "订单下无可开票产品", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }
    }
}
