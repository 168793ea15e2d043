/*
 * Builds the form for one sales opportunity as a list of ItemInfo rows, lets the user edit it, and
 * sends it back to the server. The constructor reads ids and mode flags from the launching Intent,
 * and initData must run before getData. In create mode getData builds rows from a fresh
 * MineBusinessInfo; otherwise it fetches the detail, and in the isHongYe layout also the contacts,
 * before onSuccess calls parseDetail. ChangeRevenue and save read rows by fixed positions, so they
 * depend on the exact row order parseDetail produces. retryList holds one int tag naming the
 * request to replay after a session timeout.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.MineBusinessInfo;
import com.gardevik.api.result.MineBusinessContactsResult;
import com.gardevik.api.result.MineBusinessDetailResult;
import com.gardevik.api.result.MineBusinessNewResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.MineBusinessModel;
import com.gardevik.glodonmain.sales.view.adapter.MineBusinessDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IMineBusinessDetail;
import com.gardevik.glodonmain.utils.CheckMajorUtils;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;
import java.util.LinkedList;

public class MineBusinessDetailPresenter extends AbsListPresenter<IMineBusinessDetail> implements ListEditTextWatcher.ListEditTextChange {

    public MineBusinessDetailPresenter(Context mContext, Activity mActivity, IMineBusinessDetail mViews) {
        super(mContext, mActivity, mViews);
        // Missing string extras come back null and missing boolean extras come back false, so
        // without is_hongye the shorter layout is used.
        opty_id = mActivity.getIntent().getStringExtra("opty_id");
        account_id = mActivity.getIntent().getStringExtra("account_id");
        account_name = mActivity.getIntent().getStringExtra("account_name");
        is_create = mActivity.getIntent().getBooleanExtra("is_create_mine_business", false);
        isHongYe = mActivity.getIntent().getBooleanExtra("is_hongye", false);
    }

    public ArrayList<ItemInfo> data;
    public MineBusinessDetailAdapter adapter;
    public MineBusinessInfo info;
    public String opty_id;
    public String account_id;
    public String account_name;
    public boolean is_create;
    public boolean isHongYe;
    public ItemInfo cur_itemInfo;

    public void initData() {
        data = new ArrayList<>();
        adapter = new MineBusinessDetailAdapter(mContext, data, itemClickListener,itemLongClickListener);
        adapter.setCreate(is_create);
    }

    /**
     * Tags stored in retryList so that retryOnSessionTimeOut knows which request to send again.
     */
    private final int GET_DATA = 1;
    private final int SET_DATA = 2;
    private final int GET_CONTACTS = 3;

    public void getData() {
        // Create mode makes no request: the customer comes from the Intent, and the rows are built
        // and shown at once.
        if (is_create) {
            info = new MineBusinessInfo();
            info.accnt_id = account_id;
            info.accnt_name = account_name;
            parseDetail();
            mView.finish_load();
        } else {
            if (retryList == null) {
                retryList = new LinkedList<>();
            }
            retryList.clear();
            retryList.add(GET_DATA);
            MineBusinessModel.getMineBusinessDetail(opty_id, this);
        }
    }

    public void getContacts() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_CONTACTS);
        MineBusinessModel.getOptContacts(opty_id, this);
    }

    /**
     * Appends rows to data without clearing it, so it expects an empty list. The isHongYe layout
     * yields 16 rows (0 blank, 7 win probability, 9 revenue, 10 expected, 12 products, 14 annual
     * flag, 15 remark). The other layout yields 10 rows (3 win probability, 4 revenue, 5 expected,
     * 6 close date, 7 products, 8 key factor, 9 remark).
     */
    private void parseDetail() {
        ItemInfo itemInfo;//顶部留个空
        itemInfo = new ItemInfo();
        itemInfo.title = "";
        itemInfo.type = 1;
        data.add(itemInfo);
        //商机名称
        itemInfo = new ItemInfo();
        itemInfo.title = "商机名称";
        itemInfo.major = true;
        itemInfo.type = 2;
        itemInfo.value = info.opty_name;
        itemInfo.hint = "请输入商机名称";
        data.add(itemInfo);
        //客户名称
        itemInfo = new ItemInfo();
        itemInfo.title = "客户名称";
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.hint = "请选择客户名称";
        // Falls back to the Intent's customer when the detail has none, as in create mode.
        itemInfo.value = TextUtils.isEmpty(info.accnt_name) ? account_name : info.accnt_name;
        itemInfo.id = TextUtils.isEmpty(info.accnt_id) ? account_id : info.accnt_id;
        itemInfo.type = 2;
        data.add(itemInfo);
        //hongye业务
        if (isHongYe) {
            //商机来源
            itemInfo = new ItemInfo();
            itemInfo.title = "商机来源";
            itemInfo.hint = "请选择商机来源";
            itemInfo.value = info.channel;
            itemInfo.major = true;
            itemInfo.arrow = true;
            itemInfo.type = 2;
            data.add(itemInfo);
            //销售阶段
            itemInfo = new ItemInfo();
            itemInfo.title = "销售阶段";
            itemInfo.hint = "请选择销售阶段";
            itemInfo.value = info.salesStage;
            itemInfo.major = true;
            itemInfo.arrow = true;
            itemInfo.type = 2;
            data.add(itemInfo);
            //购买类型
            itemInfo = new ItemInfo();
            itemInfo.title = "购买类型";
            itemInfo.hint = "请选择购买类型";
            itemInfo.value = info.purchase;
            itemInfo.major = true;
            itemInfo.arrow = true;
            itemInfo.type = 2;
            data.add(itemInfo);
            //采购类型
            itemInfo = new ItemInfo();
            itemInfo.title = "采购类型";
            itemInfo.hint = "请选择采购类型";
            itemInfo.value = info.key_factor;
            itemInfo.major = true;
            itemInfo.arrow = true;
            itemInfo.type = 2;
            data.add(itemInfo);
        }
        //成交概率
        itemInfo = new ItemInfo();
        itemInfo.title = "成交概率";
        itemInfo.hint = "请选择成交概率";
        itemInfo.value = info.win_prob;
        itemInfo.major = true;
        // In the isHongYe layout this row shows no arrow, while the other layout shows one.
        if (isHongYe) {
            itemInfo.arrow = false;
        } else {
            itemInfo.arrow = true;
        }
        itemInfo.type = 2;
        data.add(itemInfo);
        //商机联系人
        if (isHongYe) {
            itemInfo = new ItemInfo();
            itemInfo.title = "商机联系人";
            itemInfo.hint = "请选择商机联系人";
            itemInfo.value = info.contact_name;
            itemInfo.id = info.contact_id;
            itemInfo.major = true;
            itemInfo.arrow = true;
            itemInfo.type = 2;
            data.add(itemInfo);
        }
        //收益
        itemInfo = new ItemInfo();
        itemInfo.title = "收益";
        itemInfo.hint = "请输入收益";
        itemInfo.value = info.revenue;
        itemInfo.last = true;
        itemInfo.major = true;
        // The revenue row carries this presenter in object; onTextChanged below recomputes the
        // expected value.
        itemInfo.object = this;
        itemInfo.type = 2;
        data.add(itemInfo);
        //预计收益
        itemInfo = new ItemInfo();
        itemInfo.title = "预计收益";
        itemInfo.hint = "点击计算预计收益";
        itemInfo.icon_res = R.drawable.ic_profit;
        itemInfo.color_res = R.color.color_47C8FD;
        itemInfo.type = 3;
        itemInfo.value = info.expected;
        itemInfo.last = true;
        data.add(itemInfo);
        //成交时间
        itemInfo = new ItemInfo();
        itemInfo.title = "预计成交时间";
        itemInfo.hint = "请选择时间";
        // Reformats close_date from the server pattern to MM/dd/yyyy for display.
        itemInfo.value = TimeUtils.FormatTime(info.close_date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "MM/dd/yyyy");
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.type = 2;
        data.add(itemInfo);
        //购买产品
        itemInfo = new ItemInfo();
        itemInfo.title = "购买产品";
        itemInfo.hint = "请选择产品";
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.child_list = new ArrayList<>();
        itemInfo.type = 4;
        data.add(itemInfo);
        // Each product name becomes a child row under the product row; info.opty_prod must be
        // non-null here.
        for (int i = 0; i < info.opty_prod.length; i++) {
            ItemInfo childinfo = new ItemInfo();
            childinfo.title = info.opty_prod[i];
            childinfo.type = 2;
            itemInfo.child_list.add(childinfo);
        }
        //关键要素
        itemInfo = new ItemInfo();
        itemInfo.title = "关键要素";
        itemInfo.major = true;
        itemInfo.hint = "请选择关键要素";
        // The isHongYe layout fixes this value and shows no arrow, so the user cannot pick it.
        if (isHongYe) {
            itemInfo.value="客户关系";
        } else {
            itemInfo.arrow = true;
            itemInfo.value = info.key_factor;
        }
        itemInfo.type = 2;
        data.add(itemInfo);
        //是否年度商机
        if (isHongYe) {
            itemInfo = new ItemInfo();
            itemInfo.title = "是否年度商机";
            itemInfo.major = true;
            itemInfo.toggle = true;
            // The toggle is on only for exactly "Y"; null, empty or any other value leaves it off.
            itemInfo.toggle_status = !TextUtils.isEmpty(info.yearFlag) && info.yearFlag.equals("Y");
            itemInfo.type = 2;
            data.add(itemInfo);
        }
        //备注
        itemInfo = new ItemInfo();
        itemInfo.title = "备注";
        itemInfo.hint = "请输入备注";
        itemInfo.last = true;
        itemInfo.value = info.remark;
        itemInfo.type = 2;
        data.add(itemInfo);
    }

    //计算预计收益
    public void ChangeRevenue() {
        try {
            int currentPosition;
            if (isHongYe) {
                //获取收益
                currentPosition=10;
                float rev = Float.valueOf(data.get(9).value);
                //获取成交概率
                float win_p;
                String str_win_prob=data.get(7).value;
                // Accepts the probability with or without a trailing "%"; "30" and "30%" both give
                // 0.30.
                if (str_win_prob.contains("%")){
                    win_p = Float.valueOf(data.get(7).value.substring(0,data.get(7).value.length()-1))/100;
                }else {
                    win_p = Float.valueOf(data.get(7).value)/100;
                }
                // The cast truncates toward zero, so 0.335 × 100 yields 33, not 34.
                int rev_total = (int) (win_p * rev);
                data.get(10).value = String.valueOf(rev_total);
            } else {
                //获取收益
                currentPosition=5;
                float rev = Float.valueOf(data.get(4).value);
                //获取成交概率
                float win_p;
                String str_win_prob=data.get(3).value;
                if (str_win_prob.contains("%")){
                    win_p = Float.valueOf(data.get(3).value.substring(0,data.get(3).value.length()-1))/100;
                }else {
                    win_p = Float.valueOf(data.get(3).value)/100;
                }
                int rev_total = (int) (win_p * rev);
                data.get(5).value = String.valueOf(rev_total);
            }
            // Refreshes only the expected row, so the revenue field being typed in is not rebound.
            adapter.notifyItemChanged(currentPosition);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void save() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        // The tag is set before validation, so a later retry sends info as it was last filled.
        retryList.add(SET_DATA);
        // Saving goes ahead only when this check returns true; otherwise the view is told the save
        // failed.
        if (CheckMajorUtils.CheckItemInfoWithExcpet(mContext, data, new String[]{"购买产品","是否年度商机"})) {
            if (!TextUtils.isEmpty(opty_id)) {
                info.opty_id = opty_id;
            }
            // Reads values back by the fixed row positions of the 16-row layout: 11 is the close
            // date, 12 the products and 15 the remark.
            if (isHongYe)//hongYe的一套参数
            {
                info.opty_name = data.get(1).value;
                info.accnt_name = data.get(2).value;
                info.accnt_id = data.get(2).id;
                info.channel = data.get(3).value;
                info.salesStage = data.get(4).value;
                info.detriment = data.get(5).value;
                info.purchase = data.get(6).value;
                info.contact_id = data.get(8).id;
                info.contact_name = data.get(8).value;
                info.revenue = data.get(9).value;
                info.expected_date = data.get(11).value;
                // The toggle is stored as "Y" or "N", the same form parseDetail reads back.
                info.yearFlag = data.get(14).toggle_status ? "Y" : "N";
                info.remark = data.get(15).value;
                // Only the child titles are kept, copied in order into a new array that replaces
                // info.opty_prod.
                String[] prods = new String[data.get(12).child_list.size()];
                for (int i = 0; i < data.get(12).child_list.size(); i++) {
                    prods[i] = data.get(12).child_list.get(i).title;
                }
                info.opty_prod = prods;
                info.userName=AppInfoUtils.getInstance().getString("user_name");
                MineBusinessModel.setHongYeBusinessDetail(info, this);
            } else {
                // Uses the 10-row layout: 6 is the close date, 7 the products, 8 the key factor
                // and 9 the remark.
                info.opty_name = data.get(1).value;
                info.accnt_name = data.get(2).value;
                info.accnt_id = data.get(2).id;
                info.revenue = data.get(4).value;
                info.expected_date = data.get(6).value;
                info.key_factor = data.get(8).value;
                info.remark = data.get(9).value;
                String[] prods = new String[data.get(7).child_list.size()];
                for (int i = 0; i < data.get(7).child_list.size(); i++) {
                    prods[i] = data.get(7).child_list.get(i).title;
                }
                info.opty_prod = prods;
                MineBusinessModel.setMineBusinessDetail(info, this);
            }
        } else {
            mView.save_failed();
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                int requestType = (Integer) retryList.pollFirst();
                if (requestType == GET_DATA) {
                    MineBusinessModel.getMineBusinessDetail(opty_id, this);
                } else if (requestType == SET_DATA) {
                    if (isHongYe) {
                        MineBusinessModel.setHongYeBusinessDetail(info, this);
                    } else {
                        MineBusinessModel.setMineBusinessDetail(info, this);
                    }
                } else if (requestType == GET_CONTACTS) {
                    MineBusinessModel.getOptContacts(opty_id, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof MineBusinessDetailResult) {
            MineBusinessDetailResult result = (MineBusinessDetailResult) object;
            // Replaces info with the server copy, and the rows are built only after this point.
            info = result.detail;
            if (isHongYe) {
                // The isHongYe layout waits for the contacts response before building rows, so
                // finish_load comes from that branch instead.
                getContacts();
            } else {
                parseDetail();
                mView.finish_load();
            }
        } else if (object instanceof MineBusinessNewResult) {
            MineBusinessNewResult result = (MineBusinessNewResult) object;
            // With no detail object, the top-level opty_id counts as a successful save. An error
            // code other than "0" reports the detail's message instead.
            if (result.getDetail() == null) {
                info.opty_id = result.opty_id;
                mView.save_success();
            } else if (!result.getDetail().getErrorCode().equalsIgnoreCase("0")) {
                mView.RequestFailed(result.getDetail().getErrorMessage());
            } else {
                info.opty_id = result.getDetail().getOptyId();
                mView.save_success();
            }
        } else if (object instanceof MineBusinessContactsResult) {
            MineBusinessContactsResult result = (MineBusinessContactsResult) object;
            // Uses the first contact in the returned list, so the list must hold at least one
            // entry.
            info.contact_name = result.detail.getOptContactList().get(0).getLastName();
            info.contact_id = result.detail.getOptContactList().get(0).getContactId();
            parseDetail();
            mView.finish_load();
        }
    }

    @Override
    public void onTextChanged(Editable s) {
        // Called on each edit of the revenue field to keep the expected value current.
        ChangeRevenue();
    }
}
