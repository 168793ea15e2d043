/*
 * Loads one customer's details through a model chosen by detail_type, flattens the response into
 * ItemInfo rows held in the list given to ClientDetailAdapter, and sends a location sign-in.
 * initData must run before getData, because getData clears the data list that initData creates.
 * Results come back through onSuccess, which rebuilds the rows and calls finish_load on the view.
 * For type 256 a second request follows the first, and its response rebuilds the same rows with
 * extra account fields. Before getData, getNewDetail or sign sends a request, it adds a marker to
 * retryList so that retryOnSessionTimeOut can send the request again.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.NewClientInfo;
import com.gardevik.api.db.bean.TopClientInfo;
import com.gardevik.api.result.ClientDetailResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.NewClientDetailResult;
import com.gardevik.api.result.TopClientDetailResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.AroundModel;
import com.gardevik.glodonmain.model.ClientModel;
import com.gardevik.glodonmain.model.NewClientModel;
import com.gardevik.glodonmain.model.TopModel;
import com.gardevik.glodonmain.sales.view.adapter.ClientDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IClientDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Presenter whose state lives in public fields read from the launching intent, plus the row list
 * and the last parsed results.
 */
public class ClientDetailPresenter extends AbsListPresenter<IClientDetailView> {

    /**
     * Three detail holders, filled from the three kinds of detail result; which one feeds the rows
     * depends on detail_type and the result type.
     */
    public TopClientInfo top_info;
    public ClientInfo info;
    public NewClientInfo newInfo;
    /**
     * Created in initData over the same list that the parse methods fill.
     */
    public ClientDetailAdapter adapter;

    /**
     * Chooses the request: 1024 goes to TopModel, 512 and 256 to the NewClientModel temp and mine
     * calls, and any other value is passed through to ClientModel.getClientDetail.
     */
    public int detail_type;
    public String account_id;
    public boolean is_around;
    public boolean is_sign;
    public boolean isHongYe;
    public boolean isTeam;
    public boolean click_sign;
    public float distance;
    /**
     * Kept in a field so a replayed sign-in resends exactly the parameters built by the last sign
     * call.
     */
    private HashMap<String, String> params;

    /**
     * Refilled in place by the parse methods; parseMineDetail clears it itself, while the other
     * two rely on their caller to clear it first.
     */
    private ArrayList<ItemInfo> data;

    /**
     * Reads every launch option from the activity's intent once, at construction.
     */
    public ClientDetailPresenter(Context mContext, Activity mActivity, IClientDetailView mViews) {
        super(mContext, mActivity, mViews);
        account_id = mActivity.getIntent().getStringExtra("account_id");
        isHongYe = mActivity.getIntent().getBooleanExtra("is_hongye", false);
        isTeam = mActivity.getIntent().getBooleanExtra("is_team", false);
        is_around = mActivity.getIntent().getBooleanExtra("is_around", false);
        // Unlike the other flags, is_sign defaults to true when the extra is missing.
        is_sign = mActivity.getIntent().getBooleanExtra("is_sign", true);
        // With no extra, the screen behaves as type 256 and uses the mine-detail request and
        // layout.
        detail_type = mActivity.getIntent().getIntExtra("detail_type", 256);
        distance = mActivity.getIntent().getFloatExtra("distance", 0);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Drains retryList and reissues one request per marker; pollFirst removes each entry, so
        // every marker is replayed once and the loop stops when the list is empty. A marker that
        // is neither an Integer nor NewClientModel.class, such as AroundModel.class from sign,
        // falls to the last branch and resends sign-in with the stored params.
        if (retryList != null && retryList.size() > 0) {
            do {
                Object entry = retryList.pollFirst();
                if (entry instanceof Integer) {
                    // For an Integer marker other than 1024, the request is chosen by the current
                    // detail_type field, not by the stored number; for example, detail_type 512
                    // replays getTempClientDetail.
                    if (((Integer) entry).intValue() != 1024) {
                        if (detail_type == 512)
                            NewClientModel.getTempClientDetail(account_id, this);
                        else if (detail_type == 256)
                            NewClientModel.getMineClientDetail(account_id, this);
                        else
                            ClientModel.getClientDetail(account_id, this, detail_type);
                    } else if (((Integer) entry).intValue() == 1024)
                        TopModel.getTopClientDetail(account_id, this);
                } else if (entry == NewClientModel.class) {
                    // Marker added by getNewDetail, the follow-up request made after a type 256
                    // detail arrives.
                    NewClientModel.getClientDetail(account_id, this);
                } else AroundModel.signin(params, this);
            } while (retryList.size() > 0);
        }
    }

