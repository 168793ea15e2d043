/*
 * Places a call to a contact through a chain of asynchronous requests whose answers all arrive in
 * onSuccess or onFailed. The first step fetches the user's own SIP account and stores it in app
 * settings, then sets up the SIP SDK. The second step fetches the callee's SIP handle. With that
 * handle it offers a SIP call. Without it, depending on sip_flag, it either requests a transfer
 * number or opens the phone dialer. The isMine field says which of the two SIP lookups is pending.
 * An error-code login failure triggers a re-login, after which the pending lookup is repeated.
 */
package com.gardevik.glodonmain.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.PhoneNumberInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.bean.SipInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.PhoneNumberDetailResult;
import com.gardevik.api.result.SipDetailResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Environment;
import com.gardevik.common.ErrorUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.avayay.CallWrapper;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.base.AbsBaseFragment;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.model.SipModel;
import com.gardevik.glodonmain.model.UserModel;
import com.gardevik.glodonmain.platform.view.activity.LoginActivity;
import com.gardevik.glodonmain.platform.view.activity.SipPhoneActivity;

/**
 * 拨打电话的工具
 */
public class CallUtils implements NetCallback,View.OnClickListener{

	/**
	 * Page that started the call; it is used for dialogs, toasts and starting activities, and is
	 * set on each onCallClick.
	 */
	private AbsBaseActivity activity; // 当前页面
	public PlatformContactsInfo callInfo;
	/**
	 * Built fresh in each CallSipPhone. The sip view's tag holds the number that onClick will
	 * dial.
	 */
	public AppCompatTextView sip,normal; //sip拨打，手机拨打
	private CustomDialog dialog; // dialog
	/**
	 * True while the user's own SIP lookup is pending and false while the callee's is.
	 * RequestFailed resets it, so the next onCallClick starts again from the user's own lookup.
	 */
	private boolean isMine; //是否是我自己
	/**
	 * complementNumber is the transfer number from getPhoneNumber. sip_handle holds the handle
	 * from the latest SIP lookup, so it ends up as the callee's.
	 */
	private String complementNumber,sip_handle;

	/**
	 * 拨号
	 */
	public void onCallClick(AbsBaseActivity ac, PlatformContactsInfo info) {
		if (info != null) {
			this.callInfo = info;
			this.activity = ac;
			// The loading dialog stays up through the whole request chain. It is closed by
			// CallPhone, CallSipPhone, RequestFailed or the choice dialog's dismiss listener.
			activity.showLoadingDialog(null, null);
			// Own SIP account first (its answer sets up the SIP user and comes back here), then the callee's.
			if (isMine) getSip(info.oprid); else getMineSip();
		}
	}

