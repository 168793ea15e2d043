/*
 * Presents one sales visit as an editable form: the constructor reads intent extras that decide
 * create versus edit, and initData builds the row list and adapter. getData then either fills
 * fourteen rows from an empty TopVisitInfo, or requests the stored visit and fills the rows when
 * onSuccess receives the detail result. Rows are addressed by fixed position afterwards, so
 * setPhoneAndJobTitle, setFeedBackEnable and save all depend on the order in which
 * parseVisitDetail appends them. save checks the required rows and the phone number, copies row
 * values into a request map and sends it. Each request first records a marker in retryList, and
 * retryOnSessionTimeOut drains that list to resend the get or the save after a session timeout.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.TopVisitInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.TopVisitDetailResult;
import com.gardevik.common.TimeUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.TopModel;
import com.gardevik.glodonmain.sales.view.adapter.TopVisitDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ITopVisitDetailView;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class TopVisitDetailPresenter extends AbsListPresenter<ITopVisitDetailView> {
    public ItemInfo cur_itemInfo;//当前操作的行数据
    public int cur_requestCode; //当前选择的请求码
    public String account_id;//客户ID（新建拜访的时候会用到）
    public boolean isNewContacts;//判断新增还是编辑
    private String activity_id;// 拜访项ID（编辑的时候会用到）
    public TopVisitInfo info;//拜访详情bean

    /**
     * Built in initData over the data list; the methods here change rows in data and then notify
     * this adapter.
     */
    public TopVisitDetailAdapter adapter;
    private ArrayList<ItemInfo> data;
    /**
     * Passed to the adapter in initData and forced true for a new visit in the constructor, so it
     * must be set before initData runs.
     */
    public boolean isEdit;
    /**
     * Markers stored in retryList that tell retryOnSessionTimeOut which request to resend.
     */
    private final int GET_VISIT_DETAIL = 1;
    private final int SET_VISIT_DETAIL = 2;
    /**
     * Kept after save builds it, so a retried save resends exactly the same values.
     */
    private HashMap<String, String> parameters;

    public TopVisitDetailPresenter(Context context, Activity activity, ITopVisitDetailView Views) {
        super(context, activity, Views);
        // is_create defaults to false, so an intent without it opens an existing visit, and the
        // detail request then relies on activity_id.
        isNewContacts = activity.getIntent().getBooleanExtra("is_create", false);
        activity_id = activity.getIntent().getStringExtra("activity_id");
        account_id = activity.getIntent().getStringExtra("account_id");
        if (isNewContacts) {
            isEdit = true;
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Must run before getData or any row method, since they all use data and adapter.
        data = new ArrayList<>();
        adapter = new TopVisitDetailAdapter(mContext, data, this.itemClickListener, this.itemLongClickListener);
        adapter.setEdit(isEdit);
    }

    /**
     * 获取数据
     */
    public void getData() {
        if (isNewContacts) {//如果是新增直接展示空项目
            info = new TopVisitInfo();
            parseVisitDetail();
            mView.finish_load();
        } else {//编辑的时候需要调用后台接口
            // retryList is created lazily and, unlike in save, not cleared here, so the get marker
            // is appended after any markers already queued.
            if (retryList == null) {
                retryList = new LinkedList<Object>();
            }
            retryList.add(GET_VISIT_DETAIL);
            TopModel.getTopVisitDetail(activity_id, this);
        }
    }

    /**
     * 新增和编辑的将数据解析成ItemInfo格式
     */
    private void parseVisitDetail() {


        // Row order fixes the indexes used elsewhere: 0 header, 1 start date, 2 contact, 3 phone,
        // 4 job title, 5 style, 6 purpose, 7 record, 8 effect, 9 market-info category, 10 its
        // content, 11 importance, 12 relation, 13 status. Rows are appended to data, not replaced.
        ItemInfo itemInfo_header = new ItemInfo();
        itemInfo_header.type = 1;
        data.add(itemInfo_header);

        ItemInfo itemInfo_start_date = new ItemInfo();
        itemInfo_start_date.type = 2;
        itemInfo_start_date.title = "实际开始时间";
        itemInfo_start_date.major = true;
        itemInfo_start_date.last = true;
        itemInfo_start_date.arrow = true;
        // Converts the server timestamp pattern, with milliseconds and zone, into month/day/year
        // for display; save later sends row 1's value as it stands.
        itemInfo_start_date.value = TimeUtils.FormatTime(info.start_date,"yyyy-MM-dd'T'HH:mm:ss.SSSZ","MM/dd/yyyy");
        data.add(itemInfo_start_date);

        ItemInfo itemInfo_contact = new ItemInfo();
        itemInfo_contact.type = 2;
        itemInfo_contact.title = "联系人";
        itemInfo_contact.major = true;
        itemInfo_contact.arrow = true;
        itemInfo_contact.hint = "请输入联系人";
        itemInfo_contact.value = info.last_name;
        // The contact id travels with the row so that save can send contact_id from
        // data.get(2).id.
        itemInfo_contact.id = info.contact_id;
        data.add(itemInfo_contact);

        ItemInfo itemInfo_phone = new ItemInfo();//电话号码
        itemInfo_phone.type = 2;
        itemInfo_phone.major = false;
        itemInfo_phone.title = "手机";
        itemInfo_phone.hint = "请输入手机号";
        itemInfo_phone.phone = true;
        // Not editable in the form; setPhoneAndJobTitle overwrites this row's value.
        itemInfo_phone.editable = false;
        itemInfo_phone.value = info.phone;
        data.add(itemInfo_phone);

        ItemInfo itemInfo_job_title = new ItemInfo();//职务
        itemInfo_job_title.type = 2;
        itemInfo_job_title.title = "职务";
        itemInfo_job_title.major = false;
        itemInfo_job_title.editable = false;
        itemInfo_job_title.arrow = false;
        itemInfo_job_title.last = true;
        itemInfo_job_title.value = info.job_title;
        data.add(itemInfo_job_title);

        ItemInfo itemInfo_style = new ItemInfo();//拜访形式
        itemInfo_style.type = 2;
        itemInfo_style.title = "拜访形式";
        itemInfo_style.major = true;
        itemInfo_style.arrow = true;
        itemInfo_style.value = info.style;
        data.add(itemInfo_style);

        ItemInfo itemInfo_purpose = new ItemInfo();//拜访目的
        itemInfo_purpose.type = 2;
        itemInfo_purpose.title = "拜访目的";
        itemInfo_purpose.major = true;
        itemInfo_purpose.arrow = true;
        itemInfo_purpose.value = info.purpose;
        data.add(itemInfo_purpose);

        ItemInfo itemInfo_record = new ItemInfo();//拜访记录
        itemInfo_record.type = 2;
        itemInfo_record.title = "拜访记录";
        itemInfo_record.major = true;
        itemInfo_record.last = true;
        itemInfo_record.editable = true;
        itemInfo_record.value = info.record;
        data.add(itemInfo_record);

        ItemInfo itemInfo_effect = new ItemInfo();//效果判断
        itemInfo_effect.type = 2;
        itemInfo_effect.title = "效果判断";
        itemInfo_effect.major = true;
        itemInfo_effect.arrow = true;
        itemInfo_effect.value = info.effect;
        data.add(itemInfo_effect);

        ItemInfo itemInfo_feedback = new ItemInfo();//市场信息类别
        itemInfo_feedback.type = 2;
        itemInfo_feedback.title = "市场信息类别";
        itemInfo_feedback.major = true;
        itemInfo_feedback.arrow = true;
        itemInfo_feedback.value = info.feedback;
        data.add(itemInfo_feedback);

        ItemInfo itemInfo_note = new ItemInfo();//市场信息内容
        itemInfo_note.type = 3;
        itemInfo_note.title = "市场信息内容";
        itemInfo_note.major = false;
        itemInfo_note.editable = true;
        itemInfo_note.value = info.note;
        data.add(itemInfo_note);

        ItemInfo itemInfo_important = new ItemInfo();//重要程度
        itemInfo_important.type = 2;
        itemInfo_important.title = "重要程度";
        itemInfo_important.major = true;
        itemInfo_important.arrow = true;
        itemInfo_important.value = info.important;
        data.add(itemInfo_important);

        ItemInfo itemInfo_relation = new ItemInfo();//关系推进
        itemInfo_relation.type = 2;
        itemInfo_relation.title = "关系推进";
        itemInfo_relation.major = true;
        itemInfo_relation.arrow = true;
        itemInfo_relation.value = info.relation;
        data.add(itemInfo_relation);

        ItemInfo itemInfo_status = new ItemInfo();//状态
        itemInfo_status.type = 2;
        itemInfo_status.title = "状态";
        itemInfo_status.major = true;
        itemInfo_status.arrow = true;
        itemInfo_status.last = true;
        itemInfo_status.value = info.status;
        data.add(itemInfo_status);

    }

    /**
     * 根据所选择的联系人需要设置当前联系人的电话和职务
     */
    public void setPhoneAndJobTitle(String phone, String job_title) {
        if (data != null) {
            // Indexes 3 and 4 are the phone and job title rows; this method does not notify the
            // adapter.
            data.get(3).value = phone;
            data.get(4).value = job_title;
        }

    }

    /**
     * 根据市场信息类别的判断选择是否可选市场信息内容和重要程度
     */
    public void setFeedBackEnable(boolean enable) {
        // Rows 10 and 11 are market-info content and importance. Enabling clears their grey
        // background and marks importance major; disabling greys both, empties their values and
        // unmarks importance.
        if (enable) {
            data.get(10).bg_res = 0;
            data.get(11).bg_res = 0;
            data.get(11).major = true;
        } else {
            data.get(10).bg_res = R.color.color_F0F0F0;
            data.get(11).bg_res = R.color.color_F0F0F0;
            data.get(10).value = "";
            data.get(11).value = "";
            data.get(11).major = false;
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 判断输入的手机号码是否合法
     */
    private boolean isChinaPhoneLegal(String mobils) throws PatternSyntaxException {


        // Requires exactly 11 digits: a leading 1, a second digit from the listed ranges, then 8
        // more digits. For example 13812345678 matches through 13[0-9], while 15412345678 fails
        // because 15[0-35-9] leaves out 4.
        String CM = "^((13[0-9])|(14[0-9])|(15[0-35-9])|(16[0-9])|(17[0-8])|(18[0235-9])|(19[0-9]))\\d{8}$";

        Pattern p = Pattern.compile(CM);
        Matcher m = p.matcher(mobils);
        return m.matches();

    }

    /*保存项目解析*/
    public void save() {
        //将储存的操作在retry中补齐
        if (retryList == null) {
            retryList = new LinkedList<Object>();
        }
        // Clearing first leaves the save marker as the only queued retry, so any pending get
        // marker is dropped.
        retryList.clear();
        retryList.add(SET_VISIT_DETAIL);
        // The required-row check runs before the phone check; either failure calls save_failed and
        // sends nothing.
        if (CheckMajorUtils.CheckItemInfo(mContext, data)) {
            // Row 3 is the phone row, filled from the chosen contact.
            if (isChinaPhoneLegal(data.get(3).value))//判断手机号码是否合法
            {
                parameters = new HashMap<String, String>();
                // account_id comes from the intent extra and is sent under the key accnt_id.
                parameters.put("accnt_id", account_id);
                //如果不是新建需要加入拜访项ID
                if (!isNewContacts) {
                    parameters.put("activity_id", activity_id);
                }
                parameters.put("start_date", data.get(1).value);
                parameters.put("contact_id", data.get(2).id);
                parameters.put("style", data.get(5).value);
                parameters.put("purpose", data.get(6).value);
                parameters.put("effect", data.get(8).value);
                // Row 9 is the market-info category. When it holds 无, note and importance are sent
                // as empty strings whatever rows 10 and 11 contain.
                if (!data.get(9).value.equals("无")) {//当选择市场信息类别的时候需要判断是否填写内容
                    parameters.put("note", data.get(10).value);
                    parameters.put("important", data.get(11).value);
                } else {//当选择了无时市场信息内容和重要程度的值应该传空值
                    parameters.put("note", "");
                    parameters.put("important", "");
                }
                parameters.put("feedback", data.get(9).value);
                parameters.put("record", data.get(7).value);
                parameters.put("relation", data.get(12).value);
                parameters.put("status", data.get(13).value);

                // The map stays in the parameters field, so retryOnSessionTimeOut can resend it.
                TopModel.setTopVisitDetail(parameters, this);
            } else {
                GardeVikToast.getInstance().makeText(mContext, "您输入的手机号格式不符合！", Toast.LENGTH_SHORT).show();
                mView.save_failed();
            }
        } else {
            mView.save_failed();
        }

    }


    /**
     * session_timeout 挂起后异常处理
     */
    @Override
    protected void retryOnSessionTimeOut() {
        //获取数据被挂起之后自动加载数据
        if (retryList != null && retryList.size() > 0) {
            // Each marker is removed and its request resent. The Integer cast matches the only
            // markers this class adds, from getData and save.
            do {
                Object object = retryList.pollFirst();
                if (GET_VISIT_DETAIL == (Integer) object) {//获取详情被挂起时重新加载数据
                    TopModel.getTopVisitDetail(activity_id, this);
                } else if (SET_VISIT_DETAIL == (Integer) object) {//保存操作被挂起时重新保存
                    TopModel.setTopVisitDetail(parameters, this);
                }

            } while (retryList.size() > 0);
        }
    }

    /**
     * 正常情况下的成功回调
     */
    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        // A detail result replaces info and appends its rows, then tells the view that loading
        // finished.
        if (obj instanceof TopVisitDetailResult)//回调是详情的回调
        {
            TopVisitDetailResult result = (TopVisitDetailResult) obj;
            info = result.detail;
            parseVisitDetail();//将数据转换成ItemInfo
            mView.finish_load();
        } else if (obj instanceof BaseResult && !(obj instanceof LoginResult)) {//回调是保存的回调
            mView.save_success();
        }
    }


}
