/*
 * Collects the data for an invoice application: orders, invoicing unit, invoice type, date,
 * optional product lines and summary type, then submits them through InvoicePresenter. The chosen
 * orders and product lines live in the static lists MainApplication.orderInfos and
 * MainApplication.productInfos, which this screen reads in onActivityResult after the list screens
 * return RESULT_OK. The presenter holds the rest of the shared state: officeInfo, isBigCust,
 * isCPQ, isAll and sum_data. With the "all" radio button checked, submitting first calls
 * mPresenter.checkProduct and only runs submit() from loadProductSuccess; otherwise submit() runs
 * at once. A successful submit opens InvoiceDetailActivity, and its RESULT_OK clears the form.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.CrmInvoiceOfficeInfo;
import com.gardevik.api.db.bean.CrmInvoiceProductInfo;
import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.OptionsPickerView;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.InvoicePresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IInvoiceView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public class InvoiceActivity extends AbsNormalTitlebarActivity implements
        IInvoiceView, RadioGroup.OnCheckedChangeListener, TimePickerView.OnTimeSelectListener, OptionsPickerView.OnOptionsSelectListener {

    /**
     * Request codes passed to startActivityForResult; the invoice history screen is started with
     * code 0, which no branch in onActivityResult matches, so its result is ignored.
     */
    private static final int REQUEST_TYPE_ORDER = 1;//订单列表
    private static final int REQUEST_TYPE_OFFICE = 2;//开票单位
    private static final int REQUEST_TYPE_TYPE = 3;//开票类型列表
    private static final int REQUEST_TYPE_PRODUCT = 4;//产品明细列表
    private static final int REQUEST_TYPE_DETAIL = 5;//开票申请详细
    private AppCompatTextView titlebar_right_tv, invoice_type, invoice_date, invoice_sum, organization_info, order_num, office_info, product_detail;
    private RelativeLayout order_layout, office_layout, detail_layout;
    private LinearLayout product_detail_layout, type_layout, sum_layout, time_layout;
    private RadioGroup radioGroup;
    private AppCompatButton submit;

    private OptionsPickerView<String> sumPickerView;
    /**
     * sdf ("MM/dd/yyyy", month/day/year) formats the date shown on screen and the date sent to the
     * presenter; display_sdf ("yyyy-MM-dd") is used only for the date handed to the detail screen.
     */
    private SimpleDateFormat sdf,display_sdf;
    private TimePickerView timePickerView;

    private InvoicePresenter mPresenter;
    /**
     * Starts as the current date, so a submit without opening the time picker uses today.
     */
    private Date select_date;

    private AppCompatImageView sum_divider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crm_invoice);
        super.onCreate(savedInstanceState);
        mPresenter = new InvoicePresenter(this,this,this);
        sdf = new SimpleDateFormat("MM/dd/yyyy");
        display_sdf  = new SimpleDateFormat("yyyy-MM-dd");
        select_date = new Date();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_invoice);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        order_layout = (RelativeLayout) findViewById(R.id.crm_invoice_order_layout);
        office_layout = (RelativeLayout) findViewById(R.id.crm_invoice_office_layout);
        radioGroup = (RadioGroup) findViewById(R.id.crm_invoice_radio_group);
        organization_info = (AppCompatTextView) findViewById(R.id.crm_invoice_organization_info);
        invoice_type = (AppCompatTextView) findViewById(R.id.crm_invoice_type);
        invoice_sum = (AppCompatTextView) findViewById(R.id.crm_invoice_sum);
        submit = (AppCompatButton) findViewById(R.id.crm_invoice_submit);
        order_num = (AppCompatTextView) findViewById(R.id.crm_invoice_order_num);
        office_info = (AppCompatTextView) findViewById(R.id.crm_invoice_office);
        product_detail = (AppCompatTextView) findViewById(R.id.crm_invoice_detail);
        product_detail_layout = (LinearLayout) findViewById(R.id.crm_invoice_product_detail_layout);
        detail_layout = (RelativeLayout) findViewById(R.id.crm_invoice_detail_layout);
        sum_divider = (AppCompatImageView) findViewById(R.id.crm_invoice_divider);
        type_layout=(LinearLayout) findViewById(R.id.crm_invoice_type_layout);
        sum_layout=(LinearLayout) findViewById(R.id.crm_invoice_sum_layout);
        time_layout=(LinearLayout) findViewById(R.id.crm_invoice_time_layout);
        invoice_date=(AppCompatTextView) findViewById(R.id.crm_invoice_time);
         titlebar_right_tv.setText(R.string.invoice_history);
         titlebar_right_tv.setVisibility(View.VISIBLE);
        // Shows today's date in the same month/day/year format that select_date will be sent in.
        invoice_date.setText(sdf.format(new Date()));
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.initPicker();
        sumPickerView = new OptionsPickerView<>(this);
        sumPickerView.setOnoptionsSelectListener(this);
        titlebar_right_tv.setOnClickListener(this);
        order_layout.setOnClickListener(this);
        detail_layout.setOnClickListener(this);
        office_layout.setOnClickListener(this);
        submit.setOnClickListener(this);
        type_layout.setOnClickListener(this);
        sum_layout.setOnClickListener(this);
        time_layout.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        timePickerView.setOnTimeSelectListener(this);
    }

    @Override
    protected void initData() {
        // The static selection lists are replaced with empty ones on every start of this screen,
        // so orders or products chosen on an earlier visit do not carry over.
        mPresenter.initData();
        MainApplication.orderInfos = new LinkedList<OrderInfo>();
        MainApplication.productInfos=new ArrayList<CrmInvoiceProductInfo>();
        // The summary picker lists mPresenter.sum_data, and onOptionsSelect indexes the same list,
        // so both must see the same contents.
        sumPickerView.setPicker(mPresenter.sum_data);
        sumPickerView.setOption1Cyclic(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TYPE_ORDER) {
            if (resultCode == Activity.RESULT_OK) {
                // Both branches clear the invoicing unit, because it was picked for the previous
                // order set. A non-empty selection also refreshes the order summary and fetches
                // order detail; loadDetailSuccess later fills in the invoicing organization.
                if (MainApplication.orderInfos.size() > 0) {
                    setOrderNumbers();
                    resetOfficeInfo();
                    showLoadingDialog(null, null);
                    mPresenter.getOrderDetail();
                } else {
                    resetOfficeInfo();
                    order_num.setText("");
                }
            }
        } else if (requestCode == REQUEST_TYPE_OFFICE) {
            if (resultCode == Activity.RESULT_OK) {
                // Stored straight on the presenter, because submit() checks mPresenter.officeInfo
                // and the office list and detail screens receive it back as "value_info".
                mPresenter.officeInfo = (CrmInvoiceOfficeInfo) data.getSerializableExtra("value_info");
                if (mPresenter.officeInfo != null) {
                    office_info.setText(mPresenter.officeInfo.getAccnt_name());
                } else {
                    office_info.setText("");
                }
            }
        } else if (requestCode == REQUEST_TYPE_TYPE) {
            if (resultCode == Activity.RESULT_OK) {
                ValueInfo info = (ValueInfo) data.getSerializableExtra("value_info");
                if(info!=null){
                    invoice_type.setText(info.value);
                    // The visible text is the display value, while the tag keeps the matching id.
                    // submit() reads only the text.
                    invoice_type.setTag(info.id);
                }
            }
        } else if (requestCode == REQUEST_TYPE_PRODUCT) {
            if (resultCode == Activity.RESULT_OK) {
                if (MainApplication.productInfos.size() > 0) {
                    setProductDetail();
                }else{
                    product_detail.setText("");
                }
            }
        }else if(requestCode == REQUEST_TYPE_DETAIL){
            if (resultCode == Activity.RESULT_OK) {
                // Returning OK from the detail screen clears the shown order, office and product
                // text and resets the radio group to "all", which also triggers onCheckedChanged.
                order_num.setText("");
                office_info.setText("");
                product_detail.setText("");
                radioGroup.check(R.id.crm_invoice_all);
            }
        }
    }

    private void resetOfficeInfo() {
        mPresenter.officeInfo = null;
        office_info.setText("");
    }

    /**
     * Rebuilds the order summary and the presenter's customer flags from
     * MainApplication.orderInfos. isBigCust stays true only if no order has big_cust_flag "N", and
     * isCPQ becomes true if any order_sub_type contains "CPQ". The summary-type row is shown only
     * for all-big-customer orders in "all" mode; its text is cleared either way. Order numbers are
     * joined with "/" and the trailing separator removed, e.g. "A1/B2/" becomes "A1/B2".
     */
    private void setOrderNumbers() {
        StringBuilder stringBuilder = new StringBuilder();
        mPresenter.isBigCust = true;
        mPresenter.isCPQ = false;
        for (OrderInfo info : MainApplication.orderInfos) {
            stringBuilder.append(info.order_num).append("/");
            if (info.big_cust_flag.equals("N")) {
                mPresenter.isBigCust = false;
            }
            if(info.order_sub_type.contains("CPQ")){
                mPresenter.isCPQ=true;
            }
        }
        if (mPresenter.isBigCust && mPresenter.isAll) {
            invoice_sum.setText("");
            sum_layout.setVisibility(View.VISIBLE);
            sum_divider.setVisibility(View.VISIBLE);
        } else {
            invoice_sum.setText("");
            sum_layout.setVisibility(View.GONE);
            sum_divider.setVisibility(View.GONE);
        }
        if(stringBuilder.length()>0){
            // Skipped when there are no orders, since lastIndexOf would return -1 and delete would
            // fail.
            stringBuilder.delete(stringBuilder.lastIndexOf("/"), stringBuilder.length());
        }
        order_num.setText(stringBuilder.toString());
    }

    /**
     * Joins the chosen products' names with "/" the same way setOrderNumbers joins order numbers,
     * dropping the last separator.
     */
    private void setProductDetail() {
        StringBuilder stringBuilder = new StringBuilder();
        for (CrmInvoiceProductInfo info : MainApplication.productInfos) {
            stringBuilder.append(info.getInv_prod_name()).append("/");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.delete(stringBuilder.lastIndexOf("/"), stringBuilder.length());
        }
        product_detail.setText(stringBuilder.toString());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each branch either handles the click itself or sets an intent and request code; the
        // single startActivityForResult at the end launches whichever intent was set.
        Intent intent = null;
        int requesttype = 0;
        if (v == titlebar_right_tv) {
            intent = new Intent(this, InvoiceHistoryListActivity.class);
        } else if (v == order_layout) {
            intent = new Intent(this, InvoiceOrderListActivity.class);
            requesttype = REQUEST_TYPE_ORDER;
        } else if (v == office_layout) {
            if (MainApplication.orderInfos.size() <= 0) {
                GardeVikToast.getInstance().makeText(this, "至少选择一个订单", Toast.LENGTH_SHORT)
                        .show();
            } else {
                intent = new Intent(this, InvoiceOfficeListActivity.class);
                // Office choices depend on the orders: the account id of the first selected order
                // (peek) and the CPQ flag are passed on, along with the current office so the list
                // can show it.
                intent.putExtra("account_id",MainApplication.orderInfos.peek().accnt_id);
                intent.putExtra("is_cpq",mPresenter.isCPQ);
                intent.putExtra("value_info", mPresenter.officeInfo);
                requesttype = REQUEST_TYPE_OFFICE;
            }
        } else if (v == detail_layout) {
            if (MainApplication.orderInfos.size() <= 0) {
                GardeVikToast.getInstance().makeText(this, "至少选择一个订单", Toast.LENGTH_SHORT)
                        .show();
            } else {
                intent = new Intent(this, InvoiceProductListActivity.class);
                intent.putExtra("is_cpq",mPresenter.isCPQ);
                requesttype = REQUEST_TYPE_PRODUCT;
            }
        } else if (v == type_layout) {
            intent = new Intent(this, ValueListActivity.class);
            intent.putExtra("type_id", "GLD_APPLY_INVOICE_INV_TYPE");
            // The current type text is sent as "value_info", and the result comes back as a
            // ValueInfo in onActivityResult.
            intent.putExtra("value_info", invoice_type.getText().toString());
            requesttype = REQUEST_TYPE_TYPE;
        } else if (v == time_layout) {
            timePickerView.show();
        } else if(v==sum_layout){
            // The summary picker is shown only if it is not already open.
            if(!sumPickerView.isShowing()){
                sumPickerView.show();
            }
        }else if(v==submit){
            if(MainApplication.orderInfos!=null&&MainApplication.orderInfos.size()>0){
                // In "all" mode the products are checked by the presenter first, and submit() runs
                // from loadProductSuccess. In "part" mode the user has picked products, so
                // submit() runs directly.
                if(radioGroup.getCheckedRadioButtonId()==R.id.crm_invoice_all){
                    showLoadingDialog(null,null);
                    mPresenter.checkProduct();
                }else{
                    submit();
                }
            }else{
                GardeVikToast.getInstance().makeText(this,"至少选择一个订单",Toast.LENGTH_SHORT).show();
            }
        }
        if (intent != null) {
            startActivityForResult(intent, requesttype);
        }
    }

    /**
     * Checks the fields in a fixed order and shows a toast for the first missing one, returning
     * without a request. Product lines are required only in "part" mode, and the summary type only
     * when isBigCust and isAll are both true; otherwise an empty sum is sent.
     */
    private void submit(){
        String type = invoice_type.getText().toString();
        String date = sdf.format(select_date);
        if(TextUtils.isEmpty(type)){
            GardeVikToast.getInstance().makeText(this,"开票类型不可为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(date)){
            GardeVikToast.getInstance().makeText(this,"开票日期不可为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if(mPresenter.officeInfo==null){
            GardeVikToast.getInstance().makeText(this,"开票单位不可为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if(MainApplication.orderInfos==null||MainApplication.orderInfos.size()==0){
            GardeVikToast.getInstance().makeText(this,"订单编号不可为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if(radioGroup.getCheckedRadioButtonId()==R.id.crm_invoice_part){
            if(MainApplication.productInfos==null||MainApplication.productInfos.size()==0){
                GardeVikToast.getInstance().makeText(this,"产品明细不可为空",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String sum ="";
        if(mPresenter.isBigCust&&mPresenter.isAll){
            sum = invoice_sum.getText().toString();
            if(TextUtils.isEmpty(sum)){
                GardeVikToast.getInstance().makeText(this,"汇总类型不可为空",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        showLoadingDialog(null,null);
        mPresenter.submit(type, date, sum);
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
                GardeVikToast.getInstance().makeText(InvoiceActivity.this, error_msg,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With orders selected, the user must confirm. Confirming sets orderInfos to null and
        // calls onBackPressed again, which then takes the else branch and really leaves the
        // screen.
        if(MainApplication.orderInfos!=null&&MainApplication.orderInfos.size()>0){
            new CustomDialog.Builder(this).setTitle(R.string.title_dialog)
                    .setMessage("开票信息未提交，是否清空后退出？")
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MainApplication.orderInfos=null;
                            InvoiceActivity.this.onBackPressed();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }else{
            MainApplication.orderInfos=null;
            super.onBackPressed();
        }
    }

            @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.crm_invoice_all:
                mPresenter.isAll = true;
                product_detail_layout.setVisibility(View.GONE);
                if (mPresenter.isBigCust) {
                    invoice_sum.setText("");
                    sum_layout.setVisibility(View.VISIBLE);
                    sum_divider.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.crm_invoice_part:
                mPresenter.isAll = false;
                product_detail_layout.setVisibility(View.VISIBLE);
                invoice_sum.setText("");
                sum_layout.setVisibility(View.GONE);
                sum_divider.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onTimeSelect(Date date) {
        select_date = date;
        String time = sdf.format(date);
        invoice_date.setText(time);
    }

    @Override
    public void loadDetailSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (mPresenter.orderDetail != null) {
                    organization_info.setText(mPresenter.orderDetail.invoice_org);
                }
            }
        });
    }

    @Override
    public void submitSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(InvoiceActivity.this, "提交成功",
                        Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(InvoiceActivity.this,InvoiceDetailActivity.class);
                intent.putExtra("is_cpq",mPresenter.isCPQ);
                intent.putExtra("apply_id",mPresenter.apply_id);
                intent.putExtra("value_info", mPresenter.officeInfo);
                intent.putExtra("type",invoice_type.getText().toString());
                intent.putExtra("date_info",display_sdf.format(select_date));
                startActivityForResult(intent,REQUEST_TYPE_DETAIL);
            }
        });
    }

    @Override
    public void loadProductSuccess() {
        // The presenter's product check passed, so the same validation and submit as "part" mode
        // now runs; the loading dialog is dismissed first because submit() may stop at a
        // validation toast.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                submit();
            }
        });
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int option3) {
        // options1 is the index of the chosen row in mPresenter.sum_data, the list the picker was
        // filled from in initData.
        invoice_sum.setText(mPresenter.sum_data.get(options1));
    }

}
