package com.gardevik.glodonmain.platform.view.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.MessageBoxInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.OnRecyclerItemClickListener;
import com.gardevik.common.widget.decoration.DividerItemDecoration;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.MessageBoxPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IMessageBoxVidew;

import java.util.Collections;

public class MessageBoxActivity extends AbsNormalTitlebarActivity implements IMessageBoxVidew, AbsBaseViewHolder.OnItemClickListener {

    private AppCompatTextView laebl;
    private RecyclerView mRecyclerView;
    private MessageBoxPresenter mPresenter;
    private AppCompatTextView titlebar_right_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_box);
        super.onCreate(savedInstanceState);
        mPresenter = new MessageBoxPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        laebl = (AppCompatTextView) findViewById(R.id.message_box_label);
        mRecyclerView = (RecyclerView) findViewById(R.id.message_box_recyclerview);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.save);
        setTitlebar(R.string.title_message_box);
        SpannableString msp = new SpannableString("我的数据（按住拖动调整顺序）");
        msp.setSpan(new AbsoluteSizeSpan(12, true), 4, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9A9A9A)), 4, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        laebl.setText(msp);
        titlebar_right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDivider(getResources().getDrawable(R.drawable.divider_bg_10dp));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                final MessageBoxInfo info = mPresenter.data.get(vh.getAdapterPosition());
                if (info != null){
                    if (info.is_fix_order == null || info.is_fix_order.equals("N")){
                        mItemTouchHelper.startDrag(vh);
                        //获取系统震动服务
                        Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);//震动70毫秒
                        if (vib != null){
                            vib.vibrate(70);
                        }
                    }else{
                        GardeVikToast.getInstance().makeText(MessageBoxActivity.this, "固定位置不可移动", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_tv){
            showLoadingDialog(null, null);
            mPresenter.save();
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MessageBoxActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void load_finish() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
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
                Intent intent = new Intent();
                intent.putExtra("date_info", mPresenter.mineData);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof MessageBoxInfo){
            MessageBoxInfo info = (MessageBoxInfo) data;
            if (info.editable){
                info.toggle = !info.toggle;
                mPresenter.adapter.notifyDataSetChanged();
            }
        }

    }

    private ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager){
                final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP |
                        ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, 0);
            }else{
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, 0);
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                if (toPosition < mPresenter.lastMove){
                    return false;
                }
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mPresenter.data, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mPresenter.data, i, i - 1);
                    }
                }

            mPresenter.adapter.notifyItemMoved(fromPosition, toPosition);

            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundResource(R.drawable.bg_white_press);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_login_white);
        }
    });
}
