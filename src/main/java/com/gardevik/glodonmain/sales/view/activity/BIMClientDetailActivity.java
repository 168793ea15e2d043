/*
 * Shows a customer's details as a list from the presenter, with a layout chosen by
 * mPresenter.is_around. When it is true, bottom sign-in and visit buttons are shown. Otherwise the
 * title bar offers edit, which opens BIMClientEditActivity with request code 1 and reloads on
 * RESULT_OK. Sign-in sets click_sign, asks LocationUtils for a location with this activity as
 * listener, and onLocationChanged passes a good fix to mPresenter.sign. Rows of type 3 open
 * related contact, lock-number and bidding lists for the same account.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.LocationUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.BIMClientDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IBIMClientDetailView;

/**
 * 类描叙：客户详情
 *
 */
public class BIMClientDetailActivity extends AbsNormalTitlebarActivity
        implements IBIMClientDetailView, AMapLocationListener, AbsBaseViewHolder.OnItemClickListener, AbsBaseViewHolder.OnItemLongClickListener {

    private BIMClientDetailPresenter mPresenter;

    //titlebar右侧的Textview
    private AppCompatTextView right_tv;

    //底部按钮Layout
    private LinearLayout btn_layout;
    //签到按钮
    private AppCompatButton sign_btn;
    //拜访按钮
    private AppCompatButton visit_btn;
    //列表控件
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_client_detail);
        super.onCreate(savedInstanceState);
        // Created before initView, which reads is_around to choose between the two layouts.
        mPresenter = new BIMClientDetailPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_client_detail);
        right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        btn_layout = (LinearLayout) findViewById(R.id.client_detail_btn_layout);
        sign_btn = (AppCompatButton) findViewById(R.id.client_detail_sign);
        visit_btn = (AppCompatButton) findViewById(R.id.client_detail_visit);
        mRecyclerView = (RecyclerView) findViewById(R.id.client_detail_recyclerview);

        // The params are read once and written back in both branches. Margins are zeroed only when
        // the edit label is shown.
        RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) right_tv.getLayoutParams();
        if (mPresenter.is_around) {//周边客户的签到
            btn_layout.setVisibility(View.VISIBLE);
            right_tv.setVisibility(View.GONE);
        } else {//普通客户的编辑
            btn_layout.setVisibility(View.GONE);
            right_tv.setVisibility(View.VISIBLE);
            right_tv.setText(R.string.edit);
            layout_params.setMargins(0, 0, 0, 0);
        }
        right_tv.setLayoutParams(layout_params);
        mPresenter.setOnItemClickListener(this);
        right_tv.setOnClickListener(this);
        sign_btn.setOnClickListener(this);
        visit_btn.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
        mPresenter.setOnItemLongClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The dialog stays until finish_load or RequestFailed closes it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == right_tv) {
            //跳去编辑客户
            Intent intent = new Intent(this, BIMClientEditActivity.class);
            intent.putExtra("account_id", mPresenter.account_id);
            startActivityForResult(intent, 1);
        } else if (v == sign_btn) {
            // The flag marks that the next location callback belongs to this tap. The loading
            // dialog stays until success, RequestFailed or the failure branch in onLocationChanged
            // closes it.
            mPresenter.click_sign = true;
            showLoadingDialog(null, null);
            LocationUtils.getInstance().getLocation(this);
        } else if (v == visit_btn) {
            //跳去拜访
            Intent intent = new Intent(this, BIMVisitDetailActivity.class);
            intent.putExtra("account_id", mPresenter.account_id);
            // If info is still null when visit is tapped, the exception is caught and the visit
            // screen opens without an account name.
            try {
                intent.putExtra("account_name", mPresenter.info.accnt_name);
            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivity(intent);
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(BIMClientDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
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
            }
        });
    }

    @Override
    public void success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(BIMClientDetailActivity.this, "签到成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object object) {
        if (object instanceof ItemInfo) {
            Intent intent = null;
            ItemInfo item = (ItemInfo) object;
            if(item.type==3){
                switch (item.title){
                    case "联系人":
                        intent = new Intent(this,ContactsListActivity.class);
                        intent.putExtra("account_id",mPresenter.info.accnt_id);
                        intent.putExtra("account_name",mPresenter.info.accnt_name);
                        intent.putExtra("is_bim",true);
                        break;
                    case"加密锁":
                        intent = new Intent(this,SearchActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("account_id",mPresenter.info.accnt_id);
                        bundle.putString("account_name",mPresenter.info.accnt_name);
                        intent.putExtra("bundle",bundle);
                        intent.putExtra("is_bim", true);
                        intent.putExtra("search_type", 18);
                        intent.putExtra("hint", "请输入锁号...");
                        break;
                    case "招投标信息":
                        intent = new Intent(this,BidListActivity.class);
                        intent.putExtra("account_id",mPresenter.info.accnt_id);
                        intent.putExtra("account_name",mPresenter.info.accnt_name);
                        break;
                }
            }
            if(intent!=null){
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemLongClick(View v, int position, long id, Object object) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after a successful edit. No loading dialog is shown for this reload, so
        // finish_load only refreshes the adapter.
        if (requestCode == 1 && resultCode == RESULT_OK) {//编辑客户成功后，重新刷新界面
            //重新请求数据
            mPresenter.getData();
        }
    }


    @Override
    public void onLocationChanged(final AMapLocation location) {
        if (mPresenter.click_sign) {
            mPresenter.click_sign = false;
            if (location != null && location.getErrorCode() == 0) {
                //签到
                mPresenter.sign(location);
            } else {
                UIHandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if (location != null) {
                            GardeVikToast.getInstance().makeText(BIMClientDetailActivity.this, location.getErrorInfo() + "---"
                                    + location.getErrorCode(), Toast.LENGTH_SHORT).show();
                        } else {
                            GardeVikToast.getInstance().makeText(BIMClientDetailActivity.this, "定位失败，请在空旷场地重试。", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

}
