/*
 * Edits a list of meeting participants held by the presenter's participants and
 * participantAdapter, then hands that list back to the calling screen. The search row opens
 * EmployeeListActivity for a result, and the employees it returns are appended to the adapter. A
 * long press on a row asks for confirmation and then removes that row. Save returns the list as
 * the "add_participant" extra with RESULT_OK, while Cancel and Back both finish with
 * RESULT_CANCELED.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.activity.EmployeeListActivity;
import com.gardevik.glodonmain.staff.presenter.MeetingAddParticipantPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingAddParticipantView;

import java.io.Serializable;
import java.util.List;

public class MeetingAddParticipantActivity extends AbsBaseActivity implements IMeetingAddParticipantView,
		AbsBaseViewHolder.OnItemLongClickListener, View.OnClickListener
{

	private MeetingAddParticipantPresenter mPresenter;

	private AppCompatTextView left_tv, title_tv, right_tv;
	private RecyclerView meeting_add_participant_list;
	private LinearLayout meeting_add_participant_search;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_add_participant);

		mPresenter = new MeetingAddParticipantPresenter(this, this, this);

		initView();
		initData();
	}

	@Override
	protected void initView()
	{
		AppCompatImageView left_iv = (AppCompatImageView) findViewById(R.id.titlebar_left_iv);
		left_tv = (AppCompatTextView) findViewById(R.id.titlebar_left_tv);
		title_tv = (AppCompatTextView) findViewById(R.id.titlebar_title_tv);
		right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
		meeting_add_participant_list = (RecyclerView) findViewById(R.id.meeting_add_participant_list);
		meeting_add_participant_search = (LinearLayout) findViewById(R.id.meeting_add_participant_search);

		title_tv.setText(R.string.title_meeting_add_participant);
		left_tv.setText(R.string.cancel);
		// The left text acts as a Cancel button: its drawable is cleared, the back icon is hidden,
		// and dp10 padding on both sides widens its touch area.
		left_tv.setPadding((int) getResources().getDimension(R.dimen.dp10), 0, (int) getResources()
				.getDimension(R.dimen.dp10), 0);
		left_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		left_tv.setVisibility(View.VISIBLE);
		left_iv.setVisibility(View.GONE);

		right_tv.setVisibility(View.VISIBLE);
		right_tv.setText(R.string.save);

		left_tv.setOnClickListener(this);
		right_tv.setOnClickListener(this);
		meeting_add_participant_search.setOnClickListener(this);
		// Long presses on rows reach onItemLongClick through the presenter.
		mPresenter.setOnItemLongClickListener(this);
	}

	@Override
	protected void initData()
	{
		// presenter.initData runs before participantAdapter is read below, because the
		// RecyclerView gets whatever that field holds at this point.
		mPresenter.initData();
		LinearLayoutManager optionManager = new LinearLayoutManager(this);
		optionManager.setOrientation(LinearLayoutManager.VERTICAL);
		meeting_add_participant_list.setLayoutManager(optionManager);
		meeting_add_participant_list.setAdapter(mPresenter.participantAdapter);
		DefaultItemAnimator animator = new DefaultItemAnimator();
		// Row removal animates over 500 ms, the same as the delay before additions in
		// onActivityResult.
		animator.setRemoveDuration(500);
		meeting_add_participant_list.setItemAnimator(animator);
	}

	@Override
	public void RequestFailed(String error_msg)
	{

	}

	@Override
	public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults)
	{

	}

	@Override
	public void onItemLongClick(View v, final int position, long id, Object data)
	{
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(R.string.is_delete);
		builder.setTitle(R.string.delete);
		builder.setPositiveButton(R.string.delete,
				new android.content.DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				mPresenter.participantAdapter.remove(position);
			}
		});
		builder.setNegativeButton(R.string.cancel,
				new android.content.DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void onClick(View v)
	{
		if (v == left_tv)
		{
			onBackPressed();
		}
		else if (v == right_tv)
		{
			Intent intent = new Intent();
			// This cast needs the runtime class of participants to implement Serializable, or it
			// throws ClassCastException.
			intent.putExtra("add_participant", (Serializable) mPresenter.participants);
			setResult(RESULT_OK, intent);
			finish();
		}
		else if (v == meeting_add_participant_search)
		{
			Intent intent = new Intent(this, EmployeeListActivity.class);
			startActivityForResult(intent, 1);
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back never calls super, so every exit other than Save gives RESULT_CANCELED with an
		// empty intent.
		Intent intent = new Intent();
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data)
	{
		// Only request code 1, the employee picker, is handled, and only when it returns
		// RESULT_OK.
		switch (requestCode)
		{
			case 1:

				if (resultCode == RESULT_OK)
				{
					// Additions run 500 ms later on the UI handler. data is final so the runnable
					// can still read the "select_contacts" list then, and it adds each
					// EmployeeInfo in the order returned.
					UIHandlerUtils.postDelayed(new Runnable()
					{
						@SuppressWarnings("unchecked")
						@Override
						public void run()
						{
							List<EmployeeInfo> selectParticipant = (List<EmployeeInfo>) data
									.getSerializableExtra("select_contacts");
							for (EmployeeInfo info : selectParticipant)
							{
								mPresenter.participantAdapter.add(info);
							}
						}
					}, 500);
				}
				break;
		}
	}
}
