/*
 * Backs a business-opportunity detail screen that either loads an existing record or starts a
 * blank one, shows it as a fixed sequence of rows, and saves the edited rows back. In create mode,
 * getData builds an empty BIMBusinessInfo locally; otherwise it requests the detail, and onSuccess
 * stores the result in info and calls parseDetail. parseDetail fixes each field's position in
 * data, and save, ChangeRevenue and the adapter all reach fields by those positions, so the row
 * order is an invariant they all share. Requests are recorded in retryList as GET_DATA or SET_DATA
 * so that a session timeout can replay them.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;

import com.gardevik.api.db.bean.BIMBusinessInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.BIMBusinessDetailResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.TimeUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.BIMModel;
import com.gardevik.glodonmain.sales.view.adapter.MineBusinessDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IBIMBusinessDetail;
import com.gardevik.glodonmain.utils.CheckMajorUtils;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class BIMBusinessDetailPresenter extends AbsListPresenter<IBIMBusinessDetail> implements ListEditTextWatcher.ListEditTextChange {
    /**
     * Markers stored in retryList; retryOnSessionTimeOut compares the unboxed values against these
     * to choose which request to replay.
     */
    private final int GET_DATA = 1;
    private final int SET_DATA = 2;

    public MineBusinessDetailAdapter adapter;
    private ArrayList<ItemInfo> data;
    //保存时的请求参数
    private HashMap<String, Object> parameters;

    //后台数据
    public BIMBusinessInfo info;
    public String opty_id;
    public String account_id;
    public String account_name;
    public boolean is_create;
    public ItemInfo cur_itemInfo;
    public int cur_position;

    public BIMBusinessDetailPresenter(Context mContext, Activity mActivity, IBIMBusinessDetail mView) {
        super(mContext, mActivity, mView);
        opty_id = mActivity.getIntent().getStringExtra("opty_id");
        account_id = mActivity.getIntent().getStringExtra("account_id");
        account_name = mActivity.getIntent().getStringExtra("account_name");
        // Editing an existing record is the default when the extra is absent.
        is_create = mActivity.getIntent().getBooleanExtra("is_create_mine_business", false);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new MineBusinessDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setCreate(is_create);
    }

    public void getData() {
        // Create mode needs no request: an empty info is turned into rows at once, with the client
        // taken from the intent.
        if (is_create) {
            info = new BIMBusinessInfo();
            parseDetail();
            mView.finish_load();
        } else {
            if (retryList == null) {
                retryList = new LinkedList();
            }
            retryList.clear();
            retryList.add(GET_DATA);
            BIMModel.getBusinessDetail(opty_id, this);
        }
    }

    public void save() {
        if (retryList == null) {
            retryList = new LinkedList();
        }
        retryList.clear();
        retryList.add(SET_DATA);

        // Validation gets the whole row list with the product row's title as its only exception.
        // On failure, nothing is sent and the view is told at once.
        if (CheckMajorUtils.CheckItemInfoWithExcpet(mContext, data, new String[]{"购买产品"})) {
            parameters = new HashMap<>();
            if (!TextUtils.isEmpty(opty_id)) {
                parameters.put("opty_id", opty_id);
            }

            // Indices follow parseDetail: 1 client, 2 stage, 3 contact, 5 products, 6 purchase
            // type, 7 revenue, 8 probability, 10 competitor, 11 support, 12 deal date, 13
            // progress. Row 4, the phone number, and row 9, the expected revenue, are not sent.
            parameters.put("accnt_id", data.get(1).id);
            parameters.put("stage", data.get(2).value);
            if (!TextUtils.isEmpty(data.get(3).id)) {
                parameters.put("contact_id", data.get(3).id);
            }

            // Each product child row becomes a ProductBean. The inner class needs an outer
            // BIMBusinessInfo instance, so info must already be set by getData or onSuccess.
            ArrayList<BIMBusinessInfo.ProductBean> products = new ArrayList<>();
            for (ItemInfo itemInfo : data.get(5).child_list) {
                BIMBusinessInfo.ProductBean productBean = info.new ProductBean();
                productBean.opty_prod = itemInfo.title;
                products.add(productBean);
            }
            parameters.put("product", products);

            parameters.put("key_element", data.get(6).value);
            parameters.put("revenue", data.get(7).value);
            //截取百分比符号前的数字
            parameters.put("probability", data.get(8).value.endsWith("%") ? data.get(8).value.substring(0, data.get(8).value.length() - 1) : data.get(8).value);
            parameters.put("competitor", data.get(10).value);
            parameters.put("failure_reason", data.get(11).value);
            parameters.put("deal_date", data.get(12).value);
            parameters.put("progress", data.get(13).value);

            BIMModel.setBusinessDetail(parameters, this);
        } else {
            mView.save_failed();
        }
    }

    //收益改变时平衡预计收益
    public void ChangeRevenue() {
        // Example: revenue "1999" and probability "50%" give 0.5 and 999.5, and the cast to int
        // keeps 999. An empty or non-numeric revenue or probability throws inside the try, so row
        // 9 keeps its previous value.
        try {
            float revenue = Float.valueOf(data.get(7).value);
            String str_win_prob = data.get(8).value;
            if (!TextUtils.isEmpty(str_win_prob)) {
                float win_prob;
                //成交概率是否包含%号
                if (str_win_prob.contains("%")) {
                    win_prob = Float.valueOf(data.get(8).value.substring(0, data.get(8).value.length() - 1)) / 100;
                } else {
                    win_prob = Float.valueOf(data.get(8).value) / 100;
                }
                int expected = (int) (revenue * win_prob);
                data.get(9).value = String.valueOf(expected);
                // Only the expected-revenue row is refreshed.
                adapter.notifyItemChanged(9);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void changeData(int position, String value) {
        // position must be inside data; the null check only covers a null entry.
        ItemInfo info = data.get(position);
        if (info != null) {
            info.value = value;
        }
    }

    private void parseDetail() {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.title = "";
        itemInfo.type = 1;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "客户名称";
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.hint = "请选择客户名称";
        //如果是创建界面，就使用页面传递过来的client name
        itemInfo.value = TextUtils.isEmpty(info.accnt_name) ? account_name : info.accnt_name;
        // Server values win when present; otherwise the client id and name from the intent are
        // used, and the chosen pair is also written back to account_id and account_name.
        itemInfo.id = TextUtils.isEmpty(info.accnt_id) ? account_id : info.accnt_id;
        account_id = TextUtils.isEmpty(info.accnt_id) ? account_id : info.accnt_id;
        account_name = TextUtils.isEmpty(info.accnt_name) ? account_name : info.accnt_name;

        itemInfo.type = 2;
        itemInfo.hint = "请选择客户名称";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "商机阶段";
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.value = info.stage;
        itemInfo.type = 2;
        itemInfo.hint = "请选择商机阶段";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "关键联系人";
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.value = info.contact;
        itemInfo.type = 2;
        itemInfo.hint = "请选择关键联系人";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "手机号码";
        itemInfo.major = true;
        // The phone row is marked non-editable and is not part of the save request.
        itemInfo.editable = false;
        itemInfo.phone = true;
        itemInfo.value = info.phone_num;
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "购买产品";
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.hint = "请选择购买产品";
        itemInfo.type = 4;
        itemInfo.child_list = new ArrayList<>();
        data.add(itemInfo);
        // Products are held as child rows of this one row, and save turns them back into
        // ProductBean objects.
        for (BIMBusinessInfo.ProductBean productBean : info.product) {
            ItemInfo childinfo = new ItemInfo();
            childinfo.title = productBean.opty_prod;
            childinfo.type = 2;
            itemInfo.child_list.add(childinfo);
        }

        itemInfo = new ItemInfo();
        itemInfo.title = "购买类型";
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.value = info.key_factor;
        itemInfo.type = 2;
        itemInfo.hint = "请选择购买类型";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "收益";
        itemInfo.hint = "请输入收益";
        itemInfo.value = info.revenue;
        itemInfo.major = true;
        // The revenue row carries this presenter, which implements ListEditTextChange, so text
        // changes can reach onTextChanged and recompute the expected value.
        itemInfo.object = this;
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "成交概率";
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.last = true;
        itemInfo.value = info.win_prob;
        itemInfo.type = 2;
        itemInfo.hint = "请选择成交概率";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 3;
        itemInfo.title = "预计收益";
        itemInfo.hint = "点击计算预计收益";
        itemInfo.icon_res = R.drawable.ic_profit;
        itemInfo.color_res = R.color.color_47C8FD;
        // This row is derived: ChangeRevenue overwrites its value from rows 7 and 8.
        itemInfo.value = info.expected;
        itemInfo.last = true;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "竞争对手";
        itemInfo.major = true;
        itemInfo.value = info.competitor;
        itemInfo.type = 2;
        itemInfo.hint = "请输入竞争对手";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "支撑专项";
        itemInfo.arrow = true;
        itemInfo.value = info.failed_reason;
        itemInfo.type = 2;
        itemInfo.hint = "请选择支撑专项";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "预计成交时间";
        itemInfo.major = true;
        itemInfo.arrow = true;
        // Converts the stored timestamp pattern to month/day/year for display, and save sends row
        // 12 back in that display form.
        itemInfo.value = TimeUtils.FormatTime(info.closed_date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "MM/dd/yyyy");
        itemInfo.type = 2;
        itemInfo.hint = "请选择成交时间";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 7;
        itemInfo.title = "进展情况描述";
        itemInfo.last = true;
        itemInfo.value = info.descriptions;
        itemInfo.hint = "请选进展情况描述";
        data.add(itemInfo);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                // The values are unboxed for the comparison, so every entry must be a non-null
                // Integer.
                Integer which = (Integer) retryList.pollFirst();
                if (which == GET_DATA) {
                    BIMModel.getBusinessDetail(opty_id, this);
                } else if (which == SET_DATA) {
                    BIMModel.setBusinessDetail(parameters, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        // A detail result rebuilds the rows from the loaded record and ends loading.
        if (object instanceof BIMBusinessDetailResult) {
            BIMBusinessDetailResult result = (BIMBusinessDetailResult) object;
            //需要获取详情信息
            info = result.detail;
            parseDetail();
            mView.finish_load();
        } else if (object instanceof BaseResult) {
            // Any other BaseResult is taken as the save response, except a LoginResult, which does
            // not report a save.
            if (!(object instanceof LoginResult)) {
                mView.save_success();
            }
        }
    }

    @Override
    public void onTextChanged(Editable editable) {
        // Every text change in the revenue row recomputes the expected value.
        ChangeRevenue();
    }
}
