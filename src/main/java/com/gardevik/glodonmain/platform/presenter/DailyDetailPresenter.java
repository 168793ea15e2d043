/*
 * Builds and saves the editable form for one schedule entry. When the intent carries date_info,
 * the entry is fetched by sche_id and sche_type. Otherwise a blank DailyInfo is used, seeded with
 * the passed employee as participant when one is given. Either way, parseDetail turns the entry
 * into nine ItemInfo rows in a fixed order. save reads values back from those rows by position,
 * adds the time and date fields the screen sets, and sends them, so initData and getData must have
 * run before save.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.DailyInfo;
import com.gardevik.api.db.bean.DateInfo;
import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.DailyDetailResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.DailyModel;
import com.gardevik.glodonmain.platform.view.adapter.DailyDetailAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IDailyDetail;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class DailyDetailPresenter extends AbsListPresenter<IDailyDetail> {

    /**
     * Form rows in fixed positions: 0 header, 1 title, 2 inviter, 3 start, 4 end, 5 location, 6
     * participants, 7 summary, 8 reminder. save depends on this order.
     */
    private ArrayList<ItemInfo> data;

    private final int GET_DATA = 1;
    private final int SET_DATA = 2;

    public DailyDetailAdapter adapter;
    /**
     * Taken from the is_create extra and passed to the adapter as its edit flag.
     */
    public boolean isEdit;
    private DateInfo.DateInfoList dateInfo;
    public DailyInfo info;
    private HashMap<String, String> parameters;
    public ItemInfo cur_ItemInfo;

    private EmployeeInfo employeeInfo;
    /**
     * The screen sets these when the user picks a time or date, and save falls back to the loaded
     * entry's value when one is empty.
     */
    public String start_time;
    public String end_time;
    public String date;

    public DailyDetailPresenter(Context mContext, Activity mActivity, IDailyDetail mView) {
        super(mContext, mActivity, mView);
        employeeInfo = (EmployeeInfo) mActivity.getIntent().getSerializableExtra("value_info");
        dateInfo = (DateInfo.DateInfoList) mActivity.getIntent().getSerializableExtra("date_info");
        isEdit = mActivity.getIntent().getBooleanExtra("is_create", false);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new DailyDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setEdit(isEdit);
    }

    public void getData() {
        // When date_info is present, an existing entry is loaded from the server; otherwise the
        // form starts blank.
        if (dateInfo != null) {
            if (retryList == null) {
                retryList = new LinkedList<>();
            }
            retryList.clear();
            retryList.add(GET_DATA);
            DailyModel.getDailyDetail(dateInfo.sche_id, dateInfo.sche_type, this);
        }
        else{
            info = new DailyInfo();
            if (employeeInfo != null) {
                info.participant = new ArrayList<>();
                info.participant.add(employeeInfo);
            }
            // The blank path builds the rows at once without any request, so the view is told
            // immediately.
            parseDetail();
            mView.finish_load();
        }
    }

    private void parseDetail() {
        ItemInfo item;

        item = new ItemInfo();
        item.type = 1;
        data.add(item);

        item = new ItemInfo();
        item.type = 2;
        item.title = "标题";
        item.hint = "请输入标题";
        item.value = TextUtils.isEmpty(info.title) ? "" : info.title;
        item.editable = true;
        item.major = true;
        data.add(item);

        item = new ItemInfo();
        item.type = 2;
        item.title = "邀请人";
        item.last = true;
        // A saved entry with no director shows a placeholder. A new entry falls back to the
        // signed-in user's name, or to another placeholder when no user is set.
        if (!TextUtils.isEmpty(info.sche_id))
            item.value = TextUtils.isEmpty(info.director_name) ? "暂无" : info.director_name;
        else
            item.value = TextUtils.isEmpty(info.director_name) ? (MainApplication.userInfo == null?"无":MainApplication.userInfo.empl_name) : info.director_name;
        item.editable = false;
        data.add(item);

        item = new ItemInfo();
        item.type = 2;
        item.title = "开始时间";
        item.arrow = true;
        item.major = true;
        item.hint = "请选择开始时间";
        // Shows the date and time joined by a space. When sche_date is null the value is left
        // unset, so the hint shows.
        if(info.sche_date != null)
            item.value = TextUtils.isEmpty(info.sche_date + " " + info.start_time)?"":info.sche_date + " " + info.start_time;
        item.editable = false;
        data.add(item);

        item = new ItemInfo();
        item.type = 2;
        item.title = "结束时间";
        item.hint = "请选择结束时间";
        item.arrow = true;
        item.major = true;
        if(info.sche_date != null)
            item.value = TextUtils.isEmpty(info.sche_date + " " + info.end_time) ? "" : info.sche_date + " " + info.end_time;
        item.editable = false;
        data.add(item);

        item = new ItemInfo();
        item.type = 2;
        item.title = "地址";
        item.hint = "请输入地址";
        item.value = TextUtils.isEmpty(info.location) ? "" : info.location;
        item.editable = true;
        item.major = true;
        item.last = true;
        data.add(item);

        item = new ItemInfo();
        item.type = 2;
        item.title = "参与人";
        item.hint = "请选择参与人";
        item.major = true;
        // Names are joined with a full-width comma for display and ids with a plain comma for
        // saving. For participants A and B with ids 3 and 7, this gives A，B and 3,7.
        if (info.participant != null) {
            StringBuilder sb = new StringBuilder();
            StringBuilder sb_id = new StringBuilder();
            // An empty list leaves the row without a value, except on an existing entry, where a
            // placeholder is shown.
            if (info.participant.size() > 0) {
                for (EmployeeInfo employeeInfo : info.participant) {
                    sb.append(employeeInfo.name);
                    sb.append("，");

                    sb_id.append(employeeInfo.id);
                    sb_id.append(",");
                }
                // Drops the trailing separator from each builder. This runs only after at least
                // one participant was added, so neither builder is empty.
                sb.delete(sb.length() - 1, sb.length());
                sb_id.delete(sb_id.length() - 1, sb_id.length());
                item.value = sb.toString();
                item.id = sb_id.toString();
            } else if (!TextUtils.isEmpty(info.sche_id))
                item.value = "无";
        }
        item.arrow = true;
        item.editable = false;
        data.add(item);

        item = new ItemInfo();
        item.type = 3;
        item.title = "摘要";
        item.hint = "请输入摘要";
        // An existing entry shows a placeholder for an empty summary, while a new one gets an
        // empty value so the hint shows.
        if (!TextUtils.isEmpty(info.sche_id))
            item.value = TextUtils.isEmpty(info.summary) ? "无" : info.summary;
        else
            item.value = TextUtils.isEmpty(info.summary) ? "" : info.summary;
        item.editable = true;
        item.last = true;
        data.add(item);

        item = new ItemInfo();
        item.type = 2;
        item.title = "提醒";
        item.arrow = true;
        item.value = info.rem_time_value_desc;
        item.last = true;
        // The reminder row keeps the display text in value and the code in id, and save sends the
        // id.
        item.id = info.rem_time_value;
        item.editable = false;
        data.add(item);
    }

    public void save() {
        if (parameters == null) {
            parameters = new HashMap<>();
        }
        // The map is reused and emptied, so retryOnSessionTimeOut sends exactly the parameters
        // built by the last save.
        parameters.clear();

        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SET_DATA);

        // When a required field is missing or no user is set, no request is sent and the view
        // gets save_failed instead.
        if (CheckMajorUtils.CheckItemInfo(mContext, data) && MainApplication.userInfo != null){
            // sche_id is sent only when the entry was loaded through date_info; a new entry is
            // sent without it.
            if (dateInfo != null)
                parameters.put("sche_id", dateInfo.sche_id);
            // Values are read by row position. For example, index 5 is the location row, and index
            // 6 is the participants row, whose id holds the comma-joined employee ids.
            parameters.put("title", data.get(1).value);
            parameters.put("director", MainApplication.userInfo.emplid);
            parameters.put("start_time", TextUtils.isEmpty(start_time)?info.start_time:start_time);
            parameters.put("end_time", TextUtils.isEmpty(end_time)?info.end_time:end_time);
            parameters.put("sche_date", TextUtils.isEmpty(date)?info.sche_date:date);
            parameters.put("location", data.get(5).value);
            parameters.put("participant", data.get(6).id);
            parameters.put("summary", data.get(7).value);

            parameters.put("rem_time_value", data.get(8).id);
            DailyModel.setDailyDetail(parameters, this);
        }
        else
            mView.save_failed();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            Integer object;
            do {
                object = (Integer) retryList.pollFirst();
                if (object == GET_DATA) {
                    // Retries reuse the stored dateInfo and the parameters built by the last save.
                    DailyModel.getDailyDetail(dateInfo.sche_id, dateInfo.sche_type, this);
                } else if (object == SET_DATA) {
                    DailyModel.setDailyDetail(parameters, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        // A loaded entry replaces info, and the rows are rebuilt from result.detail before the
        // view refreshes.
        if (object instanceof DailyDetailResult) {
            DailyDetailResult result = (DailyDetailResult) object;
            info = result.detail;
            parseDetail();
            mView.finish_load();
        }
        else if (object instanceof BaseResult && !(object instanceof LoginResult)){
            // Any other BaseResult except LoginResult is taken as the answer to save.
            mView.save_success();
        }
    }
}
