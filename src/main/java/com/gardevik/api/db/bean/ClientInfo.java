/*
 * Holds one customer or contact entry read from JSON by Gson, one @SerializedName key per field,
 * and also carries AMap map objects used to draw it. Several fields accept more than one key on
 * read: accnt_id also reads accntId, create_time reads created, party_name reads accntName, and
 * code reads party_uid or partyUid. On write Gson uses only the first name. A key named accntName
 * therefore fills party_name, not accnt_name. longitude and latitude are doubles, so a missing key
 * leaves 0.0, which cannot be told apart from a real point at 0,0.
 */
package com.gardevik.api.db.bean;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;
import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * C4客户信息表
 */
public class ClientInfo implements BaseInfo {
    /**
     * Java serialization checks this value when reading a stored instance; changing it makes
     * copies written with the old value unreadable.
     */
    private static final long serialVersionUID = -7176548905338211973L;
    /**
     * 客户id(userId)
     */
    @SerializedName(value = "accnt_id", alternate = {"accntId"})
    public String accnt_id;
    /**
     * 客户名称
     */
    @SerializedName("accnt_name")
    public String accnt_name;
    /**
     * 距过期时间
     */
    @SerializedName("expired_days")
    public String expired_days;
    /**
     * 详细地址
     */
    @SerializedName("address")
    public String address;
    /**
     * 分配日期
     */
    @SerializedName(value = "create_time", alternate = {"created"})
    public String create_time;
    /**
     * 经度
     */
    @SerializedName("longitude")
    public double longitude;
    /**
     * 纬度
     */
    @SerializedName("latitude")
    public double latitude;
    /**
     * 联系人
     */
    @SerializedName(value = "party_name", alternate = {"accntName"})
    public String party_name;
    /**
     * 团队类型
     */
    @SerializedName("team")
    public String team;
    /**
     * 所属行业
     */
    @SerializedName("industry")
    public String industry;
    /**
     * 联系人职务
     */
    @SerializedName("position")
    public String position;
    /**
     * 地区ID
     */
    @SerializedName("area_id")
    public String area_id;
    /**
     * 客户状态
     */
    @SerializedName("status")
    public String status;
    /**
     * 联系人专业
     */
    @SerializedName("profession")
    public String profession;
    /**
     * 是否为公司联系人
     */
    @SerializedName("is_company_contact")
    public String is_company_contact;
    /**
     * 公司级别
     */
    @SerializedName("institutions_rank")
    public String institutions_rank;
    /**
     * 邮政编码
     */
    @SerializedName("postcode")
    public String postcode;
    /**
     * 手机
     */
    @SerializedName("mobile_phone")
    public String mobile_phone;
    /**
     * 地区
     */
    @SerializedName("area")
    public String area;
    /**
     * 联系人上级
     */
    @SerializedName("superior_name")
    public String superior_name;
    /**
     * UDC_ZACCT_RANK
     */
    @SerializedName("account_rank")
    public String account_rank;
    /**
     * UDC_ACCNT_GROUP
     */
    @SerializedName("accnt_group")
    public String accntGroup;

    /**
     * The Java field accntGroup above reads the key accnt_group, while dep_name and most fields
     * below use a key equal to their own name. accntSource, assertStatus, conStatus and
     * specialFlag keep camelCase keys, so both naming styles appear in the same payload.
     */
    @SerializedName("dep_name")
    public String dep_name;
    /**
     * 人员姓名
     */
    @SerializedName("name")
    public String name;
    /**
     * 所属公司
     */
    @SerializedName("institutions_name")
    public String institutions_name;
    /**
     * 性别
     */
    @SerializedName("gender")
    public String gender;
    /**
     * 类型
     */
    @SerializedName("institutions_type")
    public String institutions_type;

    /**
     * 是否有效
     */
    @SerializedName("is_create_contact")
    public String is_create_contact;
    /**
     * 电话
     */
    @SerializedName("telephone")
    public String telephone;

    @SerializedName("major")
    public String major;

    @SerializedName("superior_id")
    public String superior_id;

    /**
     * Like expired_days, lock_count, contact_count and tender_count hold numbers as text. Parse
     * them before comparing, since as strings "10" sorts before "9". A missing key leaves null,
     * not 0.
     */
    @SerializedName("lock_count")
    public String lock_count;

    @SerializedName("contact_count")
    public String contact_count;

    @SerializedName("tender_count")
    public String tender_count;

