/*
 * Shows a paged list of visit suggestions, lets the user select one entry at a time, and adds a
 * visit on a date picked from a year-month-day picker. IntelligentVisitPresenter owns the list
 * data, the adapter and the page number; this activity only wires views to it and reacts to its
 * callbacks. Each request (first load, "change" for the next batch, add visit) first shows the
 * loading dialog. The dialog is then dismissed by RequestFailed, finish_load, OnLoadComplete or
 * success, each of which posts its view work through UIHandlerUtils.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.IntelligentVisitInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.common.widget.decoration.DividerItemDecoration;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.IntelligentVisitPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IIntelligentVisitView;

import java.text.ParseException;
import java.util.Date;

public class IntelligentVisitActivity extends AbsNormalTitlebarActivity implements
		IIntelligentVisitView, AbsBaseViewHolder.OnItemClickListener,
		TimePickerView.OnTimeSelectListener {

	private IntelligentVisitPresenter mPresenter;

	private AppCompatTextView titlebar_right_tv, change, add;
	private RecyclerView mRecyclerView;
	private TimePickerView timePickerView;
	private LinearLayout empty_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_intelligentvisit);
		super.onCreate(savedInstanceState);
		// The presenter must exist before initView, because changeText reads mPresenter.page_num
		// to build the button label.
		mPresenter = new IntelligentVisitPresenter(this, this,this);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
		change = (AppCompatTextView) findViewById(R.id.intelligentvisit_change);
		add = (AppCompatTextView) findViewById(R.id.intelligentvisit_add);
		mRecyclerView = (RecyclerView) findViewById(R.id.intelligentvisit_recyclerview);
		empty_layout = (LinearLayout) findViewById(R.id.intelligentvisit_empty);
		timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		timePickerView.initPicker();
		titlebar_right_tv.setVisibility(View.VISIBLE);
		titlebar_right_tv.setText(R.string.title_mine_visit);
		setTitlebar(R.string.title_intelligent_visit);
		changeText();
		titlebar_right_tv.setOnClickListener(this);
		change.setOnClickListener(this);
		add.setOnClickListener(this);
		mPresenter.setOnItemClickListener(this);
		timePickerView.setOnTimeSelectListener(this);
	}

	@Override
	protected void initData() {
		mPresenter.initData();
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
				DividerItemDecoration.VERTICAL);
		itemDecoration.setDivider(getResources().getDrawable(
				R.drawable.divider_bg_10dp));
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.addItemDecoration(itemDecoration);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		// The RecyclerView shows the presenter's adapter, so list changes are made on
		// mPresenter.data and then made visible with notifyDataSetChanged.
		mRecyclerView.setAdapter(mPresenter.adapter);
		// Stays open until the presenter reports back through one of the view callbacks below.
		showLoadingDialog(null, null);
		mPresenter.getData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Views are compared by reference against the fields found in initView; other clicks only
		// reach super.onClick.
		if (v == titlebar_right_tv) {
			startActivity(new Intent(this, MineIntelligentVisitActivity.class));
		} else if (v == add) {
			timePickerView.show();
		} else if (v == change) {
			showLoadingDialog(null, null);
			mPresenter.change();
			// The label is rebuilt right after change() returns, so it shows whatever page_num the
			// presenter holds at that moment, even before the new data arrives.
			changeText();
		}
	}

	@Override
	public void RequestFailed(final String error_msg) {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				GardeVikToast.getInstance()
						.makeText(IntelligentVisitActivity.this, error_msg,
								Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

	}

	/**
	 * Labels the button with the 1-based item range of the current page, assuming five items per
	 * page: page_num 1 gives "（1-5）" and page_num 3 gives "（11-15）".
	 */
	private void changeText() {
		change.setText(R.string.change);
		change.append("（");
		change.append((mPresenter.page_num - 1) * 5 + 1 + "-"
				+ mPresenter.page_num * 5);
		change.append("）");
	}

	@Override
	public void finish_load() {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				empty_layout.setVisibility(View.GONE);
				mPresenter.adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void OnLoadComplete() {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				mPresenter.adapter.notifyDataSetChanged();
				empty_layout.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void success() {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				mPresenter.adapter.notifyDataSetChanged();
				GardeVikToast.getInstance()
						.makeText(IntelligentVisitActivity.this, "添加拜访成功",
								Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onItemClick(View v, int position, long id, Object data) {
		if (data instanceof IntelligentVisitInfo) {
			IntelligentVisitInfo info = ((IntelligentVisitInfo) data);
			for(int i=0;i<mPresenter.adapter.getAdapterItemCount();i++){
				mPresenter.data.get(i).isSelect = false;
			}
			info.isSelect = !info.isSelect;
			mPresenter.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onTimeSelect(Date date) throws ParseException {
		showLoadingDialog(null, null);
		mPresenter.addVisit(date);
	}
}
