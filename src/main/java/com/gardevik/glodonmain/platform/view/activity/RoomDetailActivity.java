/*
 * Shows one department's details held in mPresenter.info: the department name in color, the
 * manager, the duties text and one generated row per charge item. initData builds all of this once
 * from the presenter's data and does nothing when info is null. Tapping the department name opens
 * PlatformContactsDeptListActivity for that department when both its setid and deptid are present.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.RoomInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.RoomDetailPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IRoomDetailView;

public class RoomDetailActivity extends AbsNormalTitlebarActivity implements IRoomDetailView {
	private AppCompatTextView department;
	private AppCompatTextView manager;
	private AppCompatTextView duty_content;
	private LinearLayout sub_department_layout;

	private RoomDetailPresenter mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_room_detail);
		super.onCreate(savedInstanceState);
		// Created before initData, which reads mPresenter.info.
		mPresenter = new RoomDetailPresenter(RoomDetailActivity.this, RoomDetailActivity.this, RoomDetailActivity.this);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		setTitlebar(R.string.title_room_detail);
		department = findViewById(R.id.room_detail_department);
		manager = findViewById(R.id.room_detail_manager);
		duty_content = findViewById(R.id.room_detail_duty_content);
		sub_department_layout = findViewById(R.id.room_detail_sub_department_layout);
		department.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		if (mPresenter.info != null) {
			SpannableStringBuilder ssb = new SpannableStringBuilder("部门：" + mPresenter.info.dept_name);
			// The span starts at index 3, past the three-character label, so only the department
			// name takes the primary color; for a five-character name it covers indices 3 to 8.
			ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 3, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			department.setText(ssb);
			manager.setText("经理：");
			manager.append(mPresenter.info.manager_name);
			duty_content.setText(mPresenter.info.dept_duty);
			// charge_item must not be null; each entry adds a new row to sub_department_layout and
			// nothing removes earlier rows, so the rows are built once by this initData call.
			for (RoomInfo.ChargeItemInfo itemInfo : mPresenter.info.charge_item) {
				AppCompatTextView textView = new AppCompatTextView(RoomDetailActivity.this);
				// The width matches the parent. The height is fixed at dp44 and has to fit the
				// two lines of text.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp44));
				// A left margin of dp24 and a right margin of dp12 indent each row; vertical
				// margins are 0 because the fixed row height sets the spacing.
				params.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp24), 0, getResources().getDimensionPixelOffset(R.dimen.dp12), 0);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setTextColor(getResources().getColor(R.color.color_999999));
				textView.setText("负责人：");
				textView.append(itemInfo.charge_name);
				// The newline splits the person and the work item into the two lines the fixed
				// height must fit.
				textView.append("\n");
				textView.append("工作事项：");
				textView.append(itemInfo.work_item);
				sub_department_layout.addView(textView, params);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Clicks made while info is null, or on other views, do nothing here beyond super.onClick.
		if (v == department && mPresenter.info != null) {
			// TextUtils.isEmpty is true for null as well as for an empty string, so either kind of
			// missing id blocks navigation.
			if (!TextUtils.isEmpty(mPresenter.info.setid) && !TextUtils.isEmpty(mPresenter.info.deptid)) {
				Intent intent = new Intent(RoomDetailActivity.this, PlatformContactsDeptListActivity.class);
				intent.putExtra("setid", mPresenter.info.setid);
				intent.putExtra("deptid", mPresenter.info.deptid);
				intent.putExtra("dept_name", mPresenter.info.dept_name);
				startActivity(intent);
			}
		}
	}

	@Override
	public void RequestFailed(final String error_msg) {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				GardeVikToast.getInstance().makeText(RoomDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

	}
}
