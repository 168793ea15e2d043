/*
 * Shows a pull-to-refresh list of EMT records with three filter headers (month, manager, mission)
 * that share one drop-down option list. EMTPresenter holds both adapters, the chosen filter values
 * and cur_type, which records which filter the option list was last loaded for. The activity
 * passes refresh, load-more and item clicks to the presenter, and the presenter reports back
 * through finish_load, onLoadComplete, option_finish_load and RequestFailed, each of which hands
 * its view work to UIHandlerUtils.post. Each header keeps its state in two view tags: tag_object
 * is a Boolean telling whether its drop-down is open, and tag_data is the selected EMTValueInfo or
 * null. onCreate must create the presenter before initView, because initView registers this
 * activity on it.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.EMTInfo;
import com.gardevik.api.db.bean.EMTValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.EMTPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IEMTView;

/**
 * Acts as the presenter's view, as the item-click target for both lists and as the XRefreshView
 * listener.
 */
public class EMTActivity extends AbsNormalTitlebarActivity implements IEMTView, AbsBaseViewHolder.OnItemClickListener, XRefreshView.XRefreshViewListener {

    private XRefreshView refreshView;
    private RecyclerView mRecyclerView;

    /**
     * Filter headers that open and close the shared option list. Their labels and arrow icons
     * reflect the tag state described above.
     */
    private AppCompatTextView time, manager, mission;
    /**
     * Overlay shown and hidden together with selectRecyclerView.
     */
    private AppCompatImageView mask;
    /**
     * The one option list used by all three filters. Its rows come from mPresenter.optionAdapter,
     * which is filled for whichever filter was last opened.
     */
    private RecyclerView selectRecyclerView;
    private EMTPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_emt);
        super.onCreate(savedInstanceState);
        // Built before initView, which calls mPresenter.setOnItemClickListener and would fail on a
        // null presenter.
        mPresenter = new EMTPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_emt);
        refreshView = (XRefreshView) findViewById(R.id.emt_refreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.emt_recyclerview);
        selectRecyclerView = (RecyclerView) findViewById(R.id.emt_select_recyclerview);
        time = (AppCompatTextView) findViewById(R.id.emt_time_spinner);
        manager = (AppCompatTextView) findViewById(R.id.emt_manager_spinner);
        mission = (AppCompatTextView) findViewById(R.id.emt_mission_spinner);
        mask = (AppCompatImageView) findViewById(R.id.emt_mask);
        // Caps the option list at two thirds of the screen, so a 1920 px screen gives (int)(1920 *
        // 2 / 3.0F) = 1280 px.
        selectRecyclerView.getLayoutParams().height = (int) (MainApplication.SCREEN_HEIGHT * 2 / 3.0F);
        // Load-more fires on its own when the list reaches its end and shows no footer; onLoadMore
        // then asks the presenter for the next page.
        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore(true);
        refreshView.setXRefreshViewListener(this);
        // Every header starts closed. showOrHide unboxes this tag as a boolean, so it must be set
        // before the first click.
        time.setTag(R.id.tag_object, false);
        manager.setTag(R.id.tag_object, false);
        mission.setTag(R.id.tag_object, false);
        // Default labels; showOrHide restores them whenever a header has no selection.
        time.setText("所属年月");
        manager.setText("EMT主管");
        mission.setText("关键任务&重点工作");
        time.setOnClickListener(this);
        manager.setOnClickListener(this);
        mission.setOnClickListener(this);
        // The presenter forwards clicks from both adapters here, and onItemClick tells them apart
        // by the type of the row's data.
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Runs before mPresenter.adapter and mPresenter.optionAdapter are attached below.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg_8dp));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mPresenter.adapter);
        // A fresh LayoutManager is required, because RecyclerView refuses a LayoutManager that is
        // already attached to another list.
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        selectRecyclerView.setLayoutManager(linearLayoutManager);
        selectRecyclerView.setItemAnimator(new DefaultItemAnimator());
        selectRecyclerView.setAdapter(mPresenter.optionAdapter);
        // The dialog stays up until finish_load, onLoadComplete or RequestFailed dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Other views are left to the base class. Only the three headers toggle the drop-down.
        if (v == time || v == manager || v == mission) {
            showOrHide(v);
        }
    }

    @Override
    public void onBackPressed() {
        // An open option list is closed by toggling the header it belongs to, instead of leaving
        // the screen. A cur_type outside the three cases does nothing and leaves the list open.
        if (selectRecyclerView.getVisibility() == View.VISIBLE) {
            // cur_type: 2 = month, 3 = manager, 4 = mission
            switch (mPresenter.cur_type) {
                case EMTPresenter.GET_TIME:
                    showOrHide(time);
                    break;
                case EMTPresenter.GET_MANAGER:
                    showOrHide(manager);
                    break;
                case EMTPresenter.GET_MISSION:
                    showOrHide(mission);
                    break;
                default:
                    break;
            }
        } else super.onBackPressed();
    }

    /**
     * Toggles the drop-down for header v. It first resets the other two headers to closed, using a
     * primary-coloured arrow if they hold a selection. It then relabels v from its tag_data and
     * either closes the list or asks the presenter for v's options and opens it, and finally flips
     * v's open flag. Example: with the manager list open, tapping time closes manager's state,
     * calls getTime and keeps the list visible with month options loaded.
     */
    private void showOrHide(View v) {
        // isDrop is the state before this call: true means v's list is open now and is about to
        // close.
        boolean isDrop = (boolean) v.getTag(R.id.tag_object);
        EMTValueInfo info = (EMTValueInfo) v.getTag(R.id.tag_data);
        switch (v.getId()) {
            case R.id.emt_time_spinner: {
                Drawable drawable;
                // The other headers are marked closed without any check, because only one
                // drop-down can be open at a time.
                if (manager.getTag(R.id.tag_data) == null) {
                    drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down_color_primary);
                }
                manager.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                manager.setTag(R.id.tag_object, false);
                if (mission.getTag(R.id.tag_data) == null) {
                    drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down_color_primary);
                }
                mission.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                mission.setTag(R.id.tag_object, false);
                // A selected value is shown by name in the primary colour; no selection brings
                // back the default label in dark grey.
                if (info != null) {
                    time.setText(info.getName());
                    time.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    time.setText("所属年月");
                    time.setTextColor(getResources().getColor(R.color.color_333333));
                }
                // Closing branch. The down arrow is coloured if this header holds a selection.
                if (isDrop) {
                    if (v.getTag(R.id.tag_data) == null) {
                        drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down_color_primary);
                    }
                    time.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    // The visibility checks stop the slide animation from replaying when the list
                    // is already in the wanted state. This happens when switching directly from
                    // one header to another.
                    if (selectRecyclerView.getVisibility() == View.VISIBLE) {
                        selectRecyclerView.setVisibility(View.GONE);
                        mask.setVisibility(View.GONE);
                        selectRecyclerView.startAnimation(AnimationUtils
                                .loadAnimation(this, R.anim.slide_out_top));
                    }
                } else {
                    // The dialog is dismissed by option_finish_load or RequestFailed once the
                    // month options arrive or fail.
                    showLoadingDialog(null, null);
                    mPresenter.getTime();
                    if (v.getTag(R.id.tag_data) == null) {
                        drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_up);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_up_color_primary);
                    }
                    time.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    if (selectRecyclerView.getVisibility() == View.GONE) {
                        selectRecyclerView.setVisibility(View.VISIBLE);
                        mask.setVisibility(View.VISIBLE);
                        selectRecyclerView.startAnimation(AnimationUtils
                                .loadAnimation(this, R.anim.slide_in_top));
                    }
                }
                // Stores the new open state, which the next click or back press reads.
                time.setTag(R.id.tag_object, !isDrop);
                break;
            }
            // Same steps as the month case, with the roles of the headers swapped and options
            // loaded through getManager.
            case R.id.emt_manager_spinner: {
                Drawable drawable;
                if (time.getTag(R.id.tag_data) == null) {
                    drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down_color_primary);
                }
                time.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                time.setTag(R.id.tag_object, false);
                if (mission.getTag(R.id.tag_data) == null) {
                    drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down_color_primary);
                }
                mission.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                mission.setTag(R.id.tag_object, false);
                if (info != null) {
                    manager.setText(info.getName());
                    manager.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    manager.setText("EMT主管");
                    manager.setTextColor(getResources().getColor(R.color.color_333333));
                }
                if (isDrop) {
                    if (v.getTag(R.id.tag_data) == null) {
                        drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down_color_primary);
                    }
                    manager.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    if (selectRecyclerView.getVisibility() == View.VISIBLE) {
                        selectRecyclerView.setVisibility(View.GONE);
                        mask.setVisibility(View.GONE);
                        selectRecyclerView.startAnimation(AnimationUtils
                                .loadAnimation(this, R.anim.slide_out_top));
                    }
                } else {
                    showLoadingDialog(null, null);
                    mPresenter.getManager();
                    if (v.getTag(R.id.tag_data) == null) {
                        drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_up);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_up_color_primary);
                    }
                    manager.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    if (selectRecyclerView.getVisibility() == View.GONE) {
                        selectRecyclerView.setVisibility(View.VISIBLE);
                        mask.setVisibility(View.VISIBLE);
                        selectRecyclerView.startAnimation(AnimationUtils
                                .loadAnimation(this, R.anim.slide_in_top));
                    }
                }
                manager.setTag(R.id.tag_object, !isDrop);
                break;
            }
            // Same steps again for the mission header, loading options through getMission.
            case R.id.emt_mission_spinner: {
                Drawable drawable;
                if (time.getTag(R.id.tag_data) == null) {
                    drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down_color_primary);
                }
                time.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                time.setTag(R.id.tag_object, false);
                if (manager.getTag(R.id.tag_data) == null) {
                    drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down_color_primary);
                }
                manager.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                manager.setTag(R.id.tag_object, false);
                if (info != null) {
                    mission.setText(info.getName());
                    mission.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    mission.setText("关键任务&重点工作");
                    mission.setTextColor(getResources().getColor(R.color.color_333333));
                }
                if (isDrop) {
                    if (v.getTag(R.id.tag_data) == null) {
                        drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down_color_primary);
                    }
                    mission.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    if (selectRecyclerView.getVisibility() == View.VISIBLE) {
                        selectRecyclerView.setVisibility(View.GONE);
                        mask.setVisibility(View.GONE);
                        selectRecyclerView.startAnimation(AnimationUtils
                                .loadAnimation(this, R.anim.slide_out_top));
                    }
                } else {
                    showLoadingDialog(null, null);
                    mPresenter.getMission();
                    if (v.getTag(R.id.tag_data) == null) {
                        drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_up);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_up_color_primary);
                    }
                    mission.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    if (selectRecyclerView.getVisibility() == View.GONE) {
                        selectRecyclerView.setVisibility(View.VISIBLE);
                        mask.setVisibility(View.VISIBLE);
                        selectRecyclerView.startAnimation(AnimationUtils
                                .loadAnimation(this, R.anim.slide_in_top));
                    }
                }
                mission.setTag(R.id.tag_object, !isDrop);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The no-argument refresh callback does nothing; pull-to-refresh is handled by the boolean
     * overload below.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Clears a previous "no more data" state from onLoadComplete so that load-more can fire
        // again after the reload.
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


    /**
     * Handles rows from both lists. An EMTValueInfo comes from the option list and toggles that
     * filter value; an EMTInfo comes from the main list and opens its detail screen.
     */
    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof EMTValueInfo) {
            EMTValueInfo info = (EMTValueInfo) data;
            switch (mPresenter.cur_type) {
                case EMTPresenter.GET_TIME:
                    // Tapping the value that is already selected clears the filter; any other
                    // value becomes the filter. The presenter field drives the query, and the
                    // header tag drives the label that showOrHide draws next.
                    if (info.isSelect()) {
                        mPresenter.cur_month = null;
                        time.setTag(R.id.tag_data, null);
                    } else {
                        mPresenter.cur_month = info;
                        time.setTag(R.id.tag_data, info);
                    }
                    // The header is open at this point, so this closes the drop-down and relabels
                    // the header from the tag just set.
                    showOrHide(time);
                    break;
                case EMTPresenter.GET_MANAGER:
                    if (info.isSelect()) {
                        mPresenter.cur_manager = null;
                        manager.setTag(R.id.tag_data, null);
                    } else {
                        mPresenter.cur_manager = info;
                        manager.setTag(R.id.tag_data, info);
                    }
                    showOrHide(manager);
                    break;
                case EMTPresenter.GET_MISSION:
                    if (info.isSelect()) {
                        mPresenter.cur_mission = null;
                        mission.setTag(R.id.tag_data, null);
                    } else {
                        mPresenter.cur_mission = info;
                        mission.setTag(R.id.tag_data, info);
                    }
                    showOrHide(mission);
                    break;
                default:
                    break;
            }
            // Flipped only after the switch, because the branches above read the value from before
            // the tap. Only the tapped row is flipped and redrawn.
            info.setSelect(!info.isSelect());
            mPresenter.optionAdapter.notifyItemChanged(position);
            // Resets load-more and reloads the main list with the changed filter.
            refreshView.setLoadComplete(false);
            mPresenter.onRefresh();
        } else if (data instanceof EMTInfo) {
            EMTInfo info = (EMTInfo) data;
            Intent intent = new Intent(this, EMTDetailActivity.class);
            intent.putExtra("value_info", info);
            // Request code 1 is matched in onActivityResult to decide whether to reload.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Starts a pull-to-refresh, which reaches onRefresh(boolean) and reloads the list
            // after the detail screen reports RESULT_OK.
            refreshView.startRefresh();
        }
    }

    /**
     * A page loaded and more may follow, so both indicators stop and load-more stays enabled.
     */
    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The last page arrived. setLoadComplete(true) stops further load-more until onRefresh or a
     * filter tap resets it.
     */
    @Override
    public void onLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.setLoadComplete(true);
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Option rows are ready. Only the option list is redrawn, and the drop-down's visibility is
     * left to showOrHide.
     */
    @Override
    public void option_finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.optionAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the server message and stops both indicators. Neither adapter is redrawn, so the rows
     * shown before the request remain.
     */
    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(EMTActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }
}
