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
import com.gardevik.api.db.bean.DateInfo;
import com.gardevik.api.db.bean.MessageInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.base.AbsBaseFragment;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.presenter.MessageListPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IMessageMainView;
import com.gardevik.glodonmain.sales.view.activity.CpqActivity;
import com.gardevik.glodonmain.staff.view.activity.CollaborationListActivity;
import com.gardevik.glodonmain.staff.view.activity.WebViewActivity;
import com.gardevik.glodonmain.utils.SignatureUtils;
import com.google.gson.internal.LinkedTreeMap;

public class MessageListActivity extends AbsBaseActivity implements IMessageMainView, View.OnClickListener, AbsBaseViewHolder.OnItemClickListener, XRefreshView.XRefreshViewListener{

    private XRefreshView refreshView;
    private AppCompatTextView left_tv;
    private AppCompatTextView title_tv;
    private RecyclerView message_list;
    private MessageListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        mPresenter = new MessageListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        AppCompatImageView left_iv = (AppCompatImageView) findViewById(R.id.titlebar_left_iv);
        left_tv = (AppCompatTextView) findViewById(R.id.titlebar_left_tv);
        title_tv = (AppCompatTextView) findViewById(R.id.titlebar_title_tv);
        message_list = (RecyclerView) findViewById(R.id.message_list);
        refreshView = (XRefreshView) findViewById(R.id.message_list_refreshview);
        title_tv.setText(R.string.title_message);
        left_tv.setText(R.string.back);
        left_tv.setPadding((int)getResources().getDimension(R.dimen.dp10),
                0,(int)getResources().getDimension(R.dimen.dp10), 0);
        left_tv.setCompoundDrawablesWithIntrinsicBounds(DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_back), R.color.white), null,null,null);
        left_tv.setVisibility(View.VISIBLE);
        left_iv.setVisibility(View.GONE);
        left_tv.setOnClickListener(this);
        refreshView.setXRefreshViewListener(this);
        refreshView.setAutoLoadMore(true);
        refreshView.setSilenceLoadMore();
        refreshView.setEmptyView(R.layout.layout_empty);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        showLoadingDialog(null, null);
        mPresenter.initData();
        LinearLayoutManager plateManager = new LinearLayoutManager(this);
        plateManager.setOrientation(RecyclerView.VERTICAL);
        message_list.setLayoutManager(plateManager);
        message_list.setAdapter(mPresenter.messageInfoAdapter);
        mPresenter.getMessageInfoListRefresh();
    }

    @Override
    public void onClick(View v) {
        if(v == left_tv)
            onBackPressed();
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof MessageInfo){
            Intent intent = null;
            MessageInfo info = (MessageInfo) data;
            if (info.event_data != null && info.event_data.size() > 0){
                if (!TextUtils.isEmpty(info.event_data.get("href"))){
                    String url = info.event_data.get("href");
                    if (url.startsWith("http://forum.example")) {
                        url = SignatureUtils.getSignatureUrl(url, "YOUR_SIGNATURE_KEY");
                    }
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("detail_type", 3);
                }else {
                    String page_id = info.event_data.get("page_id");
                    String open_id = info.event_data.get("open_id");
                    String htmlText = info.event_data.get("html_text");
                    boolean is_mysend = false;
                    if (!TextUtils.isEmpty(info.event_data.get("is_MySend"))){
                        is_mysend = info.event_data.get("is_MySend").equals("Y");
                    }

                    int pageId;
                    try {
                        pageId = Integer.valueOf(page_id,16);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    Class clazz = AbsBaseFragment.getActivityFromPageId(pageId);
                    if (clazz != null) {
                        intent = new Intent(this, clazz);
                        MainApplication.scheme_other_id = open_id;
                        if (clazz.getSimpleName().equals(WebViewActivity.class.getSimpleName())){
                            if (Integer.valueOf(page_id,16) == 0x9999){
                                intent.putExtra("url", SignatureUtils.getSignatureUrl(info.event_data.get("url"), info.event_data.get("key")));
                                intent.putExtra("detail_type", 5);
                            }else{
                                intent.putExtra("url", MainApplication.scheme_html);
                                intent.putExtra("detail_type", 4);
                            }
                        }else if (clazz.getSimpleName().equals(DailyDetailActivity.class.getSimpleName())) {
                            DateInfo dateInfo = new DateInfo();
                            DateInfo.DateInfoList infoList = dateInfo.new DateInfoList();
                            infoList.sche_id = info.event_data.get("sche_id");
                            infoList.sche_type = info.event_data.get("sche_type");
                            intent.putExtra("date_info", infoList);
                        } else if (clazz.getSimpleName().equals(CollaborationListActivity.class.getSimpleName())) {
                            intent.putExtra("is_mysend", is_mysend);
                        } else if (clazz.getSimpleName().equals(CpqActivity.class.getSimpleName())) {
                            if("n".equalsIgnoreCase(info.event_data.get("isSkip"))) {
                                return;
                            }
                            intent.putExtra("pushData",(LinkedTreeMap)info.event_data);
                        }
                    }
                }
                if (intent != null)
                    startActivity(intent);
            }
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
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                GardeVikToast.getInstance().makeText(MessageListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                mPresenter.messageInfoAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void finish_plate() {

    }

    @Override
    public void onRefresh() {
        mPresenter.getMessageInfoListRefresh();
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        if (!mPresenter.isAll) {
            showLoadingDialog(null, null);
            mPresenter.getMessageInfoListLoadMore();
        } else {
            refreshView.stopLoadMore();
        }
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }
}