    /**
     * Must be called before getData or onSuccess touches the rows, so that the adapter and the
     * presenter share one list.
     */
    public void initData() {
        data = new ArrayList<>();
        adapter = new ClientDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setClient_type(detail_type);
    }

    /**
     * Starts a fresh load: clearing retryList drops markers from earlier requests, so only this
     * request can be replayed.
     */
    public void getData() {
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        data.clear();
        // The marker is the boxed detail_type, which retryOnSessionTimeOut matches against 1024 to
        // tell top requests from the rest.
        if (account_id != null) {
            retryList.add(detail_type);
            if (detail_type == 1024)
                TopModel.getTopClientDetail(account_id, this);
            else if (detail_type == 512)
                NewClientModel.getTempClientDetail(account_id, this);
            else if (detail_type == 256)
                NewClientModel.getMineClientDetail(account_id, this);
            else
                ClientModel.getClientDetail(account_id, this, detail_type);
        } else {
            // With no account id, no request is sent; an empty ClientInfo is laid out in the temp
            // format, so fields tested with isEmpty show as blank, and the view is told loading is
            // done right away.
            info = new ClientInfo();
            parseTempDetail();
            mView.finish_load();
        }
    }

    /**
     * Does not clear retryList, so its marker sits beside the one getData added and both may be
     * replayed.
     */
    public void getNewDetail() {
        if (retryList == null) retryList = new LinkedList<>();
        // Type 1024 never takes this follow-up request.
        if(detail_type != 1024) {
            retryList.add(NewClientModel.class);
            NewClientModel.getClientDetail(account_id, this);
        }
    }

    /**
     * Replaces params on every call, so a later replay resends only the most recent sign-in.
     */
    public void sign(AMapLocation location) {
        params = new HashMap<>();
        params.put("accnt_id", account_id);
        // With a null location, only accnt_id is sent.
        if (location != null) {
            params.put("address", location.getAddress());
            // Longitude comes first; a longitude of 116.4 and a latitude of 39.9 give
            // "116.4,39.9".
            params.put("location", location.getLongitude() + "," + location.getLatitude());
        }
        if (retryList == null) retryList = new LinkedList<>();
        // The AroundModel.class marker reaches the final else branch of retryOnSessionTimeOut.
        retryList.add(AroundModel.class);
        AroundModel.signin(params, this);
    }

    /**
     * Appends 12 rows without clearing: an untitled type 1 row, seven type 2 title and value rows
     * from top_info, another type 1 row, and three type 3 rows with color, icon and arrow.
     */
    private void parseTopDetail() {
        ItemInfo info = new ItemInfo();
        info.type = 1;
        data.add(info);

        info = new ItemInfo();
        info.title = "客户名称";
        info.value = top_info.accnt_name;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "客户类型";
        info.value = top_info.type;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "所属省份";
        info.value = top_info.province;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "所属城市";
        info.value = top_info.city;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "客户地址";
        info.value = top_info.address;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "上级客户";
        info.value = top_info.par_accnt;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "下级客户数量";
        // last marks the final type 2 row before the next type 1 row.
        info.last = true;
        info.value = top_info.sub_accnt_count;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.type = 1;
        data.add(info);

        info = new ItemInfo();
        info.title = "联系人";
        info.color_res = R.color.color_FE6A6C;
        info.icon_res = R.drawable.ic_contacts;
        info.arrow = true;
        info.type = 3;
        data.add(info);

        info = new ItemInfo();
        info.title = "拜访活动";
        info.color_res = R.color.color_FE6A6C;
        info.icon_res = R.drawable.ic_mine_visit;
        info.arrow = true;
        info.type = 3;
        data.add(info);

        info = new ItemInfo();
        info.title = "合作关系";
        info.color_res = R.color.color_FE6A6C;
        info.icon_res = R.drawable.ic_link;
        info.arrow = true;
        info.type = 3;
        data.add(info);
    }

