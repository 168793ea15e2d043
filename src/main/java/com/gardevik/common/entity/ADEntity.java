package com.gardevik.common.entity;

import java.io.Serializable;

/**
 * One entry of the scrolling notice bar (TextViewAd): a leading text, a following text and the
 * address it leads to.
 */
public class ADEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String mFront;
    private String mBack;
    private String mUrl;

    public ADEntity(String mFront, String mBack, String mUrl) {
        this.mFront = mFront;
        this.mBack = mBack;
        this.mUrl = mUrl;
    }

    public String getmFront() {
        return mFront;
    }

    public void setmFront(String mFront) {
        this.mFront = mFront;
    }

    public String getmBack() {
        return mBack;
    }

    public void setmBack(String mBack) {
        this.mBack = mBack;
    }
}
