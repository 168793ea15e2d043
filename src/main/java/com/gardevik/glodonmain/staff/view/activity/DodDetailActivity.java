/*
 * Shows a swipeable pager of images, with the start page and data coming from DodDetailPresenter.
 * Page changes keep the title bar and the view-original button in step with each item's isOriginal
 * flag. Both buttons open a loading dialog before handing work to the presenter or adapter. The
 * presenter's callbacks then post back to the UI thread through UIHandlerUtils to close the dialog
 * and show a toast.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.DodDetailPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IDodDetailView;

public class DodDetailActivity extends AbsNormalTitlebarActivity implements IDodDetailView, AbsBaseViewHolder.OnItemLongClickListener, ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private AppCompatTextView btn;
    private AppCompatTextView titelbar_right_tv;

    private DodDetailPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dod_detail);
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView and initData run, because both read it:
        // initView calls setOnItemLongClickListener and initData reads its adapter, position and
        // data.
        mPresenter = new DodDetailPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.dod_view_pager);
        btn = findViewById(R.id.dod_check_original);
        titelbar_right_tv = findViewById(R.id.titlebar_right_tv);
        titelbar_right_tv.setVisibility(View.VISIBLE);
        titelbar_right_tv.setText(R.string.save);
        btn.setOnClickListener(this);
        titelbar_right_tv.setOnClickListener(this);
        //绑定监听器
        mViewPager.addOnPageChangeListener(this);

        mPresenter.setOnItemLongClickListener(this);
    }

    @Override
    protected void initData() {
        // presenter.initData has to fill data, adapter and position before the pager reads them
        // below.
        mPresenter.initData();
        //绑定适配器
        mViewPager.setAdapter(mPresenter.adapter);
        //设置将要显示的页面序号
        mViewPager.setCurrentItem(mPresenter.position);
        // The title is set directly because ViewPager does not call onPageSelected when the
        // requested item is already current. For example, position 0 on a freshly set adapter gets
        // no onPageSelected call. A position outside data throws here.
        setTitlebar(mPresenter.data.get(mPresenter.position).image_name);
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; only this screen's two views are then handled
        // below.
        super.onClick(v);
        if (v == btn) {
            showLoadingDialog(null, null);
            // Flags only the visible item and rebinds through the adapter. The loading dialog
            // opened above stays up until load_success or load_failed posts its dismissal.
            mPresenter.data.get(mViewPager.getCurrentItem()).isOriginal = true;
            mPresenter.adapter.notifyDataSetChanged();
            btn.setVisibility(View.GONE);
        } else if (v == titelbar_right_tv) {
            showLoadingDialog(null, null);
            // Saves the visible page's image; download_success or download_failed closes the
            // dialog.
            mPresenter.downloadPic(mViewPager.getCurrentItem());
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Presenter callbacks may arrive off the main thread, so toasts and dialog changes are
        // posted to the UI thread. This one leaves any open loading dialog in place.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                GardeVikToast.getInstance().makeText(DodDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemLongClick(View v, int position, long id, Object data) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Re-reads the flag on each page change. For example, after switching page 2 to its
        // original and swiping away and back, the button stays hidden for page 2.
        setTitlebar(mPresenter.data.get(position).image_name);
        if (mPresenter.data.get(position).isOriginal) {
            btn.setVisibility(View.GONE);
        } else {
            btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void load_success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void load_failed(final String failReason) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(DodDetailActivity.this, "加载原图失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void download_success(final String path) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Uses a long toast so the full saved path can be read.
                GardeVikToast.getInstance().makeText(DodDetailActivity.this, "文件保存：" + path, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void download_failed() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(DodDetailActivity.this, "保存图片失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
