/*
 * Holds one record of sales-approval data: account, quote, order, contract, invoice, workflow task
 * and lock-failure fields, all as strings except one int counter. Gson maps JSON keys onto the
 * fields, and many fields accept both a camelCase and a snake_case key on input. Callers fill the
 * object by deserialization or through the setters, then read it through the getters. equals,
 * hashCode and toString each walk every instance field through those getters, so the three methods
 * must change together whenever a field is added or removed.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Mutable value object with no declared constructor, so Java supplies the public no-arg
 * constructor that Gson or a caller uses before filling fields; nothing is validated, and every
 * reference field starts as null and the counter as 0.
 */
public class CpqInfo implements BaseInfo {
    /**
     * Java serialization reads this constant as the class's version stamp; changing it makes
     * streams written under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 7264795827833764011L;
    /**
     * value is the key Gson writes and reads, and alternate is an extra key it also reads, so both
     * {"accntName":"A"} and {"accnt_name":"A"} set this field to "A"; output always uses
     * "accntName".
     */
    @SerializedName(value = "accntName", alternate = "accnt_name")
    private String accntName;

    /**
     * Same two-key rule as accntName: input may use accntId or accnt_id, output writes accntId.
     */
    @SerializedName(value = "accntId", alternate = "accnt_id")
    private String accntId;

    /**
     * No annotation, so Gson derives the JSON key from the field name alone; an input key of
     * approve_date would not reach this field.
     */
    private String approveDate;

    private String approveStatusName;

    /**
     * Dates are kept as raw strings, so no format is checked here and any parsing or comparison by
     * time is left to the caller.
     */
    @SerializedName(value = "createDate", alternate = "create_date")
    private String createDate;

    /**
     * Plain key id with no alternate; equals treats it like every other field, so two records with
     * the same id but any other differing value are unequal.
     */
    private String id;

    /**
     * Input may say orderNum or order_num; if a JSON object carries both keys, Gson reads them in
     * order and the later one overwrites the earlier.
     */
    @SerializedName(value = "orderNum", alternate = "order_num")
    private String orderNum;

    private String processStatusName;

    @SerializedName(value = "salesUserName", alternate = "sales_user_name")
    private String salesUserName;

    /**
     * Read from processInstanceId or process_instance_id, written as processInstanceId.
     */
    @SerializedName(value = "processInstanceId", alternate = "process_instance_id")
    private String processInstanceId;

    private String approveStatus;

    @SerializedName(value = "processDefnKey", alternate = "process_defn_key")
    private String processDefnKey;

    @SerializedName(value = "taskId", alternate = "task_id")
    private String taskId;

    /**
     * Snake_case field name with no annotation, so the only key Gson maps here is approve_type,
     * and the bean getter and setter keep the underscore.
     */
    private String approve_type;

    /**
     * Only one name is given and no alternate, so Gson both reads and writes
     * app_lock_fail_message; unlike most neighbouring fields, a camelCase appLockFailMessage key
     * on input is not mapped here.
     */
    @SerializedName("app_lock_fail_message")
    private String appLockFailMessage;

    /**
     * Amounts are strings; Gson's string adapter also accepts a JSON number here and keeps its
     * literal text, so {"contract_amount": 1200.50} stores "1200.50" and any arithmetic is up to
     * the caller.
     */
    @SerializedName(value = "contractAmount", alternate = "contract_amount")
    private String contractAmount;

    @SerializedName(value = "contractId", alternate = "contract_id")
    private String contractId;

    @SerializedName(value = "contractNo", alternate = "contract_no")
    private String contractNo;

    /**
     * No annotation, so contractType and contractTypeName each map only from their exact field
     * names.
     */
    private String contractType;

    private String contractTypeName;

    private String documentType;

    private String orgName;

    @SerializedName(value = "orderAmount", alternate = "order_amount")
    private String orderAmount;

    private String orderId;

    private String orderStatus;

    private String optyName;

    private String quoteAmount;

    private String quoteId;

    private String quoteName;

    /**
     * Read from quoteNo or quote_no, written as quoteNo.
     */
    @SerializedName(value = "quoteNo", alternate = "quote_no")
    private String quoteNo;

    private String quoteType;

    private String quoteTypeName;

    @SerializedName(value = "taskKey", alternate = "task_key")
    private String taskKey;

    private String approvalTime;

