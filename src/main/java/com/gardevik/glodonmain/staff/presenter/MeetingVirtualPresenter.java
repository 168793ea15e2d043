/*
 * Backs the screen that creates or edits a virtual meeting room booking. The constructor reads the
 * booking to edit from the launching Intent; initData builds the row list and its adapter, and
 * getData then fills nine fixed rows, prefilled from that booking when present. book and edit read
 * those rows back by position into a request map and send it through VirtualMeetingModel. Each
 * records its action in cur_type and retryList, so retryOnSessionTimeOut can resend the same map
 * and onSuccess can tell the view which action finished.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.MeetingDueInfo;
import com.gardevik.api.result.MeetingDueInfoResult;
import com.gardevik.common.TimeUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.VirtualMeetingModel;
import com.gardevik.glodonmain.staff.view.activity.MeetingVirtualActivity;
import com.gardevik.glodonmain.staff.view.adapter.MeetingVirtualDetailAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingVirtualView;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class MeetingVirtualPresenter extends AbsListPresenter<IMeetingVirtualView> {
    /**
     * Booking passed in under the "value_info" extra; when it is null the screen is a new booking
     * and getData leaves every value empty.
     */
    public MeetingDueInfo dueInfo;
    /**
     * Read from the "is_edit" extra, false when absent; nothing in this class branches on it.
     */
    public boolean isEdit;

    /**
     * Action codes kept in cur_type and queued in retryList, so the retry and success paths know
     * whether to create or change.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_EDIT = 2;

    public MeetingVirtualDetailAdapter adapter;

    /**
     * Form rows in fixed order: 0 title, 1 date, 2 start time, 3 end time, 4 optional host, 5
     * participants, 6 password, 7 join before host, 8 email invitation. book and edit read them by
     * these indexes, so any reordering in getData must be matched there.
     */
    private ArrayList<ItemInfo> data;
    /**
     * Chosen attendees; book and edit build the recipient emails from this list, not from row 5,
     * whose value only shows names.
     */
    public ArrayList<EmployeeInfo> participants;

    public int curPosition;
    public ItemInfo curItemInfo;

    /**
     * Request map built by the latest book or edit call and reused unchanged by
     * retryOnSessionTimeOut.
     */
    private HashMap<String, String> parameters;
    private int cur_type;

    public MeetingVirtualPresenter(Context context, Activity activity, IMeetingVirtualView mViews) {
        super(context, activity, mViews);
        dueInfo = (MeetingDueInfo) activity.getIntent().getSerializableExtra("value_info");
        isEdit = activity.getIntent().getBooleanExtra("is_edit", false);
    }

    /**
     * Must run before getData, which appends to data and notifies adapter; the adapter is given
     * the same list, so rows added later show up in it.
     */
    public void initData() {
        participants = new ArrayList<>();
        data = new ArrayList<>();
        adapter = new MeetingVirtualDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);

        if (dueInfo != null)
            participants.addAll(dueInfo.participants_ListModel);
    }

    /**
     * Appends the nine rows in the order book and edit index them, then refreshes the adapter once
     * at the end.
     */
    public void getData() {
        ItemInfo itemInfo;
        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.arrow = false;
        itemInfo.title = "会议室标题";
        itemInfo.hint = "请输入标题内容";
        itemInfo.major = true;
        if (dueInfo != null)
            itemInfo.value = dueInfo.meetSubejct;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.arrow = true;
        itemInfo.title = "预定日期";
        itemInfo.hint = "请选择";
        itemInfo.major = true;
        if (dueInfo != null)
            itemInfo.value = dueInfo.dueDate;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.arrow = true;
        itemInfo.title = "开始时间";
        itemInfo.hint = "请选择";
        itemInfo.major = true;
        // Stored times carry a full date, but only the HH:mm part is shown, e.g. a start ending in
        // "09:30" shows "09:30"; book later joins it back onto the date row.
        if (dueInfo != null)
            itemInfo.value = TimeUtils.FormatTime(dueInfo.startTime, "yyyy-MM-dd HH:mm", "HH:mm");
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.arrow = true;
        itemInfo.title = "结束时间";
        itemInfo.hint = "请选择";
        itemInfo.major = true;
        if (dueInfo != null)
            itemInfo.value = TimeUtils.FormatTime(dueInfo.endTime, "yyyy-MM-dd HH:mm", "HH:mm");
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.arrow = true;
        itemInfo.title = "备选主持人";
        itemInfo.hint = "请选择";
        itemInfo.major = false;//不是必须
        // The picked host is kept in object as well as its name, because book and edit read the
        // EmployeeInfo from object to send its email.
        if (dueInfo != null && dueInfo.host_Model != null) {
            itemInfo.object = dueInfo.host_Model;
            itemInfo.value = dueInfo.host_Model.name;
        }
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.arrow = true;
        itemInfo.title = "参会人";
        itemInfo.hint = "请选择";
        itemInfo.major = true;
        // Names are joined with ';' and the trailing separator is cut, so A and B give "A;B"; an
        // empty list leaves "" and skips the cut.
        if (dueInfo != null) {
            String participant = "";
            for (EmployeeInfo p : dueInfo.participants_ListModel) {
                participant += p.name + ";";
            }
            if (!TextUtils.isEmpty(participant))
                participant = participant.substring(0, participant.length() - 1);
            itemInfo.value = participant;
        }
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 1;
        itemInfo.major = true;
        // The password row is ticked when flag1 is "y" in any case; only a ticked row is editable
        // and shows the stored password from descrShort.
        if (dueInfo != null) {
            //设置会议密码
            itemInfo.toggle = dueInfo.flag1.equalsIgnoreCase("y");
            itemInfo.editable = itemInfo.toggle;
            if (itemInfo.toggle) {
                itemInfo.icon_res = R.mipmap.checkbox_checked;
                itemInfo.value = dueInfo.descrShort;
            } else {
                itemInfo.icon_res = R.mipmap.checkbox_uncheck;
            }
        } else {
            itemInfo.toggle = false;
            itemInfo.editable = false;
            itemInfo.icon_res = R.mipmap.checkbox_uncheck;
        }
        itemInfo.title = "设置会议密码";
        itemInfo.color_res = R.mipmap.ic_question;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        // This row only toggles, so it stays non-editable whatever flag2 holds.
        itemInfo.editable = false;
        //允许在主持人入会前加入
        if (dueInfo != null) {
            itemInfo.toggle = dueInfo.flag2.equalsIgnoreCase("y");
            if (itemInfo.toggle)
                itemInfo.icon_res = R.mipmap.checkbox_checked;
            else
                itemInfo.icon_res = R.mipmap.checkbox_uncheck;
        } else {
            itemInfo.toggle = false;
            itemInfo.icon_res = R.mipmap.checkbox_uncheck;
        }

        itemInfo.title = "允许在主持人入会前加入";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 3;
        if (dueInfo != null) {
            // meetEmailType "y" ticks the invitation row, makes it editable and shows the stored
            // text from meetInviteCn.
            itemInfo.toggle = dueInfo.meetEmailType.equalsIgnoreCase("y");
            itemInfo.editable = itemInfo.toggle;
            if (itemInfo.toggle) {
                itemInfo.value = dueInfo.meetInviteCn;
                itemInfo.icon_res = R.mipmap.checkbox_checked;
            } else
                itemInfo.icon_res = R.mipmap.checkbox_uncheck;
        } else {
            itemInfo.toggle = false;
            itemInfo.editable = false;
            itemInfo.icon_res = R.mipmap.checkbox_uncheck;
        }
        itemInfo.title = "发送会议邀请（邮件）";
        itemInfo.hint = "请输入会议内容";
        data.add(itemInfo);
        adapter.notifyDataSetChanged();
    }

    /**
     * 创建虚拟会议室
     */
    public void book() {
        // Queues TYPE_ADD as the only retry entry and sets cur_type before validation, so a retry
        // or success callback refers to creation.
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(TYPE_ADD);
        cur_type = TYPE_ADD;

        // A failed required-row check closes the loading dialog and sends nothing; the cast means
        // the presenter must belong to a MeetingVirtualActivity.
        if (!CheckMajorUtils.CheckItemInfo(mContext, data)) {
            ((MeetingVirtualActivity) mActivity).dismissLoadingDialog();
            return;
        }

        parameters = new HashMap<>();
        parameters.put("self_email", MainApplication.userInfo.email);
        // A new booking's creator is the signed-in user's domain account; edit sends the booking's
        // own createOppid instead.
        parameters.put("createOppid", MainApplication.userInfo.domain_account);

        //会议室标题
        String title = data.get(0).value;
        parameters.put("meetSubejct", title);

        String startdate = data.get(1).value;
        parameters.put("dueDate", startdate);

        String start = data.get(2).value;
        // Start and end are sent as date plus time, e.g. date row D and start "09:30" give "D
        // 09:30"; both times share the one date row.
        parameters.put("startTime", startdate + " " + start);

        String end = data.get(3).value;
        parameters.put("endTime", startdate + " " + end);
        //备选主持人 非必填
        if (data.get(4).object instanceof EmployeeInfo) {
            EmployeeInfo employeeInfo = (EmployeeInfo) data.get(4).object;
            parameters.put("descr", employeeInfo.email);
        }
        //参与人
        if (participants.size() > 0) {
            // Emails are joined with ';' and the trailing one cut, so e1 and e2 give "e1;e2"; with
            // no participants the key is omitted.
            String participant = "";
            for (EmployeeInfo p : participants) {
                participant += p.email + ";";
            }
            if (!TextUtils.isEmpty(participant))
                participant = participant.substring(0, participant.length() - 1);
            parameters.put("maailRecipient", participant);
        }

        //设置会议密码
        if (data.get(6).toggle) {
            parameters.put("flag1", "Y");
            String passcode = data.get(6).value;
            if (TextUtils.isEmpty(passcode)) {
                GardeVikToast.getInstance().makeText(mContext, "会议密码不可为空", Toast.LENGTH_SHORT).show();
                ((MeetingVirtualActivity) mActivity).dismissLoadingDialog();
                return;
            }
            parameters.put("descrShort", passcode);
        } else {
            parameters.put("flag1", "N");
        }

        if (data.get(7).toggle) {
            parameters.put("flag2", "Y");
        } else {
            parameters.put("flag2", "N");
        }

        // The invitation text goes under meetInviteCn only when row 8 is ticked.
        if (data.get(8).toggle) {
            parameters.put("meetEmailType", "Y");
            String invitation = data.get(8).value;
            parameters.put("meetInviteCn", invitation);
        } else {
            parameters.put("meetEmailType", "N");
        }
        VirtualMeetingModel.createMeeting(parameters, this);
    }

    /**
     * 更改虚拟会议室
     */
    public void edit() {
        // Reads the rows exactly as book does, but also sends the booking's meetingId and
        // createOppid, so dueInfo must be non-null, meaning a screen opened with a booking.
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(TYPE_EDIT);
        cur_type = TYPE_EDIT;

        if (!CheckMajorUtils.CheckItemInfo(mContext, data)) {
            ((MeetingVirtualActivity) mActivity).dismissLoadingDialog();
            return;
        }
        parameters = new HashMap<>();
        parameters.put("self_email", MainApplication.userInfo.email);
        parameters.put("meetingId", dueInfo.meetingId);
        parameters.put("createOppid", dueInfo.createOppid);
        //会议室标题
        String title = data.get(0).value;
        parameters.put("meetSubejct", title);

        String startdate = data.get(1).value;
        parameters.put("dueDate", startdate);

        String start = data.get(2).value;
        parameters.put("startTime", startdate + " " + start);

        String end = data.get(3).value;
        parameters.put("endTime", startdate + " " + end);
        //备选主持人 非必填
        if (data.get(4).object instanceof EmployeeInfo) {
            EmployeeInfo employeeInfo = (EmployeeInfo) data.get(4).object;
            parameters.put("descr", employeeInfo.email);
        }
        //参与人
        if (participants.size() > 0) {
            String participant = "";
            for (EmployeeInfo p : participants) {
                participant += p.email + ";";
            }
            if (!TextUtils.isEmpty(participant))
                participant = participant.substring(0, participant.length() - 1);
            parameters.put("maailRecipient", participant);
        }
        //设置会议密码
        if (data.get(6).toggle) {
            parameters.put("flag1", "Y");
            String passcode = data.get(6).value;
            if (TextUtils.isEmpty(passcode)) {
                GardeVikToast.getInstance().makeText(mContext, "会议密码不可为空", Toast.LENGTH_SHORT).show();
                ((MeetingVirtualActivity) mActivity).dismissLoadingDialog();
                return;
            }
            parameters.put("descrShort", passcode);
        } else {
            parameters.put("flag1", "N");
        }
        //允许在主持人入会前加入
        if (data.get(7).toggle) {
            parameters.put("flag2", "Y");
        } else {
            parameters.put("flag2", "N");
        }

        if (data.get(8).toggle) {
            parameters.put("meetEmailType", "Y");
            String invitation = data.get(8).value;
            parameters.put("meetInviteCn", invitation);
        } else {
            parameters.put("meetEmailType", "N");
        }
        VirtualMeetingModel.changeMeeting(parameters, this);
    }

    /**
     * Resends each queued action with the saved parameters map, polling until the list is empty;
     * book and edit each leave exactly one entry.
     */
    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                int type = (Integer) retryList.pollFirst();
                if (type == TYPE_ADD) {
                    VirtualMeetingModel.createMeeting(parameters, this);
                } else {
                    VirtualMeetingModel.changeMeeting(parameters, this);
                }
            } while (retryList.size() > 0);
        }
    }

    /**
     * Only MeetingDueInfoResult responses reach the view, tagged with cur_type so it can tell
     * creation from change.
     */
    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof MeetingDueInfoResult) {
            MeetingDueInfoResult result = (MeetingDueInfoResult) o;
            mView.success(cur_type, result.info);
        }
    }
}
