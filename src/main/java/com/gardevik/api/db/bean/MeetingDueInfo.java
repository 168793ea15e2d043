/*
 * Carries one meeting-room booking as exchanged in JSON, plus a second group of mail-related
 * fields. Gson maps the annotated fields through @SerializedName, and for the date, start, end and
 * status values it accepts either the snake_case key or the listed alternate. Fields without the
 * annotation map by their own names under Gson's default naming. All values are strings except the
 * participant lists, the host and main EmployeeInfo objects and the isVirtual flag, so flags such
 * as is_sign hold Y/N text rather than booleans.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MeetingDueInfo implements BaseInfo {

    private static final long serialVersionUID = 8629805941940977934L;
    @SerializedName("due_id")
    public String dueId;
    @SerializedName("meetroom_id")
    public String roomId;
    @SerializedName("meetroom_name")
    public String roomName;
    @SerializedName("floor")
    public String floor;
    @SerializedName("capacity")
    public String capacity;
    @SerializedName("location")
    public String location;

    /**
     * Gson reads this from either due_date or dueDate and always writes due_date; if a payload
     * carries both keys, the one read last wins. start_time, end_time and status below follow the
     * same rule.
     */
    @SerializedName(value = "due_date", alternate = {"dueDate"})
    public String dueDate;
    @SerializedName(value = "start_time", alternate = {"startTime"})
    public String startTime;
    @SerializedName(value = "end_time", alternate = {"endTime"})
    public String endTime;
    @SerializedName("subject")
    public String subject;
    @SerializedName("due_name")
    public String dueName;
    @SerializedName("extension")
    public String extension;
    @SerializedName("phone")
    public String phone;
    /**
     * Filled from either status or meet_status. The codes arrive as text, so compare them as
     * strings, for example "3".equals(status), not as numbers.
     */
    @SerializedName(value = "status", alternate = {"meet_status"})
    public String status; //会议状态  0:未开始 1:已完成(超时) 2:与我相关 3:进行中
    @SerializedName("status_descr")
    public String status_descr;
    @SerializedName("is_confirm")
    public String isConfirm;//会议是否确认，是未否；当二次确认后，该处为是
    @SerializedName("is_sign")
    public String is_sign; //Y:已签到 N未签到
    @SerializedName("is_seize")
    public String isSeize; //是否被抢到  Y：抢到 N：没抢到
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("send_mail")
    public String sendMail; //是否发送邮件
    @SerializedName("mail_content")
    public String content;
    /**
     * Filled from the JSON array under participant. If the key is absent the list stays null, so
     * check it before iterating.
     */
    @SerializedName("participant")
    public List<EmployeeInfo> participant;
    @SerializedName("can_sign")
    public String canSign; //是否可以签到
    @SerializedName("can_seize")
    public String canSeize; //是否可以抢占
    @SerializedName("can_sign_off")
    public String canSignOff; //是否可以签退
    @SerializedName("recommend_type")
    public String recommend_type;//N 默认推荐；W门户推荐；Y手动推荐

    @SerializedName("emplid")
    public String emplid;//会议创建人工号
    public boolean isVirtual; //是否是虚拟会议

    @SerializedName("can_nobody_seize")
    public String can_nobody_seize; //是否可以必须使用会议厅参与人抢

    public String self_email; //个人邮箱


    /*for mail match start*/
    public String meetingId;
    public String meetDueUuid;
    public String meetSubejct;
    public String meetEmailType;
    public String startUlr;
    public String joinUrl;
    public String meetStatus;
    public String createOppid;
    public String createDttm;
    public String cancel_oppid;
    public String cancel_dttm;
    public String mail_meetid;
    public String mail_s_meetId;
    public String descr;
    public String descrShort;
    public String flag1;
    public String flag2;
    public String meetInviteCn; //邀请对象
    public String maailRecipient;
    public EmployeeInfo host_Model; //主持人
    public EmployeeInfo main_Model; //主要负责人model
    /**
     * Declared as the concrete ArrayList type and filled by Gson from a JSON array of employee
     * objects; it is separate from the participant list above.
     */
    public ArrayList<EmployeeInfo> participants_ListModel;
    /*for mail match end*/

    @Override
    public String toString() {
        // Prints every field, with the nested EmployeeInfo objects and lists rendered through
        // their own toString. isVirtual comes last even though it is declared earlier.
        return "MeetingDueInfo{" +
                "dueId='" + dueId + '\'' +
                ", roomId='" + roomId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", floor='" + floor + '\'' +
                ", capacity='" + capacity + '\'' +
                ", location='" + location + '\'' +
                ", dueDate='" + dueDate + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", subject='" + subject + '\'' +
                ", dueName='" + dueName + '\'' +
                ", extension='" + extension + '\'' +
                ", phone='" + phone + '\'' +
                ", status='" + status + '\'' +
                ", status_descr='" + status_descr + '\'' +
                ", isConfirm='" + isConfirm + '\'' +
                ", is_sign='" + is_sign + '\'' +
                ", isSeize='" + isSeize + '\'' +
                ", createTime='" + createTime + '\'' +
                ", sendMail='" + sendMail + '\'' +
                ", content='" + content + '\'' +
                ", participant=" + participant +
                ", canSign='" + canSign + '\'' +
                ", canSeize='" + canSeize + '\'' +
                ", canSignOff='" + canSignOff + '\'' +
                ", can_nobody_seize='" + can_nobody_seize + '\'' +
                ", recommend_type='" + recommend_type + '\'' +
                ", emplid='" + emplid + '\'' +
                ", self_email='" + self_email + '\'' +
                ", meetingId='" + meetingId + '\'' +
                ", meetDueUuid='" + meetDueUuid + '\'' +
                ", meetSubejct='" + meetSubejct + '\'' +
                ", meetEmailType='" + meetEmailType + '\'' +
                ", startUlr='" + startUlr + '\'' +
                ", joinUrl='" + joinUrl + '\'' +
                ", meetStatus='" + meetStatus + '\'' +
                ", createOppid='" + createOppid + '\'' +
                ", createDttm='" + createDttm + '\'' +
                ", cancel_oppid='" + cancel_oppid + '\'' +
                ", cancel_dttm='" + cancel_dttm + '\'' +
                ", mail_meetid='" + mail_meetid + '\'' +
                ", mail_s_meetId='" + mail_s_meetId + '\'' +
                ", descr='" + descr + '\'' +
                ", descrShort='" + descrShort + '\'' +
                ", flag1='" + flag1 + '\'' +
                ", flag2='" + flag2 + '\'' +
                ", meetInviteCn='" + meetInviteCn + '\'' +
                ", maailRecipient='" + maailRecipient + '\'' +
                ", host_Model=" + host_Model +
                ", main_Model=" + main_Model +
                ", participants_ListModel=" + participants_ListModel +
                ", isVirtual=" + isVirtual +
                '}';
    }
}
