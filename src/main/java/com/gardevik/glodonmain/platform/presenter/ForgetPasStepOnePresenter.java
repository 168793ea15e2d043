/*
 * Sends an operator id and a phone number as the first step of resetting a password. The view then
 * gets both back, together with the phone number from the reply. nextStep stores the inputs before
 * the call, so a session-timeout retry resends the same values.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.result.ForgetPasResult;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.UserModel;
import com.gardevik.glodonmain.platform.view.viewImp.IForgetPasStepOneView;

import java.util.LinkedList;

public class ForgetPasStepOnePresenter extends AbsBasePresenter<IForgetPasStepOneView> {

	private String oprid;
	private String phone;

	public ForgetPasStepOnePresenter(Context context, Activity act,
			IForgetPasStepOneView view) {
		super(context, act, view);
	}

	@Override
	protected void retryOnSessionTimeOut() {
		if (retryList != null && retryList.size() > 0) {
			do {
				Object object = retryList.pollFirst();
				// Matches any queued Class object, since both sides are the class of a Class.
				if (object.getClass().equals(UserModel.class.getClass())) {
					UserModel.forgetPass(oprid, phone, this);
				}
			} while (retryList.size() > 0);
		}

	}

	@Override
	public void onSuccess(Object entity) {
		super.onSuccess(entity);
		if (entity instanceof ForgetPasResult) {
			ForgetPasResult results = (ForgetPasResult) entity;
			// Passes the typed values along with the phone number taken from the reply.
			mView.success(oprid,phone,results.phone);
		}
	}

	public void nextStep(String oprid,String phone){
		if (retryList == null) {
			retryList = new LinkedList<Object>();
		}
		retryList.clear();
		retryList.add(UserModel.class);
		this.oprid = oprid;
		this.phone = phone;
		UserModel.forgetPass(oprid, phone, this);
	}
}
