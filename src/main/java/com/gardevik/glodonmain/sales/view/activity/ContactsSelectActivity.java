/*
 * Lets the user pick how to add a contact from a list whose adapter and data come from
 * ContactsSelectPresenter. The row at position 0 opens the contact detail screen in create mode;
 * every other row opens SearchActivity with search type 19 to find an existing contact. The
 * presenter's isBIM picks the BIM detail screen and is passed along to the search screen.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.ContactsSelectPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IContactsSelectView;

public class ContactsSelectActivity extends AbsTitlebarListActivity implements IContactsSelectView {

    private ContactsSelectPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView and initData, which register the row listener on it and attach
        // its adapter.
        mPresenter = new ContactsSelectPresenter(this, this, this);

        setTitlebar(R.string.title_new_contacts);

        initView();
        initData();
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // On failure only the dialog is dismissed and the message shown; this screen has no
        // refresh view to stop.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ContactsSelectActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    // 初始化视图
    @Override
    protected void initView() {
        mPresenter.setOnItemClickListener(this);
    }

    // 初始化数据
    @Override
    protected void initData() {
        // mPresenter.initData() runs before its adapter is set on the RecyclerView and before
        // getData requests the rows.
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mPresenter.getData();
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        Intent intent = null;
        // Position 0 is the create row; any other position, whatever its data, leads to the search
        // screen.
        if (position == 0) {
            if (mPresenter.isBIM) {
                intent = new Intent(this, BIMContactsDetailActivity.class);
            } else {
                intent = new Intent(this, ContactsDetailActivity.class);
            }
            intent.putExtra("is_create", true);
        } else {
            intent = new Intent(this, SearchActivity.class);
            intent.putExtra("search_type", 19);
            intent.putExtra("is_bim", mPresenter.isBIM);
            intent.putExtra("hint", "请输入联系人姓名...");
        }
        startActivity(intent);
    }
}
