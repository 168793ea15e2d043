/*
 * Sets up a titled list screen whose title is the empl_name of the presenter's roomInfo; the
 * remaining view callbacks here do nothing.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.os.Bundle;
import android.view.View;

import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.platform.presenter.IMNoticePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMNoticeView;

public class IMNoticeActivity extends AbsTitlebarListActivity implements IIMNoticeView {

    private IMNoticePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView, which reads roomInfo from it to set the title.
        mPresenter = new IMNoticePresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(mPresenter.roomInfo.empl_name);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {

    }

    @Override
    public void RequestFailed(String error_msg) {

    }
}
