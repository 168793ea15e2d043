/*
 * Shows a group the user can join: its name, a round photo, and a member count that the presenter
 * fetches when the screen opens. The member fetch and the join request each show a loading dialog,
 * which the presenter's callbacks dismiss through UIHandlerUtils.post. A successful join opens the
 * group chat with the returned room info and closes this screen.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.IMJoinGroupPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMJoinGroupView;

public class IMJoinGroupActivity extends AbsNormalTitlebarActivity implements IIMJoinGroupView {

    private IMJoinGroupPresenter mPresenter;
    private AppCompatImageView photo;
    private AppCompatTextView name, member;
    private AppCompatButton confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_im_join);
        super.onCreate(savedInstanceState);
        // The presenter is created before initView because the name label reads
        // presenter.group_name.
        mPresenter = new IMJoinGroupPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        photo = (AppCompatImageView) findViewById(R.id.im_join_photo);
        name = (AppCompatTextView) findViewById(R.id.im_join_name);
        member = (AppCompatTextView) findViewById(R.id.im_join_member);
        confirm = (AppCompatButton) findViewById(R.id.im_join_confirm);

        name.setText(mPresenter.group_name);

        confirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The default header and tint are set before the Glide call, so the view shows them during
        // loading, and Glide's placeholder and error image keep the same header if the photo
        // fails.
        photo.setImageResource(R.mipmap.ic_group_default_header);
        DrawableTintUtils.setBackgroundTintList(photo, R.color.color_EBEBEB);
        Glide.with(this).load(mPresenter.group_photo).placeholder(R.mipmap.ic_group_default_header).error(R.mipmap.ic_group_default_header)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(photo);

        // The loading dialog stays up until onLoadGroupMembers or RequestFailed dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getGroupMembers();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == confirm) {
            showLoadingDialog(null, null);
            mPresenter.join();
        }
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
                GardeVikToast.getInstance().makeText(IMJoinGroupActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onLoadGroupMembers() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The count is set inside full-width parentheses with the surrounding characters;
                // for 12 members the label reads （共12人）.
                member.setText("（共" + mPresenter.group_members + "人）");
            }
        });
    }

    @Override
    public void startGroup(final ChatRoomInfo roomInfo) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                Intent intent = new Intent(IMJoinGroupActivity.this, IMGroupMessageActivity.class);
                intent.putExtra("room_info", roomInfo);
                startActivity(intent);
                // finish() removes this screen from the back stack, so leaving the chat does not
                // return to the join prompt.
                finish();
            }
        });
    }
}
