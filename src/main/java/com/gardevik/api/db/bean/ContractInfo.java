/*
 * A JSON-mapped record of a contract's details, with nearly every value held as a String and one
 * list of approval records (CpqRecordInfo). Gson fills the fields by name, and two fields,
 * contractNo and createDate, also accept the snake_case keys contract_no and create_date when
 * reading; writing always uses the camelCase name. Lombok supplies the accessors and equality. The
 * hand-written toString replaces Lombok's generated one and prints each field except three.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

/**
 * Lombok generates getters, setters, a no-argument constructor, equals and hashCode; because
 * toString is declared below, Lombok keeps that one instead of generating its own. The generated
 * equals and hashCode compare every instance field, including division, reason and applyNo, so two
 * objects with identical text forms can still be unequal.
 */
@Data
public class ContractInfo implements BaseInfo {
    /**
     * Read only by Java serialization; keeping this number fixed lets data written before a
     * compatible field change still be read after it.
     */
    private static final long serialVersionUID = -7475348672085904811L;
    /**
     * 消息
     */
    private String msg;
    /**
     * Every scalar field is a String, so amounts, dates, counts and flags are kept exactly as
     * received, with no parsing or validation. A key missing from the JSON leaves its field null,
     * and callers must convert or check values themselves.
     */
    private String contractType;
    private String lastUpdateDate;
    private String accntAddress;
    private String signDate;
    private String stampUnitName;
    private String bgType;
    /**
     * ID
     */
    private String id;
    private String lastUpdateOprId;
    private String createOprId;
    private String orgName;
    /**
     * 联系人ID
     */
    private String contactId;
    /**
     * 联系人
     */
    private String contactName;
    private String paperArchivalNo;
    /**
     * 机会ID
     */
    private String optyId;
    /**
     * 报价ID
     */
    private String quoteId;
    /**
     * 合同状态名称
     */
    private String contractStatusName;
    /**
     * 印章名称
     */
    private String stampUnit;
    /**
     * 产品月份数
     */
    private String licenseMonths;
    /**
     * 合同金额
     */
    private String contractAmount;
    /**
     * 删除标记
     */
    private String recycleMark;
    /**
     * 状态
     */
    private String status;
    /**
     * 报价号
     */
    private String quoteNo;
    /**
     * 文档类型
     */
    private String documentType;
    /**
     * 合同号
     */
    @SerializedName(value = "contractNo", alternate = {"contract_no"})
    private String contractNo;
    /**
     * 履约状态名称
     */
    private String performanceStatusName;
    /**
     * 机会名称
     */
    private String optyName;
    /**
     * 合同概述
     */
    private String contractSummary;
    /**
     * 销售大区
     */
    private String orgId;
    /**
     * 销售负责人岗位
     */
    private String positionName;
    /**
     * 客户ID
     */
    private String accntId;
    /**
     * 客户全称
     */
    private String accntBizRegisterName;
    private String productString;
    /**
     * 履约状态
     */
    private String performanceStatus;
    /**
     * 产品年限
     */
    private String licenseYears;
    /**
     * 报价金额
     */
    private String quoteAmount;
    /**
     * 合同附件URL
     */
    private String contractFileUrl;
    /**
     * 创建日期
     */
    @SerializedName(value = "createDate", alternate = {"create_date"})
    private String createDate;
    /**
     * 状态
     */
    private String contractStatus;
    private String numberPartCount;
    /**
     * 联系人邮箱
     */
    private String contactEmail;
    /**
     * 退单金额
     */
    private String backAmount;
    /**
     * 产品生效开始日
     */
    private String licenseStartDate;
    /**
     * 产品生效结束日
     */
    private String licenseEndDate;
    /**
     * 销售负责人
     */
    private String salesUser;
    /**
     * 客户编码
     */
    private String accntNum;
    /**
     * 销售代表
     */
    private String salesUserName;
    private String positionId;
    /**
     * 客户名称
     */
    private String accntName;
    /**
     * 乙方数量
     */
    private String numberPartB;
    /**
     * 产品天数
     */
    private String licenseDays;
    /**
     * 甲方数量
     */
    private String numberPartA;
    /**
     * 联系人手机
     */
    private String contactPhone;
    /**
     * 签单类型名称
     */
    private String contractTypeName;
    private String processRecordsMsg;
    /**
     * 所属事业部
     */
    private String division;
    private String reason;
    private String applyNo;
    /**
     * Gson builds this from a JSON array of approval records; it stays null, not empty, when the
     * key is absent, so iterating code must check for null first.
     */
    private ArrayList<CpqRecordInfo> approveRecordList;

    // division, reason and applyNo are not part of the text form
    @Override
    public String toString() {
        // Concatenation turns a null field into the text null inside the quotes: a null msg prints
        // as msg='null', which looks the same as a field holding the string "null". The list is
        // printed with ArrayList.toString, giving [] when empty or approveRecordList=null when
        // unset, and each element appears through its own toString.
        return "ContractInfo{msg='" + msg + "', contractType='" + contractType + "', lastUpdateDate='" + lastUpdateDate
                + "', accntAddress='" + accntAddress + "', signDate='" + signDate + "', stampUnitName='" + stampUnitName
                + "', bgType='" + bgType + "', id='" + id + "', lastUpdateOprId='" + lastUpdateOprId
                + "', createOprId='" + createOprId + "', orgName='" + orgName + "', contactId='" + contactId
                + "', contactName='" + contactName + "', paperArchivalNo='" + paperArchivalNo + "', optyId='" + optyId
                + "', quoteId='" + quoteId + "', contractStatusName='" + contractStatusName + "', stampUnit='"
                + stampUnit + "', licenseMonths='" + licenseMonths + "', contractAmount='" + contractAmount
                + "', recycleMark='" + recycleMark + "', status='" + status + "', quoteNo='" + quoteNo
                + "', documentType='" + documentType + "', contractNo='" + contractNo + "', performanceStatusName='"
                + performanceStatusName + "', optyName='" + optyName + "', contractSummary='" + contractSummary
                + "', orgId='" + orgId + "', positionName='" + positionName + "', accntId='" + accntId
                + "', accntBizRegisterName='" + accntBizRegisterName + "', productString='" + productString
                + "', performanceStatus='" + performanceStatus + "', licenseYears='" + licenseYears + "', quoteAmount='"
                + quoteAmount + "', contractFileUrl='" + contractFileUrl + "', createDate='" + createDate
                + "', contractStatus='" + contractStatus + "', numberPartCount='" + numberPartCount
                + "', contactEmail='" + contactEmail + "', backAmount='" + backAmount + "', licenseStartDate='"
                + licenseStartDate + "', licenseEndDate='" + licenseEndDate + "', salesUser='" + salesUser
                + "', accntNum='" + accntNum + "', salesUserName='" + salesUserName + "', positionId='" + positionId
                + "', accntName='" + accntName + "', numberPartB='" + numberPartB + "', licenseDays='" + licenseDays
                + "', numberPartA='" + numberPartA + "', contactPhone='" + contactPhone + "', contractTypeName='"
                + contractTypeName + "', processRecordsMsg='" + processRecordsMsg + "', approveRecordList="
                + approveRecordList + "}";
    }
}