    /**
     * Clears data itself because it runs twice for type 256: once with the detail result and again
     * after newInfo arrives. It yields 20 rows, or 16 when isHongYe drops four rows.
     */
    private void parseMineDetail() {
        data.clear();
        // The local ItemInfo named info hides the ClientInfo field, so the source fields are read
        // through this.info.
        ItemInfo info = new ItemInfo();
        info.title = "公司相关信息";
        info.type = 1;
        data.add(info);

        info = new ItemInfo();
        info.title = "客户编号";
        info.value = this.info.code;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "客户名称";
        info.value = this.info.party_name;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "客户类型";
        info.value = this.info.party_type;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "客户信息状态";
        info.value = this.info.info_status;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "联系人归属状态";
        info.value = this.info.conStatus;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "锁资产归属状态";
        info.value = this.info.assertStatus;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "行业";
        info.value = this.info.industry;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "所属地区";
        info.value = this.info.area;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "公司地址";
        info.value = this.info.address;
        info.type = 2;
        data.add(info);

        // Under isHongYe no row in this first group gets last, because the only one that sets it
        // is inside this block.
        if (!isHongYe) {
            info = new ItemInfo();
            info.title = "邮编";
            info.value = this.info.postcode;
            info.type = 2;
            data.add(info);

            info = new ItemInfo();
            info.title = "企业账号";
            // Before the follow-up response, newInfo is null and the row shows "无"; once it
            // arrives with a non-empty username, the rebuild shows that username.
            info.value = newInfo != null&&!TextUtils.isEmpty(newInfo.getUsername()) ?newInfo.getUsername():"无";
            info.type = 2;
            data.add(info);

            info = new ItemInfo();
            info.title = "密保手机号";
            info.value =newInfo != null&&!TextUtils.isEmpty(newInfo.getPasswordMobile()) ? newInfo.getPasswordMobile():"无";
            info.last = true;
            info.type = 2;
            data.add(info);
        }

        info = new ItemInfo();
        info.title = "主联系人";
        info.type = 1;
        data.add(info);

        info = new ItemInfo();
        info.title = "主联系人";
        info.value = this.info.main_contact;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "手机";
        info.phone = true;
        info.last = true;
        info.value = this.info.contact_phone;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "联系人数";
        info.color_res = R.color.colorPrimary;
        info.icon_res = R.drawable.ic_other_contacts;
        // An empty or null excepted_num shows as "0", not blank.
        info.value = TextUtils.isEmpty(this.info.excepted_num) ? "0" : this.info.excepted_num;
        info.type = 3;
        data.add(info);

        info = new ItemInfo();
        info.title = "联系人";
        info.color_res = R.color.color_FF8C8C;
        info.icon_res = R.drawable.ic_contacts;
        info.value = this.info.contact_count;
        info.type = 3;
        data.add(info);

        info = new ItemInfo();
        info.title = "加密锁";
        info.color_res = R.color.color_FFDD66;
        info.icon_res = R.drawable.ic_key;
        info.value = this.info.lock_count;
        info.type = 3;
        data.add(info);

        if (!isHongYe) {
            info = new ItemInfo();
            info.title = "招投标信息";
            info.color_res = R.color.colorPrimary;
            info.icon_res = R.drawable.ic_bid;
            info.value = this.info.tender_count;
            info.type = 3;
            data.add(info);
        }
    }

