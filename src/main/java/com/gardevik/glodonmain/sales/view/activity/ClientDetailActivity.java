/*
 * Shows one client's details as a list of rows from ClientDetailPresenter, with a title-bar action
 * plus sign-in and visit buttons. The presenter's flags (detail_type, is_around, account_id,
 * isTeam, isHongYe, is_sign) decide the title, which buttons show and what the right-hand title
 * action opens. Row taps open related lists or dial a phone, and long presses copy certain values
 * to the clipboard. Signing in fetches a location through LocationUtils and hands it to the
 * presenter. Screens opened for a result make the presenter reload when they return OK.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.LocationUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.ClientDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IClientDetailView;

public class ClientDetailActivity extends AbsNormalTitlebarActivity implements IClientDetailView,View.OnClickListener, AbsBaseViewHolder.OnItemClickListener, AbsBaseViewHolder.OnItemLongClickListener, AMapLocationListener {

	private ClientDetailPresenter mPresenter;
	private AppCompatTextView right_tv;
	private LinearLayout btn_layout;
	private AppCompatButton sign_btn;
	private AppCompatButton visit_btn;
	private RecyclerView mRecyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place while the base
		// class's onCreate runs.
		setContentView(R.layout.activity_client_detail);
		super.onCreate(savedInstanceState);
		mPresenter = new ClientDetailPresenter(this, this, this);
		// Each of the three detail_type values picks its own title, and any other value sets no
		// title here.
		if (mPresenter.detail_type == 512) {
			setTitlebar(R.string.title_temp_client_detail);
		} else if (mPresenter.detail_type == 256) {
			setTitlebar(R.string.title_client_detail);
		} else if (mPresenter.detail_type == 1024) {
			setTitlebar(R.string.title_top_detail);
		}
		initView();
		initData();
	}

	@Override
	protected void initView() {
		right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
		btn_layout = (LinearLayout) findViewById(R.id.client_detail_btn_layout);
		sign_btn = (AppCompatButton) findViewById(R.id.client_detail_sign);
		visit_btn = (AppCompatButton) findViewById(R.id.client_detail_visit);
		mRecyclerView = (RecyclerView) findViewById(R.id.client_detail_recyclerview);

		// The right-hand action is made visible first, then given its text and margin. The later
		// checks for detail_type 1024 and isTeam hide it again, and isHongYe overrides the text,
		// so their order decides the final state.
		right_tv.setVisibility(View.VISIBLE);
		if (mPresenter.is_sign){
			sign_btn.setVisibility(View.VISIBLE);
		} else {
			sign_btn.setVisibility(View.GONE);
		}
		RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) right_tv.getLayoutParams();
		if (mPresenter.is_around) {
			btn_layout.setVisibility(View.VISIBLE);
			right_tv.setText(R.string.spatial_analysis);
			// Only in around mode is the button row shown and the action given a right margin of
			// dp10; in the other cases the margin is zero.
			layout_params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.dp10), 0);
		} else {
			// Without an account_id the action reads as save, and with one it reads as edit.
			if (mPresenter.account_id == null){
				btn_layout.setVisibility(View.GONE);
				right_tv.setText(R.string.save);
				layout_params.setMargins(0, 0, 0, 0);
			} else {
				btn_layout.setVisibility(View.GONE);
				right_tv.setText(R.string.edit);
				layout_params.setMargins(0, 0, 0, 0);
			}
		}
		right_tv.setLayoutParams(layout_params);
		if (mPresenter.detail_type == 1024) {
			// INVISIBLE rather than GONE keeps the action's space in the title bar.
			right_tv.setVisibility(View.INVISIBLE);
		}
		if (mPresenter.isTeam) {
			right_tv.setVisibility(View.INVISIBLE);
		}
		if (mPresenter.isHongYe){
			right_tv.setText(R.string.edit);
		}
		right_tv.setOnClickListener(this);
		sign_btn.setOnClickListener(this);
		visit_btn.setOnClickListener(this);

		mPresenter.setOnItemClickListener(this);
		mPresenter.setOnItemLongClickListener(this);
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
	public void onClick(View view) {
		super.onClick(view);
		if (view == right_tv) {
			// In around mode the action opens a spatial-analysis report with detail_type 15,
			// unless isHongYe is set; then it falls through to the edit screen like every other
			// mode.
			if (mPresenter.is_around && !mPresenter.isHongYe) {
				Intent intent = new Intent(this, ReportDetailActivity.class);
				intent.putExtra("title", getString(R.string.spatial_analysis));
				intent.putExtra("account_id", mPresenter.account_id);
				intent.putExtra("detail_type", 15);
				startActivity(intent);
				return;
			}
			Intent intent = new Intent(this, ClientEditActivity.class);
			intent.putExtra("client_info", mPresenter.info);
			intent.putExtra("detail_type", mPresenter.detail_type);
			intent.putExtra("is_hongye", mPresenter.isHongYe);
			// Request code 4121 is matched in onActivityResult to reload the details.
			startActivityForResult(intent, 4121);
		} else if (view == sign_btn) {
			// Signing is refused when the presenter's distance is above 5000; a distance of
			// exactly 5000 is still allowed.
			if (mPresenter.distance > 5000){
				GardeVikToast.getInstance().makeText(this, "距离超过5KM，不可签到！", Toast.LENGTH_SHORT).show();
			} else {
				// click_sign marks that the next location result belongs to this tap, and the
				// loading dialog stays up until success or a failure path closes it.
				mPresenter.click_sign = true;
				showLoadingDialog(null, null);
				LocationUtils.getInstance().getLocation(this);
			}
		} else if (view == visit_btn) {
			Intent intent = new Intent(this, VisitDetailActivity.class);
			intent.putExtra("account_id", mPresenter.account_id);
            // If reading party_name throws, for instance when info is not loaded yet, the trace is
            // printed and the visit screen opens with only account_id.
            try {
                intent.putExtra("account_name", mPresenter.info.party_name);
            } catch (Exception e) {
                e.printStackTrace();
            }
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the edit screen (4121) and the modify screen (1) trigger a fresh fetch, but only
		// when they return RESULT_OK.
		if ((requestCode == 4121 || requestCode == 1) && resultCode == RESULT_OK) {
			mPresenter.getData();
		}
	}

	@Override
	public void RequestFailed(final String error_msg) {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				GardeVikToast.getInstance().makeText(ClientDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onItemClick(View view, int position, long id, Object object) {
		if (object instanceof ItemInfo) {
            Intent intent = null;
			ItemInfo info = (ItemInfo) object;
			// Rows of type 0x3 lead to other screens chosen by their title text. For detail_type
			// 1024 the contacts row opens the top contacts list, which gets no account name.
			if (info.type == 0x3) {
				if ("联系人".equals(info.title)) {
                    if (mPresenter.detail_type == 1024) {
                        intent = new Intent(this, TopContactsListActivity.class);
                        intent.putExtra("account_id", mPresenter.account_id);
                    } else {
                        intent = new Intent(this, ContactsListActivity.class);
                        intent.putExtra("account_id", mPresenter.account_id);
                        intent.putExtra("account_name", mPresenter.info.party_name);
                    }
					intent.putExtra("is_hongye", mPresenter.isHongYe);
				} else if ("拜访活动".equals(info.title)) {
                    intent = new Intent(this, TopVisitListActivity.class);
                    intent.putExtra("account_id", mPresenter.account_id);
				} else if ("合作关系".equals(info.title)) {
                    intent = new Intent(this, TopCooperationListActivity.class);
                    intent.putExtra("account_id", mPresenter.account_id);
				} else if ("加密锁".equals(info.title)) {
					intent = new Intent(this, SearchActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("account_id", mPresenter.account_id);
					bundle.putString("account_name", mPresenter.info.party_name);
					intent.putExtra("bundle", bundle);
					intent.putExtra("search_type", 18);
					intent.putExtra("hint", "请输入锁号...");
				} else if ("招投标信息".equals(info.title)) {
					intent = new Intent(this, BidListActivity.class);
					// This row passes info.accnt_id rather than the presenter's account_id.
					intent.putExtra("account_id", mPresenter.info.accnt_id);
					intent.putExtra("account_name", mPresenter.info.party_name);
				}
			} else {
            	// Of the other rows only the fixed-phone row reacts, and only when its value is
            	// non-empty; it opens the dialer with the number without placing a call.
            	if ("固定电话".equals(info.title)) {
					if (!TextUtils.isEmpty(info.value)) {
						intent = new Intent(Intent.ACTION_DIAL);
						Uri data = Uri.parse("tel:" + info.value);
						intent.setData(data);
					}
            	}
            }
            // Rows that match no case leave intent null, so the tap does nothing.
            if (intent != null){
                startActivity(intent);
            }
		}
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
	public void success() {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				GardeVikToast.getInstance().makeText(ClientDetailActivity.this, "签到成功", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void modifyPasswordPhone() {
		Intent intent = new Intent(this, ModifyPasswordActivity.class);
		intent.putExtra("account_id", mPresenter.account_id);
		intent.putExtra("client_info", mPresenter.info);
		intent.putExtra("value_info", mPresenter.newInfo);
		// Request code 1 brings the result back into onActivityResult for a reload.
		startActivityForResult(intent, 1);
	}

	@Override
	public void onLocationChanged(final AMapLocation aMapLocation) {
		// Location results not requested by the sign button are ignored. Because the flag is
		// cleared first, a second callback for the same request is dropped too.
		if (mPresenter.click_sign) {
			mPresenter.click_sign = false;
			if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
				// A location counts only when it is non-null with error code 0, and the presenter
				// then performs the sign-in with it.
				mPresenter.sign(aMapLocation);
			} else {
				UIHandlerUtils.post(new Runnable() {
					@Override
					public void run() {
						dismissLoadingDialog();
						// A null location gets a generic retry message; otherwise the location
						// SDK's error text and code are shown.
						if (null != aMapLocation) {
							GardeVikToast.getInstance().makeText(ClientDetailActivity.this, aMapLocation.getErrorInfo() + "---" + aMapLocation.getErrorCode(), Toast.LENGTH_SHORT).show();
						} else {
							GardeVikToast.getInstance().makeText(ClientDetailActivity.this, "定位失败，请在空旷场地重试。", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}
	}

	@Override
	public void onItemLongClick(View view, int position, long id, Object object) {
		if (object instanceof ItemInfo){
            ItemInfo info = (ItemInfo) object;
			// Only rows with one of these titles are copied, and a switch on a String needs title
			// to be non-null. The value is put on the clipboard and a dialog confirms the copy.
			switch (info.title) {
                case "客户名称":
                case "客户编号":
                case "公司地址":
                case "主联系人":
                case "手机":
                case "手机号码":
                case "单位名称":
                case "地址":
                case "固定电话":
                case "企业账号":
					ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					cm.setText(info.value);
					CustomDialog.Builder builder = new CustomDialog.Builder(this);
					builder.setTitle(R.string.title_dialog).setMessage("已复制到剪切板")
							.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create().show();
					break;
			}
		}
	}
}
