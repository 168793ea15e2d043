/*
 * Holds the serializable "value_info" object from the starting intent for the detail view and sets
 * isTop only when it is a TopCooperationInfo. It sends no requests, so a session timeout has
 * nothing to resend.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.TopCooperationInfo;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ITopCooperationDetailView;

public class TopCooperationDetailPresenter extends AbsBasePresenter<ITopCooperationDetailView> {
	
	public Object info;
	public boolean isTop;

	public TopCooperationDetailPresenter(Context mContext, Activity mActivity,
			ITopCooperationDetailView mViews) {
		super(mContext, mActivity, mViews);
		info=mActivity.getIntent().getSerializableExtra("value_info");
		if (info instanceof TopCooperationInfo) {
			isTop=true;
		}
	}

	@Override
	protected void retryOnSessionTimeOut() {
		
	}

}
