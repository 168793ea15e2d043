/*
 * Serves two flows in one screen, chosen by mPresenter.type: type 1 changes the password with two
 * matching new-password fields, and type 2 resets it from the account field. initView reads the
 * type to set the title, hints, input types and icons, so the presenter must exist before it runs.
 * On submit, type 2 goes straight to mPresenter.Reset with the first field's text, while other
 * types go through attemptChange, which validates before calling mPresenter.Change. The presenter
 * answers with success or RequestFailed; success clears the stored login flag and opens the main
 * or login screen.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.ResetPassPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IResetPassView;
import com.google.android.material.textfield.TextInputLayout;

public class ResetPassActivity extends AbsNormalTitlebarActivity implements IResetPassView, View.OnClickListener {

	private TextInputLayout one_til;
	private AppCompatEditText one_et;
	private TextInputLayout second_eil;
	private AppCompatEditText second_et;
	private AppCompatTextView explain;
	private AppCompatButton submit;

	private ResetPassPresenter mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_reset_pass);
		super.onCreate(savedInstanceState);
		mPresenter = new ResetPassPresenter(ResetPassActivity.this, ResetPassActivity.this, ResetPassActivity.this);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		one_et = findViewById(R.id.reset_one_et);
		second_et = findViewById(R.id.reset_second_et);
		submit = findViewById(R.id.reset_submit_btn);
		explain = findViewById(R.id.reset_explain);
		one_til = findViewById(R.id.reset_one_eil);
		second_eil = findViewById(R.id.reset_second_eil);

		// Only types 1 and 2 configure the form; any other value keeps the layout defaults and
		// sets no title.
		switch (mPresenter.type) {
			case 1:
				setTitlebar(R.string.change_pass);
				one_til.setHint(getString(R.string.new_pass_hint));
				second_eil.setHint(getString(R.string.new_pass_again_hint));
				one_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				second_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				explain.setVisibility(View.VISIBLE);
				break;
			case 2:
				setTitlebar(R.string.title_reset);
				second_eil.setVisibility(View.GONE);
				Drawable drawable = getResources().getDrawable(R.drawable.ic_contacts);
				drawable = DrawableTintUtils.setTintList(drawable, R.color.color_787878);
				one_et.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				one_et.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp10));
				drawable = getResources().getDrawable(R.drawable.ic_phone);
				drawable = DrawableTintUtils.setTintList(drawable, R.color.color_787878);
				second_et.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				second_et.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp10));
				// INVISIBLE keeps the explanation's space in the layout, unlike the GONE second
				// input layout above.
				explain.setVisibility(View.INVISIBLE);
				break;
		}
		// Both clicks reach onClick, which passes every view to super.onClick and handles only
		// submit itself.
		titlebar_left_tv.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	/**
	 * Checks the fields against MainApplication.userInfo: the account must equal domain_account
	 * and the phone must equal phone, so userInfo and both of its fields must be non-null.
	 */
	private void attemptReset() {

		one_et.setError(null);
		second_et.setError(null);

		String account = one_et.getText().toString();
		String phone = second_et.getText().toString();

		boolean cancel = false;
		View focusView = null;

		if (TextUtils.isEmpty(account)) {
			one_et.setError(getString(R.string.error_field_required));
			focusView = one_et;
			cancel = true;
		} else if (!MainApplication.userInfo.domain_account.equals(account)) {
			one_et.setError(getString(R.string.error_field_account));
			focusView = one_et;
			cancel = true;
		}

		if (TextUtils.isEmpty(phone)) {
			second_et.setError(getString(R.string.error_field_required));
			focusView = second_et;
			cancel = true;
		} else if (!MainApplication.userInfo.phone.equals(phone)) {
			second_et.setError(getString(R.string.error_field_phone));
			focusView = second_et;
			cancel = true;
		}

		// focusView holds the last failing field, so when both fields are wrong the phone field
		// gets focus.
		if (cancel) {
			focusView.requestFocus();
		}

	}

	private void attemptChange() {
		one_et.setError(null);
		second_et.setError(null);

		String new_pass = one_et.getText().toString();
		String new_pass_again = second_et.getText().toString();

		boolean cancel = false;
		View focusView = null;

		if (TextUtils.isEmpty(new_pass)) {
			one_et.setError(getString(R.string.error_field_required));
			focusView = one_et;
			cancel = true;
		}
		// The second field is checked even when the first failed, so both errors can show at once.
		if (TextUtils.isEmpty(new_pass_again)) {
			second_et.setError(getString(R.string.error_field_required));
			focusView = second_et;
			cancel = true;
		} else if (!new_pass.equals(new_pass_again)) {
			second_et.setError(getString(R.string.error_field_pass));
			focusView = second_et;
			cancel = true;
		}

		if (cancel) {
			focusView.requestFocus();
		} else {
			showLoadingDialog(null, null);
			mPresenter.Change(new_pass);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == submit) {

			// Type 2 skips attemptChange and sends the first field's text as typed.
			if (mPresenter.type == 2) {
				showLoadingDialog(null, null);
				mPresenter.Reset(one_et.getText().toString());
			} else {
				attemptChange();
			}

		}
	}

	@Override
	public void RequestFailed(final String error_msg) {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				GardeVikToast.getInstance().makeText(ResetPassActivity.this, error_msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public void success() {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				// The flag is cleared before either branch runs, so the stored "login" value is
				// false whichever screen opens next.
				AppInfoUtils.getInstance().putBoolean("login", false);
				if (mPresenter.type == 2) {
					GardeVikToast.getInstance().makeText(ResetPassActivity.this, "重置密码成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(ResetPassActivity.this, MainActivity.class);
					// SINGLE_TOP with CLEAR_TOP reuses a MainActivity already in the task and
					// closes the activities above it; finish() also closes this screen when no
					// MainActivity was there.
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(ResetPassActivity.this, "修改密码成功，请重新登录", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(ResetPassActivity.this, LoginActivity.class);
					// Uses the same flag pair for LoginActivity, but this screen is not finished
					// here, so it is removed only when CLEAR_TOP finds a LoginActivity below it in
					// the task.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			}
		});
	}
}
