/*
 * Collects a user name and ID card number, requires both to be non-empty, and passes them to the
 * presenter either as an unlock request or as the forgot-password next step. The presenter's
 * is_unlock flag picks that branch, the title, the button text and whether the explanation shows.
 * Results come back through RequestFailed, success or unlock_success. Each of these is queued
 * through UIHandlerUtils, dismisses the loading dialog shown before the request, and then shows an
 * error toast, opens NewPassActivity, or shows a toast and finishes.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.ForgetPassPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IForgetPassView;

public class ForgetPassActivity extends AbsNormalTitlebarActivity implements IForgetPassView {
	private ForgetPassPresenter mPresenter;
	private AppCompatEditText mUserNameView;
	private AppCompatEditText mIdCardNumView;
	private AppCompatButton next;
	private AppCompatTextView explain;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_forget_pass);
		super.onCreate(savedInstanceState);
		// The presenter must exist before initView, which reads mPresenter.is_unlock; swapping
		// these calls would dereference a null presenter.
		mPresenter = new ForgetPassPresenter(this,this,this);
		initView();
		initData();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		if (mPresenter.is_unlock) {
			setTitlebar(R.string.unlock);
		} else {
			setTitlebar(R.string.forget_password);
		}
		mUserNameView = findViewById(R.id.forget_pas_user_name);
		mIdCardNumView = findViewById(R.id.forget_pas_id_num);
		next = findViewById(R.id.forget_pas_next_btn);
		explain = findViewById(R.id.forget_pas_explain);
		// In forgot-password mode the button text and explanation keep whatever the layout
		// defines.
		if (mPresenter.is_unlock) {
			next.setText(R.string.unlock);
			explain.setVisibility(View.VISIBLE);
		}
		next.setOnClickListener(this);
	}

	private void attemptNextStep() {

		// Reset errors.
		mUserNameView.setError(null);
		mIdCardNumView.setError(null);

		// Store values at the time of the attempt.
		String username = mUserNameView.getText().toString();
		String idcardnum = mIdCardNumView.getText().toString();


		boolean cancel = false;
		View focusView = null;

		// Check for an empty id card number and user name.
		if (TextUtils.isEmpty(idcardnum)) {
			mIdCardNumView.setError(getString(R.string.error_field_required));
			focusView = mIdCardNumView;
			cancel = true;
		}
		if (TextUtils.isEmpty(username)) {
			mUserNameView.setError(getString(R.string.error_field_required));
			focusView = mUserNameView;
			cancel = true;
		}


		if (cancel) {
			// There was an error; don't go on and focus the first
			// form field with an error.
			focusView.requestFocus();
		} else {
			// Show a progress spinner, and kick off the unlock or
			// next-step request.
			showLoadingDialog(null,null);
			// Uses the same is_unlock branch as initView, so the request matches the button label
			// the user saw.
			if (mPresenter.is_unlock) {
				mPresenter.unlock(username,idcardnum);
			} else {
				mPresenter.nextStep(username,idcardnum);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Clicks on any other view are left to the base class handling above.
		if (v == next) {
			attemptNextStep();
			return;
		}
	}

	@Override
	public void RequestFailed(final String error_msg) {
		// The dialog dismissal and toast are queued through UIHandlerUtils rather than run inline
		// in the presenter's callback.
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				GardeVikToast.getInstance().makeText(ForgetPassActivity.this, error_msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public void success(final String username,final String id_card,final String phone) {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				// This path keeps this screen on the back stack, unlike the unlock path, which
				// finishes; the extras pass the account name, phone and ID card to the next
				// screen.
				Intent intent = new Intent(ForgetPassActivity.this,NewPassActivity.class);
				intent.putExtra("account_name",username);
				intent.putExtra("phone",phone);
				intent.putExtra("id_card",id_card);
				startActivity(intent);
			}
		});
	}

	@Override
	public void unlock_success() {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				GardeVikToast.getInstance().makeText(ForgetPassActivity.this, "个人解锁成功", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}
}
