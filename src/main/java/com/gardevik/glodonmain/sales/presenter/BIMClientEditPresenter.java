/*
 * Drives a client form that works in two modes, chosen by whether the launching intent carried an
 * account_id. With none, it creates a new client with an extra block of contact fields; with one,
 * it loads that client and edits it. getData fills data through parseMineDetail, either at once
 * from an empty BIMClientInfo or after the detail request returns in onSuccess. save validates the
 * rows and posts their values by fixed row index. Each network call records its kind in retryList
 * so retryOnSessionTimeOut can replay it, and initData must run first because every path uses
 * data.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.BIMClientInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.BIMClientDetailResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.BIMModel;
import com.gardevik.glodonmain.sales.view.adapter.BIMClientEditAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IBIMClientEditView;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class BIMClientEditPresenter extends AbsListPresenter<IBIMClientEditView> {
    /**
     * Form rows in the order parseMineDetail adds them; save reads values by position, so this
     * order is part of the request format.
     */
    private ArrayList<ItemInfo> data;

    public BIMClientEditAdapter adapter;
    public BIMClientInfo info;
    public String account_id;
    public String account_name;
    /**
     * Built afresh by each save that passes validation, and kept so that a session-timeout retry
     * resends the same payload.
     */
    private HashMap<String,String> parameters;
    public int cur_position;
    public String province_id;

    public BIMClientEditPresenter(Context context, Activity activity,IBIMClientEditView view) {
        super(context,activity,view);
        account_id = activity.getIntent().getStringExtra("account_id");
        account_name = activity.getIntent().getStringExtra("account_name");
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new BIMClientEditAdapter(mContext,data,itemClickListener,itemLongClickListener);
    }

    public void getData() {
        if (retryList == null){
            retryList = new LinkedList<>();
        }else{
            retryList.clear();
        }
        retryList.add(GET_CLIENT);
        data.clear();
        // Create mode needs nothing from the server: the form is built from a blank BIMClientInfo
        // and the view is told at once that loading is finished.
        if (TextUtils.isEmpty(account_id)){
            info = new BIMClientInfo();
            parseMineDetail();
            mView.finish_load();
        }else{
            BIMModel.getBIMClientDetail(account_id,this);
        }
    }

    /**
     * Returns the row at position; an index outside 0..size()-1 throws IndexOutOfBoundsException.
     */
    public ItemInfo getItemInfo(int position){
        return data.get(position);
    }

    public void save() {
        if (retryList == null){
            retryList = new LinkedList<>();
        }else{
            retryList.clear();
        }
        // CheckMajorUtils.CheckItemInfo decides whether the rows pass; on failure no request is
        // sent, retryList stays empty and the view gets Failed.
        boolean ok = CheckMajorUtils.CheckItemInfo(mContext,data);
        if (ok){
            parameters = new HashMap<>();
            if (TextUtils.isEmpty(account_id)) {
                retryList.add(SET_CLIENT);//联系人姓名 性别 手机号 职务 部门 角色 客户名称 社会诚信代码 公司地址
                // The create-mode form has 21 rows: index 0 is the untitled header, 1-6 are the
                // contact fields, 7-14 the company fields, 15-16 province and city, 17 the
                // competitor, and 18-20 the level and parent unit. Row 0 is never sent.
                parameters.put("contact_name",data.get(1).value);
                parameters.put("contact_sex",data.get(2).value);
                parameters.put("cellphone",data.get(3).value);
                parameters.put("job_title",data.get(4).value);
                parameters.put("contact_division",data.get(5).value);
                parameters.put("role",data.get(6).value);
                parameters.put("accnt_name",data.get(7).value);
                parameters.put("acc_code",data.get(8).value);
                parameters.put("address",data.get(9).value);
                parameters.put("accnt_property",data.get(10).value);
                parameters.put("type",data.get(11).value);
                parameters.put("qualification",data.get(12).value);
                parameters.put("industry",data.get(13).value);
                parameters.put("manage_mode",data.get(14).value);
                parameters.put("province",data.get(15).value);
                parameters.put("city",data.get(16).value);
                parameters.put("competitor",data.get(17).value);
                parameters.put("company_level",data.get(18).value);
                parameters.put("acc_upname",data.get(19).value);
                parameters.put("acc_upcode",data.get(20).value);
                BIMModel.setClientDetail(parameters,this);
            }else{
                retryList.add(CHANGE_CLIENT);//accnt_id 名称 社会诚信代码 公司地址 客户性质 客户类型 客户资质 客户行业 企业管理模式 BIM中心 省 市
                // The edit-mode form has 18 rows: without the contact block the company fields
                // start at index 1, and BIM center (9), user category (13) and the user flag
                // toggle (14) exist only in this mode.
                parameters.put("accnt_id",account_id);
                parameters.put("accnt_name",data.get(1).value);
                parameters.put("acc_code",data.get(2).value);
                parameters.put("address",data.get(3).value);
                parameters.put("accnt_property",data.get(4).value);
                parameters.put("type",data.get(5).value);
                parameters.put("qualification",data.get(6).value);
                parameters.put("industry",data.get(7).value);
                parameters.put("manage_mode",data.get(8).value);
                parameters.put("bim_center",data.get(9).value);
                parameters.put("province",data.get(10).value);
                parameters.put("city",data.get(11).value);
                parameters.put("competitor",data.get(12).value);
                parameters.put("user_category",data.get(13).value);
                // The toggle row keeps its state in toggle_status, not in value, and is sent as Y
                // or N; parseMineDetail reads it back the same way.
                parameters.put("user_flag",data.get(14).toggle_status ? "Y" : "N");
                parameters.put("company_level",data.get(15).value);
                parameters.put("acc_upname",data.get(16).value);
                parameters.put("acc_upcode",data.get(17).value);
                BIMModel.changeClientDetail(parameters,this);
            }
        }else{
            mView.Failed();
        }
    }

    /**
     * Appends rows to data from this.info. Each branch on account_id adds or omits rows, which
     * shifts every later index that save reads, so any row added, removed or moved here needs the
     * matching change in save. Row 0 is a type 1 header with no title.
     */
    private void parseMineDetail() {

        ItemInfo info = new ItemInfo();
        info.type = 1;
        data.add(info);

        // Six contact rows appear only when creating; sex and role start empty instead of being
        // read from info.
        if (TextUtils.isEmpty(account_id)) {
            info = new ItemInfo();
            info.title = "联系人姓名";
            info.value = this.info.contact;
            info.major = true;
            info.hint = "请输入联系人姓名";
            info.type = 2;
            data.add(info);

            info = new ItemInfo();
            info.title = "性别";
            info.value = "";
            info.major = true;
            info.arrow = true;
            info.hint = "请选择性别";
            info.type = 2;
            data.add(info);

            info = new ItemInfo();
            info.title = "手机号";
            info.value = this.info.phone_num;
            info.hint = "请输入手机号";
            info.major = true;
            info.phone = true;
            info.type = 2;
            data.add(info);

            info = new ItemInfo();
            info.title = "职务";
            info.value = this.info.job_title;
            info.major = true;
            info.arrow = true;
            info.hint = "请选择职务";
            info.type = 2;
            data.add(info);

            info = new ItemInfo();
            info.title = "部门";
            info.value = this.info.con_division;
            info.major = true;
            info.arrow = true;
            info.hint = "请选择部门";
            info.type = 2;
            data.add(info);

            info = new ItemInfo();
            info.title = "角色";
            info.value = "";
            info.major = true;
            info.arrow = true;
            info.last = true;
            info.hint = "请选择角色";
            info.type = 2;
            data.add(info);
        }

        info = new ItemInfo();
        info.type = 2;
        info.title = "客户名称";
        info.value = this.info.accnt_name;
        info.major = true;
        // In edit mode the client name is shown but cannot be changed; in create mode it gets the
        // arrow flag like the picker rows.
        if (!TextUtils.isEmpty(account_id)) {
            info.arrow = false;
            info.editable = false;
        }else{
            info.arrow = true;
        }
        info.hint = "请输入客户名称";
        data.add(info);

        info = new ItemInfo();
        info.type = 2;
        info.title = "社会诚信代码";
        info.value = this.info.acc_code;
        // The credit code row is set not editable in both modes; its loaded value is shown and
        // sent.
        info.editable = false;
        data.add(info);

        info = new ItemInfo();
        info.type = 2;
        info.title = "地址";
        info.value = this.info.address;
        info.hint = "请输入客户地址";
        info.major = true;
        data.add(info);

        info = new ItemInfo();
        info.title = "客户性质";
        info.value = this.info.accnt_property;
        info.arrow = true;
        info.major = true;
        info.hint = "请选择客户性质";
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "客户类型";
        info.value = this.info.accnt_type;
        info.type = 2;
        info.arrow = true;
        info.hint = "请选择客户类型";
        data.add(info);

        info = new ItemInfo();
        info.title = "客户资质";
        info.value = this.info.qualification;
        info.arrow = true;
        info.major = true;
        info.hint = "请选择客户资质";
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "行业";
        info.value = this.info.industry;
        info.arrow = true;
        info.major = true;
        info.hint = "请选择行业";
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "企业管理模式";
        info.value = this.info.manage_mode;
        info.arrow = true;
        info.major = true;
        info.hint = "请选择业企业管理模式";
        info.type = 2;
        data.add(info);

        if (!TextUtils.isEmpty(account_id)) {
            info = new ItemInfo();
            info.title = "BIM中心";
            info.value = this.info.bim_center;
            info.arrow = true;
            info.hint = "请选择BIM中心";
            info.type = 2;
            data.add(info);
        }

        info = new ItemInfo();
        info.title = "所属省";
        info.value = this.info.province;
        info.arrow = true;
        info.major = true;
        info.hint = "请选择省";
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "所属市";
        info.value = this.info.city;
        info.last = true;
        info.arrow = true;
        info.major = true;
        info.hint = "请选择市";
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "竞争对手";
        info.value = this.info.competitor;
        info.major = true;
        info.hint = "请输入竞争对手";
        info.type = 2;
        data.add(info);

        if (!TextUtils.isEmpty(account_id)) {
            info = new ItemInfo();
            info.title = "用户分类";
            info.value = this.info.user_category;
            info.arrow = true;
            info.hint = "请选择用户分类";
            info.type = 2;
            data.add(info);
        }

        if (!TextUtils.isEmpty(account_id)) {
            info = new ItemInfo();
            info.title = "用户标识";
            info.value = "";
            info.toggle = true;
            // A null or empty user_flag, and any value other than Y, all give an off toggle.
            if (!TextUtils.isEmpty(this.info.user_flag)){
                info.toggle_status = this.info.user_flag.equals("Y");
            }else{
                info.toggle_status = false;
            }
            info.type = 2;
            data.add(info);
        }

        info = new ItemInfo();
        info.title = "公司级别";
        info.value = this.info.company_level;
        info.arrow = true;
        info.major = true;
        info.hint = "请选择公司级别";
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.title = "上级单位";
        info.value = this.info.acc_upname;
        info.arrow = true;
        // The parent-unit row is marked required only when company_level is exactly 分/子公司 or 项目部.
        // This is worked out once, from the value loaded into info.
        info.major = !TextUtils.isEmpty(this.info.company_level) && (this.info.company_level.equals("分/子公司") || this.info.company_level.equals("项目部"));
        info.hint = "请选择上级单位";
        info.type = 2;
        data.add(info);

        info = new ItemInfo();
        info.type = 2;
        info.title = "上级单位社会诚信代码";
        info.value = this.info.acc_upcode;
        // Like the credit code row, the parent unit's code row is not editable.
        info.editable = false;
        info.last = true;
        data.add(info);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Replays every recorded request in order until retryList is empty; SET_CLIENT and
        // CHANGE_CLIENT reuse parameters from the last save, and GET_CLIENT reuses account_id.
        if (retryList != null && retryList.size() > 0) {
            do {
                Integer type = (Integer) retryList.pollFirst();
                if (GET_CLIENT == type) {
                    BIMModel.getBIMClientDetail(account_id,this);
                }else if (SET_CLIENT == type){
                    BIMModel.setClientDetail(parameters,this);
                }else if (CHANGE_CLIENT == type){
                    BIMModel.changeClientDetail(parameters,this);
                }
            }while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        // A detail response, from getData or from a retry, fills info, builds the edit form and
        // ends loading in the view.
        if (result instanceof BIMClientDetailResult){
            BIMClientDetailResult clientDetailResult = (BIMClientDetailResult) result;
            info = clientDetailResult.detail;
            parseMineDetail();
            mView.finish_load();
        }else if (result instanceof BaseResult && !(result instanceof LoginResult)){
            mView.Success();
        }
    }

    /**
     * Request kinds stored in retryList; only the fact that they differ from each other matters.
     */
    private static final int SET_CLIENT = 2;
    private static final int GET_CLIENT = 1;
    private static final int CHANGE_CLIENT = 3;
}
