/*
 * Lists account information for the VIP account passed in by the search screen. The presenter
 * provides the adapter and loads the rows. The activity shows a loading dialog before the load,
 * and each result callback dismisses it. The three callbacks report success, an account that was
 * not found (with a toast telling the user to check the account), and a request error (with the
 * given message).
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.sales.presenter.AssetsVipPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IAssetsVipView;

public class AssetsVipActivity extends AbsTitlebarListActivity implements IAssetsVipView
{
	private AssetsVipPresenter mPresenter;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The presenter is created before initData, which reads its adapter.
		mPresenter = new AssetsVipPresenter(this, this, this);
		initView();
		initData();
	}

	@Override protected void initView()
	{
		setTitlebar(R.string.title_acc_info);
	}

	@Override protected void initData()
	{
		mPresenter.initData();
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setAdapter(mPresenter.adapter);
		// The dialog is shown before the request starts; onSuccess, onFailed and RequestFailed
		// each dismiss it.
		showLoadingDialog(null, null);
		mPresenter.getData();
	}

	@Override public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults)
	{

	}

	@Override
	public void onItemClick(View v, int position, long id, Object data)
	{

	}

	@Override
	public void onSuccess()
	{
		// Posted through UIHandlerUtils, so the dialog and adapter are touched on the handler's
		// thread, not on the presenter's calling thread.
		UIHandlerUtils.post(new Runnable()
		{
			public void run()
			{
				dismissLoadingDialog();
				mPresenter.adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onFailed()
	{
		UIHandlerUtils.post(new Runnable()
		{
			public void run()
			{
				dismissLoadingDialog();
				// The list is refreshed even on failure, so it shows whatever the presenter holds
				// after the lookup before the toast appears.
				mPresenter.adapter.notifyDataSetChanged();
				GardeVikToast.getInstance().makeText(AssetsVipActivity.this, "无该账号信息，请核对账号", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void RequestFailed(final String error_msg)
	{
		UIHandlerUtils.post(new Runnable()
		{
			public void run()
			{
				dismissLoadingDialog();
				GardeVikToast.getInstance().makeText(AssetsVipActivity.this, error_msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
