/*
 * Contacts organization screen. The presenter field curDeptInfo holds the shared state: whoever
 * sets it then calls getDeptData to load that department. finish_load and onLoadComplete refresh
 * the main list, and finish_dept refreshes the department list inside the org-chart dialog. The
 * dialog shows a horizontal row of department tabs, like a breadcrumb path. Drilling into a
 * department that has children appends a tab, and tapping an earlier tab removes the tabs after it
 * and reloads that level. Leaf departments and contacts open other screens. Separate entries open
 * frequent contacts or search, and both pass along the presenter's selection mode.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.bean.PlatformDeptInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.ContactsTreePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IContactsTreeNewView;

/**
 * 作用：平台
 * 描述：组织结构图
 */
public class ContactsTreeActivity extends AbsNormalTitlebarActivity implements IContactsTreeNewView, AbsBaseViewHolder.OnItemClickListener, XRefreshView.XRefreshViewListener {

    private ContactsTreePresenter mPresenter;
    private LinearLayout org_layout,top_layout;//组织结构图//常用联系人
    private LinearLayout search_layout;//搜索
    private XRefreshView refreshView;
    private RecyclerView mRecyclerview;

    private AppCompatTextView dept_title;//部门名称

    private CustomDialog dialog;
    private AppCompatImageView dialog_close;
    private RecyclerView dialog_recyclerview;
    private LinearLayout dialog_dept_layout;
    private HorizontalScrollView dialog_scrollview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base
        // title-bar activity's onCreate runs.
        setContentView(R.layout.activity_contacts);
        super.onCreate(savedInstanceState);
        mPresenter=new ContactsTreePresenter(this,this,this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.contacts);
        org_layout=(LinearLayout)findViewById(R.id.contacts_org_layout);
        top_layout=(LinearLayout)findViewById(R.id.contacts_top_layout);
        refreshView=(XRefreshView)findViewById(R.id.contacts_refreshview);
        mRecyclerview=(RecyclerView)findViewById(R.id.contacts_recyclerview);
        search_layout=(LinearLayout)findViewById(R.id.contacts_search_layout);
        dept_title=(AppCompatTextView) findViewById(R.id.contacts_dept_title);

        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore(true);

        // Without user info, the department title keeps whatever the layout shows.
        if(MainApplication.userInfo!=null){
            dept_title.setText(MainApplication.userInfo.dept_descr);
        }

        // All clicks go to this activity's onClick, which tells them apart by comparing the view,
        // including the dialog close button and the department tabs created later.
        org_layout.setOnClickListener(this);
        top_layout.setOnClickListener(this);
        search_layout.setOnClickListener(this);
        refreshView.setXRefreshViewListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.setItemAnimator(new DefaultItemAnimator());
        mRecyclerview.setAdapter(mPresenter.adapter);