    /**
     * Appends 25 rows without clearing: a type 1 row carrying info.status, six contact rows,
     * another type 1 row and seventeen company rows. Most values pass through TextUtils.isEmpty,
     * which treats null and "" alike and shows "" for both.
     */
    private void parseTempDetail() {
        ItemInfo info = new ItemInfo();
        info.title = "联系方式";
        info.status = this.info.status;
        info.type = 1;
        data.add(info);

        info = new ItemInfo();
        info.title = "姓名";
        info.color_res = R.color.color_FED45B;
        info.icon_res = R.drawable.ic_contacts;
        info.value = TextUtils.isEmpty(this.info.name) ? "" : this.info.name;
        info.major = true;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "职位";
        info.color_res = R.color.color_FED45B;
        info.icon_res = R.drawable.ic_position;
        info.value = TextUtils.isEmpty(this.info.position) ? "" : this.info.position;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "专业";
        info.color_res = R.color.color_FED45B;
        info.icon_res = R.drawable.ic_major;
        info.value = TextUtils.isEmpty(this.info.major) ? "" : this.info.major;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "手机号码";
        info.color_res = R.color.color_3FE38D;
        info.icon_res = R.drawable.ic_phone;
        info.phone = true;
        info.value = TextUtils.isEmpty(this.info.mobile_phone) ? "" : this.info.mobile_phone;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "联系人类型";
        info.color_res = R.color.color_3FE38D;
        info.icon_res = R.drawable.ic_contacts_type;
        info.value = TextUtils.isEmpty(this.info.category) ? "" : this.info.category;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "性别";
        info.color_res = R.color.color_FED45B;
        info.icon_res = R.drawable.ic_gender;
        // Passed through as is, with no empty-string fallback; arrow is set on this row.
        info.value = this.info.gender;
        info.arrow = true;
        info.last = true;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "公司相关信息";
        info.type = 1;
        data.add(info);

        info = new ItemInfo();
        info.title = "单位名称";
        info.color_res = R.color.color_3CBEF5;
        info.icon_res = R.drawable.ic_institutions;
        info.value = TextUtils.isEmpty(this.info.institutions_name) ? "" : this.info.institutions_name;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "社会诚信代码";
        info.color_res = R.color.color_3CBEF5;
        info.icon_res = R.drawable.ic_institutions;
        info.value = this.info.acc_code;
        // editable is cleared here and on the superior credit-code row; the other rows leave it at
        // its default.
        info.editable = false;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "来源";
        info.color_res = R.color.color_3CBEF5;
        info.icon_res = R.drawable.ic_source;
        // Passed through as is, with no empty-string fallback.
        info.value = this.info.accntSource;
        info.type = 2;
        data.add(info);


        info = new ItemInfo();
        info.title = "单位级别";
        info.color_res = R.color.color_3CBEF5;
        info.icon_res = R.drawable.ic_institutions_level;
        info.value = TextUtils.isEmpty(this.info.institutions_rank) ? "" : this.info.institutions_rank;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "上级单位";
        info.color_res = R.color.color_3CBEF5;
        info.icon_res = R.drawable.ic_superior;
        info.value = TextUtils.isEmpty(this.info.acc_upname) ? "" : this.info.acc_upname;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "上级单位社会诚信代码";
        info.color_res = R.color.color_3CBEF5;
        info.icon_res = R.drawable.ic_superior;
        info.value = TextUtils.isEmpty(this.info.acc_upcode) ? "" : this.info.acc_upcode;
        info.editable = false;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "行业";
        info.color_res = R.color.color_3CBEF5;
        info.icon_res = R.drawable.ic_profession;
        info.value = TextUtils.isEmpty(this.info.profession) ? "" : this.info.profession;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "固定电话";
        info.color_res = R.color.color_3CBEF5;
        info.icon_res = R.drawable.ic_telephone_detail;
        info.value = TextUtils.isEmpty(this.info.telephone) ? "" : this.info.telephone;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "地址";
        info.color_res = R.color.color_3CBEF5;
        info.icon_res = R.drawable.ic_address;
        info.value = TextUtils.isEmpty(this.info.address) ? "" : this.info.address;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "客户群";
        info.color_res = R.color.color_3CBEF5;
        info.icon_res = R.drawable.ic_star;
        info.value = TextUtils.isEmpty(this.info.accntGroup) ? "" : this.info.accntGroup;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "客户等级";
        info.color_res = R.color.color_3CBEF5;
        info.icon_res = R.drawable.ic_star;
        info.value = TextUtils.isEmpty(this.info.account_rank) ? "" : this.info.account_rank;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "所属地区";
        info.color_res = R.color.color_3CBEF5;
        info.icon_res = R.drawable.ic_area;
        info.value = TextUtils.isEmpty(this.info.area) ? "" : this.info.area;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "单位类型";
        info.color_res = R.color.color_3CBEF5;
        info.icon_res = R.drawable.ic_category;
        info.value = TextUtils.isEmpty(this.info.institutions_type) ? "" : this.info.institutions_type;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "邮编";
        info.color_res = R.color.color_3CBEF5;
        info.icon_res = R.drawable.ic_postcodes;
        info.value = TextUtils.isEmpty(this.info.postcode) ? "" : this.info.postcode;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "省份";
        info.color_res = R.color.color_3CBEF5;
        info.icon_res = R.drawable.ic_province;
        info.value = TextUtils.isEmpty(this.info.province) ? "" : this.info.province;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "城市";
        info.color_res = R.color.color_3CBEF5;
        info.icon_res = R.drawable.ic_city;
        info.value = TextUtils.isEmpty(this.info.city) ? "" : this.info.city;
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "是否特批客户";
        info.color_res = R.color.color_3CBEF5;
        info.last = true;
        info.icon_res = R.drawable.ic_special;
        // Only "n" or "N" shows "否"; any other value, including null, shows "是", because
        // "n".equalsIgnoreCase(null) is false.
        info.value = "n".equalsIgnoreCase(this.info.specialFlag) ? "否" : "是";
        info.type = 2;
        data.add(info);
    }

