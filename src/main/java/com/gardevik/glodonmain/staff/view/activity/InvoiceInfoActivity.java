/*
 * Shows the current default invoice unit's tax number, name, address, phone, bank and account, and
 * reloads them through the presenter on every resume. The presenter answers through onLoadSuccess,
 * defaultSuccess or RequestFailed, and each of these posts its UI work through UIHandlerUtils.
 * Unchecking the default box opens CompanyListActivity for a result, and the chosen id is sent to
 * the presenter as the new default. The canChange flag keeps that picker from reopening while a
 * change is pending. Long-pressing any of the six fields copies its text to the clipboard.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.InvoiceInfoPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IInvoiceInfoView;

public class InvoiceInfoActivity extends AbsNormalTitlebarActivity
		implements IInvoiceInfoView, CompoundButton.OnCheckedChangeListener, View.OnLongClickListener
{

	private InvoiceInfoPresenter mPresenter;

	private AppCompatImageView titlebar_divider, titlebar_right_iv;
	private AppCompatTextView num, name, address, phone, bank, bank_num;
	private AppCompatCheckBox default_check;
	private AppCompatImageView line;
	private ClipboardManager cm;
	private CustomDialog copy_dialog;

	/**
	 * Stops onCheckedChanged from reopening the picker when the code itself calls setChecked. It
	 * is cleared when the picker returns and set again once the box has been re-checked.
	 */
	private boolean canChange;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before super.onCreate, so the views are already inflated when the base
		// title-bar activity runs its setup; initView then looks them up.
		setContentView(R.layout.activity_invoice_info);
		super.onCreate(savedInstanceState);
		mPresenter = new InvoiceInfoPresenter(this, this, this);
		cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		canChange = true;
		initView();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Loading here rather than in onCreate refreshes the fields whenever the screen comes back
		// to the front. That includes returning from CompanyListActivity, which the add icon
		// starts without asking for a result.
		initData();
	}

	@Override
	protected void initView()
	{
		titlebar_divider = (AppCompatImageView) findViewById(R.id.titlebar_divider);
		titlebar_right_iv = (AppCompatImageView) findViewById(R.id.titlebar_right_iv);

		num = (AppCompatTextView) findViewById(R.id.invoice_info_num);
		name = (AppCompatTextView) findViewById(R.id.invoice_info_row1);
		address = (AppCompatTextView) findViewById(R.id.invoice_info_row2);
		phone = (AppCompatTextView) findViewById(R.id.invoice_info_row3);
		bank = (AppCompatTextView) findViewById(R.id.invoice_info_row4);
		bank_num = (AppCompatTextView) findViewById(R.id.invoice_info_row5);
		default_check = (AppCompatCheckBox) findViewById(R.id.invoice_info_check);
		line = (AppCompatImageView) findViewById(R.id.invoice_info_line);

		setTitlebar(R.string.title_invoice_info);
		DrawableTintUtils.setImageTintList(titlebar_right_iv, R.drawable.ic_add, R.color.white);

		titlebar_divider.setVisibility(View.INVISIBLE);
		titlebar_right_iv.setVisibility(View.VISIBLE);

		line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		titlebar_right_iv.setOnClickListener(this);
		default_check.setOnCheckedChangeListener(this);
		num.setOnLongClickListener(this);
		name.setOnLongClickListener(this);
		address.setOnLongClickListener(this);
		phone.setOnLongClickListener(this);
		bank.setOnLongClickListener(this);
		bank_num.setOnLongClickListener(this);
	}

	@Override
	protected void initData()
	{
		showLoadingDialog(null, null);
		mPresenter.getData();
	}

	@Override
	public void onClick(View v)
	{
		// The click goes to the base class first; only the add icon is handled here.
		super.onClick(v);
		if (v == titlebar_right_iv)
		{
			Intent intent = new Intent(this, CompanyListActivity.class);
			// is_change is false here, while the checkbox flow passes true and waits for a result.
			// No result is read on this path; the data reloads in onResume instead.
			intent.putExtra("is_change", false);
			startActivity(intent);
		}
	}

	@Override
	public boolean onLongClick(View v)
	{
		// A long press on any of the six text views copies its full text. The confirmation dialog
		// is built on the first copy and reused after that.
		if (v instanceof AppCompatTextView)
		{
			AppCompatTextView textView = (AppCompatTextView) v;
			cm.setText(textView.getText().toString());
			if (copy_dialog == null)
			{
				copy_dialog = new CustomDialog.Builder(this).setTitle(R.string.title_dialog).setMessage("已复制到剪切板")
															.setPositiveButton(R
																	.string.confirm, new DialogInterface.OnClickListener()
																{
																	@Override
																	public void onClick(DialogInterface dialog, int which)
																	{
																		dialog.dismiss();
																	}
																}).create();
			}
			copy_dialog.show();
		}
		// Returning false leaves the long click unconsumed.
		return false;
	}

	@Override
	public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults)
	{

	}

	@Override
	public void RequestFailed(String error_msg)
	{
		final String error = error_msg;
		// Closing the loading dialog and showing the toast are posted through UIHandlerUtils
		// rather than run on the calling thread.
		UIHandlerUtils.post(new Runnable()
		{
			@Override
			public void run()
			{
				dismissLoadingDialog();
				GardeVikToast.getInstance().makeText(InvoiceInfoActivity.this, error, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Only an uncheck reacts: it opens the picker with is_change true under request code 0. A
		// check, or any change while canChange is false, is ignored.
		if (buttonView == default_check && canChange)
		{
			if (!isChecked)
			{
				Intent intent = new Intent(this, CompanyListActivity.class);
				intent.putExtra("is_change", true);
				startActivityForResult(intent, 0);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0)
		{
			// The flag stays false while a setDefault call is in flight, so unchecking the box
			// again in that time does not reopen the picker.
			canChange = false;
			if (resultCode == RESULT_OK)
			{
				// Example: the picker returns "B" while info.invoice_unit_id is "A", so
				// setDefault("B") runs and the box stays unchecked until defaultSuccess. A
				// returned "A" or an empty id only re-checks the box.
				String id = data.getStringExtra("value_info");
				// Only restores the box when no id came back or the chosen unit is already the default.
				if (!TextUtils.isEmpty(id) && !id.equals(mPresenter.info.invoice_unit_id))
				{
					mPresenter.setDefault(id);
				}
				else
				{
					default_check.setChecked(true);
					canChange = true;
				}
			}
			else
			{
				// The picker was cancelled, so the default is unchanged and the box is restored at
				// once.
				default_check.setChecked(true);
				canChange = true;
			}
		}
	}

	@Override
	public void onLoadSuccess()
	{
		// After closing the loading dialog, this copies the six fields of mPresenter.info into the
		// text views on the UI handler.
		UIHandlerUtils.post(new Runnable()
		{
			@Override
			public void run()
			{
				dismissLoadingDialog();

				num.setText(mPresenter.info.tax_no);
				name.setText(mPresenter.info.unit_name);
				address.setText(mPresenter.info.unit_location);
				phone.setText(mPresenter.info.phone);
				bank.setText(mPresenter.info.bank_name);
				bank_num.setText(mPresenter.info.bank_no);
			}
		});
	}

	@Override
	public void defaultSuccess()
	{

		UIHandlerUtils.post(new Runnable()
		{
			@Override
			public void run()
			{
				GardeVikToast.getInstance().makeText(InvoiceInfoActivity.this, "设置默认成功！", Toast.LENGTH_SHORT).show();
				// The info reloads here without a loading dialog. The box is re-checked and
				// canChange restored only at this point, after the presenter confirms the new
				// default.
				mPresenter.getData();
				default_check.setChecked(true);
				canChange = true;
			}
		});
	}
}