        // First load for the department the presenter chose in initData; finish_dept or the list
        // callbacks dismiss this dialog.
        showLoadingDialog(null,null);
        mPresenter.getDeptData();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its title-bar clicks first.
        super.onClick(v);
        if(v==org_layout){
            // The dialog is inflated again on every open. Its tab row starts with a single tab for
            // the current curDeptInfo, and addDept also starts a data load for it.
            View child= LayoutInflater.from(this).inflate(R.layout.dialog_organizational,null,false);
            dialog_close=(AppCompatImageView) child.findViewById(R.id.dialog_contacts_close);
            dialog_recyclerview=(RecyclerView)child.findViewById(R.id.dialog_contacts_recyclerview);
            dialog_dept_layout=(LinearLayout)child.findViewById(R.id.dialog_contacts_dept_layout);
            dialog_scrollview=(HorizontalScrollView)child.findViewById(R.id.dialog_contacts_scrollview);
            DrawableTintUtils.setImageTintList(dialog_close,R.drawable.ic_close,R.color.color_999999);

            dialog_close.setOnClickListener(this);

            dialog_dept_layout.removeAllViews();
            addDept();

            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
            dialog_recyclerview.setLayoutManager(linearLayoutManager);
            dialog_recyclerview.setItemAnimator(new DefaultItemAnimator());
            dialog_recyclerview.setAdapter(mPresenter.deptAdapter);

            // Full screen width and four fifths of the height, anchored to the bottom; a screen
            // height of 1920, for example, gives 1536. Tapping outside does not close it.
            dialog=new CustomDialog(this,R.style.style_dialog);
            dialog.setContentView(child);
            dialog.setCanceledOnTouchOutside(false);
            Window window=dialog.getWindow();
            if(window!=null){
                WindowManager.LayoutParams lp=window.getAttributes();
                lp.width= MainApplication.SCREEN_WIDTH;
                lp.height= MainApplication.SCREEN_HEIGHT*4/5;
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.dialog_style);
                window.setAttributes(lp);
            }
            dialog.show();
        }else if(v==top_layout){
            Intent intent=new Intent(this,TopContactsActivity.class);
            intent.putExtra("is_top_contacts",true);
            startActivity(intent);
        }else if(v==dialog_close){
            // Drops the dialog reference so the next open builds a fresh one; the presenter's
            // initDept is then called to reset its department state.
            dialog.dismiss();
            dialog=null;
            mPresenter.initDept();
        }else if(v==search_layout){
            Intent intent=new Intent(this,ContactsSearchActivity.class);
            intent.putExtra("is_contacts",true);
            intent.putExtra("is_select",mPresenter.isSelect);
            startActivity(intent);
        }else if(v instanceof RelativeLayout){
            PlatformDeptInfo info=(PlatformDeptInfo)v.getTag();
            int position=dialog_dept_layout.indexOfChild(v);
            if(position>=0){
                int count=dialog_dept_layout.getChildCount()-1;
                for(int i=0;i<count-position;i++){
                    dialog_dept_layout.removeViewAt(dialog_dept_layout.getChildCount()-1);
                }
            }
            AppCompatTextView name=(AppCompatTextView)v.findViewById(R.id.item_dept_name);
            AppCompatImageView divider=(AppCompatImageView)v.findViewById(R.id.item_dept_divider);
            // Restyles the tapped tab as the active one, with primary text color and a visible
            // divider, before its department is loaded.
            name.setTextColor(getResources().getColor(R.color.colorPrimary));
            name.setText(R.string.meeting_reserve_option_participant_info);
            divider.setVisibility(View.VISIBLE);

            mPresenter.curDeptInfo=info;

            showLoadingDialog(null,null);
            mPresenter.getDeptData();
        }
    }

    /**
     * Appends a tab for the current curDeptInfo and starts loading that department. The previous
     * last tab is first greyed, and its divider hidden, so only the newest tab looks active.
     */
    private void addDept(){
        int child_count=dialog_dept_layout.getChildCount();
        if(child_count>0){
            View child=dialog_dept_layout.getChildAt(child_count-1);
            if(child!=null){
                AppCompatTextView name=(AppCompatTextView)child.findViewById(R.id.item_dept_name);
                AppCompatImageView divider=(AppCompatImageView)child.findViewById(R.id.item_dept_divider);
                name.setTextColor(getResources().getColor(R.color.color_333333));
                divider.setVisibility(View.INVISIBLE);
            }
        }
        View child=LayoutInflater.from(this).inflate(R.layout.item_dept_tab,dialog_dept_layout,false);
        child.setTag(mPresenter.curDeptInfo);
        child.setOnClickListener(this);
        dialog_dept_layout.addView(child);
        // Posted so the scroll runs after the new tab has been measured; scrolling to the full
        // measured width brings the newest tab into view.
        dialog_dept_layout.post(new Runnable() {
            @Override
            public void run() {
                dialog_scrollview.smoothScrollTo(dialog_dept_layout.getMeasuredWidth(),0);
            }
        });
        showLoadingDialog(null,null);
        mPresenter.getDeptData();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Resets the end-of-data flag from onLoadComplete so load-more can run again.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        Intent intent=null;
        if(data instanceof PlatformDeptInfo){
            PlatformDeptInfo info=(PlatformDeptInfo)data;
            if(info.have_children.equals("Y")){
                mPresenter.curDeptInfo=info;
                int child_count=dialog_dept_layout.getChildCount();
                View child=dialog_dept_layout.getChildAt(child_count-1);
                if(child!=null){
                    AppCompatTextView name=(AppCompatTextView)child.findViewById(R.id.item_dept_name);
                    name.setText(info.dept_name);
                }
                addDept();
            }else{
                intent=new Intent(this,TopContactsActivity.class);
                intent.putExtra("dept_name",info.dept_name);
                intent.putExtra("setid",info.setid);
                intent.putExtra("deptid",info.deptid);
                intent.putExtra("is_select",mPresenter.isSelect);
            }
        }else if(data instanceof PlatformContactsInfo){
            PlatformContactsInfo info=(PlatformContactsInfo)data;
            if(mPresenter.isSelect){
                info.isSelect=!info.isSelect;
                mPresenter.adapter.notifyItemChanged(position);
            }else{
                intent=new Intent(this,PlatformContactsDetailActivity.class);
                intent.putExtra("contacts_id",info.emplid);
                intent.putExtra("contacts_name",info.empl_name);
            }
        }
        if(intent!=null){
            startActivity(intent);
        }
    }

    @Override
    public void finish_load() {
        // Posted through UIHandlerUtils. It refreshes the main list and ends both the refresh and
        // load-more states, so more pages can still load.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void onLoadComplete() {
        // Like finish_load, but it marks the end of the data, so load-more stays off until
        // onRefresh(boolean) resets it.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.setLoadComplete(true);
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void finish_dept() {
        // Refreshes only the dialog's department list; the main list and the refresh view are
        // untouched.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.deptAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Closes the loading dialog, toasts the message and stops both refresh-view states, so a
        // failed request does not leave a spinner running.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ContactsTreeActivity.this,error_msg,Toast.LENGTH_SHORT).show();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }
}