	/**
	 * ACTION_DIAL only opens the dialer with the callee's number filled in; the user still has to
	 * press call.
	 */
	public void CallPhone() {
		activity.dismissLoadingDialog();
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + callInfo.phone);
		intent.setData(data);
		activity.startActivity(intent);
	}

	private void onGetSip(){
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				// A non-empty callee handle leads straight to the SIP choice dialog. Without one,
				// sip_flag (set from the user's own auth_flag) picks between a transfer-number
				// request and the plain dialer.
				if (!TextUtils.isEmpty(sip_handle)){
					CallSipPhone(sip_handle);
				} else {
						if (MainApplication.sip_flag){
							getPhoneNumber();
						} else {
							CallPhone();
						}
				}
			}
		});
	}

	private void onGetTransPhone(){
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				if (MainApplication.call_local){
					// When sip is null, CallSipPhone creates it, so the next check also passes.
					// The result is that the dialog opens and the SIP call starts at once.
					if (sip == null) CallSipPhone(complementNumber);
					if (sip != null){
						sip.setTag(complementNumber);
						onClick(sip);
					}
				} else {
					// Without call_local, the transfer number is only offered in the choice
					// dialog.
					CallSipPhone(complementNumber);
				}
			}
		});
	}

	private void CallSipPhone(String phone){
		activity.dismissLoadingDialog();
		View sip_layout = LayoutInflater.from(activity).inflate(R.layout.dialog_sip,null,false);
		sip = (AppCompatTextView) sip_layout.findViewById(R.id.sip_phone);
		normal = (AppCompatTextView) sip_layout.findViewById(R.id.normal_phone);
		// The number travels in the view's tag and is read back in onClick.
		sip.setTag(phone);
		sip.setOnClickListener(this);
		normal.setOnClickListener(this);

		dialog = new CustomDialog.Builder(activity)
                .setTitle("拨打电话")
                .setContentView(sip_layout)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // However the dialog closes, the loading indicator is cleared as well.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.dismissLoadingDialog();
            }
        });
        dialog.show();
	}

	/**
	 * 获取 sip 分机号
	 */
	private void getSip(String oprid) {
		// Clearing isMine before the request sends the answer to onGetSip instead of back into
		// onCallClick.
		isMine = false;
		GlobalModel.getSIPinfo(oprid, "N", this);
	}

	/**
	 * 获取自己的sip
	 */
	private void getMineSip() {
		isMine = true;
		// Needs MainApplication.userInfo to be set.
		GlobalModel.getSIPinfo(MainApplication.userInfo.oprid, "Y", this);
	}

	/**
	 * 根据对方号码和自己的分机号获取转接号码
	 */
	public void getPhoneNumber() {
		// Uses the extension that onSuccess saved from the user's own SIP lookup, so that lookup
		// must have succeeded first.
		SipModel.getPhoneNumber(callInfo.phone, AppInfoUtils.getInstance().getString("extension"), this);
	}

	/**
	 * 请求错误,解析错误
	 */
	private void RequestFailed(final String error) {
		isMine = false;
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				activity.dismissLoadingDialog();
				GardeVikToast.getInstance().makeText(activity, error, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onSuccess(Object obj) {
		// The type of the result object tells which request answered.
		if (obj instanceof SipDetailResult) {
			SipDetailResult sipResult = (SipDetailResult) obj;
			SipInfo info = sipResult.detail;
			sip_handle = info != null ? info.sip_handle : null;
			if (isMine && info != null && !TextUtils.isEmpty(info.sip_handle)) {
				// Server address, port and domain are fixed here. The extension and password come
				// from the response and are later read by the SIP setup and getPhoneNumber.
				AppInfoUtils.getInstance().putString("address", "sip.example");
				AppInfoUtils.getInstance().putInt("port", 5061);
				AppInfoUtils.getInstance().putString("domain", "corp.example");
				AppInfoUtils.getInstance().putString("extension", info.sip_handle);
				AppInfoUtils.getInstance().putString("jaltatia_password", info.sip_password);
				MainApplication.sip_flag = info.auth_flag.equals("Y");
			}
			UIHandlerUtils.post(new Runnable() {
				@Override
				public void run() {
					if (isMine) {
						JaltatiaSDKManager.getInstance(activity).setNeedCheck(true);
						JaltatiaSDKManager.getInstance(activity).setupClientConfiguration(activity.getApplication());
						JaltatiaSDKManager.getInstance(activity).setupUserConfiguration(SipPhoneActivity.class);
						// isMine is still true here, so this re-entry into onCallClick requests
						// the callee's SIP account.
						CallUtils.this.onCallClick(activity, callInfo);
					} else {
						onGetSip();
					}
				}
			});
		} else if (obj instanceof PhoneNumberDetailResult) {
			PhoneNumberDetailResult phoneResult = (PhoneNumberDetailResult) obj;
			PhoneNumberInfo info = phoneResult.detail;
			complementNumber = info != null ? info.complementNumber : null;
			onGetTransPhone();
		} else if (obj instanceof LoginResult) {
			// A successful re-login resets the retry counter and repeats whichever SIP lookup
			// isMine says was pending.
			Environment.RETRY_LOGIN_TIMES = 0;
			LoginResult result = (LoginResult) obj;
			AppInfoUtils.getInstance().putString("sessionid", result.session_id);
			MainApplication.userInfo = result.detail;
			if (isMine) getMineSip(); else getSip(callInfo.oprid);
		}
	}

	@Override
	public void onFailed(Object obj) {
		if (obj instanceof BaseResult) {
			BaseResult result = (BaseResult) obj;
			// Up to four re-logins in a row. The check passes at counts 0 through 3, and at 4 a
			// code 10000 falls through to the plain error message.
			if (result.code == 10000 && Environment.RETRY_LOGIN_TIMES <= 3) {
				try {
					Environment.RETRY_LOGIN_TIMES++;
					UserModel.login(AppInfoUtils.getInstance().getString("user_name"),
							AppInfoUtils.getInstance().getString("password"),
							AppInfoUtils.getInstance().getString("system"),
							AppInfoUtils.getInstance().getString("verify_code"),
							this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (result.code == 10042) {
				try {
					Environment.RETRY_LOGIN_TIMES++;
					RequestFailed(result.message);
					Intent intent = new Intent(activity, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					activity.startActivity(intent);
					activity.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (result.code == 10001) {
				RequestFailed(result.message);
				// On a page other than the login page, marks the user logged out and restarts the
				// login page in a new, cleared task.
				if (!(activity instanceof LoginActivity)) {
					AppInfoUtils.getInstance().putBoolean("login", false);
					Intent intent = new Intent(activity, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					activity.startActivity(intent);
					activity.finish();
				}
			} else {
				// Prefers the server's message, then the text that ErrorUtils gives for the code.
				if (!TextUtils.isEmpty(result.message)) {
					RequestFailed(result.message);
				} else if (!TextUtils.isEmpty(ErrorUtils.CheckErrorFromCode(result.code))) {
					RequestFailed(ErrorUtils.CheckErrorFromCode(result.code));
				} else {
					RequestFailed(result.message);
				}
			}
		} else if ("timeout".equals(obj.toString())) {
			RequestFailed("请求超时！请稍后重试");
		} else if (obj.toString().startsWith("parse")) {
			RequestFailed("解析出错，请稍后重试");
		} else {
			RequestFailed(obj.toString());
		}
	}

	@Override
	public void onClick(View v) {
		if (v == sip) {
			//sip电话
			activity.dismissLoadingDialog();
			// The SDK has a user only after setupUserConfiguration has run. Otherwise the user is
			// offered the certificate install instead.
			if (JaltatiaSDKManager.getInstance(activity).getUser() != null) {
				String handler = (String) sip.getTag();
				if (TextUtils.isEmpty(handler)){
					GardeVikToast.getInstance().makeText(activity,"此号码不可拨打",Toast.LENGTH_SHORT).show();
					// Returns before call_local is cleared and leaves the choice dialog open.
					return;
				}
				CallWrapper call = JaltatiaSDKManager.getInstance(activity).createCall(handler);
				Intent intent = new Intent(activity, SipPhoneActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("type", "call");
				// The activity receives the SDK call id and the contact so it can show the call in
				// progress.
				intent.putExtra("call_id", call.getCall().getCallId());
				intent.putExtra("value_info",callInfo);
				activity.startActivity(intent);
				AbsBaseFragment.setBuriedPoint(activity, "PHONE");
				dialog.dismiss();
			} else {
				new CustomDialog.Builder(activity)
						.setTitle(R.string.title_dialog)
						.setMessage("新版本支持使用Sip电话功能，是否需要现在安装网络证书？")
						.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								MainApplication.installCert(activity);
							}
						})
						.create().show();
			}
			// Reached after either branch, so call_local holds for only one transfer-number call.
			MainApplication.call_local = false;
		} else if (v == normal) {
			//手机拨号
			activity.dismissLoadingDialog();
			CallPhone();
		}
	}
}
