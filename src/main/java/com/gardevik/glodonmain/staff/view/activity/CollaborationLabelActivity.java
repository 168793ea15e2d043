/*
 * Lets the user choose at most three collaboration labels, picked from the highData and mineData
 * grids or typed as custom text, and returns their strings as a "value_info" string array result.
 * The presenter holds the three lists and their adapters, and the activity moves label objects
 * between them directly. Selecting a grid label removes it from its source list by position and
 * appends it to selectData, remembering that position in last_position. Tapping a selected label
 * (MineOnItemClick) puts it back at that position, clamped to the list's current size. add_btn is
 * shown only while nothing is selected.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.CollaborationLabelInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.CollaborationLabelPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.ICollaborationLabelView;

/**
 * 描述：协同设置标签
 */

public class CollaborationLabelActivity extends AbsNormalTitlebarActivity implements ICollaborationLabelView, AbsBaseViewHolder.OnItemClickListener {
    private CollaborationLabelPresenter mPresenter;
    private AppCompatTextView add;
    private AppCompatTextView add_btn;
    private AppCompatButton confirm;
    private AppCompatEditText custom_et;
    private RecyclerView selectRecyclerView, highRecyclerView, mineRecyclerView;
    private LinearLayout mine_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collaboration_label);
        super.onCreate(savedInstanceState);
        mPresenter = new CollaborationLabelPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_collaboration_label);
        add = (AppCompatTextView) findViewById(R.id.collaboration_label_add);
        add_btn = (AppCompatTextView) findViewById(R.id.collaboration_label_add_btn);
        confirm = (AppCompatButton) findViewById(R.id.collaboration_label_confirm);
        custom_et = (AppCompatEditText) findViewById(R.id.collaboration_label_et);
        mine_layout = (LinearLayout) findViewById(R.id.collaboration_label_mine_layout);
        selectRecyclerView = (RecyclerView) findViewById(R.id.collaboration_label_select_recyclerview);
        highRecyclerView = (RecyclerView) findViewById(R.id.collaboration_label_high_recyclerview);
        mineRecyclerView = (RecyclerView) findViewById(R.id.collaboration_label_mine_recyclerview);
        // One cell of a three-column row with four dp15 gaps: a 1080 px screen with dp15 = 45 px
        // gives (1080 - 180) / 3 = 300 px.
        add_btn.getLayoutParams().width = (int) ((MainApplication.SCREEN_WIDTH - getResources().getDimensionPixelSize(R.dimen.dp15) * 4) / 3f);

        add.setOnClickListener(this);
        confirm.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Taps on selected labels go to MineOnItemClick to deselect them, while taps in the source
        // grids reach this activity's onItemClick to select them.
        mPresenter.initData(new MineOnItemClick());
        // Each RecyclerView gets its own GridLayoutManager because one layout manager cannot be
        // attached to two RecyclerViews; selected labels use 3 columns and the source grids use 4.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        selectRecyclerView.setLayoutManager(gridLayoutManager);
        selectRecyclerView.setItemAnimator(new DefaultItemAnimator());
        selectRecyclerView.setAdapter(mPresenter.selectAdapter);

        gridLayoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        highRecyclerView.setLayoutManager(gridLayoutManager);
        highRecyclerView.setItemAnimator(new DefaultItemAnimator());
        highRecyclerView.setAdapter(mPresenter.highAdapter);

        gridLayoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        mineRecyclerView.setLayoutManager(gridLayoutManager);
        mineRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mineRecyclerView.setAdapter(mPresenter.mineAdapter);
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == add) {
            // The three-label limit is checked before the typed text is read.
            if (mPresenter.selectData.size() >= 3) {
                GardeVikToast.getInstance().makeText(this, "最多只能选择3个标签", Toast.LENGTH_SHORT).show();
            } else {
                String label = custom_et.getText().toString();
                // Whitespace-only input is rejected, but the label is stored as typed, without
                // trimming.
                if (TextUtils.isEmpty(label.trim()))
                    GardeVikToast.getInstance().makeText(this, "标签不可为空", Toast.LENGTH_SHORT).show();
                else {
                    add_btn.setVisibility(View.GONE);
                    CollaborationLabelInfo info = new CollaborationLabelInfo();
                    info.isSelect = true;
                    // Custom labels get type -1 and last_position -1, so on deselect neither
                    // switch case matches and they are simply dropped from selectData.
                    info.type = -1;
                    info.last_position = -1;
                    info.label_list = label;
                    // Custom labels go to the front of the selection, while grid picks are
                    // appended at the end.
                    mPresenter.selectData.add(0, info);
                    custom_et.setText("");
                    mPresenter.selectAdapter.notifyDataSetChanged();
                }
            }
        } else if (v == confirm) {
            // Labels are returned in selectData order; with nothing selected, confirm acts like
            // back and sets no result.
            if (mPresenter.selectData.size() > 0) {
                String[] select = new String[mPresenter.selectData.size()];
                for (int i = 0; i < select.length; i++) {
                    select[i] = mPresenter.selectData.get(i).label_list;
                }
                Intent intent = new Intent();
                intent.putExtra("value_info", select);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] Permisstions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof CollaborationLabelInfo) {
            CollaborationLabelInfo info = (CollaborationLabelInfo) data;
            if (mPresenter.selectData.size() >= 3) {
                GardeVikToast.getInstance().makeText(this, "最多只能选择3个标签", Toast.LENGTH_SHORT).show();
            } else {
                info.isSelect = true;
                // The source index is kept so deselecting can reinsert the label where it came
                // from.
                info.last_position = position;
                mPresenter.selectData.add(info);
                add_btn.setVisibility(View.GONE);
                // Types other than 1 and 2 are added to selectData without being removed from any
                // source list.
                switch (info.type) {
                    case 1:
                        mPresenter.highData.remove(position);
                        mPresenter.highAdapter.notifyItemRemoved(position);
                        break;
                    case 2:
                        mPresenter.mineData.remove(position);
                        mPresenter.mineAdapter.notifyItemRemoved(position);
                        break;
                }
                mPresenter.selectAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // add_btn is visible only while the selection is empty.
                if (mPresenter.selectData.size() > 0)
                    add_btn.setVisibility(View.GONE);
                else add_btn.setVisibility(View.VISIBLE);
                // The mineData section is hidden entirely when that list has no labels.
                if (mPresenter.mineData.size() <= 0)
                    mine_layout.setVisibility(View.GONE);
                else
                    mine_layout.setVisibility(View.VISIBLE);
                mPresenter.selectAdapter.notifyDataSetChanged();
                mPresenter.highAdapter.notifyDataSetChanged();
                mPresenter.mineAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CollaborationLabelActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 点击删除标签
     */
    private class MineOnItemClick implements AbsBaseViewHolder.OnItemClickListener {

        @Override
        public void onItemClick(View v, final int position, long id, final Object data) {
            if (data instanceof CollaborationLabelInfo) {
                CollaborationLabelInfo info = (CollaborationLabelInfo) data;
                // Removed by object identity, not by the clicked position.
                mPresenter.selectData.remove(info);
                info.isSelect = false;
                switch (info.type) {
                    case 1:
                        // The stored index may now be past the end because other labels were
                        // removed since; an index of 5 with 3 items left gives an insert at 3, the
                        // end of the list.
                        info.last_position = Math.min(info.last_position, mPresenter.highData.size());
                        mPresenter.highData.add(info.last_position, info);
                        mPresenter.highAdapter.notifyItemInserted(info.last_position);
                        break;
                    case 2:
                        info.last_position = Math.min(info.last_position, mPresenter.mineData.size());
                        mPresenter.mineData.add(info.last_position, info);
                        mPresenter.mineAdapter.notifyItemInserted(info.last_position);
                        break;
                }
                // position is the index in the selected grid that was tapped, and the label has
                // already been removed from selectData above.
                mPresenter.selectAdapter.notifyItemRemoved(position);
                if (mPresenter.selectData.size() == 0)
                    add_btn.setVisibility(View.VISIBLE);
            }
        }
    }
}
