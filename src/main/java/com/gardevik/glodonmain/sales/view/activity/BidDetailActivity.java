/*
 * Shows one bid's details as a vertical list filled by BidDetailPresenter. onCreate creates the
 * presenter, sets the title and click listener, then wires the presenter's adapter to the list and
 * requests the data. Results come back through finish_load, which refreshes the list, or through
 * RequestFailed, which shows the message. Clicking the row titled "网站链接" hands its value, as a
 * URI, to whatever app handles ACTION_VIEW for it.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.sales.presenter.BidDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IBidDetailView;

public class BidDetailActivity extends AbsTitlebarListActivity implements IBidDetailView {
    private BidDetailPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created first because initView and initData both read mPresenter.
        mPresenter = new BidDetailPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_bid_detail);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter's initData runs before mPresenter.adapter is attached to the list.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }


    @Override
    public void RequestFailed(final String error_msg) {
        // Dialog and toast work is posted through UIHandlerUtils rather than run on the calling
        // thread.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(BidDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Redraws the whole list once the presenter has filled its data.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Clicks whose data is not an ItemInfo, or whose title differs, do nothing.
        if (data instanceof ItemInfo) {
            ItemInfo itemInfo = (ItemInfo) data;
            // The row is found by its title. Uri.parse does no validation, and if no app can open
            // the value, startActivity throws ActivityNotFoundException, which is caught here.
            if ("网站链接".equals(itemInfo.title)) {
                //浏览器
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(itemInfo.value);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app can open this value; leave the screen as it is.
                }
            }
        }
    }
}
