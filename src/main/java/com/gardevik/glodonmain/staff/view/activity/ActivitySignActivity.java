/*
 * Signs the user in to an activity and then forwards to ActivityActivity. The presenter holds
 * activity_id, activity_type and activity_name and performs the sign-in request, and its result
 * comes back through onSuccess, onExpired or RequestFailed. The button btn is never made visible
 * in initView but serves as a trigger: calling onClick(btn) opens the activity page and closes
 * this screen. Both the type 102 path and the delayed steps after a sign-in result use it, while a
 * failed request closes the screen.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.result.ActivitySignResult;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.ActivitySignPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IActivitySignView;

public class ActivitySignActivity extends AbsNormalTitlebarActivity
		implements IActivitySignView{
	private AppCompatTextView position;
	private AppCompatButton btn;
	private ActivitySignPresenter mPresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_activity_sign);
		super.onCreate(savedInstanceState);
		// Must exist before initView and initData, since initData branches on its activity_type.
		mPresenter=new ActivitySignPresenter(this,this,this);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		setTitlebar(R.string.title_activity_sign);
		position=(AppCompatTextView)findViewById(R.id.activity_sign_position);
		btn=(AppCompatButton)findViewById(R.id.activity_sign_btn);
		position.setVisibility(View.GONE);
		btn.setVisibility(View.INVISIBLE);
		btn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		showLoadingDialog(null,null);
		// A null or empty type falls to the else branch and signs in as for 101. Type 102 skips
		// sign-in and jumps straight to the activity page. Any other type only dismisses the
		// dialog and leaves the screen idle.
		if(!TextUtils.isEmpty(mPresenter.activity_type)){
			//根据活动类型决定先签到还是直接进入活动页
			if(mPresenter.activity_type.equals("101")){
				mPresenter.getSign();
			}else{
				if(mPresenter.activity_type.equals("102")){
					onClick(btn);
				}else{
					dismissLoadingDialog();
				}
			}
		}else{
			mPresenter.getSign();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v==btn){
			Intent intent=new Intent(this, ActivityActivity.class);
			intent.putExtra("value_info",mPresenter.activity_id);
			intent.putExtra("type",mPresenter.activity_type);
			intent.putExtra("title",mPresenter.activity_name);
			startActivity(intent);
			// Finishing removes the sign screen, so going back from the activity page does not
			// return here.
			finish();
		}
	}

	@Override
	public void RequestFailed(final String error_msg) {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				GardeVikToast.getInstance().makeText(ActivitySignActivity.this,error_msg, Toast.LENGTH_SHORT).show();
				// This failure handler also closes the screen after the toast.
				finish();
			}
		});
	}

	@Override
	public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public void onSuccess(final ActivitySignResult result) {
		UIHandlerUtils.post(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				position.setVisibility(View.VISIBLE);
				//保存活动名称
				mPresenter.activity_name=result.activity_name;
				// Only the exact string Y shows the sequence number. Any other value shows the
				// fixed label and navigates after 200 ms instead of 1000 ms.
				if(result.signin_flag.equals("Y")){
					AbsoluteSizeSpan absoluteSizeSpan=new AbsoluteSizeSpan(100,true);
					ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
					String str="您是第"+result.seqnbr+"位签到成功者";
					SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(str);
					// The bounds 3 and length-6 match the three-character prefix and six-character
					// suffix, so only seqnbr is enlarged to 100dp and coloured. For example,
					// seqnbr 12 gives a string of length 11 and a span of [3,5).
					spannableStringBuilder.setSpan(absoluteSizeSpan,3,str.length()-6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannableStringBuilder.setSpan(foregroundColorSpan,3,str.length()-6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					position.setText(spannableStringBuilder);
					UIHandlerUtils.postDelayed(new Runnable() {
						@Override
						public void run() {
							onClick(btn);
						}
					},1000);
				}else{
					position.setText("已签到");
					position.setTextSize(30);
					position.setTextColor(Color.BLACK);
					UIHandlerUtils.postDelayed(new Runnable() {
						@Override
						public void run() {
							onClick(btn);
						}
					},200);
				}
			}
		});
	}

	@Override
	public void onExpired() {
		// Unlike the other callbacks, this one waits 2000 ms before acting. It then opens
		// ActivityRecordActivity with is_sign set to true, but it does not finish, so this screen
		// stays beneath it.
		UIHandlerUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				Intent intent=new Intent(ActivitySignActivity.this,ActivityRecordActivity.class);
				intent.putExtra("value_info",mPresenter.activity_id);
				intent.putExtra("is_sign",true);
				startActivity(intent);
			}
		},2000);
	}
}
