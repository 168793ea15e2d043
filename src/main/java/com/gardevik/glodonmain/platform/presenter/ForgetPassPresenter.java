/*
 * Runs one of two account requests on a username and an id card number: a forgot-password check
 * whose reply carries a phone number, or an unlock. Each request replaces the retry queue with its
 * own model class, so after a session timeout only the latest request is resent, with the stored
 * inputs.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.result.ForgetPasResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.model.UserModel;
import com.gardevik.glodonmain.platform.view.viewImp.IForgetPassView;

import java.util.LinkedList;

public class ForgetPassPresenter extends AbsBasePresenter<IForgetPassView> {

	private String username;
	private String idcardnum;
	public boolean is_unlock;

	public ForgetPassPresenter(Context context, Activity act,
			IForgetPassView view) {
		super(context, act, view);
		// Defaults to false when the launching Intent carries no such extra.
		is_unlock = act.getIntent().getBooleanExtra("is_unlock", false);
	}

	@Override
	protected void retryOnSessionTimeOut() {
		if (retryList != null && retryList.size() > 0) {
			do {
				Object object = retryList.pollFirst();
				// Compares the queued Class objects directly, so each model class maps to its own
				// request.
				if (UserModel.class.equals(object)) {
					UserModel.forgetPass(username, idcardnum, this);
				} else if (GlobalModel.class.equals(object)) {
					GlobalModel.setUnlock(username, idcardnum, this);
				}
			} while (retryList.size() > 0);
		}

	}

	@Override
	public void onSuccess(Object entity) {
		super.onSuccess(entity);
		// The forgot-password reply is matched first; any other result except a login result is
		// taken as the unlock reply.
		if (entity instanceof ForgetPasResult) {
			ForgetPasResult results = (ForgetPasResult) entity;
			mView.success(username, idcardnum, results.phone);
		} else if (entity instanceof BaseResult
				&& !(entity instanceof LoginResult)) {
			mView.unlock_success();
		}
	}

	public void nextStep(String username, String idcardnum) {
		if (retryList == null) {
			retryList = new LinkedList<Object>();
		}
		retryList.clear();
		retryList.add(UserModel.class);
		this.username = username;
		this.idcardnum = idcardnum;
		UserModel.forgetPass(username, idcardnum, this);
	}

	public void unlock(String username, String idcardnum) {
		if (retryList == null) {
			retryList = new LinkedList<Object>();
		}
		// Clearing drops a pending nextStep entry, so a timeout after this call retries only the
		// unlock.
		retryList.clear();
		retryList.add(GlobalModel.class);
		this.username = username;
		this.idcardnum = idcardnum;
		GlobalModel.setUnlock(username, idcardnum, this);
	}
}