    /**
     * Sends each response to a parser based on its runtime type; every detail branch ends with
     * finish_load so the view leaves its loading state.
     */
    @Override
    public void onSuccess(Object o) {
        // The superclass handler runs before any rows are rebuilt.
        super.onSuccess(o);
        if (o instanceof ClientDetailResult) {
            ClientDetailResult result = (ClientDetailResult) o;
            info = result.detail;
            // Guards against data being null when a response arrives before initData.
            if (data == null) data = new ArrayList<>();
            data.clear();
            // For a detail_type other than 256 or 512, the list stays empty after clearing, yet
            // finish_load is still called.
            switch (detail_type) {
                case 256:
                    parseMineDetail();
                    // Rows are built first without newInfo, and then the follow-up request is
                    // sent; its response rebuilds them with newInfo filled in.
                    getNewDetail();
                    break;
                case 512:
                    parseTempDetail();
                    break;
            }
            mView.finish_load();
        } else if (o instanceof TopClientDetailResult) {
            TopClientDetailResult result = (TopClientDetailResult) o;
            top_info = result.detail;
            if (data == null) data = new ArrayList<>();
            data.clear();
            parseTopDetail();
            mView.finish_load();
        } else if (o instanceof NewClientDetailResult) {
            NewClientDetailResult result = (NewClientDetailResult) o;
            newInfo = result.detail;
            parseMineDetail();
            mView.finish_load();
        } else if (o instanceof BaseResult && !(o instanceof LoginResult)) {
            // The view's success callback fires only when the screen was opened with is_around
            // set.
            if (is_around) {
                //签到成功
                mView.success();
            }
        }
    }
}
