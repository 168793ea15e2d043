/*
 * Groups one asset-product record, one customer record, a lock_status string and a select flag
 * into a single mutable holder. The outer class keeps references to two static nested bean
 * classes, AssetProductBean and CustomerBean, each a flat set of private String fields exposed
 * through get/set pairs. Nothing is computed or validated: every setter stores what it is given
 * and every getter returns it unchanged. A fresh object starts with null references and select
 * false. No call order is required, and toString on the outer object chains into the nested
 * toString methods to render the whole tree as one line.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

/**
 * Top-level holder whose two nested-bean fields hold references, not copies, so a bean changed
 * after being passed to a setter shows those changes through the getter and in toString.
 */
public class CpqLockAccountInfo implements BaseInfo {

    /**
     * Used by Java serialization, when an instance is serialized, to match stream and class; a
     * different value here makes instances serialized under the old value fail to load with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4931676358876312766L;

    /**
     * Null until setAssetProduct is called; until then the getter returns null and toString prints
     * assetProduct=null rather than failing.
     */
    private AssetProductBean assetProduct;
    private CustomerBean customer;
    /**
     * The underscored name is kept on the field and its accessors, so bean introspection sees a
     * property named lock_status. It is independent of AssetProductBean.lockStatus, and nothing
     * here copies one into the other.
     */
    private String lock_status;
    /**
     * Primitive, so it defaults to false and can never be null; isSelect uses the is-prefix that
     * JavaBeans allows for boolean getters, giving a property named select.
     */
    private boolean select;

    public String getLock_status() {
        return lock_status;
    }

    /**
     * Stores the argument as is; null, empty and unrecognised strings are all accepted, since no
     * allowed set of statuses is checked here.
     */
    public void setLock_status(String lock_status) {
        this.lock_status = lock_status;
    }

    public AssetProductBean getAssetProduct() {
        return assetProduct;
    }

    /**
     * Keeps the caller's object itself; passing null clears the link.
     */
    public void setAssetProduct(AssetProductBean assetProduct) {
        this.assetProduct = assetProduct;
    }

    public CustomerBean getCustomer() {
        return customer;
    }

