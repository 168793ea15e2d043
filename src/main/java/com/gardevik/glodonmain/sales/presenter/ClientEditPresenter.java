/*
 * Drives an editable client form for one of two client kinds chosen by the intent's detail_type: a
 * temporary client (512) shown as 25 rows, or an own client (256) shown as 8 or 9 rows. The
 * constructor reads the intent and initData builds ItemInfo rows from the ClientInfo and hands
 * them to ClientEditAdapter. changeData writes picker results into both a row and the ClientInfo.
 * save reads rows by fixed index, plus some ClientInfo fields, into a parameter map sent through
 * NewClientModel. That map and retryList are kept so retryOnSessionTimeOut can resend the same
 * request, and onSuccess reports completion to the view.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ClientModel;
import com.gardevik.glodonmain.model.NewClientModel;
import com.gardevik.glodonmain.sales.view.adapter.ClientEditAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IClientEditView;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class ClientEditPresenter extends AbsListPresenter<IClientEditView> {
    /**
     * Request body of the last save; it is kept in a field so retryOnSessionTimeOut resends
     * exactly what save built.
     */
    private HashMap<String, String> parameters;

    /**
     * Client being edited: read from the "client_info" intent extra, or created in initData for a
     * new temporary client; changeData writes picker choices into it, and save reads several
     * values from it rather than from the rows.
     */
    private ClientInfo info;
    /**
     * Form rows in display order; save and changeData address them by fixed index, so inserting,
     * removing or reordering a row in initTempClient or initMineClient shifts every later index
     * they use.
     */
    private ArrayList<ItemInfo> data;
    public ClientEditAdapter adapter;
    public ArrayList<String> statusOptions;
    /**
     * Two-entry choice list, "是" then "否", created by initData.
     */
    public ArrayList<String> options;

    public String parent_id;
    public int cur_position;
    /**
     * True when no client_info extra arrived; for a 512 client it makes initData create a blank
     * ClientInfo and makes save omit accnt_id.
     */
    public boolean isNewTempClient = false;
    /**
     * Overwritten in the constructor, becoming 256 when the intent has no detail_type; initData
     * builds rows only for 512 or 256, and any other value leaves the list empty.
     */
    public int client_type = 0;
    /**
     * When true, initMineClient leaves out the postcode row, and save detects this through the row
     * count.
     */
    private boolean isHongYe;

    public ClientEditPresenter(Context context, Activity activity, IClientEditView mViews) {
        super(context, activity, mViews);
        info = (ClientInfo) activity.getIntent().getSerializableExtra("client_info");
        isHongYe = activity.getIntent().getBooleanExtra("is_hongye", false);
        client_type = activity.getIntent().getIntExtra("detail_type", 256);
        // A missing extra marks the form as a new temporary client even when client_type is 256;
        // initData then reports a load failure instead of building rows.
        if (info == null) {
            isNewTempClient = true;
        }
    }

    /**
     * 添加数据
     * client_type 512: temporary client, 256: own client
     */
    public void initData() {
        // The options list and rows are recreated on each call, so calling initData again discards
        // the previous rows.
        options = new ArrayList<>();
        options.add("是");
        options.add("否");
        data = new ArrayList<>();
        if (client_type == 512) {
            if (isNewTempClient) {
                info = new ClientInfo();
                // Both flags start as "N", so the create-contact toggle in initTempClient starts
                // switched off.
                info.is_company_contact = "N";
                info.is_create_contact = "N";
            }
            initTempClient();
        } else if (client_type == 256) {
            if (info != null) {
                initMineClient();
            } else {
                // For 256 without a client the rows stay empty, yet the adapter below is still
                // created over the empty list.
                mView.Failed("加载详情有误，请退出重新编辑！");
            }
        }
        // Built after the rows are filled so the adapter starts with the complete list; the two
        // click listeners are not declared here and come from AbsListPresenter.
        adapter = new ClientEditAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setClient_type(client_type);
    }

    /**
     * Appends 25 rows in a fixed order that save relies on: index 0 is a header row of type 1,
     * then 1 name, 2 position, 3 major, 4 gender, 5 mobile phone, 6 contact type, 7 create-contact
     * toggle, 8 unit name, 9 unit credit code, 10 source, 11 unit level, 12 superior unit, 13
     * superior credit code, 14 industry, 15 telephone, 16 address, 17 client group, 18 client
     * rank, 19 area, 20 unit type, 21 postcode, 22 province, 23 city, 24 special-approval flag.
     */
    private void initTempClient() {
        ItemInfo itemInfo;
        itemInfo = new ItemInfo();
        itemInfo.title = "";
        itemInfo.type = 1;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "姓名";
        itemInfo.color_res = R.color.color_FED45B;
        itemInfo.icon_res = R.drawable.ic_contacts;
        itemInfo.hint = "请输入姓名";
        itemInfo.value = info.name;
        // major marks a row as required; all rows, with these flags, go to CheckMajorUtils in
        // save.
        itemInfo.major = true;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "职位";
        itemInfo.color_res = R.color.color_FED45B;
        itemInfo.icon_res = R.drawable.ic_position;
        itemInfo.value = info.position;
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "专业";
        itemInfo.color_res = R.color.color_FED45B;
        itemInfo.icon_res = R.drawable.ic_major;
        itemInfo.value = info.major;
        itemInfo.arrow = true;
        itemInfo.major = true;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "性别";
        itemInfo.color_res = R.color.color_FED45B;
        itemInfo.icon_res = R.drawable.ic_gender;
        itemInfo.value = info.gender;
        // Rows sharing a color form a group, and the final row of each group sets last: here
        // gender, then create-contact, then the special-approval flag.
        itemInfo.last = true;
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "手机号码";
        itemInfo.color_res = R.color.color_3FE38D;
        itemInfo.icon_res = R.drawable.ic_phone;
        itemInfo.hint = "请输入手机号码";
        itemInfo.value = info.mobile_phone;
        itemInfo.major = true;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "联系人类型";
        itemInfo.color_res = R.color.color_3FE38D;
        itemInfo.icon_res = R.drawable.ic_contacts_type;
        itemInfo.value = info.category;
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "创建联系人";
        itemInfo.color_res = R.color.color_3FE38D;
        itemInfo.icon_res = R.drawable.ic_create_constacts;
        itemInfo.toggle = true;
        itemInfo.last = true;
        // The toggle state mirrors is_create_contact; save turns it back into "Y" or "N" from this
        // row, not from info.
        itemInfo.toggle_status = info.is_create_contact.equals("Y");
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "单位名称";
        itemInfo.color_res = R.color.color_3CBEF5;
        itemInfo.icon_res = R.drawable.ic_institutions;
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.hint = "请输入单位名称";
        itemInfo.value = info.institutions_name;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "社会诚信代码";
        itemInfo.color_res = R.color.color_3CBEF5;
        itemInfo.icon_res = R.drawable.ic_institutions;
        itemInfo.value = info.acc_code;
        // The credit-code rows are read-only in the form, but save still sends their row values.
        itemInfo.editable = false;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "来源";
        itemInfo.color_res = R.color.color_3CBEF5;
        itemInfo.icon_res = R.drawable.ic_source;
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.value = info.accntSource;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "单位级别";
        itemInfo.color_res = R.color.color_3CBEF5;
        itemInfo.icon_res = R.drawable.ic_institutions_level;
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.value = info.institutions_rank;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "上级单位";
        itemInfo.color_res = R.color.color_3CBEF5;
        itemInfo.icon_res = R.drawable.ic_superior;
        itemInfo.arrow = true;
        // The superior unit is required only when the level is "分/子公司" or "项目部". This is evaluated
        // here and again by changeData when institutions_rank changes.
        itemInfo.major = !TextUtils.isEmpty(info.institutions_rank) && (info.institutions_rank.equals("分/子公司") || info.institutions_rank.equals("项目部"));
        itemInfo.value = info.acc_upname;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "上级单位社会诚信代码";
        itemInfo.color_res = R.color.color_3CBEF5;
        itemInfo.icon_res = R.drawable.ic_superior;
        itemInfo.value = info.acc_upcode;
        itemInfo.editable = false;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "行业";
        itemInfo.color_res = R.color.color_3CBEF5;
        itemInfo.icon_res = R.drawable.ic_profession;
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.value = info.profession;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "固定电话";
        itemInfo.color_res = R.color.color_3CBEF5;
        itemInfo.icon_res = R.drawable.ic_telephone_detail;
        itemInfo.major = true;
        itemInfo.hint = "请输入电话号码";
        itemInfo.value = info.telephone;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "地址";
        itemInfo.color_res = R.color.color_3CBEF5;
        itemInfo.icon_res = R.drawable.ic_address;
        itemInfo.major = true;
        itemInfo.hint = "请输入地址";
        itemInfo.value = info.address;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "客户群";
        itemInfo.color_res = R.color.color_3CBEF5;
        itemInfo.icon_res = R.drawable.ic_star;
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.value = info.accntGroup;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "客户等级";
        itemInfo.color_res = R.color.color_3CBEF5;
        itemInfo.icon_res = R.drawable.ic_star;
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.value = info.account_rank;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "所属地区";
        itemInfo.color_res = R.color.color_3CBEF5;
        itemInfo.icon_res = R.drawable.ic_area;
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.value = info.area;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "单位类型";
        itemInfo.color_res = R.color.color_3CBEF5;
        itemInfo.icon_res = R.drawable.ic_category;
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.value = info.institutions_type;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "邮编";
        itemInfo.color_res = R.color.color_3CBEF5;
        itemInfo.icon_res = R.drawable.ic_postcodes;
        itemInfo.hint = "请输入邮编";
        itemInfo.value = info.postcode;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "省份";
        itemInfo.color_res = R.color.color_3CBEF5;
        itemInfo.icon_res = R.drawable.ic_province;
        itemInfo.arrow = true;
        itemInfo.major = true;
        itemInfo.value = info.province;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "城市";
        itemInfo.color_res = R.color.color_3CBEF5;
        itemInfo.icon_res = R.drawable.ic_city;
        itemInfo.arrow = true;
        itemInfo.major = true;
        itemInfo.value = info.city;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "是否特批客户";
        itemInfo.color_res = R.color.color_3CBEF5;
        itemInfo.icon_res = R.drawable.ic_special;
        itemInfo.arrow = true;
        itemInfo.major = true;
        itemInfo.last = true;
        // Any specialFlag other than "n" or "N", including null, shows "是"; for example "Y" shows
        // "是" and "N" shows "否".
        itemInfo.value = "n".equalsIgnoreCase(info.specialFlag) ? "否" : "是";
        itemInfo.type = 2;
        data.add(itemInfo);
    }

    /**
     * Appends the own-client rows: 0 name and 1 type (both read-only), 2 info status, 3 contact
     * ownership status, 4 asset-lock ownership status, 5 area, 6 contact count, 7 address, and 8
     * postcode unless isHongYe, giving 9 rows or 8. The area row shows text, but save sends
     * info.area_id instead.
     */
    private void initMineClient() {
        ItemInfo itemInfo;
        itemInfo = new ItemInfo();
        itemInfo.title = "客户名称";
        itemInfo.editable = false;
        itemInfo.value = info.party_name;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "客户类型";
        itemInfo.editable = false;
        itemInfo.value = info.party_type;
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "客户信息状态";
        itemInfo.value = info.info_status;
        itemInfo.color_res = R.color.color_6FBFFF;
        itemInfo.icon_res = R.drawable.ic_client_info;
        itemInfo.type = 3;
        itemInfo.arrow = true;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "联系人归属状态";
        itemInfo.value = info.conStatus;
        itemInfo.color_res = R.color.color_6FBFFF;
        itemInfo.icon_res = R.drawable.ic_client_info;
        itemInfo.type = 3;
        itemInfo.arrow = true;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "锁资产归属状态";
        itemInfo.value = info.assertStatus;
        itemInfo.color_res = R.color.color_6FBFFF;
        itemInfo.icon_res = R.drawable.ic_client_info;
        itemInfo.type = 3;
        itemInfo.arrow = true;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "所属地区";
        itemInfo.value = info.area;
        itemInfo.color_res = R.color.color_FF8484;
        itemInfo.arrow = true;
        itemInfo.icon_res = R.drawable.ic_my_location;
        itemInfo.type = 3;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "联系人数";
        itemInfo.hint = "请输入联系人数";
        itemInfo.value = info.excepted_num;
        itemInfo.color_res = R.color.colorPrimary;
        itemInfo.icon_res = R.drawable.ic_other_contacts;
        itemInfo.type = 3;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "公司地址";
        itemInfo.hint = "请输入地址";
        itemInfo.value = info.address;
        itemInfo.color_res = R.color.color_F2D963;
        itemInfo.icon_res = R.drawable.ic_address;
        itemInfo.type = 3;
        data.add(itemInfo);
        if (!isHongYe) {
            itemInfo = new ItemInfo();
            itemInfo.title = "邮编";
            itemInfo.hint = "请输入邮编";
            itemInfo.value = info.code;
            itemInfo.color_res = R.color.color_B0F263;
            itemInfo.icon_res = R.drawable.ic_postcodes;
            itemInfo.type = 3;
            data.add(itemInfo);
        }
    }

    /**
     * Plain index lookup into the rows; a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public ItemInfo getItemInfo(int position) {
        return data.get(position);
    }

    /**
     * Validates the form and submits the client details.
     */
    public void save() {
        // retryList records which request to resend after a session timeout; before each save it
        // is reset to a single ClientModel entry, so retryOnSessionTimeOut replays only this
        // request.
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(ClientModel.class);
        // Submission happens only when CheckMajorUtils accepts the rows; otherwise the view gets
        // Failed with a null message, and parameters keep whatever the previous save built.
        if (CheckMajorUtils.CheckItemInfo(mContext, data)) {
            if (client_type == 256) {
                parameters = new HashMap<>();
                parameters.put("accnt_id", info.accnt_id);
                parameters.put("area_id", info.area_id);
                // Indices 2 to 7 follow initMineClient's order; index 5 (area) is skipped because
                // area_id comes from info, which changeData updates.
                parameters.put("info_status", data.get(2).value);
                parameters.put("conStatus", data.get(3).value);
                parameters.put("assertStatus", data.get(4).value);
                parameters.put("excepted_num", data.get(6).value);
                parameters.put("address", data.get(7).value);
                // the postcode row is left out for HongYe clients
                if (data.size() > 8) {
                    // With isHongYe the list has 8 rows and no postcode key is sent; otherwise it
                    // has 9 rows and index 8 is the postcode.
                    parameters.put("postcode", data.get(8).value);
                }
                NewClientModel.setMineClientDetail(parameters, this);
            } else {
                parameters = new HashMap<>();
                // A new temporary client has no accnt_id yet, so the key is absent from the map.
                if (!isNewTempClient) {
                    parameters.put("accnt_id", info.accnt_id);
                }
                parameters.put("last_name", data.get(1).value);
                // Several picker-backed values are taken from info, which changeData keeps in
                // sync; the rest are read from the rows by the indices set in initTempClient.
                parameters.put("business_line", info.profession);
                parameters.put("job_title", info.position);
                parameters.put("gender", info.gender);
                parameters.put("mobile_phone", data.get(5).value);
                parameters.put("contact_type", data.get(6).value);
                parameters.put("is_create_contact", data.get(7).toggle_status ? "Y" : "N");
                parameters.put("accnt_name", data.get(8).value);
                parameters.put("acc_code", data.get(9).value);
                parameters.put("accntSource", data.get(10).value);
                parameters.put("company_type", data.get(11).value);
                parameters.put("acc_upname", data.get(12).value);
                parameters.put("acc_upcode", data.get(13).value);
                // Index 14, the industry row, is not read here; the industry is sent through
                // info.profession above.
                parameters.put("work_phone", data.get(15).value);
                parameters.put("profession", info.major);
                parameters.put("address", data.get(16).value);
                parameters.put("accnt_group", info.accntGroup);
                parameters.put("accont_level", info.account_rank);
                parameters.put("area_id", info.area_id);
                parameters.put("accont_type", info.institutions_type);
                parameters.put("postcode", data.get(21).value);
                parameters.put("province", data.get(22).value);
                parameters.put("city", data.get(23).value);
                // "是" in any letter case becomes "Y" and every other value becomes "N", so "否"
                // sends "N".
                parameters.put("specialFlag", data.get(24).value.equalsIgnoreCase("是") ? "Y" : "N");
                parameters.put("company_property", "");
                NewClientModel.setTempClientDetail(parameters, this);
            }
        } else {
            mView.Failed(null);
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Class cls = (Class) retryList.pollFirst();
                if (cls != null && cls.getSimpleName().equals(ClientModel.class.getSimpleName())) {
                    if (client_type == 256) {
                        NewClientModel.setMineClientDetail(parameters, this);
                    } else {
                        NewClientModel.setTempClientDetail(parameters, this);
                    }
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // super.onSuccess runs first for the shared handling; only a BaseResult that is not a
        // LoginResult tells the view that the save succeeded, so a LoginResult arriving here does
        // not count as success.
        if (o instanceof BaseResult && !(o instanceof LoginResult)) {
            mView.Success();
        }
    }

    /**
     * Applies a picker result to the row at position. The row always shows value_info.value, and
     * requestCode decides which ClientInfo field is also updated so save can read it; codes not
     * listed change only the row. For 4112 only the id is stored in info, and for 4116 both id and
     * text are stored.
     */
    public void changeData(int position, int requestCode, ValueInfo value_info) {
        ItemInfo itemInfo = data.get(position);
        if (itemInfo != null) {
            itemInfo.value = value_info.value;
            switch (requestCode) {
                case 4101:
                    info.gender = value_info.value;
                    break;
                case 4211:
                    info.accntGroup = value_info.value;
                    break;
                case 4104:
                    info.account_rank = value_info.value;
                    break;
                case 4112:
                    info.area_id = value_info.id;
                    break;
                case 4103:
                    info.profession = value_info.value;
                    break;
                case 4105:
                    info.institutions_type = value_info.value;
                    break;
                case 4097:
                    info.major = value_info.value;
                    break;
                case 4096:
                    info.position = value_info.value;
                    break;
                case 4102:
                    info.institutions_rank = value_info.value;
                    // Example: choosing "项目部" makes row 12, the superior unit, required, and
                    // choosing any other level clears that. The size check keeps a list of 12 rows
                    // or fewer from being indexed.
                    if (client_type == 512 && data.size() > 12) {
                        data.get(12).major = !TextUtils.isEmpty(info.institutions_rank) && (info.institutions_rank.equals("分/子公司") || info.institutions_rank.equals("项目部"));
                    }
                    break;
                case 4116:
                    info.superior_id = value_info.id;
                    info.superior_name = value_info.value;
                    break;
            }
        }
    }
}
