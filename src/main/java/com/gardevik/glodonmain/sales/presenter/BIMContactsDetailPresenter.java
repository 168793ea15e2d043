/*
 * Backs the contact detail screen: it turns a contact record into an ordered list of form rows,
 * and turns the edited rows back into a save request. The constructor reads the contact and
 * account ids and the create flag from the launching intent. initData must run first, because it
 * creates the row list and the adapter. getData then fills the rows, either at once for a new
 * contact or after BIMModel answers through onSuccess. save() reads the rows by position, so the
 * row order built in parseContactsDetail is the contract between the two.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.api.db.bean.BIMContactsInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.BIMContactsDetailResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.BIMModel;
import com.gardevik.glodonmain.sales.view.adapter.ContactsDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IBIMContactsDetailView;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class BIMContactsDetailPresenter extends AbsListPresenter<IBIMContactsDetailView> {

    /**
     * Request codes queued in retryList, so that retryOnSessionTimeOut knows which call to
     * reissue.
     */
    private final int GET_CONTACTS_DETAIL = 0;
    private final int SET_CONTACTS_DETAIL = 1;
    public ContactsDetailAdapter adapter;

    public BIMContactsInfo info = null;
    public int cur_position;
    /**
     * Row slot 0 is the header row that parseContactsDetail adds first, so row positions used
     * elsewhere count from 1 for real fields.
     */
    public ItemInfo cur_itemInfo;
    private ArrayList<ItemInfo> data;

    public boolean isEdit = false;
    public boolean isNewContacts = false;

    public String account_id;
    private String account_name, contacts_id, phone_num, contacts_name;
    /**
     * Holds the last request body built by save(), so a session-timeout retry can resend it
     * unchanged.
     */
    private HashMap<String, String> parameters;

    public int cur_requestCode;
    public String attitude_id;

    public BIMContactsDetailPresenter(Context context, Activity activity, IBIMContactsDetailView mViews) {
        super(context, activity, mViews);

        contacts_id = activity.getIntent().getStringExtra("contacts_id");
        account_id = activity.getIntent().getStringExtra("account_id");
        account_name = activity.getIntent().getStringExtra("account_name");
        // The is_create extra defaults to false, so a missing extra opens an existing contact.
        isNewContacts = activity.getIntent().getBooleanExtra("is_create", false);
        phone_num = activity.getIntent().getStringExtra("phone");
        contacts_name = activity.getIntent().getStringExtra("contacts_name");

        // A new contact has nothing to view yet, so it opens straight in edit mode.
        if (isNewContacts) {
            isEdit = true;
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Drains the queue from the front and reissues each queued call. The Integer is unboxed
        // for the int comparisons, and any code other than the two known ones is dropped without a
        // call.
        if (retryList != null && retryList.size() > 0) {

            Integer object;
            do {
                object = (Integer) retryList.pollFirst();
                if (object == GET_CONTACTS_DETAIL) {
                    BIMModel.getContactsDetail(contacts_id, this);
                } else if (SET_CONTACTS_DETAIL == object) {
                    // Reuses the parameters map from the last save() instead of rereading the
                    // rows.
                    BIMModel.setContactsDetail(parameters, this);
                }
            } while (retryList.size() > 0);
        }
    }

    /**
     * The adapter receives the same list object that parseContactsDetail fills and that save() and
     * changeData read.
     */
    public void initData() {
        data = new ArrayList<>();
        adapter = new ContactsDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setEdit(isEdit);
    }

    public void getData() {

        // A new contact needs no request, so its rows are built from the intent's account name,
        // contact name and phone, and loading finishes at once.
        if (isNewContacts) {
            info = new BIMContactsInfo();
            info.accnt_name = account_name;
            info.contact_name = contacts_name;
            info.phone_num = phone_num;
            parseContactsDetail();
            mView.finish_load();
        } else {
            // Only the current fetch is queued, so a retry reissues just this request.
            if (retryList == null) retryList = new LinkedList<>();
            retryList.clear();
            retryList.add(GET_CONTACTS_DETAIL);
            BIMModel.getContactsDetail(contacts_id, this);
        }

    }

    public void save() {
        // The queue is set before validation, so a later timeout retry replays the save rather
        // than a stale fetch.
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(SET_CONTACTS_DETAIL);

        // When CheckMajorUtils.CheckItemInfo rejects the rows, no request is sent and only
        // save_failed is called.
        if (CheckMajorUtils.CheckItemInfo(mContext, data)) {
            // Row 4 is the phone number. If it fails the format check, save() shows a toast, calls
            // save_failed and returns.
            if (!isChinaPhoneLegal(data.get(4).value)) {
                GardeVikToast.getInstance().makeText(mContext, "您输入的手机号格式不符合！",
                        Toast.LENGTH_SHORT).show();
                mView.save_failed();
                return;
            }

            parameters = new HashMap<>();

            // contact_id is sent only when the screen was opened with an id, so a new contact goes
            // out without one.
            if (!TextUtils.isEmpty(contacts_id))
                parameters.put("contact_id", contacts_id);

            // Indices follow parseContactsDetail: 1 name, 2 sex, 3 account, 4 phone, 5 department,
            // 6 job title, 7 role, 8 relation (sent as familiar), 9 attitude, 10 its reason, 11
            // feedback state, 12 comments.
            parameters.put("contact_name", data.get(1).value);
            parameters.put("contact_sex", data.get(2).value);

            // The account row sends its id rather than its displayed name, and only when that id
            // is non-empty.
            if (!TextUtils.isEmpty(data.get(3).id))
                parameters.put("accnt_id", data.get(3).id);

            parameters.put("cellphone", data.get(4).value);
            parameters.put("contact_division", data.get(5).value);

            parameters.put("job_title", data.get(6).value);
            parameters.put("role", data.get(7).value);
            parameters.put("familiar", data.get(8).value);

            parameters.put("attitude", data.get(9).value);
            parameters.put("attitude_reason", data.get(10).value);
            parameters.put("feedback_state", data.get(11).value);

            parameters.put("comments", data.get(12).value);

            BIMModel.setContactsDetail(parameters, this);
        } else {
            mView.save_failed();
        }
    }

    /**
     * Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then eight more. For example,
     * 13812345678 matches; 12812345678 fails on its second digit; a leading +86 fails because of
     * the anchors.
     */
    private boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        String regExp = "^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9])|(14[0-9])|(19[0-9])|(16[0-9]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * Overwrites only the value of the row at position, leaving its title, flags and id as they
     * were.
     */
    public void changeData(int position, String value) {
        ItemInfo info = data.get(position);
        if (info != null) {
            info.value = value;
        }
    }

    /**
     * Appends 13 rows in a fixed order, and save() depends on that order: a type 1 header, eleven
     * type 2 field rows, and a final type 3 comments row. Rows flagged major are name, phone,
     * department, job title and role; rows with arrow are picked from choices rather than typed.
     */
    private void parseContactsDetail() {

        ItemInfo itemInfo = new ItemInfo();

        itemInfo.type = 1;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "姓名";
        itemInfo.major = true;
        itemInfo.hint = "请输入姓名";
        itemInfo.value = info.contact_name;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "性别";
        itemInfo.arrow = true;
        itemInfo.hint = "请选择性别";
        itemInfo.value = info.sex;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "客户名称";
        itemInfo.arrow = true;
        // Falls back to the intent's account name when the record has none. The id always comes
        // from the intent's account_id.
        itemInfo.value = TextUtils.isEmpty(info.accnt_name) ? account_name : info.accnt_name;
        itemInfo.id = account_id;
        itemInfo.hint = "请选择客户名称";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.phone = true;
        itemInfo.title = "手机号码";
        itemInfo.major = true;
        itemInfo.phone = true;
        itemInfo.value = info.phone_num;

        itemInfo.hint = "请输入手机号";
        data.add(itemInfo);


        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "部门";
        itemInfo.arrow = true;
        itemInfo.major = true;
        itemInfo.value = info.department;
        itemInfo.hint = "请选择部门";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.arrow = true;
        itemInfo.title = "职务";
        itemInfo.major = true;
        itemInfo.value = info.job_title;
        itemInfo.hint = "请选择职务";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.arrow = true;
        itemInfo.major = true;
        itemInfo.title = "角色";
        itemInfo.value = info.role;
        itemInfo.hint = "请选择角色";
        data.add(itemInfo);


        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.arrow = true;
        itemInfo.title = "关系";
        itemInfo.value = info.relation;
        itemInfo.hint = "请选择关系";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.arrow = true;
        itemInfo.title = "态度";
        itemInfo.value = info.attitude;
        itemInfo.hint = "请选择态度";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "针对态度的原因分析";
        itemInfo.arrow = true;
        itemInfo.value = info.attitude_reason;
        itemInfo.hint = "请选择针对态度的原因分析";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "反馈状态";
        itemInfo.arrow = true;
        itemInfo.value = info.feedback_type;
        itemInfo.hint = "请选择反馈状态";
        data.add(itemInfo);


        itemInfo = new ItemInfo();
        // The only row marked last and editable, in a different row type (3) from the fields
        // above.
        itemInfo.type = 3;
        itemInfo.title = "备注";
        itemInfo.last = true;
        itemInfo.editable = true;
        itemInfo.hint = "请输入备注";
        itemInfo.value = info.comments;
        data.add(itemInfo);


    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        // A detail result replaces info and builds the rows. Any other BaseResult except a
        // LoginResult is treated as the answer to save().
        if (data instanceof BIMContactsDetailResult) {
            BIMContactsDetailResult result = (BIMContactsDetailResult) data;
            info = result.detail;
            parseContactsDetail();
            mView.finish_load();
        } else if (data instanceof BaseResult && !(data instanceof LoginResult)) {
            mView.save_success();
        }
    }


}
