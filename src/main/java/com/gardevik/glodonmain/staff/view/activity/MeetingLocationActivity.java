/*
 * Lists meeting locations from MeetingLocationPresenter in the inherited list and returns the
 * tapped one to the caller, as the site picker for MeetingListActivity. A tap flags the item
 * selected, puts it under value_info with RESULT_OK and finishes the screen.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.MeetingPoJo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.staff.presenter.MeetingLocationPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingLocationView;

public class MeetingLocationActivity extends AbsTitlebarListActivity implements IMeetingLocationView {

    private MeetingLocationPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new MeetingLocationPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.location);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter's data is initialised before its adapter is bound to the inherited
        // mRecyclerView.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Any other data, including null, is ignored and the screen stays open.
        if (data instanceof MeetingPoJo.MeetingChildOptionItem) {
            MeetingPoJo.MeetingChildOptionItem item = (MeetingPoJo.MeetingChildOptionItem) data;
            // The item is flagged selected before it is packed into the result intent.
            item.setSelect(true);
            Intent intent = new Intent();
            intent.putExtra("value_info", item);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void RequestFailed(String error_msg) {

    }
}
