/*
 * Acts as a single-page host: a bottom navigation bar switches between two embedded activities
 * whose decor views are swapped into one FrameLayout through a LocalActivityManager. initView
 * wires the tab listener, then initData lets the presenter fill the bar and selects tab 0. Each
 * lifecycle callback is forwarded to the manager so embedded activities follow the host.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.navigationbar.BottomNavigation;
import com.gardevik.common.widget.navigationbar.NavigationItem;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.base.AbsBaseFragment;
import com.gardevik.glodonmain.platform.presenter.SingleMainPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.ISingleMainView;

public class SingleMainActivity extends AbsBaseActivity implements ISingleMainView, BottomNavigation.onTabSelectListener {

    private LocalActivityManager mLocalActivityManager;

    private SingleMainPresenter mPresenter;

    private BottomNavigation bottomNavigationBar;
    private FrameLayout layout_fram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_single_main);
        super.onCreate(savedInstanceState);
        mPresenter = new SingleMainPresenter(this, this, this);
        // With singleMode true the manager keeps at most one embedded activity resumed, and
        // dispatchCreate hands it the saved state.
        mLocalActivityManager = new LocalActivityManager(this, true);
        mLocalActivityManager.dispatchCreate(savedInstanceState);

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLocalActivityManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLocalActivityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocalActivityManager.dispatchDestroy(isFinishing());
    }

    @Override
    protected void initView() {
        bottomNavigationBar =  findViewById(R.id.single_main_nav_layout);
        layout_fram =  findViewById(R.id.single_main_content);
        bottomNavigationBar.setOnTabSelectedListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.InitNav(bottomNavigationBar);
        // Calling onSelect directly shows the home tab at launch instead of waiting for a tab
        // click.
        onSelect(0, mPresenter.nav_home);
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

                GardeVikToast.getInstance().makeText(SingleMainActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setActivity(final String tag, final Class<?> activity){
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    Intent intent = new Intent(SingleMainActivity.this, activity);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("single_page", true);
                    // startActivity returns the embedded activity's window for this tag, and its
                    // decor view is what gets shown.
                    View view = mLocalActivityManager.startActivity(tag, intent).getDecorView();
                    // Clearing the frame leaves exactly one child and detaches a decor view
                    // already in the frame, since adding a view that still has a parent throws
                    // IllegalStateException.
                    layout_fram.removeAllViews();
                    layout_fram.addView(view);
                }
            }
        });
    }

    @Override
    public void onSelect(int index, NavigationItem item) {
        switch (index) {
            case 0:
                // When page_id is 41 the home tab calls checkDevice instead of embedding an
                // activity; otherwise the class comes from getActivityFromPageId. Indices other
                // than 0 and 1 do nothing.
                if(mPresenter.page_id == 41){
                    mPresenter.checkDevice();
                }else{
                    setActivity("home", AbsBaseFragment.getActivityFromPageId(mPresenter.page_id));
                }
                break;
            case 1:
                setActivity("mine", SingleMineActivity.class);
                break;
        }
    }
}
