/*
 * Drives the training-record form, which either creates a record or edits one fetched by id.
 * initData creates the row list and adapter; getData then builds ten rows from an empty
 * TrainingDetailInfo, or asks BIMModel for the record and builds them in onSuccess. Rows are found
 * by position afterwards: changeData rewrites one row's value, and save checks the required rows,
 * maps fixed indexes to request fields and sends them. Request markers in retryList let
 * retryOnSessionTimeOut resend the fetch or the save after a session timeout.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.TrainingDetailInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.TrainingInfoDetailResult;
import com.gardevik.common.TimeUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.BIMModel;
import com.gardevik.glodonmain.sales.view.adapter.ServiceVisitDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ITrainingInfoDetailView;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class TrainingInfoDetailPresenter extends AbsListPresenter<ITrainingInfoDetailView> {
    /**
     * Read from the intent extra traning_id; when it is empty or absent, save leaves out train_id.
     */
    private String training_id;//培训记录ID
    private TrainingDetailInfo info;//培训记录
    private ArrayList<ItemInfo> data;//详情项数据
    public ServiceVisitDetailAdapter adapter;//详情项适配器
    private final int GET_DETAIL = 1;
    private final int SET_DETAIL = 2;
    private HashMap<String, String> parameters;
    /**
     * Chooses an empty form over a server fetch, and is passed to the adapter in initData.
     */
    public boolean is_create;
    public ItemInfo cur_itemInfo;//当前操作项
    public int cur_position;//当前项所在的行

    /**
     * Copied from info in parseDetail, so they describe the customer of the record that was last
     * parsed.
     */
    public String accnt_name;//当前客户名称
    public String accnt_id;//当前客户ID


    /**
     * 初始化各种参数
     */
    public TrainingInfoDetailPresenter(Context context, Activity activity, ITrainingInfoDetailView Views) {
        super(context, activity, Views);
        training_id = activity.getIntent().getStringExtra("traning_id");
        is_create = activity.getIntent().getBooleanExtra("is_create", false);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        data = new ArrayList<>();
        adapter = new ServiceVisitDetailAdapter(mContext, data, this.itemClickListener, this.itemLongClickListener);
        // is_create is read in the constructor, so it is already set here.
        adapter.setCreate(is_create);
    }

    /**
     * 获取数据
     */
    public void getData() {
        if (is_create) {//新建的时候是空项目
            info = new TrainingDetailInfo();
            parseDetail();
            mView.finish_load();
        } else {//修改的数据是后台获取
            if (retryList == null) {
                retryList = new LinkedList<Object>();
            }
            // Clearing leaves the fetch marker as the only queued retry.
            retryList.clear();
            retryList.add(GET_DETAIL);
            BIMModel.getTrainingInfoDetail(training_id, this);
        }
    }

    /**
     * 重新定义某项的值
     */
    public void changeData(int position, String value) {
        // position must be a valid row index, or ArrayList.get throws.
        ItemInfo itemInfo = data.get(position);
        if (itemInfo != null) {
            itemInfo.value = value;
            // Clearing id leaves the changed row with no id. save reads ids from rows 2, 3, 7 and
            // 9, so those rows would then send null.
            itemInfo.id = null;
        }
        // Only the changed row is redrawn.
        adapter.notifyItemChanged(position);
    }

    /**
     * 保存数据解析
     */
    public void save() {
        //将储存的操作在retry中补齐
        if (retryList == null) {
            retryList = new LinkedList<Object>();
        }
        // Clearing leaves the save marker as the only queued retry.
        retryList.clear();
        retryList.add(SET_DETAIL);
        if (CheckMajorUtils.CheckItemInfo(mContext, data)) {
            parameters = new HashMap<String, String>();
            // A new record has no id, so train_id is left out.
            if (!TextUtils.isEmpty(training_id)) {
                parameters.put("train_id", training_id);
            }
            // Indexes follow parseDetail: 1 type, 2 customer, 3 project, 4 content, 5 start, 6
            // end, 7 teacher, 8 status, 9 assistant. Customer, project, teacher and assistant send
            // the row's id; the rest send its value.
            parameters.put("type", data.get(1).value);
            parameters.put("accnt_id", data.get(2).id);
            parameters.put("project_id", data.get(3).id);
            parameters.put("content", data.get(4).value);
            parameters.put("start_date", data.get(5).value);
            parameters.put("end_date", data.get(6).value);
            parameters.put("teacher_id", data.get(7).id);
            parameters.put("status", data.get(8).value);
            parameters.put("assistant_id", data.get(9).id);

            BIMModel.setTrainingInfoDetail(parameters, this);
        } else {
            mView.failed();
        }

    }

    /**
     * 界面不同ItemInfo的初始化
     */
    private void parseDetail() {

        // Rows are appended in a fixed order that save relies on. Only type, content, the two
        // dates, teacher and status are marked major.
        ItemInfo itemInfo_header = new ItemInfo();
        itemInfo_header.type = 1;
        data.add(itemInfo_header);

        ItemInfo itemInfo_type = new ItemInfo();
        itemInfo_type.type = 2;
        itemInfo_type.title = "培训班类型";
        itemInfo_type.value = info.type;
        itemInfo_type.arrow = true;
        itemInfo_type.major = true;
        itemInfo_type.hint = "请选择培训班类型";
        data.add(itemInfo_type);

        ItemInfo itemInfo_custom = new ItemInfo();
        itemInfo_custom.type = 2;
        itemInfo_custom.title = "客户名称";
        itemInfo_custom.value = info.accnt_name;
        itemInfo_custom.id = info.accnt_id;
        // The customer is also exposed through the public accnt_name and accnt_id fields.
        accnt_name = info.accnt_name;
        accnt_id = info.accnt_id;
        itemInfo_custom.arrow = true;
        itemInfo_custom.hint = "请选择客户名称";
        data.add(itemInfo_custom);

        ItemInfo itemInfo_program = new ItemInfo();
        itemInfo_program.type = 2;
        itemInfo_program.title = "项目名称";
        itemInfo_program.value = info.project_name;
        itemInfo_program.arrow = true;
        itemInfo_program.hint = "请选择项目";
        data.add(itemInfo_program);

        ItemInfo itemInfo_desc = new ItemInfo();
        itemInfo_desc.type = 2;
        itemInfo_desc.title = "培训内容";
        itemInfo_desc.value = info.content;
        itemInfo_desc.hint = "请输入培训内容";
        itemInfo_desc.major = true;
        data.add(itemInfo_desc);

        ItemInfo itemInfo_start_date = new ItemInfo();
        itemInfo_start_date.type = 2;
        itemInfo_start_date.title = "培训开始时间";
        // The start and end dates convert the server timestamp pattern into month/day/year, and
        // save sends that display form.
        itemInfo_start_date.value = TimeUtils.FormatTime(info.start_dt, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "MM/dd/yyyy");
        itemInfo_start_date.arrow = true;
        itemInfo_start_date.major = true;
        itemInfo_start_date.hint = "请选择开始时间";
        data.add(itemInfo_start_date);

        ItemInfo itemInfo_finish_date = new ItemInfo();
        itemInfo_finish_date.type = 2;
        itemInfo_finish_date.title = "培训结束时间";
        itemInfo_finish_date.value = TimeUtils.FormatTime(info.end_dt, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "MM/dd/yyyy");
        itemInfo_finish_date.arrow = true;
        itemInfo_finish_date.major = true;
        itemInfo_finish_date.hint = "请选择结束时间";
        data.add(itemInfo_finish_date);

        ItemInfo itemInfo_coach = new ItemInfo();
        itemInfo_coach.type = 2;
        itemInfo_coach.title = "培训讲师";
        itemInfo_coach.value = info.teacher;
        itemInfo_coach.arrow = true;
        itemInfo_coach.major = true;
        itemInfo_coach.hint = "请选择培训讲师";
        data.add(itemInfo_coach);

        ItemInfo itemInfo_status = new ItemInfo();
        itemInfo_status.type = 2;
        itemInfo_status.title = "培训状态";
        itemInfo_status.value = info.state;
        itemInfo_status.arrow = true;
        itemInfo_status.major = true;
        itemInfo_status.hint = "请选择培训状态";
        data.add(itemInfo_status);

        ItemInfo itemInfo_assistant = new ItemInfo();
        itemInfo_assistant.type = 2;
        itemInfo_assistant.title = "助教";
        itemInfo_assistant.value = info.assistant;
        itemInfo_assistant.arrow = true;
        itemInfo_assistant.hint = "请选择助教";
        data.add(itemInfo_assistant);
    }

    /**
     * session_timeout 挂起后异常处理
     */
    @Override
    protected void retryOnSessionTimeOut() {

        if (retryList != null && retryList.size() > 0) {//获取数据被挂起之后自动加载数据
            do {
                Object object = retryList.pollFirst();
                // Markers are Integers, so intValue compares them with the constants.
                if (((Integer) object).intValue() == GET_DETAIL) {
                    BIMModel.getTrainingInfoDetail(training_id, this);
                } else if (((Integer) object).intValue() == SET_DETAIL) {
                    BIMModel.setTrainingInfoDetail(parameters, this);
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
        if (obj instanceof TrainingInfoDetailResult) {
            TrainingInfoDetailResult result = (TrainingInfoDetailResult) obj;
            info = result.detail;
            parseDetail();
            mView.finish_load();
        } else if (obj instanceof BaseResult && !(obj instanceof LoginResult)) {//保存成功的回调
            mView.success();
        }
    }

}