    /**
     * contact_phone is kept apart from mobile_phone and telephone; each is read from its own key,
     * and none is copied into another.
     */
    @SerializedName("contact_phone")
    public String contact_phone;

    /**
     * If one JSON object holds more than one of code, party_uid and partyUid, the value Gson reads
     * last wins, so the order of keys in the payload decides what ends up here.
     */
    @SerializedName(value = "code", alternate = {"party_uid", "partyUid"})
    public String code;

    @SerializedName("main_contact")
    public String main_contact;

    @SerializedName("party_type")
    public String party_type;

    @SerializedName("acc_upname")
    public String acc_upname;

    @SerializedName("acc_upcode")
    public String acc_upcode;

    //本公司客户代码
    @SerializedName("acc_code")
    public String acc_code;

    //事件标识
    @SerializedName("evnt_flag")
    public String evnt_flag;

    //信息状态
    @SerializedName("info_status")
    public String info_status;

    @SerializedName("category")
    public String category;

    @SerializedName("excepted_num")
    public String excepted_num;

    @SerializedName("accntSource")
    public String accntSource;

    @SerializedName("assertStatus")
    public String assertStatus;

    @SerializedName("conStatus")
    public String conStatus;

    @SerializedName("specialFlag")
    public String specialFlag;
    /**
     * 地理位置信息
     */

    @SerializedName("province")
    public String province;

    /**
     * province and city are plain strings kept apart from area and area_id; no field here is
     * derived from another, so whoever fills them has to keep them consistent.
     */
    @SerializedName("city")
    public String city;

    /**
     * Holds bitmap descriptors from the AMap SDK for this client's map marker; null on a new
     * instance until assigned.
     */
    public ArrayList<BitmapDescriptor> icons;
    /**
     * Reference to the AMap Marker linked to this client; null on a new instance.
     */
    public Marker marker;

    @Override
    public String toString() {
        // Dumps every field in declaration order for logging: strings in quotes, the two doubles
        // bare, and icons and marker through their own toString, so printing a list of clients can
        // produce long output.
        return "ClientInfo{" +
                "accnt_id='" + accnt_id + '\'' +
                ", accnt_name='" + accnt_name + '\'' +
                ", expired_days='" + expired_days + '\'' +
                ", address='" + address + '\'' +
                ", create_time='" + create_time + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", party_name='" + party_name + '\'' +
                ", team='" + team + '\'' +
                ", industry='" + industry + '\'' +
                ", position='" + position + '\'' +
                ", area_id='" + area_id + '\'' +
                ", status='" + status + '\'' +
                ", profession='" + profession + '\'' +
                ", is_company_contact='" + is_company_contact + '\'' +
                ", institutions_rank='" + institutions_rank + '\'' +
                ", postcode='" + postcode + '\'' +
                ", mobile_phone='" + mobile_phone + '\'' +
                ", area='" + area + '\'' +
                ", superior_name='" + superior_name + '\'' +
                ", account_rank='" + account_rank + '\'' +
                ", accntGroup='" + accntGroup + '\'' +
                ", dep_name='" + dep_name + '\'' +
                ", name='" + name + '\'' +
                ", institutions_name='" + institutions_name + '\'' +
                ", gender='" + gender + '\'' +
                ", institutions_type='" + institutions_type + '\'' +
                ", is_create_contact='" + is_create_contact + '\'' +
                ", telephone='" + telephone + '\'' +
                ", major='" + major + '\'' +
                ", superior_id='" + superior_id + '\'' +
                ", lock_count='" + lock_count + '\'' +
                ", contact_count='" + contact_count + '\'' +
                ", tender_count='" + tender_count + '\'' +
                ", contact_phone='" + contact_phone + '\'' +
                ", code='" + code + '\'' +
                ", main_contact='" + main_contact + '\'' +
                ", party_type='" + party_type + '\'' +
                ", acc_upname='" + acc_upname + '\'' +
                ", acc_upcode='" + acc_upcode + '\'' +
                ", acc_code='" + acc_code + '\'' +
                ", evnt_flag='" + evnt_flag + '\'' +
                ", info_status='" + info_status + '\'' +
                ", category='" + category + '\'' +
                ", excepted_num='" + excepted_num + '\'' +
                ", accntSource='" + accntSource + '\'' +
                ", assertStatus='" + assertStatus + '\'' +
                ", conStatus='" + conStatus + '\'' +
                ", specialFlag='" + specialFlag + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", icons=" + icons +
                ", marker=" + marker +
                '}';
    }
}
