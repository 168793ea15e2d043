/*
 * Shows one meeting reservation: its subject, time, creator, HTML content and a horizontal
 * participant list, all read from the presenter once getMeetingDueInfo reports back through
 * finish_load. The data is fetched in initData behind a loading dialog and again on every
 * onRestart, so changes made in MeetingReserveActivity show on return. The presenter's dueListType
 * decides the bottom bar. An empty value turns it into a dial button for duePhone, while
 * "due_list_type_mine" lets refreshInfo enable Cancel and Edit when the presenter allows them.
 * Cancelling calls cancelMeetingDue, whose back callback closes the screen.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.activity.PlatformContactsDetailActivity;
import com.gardevik.glodonmain.staff.presenter.MeetingDueInfoPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingDueInfoView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class MeetingDueInfoActivity extends AbsBaseActivity implements IMeetingDueInfoView, View.OnClickListener,
		AbsBaseViewHolder.OnItemClickListener
{

	private MeetingDueInfoPresenter mPresenter;

	private AppCompatTextView left_tv, title_tv;
	private AppCompatTextView meeting_due_info_title, meeting_due_info_date,
			meeting_due_info_content, meeting_due_info_creator;
	private RecyclerView meeting_due_info_participant;
	private AppCompatButton meeting_due_info_delete, meeting_due_info_edit;
	private LinearLayout btn_layout, phone;
	private RelativeLayout bottom_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_due_info);

		mPresenter = new MeetingDueInfoPresenter(this, this, this);
		initView();
		initData();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// This refetches without a loading dialog; finish_load then redraws the fields and the
		// participants.
		mPresenter.getMeetingDueInfo();
	}

	@Override
	protected void initView()
	{
		AppCompatImageView left_iv = (AppCompatImageView) findViewById(R.id.titlebar_left_iv);
		left_tv = (AppCompatTextView) findViewById(R.id.titlebar_left_tv);
		title_tv = (AppCompatTextView) findViewById(R.id.titlebar_title_tv);
		meeting_due_info_title = (AppCompatTextView) findViewById(R.id.meeting_due_info_title);
		meeting_due_info_date = (AppCompatTextView) findViewById(R.id.meeting_due_info_date);
		meeting_due_info_creator = (AppCompatTextView) findViewById(R.id.meeting_due_info_creator);
		meeting_due_info_content = (AppCompatTextView) findViewById(R.id.meeting_due_info_content);
		meeting_due_info_participant = (RecyclerView) findViewById(R.id.meeting_due_info_participant);
		meeting_due_info_delete = (AppCompatButton) findViewById(R.id.meeting_due_info_delete);
		meeting_due_info_edit = (AppCompatButton) findViewById(R.id.meeting_due_info_edit);
		btn_layout = (LinearLayout) findViewById(R.id.meeting_due_info_btn_layout);
		bottom_layout = (RelativeLayout) findViewById(R.id.meeting_due_info_bottom_layout);
		phone = (LinearLayout) findViewById(R.id.meeting_due_info_phone_btn);

		title_tv.setText(R.string.title_meeting_info);
		left_tv.setText(R.string.back);
		left_tv.setPadding((int) getResources().getDimension(R.dimen.dp10), 0, (int) getResources()
				.getDimension(R.dimen.dp10), 0);
		// The back icon is tinted white and drawn left of the Back text, and the separate image
		// button is hidden.
		left_tv.setCompoundDrawablesWithIntrinsicBounds(DrawableTintUtils.setTintList(getResources()
				.getDrawable(R.drawable.ic_back), R.color.white), null, null, null);
		left_tv.setVisibility(View.VISIBLE);
		left_iv.setVisibility(View.GONE);

		left_tv.setOnClickListener(this);
		mPresenter.setOnItemClickListener(this);
	}

	@Override
	protected void initData()
	{
		// presenter.initData runs before participantAdapter and dueListType are read below.
		mPresenter.initData();
		LinearLayoutManager optionManager = new LinearLayoutManager(this);
		optionManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		meeting_due_info_participant.setLayoutManager(optionManager);
		meeting_due_info_participant.setAdapter(mPresenter.participantAdapter);

		// With an empty dueListType, the Cancel and Edit buttons are hidden and the phone icon is
		// shown. The whole bottom layout gets a selector background and a click listener that
		// dials duePhone.
		if (TextUtils.isEmpty(mPresenter.dueListType))
		{
			bottom_layout
					.setBackgroundResource(R.drawable.bg_white_selector);
			btn_layout.setVisibility(View.GONE);
			phone.setVisibility(View.VISIBLE);
			bottom_layout.setOnClickListener(this);
		}

		showLoadingDialog(null, null);
		mPresenter.getMeetingDueInfo();
	}

	@Override
	public void onClick(View v)
	{
		if (v == left_tv)
		{
			onBackPressed();
		}
		else if (v == meeting_due_info_delete)
		{
			showLoadingDialog(null, null);
			// The loading dialog stays up until back or RequestFailed closes it.
			mPresenter.cancelMeetingDue();
		}
		else if (v == meeting_due_info_edit)
		{
			Intent intent = new Intent(this, MeetingReserveActivity.class);
			// Converts info.dueDate from the dash pattern into the year/month/day pattern that
			// MeetingReserveActivity receives as reserve_date. Both formats use the device's
			// default locale.
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
			SimpleDateFormat _format = new SimpleDateFormat("yyyy-MM-dd");
			try
			{
				intent.putExtra("reserve_date", format.format(_format.parse(mPresenter.info.dueDate)));
			}
			catch (ParseException e)
			{
				// If parsing fails, reserve_date is left out, but the other extras are still sent
				// and the screen still opens.
				e.printStackTrace();
			}
			intent.putExtra("reserve_date_start", mPresenter.info.startTime);
			intent.putExtra("reserve_date_end", mPresenter.info.endTime);
			intent.putExtra("meeting_due_id", mPresenter.info.dueId);
			intent.putExtra("reserve_room", mPresenter.info.roomName);
			intent.putExtra("reserve_room_id", mPresenter.info.roomId);
			intent.putExtra("reserve_title", mPresenter.info.subject);
			intent.putExtra("reserve_content", mPresenter.info.content);
			// This cast needs the runtime class of participant to implement Serializable, or it
			// throws ClassCastException.
			intent.putExtra("reserve_participant", (Serializable) mPresenter.participant);
			startActivity(intent);
		}
		else if (v == bottom_layout)
		{
			// ACTION_DIAL only opens the dialer with the tel: number filled in. It places no call,
			// so it needs no call permission.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			Uri data = Uri.parse("tel:" + mPresenter.duePhone);
			intent.setData(data);
			startActivity(intent);
		}
	}

	private void refreshInfo()
	{
		meeting_due_info_title.setText(mPresenter.info.subject);
		meeting_due_info_date.setText("会议时间:  " + mPresenter.info.dueDate + " " +
				mPresenter.info.startTime + "-" + mPresenter.info.endTime);
		meeting_due_info_creator.setText("发  起  人:  " + mPresenter.info.dueName);
		// content is parsed as HTML, so any markup in it is rendered rather than shown as text.
		meeting_due_info_content.setText(Html.fromHtml(mPresenter.info.content));

		// The buttons start without listeners. Each gets a listener and its active background only
		// when the presenter allows that action and the list type is "due_list_type_mine". Nothing
		// here removes a listener, so a button that has been enabled stays enabled through later
		// refreshes.
		if (mPresenter.isCancel() && TextUtils.equals(mPresenter.dueListType, "due_list_type_mine"))
		{
			meeting_due_info_delete.setOnClickListener(this);
			meeting_due_info_delete.setBackgroundResource(R.drawable.bg_round_rect_color_7fdb65_selector);
		}
		if (mPresenter.isEdit() && TextUtils.equals(mPresenter.dueListType, "due_list_type_mine"))
		{
			meeting_due_info_edit.setOnClickListener(this);
			meeting_due_info_edit.setBackgroundResource(R.drawable.bg_round_rect_color_primary_selector);
		}
	}

	@Override
	public void RequestFailed(String error_msg)
	{
		final String error = error_msg;
		UIHandlerUtils.post(new Runnable()
		{
			@Override
			public void run()
			{
				dismissLoadingDialog();
				GardeVikToast.getInstance().makeText(MeetingDueInfoActivity.this, error, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults)
	{

	}

	@Override
	public void finish_load()
	{
		UIHandlerUtils.post(new Runnable()
		{
			@Override
			public void run()
			{
				dismissLoadingDialog();
				// Runs on the UI handler: closes the loading dialog, rewrites the text fields and
				// redraws the participant list from the presenter's adapter.
				refreshInfo();
				mPresenter.participantAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void back()
	{
		// The presenter's back callback closes the loading dialog, then leaves through
		// onBackPressed.
		UIHandlerUtils.post(new Runnable()
		{
			@Override
			public void run()
			{
				dismissLoadingDialog();
				onBackPressed();
			}
		});
	}

	@Override
	public void onItemClick(View v, int position, long id, Object data)
	{
		// Only EmployeeInfo rows open PlatformContactsDetailActivity, passing their id and name;
		// other data is ignored.
		if (data instanceof EmployeeInfo)
		{
			EmployeeInfo info = (EmployeeInfo) data;
			Intent intent = new Intent(this, PlatformContactsDetailActivity.class);
			intent.putExtra("contacts_id", info.id);
			intent.putExtra("contacts_name", info.name);
			startActivity(intent);
		}
	}
}
