/*
 * Shows a list of visits, either the user's own or a team list filtered by date, in an
 * XRefreshView-wrapped RecyclerView. VisitListPresenter owns the rows, both adapters, the date
 * formatter and the isTeam, isBIM and isHongYe flags. onCreate builds the presenter first.
 * initView then reads its flags to set the title and show either the create button or the team
 * filter bar, and initData attaches the BIM or non-BIM adapter and requests the first page.
 * Pull-down, load-more and a new date all go to the presenter, which answers through finish_load,
 * OnLoadComplete or RequestFailed; each of these posts its view work through UIHandlerUtils.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.BIMVisitInfo;
import com.gardevik.api.db.bean.VisitInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.OptionsPickerView;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.VisitListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IVisitListView;

import java.util.Date;

//我的拜访
public class VisitListActivity extends AbsNormalTitlebarActivity implements IVisitListView, XRefreshView.XRefreshViewListener,
                AbsBaseViewHolder.OnItemClickListener, TimePickerView.OnTimeSelectListener, OptionsPickerView.OnOptionsSelectListener{

    /**
     * Holds the row list (data), both adapters, the created date filter and its formatter sdf;
     * every view method below reads from it, so it must exist before initView runs.
     */
    private VisitListPresenter mPresenter;
    private RecyclerView mRecyclerView;
    /**
     * titlebar_right_tv is the create button; team_created shows and opens the date filter and
     * team_person the person filter, and both are visible only in team mode.
     */
    private AppCompatTextView titlebar_right_tv, team_created, team_person;
    private LinearLayout team_layout;
    /**
     * Year-month-day picker opened from team_created; the chosen date arrives in onTimeSelect.
     */
    private TimePickerView timePicker;
    private OptionsPickerView<String> optionsPicker;
    private XRefreshView refreshView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_visit);
        super.onCreate(savedInstanceState);
        // The presenter is built before initView and initData because both read its flags,
        // formatter and adapters.
        mPresenter = new VisitListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // The failure handling is queued through UIHandlerUtils rather than run directly on the
        // calling thread; both refresh indicators are stopped so whichever gesture started the
        // failed request is released.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                GardeVikToast.getInstance().makeText(VisitListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initView() {
        // isTeam picks the title: the literal team-visit title in team mode, otherwise the string
        // resource for the user's own visits.
        if(mPresenter.isTeam) setTitlebar("我的团队拜访");
        else setTitlebar(R.string.title_mine_visit);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        refreshView = (XRefreshView) findViewById(R.id.visit_refresh_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.visit_recycler_view);
        team_layout = (LinearLayout) findViewById(R.id.visit_team_layout);
        team_created = (AppCompatTextView) findViewById(R.id.visit_team_created);
        team_person = (AppCompatTextView) findViewById(R.id.visit_team_person);

        titlebar_right_tv.setText(R.string.create);
        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePicker.initPicker();
        optionsPicker = new OptionsPickerView<String>(this);
        // The create button is shown first and then set to INVISIBLE in team mode, which keeps its
        // space in the title bar; the team bar starts with today's date, formatted by the
        // presenter's sdf, and the all label.
        titlebar_right_tv.setVisibility(View.VISIBLE);
        if(mPresenter.isTeam){
            titlebar_right_tv.setVisibility(View.INVISIBLE);
            team_layout.setVisibility(View.VISIBLE);
            team_created.setText(mPresenter.sdf.format(new Date()));
            team_person.setText(getString(R.string.all));
        }else team_layout.setVisibility(View.GONE);
        // This activity handles every listener itself: refresh gestures, row taps, the three
        // clickable views and both pickers.
        refreshView.setXRefreshViewListener(this);
        mPresenter.setOnItemClickListener(this);
        titlebar_right_tv.setOnClickListener(this);
        team_created.setOnClickListener(this);
        team_person.setOnClickListener(this);
        timePicker.setOnTimeSelectListener(this);
        optionsPicker.setOnoptionsSelectListener(this);
    }

    @Override
    protected void initData() {
        // The presenter's iniData runs before its adapter fields are read below.
        mPresenter.iniData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // isBIM decides which of the two adapters backs the list; finish_load, OnLoadComplete and
        // onTimeSelect check the same flag so they notify the adapter actually attached.
        if(mPresenter.isBIM) mRecyclerView.setAdapter(mPresenter.bim_adapter);
        else mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A loading dialog covers the first request, and every response callback dismisses it.
        showLoadingDialog(null,null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the branches below match the clicked view by
        // identity.
        super.onClick(v);
        if (v == titlebar_right_tv) {//新建拜访
            Intent intent;
            // A new visit opens the BIM or non-BIM detail page with only is_hongye, so no
            // action_id is sent.
            if(mPresenter.isBIM) intent = new Intent(this, BIMVisitDetailActivity.class);
            else intent = new Intent(this, VisitDetailActivity.class);
            intent.putExtra("is_hongye", mPresenter.isHongYe);
            startActivity(intent);
        }else if(v == team_created){
            if(timePicker != null) timePicker.show();
        }else if(v == team_person){
            if(optionsPicker != null) optionsPicker.show();
        }
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if(mPresenter.isBIM) mPresenter.bim_adapter.notifyDataSetChanged();
                else mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void OnLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                //刷新数据
                if(mPresenter.isBIM) mPresenter.bim_adapter.notifyDataSetChanged();
                else mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.setLoadComplete(true);
            }
        });
    }

    @Override
    public void onRefresh() {
        showLoadingDialog(null, null);
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    /**
     * Pull-down refreshing goes through the no-argument onRefresh above; this overload does
     * nothing.
     */
    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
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
    public void onItemClick(View view, int position, long id, Object object) {
        if (object != null) {
            if(object instanceof VisitInfo){//非BIM
                VisitInfo info = (VisitInfo) object;
                Intent intent = new Intent(this, VisitDetailActivity.class);
                intent.putExtra("is_hongye", mPresenter.isHongYe);
                intent.putExtra("is_team", mPresenter.isTeam);
                intent.putExtra("action_id", info.action_id);
                startActivity(intent);
            }else{//进入BIM详情
                BIMVisitInfo info = (BIMVisitInfo) object;
                Intent intent = new Intent(this, BIMVisitDetailActivity.class);
                intent.putExtra("action_id", info.action_id);
                startActivity(intent);
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onTimeSelect(Date date) {
        mPresenter.created = date;
        team_created.setText(mPresenter.sdf.format(date));
        // The old rows are cleared so that the reload for the new date replaces the list instead
        // of appending to it, starting again from its first page.
        mPresenter.data.clear();
        if(mPresenter.isBIM) mPresenter.bim_adapter.notifyDataSetChanged();
        else mPresenter.adapter.notifyDataSetChanged();
        // The complete flag is reset, as in onRefresh, so paging can continue for the new date.
        refreshView.setLoadComplete(false);
        showLoadingDialog(null, null);
        mPresenter.onRefresh();
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
    }
}
