/*
 * Shows a vertical list of records whose content and loading come from ActivityRecordPresenter,
 * which supplies the adapter, fetches data and calls back into this screen through
 * IActivityRecordView. On creation the presenter is built first, then the title is chosen from its
 * isSign flag, then the list is wired and a loading dialog is shown while getData runs. That
 * dialog stays up until finish_load or RequestFailed dismisses it.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.staff.presenter.ActivityRecordPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IActivityRecordView;

public class ActivityRecordActivity extends AbsTitlebarListActivity
	implements IActivityRecordView{
	private ActivityRecordPresenter mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built before initView and initData because both read presenter state: the isSign flag
		// and the adapter.
		mPresenter=new ActivityRecordPresenter(this,this,this);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		if(mPresenter.isSign){
			setTitlebar(R.string.title_activity_record);
		}else{
			setTitlebar(R.string.winner_record);
		}
		mRecyclerView.setPadding(0,getResources().getDimensionPixelOffset(R.dimen.dp40),0,0);
	}

	@Override
	protected void initData() {
		// The presenter's initData runs before its adapter field is read for setAdapter below.
		mPresenter.initData();
		LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setAdapter(mPresenter.adapter);
		showLoadingDialog(null,null);
		mPresenter.getData();
	}

	@Override
	public void RequestFailed(final String error_msg) {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				GardeVikToast.getInstance().makeText(ActivityRecordActivity.this,error_msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onItemClick(View v, int position, long id,Object data) {

	}

	@Override
	public void finish_load() {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				// Redraws the list from whatever the existing adapter now holds; no new adapter is
				// set.
				mPresenter.adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

	}
}
