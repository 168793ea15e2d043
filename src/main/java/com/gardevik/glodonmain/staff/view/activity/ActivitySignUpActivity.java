/*
 * Shows a sign-up list for an activity and lets the user submit a sign-up, with the presenter's
 * type string deciding how the screen behaves. For type Y the submit button is hidden, pull
 * refresh is off, and the refresh and load-more callbacks end at once without calling the
 * presenter. For type N the list loads on open, loads more automatically and supports pull
 * refresh. Any other type keeps submit visible and turns pull refresh off, but makes no request on
 * open. The presenter fills its adapter and reports back through finish_load, onLoadComplete,
 * success or RequestFailed, each of which dismisses the loading dialog.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.ActivitySignUpPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IActivitySignUpView;

public class ActivitySignUpActivity extends AbsNormalTitlebarActivity
		implements IActivitySignUpView,XRefreshView.XRefreshViewListener{
	private AppCompatTextView submit;
	private XRefreshView refreshView;
	private RecyclerView mRecyclerView;
	private ActivitySignUpPresenter mPresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sign_up);
		super.onCreate(savedInstanceState);
		// Created before initView, which already reads type.
		mPresenter=new ActivitySignUpPresenter(this,this,this);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		// The same title extra is reused in the success dialog message.
		setTitlebar(getIntent().getStringExtra("title"));
		submit=(AppCompatTextView)findViewById(R.id.activity_sign_up_submit);
		refreshView=(XRefreshView)findViewById(R.id.activity_sign_up_refreshview);
		mRecyclerView=(RecyclerView)findViewById(R.id.activity_sign_up_recyclerview);
		if(mPresenter.type.equals("Y")){
			submit.setVisibility(View.GONE);
		}
		if(mPresenter.type.equals("N")){
			refreshView.setAutoLoadMore(true);
		}else{
			// Every type other than N loses pull refresh; only N turns on automatic load-more.
			refreshView.setPullRefreshEnable(false);
		}

		refreshView.setEmptyView(R.layout.layout_empty);
		//静默加载
		refreshView.setSilenceLoadMore(true);
		refreshView.setXRefreshViewListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mPresenter.initData();
		LinearLayoutManager manager=new LinearLayoutManager(ActivitySignUpActivity.this,
				LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setAdapter(mPresenter.adapter);
		// Only type N fetches on open; other types make no request here.
		if (mPresenter.type.equals("N")) {
			showLoadingDialog(null,null);
			mPresenter.getData();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v==submit){
			showLoadingDialog(null,null);
			mPresenter.submit();
		}
	}

	/**
	 * This no-argument overload is left empty; the refresh work lives in onRefresh(boolean).
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onRefresh(boolean isPullDown) {
		if(mPresenter.type.equals("Y")){
			refreshView.stopRefresh();
		}else{
			showLoadingDialog(null,null);
			mPresenter.onRefresh();
			// Resetting load-complete to false lets load-more fire again after onLoadComplete has
			// set it to true.
			refreshView.setLoadComplete(false);
		}
	}

	@Override
	public void onLoadMore(boolean isSilence) {
		if(mPresenter.type.equals("Y")){
			// For type Y, load-more is marked complete at once, so the footer stops asking for
			// more.
			refreshView.setLoadComplete(true);
		}else{
			showLoadingDialog(null,null);
			mPresenter.onLoadMore();
		}
	}

	@Override
	public void onRelease(float direction) {

	}

	@Override
	public void onHeaderMove(double headerMovePercent, int offsetY) {

	}

	@Override
	public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public void finish_load() {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				mPresenter.adapter.notifyDataSetChanged();
				dismissLoadingDialog();
				refreshView.stopRefresh();
				refreshView.stopLoadMore();
			}
		});
	}

	@Override
	public void onLoadComplete() {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				refreshView.stopRefresh();
				refreshView.setLoadComplete(true);
			}
		});
	}

	@Override
	public void success() {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				new CustomDialog.Builder(ActivitySignUpActivity.this)
						.setTitle("报名成功！")
						.setMessage("报名"+getIntent().getStringExtra("title")+"成功，请按时参加！")
						.setPositiveButton(R.string.confirm,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
										int which) {
										dialog.dismiss();
										// RESULT_OK is set only here, after the user confirms the
										// dialog, and then the screen closes.
										setResult(RESULT_OK);
										finish();
									}
								}).create().show();
			}
		});
	}

	@Override
	public void RequestFailed(final String error_msg) {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				// Both indicators are stopped so that neither the refresh header nor the load-more
				// footer keeps spinning after an error. Unlike a success, the screen stays open.
				refreshView.stopRefresh();
				refreshView.stopLoadMore();
				GardeVikToast.getInstance().makeText(ActivitySignUpActivity.this,error_msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
