/*
 * Shows one contact, or a blank form for a new one, as a RecyclerView list whose adapter, data and
 * mode flags all belong to ContactsDetailPresenter. The titlebar's right button switches from view
 * mode to edit mode, and in edit mode it triggers a save. The presenter reports back through
 * finish_load, RequestFailed, save_success and save_failed. In edit mode, rows with an arrow open
 * a picker activity under a request code. onActivityResult sends the picked value back through the
 * presenter, which already holds the row position from the click.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.ContactsDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IContactsDetailView;

public class ContactsDetailActivity extends AbsTitlebarListActivity implements IContactsDetailView,
        AbsBaseViewHolder.OnItemLongClickListener{

    /**
     * Created in onCreate before initView and initData, because both read its isNewContacts flag,
     * its adapter and its listener setters.
     */
    private ContactsDetailPresenter mPresenter;
    private AppCompatTextView titlebar_right_tv;
    /**
     * Cached once so that item clicks can show the soft keyboard without looking up the service
     * again.
     */
    private android.view.inputmethod.InputMethodManager imm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ContactsDetailPresenter(this, this, this);
        imm = (android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // A new contact starts with a different title and with the right button set to save rather
        // than edit.
        if (mPresenter.isNewContacts ) {
            setTitlebar(R.string.title_new_contacts);
        } else {
            setTitlebar(R.string.title_contacts_detail);
        }
        initView();
        initData();

    }


    @Override
    protected void initView() {
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        // The right titlebar button starts hidden in the base layout, and this screen always uses
        // it.
        titlebar_right_tv.setVisibility(View.VISIBLE);
        if(mPresenter.isNewContacts ) {
            titlebar_right_tv.setText(R.string.save);
        } else {
            titlebar_right_tv.setText(R.string.edit);
        }

        // This activity is the click listener, so its onClick override tells this button apart
        // from others that super.onClick handles.
        titlebar_right_tv.setOnClickListener(this);

        mPresenter.setOnItemClickListener(this);
        mPresenter.setOnItemLongClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter must build its adapter here, before it is attached to mRecyclerView below.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The loading dialog stays up until finish_load or RequestFailed dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == titlebar_right_tv) {
            // When isEdit is already set, the button acts as save. Otherwise it only switches the
            // screen into edit mode, and nothing is saved until the second press.
            if (mPresenter.isEdit) {
                showLoadingDialog(null, null);
                mPresenter.save();
            } else {
                setTitlebar(getString(R.string.edit)+getString(R.string.title_contacts_detail));
                titlebar_right_tv.setText(R.string.save);
                mPresenter.isEdit = true;
                mPresenter.adapter.setEdit(true);
                // A full refresh redraws every row, so each one picks up the adapter's new edit
                // flag.
                mPresenter.adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void RequestFailed(final String error_msg) {
        // Presenter callbacks are posted through UIHandlerUtils before any view or dialog is
        // touched. Each one first dismisses the dialog shown by initData or by the save press.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ContactsDetailActivity.this,error_msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The presenter has already filled the adapter's data, and this only redraws it.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void save_success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ContactsDetailActivity.this,"保存成功", Toast.LENGTH_SHORT).show();
                // CLEAR_TOP together with SINGLE_TOP goes back to a ContactsListActivity already
                // in the back stack instead of stacking a second one. This screen is then
                // finished.
                Intent intent = new Intent(ContactsDetailActivity.this, ContactsListActivity.class);
                int mFlags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
                intent.setFlags(mFlags);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ContactsDetailActivity.this.startActivity(intent);
                ContactsDetailActivity.this.finish();
            }
        });
    }
    @Override
    public void save_failed() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // A failed save only closes the dialog, so the screen stays in edit mode with the
                // user's input kept.
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, long id, Object object) {
        if (object instanceof ItemInfo) {
            ItemInfo itemInfo = (ItemInfo) object;
            Intent intent = null;
            // In view mode, only the phone-number row does anything on click. In edit mode, a
            // row's arrow flag decides between editing in place and opening a picker.
            if(mPresenter.isEdit) {
                // Rows without an arrow are edited in place: their field gets focus and the soft
                // keyboard is shown.
                if (!itemInfo.arrow) {
                    AppCompatEditText et_right = (AppCompatEditText) view.findViewById(R.id.item_right_et);
                    if (et_right != null) {
                        et_right.requestFocus();
                        if (imm != null) {
                            // 显示或者隐藏输入法
                            imm.showSoftInput(et_right, android.view.inputmethod.InputMethodManager.SHOW_FORCED);
                        }
                    }
                } else {
                    // The position is kept on the presenter so that setValue in onActivityResult
                    // writes to the row that was clicked.
                    mPresenter.cur_posiiton = position;
                    // A titled arrow row that matches none of these cases leaves intent null, so
                    // nothing is launched.
                    switch (itemInfo.title) {

                        case "职位": {
                            // Each request code set here must match a case in onActivityResult, or
                            // the picked value is ignored.
                            mPresenter.cur_requestCode = 4096;
                            intent = new Intent(this, ValueListActivity.class);
                            // The presenter's isHongYe flag chooses between two value-list type
                            // ids. The same pattern is used for the profession and contact-type
                            // rows.
                            intent.putExtra("type_id",
                                    mPresenter.isHongYe ? "GLD_HY_JOB_TITLE_LOV"
                                            : "GLD_JOB_TITLE_LOV");
                            intent.putExtra("value_info", itemInfo.value);
                            break;
                        }
                        case "专业": {
                            mPresenter.cur_requestCode = 4097;
                            intent = new Intent(this, ValueListActivity.class);
                            intent.putExtra("type_id",
                                    mPresenter.isHongYe ? "GLD_HY_PROFESSIONAL"
                                            : "GLD_ENGAGE_PROFESSIONAL");
                            intent.putExtra("value_info", itemInfo.value);
                            break;
                        }
                        case "性别": {
                            mPresenter.cur_requestCode = 4101;
                            intent = new Intent(this, ValueListActivity.class);
                            intent.putExtra("type_id", "SEX_MF");
                            intent.putExtra("value_info", itemInfo.value);
                            break;
                        }
                        case "客户名称": {
                            mPresenter.cur_requestCode = 4116;
                            // The customer row goes through SearchActivity instead of
                            // ValueListActivity. It passes the current value inside a nested
                            // "bundle" extra, plus search_type 8 and a hint text.
                            intent = new Intent(this, SearchActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("value_info", itemInfo.value);
                            intent.putExtra("bundle",bundle);
                            intent.putExtra("search_type", 8);
                            intent.putExtra("hint", "请输入客户名称...");
                            break;
                        }
                        case "联系人类型": {
                            mPresenter.cur_requestCode = 4210;
                            intent = new Intent(this, ValueListActivity.class);
                            intent.putExtra("type_id",
                                    mPresenter.isHongYe ? "GLD_HYCON_TYPE"
                                            : "GLD_CONTACT_TYPE");
                            intent.putExtra("value_info", itemInfo.value);
                            break;
                        }
                    }
                }
            } else if ("手机号码".equals(itemInfo.title)) {
                // ACTION_DIAL only fills in the dialer with the number and does not place the
                // call. The number comes from the presenter's loaded info.phone, not from the
                // row's value.
                intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + mPresenter.info.phone);
                intent.setData(data);
            }
            if(intent != null) {
                // This uses the request code last stored on the presenter, including for the dial
                // intent.
                startActivityForResult(intent, mPresenter.cur_requestCode);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled picker returns a result other than RESULT_OK and leaves the row unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 4096:
                case 4097:
                case 4101:
                // All four value-list pickers return a ValueInfo under "value_info", and only its
                // value string is written into the row.
                case 4210:{
                    if(intent != null) {
                        mPresenter.setValue(((ValueInfo)intent.getSerializableExtra("value_info")).value);
                    }
                    break;
                }
                case 4116:{
                    if(intent != null) {
                        // The customer search returns a ClientInfo. Its accnt_id is stored
                        // separately as the presenter's account_id, while the row only shows
                        // party_name.
                        ClientInfo info = (ClientInfo) intent.getSerializableExtra("value_info");
                        mPresenter.account_id = info.accnt_id;
                        mPresenter.setValue(((ClientInfo)intent.getSerializableExtra("value_info")).party_name);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemLongClick(View view, int position, long id, Object object) {
        if (object instanceof ItemInfo) {
            ItemInfo itemInfo = (ItemInfo) object;
            // A long press copies only the phone-number row's value, then shows a one-button
            // confirmation dialog.
            if ("手机号码".equals(itemInfo.title)) {
                ClipboardManager cm  = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(itemInfo.value);
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setTitle(R.string.title_dialog)
                        .setMessage("已复制到剪切板")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }
    }
}
