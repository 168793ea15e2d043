/*
 * Holds one quote record as a mostly String-valued bag of properties, plus nested lists of
 * per-product rate rows, attachments and approval records. Getters and setters store and return
 * references unchanged. Three fields carry Gson @SerializedName mappings, so either camelCase or
 * snake_case JSON keys fill them. The two nested static classes rely on Lombok for accessors,
 * equality and toString. No method validates, parses or converts anything, so amounts, rates and
 * dates stay as the text they arrived as.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.EqualsAndHashCode;

/**
 * QuoteInfo defines no equals or hashCode, so two instances with identical fields are still
 * unequal and hash differently. Every field starts at the Java default, so a fresh or partly
 * filled instance has null Strings and lists and 0 counts rather than empty values, and callers
 * must null-check lists before iterating them.
 */
public class QuoteInfo implements BaseInfo {

    /**
     * Java serialization compares this id when reading a stream back, so changing it makes
     * previously written QuoteInfo data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -4243944070703200329L;

    private String msg;
    /**
     * Rates and amounts such as this, quoteAmount and productPrice are plain text that nothing in
     * this class parses. A caller doing arithmetic must parse them and handle null or non-numeric
     * text itself.
     */
    private String discountRate;
    private String approvalSteps;
    private String positionType;
    private String quoteNo;
    /**
     * Dates here and in createDate, effectiveDate, expirationDate and authEndDate are stored as
     * text with no format enforced. Comparing them as strings orders them correctly only if every
     * producer uses one fixed-width, most-significant-first format.
     */
    private String lastUpdateDate;
    private String approvalType;
    private String accntAddress;
    private String optyName;
    private String quoteType;
    private String orgId;
    private String quoteStatus;
    private String positionName;
    private String accntId;
    private String quoteAmount;
    private String id;
    private String createDate;
    private String expirationDate;
    private String lastUpdateOprId;
    private String createOprId;
    private String orgName;
    private String contactEmail;
    private String contactId;
    private String contactName;
    private String optyId;
    private String quoteStatusName;
    private String salesUser;
    private String accntNum;
    private String salesUserName;
    private String createSource;
    private String positionId;
    private String accntName;
    private String copyQuoteId;
    private String contactPhone;
    private String effectiveDate;
    private String productPrice;
    private String recycleMark;
    private String quoteName;
    private String quoteTypeName;
    private String status;
    private String processRecordsMsg;
    private String onlinePayment;
    private String comments;
    private String approverComments;
    /**
     * These three counts are primitive ints, so a JSON document that omits them leaves 0, which
     * cannot be told apart from an explicit zero.
     */
    private int softwareCount;
    private int contrOthProvQuotaCount;
    private int contrIndusQuotaCount;
    /**
     * Unlike the counts above, authCount is a boxed Integer, so it stays null when never set.
     * Unboxing it into an int without a null check throws NullPointerException.
     */
    private Integer authCount;
    private String authEndDate;

    /**
     * Backs both getApproveRecordList and getProcessRecords, so the two accessor pairs are
     * aliases: setting through one replaces the list seen through the other. Gson reads and writes
     * fields rather than accessors, so the JSON key is approveRecordList whichever pair a caller
     * uses.
     */
    private ArrayList<CpqRecordInfo> approveRecordList;
    private ArrayList<MinProductRate> minProductRate;
    private CpqQuoteRuleInfo droolsrule;
    /**
     * Gson writes this field under the value name. When reading, it accepts either the camelCase
     * value or the snake_case alternate key, and if both appear in one document the one read last
     * wins.
     */
    @SerializedName(alternate = "app_effective_quote_status", value = "appEffectiveQuoteStatus")
    private String appEffectiveQuoteStatus;
    @SerializedName(alternate = "app_effective_quote_status_name", value = "appEffectiveQuoteStatusName")
    private String appEffectiveQuoteStatusName;
    /**
     * The same two-spelling mapping applies here, but the field is a primitive int, so a document
     * with neither key leaves 0.
     */
    @SerializedName(alternate = "app_lock_fail_number", value = "appLockFailNumber")
    private int appLockFailNumber;
    /**
     * Attachment rows stored as the caller's own list reference; the getter returns this same
     * list.
     */
    private ArrayList<QuoteAttache> quoteAttaches;
    private String dynamicApprove;

    public String getProcessRecordsMsg() {
        return processRecordsMsg;
    }

    public void setProcessRecordsMsg(String processRecordsMsg) {
        this.processRecordsMsg = processRecordsMsg;
    }

    public String getComments() {
        return comments;
    }

    public String getApproverComments() {
        return approverComments;
    }

    public void setApproverComments(String approverComments) {
        this.approverComments = approverComments;
    }

