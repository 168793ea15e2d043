/*
 * Guards the password reset screen behind an authentication code. The code is checked locally
 * against a fixed string in the code, with no presenter or network call, and only an exact match
 * opens ResetPassActivity. RequestFailed only dismisses the loading dialog and shows the given
 * message.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.ResetPassActivity;
import com.gardevik.glodonmain.sales.view.viewImp.IAuthenticationView;

public class AuthenticationActivity extends AbsNormalTitlebarActivity implements IAuthenticationView
{
	private AppCompatEditText authentication_et;
	private AppCompatButton submit;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before the base onCreate, the same order the other screens here use.
		super.setContentView(R.layout.activity_authentication);
		super.onCreate(savedInstanceState);
		setTitlebar(R.string.authentication);
		initView();
		initData();
	}

	@Override protected void initView()
	{
		authentication_et = findViewById(R.id.authentication_et);
		submit = findViewById(R.id.authentication_submit_btn);
		submit.setOnClickListener(this);
	}

	@Override protected void initData()
	{

	}

	/**
	 * Validates the single code field. On failure it puts the error on the field and focuses it;
	 * on success it opens the reset screen.
	 */
	private void attemptAuthentication()
	{

		// Reset errors.
		authentication_et.setError(null);

		// Store values at the time of the login attempt.
		String authentication = authentication_et.getText().toString();

		boolean cancel = false;
		View focusView = null;

		// Check for a non-empty code
		if (TextUtils.isEmpty(authentication))
		{
			authentication_et.setError(getString(R.string.error_field_required));
			focusView = authentication_et;
			cancel = true;
		}

		// The comparison is exact and case-sensitive. Empty input fails this check as well, so its
		// message replaces the required-field error set just above.
		if (!authentication.equals("ADMIN_AUTH_CODE_PLACEHOLDER"))
		{
			authentication_et.setError(getString(R.string.error_field_authentication));
			focusView = authentication_et;
			cancel = true;
		}

		// Every branch that sets cancel also sets focusView, so focusView is never null here.
		if (cancel)
		{
			// There was an error; don't go on and focus the
			// form field with an error.
			focusView.requestFocus();
		}
		else
		{
			// Navigation happens only when both checks pass. This screen stays on the back stack
			// beneath the reset screen.
			startActivity(new Intent(this, ResetPassActivity.class));
		}
	}

	@Override public void onClick(View v)
	{
		super.onClick(v);
		if (v == submit)
		{
			attemptAuthentication();
		}
	}

	@Override
	public void RequestFailed(final String error_msg)
	{
		UIHandlerUtils.post(new Runnable()
		{
			public void run()
			{
				dismissLoadingDialog();
				GardeVikToast.getInstance().makeText(AuthenticationActivity.this, error_msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults)
	{

	}
}
