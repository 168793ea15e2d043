package com.gardevik.glodonmain.platform.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.AuthInfo;
import com.gardevik.api.db.bean.UnReadMessageInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.decoration.DividerItemDecoration;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListFragment;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.platform.presenter.StaffPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IStaffView;
import com.gardevik.glodonmain.staff.view.activity.ScheduleDetailActivity;
import com.gardevik.glodonmain.staff.view.activity.WebViewActivity;
import com.gardevik.glodonmain.utils.SignatureUtils;

import java.util.ArrayList;

/**
 * Staff tab fragment. It shows the presenter's category list and routes taps on AuthInfo items to
 * target screens chosen by page id.
 */
public class StaffFragment extends AbsListFragment implements IStaffView{
    private StaffPresenter mPresenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be created before initView and initData, because both dereference mPresenter.
        mPresenter = new StaffPresenter(getContext(), getActivity(), this);
        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs the visible-state refresh on every start, since onHiddenChanged alone fires only
        // when the show/hide state toggles.
        onHiddenChanged(false);
    }

    @Override
    protected void initView() {
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The item-count check below sees only what initData filled in before returning.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.categoryListAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1);
        dividerItemDecoration.setDivider(getResources().getDrawable(R.drawable.divider_category_bg));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // If the list is empty at setup, the RecyclerView stays gone.
        if (mPresenter.categoryListAdapter.getItemCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // Each return to visible redraws the list so unread badges match the current counts.
            checkIMMessageCount();
            mPresenter.categoryListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int position, long id, Object data) {
        if (data instanceof AuthInfo){
            AuthInfo info = (AuthInfo) data;
            Class clazz;
            // Only the first unread entry whose msg_type equals the item's message_id is cleared.
            // The break right after remove keeps the index loop from skipping or overrunning
            // elements.
            if (MainApplication.unReadMessageInfos != null && MainApplication.unReadMessageInfos.size()>0){
                for (int i = 0; i < MainApplication.unReadMessageInfos.size(); i++){
                    UnReadMessageInfo messageInfo = MainApplication.unReadMessageInfos.get(i);
                    if (messageInfo.msg_type.equals(info.message_id)){
                        MainApplication.unReadMessageInfos.remove(i);
                        mPresenter.clearMessage(info.message_id);
                        mPresenter.categoryListAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            // Loads the child pages of the tapped item. No child or more than one child shows an
            // error toast; otherwise the single row picks the destination.
            ArrayList<AuthInfo> authInfos = GlobalModel.queryAuthFromDB(this.getContext(), "parent_page_id=?", new String[]{info.page_id}, null);
            if (authInfos.size()!=1){
                GardeVikToast.getInstance().makeText(this.getContext(), R.string.error_auth, Toast.LENGTH_SHORT).show();
            }else {
                // the last four hex digits of the page id select the target page
                String pageId = authInfos.get(0).page_id.substring(authInfos.get(0).page_id.length()-4);
                // Records the full page id before any routing branch runs.
                setBuriedPoint(this.getContext(), authInfos.get(0).page_id);
                // Each branch reparses the hex suffix. For example, suffix "0A1F" gives 2591,
                // which matches no special case and falls through to getActivityFromPageId.
                if (Integer.valueOf(pageId, 16).equals(41)){
                    checkDevice();
                }else if (Integer.valueOf(pageId, 16).equals(116)){
                    startYongche();
                }else if (Integer.valueOf(pageId, 16).equals(39)){
                    checkVersion(39);
                }else if (Integer.valueOf(pageId, 16).equals(119)){
                    checkVersion(119);
                }else if (Integer.valueOf(pageId, 16).equals(129)){
                    getCloudSchool();
                }else if (Integer.valueOf(pageId, 16).equals(132)){
                    checkRecharge();
                }else if (Integer.valueOf(pageId, 16).equals(135)){
                    checkFund();
                }else {
                    // All other ids map to an Activity class. A null result means the tap does
                    // nothing.
                    clazz = getActivityFromPageId(Integer.valueOf(pageId, 16));
                    if (clazz != null){
                        Intent intent = new Intent(getContext(), clazz);
                        // Classes are compared by simple name, so any class named WebViewActivity
                        // takes this branch.
                        if (clazz.getSimpleName().equals(WebViewActivity.class.getSimpleName())){
                            // Every web view launch carries detail_type 5. The url extra is set
                            // only for the ids listed below; other ids open without one.
                            intent.putExtra("detail_type", 5);
                            if (Integer.valueOf(pageId, 16).intValue() == 65){
                                intent.putExtra("url", SignatureUtils.getSignatureUrl("http://bbs.company.example/forum.php", "SIGNATURE_KEY_PLACEHOLDER"));
                            }else if (Integer.valueOf(pageId, 16).intValue() == 70){
                                intent.putExtra("url", SignatureUtils.getOldUrl("http://bbs.company.example/forum.php?gid=81"));
                            }else if (Integer.valueOf(pageId, 16).intValue() == 72){
                                intent.putExtra("url", SignatureUtils.getOldUrl("http://bbs.company.example/forum.php?gid=104"));
                            }else if (Integer.valueOf(pageId, 16).intValue() == 84){
                                intent.putExtra("url", SignatureUtils.getOldUrl("http://bbs.company.example/forum.php?gid=1"));
                            }else if (Integer.valueOf(pageId, 16).intValue() == 89){
                                intent.putExtra("url", SignatureUtils.getOldUrl("http://bbs.company.example/forum.php?gid=110"));
                            }else if (Integer.valueOf(pageId, 16).intValue() == 86){
                                intent.putExtra("url", SignatureUtils.getHRUrl());
                            }else if (Integer.valueOf(pageId, 16).intValue() == 112){
                                intent.putExtra("url", SignatureUtils.getOldUrl("http://bbs.company.example/forum.php?gid=106"));
                            }else if (Integer.valueOf(pageId, 16).intValue() == 113){
                                intent.putExtra("url", SignatureUtils.getOldUrl("http://bbs.company.example/forum.php?mod=post&action=newthread&fid=138"));
                            }else if (Integer.valueOf(pageId, 16).intValue() == 114){
                                intent.putExtra("url", SignatureUtils.getSignatureUrl("http://srm.company.example/srm/app/oalogin", "SIGNATURE_KEY_PLACEHOLDER"));
                            }else if (Integer.valueOf(pageId, 16).intValue() == 39321){
                                intent.putExtra("url", SignatureUtils.getSignatureUrl(authInfos.get(0).url, authInfos.get(0).url_key));
                            }else if (Integer.valueOf(pageId, 16).intValue() == 39320){
                                intent.putExtra("url", SignatureUtils.getNewSignatureUrl(authInfos.get(0).url, authInfos.get(0).url_key));
                            }
                        }else if (clazz.getSimpleName().equals(ScheduleDetailActivity.class.getSimpleName()) && Integer.valueOf(pageId, 16).intValue() == 105){
                            intent.putExtra("flow_id", "kdsqv2");
                            intent.putExtra("is_create", true);
                        }
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Posted through UIHandlerUtils so the toast is shown from its handler, not from the
        // caller's thread.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    GardeVikToast.getInstance().makeText(getContext(), error_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
