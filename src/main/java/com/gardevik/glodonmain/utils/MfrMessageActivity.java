/*
 * Screen opened from a push notification; it shows the body extra of the delivered intent in the
 * push_text view.
 */
package com.gardevik.glodonmain.utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.glodonmain.R;
import com.umeng.message.UmengNotifyClickActivity;

public class MfrMessageActivity extends UmengNotifyClickActivity {

	private AppCompatTextView text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push);
		// text is null until this runs, so onMessage depends on onCreate having run first.
		text = (AppCompatTextView) findViewById(R.id.push_text);
	}
	
	@Override
	public void onMessage(Intent intent) {
		super.onMessage(intent);
		intent.getExtras();
		// A missing or empty body leaves the text unchanged; the update is posted through
		// UIHandlerUtils instead of being set directly.
		final String body = intent.getStringExtra("body");
		if (!TextUtils.isEmpty(body)) {
			UIHandlerUtils.post(new Runnable() {

				@Override
				public void run() {
					text.setText(body);
				}
			});
		}
	}
}
