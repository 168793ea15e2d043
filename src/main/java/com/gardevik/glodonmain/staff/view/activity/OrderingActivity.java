/*
 * Runs a meal-order form whose rows are ItemInfo entries held in the presenter's adapter. Tapping
 * a row with an arrow opens an editor chosen by the row's title: a price options picker, a
 * date-time picker, or a contact search started for a result. Tapping an editable row focuses its
 * text field and raises the keyboard. Every editor writes back into mPresenter.cur_edit_info, so
 * onItemClick must set that row before any picker or search callback runs. Submitting hands the
 * form to mPresenter.save. The presenter answers through success, failed or RequestFailed.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.OptionsPickerView;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.staff.presenter.OrderingPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IOrderingView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderingActivity extends AbsNormalTitlebarActivity implements IOrderingView,
        AbsBaseViewHolder.OnItemClickListener, TimePickerView.OnTimeSelectListener,
        OptionsPickerView.OnOptionsSelectListener {
    private RecyclerView mRecyclerView;
    private AppCompatTextView titlebar_right_tv;
    private AppCompatButton submit;

    private OrderingPresenter mPresenter;
    private TimePickerView timePickerView;
    private OptionsPickerView<String> pricePickerView;
    /**
     * Fetched once in onCreate and null-checked before use, because getSystemService can return
     * null.
     */
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ordering);
        super.onCreate(savedInstanceState);
        setTitlebar(R.string.title_ordering);
        mPresenter = new OrderingPresenter(this, this, this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.ordering_recyclerview);
        submit = (AppCompatButton) findViewById(R.id.ordering_submit_btn);

        // Starts at the current time. The 24-hour rule is enforced in onTimeSelect, not by the
        // picker.
        timePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
        timePickerView.setOnTimeSelectListener(this);
        timePickerView.setTitle("需早于当前时间24小时");
        timePickerView.setTitleTextSize(16f);
        timePickerView.setTime(new Date());
        timePickerView.initPicker();

        // Filled from mPresenter.price_data in initData. onOptionsSelect reads the same list by
        // index.
        pricePickerView = new OptionsPickerView<>(this);
        pricePickerView.setOnoptionsSelectListener(this);

        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.order_list);

        submit.setOnClickListener(this);
        titlebar_right_tv.setOnClickListener(this);

        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Must run before the price picker is given mPresenter.price_data below, so the list the
        // picker shows is the one the presenter set up.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        pricePickerView.setPicker(mPresenter.price_data);
        // Stops the price list from wrapping around, so its first and last entries stay at the
        // ends.
        pricePickerView.setOption1Cyclic(false);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        // Base-class click handling runs first. Only the two views registered in initView are
        // handled here.
        super.onClick(v);
        if (v == titlebar_right_tv){
            startActivity(new Intent(this,OrderingListActivity.class));
        }
        else if (v == submit){
            mPresenter.save();
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(OrderingActivity.this,error_msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof ItemInfo){
            ItemInfo info=(ItemInfo)data;
            // Remembers the tapped row before any editor opens. The picker and search callbacks
            // write their result into this row.
            mPresenter.cur_edit_info=info;
            if (info.arrow){
                // Chooses the editor by the row's literal title. The department title and any
                // unmatched title do nothing.
                switch (info.title){
                    case "订餐金额":
                        pricePickerView.show();
                        break;
                    case "送餐时间":
                        timePickerView.show();
                        break;
                    case "部门":
                        break;
                    case "订餐人":
                        Intent intent=new Intent(this, SearchActivity.class);
                        intent.putExtra("search_type",1);
                        intent.putExtra("hint","请输入联系人姓名...");
                        intent.putExtra("need_return",true);
                        // The same request code is checked in onActivityResult. need_return asks
                        // the search screen to hand back the chosen contact.
                        startActivityForResult(intent,4128);
                        break;
                }

            }
            else if (info.editable){
                // Looks up the row's right-hand text field inside the tapped row view. Rows
                // without one yield null and are skipped.
                AppCompatEditText editText=(AppCompatEditText)v.findViewById(R.id.item_right_et);
                if (editText != null){
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();//获取焦点 光标出现
                    if (imm != null){
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled searches and other request codes are ignored. The chosen contact comes back
        // under the "value_info" extra.
        if (requestCode == 4128 && resultCode == RESULT_OK){
            PlatformContactsInfo contactsInfo= (PlatformContactsInfo) data.getSerializableExtra("value_info");
            mPresenter.setContactsInfo(contactsInfo);
        }
    }

    @Override
    public void onTimeSelect(Date date) {
        // The limit is now plus 86,400,000 ms, which is 24 hours. For example, a pick exactly 24
        // hours ahead is equal to the limit, so it is rejected; one minute later it is accepted.
        long cur_time=System.currentTimeMillis()+(86400000);
        if (date.getTime() <= cur_time){
            GardeVikToast.getInstance().makeText(this,"请选择大于当前24小时之后的时间",Toast.LENGTH_SHORT).show();
        }
        else {
            // Stores the time as text to the minute, so seconds are dropped.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            mPresenter.cur_edit_info.value = sdf.format(date);
            mPresenter.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failed() {
        // Only closes the dialog. No message is shown here, unlike RequestFailed.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(OrderingActivity.this,"订餐成功！",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int option3) {
        // The row shows the chosen label. Its object gets a number by position: index 0 gives 30,
        // 1 gives 25 and 2 gives 20. For example, choosing the second entry stores 25. Any later
        // index keeps the previous object.
        mPresenter.cur_edit_info.value=mPresenter.price_data.get(options1);
        switch (options1){
            case 0:
                mPresenter.cur_edit_info.object=30;
                break;
            case 1:
                mPresenter.cur_edit_info.object=25;
                break;
            case 2:
                mPresenter.cur_edit_info.object=20;
                break;
        }
        mPresenter.adapter.notifyDataSetChanged();
    }
}
