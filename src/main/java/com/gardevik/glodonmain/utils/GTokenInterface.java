/*
 * Bridge called from JavaScript in a web page that reports login verification results. The page
 * sends a JSON string, which Gson turns into a map. The account is saved as the user name, and the
 * token, signature and session id go to the login presenter after the dialog closes. setDialog and
 * setPresenter must be called before the page calls in.
 */
package com.gardevik.glodonmain.utils;

import android.app.Dialog;
import android.webkit.JavascriptInterface;

import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.platform.presenter.LoginPresenter;
import com.google.gson.Gson;

import java.util.Map;

public class GTokenInterface{

	private LoginPresenter presenter;
	private Dialog dialog;
	private Gson gson = new Gson();

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public void setPresenter(LoginPresenter presenter) {
		this.presenter = presenter;
	}

	@JavascriptInterface
	public void getAuthInfo(String string) {
		// Parsed as a raw Map, and each value is cast to String when read.
		Map map = gson.fromJson(string, Map.class);
		if (map != null && map.size() > 0) {
			String account = (String) map.get("account");
			String nc_token = (String) map.get("nc_token");
			String sessionid = (String) map.get("sessionid");
			String sig = (String) map.get("sig");

			AppInfoUtils.getInstance().putString("user_name", account);

			// The presenter is only reached when one is set. In that case setDialog must have been
			// called too, because dialog is dismissed first.
			if (presenter != null) {
				dialog.dismiss();
				presenter.gToken(nc_token, sig, sessionid);
			}
		}
	}

	@JavascriptInterface
	public void onCancel(){
		// The cancel call from the page closes the dialog if one has been set.
		if (dialog != null){
			dialog.dismiss();
		}
	}
}
