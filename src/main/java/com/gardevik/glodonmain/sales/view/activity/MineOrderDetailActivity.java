/*
 * Shows one order's details as a list and offers cancelling it, a robot unlock action, copying the
 * order number to the clipboard and drilling down into approvals and products. initView picks the
 * title-bar action from the presenter's status and isBIM. The exact status "待出锁" outside BIM mode
 * gets an overflow popup menu with cancel and auto items, and every other case gets a plain cancel
 * text button. Both cancel paths end in the same confirm dialog. The presenter reports through
 * finish_load, cancel_success, auto_success or RequestFailed, all posted to the UI handler.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.OrderRequestInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.CustomPopupMenu;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseFragment;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.sales.presenter.MineOrderDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IOrderDetailView;

public class MineOrderDetailActivity extends AbsTitlebarListActivity implements IOrderDetailView, AbsBaseViewHolder.OnItemLongClickListener, MenuItem.OnMenuItemClickListener {

    private MineOrderDetailPresenter mPresenter;
    private AppCompatImageView titlebar_right_iv;
    private AppCompatTextView titlebar_right_tv;
    /**
     * Created only in the popup branch of initView, so it stays null when the cancel text button
     * is used; onClick checks for that.
     */
    private CustomPopupMenu popupMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitlebar(R.string.title_order_detail);
        // Built before initView, which reads its status and isBIM to choose the title-bar action.
        mPresenter = new MineOrderDetailPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        titlebar_right_iv = (AppCompatImageView) findViewById(R.id.titlebar_right_iv);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        // Status is compared as an exact string, so any other status, an empty one, or BIM mode
        // falls to the cancel text button.
        if (!TextUtils.isEmpty(mPresenter.status) && mPresenter.status.equals("待出锁") && !mPresenter.isBIM) {
            titlebar_right_iv.setVisibility(View.VISIBLE);
            DrawableTintUtils.setImageTintList(titlebar_right_iv, R.drawable.ic_more, R.color.white);
            popupMenu = new CustomPopupMenu(this);
            popupMenu.Inflater(R.menu.more_menu_order);
            popupMenu.setOnMenuItemClickListener(this);
            titlebar_right_iv.setOnClickListener(this);
        } else {
            titlebar_right_tv.setPadding(getResources().getDimensionPixelSize(R.dimen.dp10), 0, getResources().getDimensionPixelSize(R.dimen.dp10), 0);
            titlebar_right_tv.setVisibility(View.VISIBLE);
            titlebar_right_tv.setText(R.string.cancel_order);
            titlebar_right_tv.setOnClickListener(this);
        }
        mPresenter.setOnItemClickListener(this);
        mPresenter.setOnItemLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_tv) {
            // A status of "完成" blocks cancelling with a toast before any dialog appears.
            if (!TextUtils.isEmpty(mPresenter.status) && "完成".equals(mPresenter.status)) {
                GardeVikToast.getInstance().makeText(this, "已完成订单不可取消", Toast.LENGTH_SHORT).show();
                return;
            }
            new CustomDialog.Builder(this).setTitle(R.string.title_dialog)
                    .setMessage("是否要取消订单？")
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The loading dialog appears only after confirmation, and one of the
                            // presenter callbacks closes it.
                            showLoadingDialog(null, null);
                            mPresenter.cancelOrder();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } else if (v == titlebar_right_iv) {
            // The icon toggles the popup: a second tap while it is showing dismisses it instead of
            // showing it again.
            if (null != popupMenu && popupMenu.isShowing()) {
                popupMenu.dismiss();
            } else {
                if (null != popupMenu) {
                    // Anchored under the icon and shifted up by 10dp converted to pixels; at a
                    // density of 3.0 that is -30 px.
                    popupMenu.showAsDropDown(titlebar_right_iv, 0, -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics()));
                }
            }
        }
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        showLoadingDialog(null, null);
        mPresenter.getData();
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
                GardeVikToast.getInstance().makeText(MineOrderDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK, unlike the RESULT_CANCELED set after a successful cancel or auto
        // unlock.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onItemLongClick(View v, int position, long id, Object data) {
        if (data instanceof ItemInfo) {
            ItemInfo item_info = (ItemInfo) data;
            // Only the row titled "订单编号" responds to a long press; its value is put on the
            // clipboard and a dialog confirms the copy.
            if ("订单编号".equals(item_info.title)) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(item_info.value);
                new CustomDialog.Builder(this).setTitle(R.string.title_dialog)
                        .setMessage("已复制到剪切板")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();

            }
        }
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof ItemInfo) {
            ItemInfo item_info = (ItemInfo) data;
            // Rows are matched by title before the arrow flag is checked, so the approval and
            // product rows never reach the product-detail branch.
            if ("审批记录".equals(item_info.title)) {
                Intent intent = new Intent(this, ApprovalRecordActivity.class);
                intent.putExtra("order_id", mPresenter.order_id);
                startActivity(intent);
            } else if ("订单产品".equals(item_info.title)) {
                // The product row expands or collapses only when it has children. last takes the
                // old show_child value before that value flips. Collapsing an expanded row (true)
                // sets last true and show_child false, while expanding sets last false and
                // show_child true. The whole adapter is then redrawn.
                if (item_info.child_list.size() > 0) {
                    if (item_info.show_child) {
                        item_info.last = true;
                    } else {
                        item_info.last = false;
                    }
                    item_info.show_child = !item_info.show_child;
                    mPresenter.adapter.notifyDataSetChanged();
                }
            } else if (item_info.arrow) {
                Intent intent = new Intent(this, ProductDetailListActivity.class);
                // Arrow rows must carry an OrderRequestInfo.OrderItemInfo in object, since it is
                // cast before being passed; the row id goes as lock_id alongside the order id.
                intent.putExtra("order_request", (OrderRequestInfo.OrderItemInfo) item_info.object);
                intent.putExtra("lock_id", item_info.id);
                intent.putExtra("order_id", mPresenter.order_id);
                startActivity(intent);
            }
        }
    }

    @Override
    public void cancel_success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MineOrderDetailActivity.this, "取消订单成功", Toast.LENGTH_SHORT).show();
                // Both success paths close the screen with RESULT_CANCELED after their toast.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void auto_success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MineOrderDetailActivity.this, "机器人出锁成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Calling onClick with the icon first toggles the popup, which is showing while its item
        // is chosen, so it closes before the action runs.
        onClick(titlebar_right_iv);
        switch (item.getItemId()) {
            case R.id.menu_cancel:
                // Menu cancel reuses the text-button path, so it gets the same completed-status
                // check and confirm dialog.
                onClick(titlebar_right_tv);
                break;
            case R.id.menu_auto:
                showLoadingDialog(null, null);
                // Records an "AUTOLOCK" buried point before the presenter's autoKey request runs
                // under a loading dialog.
                AbsBaseFragment.setBuriedPoint(this, "AUTOLOCK");
                mPresenter.autoKey();
                break;
        }
        // Returns false for every item, including handled ones.
        return false;
    }
}
