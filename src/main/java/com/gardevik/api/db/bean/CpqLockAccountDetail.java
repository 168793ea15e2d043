/*
 * Pairs a CpqLockApprovalInfo submission with a list of CpqLockAccountInfo entries, each exposed
 * through a plain getter and setter that store references as given.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.List;

public class CpqLockAccountDetail implements BaseInfo {

    private static final long serialVersionUID = 8029940542444404837L;

    private CpqLockApprovalInfo submitApproval;
    private List<CpqLockAccountInfo> accntView;

    public CpqLockApprovalInfo getSubmitApproval() {
        return submitApproval;
    }

    public void setSubmitApproval(CpqLockApprovalInfo submitApproval) {
        this.submitApproval = submitApproval;
    }

    public List<CpqLockAccountInfo> getAccntView() {
        return accntView;
    }

    public void setAccntView(List<CpqLockAccountInfo> accntView) {
        this.accntView = accntView;
    }

    /**
     * String concatenation prints a null member as null. Otherwise it calls toString on the
     * approval and on the list, which in turn calls it on each account entry.
     */
    @Override
    public String toString() {
        return "CpqLockAccountDetail{" +
                "submitApproval=" + submitApproval +
                ", accntView=" + accntView +
                '}';
    }
}