    /**
     * Same reference semantics as setAssetProduct: the CustomerBean is shared with the caller, not
     * copied.
     */
    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }
    public boolean isSelect() {
        return select;
    }

    /**
     * Only changes this flag; no other state on the record or its beans reacts to it.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String toString() {
        // Concatenates fields in a fixed order and calls the nested toString methods implicitly
        // through string concatenation. For example, with lock_status "1", no beans set and select
        // true, the result is CpqLockAccountInfo{lock_status='1', assetProduct=null,
        // customer=null, select=true}.
        return "CpqLockAccountInfo{" +
                "lock_status='" + lock_status + '\'' +
                ", assetProduct=" + assetProduct +
                ", customer=" + customer +
                ", select=" + select +
                '}';
    }

    /**
     * Static nested class, so an instance needs no enclosing CpqLockAccountInfo and can be built
     * on its own with new CpqLockAccountInfo.AssetProductBean(). It has only the implicit
     * no-argument constructor, and every field is a String that starts as null.
     */
    public static class AssetProductBean {

        /**
         * Fields are declared in several groups across the class, with more appearing further down
         * among the accessors; for instance fields, textual position does not affect which methods
         * can read them, so the grouping carries no meaning.
         */
        private String lockId;
        private String erpName;
        private String gcFlag;
        /**
         * Counts, prices and dates here are all kept as text. No parsing happens, so "3", "03" and
         * "three" are stored alike and any conversion is left to whoever reads them.
         */
        private String quantity;
        private String reserveDate1;
        private String reserveField1;
        /**
         * Separate from lockId; setting one never changes the other.
         */
        private String oldLockId;
        private String specialAuthId;
        private String category;
        private String productAction;
        private String buyTerm;
        private String nodePrice;
        private String packageType;
        /**
         * listPrice, productPrice, nodePrice and transactionPrice are four independent strings; no
         * value is derived from another inside this class, so a change to one leaves the others as
         * they were.
         */
        private String listPrice;
        private String parAssetId;
        private String hasSubProduct;
        private String lastUpdateDate;
        private String productType;
        private String serialNum;
        private String reserveField5;
        /**
         * A second, separately declared timeFlg field exists further down with its own accessors;
         * the two hold different values unless callers set both.
         */
        private String timeFlag;
        private String addFlag;
        private String type;
        private String reserveField4;
        private String transformProdType;
        private String productCode;
        private String sortNumber;
        private String months;
        private String productPrice;
        private String transactionPrice;
        private String packageSplitFlag;
        private String assetId;
        private String createDate;
        private String parentProductId;
        private String productLevel;
        /**
         * A String with the same name as the outer class's bean field; the two are unrelated, and
         * getAssetProduct returns a String here but an AssetProductBean on the outer class.
         */
        private String assetProduct;
        private String qzFlag;
        private String approvalType;
        private String productName;
        private String approvalDiscount;
        private String discountRate;
        private String salesSrvcFlag;
        private String partNum;
        private String lockSubType;
        private String lockMode;
        private String defaultNodeNum;
        private String productId;
        private String bigCustomerFlag;
        private String rootAssetId;
        private String reserveDate2;
        private String dongleNum;
        private String status;
        private String inserTransnbr;
        private String oldBuyDate;
        private String nodeCount;
        /**
         * The capitalised field name is used as it stands in the accessors and in toString. Bean
         * introspection decapitalises the name after get, so the property it reports is
         * stringegrationId, differing in case from this field.
         */
        private String StringegrationId;
        private String structure;

        /**
         * accntId and accntNum also exist on CustomerBean. The two copies are independent fields,
         * so a record can carry different values in each and nothing here reconciles them.
         */
        private String id;
        private String accntId;
        private String accntNum;
        private String accntOrg;
        /**
         * Held apart from productId, parProdId and parentProductId; each of these four has its own
         * field and accessors.
         */
        private String origProductId;

        public String getDiscountRate() {
            return discountRate;
        }

        public void setDiscountRate(String discountRate) {
            this.discountRate = discountRate;
        }

        /**
         * Reads endDate, which is declared after this method; Java lets instance methods use
         * fields declared anywhere in the class body.
         */
        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        private String endDate;

        public String getLastUpdateDate() {
            return lastUpdateDate;
        }

        public void setLastUpdateDate(String lastUpdateDate) {
            this.lastUpdateDate = lastUpdateDate;
        }

        public String getAssetProduct() {
            return assetProduct;
        }

        public void setAssetProduct(String assetProduct) {
            this.assetProduct = assetProduct;
        }

        public String getSortNumber() {
            return sortNumber;
        }

        /**
         * sortNumber is a String, so comparing two values with compareTo orders them as text: "10"
         * sorts before "9".
         */
        public void setSortNumber(String sortNumber) {
            this.sortNumber = sortNumber;
        }

        public String getBuyTerm() {
            return buyTerm;
        }

        public void setBuyTerm(String buyTerm) {
            this.buyTerm = buyTerm;
        }

        public String getNodePrice() {
            return nodePrice;
        }

        public void setNodePrice(String nodePrice) {
            this.nodePrice = nodePrice;
        }

        public String getTransactionPrice() {
            return transactionPrice;
        }

        public void setTransactionPrice(String transactionPrice) {
            this.transactionPrice = transactionPrice;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPackageType() {
            return packageType;
        }

        public void setPackageType(String packageType) {
            this.packageType = packageType;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductAction() {
            return productAction;
        }

        public void setProductAction(String productAction) {
            this.productAction = productAction;
        }


        /**
         * Returns the stored value in full; masking happens only inside toString, so code that
         * prints this getter's result directly sees the raw text.
         */
        public String getPassword() {
            return password;
        }

        /**
         * Stores the value unchanged; nothing here hashes or trims it.
         */
        public void setPassword(String password) {
            this.password = password;
        }

        private String password;

        public String getParProdId() {
            return parProdId;
        }

        public void setParProdId(String parProdId) {
            this.parProdId = parProdId;
        }

        public String getReserveDate2() {
            return reserveDate2;
        }

        public void setReserveDate2(String reserveDate2) {
            this.reserveDate2 = reserveDate2;
        }

        public String getBigCustomerFlag() {
            return bigCustomerFlag;
        }

        public void setBigCustomerFlag(String bigCustomerFlag) {
            this.bigCustomerFlag = bigCustomerFlag;
        }

        public String getQzFlag() {
            return qzFlag;
        }

        public void setQzFlag(String qzFlag) {
            this.qzFlag = qzFlag;
        }

        /**
         * parProdId and parentProductId are distinct fields with distinct accessors; neither
         * setter writes the other.
         */
        private String parProdId;

        public String getReserveDate1() {
            return reserveDate1;
        }

        public void setReserveDate1(String reserveDate1) {
            this.reserveDate1 = reserveDate1;
        }

        public String getNodeCount() {
            return nodeCount;
        }

        public void setNodeCount(String nodeCount) {
            this.nodeCount = nodeCount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHasSubProduct() {
            return hasSubProduct;
        }

        public void setHasSubProduct(String hasSubProduct) {
            this.hasSubProduct = hasSubProduct;
        }

        public String getErpName() {
            return erpName;
        }

        public void setErpName(String erpName) {
            this.erpName = erpName;
        }

        /**
         * Returns months as text; a caller needing a number must parse it, and an unset value
         * comes back as null rather than zero.
         */
        public String getMonths() {
            return months;
        }

        public void setMonths(String months) {
            this.months = months;
        }

        public String getParentProductId() {
            return parentProductId;
        }

        public void setParentProductId(String parentProductId) {
            this.parentProductId = parentProductId;
        }

        public String getSerialNum() {
            return serialNum;
        }

        public void setSerialNum(String serialNum) {
            this.serialNum = serialNum;
        }

        public String getInserTransnbr() {
            return inserTransnbr;
        }

        public void setInserTransnbr(String inserTransnbr) {
            this.inserTransnbr = inserTransnbr;
        }

        public String getLockMode() {
            return lockMode;
        }

        public void setLockMode(String lockMode) {
            this.lockMode = lockMode;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        /**
         * Accessor names are built from the field name as written, keeping its capital S after get
         * and set.
         */
        public String getStringegrationId() {
            return StringegrationId;
        }

        public void setStringegrationId(String StringegrationId) {
            this.StringegrationId = StringegrationId;
        }

        public String getOrigProductId() {
            return origProductId;
        }

        public void setOrigProductId(String origProductId) {
            this.origProductId = origProductId;
        }

        /**
         * Reads upgradeId, declared with startDate and lockStatus in a later field group.
         */
        public String getUpgradeId() {
            return upgradeId;
        }

        public void setUpgradeId(String upgradeId) {
            this.upgradeId = upgradeId;
        }

        public String getAddFlag() {
            return addFlag;
        }

        public void setAddFlag(String addFlag) {
            this.addFlag = addFlag;
        }
        public String getLockSubType() {
            return lockSubType;
        }

        public void setLockSubType(String lockSubType) {
            this.lockSubType = lockSubType;
        }

        /**
         * Backed by assetType, declared in the group that follows getStructure.
         */
        public String getAssetType() {
            return assetType;
        }

        public void setAssetType(String assetType) {
            this.assetType = assetType;
        }



        public String getPartNum() {
            return partNum;
        }

        public void setPartNum(String partNum) {
            this.partNum = partNum;
        }

        /**
         * Returns lockId only; oldLockId is read through getOldLockId and is never substituted
         * when this is null.
         */
        public String getLockId() {
            return lockId;
        }

        public void setLockId(String lockId) {
            this.lockId = lockId;
        }

        public String getSpecialAuthId() {
            return specialAuthId;
        }

        public void setSpecialAuthId(String specialAuthId) {
            this.specialAuthId = specialAuthId;
        }

        public String getProductLevel() {
            return productLevel;
        }

        public void setProductLevel(String productLevel) {
            this.productLevel = productLevel;
        }

        public String getOldLockId() {
            return oldLockId;
        }

        public void setOldLockId(String oldLockId) {
            this.oldLockId = oldLockId;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getGcFlag() {
            return gcFlag;
        }

        public void setGcFlag(String gcFlag) {
            this.gcFlag = gcFlag;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTransformProdType() {
            return transformProdType;
        }

        public void setTransformProdType(String transformProdType) {
            this.transformProdType = transformProdType;
        }

        public String getParAssetId() {
            return parAssetId;
        }

        public void setParAssetId(String parAssetId) {
            this.parAssetId = parAssetId;
        }

        public String getApprovalType() {
            return approvalType;
        }

        public void setApprovalType(String approvalType) {
            this.approvalType = approvalType;
        }

        public String getApprovalDiscount() {
            return approvalDiscount;
        }

        public void setApprovalDiscount(String approvalDiscount) {
            this.approvalDiscount = approvalDiscount;
        }

        public String getPackageSplitFlag() {
            return packageSplitFlag;
        }

        public void setPackageSplitFlag(String packageSplitFlag) {
            this.packageSplitFlag = packageSplitFlag;
        }

        public String getAccntId() {
            return accntId;
        }

        public void setAccntId(String accntId) {
            this.accntId = accntId;
        }

        public String getSalesSrvcFlag() {
            return salesSrvcFlag;
        }

        public void setSalesSrvcFlag(String salesSrvcFlag) {
            this.salesSrvcFlag = salesSrvcFlag;
        }

        public String getAccntOrg() {
            return accntOrg;
        }

        public void setAccntOrg(String accntOrg) {
            this.accntOrg = accntOrg;
        }

        /**
         * Returns this bean's own lockStatus, not the outer CpqLockAccountInfo.getLock_status;
         * both may be set, to the same or different strings.
         */
        public String getLockStatus() {
            return lockStatus;
        }

        public void setLockStatus(String lockStatus) {
            this.lockStatus = lockStatus;
        }

        public String getOldBuyDate() {
            return oldBuyDate;
        }

        public void setOldBuyDate(String oldBuyDate) {
            this.oldBuyDate = oldBuyDate;
        }

        /**
         * Second field group; like the others it starts null and changes only through its setters.
         */
        private String upgradeId;
        private String startDate;
        private String lockStatus;

        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getDefaultNodeNum() {
            return defaultNodeNum;
        }

        public void setDefaultNodeNum(String defaultNodeNum) {
            this.defaultNodeNum = defaultNodeNum;
        }

        /**
         * upgradeDiscount, approvalDiscount and discountRate are three separate strings; none is
         * computed from the others here.
         */
        public String getUpgradeDiscount() {
            return upgradeDiscount;
        }

        public void setUpgradeDiscount(String upgradeDiscount) {
            this.upgradeDiscount = upgradeDiscount;
        }

        /**
         * calcFlg is stored as text, so it has no boolean default; an unset value reads back as
         * null, not as false.
         */
        public String getCalcFlg() {
            return calcFlg;
        }

        public void setCalcFlg(String calcFlg) {
            this.calcFlg = calcFlg;
        }

        /**
         * Returns the quantity exactly as set; "10" is not normalised to an integer, and the
         * result is null if it was never set or was set to null.
         */
        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getDongleNum() {
            return dongleNum;
        }

        public void setDongleNum(String dongleNum) {
            this.dongleNum = dongleNum;
        }

        /**
         * productStatus and status are separate fields; setStatus does not change this value.
         */
        public String getProductStatus() {
            return productStatus;
        }

        public void setProductStatus(String productStatus) {
            this.productStatus = productStatus;
        }

        public String getUpgradeDate() {
            return upgradeDate;
        }

        public void setUpgradeDate(String upgradeDate) {
            this.upgradeDate = upgradeDate;
        }

        public String getRedemptionFlag() {
            return redemptionFlag;
        }

        public void setRedemptionFlag(String redemptionFlag) {
            this.redemptionFlag = redemptionFlag;
        }

        public String getStructure() {
            return structure;
        }

        public void setStructure(String structure) {
            this.structure = structure;
        }

        /**
         * Third field group, backing getAssetType, getProductStatus, getUpgradeDate and
         * getRedemptionFlag above.
         */
        private String assetType;
        private String productStatus;
        private String upgradeDate;
        private String redemptionFlag;

        public String getAccntNum() {
            return accntNum;
        }

        public void setAccntNum(String accntNum) {
            this.accntNum = accntNum;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getRootAssetId() {
            return rootAssetId;
        }

        public void setRootAssetId(String rootAssetId) {
            this.rootAssetId = rootAssetId;
        }

        /**
         * Accessor for timeFlg; getTimeFlag further down reads the other field, timeFlag.
         */
        public String getTimeFlg() {
            return timeFlg;
        }

        public void setTimeFlg(String timeFlg) {
            this.timeFlg = timeFlg;
        }

        public String getReserveField1() {
            return reserveField1;
        }

        public void setReserveField1(String reserveField1) {
            this.reserveField1 = reserveField1;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        /**
         * reserveField2 and reserveField3 are declared in the last field group, unlike
         * reserveField1, 4 and 5 in the first.
         */
        public String getReserveField2() {
            return reserveField2;
        }

        public void setReserveField2(String reserveField2) {
            this.reserveField2 = reserveField2;
        }

        public String getReserveField3() {
            return reserveField3;
        }

        public void setReserveField3(String reserveField3) {
            this.reserveField3 = reserveField3;
        }

        public String getListPrice() {
            return listPrice;
        }

        public void setListPrice(String listPrice) {
            this.listPrice = listPrice;
        }

        public String getReserveField4() {
            return reserveField4;
        }

        public void setReserveField4(String reserveField4) {
            this.reserveField4 = reserveField4;
        }

        /**
         * Pairs with the timeFlag field from the first group; see getTimeFlg for the other one.
         */
        public String getTimeFlag() {
            return timeFlag;
        }

        public void setTimeFlag(String timeFlag) {
            this.timeFlag = timeFlag;
        }

        public String getReserveField5() {
            return reserveField5;
        }

        public void setReserveField5(String reserveField5) {
            this.reserveField5 = reserveField5;
        }

        /**
         * Last field group; timeFlg here belongs to getTimeFlg, not to getTimeFlag.
         */
        private String timeFlg;
        private String reserveField2;
        private String reserveField3;
        private String upgradeDiscount;
        private String calcFlg;

        @Override
        public String toString() {
            // Lists every field once, in accessor order rather than declaration order. The
            // password entry is the only one masked: a non-null value, even an empty one, prints
            // as ******, while null passes through the ternary and concatenates as the text null.
            // So password "abc" yields password='******' and an unset one yields password='null'.
            // Other nulls likewise print as null inside the quotes.
            return "AssetProductBean{" +
                    "discountRate='" + discountRate + '\'' +
                    ", endDate='" + endDate + '\'' +
                    ", lastUpdateDate='" + lastUpdateDate + '\'' +
                    ", assetProduct='" + assetProduct + '\'' +
                    ", sortNumber='" + sortNumber + '\'' +
                    ", buyTerm='" + buyTerm + '\'' +
                    ", nodePrice='" + nodePrice + '\'' +
                    ", transactionPrice='" + transactionPrice + '\'' +
                    ", type='" + type + '\'' +
                    ", packageType='" + packageType + '\'' +
                    ", productName='" + productName + '\'' +
                    ", productAction='" + productAction + '\'' +
                    ", password='" + (password == null ? null : "******") + '\'' +
                    ", parProdId='" + parProdId + '\'' +
                    ", reserveDate2='" + reserveDate2 + '\'' +
                    ", bigCustomerFlag='" + bigCustomerFlag + '\'' +
                    ", qzFlag='" + qzFlag + '\'' +
                    ", reserveDate1='" + reserveDate1 + '\'' +
                    ", nodeCount='" + nodeCount + '\'' +
                    ", id='" + id + '\'' +
                    ", hasSubProduct='" + hasSubProduct + '\'' +
                    ", erpName='" + erpName + '\'' +
                    ", months='" + months + '\'' +
                    ", parentProductId='" + parentProductId + '\'' +
                    ", serialNum='" + serialNum + '\'' +
                    ", inserTransnbr='" + inserTransnbr + '\'' +
                    ", lockMode='" + lockMode + '\'' +
                    ", productId='" + productId + '\'' +
                    ", StringegrationId='" + StringegrationId + '\'' +
                    ", origProductId='" + origProductId + '\'' +
                    ", upgradeId='" + upgradeId + '\'' +
                    ", addFlag='" + addFlag + '\'' +
                    ", lockSubType='" + lockSubType + '\'' +
                    ", assetType='" + assetType + '\'' +
                    ", partNum='" + partNum + '\'' +
                    ", lockId='" + lockId + '\'' +
                    ", specialAuthId='" + specialAuthId + '\'' +
                    ", productLevel='" + productLevel + '\'' +
                    ", oldLockId='" + oldLockId + '\'' +
                    ", productPrice='" + productPrice + '\'' +
                    ", startDate='" + startDate + '\'' +
                    ", gcFlag='" + gcFlag + '\'' +
                    ", status='" + status + '\'' +
                    ", transformProdType='" + transformProdType + '\'' +
                    ", parAssetId='" + parAssetId + '\'' +
                    ", approvalType='" + approvalType + '\'' +
                    ", approvalDiscount='" + approvalDiscount + '\'' +
                    ", packageSplitFlag='" + packageSplitFlag + '\'' +
                    ", accntId='" + accntId + '\'' +
                    ", salesSrvcFlag='" + salesSrvcFlag + '\'' +
                    ", accntOrg='" + accntOrg + '\'' +
                    ", lockStatus='" + lockStatus + '\'' +
                    ", oldBuyDate='" + oldBuyDate + '\'' +
                    ", assetId='" + assetId + '\'' +
                    ", productType='" + productType + '\'' +
                    ", createDate='" + createDate + '\'' +
                    ", defaultNodeNum='" + defaultNodeNum + '\'' +
                    ", upgradeDiscount='" + upgradeDiscount + '\'' +
                    ", calcFlg='" + calcFlg + '\'' +
                    ", quantity='" + quantity + '\'' +
                    ", dongleNum='" + dongleNum + '\'' +
                    ", productStatus='" + productStatus + '\'' +
                    ", upgradeDate='" + upgradeDate + '\'' +
                    ", redemptionFlag='" + redemptionFlag + '\'' +
                    ", structure='" + structure + '\'' +
                    ", accntNum='" + accntNum + '\'' +
                    ", productCode='" + productCode + '\'' +
                    ", rootAssetId='" + rootAssetId + '\'' +
                    ", timeFlg='" + timeFlg + '\'' +
                    ", reserveField1='" + reserveField1 + '\'' +
                    ", category='" + category + '\'' +
                    ", reserveField2='" + reserveField2 + '\'' +
                    ", reserveField3='" + reserveField3 + '\'' +
                    ", listPrice='" + listPrice + '\'' +
                    ", reserveField4='" + reserveField4 + '\'' +
                    ", timeFlag='" + timeFlag + '\'' +
                    ", reserveField5='" + reserveField5 + '\'' +
                    '}';
        }
    }

    /**
     * Static nested class for the customer side of the record; like AssetProductBean it stands
     * alone, has only the default constructor and keeps every field as a String starting at null.
     */
    public static class CustomerBean {

        private String area;
        private String empId;
        private String address;
        private String lastUpdateDate;
        private String accntType;
        private String industry;
        /**
         * phoneNum and workPhone are independent; nothing chooses between them or fills one from
         * the other.
         */
        private String phoneNum;
        private String prContactId;
        private String prContactName;
        /**
         * addressTextSearch is not derived from address; setting address leaves it unchanged, so
         * both must be set if they are to match.
         */
        private String addressTextSearch;
        private String orgId;
        private String sales;
        /**
         * rowId, id and accntId are three separate identifiers on this bean, each with its own
         * accessors.
         */
        private String rowId;
        private String accntId;
        private String accntNum;
        private String positionId;
        private String accntName;
        /**
         * Kept apart from accntName in the same way; no copy or normalisation happens on set.
         */
        private String accntNameTextSearch;
        private String accntFlag;
        private String organization;
        private String workPhone;
        private String id;
        private String createDate;
        private String status;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getEmpId() {
            return empId;
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLastUpdateDate() {
            return lastUpdateDate;
        }

        public void setLastUpdateDate(String lastUpdateDate) {
            this.lastUpdateDate = lastUpdateDate;
        }

        public String getAccntType() {
            return accntType;
        }

        public void setAccntType(String accntType) {
            this.accntType = accntType;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getPrContactId() {
            return prContactId;
        }

        public void setPrContactId(String prContactId) {
            this.prContactId = prContactId;
        }

        public String getPrContactName() {
            return prContactName;
        }

        public void setPrContactName(String prContactName) {
            this.prContactName = prContactName;
        }

        public String getAddressTextSearch() {
            return addressTextSearch;
        }

        public void setAddressTextSearch(String addressTextSearch) {
            this.addressTextSearch = addressTextSearch;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getRowId() {
            return rowId;
        }

        public void setRowId(String rowId) {
            this.rowId = rowId;
        }

        /**
         * This accntId has no link in code to AssetProductBean.accntId; any matching of the two
         * happens outside this class.
         */
        public String getAccntId() {
            return accntId;
        }

        public void setAccntId(String accntId) {
            this.accntId = accntId;
        }

        public String getAccntNum() {
            return accntNum;
        }

        public void setAccntNum(String accntNum) {
            this.accntNum = accntNum;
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

        public String getAccntNameTextSearch() {
            return accntNameTextSearch;
        }

        public void setAccntNameTextSearch(String accntNameTextSearch) {
            this.accntNameTextSearch = accntNameTextSearch;
        }

        public String getAccntFlag() {
            return accntFlag;
        }

        public void setAccntFlag(String accntFlag) {
            this.accntFlag = accntFlag;
        }

        public String getOrganization() {
            return organization;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public String getWorkPhone() {
            return workPhone;
        }

        public void setWorkPhone(String workPhone) {
            this.workPhone = workPhone;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the creation date text as stored; its format is whatever the setter received,
         * with no parsing or time-zone handling here.
         */
        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Stores the status string unchanged; like every setter here it accepts null.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            // Prints all fields in declaration order, each quoted. Unlike
            // AssetProductBean.toString, nothing is masked, so every value, including phone
            // numbers and contact names, appears exactly as stored. An unset area, for example,
            // renders as area='null'.
            return "CustomerBean{" +
                    "area='" + area + '\'' +
                    ", empId='" + empId + '\'' +
                    ", address='" + address + '\'' +
                    ", lastUpdateDate='" + lastUpdateDate + '\'' +
                    ", accntType='" + accntType + '\'' +
                    ", industry='" + industry + '\'' +
                    ", phoneNum='" + phoneNum + '\'' +
                    ", prContactId='" + prContactId + '\'' +
                    ", prContactName='" + prContactName + '\'' +
                    ", addressTextSearch='" + addressTextSearch + '\'' +
                    ", orgId='" + orgId + '\'' +
                    ", sales='" + sales + '\'' +
                    ", rowId='" + rowId + '\'' +
                    ", accntId='" + accntId + '\'' +
                    ", accntNum='" + accntNum + '\'' +
                    ", positionId='" + positionId + '\'' +
                    ", accntName='" + accntName + '\'' +
                    ", accntNameTextSearch='" + accntNameTextSearch + '\'' +
                    ", accntFlag='" + accntFlag + '\'' +
                    ", organization='" + organization + '\'' +
                    ", workPhone='" + workPhone + '\'' +
                    ", id='" + id + '\'' +
                    ", createDate='" + createDate + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }
    }
}
