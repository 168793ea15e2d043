/*
 * Shuttle bus info screen. initData connects a vertical list to the presenter's adapter, shows a
 * loading dialog and asks the presenter for data, which comes back through finish_load,
 * show_coments or RequestFailed; each of these posts its work to the UI handler. The map button
 * opens the global map screen. Tapping the explanation text animates it between a three-line
 * preview and its full height, capped at fifteen lines, and the expanded state is kept in the
 * presenter's show_max_explain flag.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.common.ObjectAnimationUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.decoration.DividerItemDecoration;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.GlobalMapActivity;
import com.gardevik.glodonmain.staff.presenter.ShuttleBusPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IShuttleBus;

public class ShuttleBusActivity extends AbsNormalTitlebarActivity implements IShuttleBus, ValueAnimator.AnimatorUpdateListener{

    private ShuttleBusPresenter                 mPresenter;
    private RecyclerView                        mRecyclerView;

    private AppCompatButton                     map_btn;
    private AppCompatTextView                   explain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shuttle_bus);
        super.onCreate(savedInstanceState);
        setTitlebar(R.string.title_shuttle_bus_info);
        mPresenter  = new ShuttleBusPresenter(this,this,this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        map_btn         = (AppCompatButton) findViewById(R.id.shuttle_bus_btn);
        explain         = (AppCompatTextView) findViewById(R.id.shuttle_bus_explain);
        mRecyclerView   = (RecyclerView) findViewById(R.id.shuttle_bus_recyclerview);

        map_btn.setOnClickListener(this);
        explain.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Runs before mPresenter.adapter is read below.
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        DividerItemDecoration divider   = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        divider.setDivider(getResources().getDrawable(R.drawable.divider_map_bg_1px));
        mRecyclerView.addItemDecoration(divider);

        // The dialog opened here is closed by finish_load on success or by RequestFailed on error.
        showLoadingDialog(null,null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == map_btn){
            Intent intent   = new Intent(this, GlobalMapActivity.class);
            // type_id 1 and the title are passed as extras for the map screen.
            intent.putExtra("type_id",1);
            intent.putExtra("title","班车地图");
            startActivity(intent);
        }else if(v == explain){
            // Line count of the current text, capped at 15 so the expanded view never goes past
            // fifteen lines. For example, text laid out in 22 lines expands to 15, and text of 8
            // lines expands to 8.
            int lines  = explain.getLineCount();
            if(lines>15){
                lines = 15;
            }
            // When expanded, the text animates from that count down to 3; otherwise it animates
            // from 3 up. Each step arrives in onAnimationUpdate over 300 ms at a linear pace.
            if(mPresenter.show_max_explain){
                ObjectAnimationUtils.startIntAnimation(lines,3, explain, "min_explain", 300, this, new LinearInterpolator());
            }else {
                ObjectAnimationUtils.startIntAnimation(3,lines, explain, "max_explain", 300, this, new LinearInterpolator());
            }
            // The flag is flipped after the animation starts, so it names the state the text is
            // moving towards.
            mPresenter.show_max_explain = !mPresenter.show_max_explain;
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ShuttleBusActivity.this,error_msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // This refresh makes the list show the data the presenter put in the adapter.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void show_coments(final String coments) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // The flags form of fromHtml exists from API 24 (N); older releases use the
                // one-argument form.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                    explain.setText(Html.fromHtml(coments,Html.FROM_HTML_MODE_COMPACT));
                }else {
                    explain.setText(Html.fromHtml(coments));
                }
            }
        });
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is an Integer line count, and setting it each frame grows or shrinks
        // the text view one step at a time.
        explain.setLines((Integer)animation.getAnimatedValue());
    }
}
