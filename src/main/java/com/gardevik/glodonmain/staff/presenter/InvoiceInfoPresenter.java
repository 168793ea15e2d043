/*
 * Loads the default invoice and sets a new default through InvoiceModel. Each call first replaces
 * the content of retryList with a GET_INVOICE or DEFAULT_INVOICE code. retryOnSessionTimeOut then
 * repeats the matching call, reusing the stored unit_id. onSuccess stores a loaded invoice in info
 * before telling the view.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.InvoiceInfo;
import com.gardevik.api.result.DefaultInvoiceResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.InvoiceModel;
import com.gardevik.glodonmain.staff.view.viewImp.IInvoiceInfoView;

import java.util.LinkedList;

public class InvoiceInfoPresenter extends
		AbsListPresenter<IInvoiceInfoView> {
	public InvoiceInfo info;
	/**
	 * Saved by setDefault so that a retry sends the same unit.
	 */
	private String unit_id;
	private static final int GET_INVOICE = 1, DEFAULT_INVOICE = 2;

	public InvoiceInfoPresenter(Context context, Activity activity,
			IInvoiceInfoView mViews) {
		super(context, activity, mViews);
	}

	public void getData() {
		if (retryList == null) {
			retryList = new LinkedList<Object>();
		}
		retryList.clear();
		retryList.add(GET_INVOICE);
		InvoiceModel.getDefaultInvoice(this);
	}

	public void setDefault(String unit_id) {
		this.unit_id = unit_id;
		if (retryList == null) {
			retryList = new LinkedList<Object>();
		}
		retryList.clear();
		retryList.add(DEFAULT_INVOICE);
		InvoiceModel.setDefaultInvoice(unit_id, this);
	}

	@Override
	protected void retryOnSessionTimeOut() {
		if (retryList != null && retryList.size() > 0) {
			do {
				Integer type = (Integer) retryList.pollFirst();
				// Any code other than the two known ones is dropped without sending a request.
				if (type == GET_INVOICE) {
					InvoiceModel.getDefaultInvoice(this);
				} else if (type == DEFAULT_INVOICE) {
					InvoiceModel.setDefaultInvoice(unit_id, this);
				}
			} while (retryList.size() > 0);
		}
	}

	@Override
	public void onSuccess(Object data) {
		super.onSuccess(data);
		if (data instanceof DefaultInvoiceResult) {
			DefaultInvoiceResult result = (DefaultInvoiceResult) data;
			info = result.detail;
			mView.onLoadSuccess();
		} else if (data instanceof BaseResult) {
			mView.defaultSuccess();
		}
	}

}
