/*
 * Shows a message list in the list screen supplied by AbsTitlebarListActivity, which provides
 * mRecyclerView. IMGalleryPresenter owns the adapter and the data. When the presenter reports
 * onDateLoaded, the list is redrawn and scrolled to its last item. Tapping a message whose type is
 * 3 opens IMImageActivity with the image URL and the message itself; other types do nothing.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.MessageBean;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.platform.presenter.IMGalleryPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMGalleryView;
import com.quabelix.gardevik.im.PBJsonFormat;

public class IMGalleryActivity extends AbsTitlebarListActivity implements IIMGalleryView{

    private IMGalleryPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before initView, which registers this activity as the presenter's item-click
        // listener.
        mPresenter = new IMGalleryPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        this.setTitlebar(R.string.title_gallery);

        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);

        mPresenter.getData();
    }

    /**
     * requestLayout followed by post defers the scroll until after the pending layout, so it sees
     * the freshly notified items. For example, 5 items scroll to position 4, and an empty list is
     * skipped rather than scrolling to -1.
     */
    private void scrollToBottom(){
        mRecyclerView.requestLayout();
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if(mPresenter.data.size() > 0)
                    mRecyclerView.scrollToPosition(mPresenter.data.size() - 1);
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(final View v, final int position, long id, Object obj) {
        if(obj instanceof MessageBean) {
            MessageBean messageBean = (MessageBean) obj;

            Intent intent = null;
            // Only msgType 3 sets an intent; for any other type intent stays null and nothing
            // starts.
            if(messageBean.msgType == 3){
                //图片预览
                intent = new Intent(this, IMImageActivity.class);
                intent.putExtra("url", PBJsonFormat.getMessageImage(messageBean.content));
                // The whole message is passed under "value_info" alongside its image URL.
                intent.putExtra("value_info", messageBean);
            }

            if(intent != null){
                this.startActivity(intent);
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(IMGalleryActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDateLoaded() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                // Scrolling runs after notifyDataSetChanged so the last position already exists in
                // the adapter.
                scrollToBottom();
            }
        });
    }
}
