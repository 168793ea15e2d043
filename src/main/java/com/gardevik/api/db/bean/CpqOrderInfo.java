/*
 * Holds one order record as a plain data carrier with no logic of its own: every scalar value,
 * including amounts, dates, flags and statuses, is kept as a String, so nothing is parsed,
 * validated or converted here. Lombok's @Data generates the getters, setters, equals and hashCode
 * from the fields. The only nested data is the list of CpqRecordInfo approval entries. The
 * hand-written toString produces the text form used when the object is printed or logged.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.ArrayList;

import lombok.Data;

/**
 * 订单相关信息
 */
@Data
public class CpqOrderInfo implements BaseInfo {
	/**
	 * If instances are written with Java serialization, this value is compared when they are read
	 * back, and changing it makes previously stored instances fail to deserialize.
	 */
	private static final long serialVersionUID = 7681551132515617663L;

	/**
	 * Like the other scalar fields it is a bare String with no default, so it stays null until a
	 * setter or a mapping fills it, and toString then prints the text null.
	 */
	private String msg;

	/**
	 * 买家邮箱
	 */
	private String buyerEmail;

	/**
	 * 订单最新修改时间
	 */
	private String lastUpdateDate;

	/**
	 * 授权平台状态
	 */
	private String authorizePlatformStatus;

	/**
	 * 买家id
	 */
	private String buyerId;

	/**
	 * 完成日期
	 */
	private String completeDate;

	/**
	 * 订单状态名称
	 */
	private String orderStatusName;

	/**
	 * Id
	 */
	private String id;

	/**
	 * 失败原因
	 */
	private String dealReason;

	/**
	 * 上次更新人
	 */
	private String lastUpdateOprId;

	/**
	 * 创建人
	 */
	private String createOprId;

	/**
	 * 组织名称
	 */
	private String orgName;

	/**
	 * 关联商机ID
	 */
	private String optyId;

	/**
	 * 订单摘要
	 */
	private String orderSummary;

	/**
	 * 买家手机
	 */
	private String buyerPhone;

	/**
	 * 支付Code
	 */
	private String paymentCode;

	/**
	 * 锁定处理信息
	 */
	private String lockExceptionMessage;

	/**
	 * 是否回收
	 */
	private String recycleMark;

	/**
	 * 计划缴费日期
	 */
	private String planReceiptDate;

	/**
	 * 状态
	 */
	private String status;

	/**
	 * 源订单Id
	 */
	private String sourceOrderId;

	/**
	 * crm平台状态
	 */
	private String crmPlatformStatus;

	/**
	 * 合同编号
	 */
	private String contractNo;

	/**
	 * 订单编号
	 */
	private String orderNum;

	/**
	 * 订单状态
	 */
	private String orderStatus;

	/**
	 * 抵减订单Id
	 */
	private String minusOrderId;

	/**
	 * 商机名称
	 */
	private String optyName;

	/**
	 * crm订单Id
	 */
	private String crmOrderId;

	/**
	 * 抵减订单编号
	 */
	private String minusOrderNum;

	/**
	 * 组织Id
	 */
	private String orgId;

	/**
	 * 岗位名称
	 */
	private String positionName;

	/**
	 * 客户id
	 */
	private String accntId;

	/**
	 * 订单金额
	 */
	private String orderAmount;

	/**
	 * 销售员rowid
	 */
	private String salesUserRowid;

	/**
	 * 企业id
	 */
	private String enterpriseGlobalId;

	/**
	 * 交易购买方式
	 */
	private String transitionBuyType;

	/**
	 * 支付状态
	 */
	private String paymentStatus;

	/**
	 * 创建日期
	 */
	private String createDate;

	/**
	 * 源订单编号
	 */
	private String sourceOrderNum;

	/**
	 * crm订单编号
	 */
	private String crmOrderNum;

	/**
	 * 订单来源
	 */
	private String orderSource;

	/**
	 * 订单关联服务编码是否已经更新
	 */
	private String hasUpdateProduct;

	/**
	 * 买家姓名
	 */
	private String buyerName;

	/**
	 * 销售员
	 */
	private String salesUser;

	/**
	 * 客户编号
	 */
	private String accntNum;

	/**
	 * 销售名字
	 */
	private String salesUserName;

	/**
	 * 岗位Id
	 */
	private String positionId;

	/**
	 * 客户名称
	 */
	private String accntName;

	/**
	 * 关联合同ID
	 */
	private String contractId;

	/**
	 * 处理信息
	 */
	private String processRecordsMsg;

	/**
	 * 在线支付Url
	 */
	private String onlinePaymentUrl;

	/**
	 * 物流单号
	 */
	private String logisticsNumber;

	/**
	 * 审批记录
	 */
	private ArrayList<CpqRecordInfo> approveRecordList;

	/**
	 * Because this method is declared explicitly, Lombok does not generate its own toString for
	 * the class, so a field added later is not printed unless it is also appended here by hand.
	 */
	@Override
	public String toString() {
		// Each field is printed as name='value' in declaration order, and null fields appear as
		// the literal text null inside the quotes. onlinePaymentUrl and logisticsNumber are not
		// included. approveRecordList is appended unquoted, so its text comes from the list's own
		// toString, which in turn calls toString on each CpqRecordInfo entry.
		return "CpqOrderInfo{msg='" + msg + "', buyerEmail='" + buyerEmail + "', lastUpdateDate='" + lastUpdateDate
				+ "', authorizePlatformStatus='" + authorizePlatformStatus + "', buyerId='" + buyerId
				+ "', completeDate='" + completeDate + "', orderStatusName='" + orderStatusName + "', id='" + id
				+ "', dealReason='" + dealReason + "', lastUpdateOprId='" + lastUpdateOprId + "', createOprId='"
				+ createOprId + "', orgName='" + orgName + "', optyId='" + optyId + "', orderSummary='" + orderSummary
				+ "', buyerPhone='" + buyerPhone + "', paymentCode='" + paymentCode + "', lockExceptionMessage='"
				+ lockExceptionMessage + "', recycleMark='" + recycleMark + "', planReceiptDate='" + planReceiptDate
				+ "', status='" + status + "', sourceOrderId='" + sourceOrderId + "', crmPlatformStatus='"
				+ crmPlatformStatus + "', contractNo='" + contractNo + "', orderNum='" + orderNum + "', orderStatus='"
				+ orderStatus + "', minusOrderId='" + minusOrderId + "', optyName='" + optyName + "', crmOrderId='"
				+ crmOrderId + "', minusOrderNum='" + minusOrderNum + "', orgId='" + orgId + "', positionName='"
				+ positionName + "', accntId='" + accntId + "', orderAmount='" + orderAmount + "', salesUserRowid='"
				+ salesUserRowid + "', enterpriseGlobalId='" + enterpriseGlobalId + "', transitionBuyType='"
				+ transitionBuyType + "', paymentStatus='" + paymentStatus + "', createDate='" + createDate
				+ "', sourceOrderNum='" + sourceOrderNum + "', crmOrderNum='" + crmOrderNum + "', orderSource='"
				+ orderSource + "', hasUpdateProduct='" + hasUpdateProduct + "', buyerName='" + buyerName
				+ "', salesUser='" + salesUser + "', accntNum='" + accntNum + "', salesUserName='" + salesUserName
				+ "', positionId='" + positionId + "', accntName='" + accntName + "', contractId='" + contractId
				+ "', processRecordsMsg='" + processRecordsMsg + "', approveRecordList=" + approveRecordList + "}";
	}

}
