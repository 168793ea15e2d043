/*
 * Lets the user edit a "my apps" grid of AuthInfo entries against a categorized list of all
 * functions, with both lists and their adapters owned by FunctionPresenter. The title-bar toggle
 * switches both adapters into or out of edit mode. In edit mode, tapping an item moves it between
 * mineData and a category list in the presenter's data, and a long press on a movable grid item
 * starts a drag that reorders mineData. Leaving edit mode shows a loading dialog and calls save.
 * save_success returns mineData as the result and finishes, while RequestFailed only dismisses the
 * dialog and shows a toast.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.app.Service;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.AuthInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.OnRecyclerItemClickListener;
import com.gardevik.common.widget.decoration.DividerItemDecoration;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.FunctionPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IFunctionView;

import java.util.Collections;

public class FunctionActivity extends AbsNormalTitlebarActivity  implements IFunctionView, AbsBaseViewHolder.OnItemClickListener {
	private RecyclerView all_recyclerView;
	private RecyclerView mine_recyclerView;
	private AppCompatTextView mine_label;
	private AppCompatTextView title_right_tv;
	private FunctionPresenter mPresenter;

	/**
	 * Swiping is disabled (swipe flags 0). Grid items may be dragged in four directions and linear
	 * items only vertically.
	 */
	private ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
		@Override
		public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
				return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
						| ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
			} else {
				return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
			}
		}

		@Override
		public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
							  RecyclerView.ViewHolder target) {
			final int fromPosition = viewHolder.getAdapterPosition();
			final int toPosition = target.getAdapterPosition();

			// Targets before mPresenter.lastMove are refused, so nothing can be dropped into the
			// range ahead of that index.
			if (toPosition < mPresenter.lastMove) {
				return false;
			}

			// Adjacent swaps shift every item in between. For example, moving from 1 to 4 swaps
			// (1,2), (2,3), (3,4), so the dragged item ends at 4 and the old items 2 to 4 each
			// move back one place, matching notifyItemMoved.
			if (fromPosition < toPosition) {
				for (int i = fromPosition; i < toPosition; i++) {
					Collections.swap(mPresenter.mineData, i, i + 1);
				}
			} else {
				for (int i = fromPosition; i > toPosition; i--) {
					Collections.swap(mPresenter.mineData, i, i - 1);
				}
			}
			mPresenter.mineIconAdapter.notifyItemMoved(fromPosition, toPosition);
			return true;
		}

		@Override
		public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

		}

		/**
		 * 是否支持长按拖动，如果返回true，那么集成ItemTouchHelper.Callback的RecyclerView默认支持长按拖动；如果返回false，
		 * 那么集成ItemTouchHelper.Callback的RecyclerView不会默认支持长按拖动，需要指定一个view
		 * @return
		 */
		@Override
		public boolean isLongPressDragEnabled() {
			// Drags start only through the explicit startDrag call in the grid's long-click
			// handler.
			return false;
		}

		/**
		 * 选中一个Item时，设置item的状态
		 * @param viewHolder
		 * @param actionState
		 */
		@Override
		public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
			// The pressed background marks the item being dragged; clearView restores it when the
			// item is released.
			if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
				viewHolder.itemView.setBackgroundResource(R.drawable.bg_white_press);
			}

			super.onSelectedChanged(viewHolder, actionState);
		}

		/**
		 * 拖拽松开选择默认Item时，设置item的状态
		 * @param recyclerView
		 * @param viewHolder
		 */
		@Override
		public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			super.clearView(recyclerView, viewHolder);
			// Resolves the theme's selectableItemBackground so the released item gets the standard
			// clickable background back instead of keeping the press drawable.
			TypedValue typedValue = new TypedValue();
			getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
			int[] attribute = new int[]{android.R.attr.selectableItemBackground};
			TypedArray typedArray = getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
			// setBackground exists from API 16; older versions need the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				viewHolder.itemView.setBackground(typedArray.getDrawable(0));
			} else {
				viewHolder.itemView.setBackgroundDrawable(typedArray.getDrawable(0));
			}
			// The TypedArray is recycled after its drawable has been read.
			typedArray.recycle();
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_function_layout);
		super.onCreate(savedInstanceState);
		mPresenter = new FunctionPresenter(this,this,this);
		initView();
		initData();
		// Toggles edit mode once right after setup; if the adapter starts out not editing, the
		// screen opens in edit mode.
		onClick(title_right_tv);
	}

	@Override
	protected void initData() {
		// Both presenter loads run before its adapters are attached to the recycler views below.
		mPresenter.initData();

		mPresenter.initAllData();

		// The "my apps" grid uses four columns.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
		mine_recyclerView.setLayoutManager(gridLayoutManager);
		mine_recyclerView.setItemAnimator(new DefaultItemAnimator());
		mine_recyclerView.setAdapter(mPresenter.mineIconAdapter);
		mine_recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mine_recyclerView) {
			@Override
			public void onItemClick(RecyclerView.ViewHolder vh) {
			}

			@Override
			public void onItemLongClick(RecyclerView.ViewHolder vh) {
				if (mPresenter.mineIconAdapter.isEdit()) {
					AuthInfo info = mPresenter.mineData.get(vh.getAdapterPosition());
					// Only entries whose is_fix_order is null or exactly "N" can be dragged. Any
					// other value, such as "Y", shows the fixed-position toast instead.
					if (info.is_fix_order != null && !info.is_fix_order.equals("N")) {
						GardeVikToast.getInstance().makeText(FunctionActivity.this,"固定位置不可移动",Toast.LENGTH_SHORT).show();
					} else {
						mItemTouchHelper.startDrag(vh);

						//获取系统震动服务
						Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
						if (null != vib) {
							vib.vibrate(70);//震动70毫秒
						}
					}
				} else {
					GardeVikToast.getInstance().makeText(FunctionActivity.this,"非编辑模式下无法进行排序！",Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Attached after the adapter is set, so the drag callback works on the grid whose
		// positions index mineData.
		mItemTouchHelper.attachToRecyclerView(mine_recyclerView);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
		dividerItemDecoration.setDivider(getResources().getDrawable(R.drawable.divider_bg_10dp));
		all_recyclerView.setLayoutManager(linearLayoutManager);
		all_recyclerView.addItemDecoration(dividerItemDecoration);
		all_recyclerView.setItemAnimator(new DefaultItemAnimator());
		all_recyclerView.setAdapter(mPresenter.allAdapter);
	}

	@Override
	protected void initView() {
		title_right_tv = findViewById(R.id.titlebar_right_tv);
		mine_label = findViewById(R.id.category_item_label);
		mine_recyclerView = findViewById(R.id.category_item_layout);
		all_recyclerView = findViewById(R.id.function_recyclerview);
		title_right_tv.setText(R.string.edit);
		title_right_tv.setVisibility(View.VISIBLE);
		setTitlebar(R.string.title_function);
		// Gives the grid a fixed height so it scrolls within that area instead of growing with its
		// item count.
		mine_recyclerView.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.dp225);
		SpannableString msp = new SpannableString("我的应用（按住拖动调整顺序）");
		// The label has 14 characters, so the range 4 to 14 covers the whole parenthesized hint
		// after the first four characters; it is drawn at 12dp in grey.
		msp.setSpan(new AbsoluteSizeSpan(12, true), 4, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), 4, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mine_label.setText(msp);
		title_right_tv.setOnClickListener(this);
		mPresenter.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v == title_right_tv) {
			// Finishing edit mode saves, with the loading dialog dismissed later by save_success
			// or RequestFailed. Entering edit mode scrolls to the last grid item when there is
			// one.
			if (mPresenter.mineIconAdapter.isEdit()) {
				title_right_tv.setText(R.string.edit);
				mPresenter.mineIconAdapter.setEdit(false);
				mPresenter.allAdapter.setEdit(false);
				showLoadingDialog(null, null);
				mPresenter.save();
			} else {
				title_right_tv.setText(R.string.finish);
				mPresenter.mineIconAdapter.setEdit(true);
				mPresenter.allAdapter.setEdit(true);
				if (mPresenter.mineData.size() > 0) {
					mine_recyclerView.smoothScrollToPosition(mPresenter.mineData.size() - 1);
				}

			}
			// Both adapters are redrawn in either branch so their items reflect the new edit
			// state.
			mPresenter.mineIconAdapter.notifyDataSetChanged();
			mPresenter.allAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void RequestFailed(final String error_msg) {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				GardeVikToast.getInstance().makeText(FunctionActivity.this, error_msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public void onItemClick(View v, int position, long id, Object data) {
		// Taps only act in edit mode, and entries with is_fix_page "Y" can never be added or
		// removed.
		if (data instanceof AuthInfo && mPresenter.mineIconAdapter.isEdit()) {
			AuthInfo info = (AuthInfo) data;
			if (info.is_fix_page != null && info.is_fix_page.equals("Y")) {
				return;
			}
			// icon_res doubles as the item's state: ic_remove marks an item in mineData and ic_add
			// marks one in a category list.
			if (info.icon_res == R.drawable.ic_remove) {//移除
				info.icon_res = R.drawable.ic_add;
				mPresenter.mineData.remove(position);
				// With a null parent_page_id, the item leaves mineData without joining any
				// category list.
				if (info.parent_page_id != null) {
					// "20000000" always maps to the 员工服务 group at index 0. Any other parent goes
					// to 销售宝, which is at index 1 when data holds two groups and at index 0
					// otherwise.
					if (info.parent_page_id.equals("20000000")) {//员工服务
						mPresenter.data.get(0).get("员工服务").add(info);
					} else {//销售宝
						if (mPresenter.data.size() == 2) {
							mPresenter.data.get(1).get("销售宝").add(info);
						} else {//只有销售宝
							mPresenter.data.get(0).get("销售宝").add(info);
						}
					}
					mPresenter.allAdapter.notifyDataSetChanged();
				}
				mPresenter.mineIconAdapter.notifyItemRemoved(position);
			} else if (info.icon_res == R.drawable.ic_add) {//添加
				info.icon_res = R.drawable.ic_remove;
				// seqnbr is set to the index the item gets when appended; for example, with 5
				// items in mineData it becomes 5.
				info.seqnbr = mPresenter.mineData.size();
				if (info.parent_page_id != null) {
					if (info.parent_page_id.equals("20000000")) {//员工服务
						mPresenter.data.get(0).get("员工服务").remove(info);
					} else {//销售宝
						if (mPresenter.data.size() == 2) {
							mPresenter.data.get(1).get("销售宝").remove(info);
						} else {//只有销售宝
							mPresenter.data.get(0).get("销售宝").remove(info);
						}
					}
					mPresenter.mineData.add(info);
					mPresenter.mineIconAdapter.notifyDataSetChanged();
					mPresenter.allAdapter.notifyDataSetChanged();
					mine_recyclerView.smoothScrollToPosition(mPresenter.mineData.size() - 1);
				}
			}
		}
	}

	@Override
	public void save_success() {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				GardeVikToast.getInstance().makeText(FunctionActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				// The caller receives the saved order of mineData under "date_info" together with
				// RESULT_OK.
				intent.putExtra("date_info",mPresenter.mineData);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
	}
}
