/*
 * Shows the orders linked to one refund and lets the user edit each order's refunded amount, add
 * orders through the search screen, delete orders, and then save and claim, save and confirm, or
 * release the refund. Each action calls RefundDetailPresenter, shows a loading dialog and waits
 * for a callback: finish_load, success or RequestFailed, each of which hides the dialog. The
 * success callback chooses its follow-up from the presenter's cur_type. A save (update) is also
 * the first step of claiming, confirming, adding an order and leaving by back. The isBack and
 * isAdd fields tell success which of these started the save.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.CustomTextWatcher;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.RefundDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IRefundDetailView;

import java.util.ArrayList;

public class RefundDetailActivity extends AbsNormalTitlebarActivity implements IRefundDetailView , AbsBaseViewHolder.OnItemClickListener, CustomTextWatcher.GardevikTextWatcher {

    private RefundDetailPresenter mPresenter;
    private RecyclerView mRecyclerview;
    private AppCompatButton confirm;
    private AppCompatButton error;
    private AppCompatTextView titlebar_right_tv;
    private InputMethodManager imm;
    /**
     * Set when a back press starts a save, so the TYPE_UPDATE success finishes that back press
     * instead of going on to the amount check. RequestFailed does not clear it, so after a failed
     * save the next back press leaves at once.
     */
    private boolean isBack;
    /**
     * Set when an order picked in the search screen starts a save, so that save's success shows
     * only the "added" toast and skips the amount check; success clears it again.
     */
    private boolean isAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate runs with the
        // content view already in place.
        setContentView(R.layout.activity_refund_detail);
        super.onCreate(savedInstanceState);

        // The presenter must exist before initView and initData run, because they read its isClaim
        // flag and its adapter.
        mPresenter= new RefundDetailPresenter(this,this,this);
        imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_refund_detail);

        mRecyclerview=findViewById(R.id.refund_detail_recyclerview);
        confirm=findViewById(R.id.refund_detail_confirm);
        error=findViewById(R.id.refund_detail_error);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);

        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.add_order);

        // In claim mode the confirm button is relabelled as the claim button and the release
        // button is hidden; otherwise both confirm and release are shown.
        if(mPresenter.isClaim){
            confirm.setText(R.string.refund_claim);
            error.setVisibility(View.GONE);
        }else{
            confirm.setVisibility(View.VISIBLE);
            error.setVisibility(View.VISIBLE);
        }

        confirm.setOnClickListener(this);
        error.setOnClickListener(this);
        titlebar_right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Runs before mPresenter.adapter is read and attached to the list below.
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.setItemAnimator(new DefaultItemAnimator());
        mRecyclerview.setAdapter(mPresenter.adapter);
        // The dialog stays up until finish_load or RequestFailed takes it down.
        showLoadingDialog(null,null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        if(v==titlebar_right_tv){
            Bundle bundle = new Bundle();
            // The current orders go to the search screen as value_info, and the chosen order comes
            // back in onActivityResult under request code 1.
            bundle.putSerializable("value_info", mPresenter.orders);
            Intent intent=new Intent(this, SearchActivity.class);
            intent.putExtra("search_type", 38);
            intent.putExtra("bundle", bundle);
            intent.putExtra("hint","请输入客户名称...");
            startActivityForResult(intent,1);
        }else if(v==confirm){
            // Clearing isBack lets a successful save (TYPE_UPDATE) go on to the amount check
            // instead of leaving the screen.
            isBack=false;
            showLoadingDialog(null,null);
            // When update returns false, the dialog is removed here at once and a toast says the
            // order information must not be empty; otherwise the dialog waits for success or
            // RequestFailed.
            if(!mPresenter.update()){
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(this,"订单信息不可为空！",Toast.LENGTH_SHORT).show();
            }
        }else if(v==error){
            showLoadingDialog(null,null);
            // Its success arrives as TYPE_ERROR, which sets RESULT_OK and closes the screen.
            mPresenter.error();
        }
    }

    @Override
    public void onBackPressed(){
        // On the first press, if update returns true the screen stays open and isBack is set; the
        // TYPE_UPDATE success then calls onBackPressed again, which reaches super. If update
        // returns false, the screen closes at once.
        if(!isBack){
            if(mPresenter.update()){
                showLoadingDialog(null,null);
                isBack=true;
            }else super.onBackPressed();
        }else super.onBackPressed();
    }

    /**
     * Asks before deleting. On confirm, the order is removed from the presenter and the adapter is
     * told of a removal at the same index, so position must still match that row. The dialog shown
     * here is taken down by success, whose TYPE_DELETE case shows the "deleted" toast, or by
     * RequestFailed.
     */
    public void onDeleteOrder(final int position){
        CustomDialog.Builder builder=new CustomDialog.Builder(this);
        builder.setTitle(R.string.title_dialog);
        builder.setMessage("是否要删除该订单？");
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which){
                dialog.dismiss();
                showLoadingDialog(null,null);
                mPresenter.removeOrder(position);
                mPresenter.adapter.notifyItemRemoved(position);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which){
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void PermissionDoNext(int requestCode,String[] permissions,int[] grantResults){
    }

    @Override
    public void onItemClick(View view, int position, long id, Object o) {
        // Only editable ItemInfo rows react; a tap on such a row moves input into that row's
        // item_right_et field.
        if (o instanceof ItemInfo) {
            ItemInfo item = (ItemInfo) o;
            if (item.editable) {
                AppCompatEditText et = view.findViewById(R.id.item_right_et);
                if (et != null) {
                    // The field is made focusable here, then the keyboard is shown and the
                    // cursor placed after the existing text.
                    et.setFocusable(true);
                    et.setFocusableInTouchMode(true);
                    et.requestFocus();
                    if (imm != null) {
                        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                    }
                    et.setSelection(et.getText().toString().length());
                }
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 1:
                if(resultCode==RESULT_OK){
                    // Wraps the single chosen order in a list for parseList, whose return value is
                    // used as the row index to announce and scroll to.
                    OrderInfo bean=(OrderInfo)data.getSerializableExtra("value_info");
                    ArrayList<OrderInfo> beans=new ArrayList<>();
                    beans.add(bean);
                    int position=mPresenter.parseList(beans);
                    mPresenter.adapter.notifyItemInserted(position);
                    mRecyclerview.smoothScrollToPosition(position);
                    showLoadingDialog(null,null);
                    isAdd=true;
                    // Saves at once after the insert, with isAdd set so the success skips the
                    // amount check.
                    mPresenter.update();
                }
                break;
        }
    }

    @Override
    public void finish_load(){
        // Removing the dialog and redrawing the whole list are posted through UIHandlerUtils
        // rather than run directly in the callback.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run(){
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void success(){
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // As the toasts show, TYPE_UPDATE is a save and TYPE_ERROR a release.
                switch (mPresenter.cur_type){
                    case RefundDetailPresenter.TYPE_DELETE:
                        GardeVikToast.getInstance().makeText(RefundDetailActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                        break;
                    case RefundDetailPresenter.TYPE_UPDATE:
                        // isBack is checked before isAdd, so a save started by a back press ends
                        // in leaving the screen even if an order was just added.
                        if(isBack){
                            onBackPressed();
                            return;
                        }
                        if(isAdd){
                            GardeVikToast.getInstance().makeText(RefundDetailActivity.this,"添加成功",Toast.LENGTH_SHORT).show();
                            isAdd=false;
                            return;
                        }
                        if(mPresenter.isClaim){
                            // The sum of the order amounts must equal the refund amount. If it
                            // does, a second request is sent, and its success arrives as TYPE_CLAIM
                            // or TYPE_CONFIRM.
                            if(mPresenter.CheckAmount()){
                                showLoadingDialog(null,null);
                                mPresenter.Claim();
                            }else{
                                GardeVikToast.getInstance().makeText(RefundDetailActivity.this, "订单回款金额合计不等于回款金额，请重新调整金额",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            if (mPresenter.CheckAmount()) {
                                showLoadingDialog(null, null);
                                mPresenter.confirm();
                            } else {
                                GardeVikToast.getInstance().makeText(RefundDetailActivity.this, "订单回款金额合计不等于回款金额，请重新调整金额",Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case RefundDetailPresenter.TYPE_CLAIM:
                        GardeVikToast.getInstance().makeText(RefundDetailActivity.this,"认领成功",Toast.LENGTH_SHORT).show();
                        // Claim, confirm and release each return RESULT_OK, which makes
                        // RefundListActivity reload its list.
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case RefundDetailPresenter.TYPE_CONFIRM:
                        GardeVikToast.getInstance().makeText(RefundDetailActivity.this,"确认成功",Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case RefundDetailPresenter.TYPE_ERROR:
                        GardeVikToast.getInstance().makeText(RefundDetailActivity.this,"释放成功",Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(RefundDetailActivity.this,error_msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void beforeTextChanged(TextView view, CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(TextView view, CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(TextView view, Editable s) {
        if (view != null) {
            float in_amount = 0.00f;
            // The row's ItemInfo is stored as a tag on the view, and its value field receives the
            // accepted amount.
            ItemInfo info = (ItemInfo) view.getTag(R.id.tag_object);
            // The tag_data tag holds the order amount as text and must parse as a number. Typed
            // text that is empty or does not parse counts as 0.
            float money = Float.valueOf(((String) view.getTag(R.id.tag_data)));

            if (s.length() > 0) {
                try {
                    in_amount = Float.valueOf(s.toString());
                } catch (NumberFormatException e) {
                    in_amount = 0.00f;
                }
            }

            // Amounts above the order amount are clamped. Example: with an order amount of "100"
            // and "150" typed, the toast shows, the field is reset to "100.0" and info.value
            // becomes "100.0". Any other input, including text that did not parse, is stored
            // exactly as typed.
            if (in_amount > money) {
                GardeVikToast.getInstance().makeText(this, "回款金额不能大于订单金额！", Toast.LENGTH_SHORT).show();
                view.setText(String.valueOf(money));
                info.value = String.valueOf(money);

            } else {
                info.value = s.toString();
            }
        }
    }
}
