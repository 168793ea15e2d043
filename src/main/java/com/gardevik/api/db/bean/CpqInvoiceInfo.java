/*
 * Holds one invoice application record as a mutable bean of 70 instance fields: mostly strings,
 * plus Boolean flags, Long values and two ArrayList fields. Values go in only through the setters
 * and come out through the getters, and no method here validates, converts or derives one value
 * from another. equals and hashCode read the same 70 fields through the getters, in the same
 * order, while toString reads the fields directly in declaration order. Since list fields take
 * part in hashCode too, changing any field, or the contents of either list, after the object is
 * stored in a hash-based collection changes its hash. getApproveRecordList and getProcessRecords
 * both return the same approveRecordList reference.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.ArrayList;

public class CpqInvoiceInfo implements BaseInfo {

    /**
     * Stream identifier used by Java serialization when the type is serialized that way; changing
     * it makes bytes written before the change fail to deserialize with InvalidClassException,
     * even if the fields still match.
     */
    private static final long serialVersionUID = -7753657129034505794L;

    private String applyType;

    private String msg;

    /**
     * A Boolean wrapper, so it has three states: TRUE, FALSE and null. Unboxing it, as in if
     * (info.getCanRetry()), throws NullPointerException when it is null. equals treats null as
     * equal only to null, so a null canRetry and a FALSE canRetry make two objects unequal.
     */
    private Boolean canRetry;

    private String invoiceOrg;

    /**
     * The single orderId, the text field orderIds and the ArrayList orderIdList are three separate
     * fields, and none is set from another. Setting one leaves the other two as they were, and
     * equals checks all three on their own.
     */
    private String orderId;

    /**
     * Typed as a String despite its name. The class never splits or parses it, and equals compares
     * the whole text, so "a,b" and "b,a" make two objects unequal even if they list the same
     * items.
     */
    private String productIdList;
    private String approveRole;
    /**
     * Held as a Long, so it can be null. The code here does no date arithmetic or formatting on
     * it, and equals compares the exact number: 1000L and 1001L differ.
     */
    private Long lastUpdateDate;
    /**
     * Another list-named field stored as plain text. Like productIdList and invoiceProductIdList,
     * it is compared and hashed as one string, with no parsing in this class.
     */
    private String invoiceProductInfoList;
    private String onlineStatus;
    /**
     * The amount is text, not a number, so equals compares characters: "100" and "100.00" are
     * unequal here, and no sum or rounding is done on it.
     */
    private String invoiceAmount;
    private String invoiceProductIdList;
    private String invoiceType;
    /**
     * id gets no special weight: it is one of the 70 fields equals checks. Two objects with the
     * same id but a different status or msg are therefore not equal and usually hash differently.
     */
    private String id;
    private String orderIds;
    /**
     * invoiceNo and invoiceNum are distinct fields. Neither setter touches the other, so a caller
     * that fills only one leaves the other null, and equals compares them separately.
     */
    private String invoiceNo;
    private String taxpayerId;
    private String logisticsNumber;
    private String lastUpdateOprId;
    private String createOprId;
    private String orgName;
    private String fullInvoiceFlag;
    private String mailAddress;
    /**
     * Named like a flag but typed as String, so equals uses String.equals, which is exact and
     * case-sensitive. isOnlinePayment, isUpdateCrmName and fullInvoiceFlag follow the same rule.
     */
    private String isSyncCrm;
    private String descr;

    private String phone;
    private String submitUser;
    /**
     * Boolean wrapper, null by default like the other Boolean fields here. It is separate from
     * createUser and createOprId, and setting one does not change the others.
     */
    private Boolean creater;
    private String isOnlinePayment;
    private String isUpdateCrmName;

    private String recycleMark;

    private String fileId;

    private String status;

    /**
     * Three-state Boolean: a null invoiceHq is not treated as FALSE by equals or hashCode.
     * hashCode adds 43 for null, while Boolean.hashCode gives 1231 for TRUE and 1237 for FALSE.
     */
    private Boolean invoiceHq;

    private String defaultQuerySearch;

    /**
     * pending and financeUser are Boolean wrappers and follow the same null handling as canRetry:
     * unboxing a null value throws NullPointerException.
     */
    private Boolean pending;
    private Boolean financeUser;


    private String bankName;

    private String receiptPhone;
    private String orgId;
    private String positionName;
    private String receiptName;

    private String accntId;

    private String originalAppleId;
    private String enterpriseAddress;
    private String enterpriseName;
    private String email;
    /**
     * createDate and applyDate are Long values, but invoiceDate is a String. Nothing here converts
     * between the two forms, so comparing or sorting across them is left to callers.
     */
    private Long createDate;
    private String bankAccntNum;
    /**
     * owner is a nullable Boolean, so callers that test it in a condition must guard against null
     * before unboxing.
     */
    private Boolean owner;
    private String comments;
    private String summaryType;
    private String ticketType;
    /**
     * Stored as text, so equals compares the exact characters and two spellings of the same day
     * count as different values.
     */
    private String invoiceDate;
    private String invoiceNum;
    private String salesUser;
    private String accntNum;
    private String salesUserName;
    private String enterprisePhone;
    private String positionId;
    private String accntName;
    /**
     * Stored as one string despite the name. It is compared and hashed as a single text value,
     * never as parsed entries.
     */
    private String orderInvoiceRelationsList;
    private Boolean createUser;
    private String enterpriseId;
    private Long applyDate;
    private String invoiceStatus;
    private String originalAppleNo;
    private String inconsistencyReason;
    /**
     * The only field whose elements are other beans. ArrayList.equals compares size and then each
     * pair of elements in order using CpqRecordInfo.equals, so the same records in a different
     * order make two invoices unequal. Two getters, getApproveRecordList and getProcessRecords,
     * expose this same list.
     */
    private ArrayList<CpqRecordInfo> approveRecordList;
    /**
     * A real list, unlike the text field orderIds. Its equality depends on order and duplicates:
     * ["A","B"] differs from ["B","A"] and from ["A","B","B"]. An empty list and null are also
     * unequal.
     */
    private ArrayList<String> orderIdList;

    /**
     * equals calls this on the other object, so a subclass that overrides canEqual to accept only
     * its own type is never equal to a plain CpqInvoiceInfo in either direction, which keeps
     * a.equals(b) and b.equals(a) in step.
     */
    protected boolean canEqual(final Object other) {return other instanceof CpqInvoiceInfo;}

    /**
     * Two instances are equal only when all 70 instance fields match, each compared with a null
     * check and then the field's own equals. It reads fields through getters, so a subclass that
     * overrides a getter changes what is compared. The Boolean and Long fields are checked before
     * the strings and lists, and the first mismatch returns false.
     */
    @Override
    public boolean equals(final Object o) {
        // Shortcut for the same reference, which also makes x.equals(x) true even when fields hold
        // lists whose equals would be slower.
        if (o == this)
            return true;
        // A null argument fails this test, because null instanceof anything is false, so
        // equals(null) returns false without a NullPointerException.
        if (!(o instanceof CpqInvoiceInfo))
            return false;
        CpqInvoiceInfo other = (CpqInvoiceInfo) o;
        // Asks the other object whether it accepts this one. For two plain instances it is always
        // true, and it only changes the result when a subclass overrides canEqual.
        if (!other.canEqual(this))
            return false;
        Object this$canRetry = getCanRetry();
        Object other$canRetry = other.getCanRetry();
        // Each field uses the same test: null matches only null, and a non-null value defers to
        // its equals. For example, canRetry null against null continues, null against FALSE
        // returns false, and TRUE against TRUE continues.
        if (this$canRetry == null ? other$canRetry != null : !this$canRetry.equals(other$canRetry))
            return false;
        Object this$lastUpdateDate = getLastUpdateDate();
        Object other$lastUpdateDate = other.getLastUpdateDate();
        // Long.equals compares values, not references, so two separately boxed Long objects
        // holding the same number count as equal here even though == could be false.
        if (this$lastUpdateDate == null ? other$lastUpdateDate != null
                : !this$lastUpdateDate.equals(other$lastUpdateDate))
            return false;
        Object this$creater = getCreater();
        Object other$creater = other.getCreater();
        if (this$creater == null ? other$creater != null : !this$creater.equals(other$creater))
            return false;
        Object this$invoiceHq = getInvoiceHq();
        Object other$invoiceHq = other.getInvoiceHq();
        if (this$invoiceHq == null ? other$invoiceHq != null : !this$invoiceHq.equals(other$invoiceHq))
            return false;
        Object this$pending = getPending();
        Object other$pending = other.getPending();
        if (this$pending == null ? other$pending != null : !this$pending.equals(other$pending))
            return false;
        Object this$financeUser = getFinanceUser();
        Object other$financeUser = other.getFinanceUser();
        if (this$financeUser == null ? other$financeUser != null : !this$financeUser.equals(other$financeUser))
            return false;
        Object this$createDate = getCreateDate();
        Object other$createDate = other.getCreateDate();
        if (this$createDate == null ? other$createDate != null : !this$createDate.equals(other$createDate))
            return false;
        Object this$owner = getOwner();
        Object other$owner = other.getOwner();
        if (this$owner == null ? other$owner != null : !this$owner.equals(other$owner))
            return false;
        Object this$createUser = getCreateUser();
        Object other$createUser = other.getCreateUser();
        if (this$createUser == null ? other$createUser != null : !this$createUser.equals(other$createUser))
            return false;
        Object this$applyDate = getApplyDate();
        Object other$applyDate = other.getApplyDate();
        if (this$applyDate == null ? other$applyDate != null : !this$applyDate.equals(other$applyDate))
            return false;
        // From here the string fields are compared with String.equals: exact text, case-sensitive,
        // and an empty string never equals null. For example, applyType "" on one side and null on
        // the other returns false.
        Object this$applyType = getApplyType();
        Object other$applyType = other.getApplyType();
        if (this$applyType == null ? other$applyType != null : !this$applyType.equals(other$applyType))
            return false;
        Object this$msg = getMsg();
        Object other$msg = other.getMsg();
        if (this$msg == null ? other$msg != null : !this$msg.equals(other$msg))
            return false;
        Object this$invoiceOrg = getInvoiceOrg();
        Object other$invoiceOrg = other.getInvoiceOrg();
        if (this$invoiceOrg == null ? other$invoiceOrg != null : !this$invoiceOrg.equals(other$invoiceOrg))
            return false;
        Object this$orderId = getOrderId();
        Object other$orderId = other.getOrderId();
        if (this$orderId == null ? other$orderId != null : !this$orderId.equals(other$orderId))
            return false;
        Object this$productIdList = getProductIdList();
        Object other$productIdList = other.getProductIdList();
        if (this$productIdList == null ? other$productIdList != null : !this$productIdList.equals(other$productIdList))
            return false;
        Object this$approveRole = getApproveRole();
        Object other$approveRole = other.getApproveRole();
        if (this$approveRole == null ? other$approveRole != null : !this$approveRole.equals(other$approveRole))
            return false;
        Object this$invoiceProductInfoList = getInvoiceProductInfoList();
        Object other$invoiceProductInfoList = other.getInvoiceProductInfoList();
        if (this$invoiceProductInfoList == null ? other$invoiceProductInfoList != null
                : !this$invoiceProductInfoList.equals(other$invoiceProductInfoList))
            return false;
        Object this$onlineStatus = getOnlineStatus();
        Object other$onlineStatus = other.getOnlineStatus();
        if (this$onlineStatus == null ? other$onlineStatus != null : !this$onlineStatus.equals(other$onlineStatus))
            return false;
        Object this$invoiceAmount = getInvoiceAmount();
        Object other$invoiceAmount = other.getInvoiceAmount();
        // Text comparison, so "100" and "100.0" fail here. Callers that need numeric equality must
        // parse invoiceAmount themselves.
        if (this$invoiceAmount == null ? other$invoiceAmount != null : !this$invoiceAmount.equals(other$invoiceAmount))
            return false;
        Object this$invoiceProductIdList = getInvoiceProductIdList();
        Object other$invoiceProductIdList = other.getInvoiceProductIdList();
        if (this$invoiceProductIdList == null ? other$invoiceProductIdList != null
                : !this$invoiceProductIdList.equals(other$invoiceProductIdList))
            return false;
        Object this$invoiceType = getInvoiceType();
        Object other$invoiceType = other.getInvoiceType();
        if (this$invoiceType == null ? other$invoiceType != null : !this$invoiceType.equals(other$invoiceType))
            return false;
        Object this$id = getId();
        Object other$id = other.getId();
        // id takes no precedence. Matching ids do not short-circuit to true; the remaining fields
        // are still checked.
        if (this$id == null ? other$id != null : !this$id.equals(other$id))
            return false;
        Object this$orderIds = getOrderIds();
        Object other$orderIds = other.getOrderIds();
        if (this$orderIds == null ? other$orderIds != null : !this$orderIds.equals(other$orderIds))
            return false;
        Object this$invoiceNo = getInvoiceNo();
        Object other$invoiceNo = other.getInvoiceNo();
        if (this$invoiceNo == null ? other$invoiceNo != null : !this$invoiceNo.equals(other$invoiceNo))
            return false;
        Object this$taxpayerId = getTaxpayerId();
        Object other$taxpayerId = other.getTaxpayerId();
        if (this$taxpayerId == null ? other$taxpayerId != null : !this$taxpayerId.equals(other$taxpayerId))
            return false;
        Object this$logisticsNumber = getLogisticsNumber();
        Object other$logisticsNumber = other.getLogisticsNumber();
        if (this$logisticsNumber == null ? other$logisticsNumber != null : !this$logisticsNumber.equals(other$logisticsNumber))
            return false;
        Object this$lastUpdateOprId = getLastUpdateOprId();
        Object other$lastUpdateOprId = other.getLastUpdateOprId();
        if (this$lastUpdateOprId == null ? other$lastUpdateOprId != null : !this$lastUpdateOprId.equals(other$lastUpdateOprId))
            return false;
        Object this$createOprId = getCreateOprId();
        Object other$createOprId = other.getCreateOprId();
        if (this$createOprId == null ? other$createOprId != null : !this$createOprId.equals(other$createOprId))
            return false;
        Object this$orgName = getOrgName();
        Object other$orgName = other.getOrgName();
        if (this$orgName == null ? other$orgName != null : !this$orgName.equals(other$orgName))
            return false;
        Object this$fullInvoiceFlag = getFullInvoiceFlag();
        Object other$fullInvoiceFlag = other.getFullInvoiceFlag();
        if (this$fullInvoiceFlag == null ? other$fullInvoiceFlag != null : !this$fullInvoiceFlag.equals(other$fullInvoiceFlag))
            return false;
        Object this$mailAddress = getMailAddress();
        Object other$mailAddress = other.getMailAddress();
        if (this$mailAddress == null ? other$mailAddress != null : !this$mailAddress.equals(other$mailAddress))
            return false;
        Object this$isSyncCrm = getIsSyncCrm();
        Object other$isSyncCrm = other.getIsSyncCrm();
        if (this$isSyncCrm == null ? other$isSyncCrm != null : !this$isSyncCrm.equals(other$isSyncCrm))
            return false;
        Object this$descr = getDescr();
        Object other$descr = other.getDescr();
        if (this$descr == null ? other$descr != null : !this$descr.equals(other$descr))
            return false;
        Object this$phone = getPhone();
        Object other$phone = other.getPhone();
        if (this$phone == null ? other$phone != null : !this$phone.equals(other$phone))
            return false;
        Object this$submitUser = getSubmitUser();
        Object other$submitUser = other.getSubmitUser();
        if (this$submitUser == null ? other$submitUser != null : !this$submitUser.equals(other$submitUser))
            return false;
        Object this$isOnlinePayment = getIsOnlinePayment();
        Object other$isOnlinePayment = other.getIsOnlinePayment();
        if (this$isOnlinePayment == null ? other$isOnlinePayment != null : !this$isOnlinePayment.equals(other$isOnlinePayment))
            return false;
        Object this$isUpdateCrmName = getIsUpdateCrmName();
        Object other$isUpdateCrmName = other.getIsUpdateCrmName();
        if (this$isUpdateCrmName == null ? other$isUpdateCrmName != null : !this$isUpdateCrmName.equals(other$isUpdateCrmName))
            return false;
        Object this$recycleMark = getRecycleMark();
        Object other$recycleMark = other.getRecycleMark();
        if (this$recycleMark == null ? other$recycleMark != null : !this$recycleMark.equals(other$recycleMark))
            return false;
        Object this$fileId = getFileId();
        Object other$fileId = other.getFileId();
        if (this$fileId == null ? other$fileId != null : !this$fileId.equals(other$fileId))
            return false;
        Object this$status = getStatus();
        Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status))
            return false;
        Object this$defaultQuerySearch = getDefaultQuerySearch();
        Object other$defaultQuerySearch = other.getDefaultQuerySearch();
        if (this$defaultQuerySearch == null ? other$defaultQuerySearch != null : !this$defaultQuerySearch.equals(other$defaultQuerySearch))
            return false;
        Object this$bankName = getBankName();
        Object other$bankName = other.getBankName();
        if (this$bankName == null ? other$bankName != null : !this$bankName.equals(other$bankName))
            return false;
        Object this$receiptPhone = getReceiptPhone();
        Object other$receiptPhone = other.getReceiptPhone();
        if (this$receiptPhone == null ? other$receiptPhone != null : !this$receiptPhone.equals(other$receiptPhone))
            return false;
        Object this$orgId = getOrgId();
        Object other$orgId = other.getOrgId();
        if (this$orgId == null ? other$orgId != null : !this$orgId.equals(other$orgId))
            return false;
        Object this$positionName = getPositionName();
        Object other$positionName = other.getPositionName();
        if (this$positionName == null ? other$positionName != null : !this$positionName.equals(other$positionName))
            return false;
        Object this$receiptName = getReceiptName();
        Object other$receiptName = other.getReceiptName();
        if (this$receiptName == null ? other$receiptName != null : !this$receiptName.equals(other$receiptName))
            return false;
        Object this$accntId = getAccntId();
        Object other$accntId = other.getAccntId();
        if (this$accntId == null ? other$accntId != null : !this$accntId.equals(other$accntId))
            return false;
        Object this$originalAppleId = getOriginalAppleId();
        Object other$originalAppleId = other.getOriginalAppleId();
        if (this$originalAppleId == null ? other$originalAppleId != null : !this$originalAppleId.equals(other$originalAppleId))
            return false;
        Object this$enterpriseAddress = getEnterpriseAddress();
        Object other$enterpriseAddress = other.getEnterpriseAddress();
        if (this$enterpriseAddress == null ? other$enterpriseAddress != null
                : !this$enterpriseAddress.equals(other$enterpriseAddress))
            return false;
        Object this$enterpriseName = getEnterpriseName();
        Object other$enterpriseName = other.getEnterpriseName();
        if (this$enterpriseName == null ? other$enterpriseName != null : !this$enterpriseName.equals(other$enterpriseName))
            return false;
        Object this$email = getEmail();
        Object other$email = other.getEmail();
        if (this$email == null ? other$email != null : !this$email.equals(other$email))
            return false;
        Object this$bankAccntNum = getBankAccntNum();
        Object other$bankAccntNum = other.getBankAccntNum();
        if (this$bankAccntNum == null ? other$bankAccntNum != null : !this$bankAccntNum.equals(other$bankAccntNum))
            return false;
        Object this$comments = getComments();
        Object other$comments = other.getComments();
        if (this$comments == null ? other$comments != null : !this$comments.equals(other$comments))
            return false;
        Object this$summaryType = getSummaryType();
        Object other$summaryType = other.getSummaryType();
        if (this$summaryType == null ? other$summaryType != null : !this$summaryType.equals(other$summaryType))
            return false;
        Object this$ticketType = getTicketType();
        Object other$ticketType = other.getTicketType();
        if (this$ticketType == null ? other$ticketType != null : !this$ticketType.equals(other$ticketType))
            return false;
        Object this$invoiceDate = getInvoiceDate();
        Object other$invoiceDate = other.getInvoiceDate();
        if (this$invoiceDate == null ? other$invoiceDate != null : !this$invoiceDate.equals(other$invoiceDate))
            return false;
        Object this$invoiceNum = getInvoiceNum();
        Object other$invoiceNum = other.getInvoiceNum();
        if (this$invoiceNum == null ? other$invoiceNum != null : !this$invoiceNum.equals(other$invoiceNum))
            return false;
        Object this$salesUser = getSalesUser();
        Object other$salesUser = other.getSalesUser();
        if (this$salesUser == null ? other$salesUser != null : !this$salesUser.equals(other$salesUser))
            return false;
        Object this$accntNum = getAccntNum();
        Object other$accntNum = other.getAccntNum();
        if (this$accntNum == null ? other$accntNum != null : !this$accntNum.equals(other$accntNum))
            return false;
        Object this$salesUserName = getSalesUserName();
        Object other$salesUserName = other.getSalesUserName();
        if (this$salesUserName == null ? other$salesUserName != null : !this$salesUserName.equals(other$salesUserName))
            return false;
        Object this$enterprisePhone = getEnterprisePhone();
        Object other$enterprisePhone = other.getEnterprisePhone();
        if (this$enterprisePhone == null ? other$enterprisePhone != null
                : !this$enterprisePhone.equals(other$enterprisePhone))
            return false;
        Object this$positionId = getPositionId();
        Object other$positionId = other.getPositionId();
        if (this$positionId == null ? other$positionId != null : !this$positionId.equals(other$positionId))
            return false;
        Object this$accntName = getAccntName();
        Object other$accntName = other.getAccntName();
        if (this$accntName == null ? other$accntName != null : !this$accntName.equals(other$accntName))
            return false;
        Object this$orderInvoiceRelationsList = getOrderInvoiceRelationsList();
        Object other$orderInvoiceRelationsList = other.getOrderInvoiceRelationsList();
        if (this$orderInvoiceRelationsList == null ? other$orderInvoiceRelationsList != null
                : !this$orderInvoiceRelationsList.equals(other$orderInvoiceRelationsList))
            return false;
        Object this$enterpriseId = getEnterpriseId();
        Object other$enterpriseId = other.getEnterpriseId();
        if (this$enterpriseId == null ? other$enterpriseId != null : !this$enterpriseId.equals(other$enterpriseId))
            return false;
        Object this$invoiceStatus = getInvoiceStatus();
        Object other$invoiceStatus = other.getInvoiceStatus();
        if (this$invoiceStatus == null ? other$invoiceStatus != null : !this$invoiceStatus.equals(other$invoiceStatus))
            return false;
        Object this$originalAppleNo = getOriginalAppleNo();
        Object other$originalAppleNo = other.getOriginalAppleNo();
        if (this$originalAppleNo == null ? other$originalAppleNo != null : !this$originalAppleNo.equals(other$originalAppleNo))
            return false;
        Object this$inconsistencyReason = getInconsistencyReason();
        Object other$inconsistencyReason = other.getInconsistencyReason();
        if (this$inconsistencyReason == null ? other$inconsistencyReason != null : !this$inconsistencyReason.equals(other$inconsistencyReason))
            return false;
        Object this$approveRecordList = getApproveRecordList();
        Object other$approveRecordList = other.getApproveRecordList();
        // Delegates to ArrayList.equals, which needs equal size and pairwise equal elements in
        // order. The result therefore depends on CpqRecordInfo.equals; if that type keeps identity
        // equality, two lists holding separately built but identical records compare unequal.
        if (this$approveRecordList == null ? other$approveRecordList != null : !this$approveRecordList.equals(other$approveRecordList))
            return false;
        Object this$orderIdList = getOrderIdList();
        Object other$orderIdList = other.getOrderIdList();
        // The last field decides the result directly, using the same null rule as the checks
        // above.
        return this$orderIdList == null ? other$orderIdList == null : this$orderIdList.equals(other$orderIdList);
    }

    /**
     * Combines the same 70 fields equals uses, so two equal objects always produce the same hash.
     * Each step multiplies the running total by 59 and adds the field's hash, or 43 for null. The
     * int arithmetic overflows and wraps silently, which is harmless because only consistency with
     * equals matters.
     */
    @Override
    public int hashCode() {
        // Starting at 1 instead of 0 keeps leading null fields from collapsing to the same total
        // as having no fields.
        int result = 1;
        Object $canRetry = getCanRetry();
        // Worked example: with canRetry TRUE, result = 1 * 59 + 1231 = 1290. If canRetry is null
        // instead, result = 1 * 59 + 43 = 102.
        result = result * 59 + ($canRetry == null ? 43 : $canRetry.hashCode());
        Object $lastUpdateDate = getLastUpdateDate();
        // Long.hashCode XORs the high and low 32 bits. For lastUpdateDate 5L it is 5, so after
        // canRetry TRUE the total becomes 1290 * 59 + 5 = 76115.
        result = result * 59 + ($lastUpdateDate == null ? 43 : $lastUpdateDate.hashCode());
        Object $creater = getCreater();
        result = result * 59 + ($creater == null ? 43 : $creater.hashCode());
        Object $invoiceHq = getInvoiceHq();
        result = result * 59 + ($invoiceHq == null ? 43 : $invoiceHq.hashCode());
        Object $pending = getPending();
        result = result * 59 + ($pending == null ? 43 : $pending.hashCode());
        Object $financeUser = getFinanceUser();
        result = result * 59 + ($financeUser == null ? 43 : $financeUser.hashCode());
        Object $createDate = getCreateDate();
        result = result * 59 + ($createDate == null ? 43 : $createDate.hashCode());
        Object $owner = getOwner();
        result = result * 59 + ($owner == null ? 43 : $owner.hashCode());
        Object $createUser = getCreateUser();
        result = result * 59 + ($createUser == null ? 43 : $createUser.hashCode());
        Object $applyDate = getApplyDate();
        result = result * 59 + ($applyDate == null ? 43 : $applyDate.hashCode());
        Object $applyType = getApplyType();
        // String.hashCode depends only on the characters, so equal strings in two objects add the
        // same amount, as equals requires.
        result = result * 59 + ($applyType == null ? 43 : $applyType.hashCode());
        Object $msg = getMsg();
        result = result * 59 + ($msg == null ? 43 : $msg.hashCode());
        Object $invoiceOrg = getInvoiceOrg();
        result = result * 59 + ($invoiceOrg == null ? 43 : $invoiceOrg.hashCode());
        Object $orderId = getOrderId();
        result = result * 59 + ($orderId == null ? 43 : $orderId.hashCode());
        Object $productIdList = getProductIdList();
        result = result * 59 + ($productIdList == null ? 43 : $productIdList.hashCode());
        Object $approveRole = getApproveRole();
        result = result * 59 + ($approveRole == null ? 43 : $approveRole.hashCode());
        Object $invoiceProductInfoList = getInvoiceProductInfoList();
        result = result * 59 + ($invoiceProductInfoList == null ? 43 : $invoiceProductInfoList.hashCode());
        Object $onlineStatus = getOnlineStatus();
        result = result * 59 + ($onlineStatus == null ? 43 : $onlineStatus.hashCode());
        Object $invoiceAmount = getInvoiceAmount();
        result = result * 59 + ($invoiceAmount == null ? 43 : $invoiceAmount.hashCode());
        Object $invoiceProductIdList = getInvoiceProductIdList();
        result = result * 59 + ($invoiceProductIdList == null ? 43 : $invoiceProductIdList.hashCode());
        Object $invoiceType = getInvoiceType();
        result = result * 59 + ($invoiceType == null ? 43 : $invoiceType.hashCode());
        Object $id = getId();
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        Object $orderIds = getOrderIds();
        result = result * 59 + ($orderIds == null ? 43 : $orderIds.hashCode());
        Object $invoiceNo = getInvoiceNo();
        result = result * 59 + ($invoiceNo == null ? 43 : $invoiceNo.hashCode());
        Object $taxpayerId = getTaxpayerId();
        result = result * 59 + ($taxpayerId == null ? 43 : $taxpayerId.hashCode());
        Object $logisticsNumber = getLogisticsNumber();
        result = result * 59 + ($logisticsNumber == null ? 43 : $logisticsNumber.hashCode());
        Object $lastUpdateOprId = getLastUpdateOprId();
        result = result * 59 + ($lastUpdateOprId == null ? 43 : $lastUpdateOprId.hashCode());
        Object $createOprId = getCreateOprId();
        result = result * 59 + ($createOprId == null ? 43 : $createOprId.hashCode());
        Object $orgName = getOrgName();
        result = result * 59 + ($orgName == null ? 43 : $orgName.hashCode());
        Object $fullInvoiceFlag = getFullInvoiceFlag();
        result = result * 59 + ($fullInvoiceFlag == null ? 43 : $fullInvoiceFlag.hashCode());
        Object $mailAddress = getMailAddress();
        result = result * 59 + ($mailAddress == null ? 43 : $mailAddress.hashCode());
        Object $isSyncCrm = getIsSyncCrm();
        result = result * 59 + ($isSyncCrm == null ? 43 : $isSyncCrm.hashCode());
        Object $descr = getDescr();
        result = result * 59 + ($descr == null ? 43 : $descr.hashCode());
        Object $phone = getPhone();
        result = result * 59 + ($phone == null ? 43 : $phone.hashCode());
        Object $submitUser = getSubmitUser();
        result = result * 59 + ($submitUser == null ? 43 : $submitUser.hashCode());
        Object $isOnlinePayment = getIsOnlinePayment();
        result = result * 59 + ($isOnlinePayment == null ? 43 : $isOnlinePayment.hashCode());
        Object $isUpdateCrmName = getIsUpdateCrmName();
        result = result * 59 + ($isUpdateCrmName == null ? 43 : $isUpdateCrmName.hashCode());
        Object $recycleMark = getRecycleMark();
        result = result * 59 + ($recycleMark == null ? 43 : $recycleMark.hashCode());
        Object $fileId = getFileId();
        result = result * 59 + ($fileId == null ? 43 : $fileId.hashCode());
        Object $status = getStatus();
        result = result * 59 + ($status == null ? 43 : $status.hashCode());
        Object $defaultQuerySearch = getDefaultQuerySearch();
        result = result * 59 + ($defaultQuerySearch == null ? 43 : $defaultQuerySearch.hashCode());
        Object $bankName = getBankName();
        result = result * 59 + ($bankName == null ? 43 : $bankName.hashCode());
        Object $receiptPhone = getReceiptPhone();
        result = result * 59 + ($receiptPhone == null ? 43 : $receiptPhone.hashCode());
        Object $orgId = getOrgId();
        result = result * 59 + ($orgId == null ? 43 : $orgId.hashCode());
        Object $positionName = getPositionName();
        result = result * 59 + ($positionName == null ? 43 : $positionName.hashCode());
        Object $receiptName = getReceiptName();
        result = result * 59 + ($receiptName == null ? 43 : $receiptName.hashCode());
        Object $accntId = getAccntId();
        result = result * 59 + ($accntId == null ? 43 : $accntId.hashCode());
        Object $originalAppleId = getOriginalAppleId();
        result = result * 59 + ($originalAppleId == null ? 43 : $originalAppleId.hashCode());
        Object $enterpriseAddress = getEnterpriseAddress();
        result = result * 59 + ($enterpriseAddress == null ? 43 : $enterpriseAddress.hashCode());
        Object $enterpriseName = getEnterpriseName();
        result = result * 59 + ($enterpriseName == null ? 43 : $enterpriseName.hashCode());
        Object $email = getEmail();
        result = result * 59 + ($email == null ? 43 : $email.hashCode());
        Object $bankAccntNum = getBankAccntNum();
        result = result * 59 + ($bankAccntNum == null ? 43 : $bankAccntNum.hashCode());
        Object $comments = getComments();
        result = result * 59 + ($comments == null ? 43 : $comments.hashCode());
        Object $summaryType = getSummaryType();
        result = result * 59 + ($summaryType == null ? 43 : $summaryType.hashCode());
        Object $ticketType = getTicketType();
        result = result * 59 + ($ticketType == null ? 43 : $ticketType.hashCode());
        Object $invoiceDate = getInvoiceDate();
        result = result * 59 + ($invoiceDate == null ? 43 : $invoiceDate.hashCode());
        Object $invoiceNum = getInvoiceNum();
        result = result * 59 + ($invoiceNum == null ? 43 : $invoiceNum.hashCode());
        Object $salesUser = getSalesUser();
        result = result * 59 + ($salesUser == null ? 43 : $salesUser.hashCode());
        Object $accntNum = getAccntNum();
        result = result * 59 + ($accntNum == null ? 43 : $accntNum.hashCode());
        Object $salesUserName = getSalesUserName();
        result = result * 59 + ($salesUserName == null ? 43 : $salesUserName.hashCode());
        Object $enterprisePhone = getEnterprisePhone();
        result = result * 59 + ($enterprisePhone == null ? 43 : $enterprisePhone.hashCode());
        Object $positionId = getPositionId();
        result = result * 59 + ($positionId == null ? 43 : $positionId.hashCode());
        Object $accntName = getAccntName();
        result = result * 59 + ($accntName == null ? 43 : $accntName.hashCode());
        Object $orderInvoiceRelationsList = getOrderInvoiceRelationsList();
        result = result * 59 + ($orderInvoiceRelationsList == null ? 43 : $orderInvoiceRelationsList.hashCode());
        Object $enterpriseId = getEnterpriseId();
        result = result * 59 + ($enterpriseId == null ? 43 : $enterpriseId.hashCode());
        Object $invoiceStatus = getInvoiceStatus();
        result = result * 59 + ($invoiceStatus == null ? 43 : $invoiceStatus.hashCode());
        Object $originalAppleNo = getOriginalAppleNo();
        result = result * 59 + ($originalAppleNo == null ? 43 : $originalAppleNo.hashCode());
        Object $inconsistencyReason = getInconsistencyReason();
        result = result * 59 + ($inconsistencyReason == null ? 43 : $inconsistencyReason.hashCode());
        Object $approveRecordList = getApproveRecordList();
        // ArrayList.hashCode folds each element's hash in order (31 * h + element hash, with 0 for
        // a null element), so it changes when records are added, removed or reordered, and it
        // relies on CpqRecordInfo.hashCode matching CpqRecordInfo.equals.
        result = result * 59 + ($approveRecordList == null ? 43 : $approveRecordList.hashCode());
        Object $orderIdList = getOrderIdList();
        // The last field is folded in and returned in one step. Adding a field to equals without
        // adding it here, or the reverse, would break the rule that equal objects hash alike.
        return result * 59 + ($orderIdList == null ? 43 : $orderIdList.hashCode());
    }

    /**
     * Returns the stored list itself, not a copy. Adding to or removing from the result changes
     * this object's state, its equality and its hash.
     */
    public ArrayList<CpqRecordInfo> getApproveRecordList() {
        return this.approveRecordList;
    }

    public String getApplyType() {
        return this.applyType;
    }

    /**
     * Like the other setters here, it assigns the argument as given: null, empty and blank values
     * are all accepted without checks.
     */
    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the wrapper as stored, so the result may be null. Test it with
     * Boolean.TRUE.equals(...) rather than unboxing it.
     */
    public Boolean getCanRetry() {
        return this.canRetry;
    }

    public void setCanRetry(Boolean canRetry) {
        this.canRetry = canRetry;
    }

    public String getInvoiceOrg() {
        return this.invoiceOrg;
    }

    public void setInvoiceOrg(String invoiceOrg) {
        this.invoiceOrg = invoiceOrg;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductIdList() {
        return this.productIdList;
    }

    public void setProductIdList(String productIdList) {
        this.productIdList = productIdList;
    }

    public String getApproveRole() {
        return this.approveRole;
    }

    public void setApproveRole(String approveRole) {
        this.approveRole = approveRole;
    }

    /**
     * May return null when no value was set, so callers doing arithmetic must guard before
     * unboxing to long.
     */
    public Long getLastUpdateDate() {
        return this.lastUpdateDate;
    }

    public void setLastUpdateDate(Long lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getInvoiceProductInfoList() {
        return this.invoiceProductInfoList;
    }

    public void setInvoiceProductInfoList(String invoiceProductInfoList) {
        this.invoiceProductInfoList = invoiceProductInfoList;
    }

    public String getOnlineStatus() {
        return this.onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getInvoiceAmount() {
        return this.invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getInvoiceProductIdList() {
        return this.invoiceProductIdList;
    }

    public void setInvoiceProductIdList(String invoiceProductIdList) {
        this.invoiceProductIdList = invoiceProductIdList;
    }

    public String getInvoiceType() {
        return this.invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Changing id on an object that is already a key in a HashMap or an element of a HashSet
     * changes its hash, and later lookups will likely miss it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getOrderIds() {
        return this.orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public String getInvoiceNo() {
        return this.invoiceNo;
    }

    /**
     * Sets only invoiceNo. invoiceNum keeps its own value and must be set through setInvoiceNum if
     * both are expected.
     */
    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getTaxpayerId() {
        return this.taxpayerId;
    }

    public void setTaxpayerId(String taxpayerId) {
        this.taxpayerId = taxpayerId;
    }

    public String getLogisticsNumber() {
        return this.logisticsNumber;
    }

    public void setLogisticsNumber(String logisticsNumber) {
        this.logisticsNumber = logisticsNumber;
    }

    public String getLastUpdateOprId() {
        return this.lastUpdateOprId;
    }

    public void setLastUpdateOprId(String lastUpdateOprId) {
        this.lastUpdateOprId = lastUpdateOprId;
    }

    public String getCreateOprId() {
        return this.createOprId;
    }

    public void setCreateOprId(String createOprId) {
        this.createOprId = createOprId;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getFullInvoiceFlag() {
        return this.fullInvoiceFlag;
    }

    public void setFullInvoiceFlag(String fullInvoiceFlag) {
        this.fullInvoiceFlag = fullInvoiceFlag;
    }

    public String getMailAddress() {
        return this.mailAddress;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public String getIsSyncCrm() {
        return this.isSyncCrm;
    }

    public void setIsSyncCrm(String isSyncCrm) {
        this.isSyncCrm = isSyncCrm;
    }

    public String getDescr() {
        return this.descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSubmitUser() {
        return this.submitUser;
    }

    public void setSubmitUser(String submitUser) {
        this.submitUser = submitUser;
    }

    public Boolean getCreater() {
        return this.creater;
    }

    public void setCreater(Boolean creater) {
        this.creater = creater;
    }

    public String getIsOnlinePayment() {
        return this.isOnlinePayment;
    }

    public void setIsOnlinePayment(String isOnlinePayment) {
        this.isOnlinePayment = isOnlinePayment;
    }

    public String getIsUpdateCrmName() {
        return this.isUpdateCrmName;
    }

    public void setIsUpdateCrmName(String isUpdateCrmName) {
        this.isUpdateCrmName = isUpdateCrmName;
    }

    public String getRecycleMark() {
        return this.recycleMark;
    }

    public void setRecycleMark(String recycleMark) {
        this.recycleMark = recycleMark;
    }

    public String getFileId() {
        return this.fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * status and invoiceStatus are independent fields. Setting one does not update the other, and
     * equals requires both to match.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getInvoiceHq() {
        return this.invoiceHq;
    }

    public void setInvoiceHq(Boolean invoiceHq) {
        this.invoiceHq = invoiceHq;
    }

    public String getDefaultQuerySearch() {
        return this.defaultQuerySearch;
    }

    public void setDefaultQuerySearch(String defaultQuerySearch) {
        this.defaultQuerySearch = defaultQuerySearch;
    }

    public Boolean getPending() {
        return this.pending;
    }

    public void setPending(Boolean pending) {
        this.pending = pending;
    }

    public Boolean getFinanceUser() {
        return this.financeUser;
    }

    public void setFinanceUser(Boolean financeUser) {
        this.financeUser = financeUser;
    }

    public String getBankName() {
        return this.bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getReceiptPhone() {
        return this.receiptPhone;
    }

    public void setReceiptPhone(String receiptPhone) {
        this.receiptPhone = receiptPhone;
    }

    public String getOrgId() {
        return this.orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getPositionName() {
        return this.positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getReceiptName() {
        return this.receiptName;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public String getAccntId() {
        return this.accntId;
    }

    public void setAccntId(String accntId) {
        this.accntId = accntId;
    }

    public String getOriginalAppleId() {
        return this.originalAppleId;
    }

    public void setOriginalAppleId(String originalAppleId) {
        this.originalAppleId = originalAppleId;
    }

    public String getEnterpriseAddress() {
        return this.enterpriseAddress;
    }

    public void setEnterpriseAddress(String enterpriseAddress) {
        this.enterpriseAddress = enterpriseAddress;
    }

    public String getEnterpriseName() {
        return this.enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getCreateDate() {
        return this.createDate;
    }

    /**
     * Stores the Long as given, including null. No unit or range is enforced here.
     */
    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getBankAccntNum() {
        return this.bankAccntNum;
    }

    public void setBankAccntNum(String bankAccntNum) {
        this.bankAccntNum = bankAccntNum;
    }

    public Boolean getOwner() {
        return this.owner;
    }

    public void setOwner(Boolean owner) {
        this.owner = owner;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getSummaryType() {
        return this.summaryType;
    }

    public void setSummaryType(String summaryType) {
        this.summaryType = summaryType;
    }

    public String getTicketType() {
        return this.ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getInvoiceDate() {
        return this.invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getInvoiceNum() {
        return this.invoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public String getSalesUser() {
        return this.salesUser;
    }

    public void setSalesUser(String salesUser) {
        this.salesUser = salesUser;
    }

    public String getAccntNum() {
        return this.accntNum;
    }

    public void setAccntNum(String accntNum) {
        this.accntNum = accntNum;
    }

    public String getSalesUserName() {
        return this.salesUserName;
    }

    public void setSalesUserName(String salesUserName) {
        this.salesUserName = salesUserName;
    }

    public String getEnterprisePhone() {
        return this.enterprisePhone;
    }

    public void setEnterprisePhone(String enterprisePhone) {
        this.enterprisePhone = enterprisePhone;
    }

    public String getPositionId() {
        return this.positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getAccntName() {
        return this.accntName;
    }

    public void setAccntName(String accntName) {
        this.accntName = accntName;
    }

    public String getOrderInvoiceRelationsList() {
        return this.orderInvoiceRelationsList;
    }

    public void setOrderInvoiceRelationsList(String orderInvoiceRelationsList) {
        this.orderInvoiceRelationsList = orderInvoiceRelationsList;
    }

    /**
     * createUser is a nullable Boolean, distinct from the Boolean creater and the String
     * createOprId.
     */
    public Boolean getCreateUser() {
        return this.createUser;
    }

    public void setCreateUser(Boolean createUser) {
        this.createUser = createUser;
    }

    public String getEnterpriseId() {
        return this.enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Long getApplyDate() {
        return this.applyDate;
    }

    public void setApplyDate(Long applyDate) {
        this.applyDate = applyDate;
    }

    public String getInvoiceStatus() {
        return this.invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getOriginalAppleNo() {
        return this.originalAppleNo;
    }

    public void setOriginalAppleNo(String originalAppleNo) {
        this.originalAppleNo = originalAppleNo;
    }

    public String getInconsistencyReason() {
        return this.inconsistencyReason;
    }

    public void setInconsistencyReason(String inconsistencyReason) {
        this.inconsistencyReason = inconsistencyReason;
    }

    /**
     * Returns the same approveRecordList reference as getApproveRecordList, so a change made
     * through either getter shows through the other.
     */
    public ArrayList<CpqRecordInfo> getProcessRecords() {
        return this.approveRecordList;
    }

    /**
     * Keeps the caller's list reference, not a copy. Later changes the caller makes to that list
     * show up in this object and alter its hash.
     */
    public void setApproveRecordList(ArrayList<CpqRecordInfo> approveRecordList) {
        this.approveRecordList = approveRecordList;
    }

    public ArrayList<String> getOrderIdList() {
        return this.orderIdList;
    }

    /**
     * Stores the caller's list as is, so the caller and this object share it. Passing null leaves
     * orderIdList null, which equals treats as different from an empty list.
     */
    public void setOrderIdList(ArrayList<String> orderIdList) {
        this.orderIdList = orderIdList;
    }

    /**
     * Builds a one-line dump of the 70 instance fields in declaration order, reading the fields
     * directly instead of through the getters.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while Boolean, Long and list fields are not.
        // String concatenation turns null into the text null, so a null string prints as 'null'
        // and looks the same as the four-letter string "null". The lists print through
        // ArrayList.toString, which calls each element's toString.
        return "CpqInvoiceInfo{" +
                "applyType='" + this.applyType + '\'' +
                ", msg='" + this.msg + '\'' +
                ", canRetry=" + this.canRetry +
                ", invoiceOrg='" + this.invoiceOrg + '\'' +
                ", orderId='" + this.orderId + '\'' +
                ", productIdList='" + this.productIdList + '\'' +
                ", approveRole='" + this.approveRole + '\'' +
                ", lastUpdateDate=" + this.lastUpdateDate +
                ", invoiceProductInfoList='" + this.invoiceProductInfoList + '\'' +
                ", onlineStatus='" + this.onlineStatus + '\'' +
                ", invoiceAmount='" + this.invoiceAmount + '\'' +
                ", invoiceProductIdList='" + this.invoiceProductIdList + '\'' +
                ", invoiceType='" + this.invoiceType + '\'' +
                ", id='" + this.id + '\'' +
                ", orderIds='" + this.orderIds + '\'' +
                ", invoiceNo='" + this.invoiceNo + '\'' +
                ", taxpayerId='" + this.taxpayerId + '\'' +
                ", logisticsNumber='" + this.logisticsNumber + '\'' +
                ", lastUpdateOprId='" + this.lastUpdateOprId + '\'' +
                ", createOprId='" + this.createOprId + '\'' +
                ", orgName='" + this.orgName + '\'' +
                ", fullInvoiceFlag='" + this.fullInvoiceFlag + '\'' +
                ", mailAddress='" + this.mailAddress + '\'' +
                ", isSyncCrm='" + this.isSyncCrm + '\'' +
                ", descr='" + this.descr + '\'' +
                ", phone='" + this.phone + '\'' +
                ", submitUser='" + this.submitUser + '\'' +
                ", creater=" + this.creater +
                ", isOnlinePayment='" + this.isOnlinePayment + '\'' +
                ", isUpdateCrmName='" + this.isUpdateCrmName + '\'' +
                ", recycleMark='" + this.recycleMark + '\'' +
                ", fileId='" + this.fileId + '\'' +
                ", status='" + this.status + '\'' +
                ", invoiceHq=" + this.invoiceHq +
                ", defaultQuerySearch='" + this.defaultQuerySearch + '\'' +
                ", pending=" + this.pending +
                ", financeUser=" + this.financeUser +
                ", bankName='" + this.bankName + '\'' +
                ", receiptPhone='" + this.receiptPhone + '\'' +
                ", orgId='" + this.orgId + '\'' +
                ", positionName='" + this.positionName + '\'' +
                ", receiptName='" + this.receiptName + '\'' +
                ", accntId='" + this.accntId + '\'' +
                ", originalAppleId='" + this.originalAppleId + '\'' +
                ", enterpriseAddress='" + this.enterpriseAddress + '\'' +
                ", enterpriseName='" + this.enterpriseName + '\'' +
                ", email='" + this.email + '\'' +
                ", createDate=" + this.createDate +
                ", bankAccntNum='" + this.bankAccntNum + '\'' +
                ", owner=" + this.owner +
                ", comments='" + this.comments + '\'' +
                ", summaryType='" + this.summaryType + '\'' +
                ", ticketType='" + this.ticketType + '\'' +
                ", invoiceDate='" + this.invoiceDate + '\'' +
                ", invoiceNum='" + this.invoiceNum + '\'' +
                ", salesUser='" + this.salesUser + '\'' +
                ", accntNum='" + this.accntNum + '\'' +
                ", salesUserName='" + this.salesUserName + '\'' +
                ", enterprisePhone='" + this.enterprisePhone + '\'' +
                ", positionId='" + this.positionId + '\'' +
                ", accntName='" + this.accntName + '\'' +
                ", orderInvoiceRelationsList='" + this.orderInvoiceRelationsList + '\'' +
                ", createUser=" + this.createUser +
                ", enterpriseId='" + this.enterpriseId + '\'' +
                ", applyDate=" + this.applyDate +
                ", invoiceStatus='" + this.invoiceStatus + '\'' +
                ", originalAppleNo='" + this.originalAppleNo + '\'' +
                ", inconsistencyReason='" + this.inconsistencyReason + '\'' +
                ", approveRecordList=" + this.approveRecordList +
                ", orderIdList=" + this.orderIdList +
                '}';
    }
}
