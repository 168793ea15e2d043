/*
 * Shows a paged list of contacts, either the user's top contacts or the members of one department,
 * and opens a contact's detail screen on tap. PlatformContactsDeptListPresenter owns the adapter,
 * the title data and the paging. The activity wires that adapter into mRecyclerView and the
 * refreshView control from its base class, and reacts to the presenter's finish_load,
 * OnLoadComplete and RequestFailed callbacks. It also finishes a pending call from
 * MainApplication.cur_call once request 153 returns.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.platform.presenter.PlatformContactsDeptListPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IPlatformContactsDeptListView;
import com.gardevik.glodonmain.utils.JaltatiaSDKManager;

public class PlatformContactsDeptListActivity extends AbsTitlebarRefreshListActivity implements IPlatformContactsDeptListView {

    private PlatformContactsDeptListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must exist before initView, which reads its top_contacts flag and
        // dept_name.
        mPresenter = new PlatformContactsDeptListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // When the top_contacts flag is set, the title is the fixed string; otherwise it is the
        // department name the presenter carries.
        if (mPresenter.top_contacts) {
            setTitlebar(R.string.top_contacts);
        } else {
            setTitlebar(mPresenter.dept_name);
        }

        // Taps on list rows come back to onItemClick below.
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter belongs to the presenter, so the load callbacks only need
        // notifyDataSetChanged on it to show new rows.
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onRefresh() {
        showLoadingDialog(null, null);
        // Clears a previous end-of-list mark so that load-more works again after a refresh.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    /**
     * The boolean refresh, release and header-move callbacks are left empty; pull-to-refresh is
     * handled by the no-argument onRefresh above.
     */
    @Override
    public void onRefresh(boolean automatic) {
    }

    @Override
    public void onLoadMore(boolean automatic) {
        showLoadingDialog(null, null);
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Both the refresh and load-more indicators are stopped, because the failed
                // request may have come from either.
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                GardeVikToast.getInstance().makeText(PlatformContactsDeptListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                // A page arrived and more may follow, so load-more is left open.
                refreshView.setLoadComplete(false);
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
                // The list is marked complete, which ends load-more; only the refresh indicator is
                // stopped here.
                refreshView.setLoadComplete(true);
                refreshView.stopRefresh();

            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, @Nullable Object value) {
        // Rows without a value are ignored, and any other value must be a PlatformContactsInfo or
        // the cast fails. The detail screen receives the id and name under contacts_id and
        // contacts_name.
        if (value != null) {
            PlatformContactsInfo info = (PlatformContactsInfo) value;
            Intent intent = new Intent(this, PlatformContactsDetailActivity.class);
            intent.putExtra("contacts_id", info.emplid);
            intent.putExtra("contacts_name", info.empl_name);
            startActivity(intent);
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 153 returns the result of the authentication started for a call. On OK the flags
        // are stored, the Jaltatia client and user setup are rebuilt, and the pending call in
        // MainApplication.cur_call is resumed.
        if (requestCode == 153) {
            if (resultCode == RESULT_OK) {
                AppInfoUtils.getInstance().putBoolean("ca_key", true);
                AppInfoUtils.getInstance().putBoolean("jaltatia_check", true);
                JaltatiaSDKManager.getInstance(this).setNeedCheck(true);
                //重新初始化avaya
                JaltatiaSDKManager.getInstance(this).setupClientConfiguration(getApplication());
                JaltatiaSDKManager.getInstance(this).setupUserConfiguration(SipPhoneActivity.class);
                // If the stored call has a sip view, it is replayed as a click on that view;
                // otherwise the call is started again from its saved callInfo.
                if (MainApplication.cur_call != null) {
                    if (MainApplication.cur_call.sip != null) {
                        MainApplication.cur_call.onClick(MainApplication.cur_call.sip);
                    } else {
                        MainApplication.cur_call.onCallClick(this, MainApplication.cur_call.callInfo);
                    }
                }
            } else {
                // Any result other than OK, including a cancel, clears ca_key and falls back to
                // CallPhone.
                AppInfoUtils.getInstance().putBoolean("ca_key", false);
                //未通过认证，直接取第二个流程
                if (MainApplication.cur_call != null) {
                    MainApplication.cur_call.CallPhone();
                }
            }
        }
    }
}
