/*
 * Backs the visit record screen: it builds an ordered list of form rows from a visit record and
 * turns the edited rows back into a save request. The screen counts as a new visit when the intent
 * carries no action_id. In that case getNewData builds empty rows locally; otherwise getData
 * fetches the record and onSuccess builds the rows. initData must run first. Row positions set in
 * parseMineDetail are read back by index in save(), and a queued request code lets a session
 * timeout replay the last fetch or save.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.BIMVisitInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.BIMVisitDetailResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.TimeUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.BIMModel;
import com.gardevik.glodonmain.sales.view.adapter.VisitDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IBIMVisitDetailView;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class BIMVisitDetailPresenter extends AbsListPresenter<IBIMVisitDetailView> {

    /**
     * Codes queued in retryList for retryOnSessionTimeOut to reissue.
     */
    private static final int TYPE_GET_DETAIL = 1;
    private static final int TYPE_SET_DETAIL = 2;

    public VisitDetailAdapter adapter;
    public BIMVisitInfo info = null;
    private ArrayList<ItemInfo> data;
    /**
     * Values are Object rather than String so the product list can go into the same request body.
     */
    private HashMap<String, Object> parameters;
    public boolean isNewVisit = false;
    public int cur_position;
    public ItemInfo cur_Iteminfo;
    public String attitude_id, contacts_id;

    public String account_id, account_name, action_id;

    public BIMVisitDetailPresenter(Context context, Activity activity, IBIMVisitDetailView mViews) {
        super(context, activity, mViews);

        action_id = activity.getIntent().getStringExtra("action_id");
        account_id = activity.getIntent().getStringExtra("account_id");
        account_name = activity.getIntent().getStringExtra("account_name");

        // No action_id extra means there is no record to load, so the screen is for creating a
        // visit.
        isNewVisit = action_id == null;
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Polls each queued code, unboxing it for comparison, and reissues the matching call. A
        // save replays the map kept from the last save() call.
        if (retryList != null && retryList.size() > 0) {

            Integer object;
            do {
                object = (Integer) retryList.pollFirst();
                if (object == TYPE_GET_DETAIL) {
                    BIMModel.getBIMVisitDetail(action_id, this);
                } else if (object == TYPE_SET_DETAIL) {
                    BIMModel.setBIMVisitDetail(parameters, this);
                }
            } while (retryList.size() > 0);
        }
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new VisitDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setNewVisit(isNewVisit);
    }

    /**
     * Always requests by action_id, so this suits existing visits. New visits use getNewData.
     */
    public void getData() {
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(TYPE_GET_DETAIL);
        BIMModel.getBIMVisitDetail(action_id, this);
    }

    /**
     * The list is cleared before rebuilding, so calling this again replaces the rows instead of
     * adding a second set.
     */
    public void getNewData() {
        info = new BIMVisitInfo();
        data.clear();
        parseMineDetail();
        mView.finish_load();
    }

    public void save() {
        // The code is queued before validation, so a timeout retry replays this save.
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(TYPE_SET_DETAIL);

        if (CheckMajorUtils.CheckItemInfo(mContext, data)) {
            parameters = new HashMap<>();
            if (!TextUtils.isEmpty(action_id))
                parameters.put("action_id", action_id);


            // Indices follow parseMineDetail: 1 account id, 2 contact id, 4 relation, 5 feedback,
            // 6 attitude, 7 attitude reason, 8 visit date, 9 key action, 10 summary, 11 visit
            // type, 12 products, 13 jcsd. Row 3, the job title, is shown but never sent.
            parameters.put("accnt_id", data.get(1).id);
            parameters.put("contact_id", data.get(2).id);
            parameters.put("relation", data.get(4).value);
            parameters.put("feedback_state", data.get(5).value);
            parameters.put("attitude", data.get(6).value);
            parameters.put("attitude_reason", data.get(7).value);
            parameters.put("visit_dt", data.get(8).value);
            parameters.put("key_action", data.get(9).value);
            parameters.put("comment", data.get(10).value);
            parameters.put("style", data.get(11).value);
            // Each child row of the product row becomes one JcProductBean holding the child's
            // title. Since JcProductBean is an inner class, info must already be set by getNewData
            // or onSuccess.
            ArrayList<BIMVisitInfo.JcProductBean> products = new ArrayList<BIMVisitInfo.JcProductBean>();
            for (ItemInfo child : data.get(12).child_list) {
                BIMVisitInfo.JcProductBean product = info.new JcProductBean();
                product.jc_prod = child.title;
                products.add(product);
            }

            parameters.put("jc_products", products);


            parameters.put("jcsd", data.get(13).value);

            BIMModel.setBIMVisitDetail(parameters, this);
        } else {
            // Validation failure sends nothing and reports through failed() rather than a save
            // callback.
            mView.failed();
        }
    }

    /**
     * Replaces only the row's value; its id is untouched, so account and contact ids change only
     * through their fields and rows.
     */
    public void changeData(int position, String value) {
        ItemInfo info = data.get(position);
        if (info != null) {
            info.value = value;
        }
    }

    /**
     * Appends 14 rows to data without clearing it first. Account and contact fall back to the
     * values already held when the record lacks them, and the fallbacks are written back to the
     * fields. The product row is type 4 and keeps one type 2 child per product.
     */
    private void parseMineDetail() {

        ItemInfo itemInfo = new ItemInfo();
        itemInfo.title = "";
        itemInfo.type = 1;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "客户名称";
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.last = true;
        itemInfo.value = TextUtils.isEmpty(info.accnt_name) ? account_name : info.accnt_name;
        // Updating the fields as well as the row keeps account_id and account_name in step with
        // the record once it has loaded.
        account_id = TextUtils.isEmpty(info.accnt_id) ? account_id : info.accnt_id;
        account_name = TextUtils.isEmpty(info.accnt_name) ? account_name : info.accnt_name;
        itemInfo.id = account_id;
        itemInfo.type = 2;
        itemInfo.hint = "请选择客户名称";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "关键人";
        itemInfo.arrow = true;
        itemInfo.major = true;
        itemInfo.value = info.contact_name;
        contacts_id = TextUtils.isEmpty(info.contact_id) ? contacts_id : info.contact_id;
        itemInfo.id = contacts_id;
        itemInfo.type = 2;
        itemInfo.hint = "请选择关键人";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "关键人职务";
        itemInfo.value = info.job_title;
        // A read-only display row with no hint, which is why save() skips index 3.
        itemInfo.editable = false;
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "关系";
        itemInfo.arrow = true;
        itemInfo.major = true;
        itemInfo.value = info.relation;
        itemInfo.type = 2;
        itemInfo.hint = "请选择关系";
        data.add(itemInfo);


        itemInfo = new ItemInfo();
        itemInfo.title = "反馈状态";
        itemInfo.arrow = true;
        itemInfo.value = info.feedback_state;
        itemInfo.type = 2;
        itemInfo.hint = "请选择反馈状态";
        data.add(itemInfo);


        itemInfo = new ItemInfo();
        itemInfo.title = "态度";
        itemInfo.arrow = true;
        itemInfo.value = info.attitude;
        itemInfo.type = 2;
        itemInfo.hint = "请选择态度";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "针对态度的原因分析";
        itemInfo.arrow = true;
        itemInfo.last = true;
        itemInfo.value = info.attitude_reason;
        itemInfo.type = 3;
        itemInfo.hint = "请选择针对态度的原因分析";
        data.add(itemInfo);


        itemInfo = new ItemInfo();
        itemInfo.title = "拜访时间";
        itemInfo.arrow = true;

        // Reformats the server timestamp, given in pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ, to
        // MM/dd/yyyy for display. save() sends the row value in that display form unless
        // changeData replaced it.
        itemInfo.value = TimeUtils.FormatTime(info.start_date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "MM/dd/yyyy");

        itemInfo.type = 2;
        itemInfo.hint = "请选择拜访时间";
        data.add(itemInfo);


        itemInfo = new ItemInfo();
        itemInfo.title = "关键动作";
        itemInfo.arrow = true;
        itemInfo.value = info.key_action;

        itemInfo.type = 2;
        itemInfo.hint = "请选择关键动作";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "拜访总结";
        itemInfo.value = info.comments;
        itemInfo.type = 2;
        itemInfo.hint = "请选择拜访总结";
        data.add(itemInfo);


        itemInfo = new ItemInfo();
        itemInfo.title = "拜访类型";
        itemInfo.arrow = true;
        itemInfo.value = info.style;
        itemInfo.type = 2;
        itemInfo.hint = "请选择拜访类型";
        data.add(itemInfo);


        itemInfo = new ItemInfo();
        itemInfo.title = "主推产品";
        itemInfo.arrow = true;
        itemInfo.type = 4;
        itemInfo.hint = "请选择主推产品";
        itemInfo.child_list = new ArrayList<>();
        data.add(itemInfo);

        // Child rows hold only the product name in title. save() reads these titles back to
        // rebuild jc_products.
        for (int i = 0; i < info.jc_product.size(); i++) {
            ItemInfo childinfo = new ItemInfo();
            childinfo.title = info.jc_product.get(i).jc_prod;
            childinfo.type = 2;
            itemInfo.child_list.add(childinfo);
        }


        itemInfo = new ItemInfo();
        itemInfo.title = "价传深度";
        itemInfo.arrow = true;
        itemInfo.last = true;
        itemInfo.hint = "请选择价传深度";
        itemInfo.value = info.jcsd;

        itemInfo.type = 2;
        data.add(itemInfo);


    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        if (data instanceof BIMVisitDetailResult) {
            BIMVisitDetailResult result = (BIMVisitDetailResult) data;
            info = result.detail;
            // Server values, when present, replace the ids taken from the intent before the rows
            // are built.
            account_id = TextUtils.isEmpty(info.accnt_id) ? account_id : info.accnt_id;
            contacts_id = info.contact_id;
            parseMineDetail();
            mView.finish_load();
        } else if (data instanceof BaseResult && !(data instanceof LoginResult)) {
            mView.saved();
        }
    }
}
