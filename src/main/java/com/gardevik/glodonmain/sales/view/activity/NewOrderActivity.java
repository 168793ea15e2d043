/*
 * Runs a new-order form as a list of rows supplied by NewOrderPresenter. Tapping a row opens a
 * picker screen (customer search, business list, contacts or product detail), and the picked value
 * is written back into the presenter's current row before the list is refreshed. The presenter
 * holds the shared state: cur_itemInfo is the row being filled, account_id and account_name come
 * from the customer pick and gate the business and buyer rows, and isAdd tells a new product from
 * an edited one. Saving shows a loading dialog, which success, failed or RequestFailed later
 * closes on the UI thread.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.MineBusinessInfo;
import com.gardevik.api.db.bean.OrderRequestInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.NewOrderPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.INewOrderView;

public class NewOrderActivity extends AbsTitlebarListActivity implements INewOrderView {

    private NewOrderPresenter mPresenter;
    private AppCompatTextView right_tv;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitlebar(R.string.title_new_order);
        // The presenter must exist before initView, which registers this activity as the
        // presenter's item click listener.
        mPresenter = new NewOrderPresenter(this, this, this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch can deliver a picked value under "value_info" as either a MineBusinessInfo or
        // a ValueInfo; any other type leaves the current row unchanged, but the list is still
        // refreshed.
        Object o = intent.getSerializableExtra("value_info");
        if (o instanceof MineBusinessInfo) {
            MineBusinessInfo info = (MineBusinessInfo) o;
            mPresenter.cur_itemInfo.value = info.opty_name;
            mPresenter.cur_itemInfo.id = info.opty_id;
        } else if (o instanceof ValueInfo) {
            ValueInfo valueInfo = (ValueInfo) o;
            mPresenter.cur_itemInfo.value = valueInfo.value;
            mPresenter.cur_itemInfo.id = valueInfo.id;
        }
        mPresenter.adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        right_tv = findViewById(R.id.titlebar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText(R.string.save);
        right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Presenter setup runs before its adapter is attached to the list and before getData loads
        // the rows.
        mPresenter.initData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == right_tv) {
            // The dialog stays up until the presenter reports back through success, failed or
            // RequestFailed.
            showLoadingDialog(null, null);
            mPresenter.save();
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Posting through UIHandlerUtils keeps the dialog and toast work on the UI thread,
        // whichever thread the presenter reports from.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(NewOrderActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] array, int[] resultCodes) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof ItemInfo) {
            ItemInfo itemInfo = (ItemInfo) data;
            // The status string is split only to test whether it is empty. A row with a non-empty
            // status that has no arrow gets no action from a tap.
            String[] status = null;
            if (!TextUtils.isEmpty(itemInfo.status)) {
                status = itemInfo.status.split(",");
            }
            if (itemInfo.arrow) {
                // The tapped row is remembered so onActivityResult and onNewIntent know which row
                // to fill with the picked value.
                mPresenter.cur_itemInfo = itemInfo;
                Intent intent = null;
                switch (itemInfo.title) {
                    case "客户名称":
                        intent = new Intent(this, SearchActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("value_info", itemInfo.value);
                        intent.putExtra("search_type", 8);
                        intent.putExtra("bundle", bundle);
                        intent.putExtra("hint", "请输入客户名...");
                        startActivityForResult(intent, 0x1014);
                        break;
                    case "我的商机":
                        // The business and buyer rows need account_id, which is set only by a
                        // customer pick (request 0x1014). Without it a toast is shown and nothing
                        // is launched.
                        if (TextUtils.isEmpty(mPresenter.account_id)) {
                            GardeVikToast.getInstance().makeText(this, "请先选择客户", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        intent = new Intent(this, MineBusinessListActivity.class);
                        intent.putExtra("account_id", mPresenter.account_id);
                        intent.putExtra("account_name", mPresenter.account_name);
                        intent.putExtra("need_create", true);
                        intent.putExtra("from", "new_order");
                        startActivityForResult(intent, 0x1023);
                        break;
                    case "购买人":
                        if (TextUtils.isEmpty(mPresenter.account_id)) {
                            GardeVikToast.getInstance().makeText(this, "请先选择客户", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        intent = new Intent(this, ContactsListActivity.class);
                        intent.putExtra("is_order", true);
                        intent.putExtra("account_id", mPresenter.account_id);
                        intent.putExtra("account_name", mPresenter.account_name);
                        startActivityForResult(intent, 0x1016);
                        break;
                    default:
                        // Any other arrow row is treated as a product row whose object is an
                        // OrderItemInfo. It is kept in cur_orderItemInfo so an edit result (isAdd
                        // false) can update it in place.
                        mPresenter.cur_orderItemInfo = (OrderRequestInfo.OrderItemInfo) itemInfo.object;
                        intent = new Intent(this, ProductDetailListActivity.class);
                        intent.putExtra("order_request", (OrderRequestInfo.OrderItemInfo) itemInfo.object);
                        startActivityForResult(intent, 0x1011);
                        break;
                }
            } else if (status == null) {
                // This local right_tv shadows the title bar field. It finds the row's edit box,
                // makes it focusable and asks for the soft keyboard.
                AppCompatEditText right_tv = v.findViewById(R.id.item_right_et);
                if (right_tv != null) {
                    right_tv.setFocusable(true);
                    right_tv.setFocusableInTouchMode(true);
                    right_tv.requestFocus();
                    if (imm != null)
                        imm.showSoftInput(right_tv, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }

    public void addProduct() {
        // With isAdd true, the 0x1011 result appends a new order item instead of overwriting
        // cur_orderItemInfo. The flag is cleared after any 0x1011 result.
        mPresenter.isAdd = true;
        Intent intent = new Intent(NewOrderActivity.this, ProductDetailListActivity.class);
        intent.putExtra("lock_num", mPresenter.lock_num);
        startActivityForResult(intent, 0x1011);
    }

    public void removeProduct(int position) {
        // position indexes order_item directly, so it must be a valid index there; the total is
        // recomputed afterwards.
        mPresenter.orderRequestInfo.order_item.remove(position);
        mPresenter.getPrice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0x1011) {
            if (resultCode == Activity.RESULT_OK) {
                OrderRequestInfo.OrderItemInfo orderItemInfo = (OrderRequestInfo.OrderItemInfo) data.getSerializableExtra("order_request");
                if (orderItemInfo != null) {
                    if (mPresenter.isAdd) {
                        // On add, the item goes into the request's order_item list and the
                        // presenter also adds a display row for it.
                        mPresenter.orderRequestInfo.order_item.add(orderItemInfo);
                        mPresenter.addChild(orderItemInfo);
                    } else {
                        // On edit, four fields are copied into the OrderItemInfo already held in
                        // order_item, so the request updates without replacing the object. The row
                        // title becomes "锁号：" followed by the lock number, and the row value
                        // becomes sub_type.
                        mPresenter.cur_orderItemInfo.lock_num = orderItemInfo.lock_num;
                        mPresenter.cur_orderItemInfo.sub_type = orderItemInfo.sub_type;
                        mPresenter.cur_orderItemInfo.prod_list = orderItemInfo.prod_list;
                        mPresenter.cur_orderItemInfo.lock_mode = orderItemInfo.lock_mode;
                        mPresenter.cur_itemInfo.title = "锁号：" + orderItemInfo.lock_num;
                        mPresenter.cur_itemInfo.value = orderItemInfo.sub_type;
                    }
                    mPresenter.getPrice();
                }
            }
            // Reset even on cancel, so a later tap on an existing product row is treated as an
            // edit.
            mPresenter.isAdd = false;
        } else if (requestCode == 0x1014) {
            if (resultCode == Activity.RESULT_OK) {
                ClientInfo info = (ClientInfo) data.getSerializableExtra("value_info");
                mPresenter.cur_itemInfo.value = info.party_name;
                mPresenter.cur_itemInfo.id = info.accnt_id;
                // Besides filling the row, the customer pick stores account_id and account_name,
                // which unlock the business and buyer rows.
                mPresenter.account_id = info.accnt_id;
                mPresenter.account_name = info.party_name;
            }
        } else if (requestCode == 0x1016) {
            if (resultCode == Activity.RESULT_OK) {
                ValueInfo valueInfo = (ValueInfo) data.getSerializableExtra("value_info");
                if (valueInfo != null){
                    mPresenter.cur_itemInfo.value = valueInfo.value;
                    mPresenter.cur_itemInfo.id = valueInfo.id;
                }
            }
        } else if (requestCode == 0x1023){
            if (resultCode == Activity.RESULT_OK) {
                MineBusinessInfo info = (MineBusinessInfo) data.getSerializableExtra("value_info");
                mPresenter.cur_itemInfo.value = info.opty_name;
                mPresenter.cur_itemInfo.id = info.opty_id;
            }
        }
        // Refreshes after every result, including cancelled ones.
        mPresenter.adapter.notifyDataSetChanged();
    }

    @Override
    public void success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(NewOrderActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                // A successful save closes the form after the toast.
                NewOrderActivity.this.finish();
            }
        });
    }

    @Override
    public void failed() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }
}
