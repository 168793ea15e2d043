/*
 * Lets the user fill in the rows of an asset-return form, enter a reason and submit the return
 * through AssetBackPresenter. The presenter owns the row adapter and the currently selected row
 * (curInfo and curPosition). Tapping a row that shows an arrow records it and opens
 * ValueListActivity, and the value picked there is written back into that same row. Submitting
 * shows a loading dialog, which either RequestFailed or onSuccess closes; both do their view work
 * inside UIHandlerUtils.post.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.view.activity.ValueListActivity;
import com.gardevik.glodonmain.staff.presenter.AssetBackPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IAssetBackView;

public class AssetBackActivity extends AbsNormalTitlebarActivity implements IAssetBackView, AbsBaseViewHolder.OnItemClickListener {

    private AppCompatButton btn;
    private RecyclerView mRecyclerView;
    private AssetBackPresenter mPresenter;
    private AppCompatEditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_asset_back);
        super.onCreate(savedInstanceState);
        // The presenter is created before initView and initData because both use it: one registers
        // the item listener on it, the other attaches its adapter.
        mPresenter = new AssetBackPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_asset_back);
        btn = findViewById(R.id.assets_back_btn);
        mRecyclerView = findViewById(R.id.assets_back_list);
        input = findViewById(R.id.assets_back_et);
        btn.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter's initData runs before its adapter is attached below, and getData runs
        // last so loaded rows land in an adapter that is already bound.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn) {
            String comment = input.getText().toString();
            // An empty reason stops the submit with a toast. Only non-empty text reaches the
            // presenter, and the loading dialog is shown first so a callback can dismiss it.
            if (TextUtils.isEmpty(comment)) {
                GardeVikToast.getInstance().makeText(this, "回退原因不可为空!", Toast.LENGTH_SHORT).show();
            } else {
                showLoadingDialog(null, null);
                mPresenter.submit(comment);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, long id, Object object) {
        if (object instanceof ItemInfo) {
            ItemInfo info = ((ItemInfo) object);
            // The selection is recorded for every ItemInfo tap, even on rows without an arrow.
            // onActivityResult writes into whatever curInfo and curPosition hold when the result
            // returns.
            mPresenter.curInfo = info;
            mPresenter.curPosition = position;
            if (info.arrow) {
                Intent intent = new Intent(this, ValueListActivity.class);
                // The picker is sent the type "LOC", the assets flag and the row's current value.
                intent.putExtra("type_id", "LOC");
                intent.putExtra("is_assets", true);
                intent.putExtra("value_info", info.value);
                // Request code 1 is the one onActivityResult checks before reading the picked
                // value.
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void PermissionDoNext(int what, String[] permission, int[] granted) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK) {
            ValueInfo info = (ValueInfo) data.getSerializableExtra("value_info");
            // A missing extra leaves the row untouched. Otherwise both value and id are copied
            // into the remembered row, and only that position is rebound rather than the whole
            // list.
            if (info != null) {
                mPresenter.curInfo.value = info.value;
                mPresenter.curInfo.id = info.id;
                mPresenter.adapter.notifyItemChanged(mPresenter.curPosition);
            }
        }
    }

    @Override
    public void RequestFailed(final String msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(AssetBackActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(AssetBackActivity.this, "退回申请提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
