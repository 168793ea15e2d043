/*
 * Shows the privacy policy as one scrolling page with nine rule headings that jump to their
 * content sections, plus a back-to-top image. Every heading and the image share one onClick, which
 * maps the clicked view to the y position of its section and smooth-scrolls the ScrollView there.
 * onScrollChange shows or hides the back-to-top image as the page moves. Failures arrive through
 * RequestFailed, which closes the loading dialog and shows a toast.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.PrivacyPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IPrivacyView;

public class PrivacyActivity extends AbsNormalTitlebarActivity implements IPrivacyView , View.OnScrollChangeListener{
	private ScrollView scrollView;

	private AppCompatImageView top;

	private AppCompatTextView rule1;
	private AppCompatTextView rule2;
	private AppCompatTextView rule3;
	private AppCompatTextView rule4;
	private AppCompatTextView rule5;
	private AppCompatTextView rule6;
	private AppCompatTextView rule7;
	private AppCompatTextView rule8;
	private AppCompatTextView rule9;

	private AppCompatTextView rule1_content;
	private AppCompatTextView rule2_content;
	private AppCompatTextView rule3_content;
	private AppCompatTextView rule4_content;
	private AppCompatTextView rule5_content;
	private AppCompatTextView rule6_content;
	private AppCompatTextView rule7_content;
	private AppCompatTextView rule8_content;
	private AppCompatTextView rule9_content;

	private PrivacyPresenter mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_privacy);
		super.onCreate(savedInstanceState);
		mPresenter = new PrivacyPresenter(PrivacyActivity.this, PrivacyActivity.this, PrivacyActivity.this);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		setTitlebar(R.string.privacy_policy);
		scrollView = findViewById(R.id.privacy_scrollview);
		top = findViewById(R.id.privacy_top);
		rule1 = findViewById(R.id.privacy_rule1);
		rule2 = findViewById(R.id.privacy_rule2);
		rule3 = findViewById(R.id.privacy_rule3);
		rule4 = findViewById(R.id.privacy_rule4);
		rule5 = findViewById(R.id.privacy_rule5);
		rule6 = findViewById(R.id.privacy_rule6);
		rule7 = findViewById(R.id.privacy_rule7);
		rule8 = findViewById(R.id.privacy_rule8);
		rule9 = findViewById(R.id.privacy_rule9);
		rule1_content = findViewById(R.id.privacy_rule1_content);
		rule2_content = findViewById(R.id.privacy_rule2_content);
		rule3_content = findViewById(R.id.privacy_rule3_content);
		rule4_content = findViewById(R.id.privacy_rule4_content);
		rule5_content = findViewById(R.id.privacy_rule5_content);
		rule6_content = findViewById(R.id.privacy_rule6_content);
		rule7_content = findViewById(R.id.privacy_rule7_content);
		rule8_content = findViewById(R.id.privacy_rule8_content);
		rule9_content = findViewById(R.id.privacy_rule9_content);
		rule1.setOnClickListener(this);
		rule2.setOnClickListener(this);
		rule3.setOnClickListener(this);
		rule4.setOnClickListener(this);
		rule5.setOnClickListener(this);
		rule6.setOnClickListener(this);
		rule7.setOnClickListener(this);
		rule8.setOnClickListener(this);
		rule9.setOnClickListener(this);
		top.setOnClickListener(this);
		// The activity is its own scroll listener, so onScrollChange sees every position change of
		// this ScrollView.
		scrollView.setOnScrollChangeListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		// The base class sees the click first; the branches below only choose a scroll target.
		super.onClick(v);
		// Starts at 0, so the top image and any view not matched below scroll the page back to the
		// top.
		float y=0;
		if (v == rule1) {
			// getY gives the offset from the view's parent, and that value goes unchanged to
			// smoothScrollTo, so a section at y=1200 is scrolled to 1200.
			y =rule1_content.getY();
		} else if (v == rule2) {
			y = rule2_content.getY();
		} else if (v == rule3) {
			y = rule3_content.getY();
		} else if (v == rule4) {
			y = rule4_content.getY();
		} else if (v == rule5) {
			y=rule5_content.getY();
		} else if (v == rule6) {
			y = rule6_content.getY();
		} else if (v == rule7) {
			y=rule7_content.getY();
		} else if (v == rule8) {
			y= rule8_content.getY();
		} else if (v == rule9) {
			y=rule9_content.getY();
		} else if (v == top) {
			y=0;
			// Hidden at once rather than waiting for onScrollChange, which hides it only after the
			// scroll drops under 10.
			top.setVisibility(View.GONE);
		}
		// The float position is truncated to whole pixels, and the horizontal target is always 0.
		scrollView.smoothScrollTo(0,(int) y);
	}

	 @Override
	 public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

	 }

	@Override
	public void RequestFailed(final String error_msg) {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				GardeVikToast.getInstance().makeText(PrivacyActivity.this, error_msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		// The two thresholds leave a gap in which the image keeps its last state: scrolling down
		// from 0 to 200 leaves it hidden, and scrolling up from 400 to 200 leaves it shown.
		if (scrollY < 10) {
			top.setVisibility(View.GONE);
		} else if (scrollY > 300) {
			top.setVisibility(View.VISIBLE);
		}
	}
}
