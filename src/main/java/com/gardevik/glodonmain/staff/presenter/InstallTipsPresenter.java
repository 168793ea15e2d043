/*
 * Presenter for a view that makes no requests, so its session-timeout retry hook has nothing to
 * resend and does nothing.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IInstallTipsView;

public class InstallTipsPresenter extends AbsBasePresenter<IInstallTipsView> {

	public InstallTipsPresenter(Context context, Activity activity, IInstallTipsView mViews) {
		super(context, activity, mViews);
	}

	@Override
	protected void retryOnSessionTimeOut() {
		
	}

}
