package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.MessageInfo;
import com.gardevik.api.db.bean.UnReadMessageInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.presenter.MessageMainPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IMessageMainView;

public class MessageMainActivity extends AbsBaseActivity implements IMessageMainView, View.OnClickListener, AbsBaseViewHolder.OnItemClickListener, XRefreshView.XRefreshViewListener {
    private AppCompatTextView left_tv;
    private AppCompatTextView title_tv;
    private AppCompatTextView right_tv;
    private RecyclerView message_plate_list;
    private MessageMainPresenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_mian);
        mPresenter = new MessageMainPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        AppCompatImageView left_iv = (AppCompatImageView) findViewById(R.id.titlebar_left_iv);
        left_tv = (AppCompatTextView) findViewById(R.id.titlebar_left_tv);
        title_tv = (AppCompatTextView) findViewById(R.id.titlebar_title_tv);
        right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        message_plate_list = (RecyclerView) findViewById(R.id.message_plate_list);
        title_tv.setText(R.string.title_message);
        left_tv.setText(R.string.back);
        left_tv.setPadding((int)getResources().getDimension(R.dimen.dp10),
                0,(int)getResources().getDimension(R.dimen.dp10), 0);
        left_tv.setCompoundDrawablesWithIntrinsicBounds(DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_back), R.color.white), null,null,null);
        left_tv.setVisibility(View.VISIBLE);
        left_iv.setVisibility(View.GONE);
        if (MainApplication.unReadMessageInfos != null && MainApplication.unReadMessageInfos.size() > 0){
            right_tv.setText(R.string.clear_all_message);
            right_tv.setVisibility(View.VISIBLE);
        }else{
            right_tv.setVisibility(View.INVISIBLE);
        }
        left_tv.setOnClickListener(this);
        right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        showLoadingDialog(null, null);
        mPresenter.initData();
        LinearLayoutManager plateManager = new LinearLayoutManager(this);
        plateManager.setOrientation(RecyclerView.VERTICAL);
        message_plate_list.setLayoutManager(plateManager);
        message_plate_list.setAdapter(mPresenter.messagePlateAdapter);
        LinearLayoutManager systemManager = new LinearLayoutManager(this);
        systemManager.setOrientation(RecyclerView.VERTICAL);
        mPresenter.getMessagePlate();
    }

    @Override
    public void onClick(View v) {
        if(v == left_tv)
            onBackPressed();
        else if (v == right_tv) {
            MainApplication.unReadMessageInfos.clear();
            mPresenter.messagePlateAdapter.notifyDataSetChanged();
            showLoadingDialog(null, null);
            mPresenter.clearMessage("");
        }
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        MessageInfo info = (MessageInfo) data;
        if (TextUtils.equals(info.type, "message_type_plate")){
            if (MainApplication.unReadMessageInfos != null && MainApplication.unReadMessageInfos.size() > 0){
                for (int i = 0; i < MainApplication.unReadMessageInfos.size(); i++){
                    UnReadMessageInfo messageInfo = MainApplication.unReadMessageInfos.get(i);
                    if (messageInfo.msg_type.equals(info.id)){
                        MainApplication.unReadMessageInfos.remove(i);
                        mPresenter.clearMessage(info.id);
                        break;
                    }
                }
                mPresenter.messagePlateAdapter.notifyDataSetChanged();
            }
            Intent intent = new Intent(this, MessageListActivity.class);
            intent.putExtra("message_type", info.id);
            intent.putExtra("message_icon", info.url);
            startActivity(intent);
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
                GardeVikToast.getInstance().makeText(MessageMainActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.messageInfoAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void finish_plate() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.messagePlateAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(MainApplication.scheme_other_id)){
                    mPresenter.openList();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        showLoadingDialog(null, null);
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        if (mPresenter.isAllSystemMsg) {
            showLoadingDialog(null, null);
            mPresenter.getMessageSystemListLoadMore();
        }
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }
}
