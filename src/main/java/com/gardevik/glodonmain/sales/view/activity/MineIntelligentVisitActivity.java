/*
 * Shows the intelligent-visit recommendation list for one visit date and lets the user change that
 * date or navigate to a recommended client. onCreate builds the presenter first. initView then
 * wires a year-month-day picker and the item-click listener, and initData sets up the list and
 * issues the first fetch under a loading dialog. Tapping row 0 opens the picker, and a picked date
 * is written into the presenter's visit_date before the data is fetched again. The presenter
 * answers through finish_load, OnLoadComplete or RequestFailed, each posting its UI work to the UI
 * handler, and StartNav hands a chosen recommendation to the map screen.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.db.bean.IntelligentVisitRecommendInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.common.widget.decoration.DividerItemDecoration;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.sales.presenter.MineIntelligentVisitPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IMineIntelligentVisitView;

import java.text.ParseException;
import java.util.Date;

/**
 * 智能拜访
 */
public class MineIntelligentVisitActivity extends AbsTitlebarListActivity implements IMineIntelligentVisitView,
        TimePickerView.OnTimeSelectListener {

    private TimePickerView timePickerView;
    private MineIntelligentVisitPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView and initData run, since both read it.
        mPresenter = new MineIntelligentVisitPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_intelligent_visit);
        // The picker only offers year, month and day; its selection arrives in onTimeSelect.
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.initPicker();
        timePickerView.setOnTimeSelectListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDivider(getResources().getDrawable(R.drawable.divider_bg_10dp));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The dialog shown here is closed by whichever presenter callback answers the fetch,
        // success or failure.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onTimeSelect(Date date) throws ParseException {
        // The chosen date is stored on the presenter before getData is called again, so it is in
        // place for that request.
        mPresenter.visit_date = date;
        showLoadingDialog(null, null);
        mPresenter.getData();
    }


    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Only the first row reacts to taps, by opening the date picker; every other position is
        // ignored.
        if (position == 0) {
            if (null != timePickerView) {
                timePickerView.show();
            }
        }
    }

    @Override
    public void finish_load() {
        // Posting through UIHandlerUtils runs the dialog and adapter updates on the UI handler,
        // whatever thread called this.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MineIntelligentVisitActivity.this, error_msg, Toast.LENGTH_SHORT).show();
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
            }
        });
    }

    @Override
    public void StartNav(IntelligentVisitRecommendInfo item) {
        if (null != item) {
            Intent intent = new Intent(this, MapActivity.class);
            ClientInfo clientInfo = new ClientInfo();
            clientInfo.accnt_id = item.accnt_id;
            clientInfo.accnt_name = item.accnt_name;
            clientInfo.party_name = item.accnt_name;
            clientInfo.address = item.address;
            // loc is read as "longitude,latitude": for "120.15,30.28" the first part becomes
            // longitude 120.15 and the second latitude 30.28. The client info is attached as
            // value_info only when loc is non-empty; otherwise the map opens with is_visit alone.
            if (!TextUtils.isEmpty(item.loc)) {
                String[] lang = item.loc.split(",");
                clientInfo.longitude = Double.valueOf(lang[0]);
                clientInfo.latitude = Double.valueOf(lang[1]);
                intent.putExtra("value_info", clientInfo);
            }
            intent.putExtra("is_visit", true);
            startActivity(intent);
        }
    }
}
