/*
 * Shows a refreshable vertical list of bids whose data and adapter belong to BidListPresenter.
 * onCreate builds the presenter, wires the RecyclerView to the presenter's adapter, shows a
 * loading dialog and asks for data. The presenter then reports back through RequestFailed,
 * finish_load or OnLoadComplete, and each of these closes the dialog and updates the refresh view.
 * Pull-to-refresh is passed on to the presenter, and tapping a bid opens its detail screen.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.BidInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.sales.presenter.BidListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IBidListView;

public class BidListActivity extends AbsTitlebarRefreshListActivity implements IBidListView {

	private BidListPresenter mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter must exist before initView and initData run, because both of them use it.
		mPresenter = new BidListPresenter(this, this, this);

		// Automatic load-more is switched off on the refresh view, and onLoadMore below does
		// nothing.
		refreshView.setAutoLoadMore(false);

		initView();
		initData();

	}

	@Override
	protected void initView() {
		setTitlebar(R.string.title_bid_list);
		mPresenter.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		mPresenter.initData();

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setAdapter(mPresenter.adapter);
		// The dialog shown here stays up until one of the presenter callbacks dismisses it.
		showLoadingDialog(null, null);
		mPresenter.getData();
	}

	@Override
	public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onRefresh(boolean isUserAction) {
		mPresenter.onRefresh();
	}

	@Override
	public void onLoadMore(boolean isUserAction) {

	}

	@Override
	public void onRelease(float direction) {

	}

	@Override
	public void onHeaderMove(double headerMovePercent, int offset) {

	}

	@Override
	public void RequestFailed(final String error_msg) {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				refreshView.stopRefresh();
				refreshView.stopLoadMore();
				GardeVikToast.getInstance().makeText(BidListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void finish_load() {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				refreshView.stopRefresh();
				refreshView.stopLoadMore();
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
				// Unlike finish_load, this marks the list as fully loaded instead of stopping
				// refresh and load-more, then redraws the adapter.
				refreshView.setLoadComplete(true);
				mPresenter.adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onItemClick(View view, int position, long id, Object object) {
		// Only BidInfo rows open a detail screen, and the row's row_id is passed as the data_id
		// extra.
		if(object instanceof BidInfo){
			BidInfo info = (BidInfo) object;
			Intent intent = new Intent(BidListActivity.this, BidDetailActivity.class);
			intent.putExtra("data_id", info.row_id);
			startActivity(intent);
		}
	}
}