    /**
     * Returns the stored rule object itself, so changes a caller makes to it alter this quote's
     * state and its toString output.
     */
    public CpqQuoteRuleInfo getDroolsrule() {
        return droolsrule;
    }

    public void setDroolsrule(CpqQuoteRuleInfo droolsrule) {
        this.droolsrule = droolsrule;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public String getApprovalSteps() {
        return approvalSteps;
    }

    public void setApprovalSteps(String approvalSteps) {
        this.approvalSteps = approvalSteps;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public String getQuoteNo() {
        return quoteNo;
    }

    public void setQuoteNo(String quoteNo) {
        this.quoteNo = quoteNo;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getApprovalType() {
        return approvalType;
    }

    public void setApprovalType(String approvalType) {
        this.approvalType = approvalType;
    }

    public String getAccntAddress() {
        return accntAddress;
    }

    public void setAccntAddress(String accntAddress) {
        this.accntAddress = accntAddress;
    }

    public String getOptyName() {
        return optyName;
    }

    public void setOptyName(String optyName) {
        this.optyName = optyName;
    }

    public String getQuoteType() {
        return quoteType;
    }

    public void setQuoteType(String quoteType) {
        this.quoteType = quoteType;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getQuoteStatus() {
        return quoteStatus;
    }

    public void setQuoteStatus(String quoteStatus) {
        this.quoteStatus = quoteStatus;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getAccntId() {
        return accntId;
    }

    public void setAccntId(String accntId) {
        this.accntId = accntId;
    }

    public String getQuoteAmount() {
        return quoteAmount;
    }

    public void setQuoteAmount(String quoteAmount) {
        this.quoteAmount = quoteAmount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getLastUpdateOprId() {
        return lastUpdateOprId;
    }

    public void setLastUpdateOprId(String lastUpdateOprId) {
        this.lastUpdateOprId = lastUpdateOprId;
    }

    public String getCreateOprId() {
        return createOprId;
    }

    public void setCreateOprId(String createOprId) {
        this.createOprId = createOprId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getOptyId() {
        return optyId;
    }

    public void setOptyId(String optyId) {
        this.optyId = optyId;
    }

    public String getQuoteStatusName() {
        return quoteStatusName;
    }

    public void setQuoteStatusName(String quoteStatusName) {
        this.quoteStatusName = quoteStatusName;
    }

    public String getSalesUser() {
        return salesUser;
    }

    public void setSalesUser(String salesUser) {
        this.salesUser = salesUser;
    }

    public String getAccntNum() {
        return accntNum;
    }

    public void setAccntNum(String accntNum) {
        this.accntNum = accntNum;
    }

    public String getSalesUserName() {
        return salesUserName;
    }

    public void setSalesUserName(String salesUserName) {
        this.salesUserName = salesUserName;
    }

    public String getCreateSource() {
        return createSource;
    }

    public void setCreateSource(String createSource) {
        this.createSource = createSource;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getAccntName() {
        return accntName;
    }

    public void setAccntName(String accntName) {
        this.accntName = accntName;
    }

    public String getCopyQuoteId() {
        return copyQuoteId;
    }

    public void setCopyQuoteId(String copyQuoteId) {
        this.copyQuoteId = copyQuoteId;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getRecycleMark() {
        return recycleMark;
    }

    public void setRecycleMark(String recycleMark) {
        this.recycleMark = recycleMark;
    }

    public String getQuoteName() {
        return quoteName;
    }

    public void setQuoteName(String quoteName) {
        this.quoteName = quoteName;
    }

    public String getQuoteTypeName() {
        return quoteTypeName;
    }

    public void setQuoteTypeName(String quoteTypeName) {
        this.quoteTypeName = quoteTypeName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns exactly the same list as getApproveRecordList, not a copy, so additions or removals
     * made through either accessor show up in both and in serialized output.
     */
    public ArrayList<CpqRecordInfo> getProcessRecords() {
        return approveRecordList;
    }

    /**
     * Writes approveRecordList, replacing whatever setApproveRecordList stored earlier. The
     * reference is kept as passed, so later changes the caller makes to that list are visible
     * through both getters.
     */
    public void setProcessRecords(ArrayList<CpqRecordInfo> approveRecordList) {
        this.approveRecordList = approveRecordList;
    }

    /**
     * Returns the stored list itself. Because MinProductRate compares by content, contains and
     * remove on this list match rows by field values rather than by identity.
     */
    public ArrayList<MinProductRate> getMinProductRate() {
        return minProductRate;
    }

    public void setMinProductRate(ArrayList<MinProductRate> minProductRate) {
        this.minProductRate = minProductRate;
    }

    public ArrayList<CpqRecordInfo> getApproveRecordList() {
        return approveRecordList;
    }

    public void setApproveRecordList(ArrayList<CpqRecordInfo> approveRecordList) {
        this.approveRecordList = approveRecordList;
    }

    public String getAppEffectiveQuoteStatus() {
        return appEffectiveQuoteStatus;
    }

    public void setAppEffectiveQuoteStatus(String appEffectiveQuoteStatus) {
        this.appEffectiveQuoteStatus = appEffectiveQuoteStatus;
    }

    public String getAppEffectiveQuoteStatusName() {
        return appEffectiveQuoteStatusName;
    }

    public void setAppEffectiveQuoteStatusName(String appEffectiveQuoteStatusName) {
        this.appEffectiveQuoteStatusName = appEffectiveQuoteStatusName;
    }

    public int getAppLockFailNumber() {
        return appLockFailNumber;
    }

    public void setAppLockFailNumber(int appLockFailNumber) {
        this.appLockFailNumber = appLockFailNumber;
    }

    public String getOnlinePayment() {
        return onlinePayment;
    }

    public void setOnlinePayment(String onlinePayment) {
        this.onlinePayment = onlinePayment;
    }

    public int getSoftwareCount() {
        return softwareCount;
    }

    public void setSoftwareCount(int softwareCount) {
        this.softwareCount = softwareCount;
    }

    public int getContrOthProvQuotaCount() {
        return contrOthProvQuotaCount;
    }

    public void setContrOthProvQuotaCount(int contrOthProvQuotaCount) {
        this.contrOthProvQuotaCount = contrOthProvQuotaCount;
    }

    public int getContrIndusQuotaCount() {
        return contrIndusQuotaCount;
    }

    public void setContrIndusQuotaCount(int contrIndusQuotaCount) {
        this.contrIndusQuotaCount = contrIndusQuotaCount;
    }

    public Integer getAuthCount() {
        return authCount;
    }

    public void setAuthCount(Integer authCount) {
        this.authCount = authCount;
    }

    public String getAuthEndDate() {
        return authEndDate;
    }

    public void setAuthEndDate(String authEndDate) {
        this.authEndDate = authEndDate;
    }


    /**
     * Returns the live list. A null result means no attachments were ever set, which differs from
     * an empty list.
     */
    public ArrayList<QuoteInfo.QuoteAttache> getQuoteAttaches() {
        return quoteAttaches;
    }

    public void setQuoteAttaches(ArrayList<QuoteInfo.QuoteAttache> quoteAttaches) {
        this.quoteAttaches = quoteAttaches;
    }

    /**
     * Stored and returned as given. Together with quoteAttaches, it is left out of the toString
     * text below.
     */
    public String getDynamicApprove() {
        return dynamicApprove;
    }

    public void setDynamicApprove(String dynamicApprove) {
        this.dynamicApprove = dynamicApprove;
    }

    /**
     * Builds the text by plain concatenation, so a null String prints inside quotes as msg='null',
     * which looks the same as the literal text null. The nested lists print element by element
     * through each row's Lombok toString, so a quote with many rate rows yields a very long
     * string.
     */
    @Override
    public String toString() {
        return "QuoteInfo{" +
                "msg='" + msg + '\'' +
                ", discountRate='" + discountRate + '\'' +
                ", approvalSteps='" + approvalSteps + '\'' +
                ", positionType='" + positionType + '\'' +
                ", quoteNo='" + quoteNo + '\'' +
                ", lastUpdateDate='" + lastUpdateDate + '\'' +
                ", approvalType='" + approvalType + '\'' +
                ", accntAddress='" + accntAddress + '\'' +
                ", optyName='" + optyName + '\'' +
                ", quoteType='" + quoteType + '\'' +
                ", orgId='" + orgId + '\'' +
                ", quoteStatus='" + quoteStatus + '\'' +
                ", positionName='" + positionName + '\'' +
                ", accntId='" + accntId + '\'' +
                ", quoteAmount='" + quoteAmount + '\'' +
                ", id='" + id + '\'' +
                ", createDate='" + createDate + '\'' +
                ", expirationDate='" + expirationDate + '\'' +
                ", lastUpdateOprId='" + lastUpdateOprId + '\'' +
                ", createOprId='" + createOprId + '\'' +
                ", orgName='" + orgName + '\'' +
                ", contactEmail='" + contactEmail + '\'' +
                ", contactId='" + contactId + '\'' +
                ", contactName='" + contactName + '\'' +
                ", optyId='" + optyId + '\'' +
                ", quoteStatusName='" + quoteStatusName + '\'' +
                ", salesUser='" + salesUser + '\'' +
                ", accntNum='" + accntNum + '\'' +
                ", salesUserName='" + salesUserName + '\'' +
                ", createSource='" + createSource + '\'' +
                ", positionId='" + positionId + '\'' +
                ", accntName='" + accntName + '\'' +
                ", copyQuoteId='" + copyQuoteId + '\'' +
                ", contactPhone='" + contactPhone + '\'' +
                ", effectiveDate='" + effectiveDate + '\'' +
                ", productPrice='" + productPrice + '\'' +
                ", recycleMark='" + recycleMark + '\'' +
                ", quoteName='" + quoteName + '\'' +
                ", quoteTypeName='" + quoteTypeName + '\'' +
                ", status='" + status + '\'' +
                ", processRecordsMsg='" + processRecordsMsg + '\'' +
                ", onlinePayment='" + onlinePayment + '\'' +
                ", comments='" + comments + '\'' +
                ", approverComments='" + approverComments + '\'' +
                ", softwareCount=" + softwareCount +
                ", contrOthProvQuotaCount=" + contrOthProvQuotaCount +
                ", contrIndusQuotaCount=" + contrIndusQuotaCount +
                ", authCount=" + authCount +
                ", authEndDate='" + authEndDate + '\'' +
                ", approveRecordList=" + approveRecordList +
                ", minProductRate=" + minProductRate +
                ", droolsrule=" + droolsrule +
                ", appEffectiveQuoteStatus='" + appEffectiveQuoteStatus + '\'' +
                ", appEffectiveQuoteStatusName='" + appEffectiveQuoteStatusName + '\'' +
                ", appLockFailNumber=" + appLockFailNumber +
                '}';
    }

    @lombok.Data
    @EqualsAndHashCode
    public static class MinProductRate implements BaseInfo {
        /**
         * Each nested class versions its serialized form on its own, so this id is independent of
         * the outer class's id.
         */
        private static final long serialVersionUID = -1878898252383057862L;

        /**
         * Under Gson's default naming, these snake_case fields match JSON keys exactly as written.
         * A key spelled differently is skipped without error, and its field stays null.
         */
        private String add_flag;
        private String approval_discount;
        private String approval_type;
        private String asset_product;
        private String big_customer_flag;
        private String buy_term;
        private String calc_flg;
        /**
         * The only primitive in this row: can_edit is false when its key is missing. Lombok names
         * its getter isCan_edit rather than getCan_edit.
         */
        private boolean can_edit;
        private String category;
        private String create_date;
        private String customer_sortNum;
        private String default_node_num;
        private String discount_rate;
        private String end_date;
        private String erp_name;
        private String has_sub_product;
        private String id;
        private String insert_transnbr;

        private String Stringegration_id;
        private String last_update_date;
        private String last_update_opr_id;
        private String list_price;
        private String lock_id;
        private String lock_mode;
        private String lock_sub_type;
        private String months;
        private String msg;
        private String node_count;
        private String node_price;
        private String old_buy_date;
        private String old_lock_id;
        private String orig_product_id;
        private String package_split_flag;
        private String package_type;
        private String parent_product_id;
        private String part_num;
        private String prod_list;
        private String product_action;
        private String product_code;
        private String product_id;
        private String product_level;
        private String product_name;
        private String product_price;
        private String product_status;
        private String product_type;
        /**
         * Quantity and the price fields around it are text like the outer amounts, so summing
         * node_price or transaction_price over rows needs parsing by the caller.
         */
        private String quantity;
        private String qz_flag;
        private String redemption_flag;
        private String reserve_date1;
        private String reserve_date2;
        private String reserve_field1;
        private String reserve_field2;
        private String reserve_field3;
        private String reserve_field4;
        private String reserve_field5;
        private String sales_srvc_flag;
        private String sort_number;
        private String special_auth_id;
        private String start_date;
        private String status;
        private String structure;
        private String time_flag;
        private String transaction_price;
        private String transform_prod_type;
        private String type;
        private String upgrade_date;
        private String upgrade_discount;
        private String upgrade_id;
    }

    /**
     * Lombok generates the same kind of accessors, toString and field-wise equals and hashCode as
     * for MinProductRate, here over the twelve instance fields below.
     */
    @lombok.Data
    @EqualsAndHashCode
    public static class QuoteAttache implements BaseInfo {
        private static final long serialVersionUID = 7995541838876125227L;
        private String create_date;
        private String create_opr_id;
        private String default_query_search;
        private String file_id;
        private String file_name;
        /**
         * file_size is a boxed Long, so a missing size stays null. Unboxing it to long without a
         * check throws NullPointerException.
         */
        private Long file_size;
        private String id;
        private String last_update_date;
        private String last_update_opr_id;
        private String msg;
        /**
         * Nothing here checks that a QuoteAttache placed in quoteAttaches carries its parent's id
         * in quote_id; the two values are set independently.
         */
        private String quote_id;
        private String status;
    }
}