    /**
     * Read from either spelling; the paired name field below follows the same rule and is stored
     * independently, so nothing here keeps the two in step.
     */
    @SerializedName(value = "appEffectiveQuoteStatus", alternate = "app_effective_quote_status")
    private String appEffectiveQuoteStatus;

    @SerializedName(value = "appEffectiveQuoteStatusName", alternate = "app_effective_quote_status_name")
    private String appEffectiveQuoteStatusName;

    /**
     * Primitive int, so it defaults to 0 when the key is missing, and a JSON null leaves it at 0
     * rather than failing; equals compares it with != and hashCode adds it directly.
     */
    @SerializedName(value = "appLockFailNumber", alternate = "app_lock_fail_number")
    private int appLockFailNumber;

    @SerializedName(value = "userName", alternate = "user_name")
    private String userName;

    @SerializedName(value = "invoiceNum", alternate = "invoice_num")
    private String invoiceNum;

    @SerializedName(value = "invoiceAmount", alternate = "invoice_amount")
    private String invoiceAmount;

    private String invoiceId;

    @SerializedName(value = "enterpriseName", alternate = "enterprise_name")
    private String enterpriseName;


    /**
     * The annotation names the same key as the field and lists no alternate, so it behaves like an
     * unannotated field: only division is mapped.
     */
    @SerializedName(value = "division")
    private String division;

    @SerializedName(value = "applyNo", alternate = "apply_no")
    private String applyNo;

    /**
     * Stored as one string, not a list; any splitting of multiple values is done outside this
     * class.
     */
    private String lock_nos;

    private String apply_id;

    /**
     * Snake_case field without annotation, so it maps only from process_records_create_date and is
     * printed and compared under that name.
     */
    private String process_records_create_date;


    /**
     * Each setter stores the argument as given, null included; nulls are legal because equals and
     * hashCode treat a null field as a distinct, comparable value.
     */
    public void setAccntId(final String accntId) {
        this.accntId = accntId;
    }

    public void setAccntName(final String accntName) {
        this.accntName = accntName;
    }

    public void setAppEffectiveQuoteStatus(final String appEffectiveQuoteStatus) {
        this.appEffectiveQuoteStatus = appEffectiveQuoteStatus;
    }

    public void setAppEffectiveQuoteStatusName(final String appEffectiveQuoteStatusName) {
        this.appEffectiveQuoteStatusName = appEffectiveQuoteStatusName;
    }

    public void setAppLockFailMessage(final String appLockFailMessage) {
        this.appLockFailMessage = appLockFailMessage;
    }

    /**
     * Takes a primitive, so callers cannot clear this field to null; resetting it means passing 0.
     */
    public void setAppLockFailNumber(final int appLockFailNumber) {
        this.appLockFailNumber = appLockFailNumber;
    }

    public void setApplyNo(final String applyNo) {
        this.applyNo = applyNo;
    }

    /**
     * The setter keeps the underscore so JavaBeans introspection sees a property named apply_id,
     * matching the field and its JSON key.
     */
    public void setApply_id(final String apply_id) {
        this.apply_id = apply_id;
    }

    public void setApprovalTime(final String approvalTime) {
        this.approvalTime = approvalTime;
    }

    public void setApproveDate(final String approveDate) {
        this.approveDate = approveDate;
    }

