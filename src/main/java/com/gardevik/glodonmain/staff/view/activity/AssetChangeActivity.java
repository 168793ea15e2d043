/*
 * Collects a target contact and a reason for an asset change and submits them through
 * AssetChangePresenter. The contact arrives as a PlatformContactsInfo under "value_info", through
 * either onActivityResult (request code 4128) or onNewIntent. Both paths store it in the
 * presenter's contactsInfo and show its empl_name. Submitting checks the reason and then the
 * contact, shows a loading dialog and calls change; success or RequestFailed later dismiss the
 * dialog inside UIHandlerUtils.post.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.view.viewImp.IAssetsChangeView;
import com.gardevik.glodonmain.staff.presenter.AssetChangePresenter;

public class AssetChangeActivity extends AbsNormalTitlebarActivity implements IAssetsChangeView {

    private AppCompatButton btn;
    private RelativeLayout select_layout;
    private AppCompatEditText reason;
    private AppCompatTextView name;
    private AssetChangePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_assets_change);
        super.onCreate(savedInstanceState);
        mPresenter = new AssetChangePresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Delivery through a new intent mirrors onActivityResult. If the extra is absent,
        // contactsInfo becomes null, and the check in onClick then blocks submission until a
        // contact is picked again.
        mPresenter.contactsInfo = (PlatformContactsInfo) intent.getSerializableExtra("value_info");
        if (mPresenter.contactsInfo != null) {
            name.setText(mPresenter.contactsInfo.empl_name);
        }
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_asset_change);
        select_layout = (RelativeLayout) findViewById(R.id.assets_change_select);
        btn = (AppCompatButton) findViewById(R.id.assets_change_btn);
        name = (AppCompatTextView) findViewById(R.id.assets_change_name);
        reason = (AppCompatEditText) findViewById(R.id.assets_change_reason_et);
        select_layout.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    /**
     * Nothing is loaded up front; the form is built only from the picker result and the typed
     * reason.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == select_layout) {
            // The shared application field is set to this class before the picker starts.
            MainApplication.fromClazz = getClass();
            Intent intent = new Intent(this, AddParticipantActivity.class);
            // Asks the picker for a single choice from the full contact list. The result comes
            // back under request code 4128, which onActivityResult matches.
            intent.putExtra("is_all_contacts", true);
            intent.putExtra("is_single_select", true);
            startActivityForResult(intent, 4128);
        } else if (v == btn) {
            String reason = this.reason.getText().toString();
            // The reason is checked before the contact, so when both are missing only the reason
            // toast appears.
            if (TextUtils.isEmpty(reason)) {
                GardeVikToast.getInstance().makeText(this, "变更原因不可为空!", Toast.LENGTH_SHORT).show();
            } else if (mPresenter.contactsInfo == null) {
                GardeVikToast.getInstance().makeText(this, "变更人不可为空！", Toast.LENGTH_SHORT).show();
            } else {
                showLoadingDialog(null, null);
                mPresenter.change(reason);
            }
        }
    }

    @Override
    public void PermissionDoNext(int what, String[] permission, int[] granted) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 4128 && resultCode == RESULT_OK) {
            // A cancelled pick never gets here because RESULT_OK is required. A null extra still
            // replaces any contact chosen earlier.
            mPresenter.contactsInfo = (PlatformContactsInfo) data.getSerializableExtra("value_info");
            if (mPresenter.contactsInfo != null) {
                name.setText(mPresenter.contactsInfo.empl_name);
            }
        }
    }

    @Override
    public void success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(AssetChangeActivity.this, "资产变更提交成功，请等待审批", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public void RequestFailed(final String msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(AssetChangeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
