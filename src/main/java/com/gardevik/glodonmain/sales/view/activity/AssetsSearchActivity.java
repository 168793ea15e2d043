/*
 * Runs a two-tab asset search screen. The lock tab searches by lock number and product name. The
 * material tab searches by VIP account, or by a client picked on a separate search screen. The
 * presenter holds the mode flag isLock, the history adapter, the current client and the search
 * itself. This activity rebuilds the two input rows on every tab switch, passes field text to the
 * presenter when a search runs, and answers the presenter's callbacks by opening detail screens or
 * refreshing the list. A value animator slides the tab indicator, and each frame's offset is kept
 * so the next animation starts where the last one stopped.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.ObjectAnimationUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.AssetsSearchPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IAssetsSearchView;

/**
 * The activity is its own click listener, history item listener and slider animation listener, so
 * onClick, onItemClick and onAnimationUpdate handle every interaction on this screen.
 */
public class AssetsSearchActivity extends AbsNormalTitlebarActivity implements IAssetsSearchView, AbsBaseViewHolder.OnItemClickListener, ValueAnimator.AnimatorUpdateListener
{
	private AppCompatImageView slider;
	private AppCompatTextView lock_tab;
	private AppCompatTextView material_tab;
	private AppCompatTextView titlebar_right_tv;
	private AppCompatImageView item1_icon;
	private AppCompatImageView item1_arrow;
	private AppCompatTextView item1_title;
	private AppCompatEditText item1_et;
	private AppCompatImageView item2_icon;
	private AppCompatImageView item2_arrow;
	private AppCompatTextView item2_title;
	private AppCompatEditText item2_et;
	private AppCompatTextView item2_tv;
	private AppCompatButton search_btn;
	private AppCompatImageView clear;
	private RelativeLayout item2_layout;
	private RecyclerView mRecyclerView;
	/**
	 * Holds the slider's extra left offset in pixels from the latest animation frame. It is 0
	 * under the lock tab and half the screen width under the material tab, and it is used as the
	 * start value of the next tab animation.
	 */
	private int last_margin;
	private AssetsSearchPresenter mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.setContentView(R.layout.activity_asset_search);
		super.onCreate(savedInstanceState);
		// The presenter must exist before initView, because initView reads mPresenter.isLock and
		// registers the item listener on the presenter.
		mPresenter = new AssetsSearchPresenter(this, this, this);
		initView();
		initData();
	}

	@Override
	protected void initView()
	{
		setTitlebar(R.string.title_asset_search);
		slider = findViewById(R.id.asset_slider);
		lock_tab = findViewById(R.id.asset_lock_tab);
		material_tab = findViewById(R.id.asset_material_tab);
		titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
		item1_icon = findViewById(R.id.asset_item1_icon);
		item1_arrow = findViewById(R.id.asset_item1_arrow);
		item1_title = findViewById(R.id.asset_item1_title);
		item1_et = findViewById(R.id.asset_item1_et);
		item2_icon = findViewById(R.id.asset_item2_icon);
		item2_arrow = findViewById(R.id.asset_item2_arrow);
		item2_title = findViewById(R.id.asset_item2_title);
		item2_et = findViewById(R.id.asset_item2_et);
		item2_tv = findViewById(R.id.asset_item2_tv);
		item2_layout = findViewById(R.id.asset_item2_layout);
		search_btn = findViewById(R.id.asset_search_btn);
		mRecyclerView = findViewById(R.id.asset_history_recyclerview);
		clear = findViewById(R.id.asset_clear);

		titlebar_right_tv.setText(R.string.mine_lock_assets);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slider.getLayoutParams();
		// The slider is half the screen wide minus a dp27 margin on each side, so it sits under
		// one tab. For example, a 1080 px screen with dp27 = 81 px gives 540 - 162 = 378 px.
		params.width = (int) (MainApplication.SCREEN_WIDTH / 2f) - getResources().getDimensionPixelSize(R.dimen.dp27) * 2;
		params.setMargins(getResources().getDimensionPixelSize(R.dimen.dp27), 0, getResources().getDimensionPixelSize(R.dimen.dp27), 0);
		slider.setLayoutParams(params);

		// The starting tab comes from the presenter's flag. The title bar link to the user's own
		// lock assets appears only in lock mode. INVISIBLE rather than GONE keeps its space in the
		// title bar.
		if (mPresenter.isLock)
		{
			titlebar_right_tv.setVisibility(View.VISIBLE);
			initLockView();
		}
		else
		{
			titlebar_right_tv.setVisibility(View.INVISIBLE);
			initMaterial();
		}

		titlebar_right_tv.setOnClickListener(this);
		mPresenter.setOnItemClickListener(this);
		lock_tab.setOnClickListener(this);
		material_tab.setOnClickListener(this);
		item1_arrow.setOnClickListener(this);
		item2_arrow.setOnClickListener(this);
		search_btn.setOnClickListener(this);
		item2_layout.setOnClickListener(this);
		clear.setOnClickListener(this);
	}

	@Override
	protected void initData()
	{
		// The presenter's initData must run before setAdapter, because the adapter is read from
		// the presenter. getData runs last so the loaded rows land in an adapter that is already
		// attached.
		mPresenter.initData();
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setAdapter(mPresenter.adapter);
		mPresenter.getData();
	}

	/**
	 * Sets up both rows for lock search as editable fields, each with a tinted icon and an arrow
	 * drawn as a clear button.
	 */
	private void initLockView()
	{
		item1_icon.setVisibility(View.VISIBLE);
		item1_icon.setBackgroundResource(R.drawable.bg_circular);
		DrawableTintUtils.setBackgroundTintList(item1_icon, R.color.color_FED45B);
		item1_icon.setImageResource(R.drawable.ic_key);
		item1_arrow.setVisibility(View.VISIBLE);
		DrawableTintUtils.setImageTintList(item1_arrow, R.drawable.ic_clear, R.color.color_9A9A9A);
		item1_title.setText("锁号");
		// Restores the lock number the presenter remembers, or leaves the field empty when there
		// is none.
		item1_et.setText(TextUtils.isEmpty(mPresenter.lock_num) ? "" : mPresenter.lock_num);
		item1_et.setHint("请输入锁号");

		item2_icon.setVisibility(View.VISIBLE);
		item2_icon.setBackgroundResource(R.drawable.bg_circular);
		DrawableTintUtils.setBackgroundTintList(item2_icon, R.color.color_3CBEF5);
		item2_icon.setImageResource(R.drawable.ic_category);
		item2_arrow.setVisibility(View.VISIBLE);
		DrawableTintUtils.setImageTintList(item2_arrow, R.drawable.ic_clear, R.color.color_9A9A9A);
		item2_title.setText("产品名称");
		item2_tv.setVisibility(View.GONE);
		item2_et.setVisibility(View.VISIBLE);
		item2_et.setText("");
		item2_et.setHint("请输入名称");
	}

	/**
	 * Sets up the material mode. Row one becomes a plain VIP account field. Row two swaps its edit
	 * field for a text view that opens the client search, with its arrow redrawn as a right arrow.
	 */
	private void initMaterial()
	{
		item1_icon.setVisibility(View.GONE);
		item1_arrow.setVisibility(View.VISIBLE);
		DrawableTintUtils.setImageTintList(item1_arrow, R.drawable.ic_clear, R.color.color_9A9A9A);
		item1_title.setText("VIP账号");
		item1_et.setText("");
		item1_et.setHint("请输入信息");

		item2_icon.setVisibility(View.GONE);
		DrawableTintUtils.setImageTintList(item2_arrow, R.drawable.ic_right_arrows, R.color.color_9A9A9A);
		item2_title.setText("客户名称");
		item2_et.setVisibility(View.GONE);
		item2_tv.setVisibility(View.VISIBLE);
		item2_tv.setText("");
		item2_tv.setHint("请输入信息");
	}

	@Override
	public void onClick(View v)
	{
		// The base class handles its own title bar clicks first; the checks below only handle this
		// screen's views.
		super.onClick(v);
		if (v == lock_tab)
		{
			mPresenter.isLock = true;
			titlebar_right_tv.setVisibility(View.VISIBLE);
			lock_tab.setTextColor(getResources().getColor(R.color.colorPrimary));
			material_tab.setTextColor(getResources().getColor(R.color.color_333333));
			// The slider animates from wherever it last stopped to offset 0 over 200 ms.
			// onAnimationUpdate applies each frame, so switching tabs mid-animation does not jump.
			ObjectAnimationUtils.startIntAnimation(last_margin, 0, slider, "slider", 200, this, new AccelerateInterpolator());
			initLockView();
			mPresenter.getData();
		}
		else if (v == material_tab)
		{
			mPresenter.isLock = false;
			titlebar_right_tv.setVisibility(View.INVISIBLE);
			lock_tab.setTextColor(getResources().getColor(R.color.color_333333));
			material_tab.setTextColor(getResources().getColor(R.color.colorPrimary));
			// The target offset is half the screen width, for example 540 px on a 1080 px screen.
			ObjectAnimationUtils.startIntAnimation(last_margin, (int) (MainApplication.SCREEN_WIDTH / 2f), slider, "slider", 200, this, new AccelerateInterpolator());
			initMaterial();
			mPresenter.getData();
		}
		else if (v == titlebar_right_tv)
		{
			startActivity(new Intent(this, MineLockAssetsActivity.class));
		}
		else if (v == item1_arrow)
		{
			item1_et.setText("");
		}
		else if (v == item2_arrow)
		{
			// In lock mode the arrow clears the product name. In material mode it behaves like
			// tapping the client row and opens the client search.
			if (mPresenter.isLock)
				item2_et.setText("");
			else
				onClick(item2_layout);
		}
		else if (v == search_btn)
		{
			// The second value comes from the edit field in lock mode and from the client text
			// view otherwise. Results come back through searchLock, searchVIP, searchAccont or
			// RequestFailed below.
			if (mPresenter.isLock)
				mPresenter.search(item1_et.getText().toString(), item2_et.getText().toString());
			else
				mPresenter.search(item1_et.getText().toString(), item2_tv.getText().toString());
		}
		else if (v == item2_layout)
		{
			// Opens the shared search screen with search type 8, prefilled with the current client
			// text. Request code 1 is the one onActivityResult accepts.
			Intent intent = new Intent(this, SearchActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("value_info", item2_tv.getText().toString());
			intent.putExtra("bundle", bundle);
			intent.putExtra("search_type", 8);
			intent.putExtra("hint", "请输入客户名称...");
			startActivityForResult(intent, 1);
		}
		else if (v == clear)
		{
			mPresenter.clearHistory();
		}
	}

	@Override
	public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults)
	{

	}

	@Override
	public void searchLock(final String serial_num, final String prod_name)
	{
		Intent i = new Intent(this, LockAssetsDetailActivity.class);
		i.putExtra("serial_num", serial_num);
		i.putExtra("prod_name", prod_name);
		startActivity(i);
	}

	@Override
	public void searchVIP()
	{
		Intent i = new Intent(this, AssetsVipActivity.class);
		i.putExtra("value_info", item1_et.getText().toString());
		startActivity(i);
	}

	@Override
	public void searchAccont()
	{
		Intent i = new Intent(this, AssetsAccountActivity.class);
		i.putExtra("value_info", mPresenter.curClientInfo);
		startActivity(i);
	}

	@Override
	public void refreshHistory()
	{
		// Posted through UIHandlerUtils, so the dialog and adapter are touched on the handler's
		// thread whichever thread the presenter calls from.
		UIHandlerUtils.post(new Runnable()
		{
			public void run()
			{
				dismissLoadingDialog();
				mPresenter.adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void RequestFailed(final String error_msg)
	{
		UIHandlerUtils.post(new Runnable()
		{
			public void run()
			{
				dismissLoadingDialog();
				GardeVikToast.getInstance().makeText(AssetsSearchActivity.this, error_msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onItemClick(View v, int position, long id, Object data)
	{
		if (data instanceof ItemInfo)
		{
			ItemInfo info = (ItemInfo) data;
			// type 3 marks a search history entry
			if (info.type == 3)
			{
				// Both edit fields are cleared first, so text from an earlier search does not mix
				// into the replayed one.
				item1_et.setText("");
				item2_et.setText("");
				if (mPresenter.isLock)
				{
					item1_et.setText(info.title);
				}
				else
				{
					// In material mode the entry's status decides the target. An account entry
					// rebuilds a ClientInfo from the title and id, so searchAccont has a client to
					// pass on. A vip entry fills the account field instead.
					if (info.status.equalsIgnoreCase("account "))
					{
						item2_tv.setText(info.title);
						mPresenter.curClientInfo = new ClientInfo();
						mPresenter.curClientInfo.party_name = info.title;
						mPresenter.curClientInfo.code = info.id;
					}
					else if (info.status.equalsIgnoreCase("vip "))
					{
						item1_et.setText(info.title);
					}
				}
				// Replays the search exactly as if the button were tapped, using the fields just
				// filled.
				onClick(search_btn);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request code 1 is handled; a cancelled client search leaves the
		// fields as they were. The returned ClientInfo becomes the current client, and the search
		// runs at once.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK)
		{
			ClientInfo clientInfo = (ClientInfo) data.getSerializableExtra("value_info");
			item2_tv.setText(clientInfo.party_name);
			mPresenter.curClientInfo = clientInfo;
			onClick(search_btn);
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slider.getLayoutParams();
		// The frame value is saved so a later tab switch starts from this spot. The dp27 inset is
		// added so the slider keeps the margin set in initView; for example, a value of 540 with
		// dp27 = 81 px gives a left margin of 621 px.
		last_margin = (int) animation.getAnimatedValue();
		params.setMargins(last_margin + getResources().getDimensionPixelSize(R.dimen.dp27), 0, getResources().getDimensionPixelSize(R.dimen.dp27), 0);
		slider.setLayoutParams(params);
	}
}