    public void setApproveStatus(final String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public void setApproveStatusName(final String approveStatusName) {
        this.approveStatusName = approveStatusName;
    }

    /**
     * Same underscore naming as the field; a bean-mapping tool looking for approveType would not
     * find this property.
     */
    public void setApprove_type(final String approve_type) {
        this.approve_type = approve_type;
    }

    public void setContractAmount(final String contractAmount) {
        this.contractAmount = contractAmount;
    }

    public void setContractId(final String contractId) {
        this.contractId = contractId;
    }

    public void setContractNo(final String contractNo) {
        this.contractNo = contractNo;
    }

    public void setContractType(final String contractType) {
        this.contractType = contractType;
    }

    public void setContractTypeName(final String contractTypeName) {
        this.contractTypeName = contractTypeName;
    }

    public void setCreateDate(final String createDate) {
        this.createDate = createDate;
    }

    public void setDivision(final String division) {
        this.division = division;
    }

    public void setDocumentType(final String documentType) {
        this.documentType = documentType;
    }

    public void setEnterpriseName(final String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setInvoiceAmount(final String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public void setInvoiceId(final String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setInvoiceNum(final String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    /**
     * Accepts the whole value as one string; no splitting or trimming happens on the way in.
     */
    public void setLock_nos(final String lock_nos) {
        this.lock_nos = lock_nos;
    }

    public void setOptyName(final String optyName) {
        this.optyName = optyName;
    }

    public void setOrderAmount(final String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderId(final String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNum(final String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderStatus(final String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrgName(final String orgName) {
        this.orgName = orgName;
    }

    public void setProcessDefnKey(final String processDefnKey) {
        this.processDefnKey = processDefnKey;
    }

    public void setProcessInstanceId(final String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public void setProcessStatusName(final String processStatusName) {
        this.processStatusName = processStatusName;
    }

    /**
     * Stores the raw date text; no format check is made, so an unparseable value is kept as is.
     */
    public void setProcess_records_create_date(final String process_records_create_date) {
        this.process_records_create_date = process_records_create_date;
    }

    public void setQuoteAmount(final String quoteAmount) {
        this.quoteAmount = quoteAmount;
    }

    public void setQuoteId(final String quoteId) {
        this.quoteId = quoteId;
    }

    public void setQuoteName(final String quoteName) {
        this.quoteName = quoteName;
    }

    public void setQuoteNo(final String quoteNo) {
        this.quoteNo = quoteNo;
    }

    public void setQuoteType(final String quoteType) {
        this.quoteType = quoteType;
    }

    public void setQuoteTypeName(final String quoteTypeName) {
        this.quoteTypeName = quoteTypeName;
    }

    public void setSalesUserName(final String salesUserName) {
        this.salesUserName = salesUserName;
    }

    public void setTaskId(final String taskId) {
        this.taskId = taskId;
    }

    public void setTaskKey(final String taskKey) {
        this.taskKey = taskKey;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    /**
     * Getters return the field directly; equals and hashCode read fields through these methods, so
     * a subclass that overrides a getter changes how instances compare and hash.
     */
    public String getAccntName() {
        return accntName;
    }

    public String getApproveDate() {
        return approveDate;
    }

    public String getApproveStatusName() {
        return approveStatusName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getProcessStatusName() {
        return processStatusName;
    }

    public String getSalesUserName() {
        return salesUserName;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    public String getProcessDefnKey() {
        return processDefnKey;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Returns the approve_type field; its JavaBeans property name is approve_type because of the
     * underscore in the method name.
     */
    public String getApprove_type() {
        return approve_type;
    }

    /**
     * Returns the message Gson read from app_lock_fail_message, or null if that key was absent.
     */
    public String getAppLockFailMessage() {
        return appLockFailMessage;
    }

    public String getContractAmount() {
        return contractAmount;
    }

    public String getContractId() {
        return contractId;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getContractType() {
        return contractType;
    }

    public String getContractTypeName() {
        return contractTypeName;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getAccntId() {
        return accntId;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOptyName() {
        return optyName;
    }

    public String getQuoteAmount() {
        return quoteAmount;
    }

    public String getQuoteId() {
        return quoteId;
    }

    public String getQuoteName() {
        return quoteName;
    }

    public String getQuoteNo() {
        return quoteNo;
    }

    public String getQuoteType() {
        return quoteType;
    }

    public String getQuoteTypeName() {
        return quoteTypeName;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getApprovalTime() {
        return approvalTime;
    }

    public String getAppEffectiveQuoteStatus() {
        return appEffectiveQuoteStatus;
    }

    public String getAppEffectiveQuoteStatusName() {
        return appEffectiveQuoteStatusName;
    }

    /**
     * Returns 0 when the counter was never set or the JSON key was missing or null.
     */
    public int getAppLockFailNumber() {
        return appLockFailNumber;
    }

    public String getUserName() {
        return userName;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getDivision() {
        return division;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public String getLock_nos() {
        return lock_nos;
    }

    public String getApply_id() {
        return apply_id;
    }

    /**
     * Returns the raw string, or null when unset; callers needing a date must parse it themselves.
     */
    public String getProcess_records_create_date() {
        return process_records_create_date;
    }

    /**
     * Lists every field in a fixed order as name='value', wrapping strings in single quotes and
     * leaving the int unquoted.
     */
    @Override
    public String toString() {
        // A null field prints as 'null' inside quotes, so it looks the same as the four-letter
        // string null; a fresh instance prints ... appLockFailNumber=0 ... with every other field
        // shown as 'null'.
        return "CpqInfo{" +
                "accntName='" + accntName + '\'' +
                ", approveDate='" + approveDate + '\'' +
                ", approveStatusName='" + approveStatusName + '\'' +
                ", createDate='" + createDate + '\'' +
                ", id='" + id + '\'' +
                ", orderNum='" + orderNum + '\'' +
                ", processStatusName='" + processStatusName + '\'' +
                ", salesUserName='" + salesUserName + '\'' +
                ", processInstanceId='" + processInstanceId + '\'' +
                ", approveStatus='" + approveStatus + '\'' +
                ", processDefnKey='" + processDefnKey + '\'' +
                ", taskId='" + taskId + '\'' +
                ", approve_type='" + approve_type + '\'' +
                ", appLockFailMessage='" + appLockFailMessage + '\'' +
                ", contractAmount='" + contractAmount + '\'' +
                ", contractId='" + contractId + '\'' +
                ", contractNo='" + contractNo + '\'' +
                ", contractType='" + contractType + '\'' +
                ", contractTypeName='" + contractTypeName + '\'' +
                ", documentType='" + documentType + '\'' +
                ", orgName='" + orgName + '\'' +
                ", accntId='" + accntId + '\'' +
                ", orderAmount='" + orderAmount + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", optyName='" + optyName + '\'' +
                ", quoteAmount='" + quoteAmount + '\'' +
                ", quoteId='" + quoteId + '\'' +
                ", quoteName='" + quoteName + '\'' +
                ", quoteNo='" + quoteNo + '\'' +
                ", quoteType='" + quoteType + '\'' +
                ", quoteTypeName='" + quoteTypeName + '\'' +
                ", taskKey='" + taskKey + '\'' +
                ", approvalTime='" + approvalTime + '\'' +
                ", appEffectiveQuoteStatus='" + appEffectiveQuoteStatus + '\'' +
                ", appEffectiveQuoteStatusName='" + appEffectiveQuoteStatusName + '\'' +
                ", appLockFailNumber=" + appLockFailNumber +
                ", userName='" + userName + '\'' +
                ", invoiceNum='" + invoiceNum + '\'' +
                ", invoiceAmount='" + invoiceAmount + '\'' +
                ", invoiceId='" + invoiceId + '\'' +
                ", enterpriseName='" + enterpriseName + '\'' +
                ", division='" + division + '\'' +
                ", applyNo='" + applyNo + '\'' +
                ", lock_nos='" + lock_nos + '\'' +
                ", apply_id='" + apply_id + '\'' +
                ", process_records_create_date='" + process_records_create_date + '\'' +
                '}';
    }

    /**
     * Field-by-field equality over every instance field: the int first, then each string in the
     * order they are listed, returning false at the first mismatch.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity short-cut: an object always equals itself without walking the fields.
        if (o == this) return true;
        // Rejects null and any object that is not a CpqInfo, since instanceof is false for null.
        if (!(o instanceof CpqInfo)) return false;
        final CpqInfo other = (CpqInfo) o;
        // Asks the other object whether it accepts this one; a subclass that narrows canEqual
        // thereby refuses equality in both directions, which keeps equals symmetric across the
        // hierarchy.
        if (!other.canEqual(this)) return false;
        // The primitive counter is checked first because comparing two ints is cheaper than the
        // string checks that follow.
        if (this.getAppLockFailNumber() != other.getAppLockFailNumber()) return false;
        final Object this$accntName = this.getAccntName();
        final Object other$accntName = other.getAccntName();
        // Null-safe test repeated for each field below: both null counts as equal, exactly one
        // null is a mismatch, otherwise String.equals decides, so "A" vs "a" is unequal.
        if (this$accntName == null ? other$accntName != null : !this$accntName.equals(other$accntName)) return false;
        final Object this$approveDate = this.getApproveDate();
        final Object other$approveDate = other.getApproveDate();
        if (this$approveDate == null ? other$approveDate != null : !this$approveDate.equals(other$approveDate))
            return false;
        final Object this$approveStatusName = this.getApproveStatusName();
        final Object other$approveStatusName = other.getApproveStatusName();
        if (this$approveStatusName == null ? other$approveStatusName != null : !this$approveStatusName.equals(other$approveStatusName))
            return false;
        final Object this$createDate = this.getCreateDate();
        final Object other$createDate = other.getCreateDate();
        if (this$createDate == null ? other$createDate != null : !this$createDate.equals(other$createDate))
            return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$orderNum = this.getOrderNum();
        final Object other$orderNum = other.getOrderNum();
        if (this$orderNum == null ? other$orderNum != null : !this$orderNum.equals(other$orderNum)) return false;
        final Object this$processStatusName = this.getProcessStatusName();
        final Object other$processStatusName = other.getProcessStatusName();
        if (this$processStatusName == null ? other$processStatusName != null : !this$processStatusName.equals(other$processStatusName))
            return false;
        final Object this$salesUserName = this.getSalesUserName();
        final Object other$salesUserName = other.getSalesUserName();
        if (this$salesUserName == null ? other$salesUserName != null : !this$salesUserName.equals(other$salesUserName))
            return false;
        final Object this$processInstanceId = this.getProcessInstanceId();
        final Object other$processInstanceId = other.getProcessInstanceId();
        if (this$processInstanceId == null ? other$processInstanceId != null : !this$processInstanceId.equals(other$processInstanceId))
            return false;
        final Object this$approveStatus = this.getApproveStatus();
        final Object other$approveStatus = other.getApproveStatus();
        if (this$approveStatus == null ? other$approveStatus != null : !this$approveStatus.equals(other$approveStatus))
            return false;
        final Object this$processDefnKey = this.getProcessDefnKey();
        final Object other$processDefnKey = other.getProcessDefnKey();
        if (this$processDefnKey == null ? other$processDefnKey != null : !this$processDefnKey.equals(other$processDefnKey))
            return false;
        final Object this$taskId = this.getTaskId();
        final Object other$taskId = other.getTaskId();
        if (this$taskId == null ? other$taskId != null : !this$taskId.equals(other$taskId)) return false;
        final Object this$approve_type = this.getApprove_type();
        final Object other$approve_type = other.getApprove_type();
        if (this$approve_type == null ? other$approve_type != null : !this$approve_type.equals(other$approve_type))
            return false;
        final Object this$appLockFailMessage = this.getAppLockFailMessage();
        final Object other$appLockFailMessage = other.getAppLockFailMessage();
        if (this$appLockFailMessage == null ? other$appLockFailMessage != null : !this$appLockFailMessage.equals(other$appLockFailMessage))
            return false;
        final Object this$contractAmount = this.getContractAmount();
        final Object other$contractAmount = other.getContractAmount();
        if (this$contractAmount == null ? other$contractAmount != null : !this$contractAmount.equals(other$contractAmount))
            return false;
        final Object this$contractId = this.getContractId();
        final Object other$contractId = other.getContractId();
        if (this$contractId == null ? other$contractId != null : !this$contractId.equals(other$contractId))
            return false;
        final Object this$contractNo = this.getContractNo();
        final Object other$contractNo = other.getContractNo();
        if (this$contractNo == null ? other$contractNo != null : !this$contractNo.equals(other$contractNo))
            return false;
        final Object this$contractType = this.getContractType();
        final Object other$contractType = other.getContractType();
        if (this$contractType == null ? other$contractType != null : !this$contractType.equals(other$contractType))
            return false;
        final Object this$contractTypeName = this.getContractTypeName();
        final Object other$contractTypeName = other.getContractTypeName();
        if (this$contractTypeName == null ? other$contractTypeName != null : !this$contractTypeName.equals(other$contractTypeName))
            return false;
        final Object this$documentType = this.getDocumentType();
        final Object other$documentType = other.getDocumentType();
        if (this$documentType == null ? other$documentType != null : !this$documentType.equals(other$documentType))
            return false;
        final Object this$orgName = this.getOrgName();
        final Object other$orgName = other.getOrgName();
        if (this$orgName == null ? other$orgName != null : !this$orgName.equals(other$orgName)) return false;
        final Object this$accntId = this.getAccntId();
        final Object other$accntId = other.getAccntId();
        if (this$accntId == null ? other$accntId != null : !this$accntId.equals(other$accntId)) return false;
        final Object this$orderAmount = this.getOrderAmount();
        final Object other$orderAmount = other.getOrderAmount();
        if (this$orderAmount == null ? other$orderAmount != null : !this$orderAmount.equals(other$orderAmount))
            return false;
        final Object this$orderId = this.getOrderId();
        final Object other$orderId = other.getOrderId();
        if (this$orderId == null ? other$orderId != null : !this$orderId.equals(other$orderId)) return false;
        final Object this$orderStatus = this.getOrderStatus();
        final Object other$orderStatus = other.getOrderStatus();
        if (this$orderStatus == null ? other$orderStatus != null : !this$orderStatus.equals(other$orderStatus))
            return false;
        final Object this$optyName = this.getOptyName();
        final Object other$optyName = other.getOptyName();
        if (this$optyName == null ? other$optyName != null : !this$optyName.equals(other$optyName)) return false;
        final Object this$quoteAmount = this.getQuoteAmount();
        final Object other$quoteAmount = other.getQuoteAmount();
        if (this$quoteAmount == null ? other$quoteAmount != null : !this$quoteAmount.equals(other$quoteAmount))
            return false;
        final Object this$quoteId = this.getQuoteId();
        final Object other$quoteId = other.getQuoteId();
        if (this$quoteId == null ? other$quoteId != null : !this$quoteId.equals(other$quoteId)) return false;
        final Object this$quoteName = this.getQuoteName();
        final Object other$quoteName = other.getQuoteName();
        if (this$quoteName == null ? other$quoteName != null : !this$quoteName.equals(other$quoteName)) return false;
        final Object this$quoteNo = this.getQuoteNo();
        final Object other$quoteNo = other.getQuoteNo();
        if (this$quoteNo == null ? other$quoteNo != null : !this$quoteNo.equals(other$quoteNo)) return false;
        final Object this$quoteType = this.getQuoteType();
        final Object other$quoteType = other.getQuoteType();
        if (this$quoteType == null ? other$quoteType != null : !this$quoteType.equals(other$quoteType)) return false;
        final Object this$quoteTypeName = this.getQuoteTypeName();
        final Object other$quoteTypeName = other.getQuoteTypeName();
        if (this$quoteTypeName == null ? other$quoteTypeName != null : !this$quoteTypeName.equals(other$quoteTypeName))
            return false;
        final Object this$taskKey = this.getTaskKey();
        final Object other$taskKey = other.getTaskKey();
        if (this$taskKey == null ? other$taskKey != null : !this$taskKey.equals(other$taskKey)) return false;
        final Object this$approvalTime = this.getApprovalTime();
        final Object other$approvalTime = other.getApprovalTime();
        if (this$approvalTime == null ? other$approvalTime != null : !this$approvalTime.equals(other$approvalTime))
            return false;
        final Object this$appEffectiveQuoteStatus = this.getAppEffectiveQuoteStatus();
        final Object other$appEffectiveQuoteStatus = other.getAppEffectiveQuoteStatus();
        if (this$appEffectiveQuoteStatus == null ? other$appEffectiveQuoteStatus != null : !this$appEffectiveQuoteStatus.equals(other$appEffectiveQuoteStatus))
            return false;
        final Object this$appEffectiveQuoteStatusName = this.getAppEffectiveQuoteStatusName();
        final Object other$appEffectiveQuoteStatusName = other.getAppEffectiveQuoteStatusName();
        if (this$appEffectiveQuoteStatusName == null ? other$appEffectiveQuoteStatusName != null : !this$appEffectiveQuoteStatusName.equals(other$appEffectiveQuoteStatusName))
            return false;
        final Object this$userName = this.getUserName();
        final Object other$userName = other.getUserName();
        if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName)) return false;
        final Object this$invoiceNum = this.getInvoiceNum();
        final Object other$invoiceNum = other.getInvoiceNum();
        if (this$invoiceNum == null ? other$invoiceNum != null : !this$invoiceNum.equals(other$invoiceNum))
            return false;
        final Object this$invoiceAmount = this.getInvoiceAmount();
        final Object other$invoiceAmount = other.getInvoiceAmount();
        if (this$invoiceAmount == null ? other$invoiceAmount != null : !this$invoiceAmount.equals(other$invoiceAmount))
            return false;
        final Object this$invoiceId = this.getInvoiceId();
        final Object other$invoiceId = other.getInvoiceId();
        if (this$invoiceId == null ? other$invoiceId != null : !this$invoiceId.equals(other$invoiceId))
            return false;
        final Object this$enterpriseName = this.getEnterpriseName();
        final Object other$enterpriseName = other.getEnterpriseName();
        if (this$enterpriseName == null ? other$enterpriseName != null : !this$enterpriseName.equals(other$enterpriseName))
            return false;
        final Object this$division = this.getDivision();
        final Object other$division = other.getDivision();
        if (this$division == null ? other$division != null : !this$division.equals(other$division)) return false;
        final Object this$applyNo = this.getApplyNo();
        final Object other$applyNo = other.getApplyNo();
        if (this$applyNo == null ? other$applyNo != null : !this$applyNo.equals(other$applyNo)) return false;
        final Object this$lock_nos = this.getLock_nos();
        final Object other$lock_nos = other.getLock_nos();
        if (this$lock_nos == null ? other$lock_nos != null : !this$lock_nos.equals(other$lock_nos)) return false;
        final Object this$apply_id = this.getApply_id();
        final Object other$apply_id = other.getApply_id();
        if (this$apply_id == null ? other$apply_id != null : !this$apply_id.equals(other$apply_id)) return false;
        final Object this$process_records_create_date = this.getProcess_records_create_date();
        final Object other$process_records_create_date = other.getProcess_records_create_date();
        if (this$process_records_create_date == null ? other$process_records_create_date != null : !this$process_records_create_date.equals(other$process_records_create_date))
            return false;
        // Reached only when every field matched, so two instances with all fields null and the
        // counter 0 are equal.
        return true;
    }

    /**
     * Returns true for any CpqInfo, including subclasses; a subclass that adds fields can override
     * this to accept only its own type so that equals stays symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CpqInfo;
    }

    /**
     * Hashes the same fields, in the same order, that equals compares, so equal objects always get
     * equal hash codes, as hash-based collections require.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the next field's hash, so field
        // order affects the result; int overflow simply wraps, which is fine because only
        // consistency matters.
        final int PRIME = 59;
        // Starting at 1 rather than 0 keeps the first multiplication from discarding the seed.
        int result = 1;
        // The int is added as its own value: with appLockFailNumber 2 the result after this step
        // is 1*59+2 = 61, and with 0 it is 59.
        result = result * PRIME + this.getAppLockFailNumber();
        final Object $accntName = this.getAccntName();
        // A null field contributes 43 instead of calling hashCode on null; with a fresh instance
        // the running value goes 59, then 59*59+43 = 3524, then 3524*59+43 = 207959, and so on for
        // each later null field.
        result = result * PRIME + ($accntName == null ? 43 : $accntName.hashCode());
        final Object $approveDate = this.getApproveDate();
        result = result * PRIME + ($approveDate == null ? 43 : $approveDate.hashCode());
        final Object $approveStatusName = this.getApproveStatusName();
        result = result * PRIME + ($approveStatusName == null ? 43 : $approveStatusName.hashCode());
        final Object $createDate = this.getCreateDate();
        result = result * PRIME + ($createDate == null ? 43 : $createDate.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $orderNum = this.getOrderNum();
        result = result * PRIME + ($orderNum == null ? 43 : $orderNum.hashCode());
        final Object $processStatusName = this.getProcessStatusName();
        result = result * PRIME + ($processStatusName == null ? 43 : $processStatusName.hashCode());
        final Object $salesUserName = this.getSalesUserName();
        result = result * PRIME + ($salesUserName == null ? 43 : $salesUserName.hashCode());
        final Object $processInstanceId = this.getProcessInstanceId();
        result = result * PRIME + ($processInstanceId == null ? 43 : $processInstanceId.hashCode());
        final Object $approveStatus = this.getApproveStatus();
        result = result * PRIME + ($approveStatus == null ? 43 : $approveStatus.hashCode());
        final Object $processDefnKey = this.getProcessDefnKey();
        result = result * PRIME + ($processDefnKey == null ? 43 : $processDefnKey.hashCode());
        final Object $taskId = this.getTaskId();
        result = result * PRIME + ($taskId == null ? 43 : $taskId.hashCode());
        final Object $approve_type = this.getApprove_type();
        result = result * PRIME + ($approve_type == null ? 43 : $approve_type.hashCode());
        final Object $appLockFailMessage = this.getAppLockFailMessage();
        result = result * PRIME + ($appLockFailMessage == null ? 43 : $appLockFailMessage.hashCode());
        final Object $contractAmount = this.getContractAmount();
        result = result * PRIME + ($contractAmount == null ? 43 : $contractAmount.hashCode());
        final Object $contractId = this.getContractId();
        result = result * PRIME + ($contractId == null ? 43 : $contractId.hashCode());
        final Object $contractNo = this.getContractNo();
        result = result * PRIME + ($contractNo == null ? 43 : $contractNo.hashCode());
        final Object $contractType = this.getContractType();
        result = result * PRIME + ($contractType == null ? 43 : $contractType.hashCode());
        final Object $contractTypeName = this.getContractTypeName();
        result = result * PRIME + ($contractTypeName == null ? 43 : $contractTypeName.hashCode());
        final Object $documentType = this.getDocumentType();
        result = result * PRIME + ($documentType == null ? 43 : $documentType.hashCode());
        final Object $orgName = this.getOrgName();
        result = result * PRIME + ($orgName == null ? 43 : $orgName.hashCode());
        final Object $accntId = this.getAccntId();
        result = result * PRIME + ($accntId == null ? 43 : $accntId.hashCode());
        final Object $orderAmount = this.getOrderAmount();
        result = result * PRIME + ($orderAmount == null ? 43 : $orderAmount.hashCode());
        final Object $orderId = this.getOrderId();
        result = result * PRIME + ($orderId == null ? 43 : $orderId.hashCode());
        final Object $orderStatus = this.getOrderStatus();
        result = result * PRIME + ($orderStatus == null ? 43 : $orderStatus.hashCode());
        final Object $optyName = this.getOptyName();
        result = result * PRIME + ($optyName == null ? 43 : $optyName.hashCode());
        final Object $quoteAmount = this.getQuoteAmount();
        result = result * PRIME + ($quoteAmount == null ? 43 : $quoteAmount.hashCode());
        final Object $quoteId = this.getQuoteId();
        result = result * PRIME + ($quoteId == null ? 43 : $quoteId.hashCode());
        final Object $quoteName = this.getQuoteName();
        result = result * PRIME + ($quoteName == null ? 43 : $quoteName.hashCode());
        final Object $quoteNo = this.getQuoteNo();
        result = result * PRIME + ($quoteNo == null ? 43 : $quoteNo.hashCode());
        final Object $quoteType = this.getQuoteType();
        result = result * PRIME + ($quoteType == null ? 43 : $quoteType.hashCode());
        final Object $quoteTypeName = this.getQuoteTypeName();
        result = result * PRIME + ($quoteTypeName == null ? 43 : $quoteTypeName.hashCode());
        final Object $taskKey = this.getTaskKey();
        result = result * PRIME + ($taskKey == null ? 43 : $taskKey.hashCode());
        final Object $approvalTime = this.getApprovalTime();
        result = result * PRIME + ($approvalTime == null ? 43 : $approvalTime.hashCode());
        final Object $appEffectiveQuoteStatus = this.getAppEffectiveQuoteStatus();
        result = result * PRIME + ($appEffectiveQuoteStatus == null ? 43 : $appEffectiveQuoteStatus.hashCode());
        final Object $appEffectiveQuoteStatusName = this.getAppEffectiveQuoteStatusName();
        result = result * PRIME + ($appEffectiveQuoteStatusName == null ? 43 : $appEffectiveQuoteStatusName.hashCode());
        final Object $userName = this.getUserName();
        result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
        final Object $invoiceNum = this.getInvoiceNum();
        result = result * PRIME + ($invoiceNum == null ? 43 : $invoiceNum.hashCode());
        final Object $invoiceAmount = this.getInvoiceAmount();
        result = result * PRIME + ($invoiceAmount == null ? 43 : $invoiceAmount.hashCode());
        final Object $invoiceId = this.getInvoiceId();
        result = result * PRIME + ($invoiceId == null ? 43 : $invoiceId.hashCode());
        final Object $enterpriseName = this.getEnterpriseName();
        result = result * PRIME + ($enterpriseName == null ? 43 : $enterpriseName.hashCode());
        final Object $division = this.getDivision();
        result = result * PRIME + ($division == null ? 43 : $division.hashCode());
        final Object $applyNo = this.getApplyNo();
        result = result * PRIME + ($applyNo == null ? 43 : $applyNo.hashCode());
        final Object $lock_nos = this.getLock_nos();
        result = result * PRIME + ($lock_nos == null ? 43 : $lock_nos.hashCode());
        final Object $apply_id = this.getApply_id();
        result = result * PRIME + ($apply_id == null ? 43 : $apply_id.hashCode());
        final Object $process_records_create_date = this.getProcess_records_create_date();
        result = result * PRIME + ($process_records_create_date == null ? 43 : $process_records_create_date.hashCode());
        // Returns the wrapped int total; it changes whenever any field changes, so an instance
        // mutated after being put in a HashSet or used as a HashMap key will no longer be found
        // there.
        return result;
    }
}
