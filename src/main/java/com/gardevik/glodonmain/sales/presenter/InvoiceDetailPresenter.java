/*
 * Drives an invoice detail screen. The constructor reads the launching intent, and each request
 * goes through CPQInvoiceModel or CrmInvoiceModel depending on isCPQ, with onSuccess routing each
 * typed result back. An order-list result replaces the shared MainApplication.orderInfos and then
 * calls getData, so the order-number row built by parseDetail uses the fresh list. Every request
 * queues a type code in retryList, and retryOnSessionTimeOut reissues it from the stored fields
 * apply_id, action and detailInfo. A return request that comes back with a new apply_id is
 * submitted at once through confirm.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.api.db.bean.CpqInvoiceDetailInfo;
import com.gardevik.api.db.bean.CrmInvoiceDetailInfo;
import com.gardevik.api.db.bean.CrmInvoiceDetailInfo.OrderDetail;
import com.gardevik.api.db.bean.CrmInvoiceDetailInfo.OrderList;
import com.gardevik.api.db.bean.CrmInvoiceDetailInfo.ProductList;
import com.gardevik.api.db.bean.CrmInvoiceHistoryInfo;
import com.gardevik.api.db.bean.CrmInvoiceInfo;
import com.gardevik.api.db.bean.CrmInvoiceOfficeInfo;
import com.gardevik.api.db.bean.CrmInvoiceProductInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.api.result.CrmInvoiceListResult;
import com.gardevik.api.result.CrmInvoiceProductListResult;
import com.gardevik.api.result.CrmInvoiceRequsetResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.OrderListResult;
import com.gardevik.common.TimeUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.entity.BaseInfo;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CPQInvoiceModel;
import com.gardevik.glodonmain.model.CrmInvoiceModel;
import com.gardevik.glodonmain.sales.view.activity.InvoiceDetailActivity;
import com.gardevik.glodonmain.sales.view.adapter.CrmInvoiceDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IInvoiceDetailView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;

public class InvoiceDetailPresenter extends AbsListPresenter<IInvoiceDetailView> {

	/**
	 * Rows handed to the adapter: ItemInfo header and field rows followed by CrmInvoiceInfo
	 * product rows. It is created in initData, so initData must run before any detail result
	 * reaches parseDetail.
	 */
	private ArrayList<Object> data;
	public CrmInvoiceDetailAdapter adapter;

	private ArrayList<OrderInfo> orderInfos;

	/**
	 * Codes queued in retryList that record which request to reissue after a session timeout.
	 * TYPE_CONFIRM covers both submit and rollback, which are told apart by action.
	 */
	private static final int TYPE_GET_DETAIL = 1;
	private static final int TYPE_CONFIRM = 2;
	private static final int TYPE_BACK = 3;
	private static final int TYPE_PRODUCT_LIST = 4;
	private static final int TYPE_ORDER_LIST = 5;

	/**
	 * Set only when is_history is true; returnInvoice and checkProduct read it, so they assume the
	 * screen was opened with that extra.
	 */
	public CrmInvoiceHistoryInfo historyInfo;
	public boolean isHistory;
	public boolean isCPQ = false;

	/**
	 * Last action label sent to setCommitOrRollBack, kept so a retry resends the same one. The CPQ
	 * path uses 提交 or 撤回, the other path Commit or Rollback.
	 */
	private String action;
	private String apply_id;
	private String type;
	private String date;

	/**
	 * Return request last built by returnInvoice: a CpqInvoiceDetailInfo or a
	 * CrmInvoiceDetailInfo, chosen by isCPQ. The retry casts it back using the same flag.
	 */
	private BaseInfo detailInfo;
	/**
	 * Read only by the non-history branch of parseDetail; it is left null on history screens.
	 */
	private CrmInvoiceOfficeInfo officeInfo;

	public InvoiceDetailPresenter(Context context, Activity activity,
			IInvoiceDetailView mViews) {
		super(context, activity, mViews);
		// For history screens isCPQ is overwritten below from the record's org, so the is_cpq
		// extra only decides the other screens.
		isCPQ = activity.getIntent().getBooleanExtra("is_cpq", false);
		isHistory = activity.getIntent().getBooleanExtra("is_history", false);
		apply_id = activity.getIntent().getStringExtra("apply_id");
		type = activity.getIntent().getStringExtra("type");
		date = activity.getIntent().getStringExtra("date_info");
		if (isHistory) {
			historyInfo = (CrmInvoiceHistoryInfo) activity.getIntent()
					.getSerializableExtra("value_info");
			// Every history branch dereferences historyInfo, so a missing value_info fails here
			// instead of at a later call.
			if (historyInfo == null)
				throw new AssertionError();
			System.out.println(historyInfo.toString());
			// Org "CPQ" gives true; an empty or any other org gives false.
			isCPQ = !TextUtils.isEmpty(historyInfo.getOrg())
					&& historyInfo.getOrg().equals("CPQ");
		} else {
			officeInfo = (CrmInvoiceOfficeInfo) activity.getIntent()
					.getSerializableExtra("value_info");
		}
	}

	/**
	 * The same list object is passed to the adapter, so rows added later by parseDetail go into
	 * that list without being copied.
	 */
	public void initData() {
		data = new ArrayList<>();
		adapter = new CrmInvoiceDetailAdapter(mContext, data, itemClickListener,
				itemLongClickListener);
	}

	/**
	 * Its OrderListResult is handled in onSuccess, which refreshes MainApplication.orderInfos and
	 * then calls getData to load the detail.
	 */
	public void getAboutOrderInfo() {
		if (retryList == null)
			retryList = new LinkedList<>();
		// add appends at the tail and the retry drains from the head, so queued requests are
		// reissued in the order they were made.
		retryList.add(TYPE_ORDER_LIST);
		if (isCPQ) {
			CPQInvoiceModel.getAboutOrderInfo(apply_id, 1, Integer.MAX_VALUE, this);
		} else {
			CrmInvoiceModel.getAboutOrderInfo(apply_id, this);
		}
	}

	/**
	 * 获取详情
	 */
	public void getData() {
		if (retryList == null)
			retryList = new LinkedList<>();
		retryList.add(TYPE_GET_DETAIL);
		if (isCPQ) {
			CPQInvoiceModel.getDetail(apply_id, "", 1, Integer.MAX_VALUE, this);
		} else {
			CrmInvoiceModel.getDetail(apply_id, this);
		}
	}

	/**
	 * 提交动作
	 */
	public void confirm() {
		if (retryList == null)
			retryList = new LinkedList<>();
		retryList.add(TYPE_CONFIRM);
		if (isCPQ) {
			// Rollback or Commit, isCPQ ? 撤回或提交
			action = "提交";
			// The CPQ submit sends the value of row 1. After parseDetail that is the 发票金额 amount
			// row, because the type-1 row was prepended last and sits at 0. The detail must
			// therefore be loaded first, or get(1) throws IndexOutOfBoundsException.
			CPQInvoiceModel.setCommitOrRollBack(apply_id,
					MainApplication.userInfo.domain_account,
					((ItemInfo) data.get(1)).value, action, this);
		} else {
			action = "Commit";
			CrmInvoiceModel.setCommitOrRollBack(apply_id, action, this);
		}
	}

	/**
	 * 撤回动作
	 */
	public void rollBack() {
		if (retryList == null)
			retryList = new LinkedList<>();
		retryList.add(TYPE_CONFIRM);
		if (isCPQ) {
			// Rollback or Commit, isCPQ ? 撤回或提交
			action = "撤回";
			// Rollback sends an empty string in the slot where submit sends the amount; the retry
			// mirrors this by checking action.
			CPQInvoiceModel.setCommitOrRollBack(apply_id,
					MainApplication.userInfo.domain_account, "", action,
					this);
		} else {
			action = "Rollback";
			CrmInvoiceModel.setCommitOrRollBack(apply_id, action, this);
		}
	}

	/**
	 * 退票申请
	 */
	public void returnInvoice(boolean isAll) {
		if (retryList == null)
			retryList = new LinkedList<>();
		retryList.add(TYPE_BACK);
		if (isCPQ) {
			CpqInvoiceDetailInfo info = new CpqInvoiceDetailInfo();
			info.setId(apply_id);
			info.setInvoice_type(historyInfo.getInv_type());
			info.setApply_type("退票申请");
			info.setTicket_type("企业");
			info.setInvoice_org("分支");
			// Takes accnt_id from the head of the shared order list, so that list must be
			// non-empty: peek on an empty list returns null and the field access throws.
			info.setAccnt_id(MainApplication.orderInfos.peek().accnt_id);
			info.setEnterprise_name(historyInfo.getAcnt_name());
			info.setFull_invoice_flag(isAll ? "Y" : "N");
			info.setSubmit_user(MainApplication.userInfo.domain_account);
			info.setSales_user(MainApplication.userInfo.domain_account);
			// Order ids are copied in list order; for example, orders A and B give [A.order_id,
			// B.order_id].
			String[] orderIds = new String[MainApplication.orderInfos.size()];
			for (int i = 0; i < MainApplication.orderInfos.size(); i++) {
				OrderInfo orderInfo = MainApplication.orderInfos.get(i);
				orderIds[i] = orderInfo.order_id;
			}
			info.setOrderIdList(orderIds);
			if (!isAll) {
				String[] productIds = new String[MainApplication.productInfos
						.size()];
				for (int i = 0; i < MainApplication.productInfos.size(); i++) {
					CrmInvoiceProductInfo productInfo = MainApplication.productInfos
							.get(i);
					productIds[i] = productInfo.getId();
				}
				info.setProductIdList(productIds);
			}
			detailInfo = info;
			CPQInvoiceModel.setInvoiceRequest(info, this);
		} else {
			CrmInvoiceDetailInfo info = new CrmInvoiceDetailInfo();
			info.setOld_apply_id(historyInfo.getId());
			info.setInvoice_type(historyInfo.getInv_type());
			// Reformats the stored timestamp into month/day/year form for this request.
			String dateTime = TimeUtils.FormatTime(historyInfo.getApply_date(),
					"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "MM/dd/yyyy");
			info.setApply_date(dateTime);
			info.setFull_invoice_flag(isAll ? "Y" : "N");
			// The request nests a single OrderDetail. Its prod_list is filled only for a partial
			// return, and its order_list stays empty.
			ArrayList<OrderDetail> orderDetail = new ArrayList<CrmInvoiceDetailInfo.OrderDetail>();
			OrderDetail detail = info.new OrderDetail();
			orderDetail.add(detail);
			info.setDetail(orderDetail);
			ArrayList<ProductList> prod_list = new ArrayList<CrmInvoiceDetailInfo.ProductList>();
			detail.setProd_list(prod_list);
			if (!isAll) {
				for (CrmInvoiceProductInfo productInfo : MainApplication.productInfos) {
					ProductList pl = info.new ProductList();
					pl.setProd_id(productInfo.getId());
					prod_list.add(pl);
				}
			}
			ArrayList<OrderList> order_list = new ArrayList<CrmInvoiceDetailInfo.OrderList>();
			detail.setOrder_list(order_list);
			detailInfo = info;
			CrmInvoiceModel.setInvoiceRequest(info, this);
		}
	}

	/**
	 * 请求退票产品列表
	 */
	public void checkProduct() {
		if (retryList == null)
			retryList = new LinkedList<>();
		// push inserts at the head, unlike the other requests, which append. On a timeout the
		// product-list request is therefore reissued first.
		retryList.push(TYPE_PRODUCT_LIST);
		if (isCPQ) {
			CPQInvoiceModel.getBackProductList(historyInfo.getId(), this);
		} else {
			CrmInvoiceModel.getBackProductList(historyInfo.getId(), "", this);
		}
	}

	/**
	 * Appends product rows as type 4 while summing their prices, then prepends the header rows one
	 * by one at index 0, so they end up in reverse order of insertion. The type-1 row comes first,
	 * then the amount, then the order numbers, and so on down to the type-3 产品明细 row just above
	 * the products. Null or empty input adds no rows at all, not even headers.
	 */
	private void parseDetail(ArrayList<CrmInvoiceInfo> listdata) {
		BigDecimal price = BigDecimal.ZERO;
		if (listdata != null && listdata.size() > 0) {
			for (CrmInvoiceInfo info : listdata) {
				// The total is a decimal sum of the prices. For example, 100.5 and 200 give "300.5".
				price = price.add(new BigDecimal(String.valueOf(info.getPrice())));
				info.setType(4);
				data.add(info);
			}
			if (isHistory) {
				ItemInfo _info = new ItemInfo();
				_info.type = 3;
				_info.title = "产品明细";
				data.add(0, _info);

				_info = new ItemInfo();
				_info.type = 2;
				_info.title = "发票状态";
				_info.value = historyInfo.getStatus();
				_info.last = true;
				data.add(0, _info);

				_info = new ItemInfo();
				_info.type = 2;
				_info.title = "发票时间";
				String time = TimeUtils.FormatTime(
						historyInfo.getApply_date(),
						"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd");
				// When FormatTime yields an empty string, the raw apply_date is shown instead.
				if (TextUtils.isEmpty(time))
					_info.value = historyInfo.getApply_date();
				else
					_info.value = time;
				_info.last = false;
				data.add(0, _info);

				_info = new ItemInfo();
				_info.type = 2;
				_info.title = "发票类型";
				_info.value = historyInfo.getInv_type();
				_info.last = false;
				data.add(0, _info);

				_info = new ItemInfo();
				_info.type = 2;
				_info.title = "社会诚信代码";
				_info.value = historyInfo.getTaxpayer_id();
				_info.last = true;
				data.add(0, _info);

				_info = new ItemInfo();
				_info.type = 2;
				_info.title = "开票单位";
				_info.value = historyInfo.getAcnt_name();
				_info.last = false;
				data.add(0, _info);

				_info = new ItemInfo();
				_info.type = 2;
				_info.title = "订单编号";
				// Joins order numbers with "/" and strips the trailing separator: numbers 11 and
				// 22 give "11/22", and an empty list gives "".
				StringBuilder orderinfos = new StringBuilder();
				for (OrderInfo info : MainApplication.orderInfos) {
					orderinfos.append(info.order_num).append("/");
				}
				if (orderinfos.length() > 0)
					orderinfos.delete(orderinfos.lastIndexOf("/"),
							orderinfos.length());
				_info.value = orderinfos.toString();
				_info.last = false;
				data.add(0, _info);

				_info = new ItemInfo();
				_info.type = 2;
				_info.title = "发票金额";
				_info.value = price.toPlainString();
				_info.last = false;
				data.add(0, _info);

				_info = new ItemInfo();
				_info.type = 1;
				data.add(0, _info);
			} else {
				// The non-history branch takes the type and date from the intent and the remaining
				// fields from officeInfo.
				ItemInfo _info = new ItemInfo();
				_info.type = 3;
				_info.title = "产品明细";
				data.add(0, _info);

				_info = new ItemInfo();
				_info.type = 2;
				_info.title = "开票日期";
				_info.value = date;
				_info.last = true;
				data.add(0, _info);

				_info = new ItemInfo();
				_info.type = 2;
				_info.title = "开票类型";
				_info.value = type;
				_info.last = false;
				data.add(0, _info);

				_info = new ItemInfo();
				_info.type = 2;
				_info.title = "开户账号";
				_info.value = officeInfo.getBank_acnt_num();
				_info.last = false;
				data.add(0, _info);

				_info = new ItemInfo();
				_info.type = 2;
				_info.title = "开户行";
				_info.value = officeInfo.getBank();
				_info.last = false;
				data.add(0, _info);

				_info = new ItemInfo();
				_info.type = 2;
				_info.title = "电话";
				_info.value = officeInfo.getCell_phone();
				_info.last = false;
				data.add(0, _info);

				_info = new ItemInfo();
				_info.type = 2;
				_info.title = "地址";
				_info.value = officeInfo.getAddress();
				_info.last = false;
				data.add(0, _info);

				_info = new ItemInfo();
				_info.type = 2;
				_info.title = "社会诚信代码";
				_info.value = officeInfo.getTaxpayer_id();
				_info.last = false;
				data.add(0, _info);

				_info = new ItemInfo();
				_info.type = 2;
				_info.title = "开票单位";
				_info.value = officeInfo.getAccnt_name();
				_info.last = false;
				data.add(0, _info);

				_info = new ItemInfo();
				_info.type = 2;
				_info.title = "订单编号";
				StringBuilder orderinfos = new StringBuilder();
				for (OrderInfo info : MainApplication.orderInfos) {
					orderinfos.append(info.order_num).append("/");
				}
				if (orderinfos.length() > 0)
					orderinfos.delete(orderinfos.lastIndexOf("/"),
							orderinfos.length());
				_info.value = orderinfos.toString();
				_info.last = false;
				data.add(0, _info);

				_info = new ItemInfo();
				_info.type = 2;
				_info.title = "发票金额";
				_info.value = price.toPlainString();
				_info.last = false;
				data.add(0, _info);

				_info = new ItemInfo();
				_info.type = 1;
				data.add(0, _info);
			}

		}
	}

	@Override
	protected void retryOnSessionTimeOut() {
		if (retryList != null && retryList.size() > 0) {
			do {
				int retryType = (Integer) retryList.pollFirst();
				if (TYPE_GET_DETAIL == retryType) {
					if (isCPQ) {
						CPQInvoiceModel.getDetail(apply_id, "", 1,
								Integer.MAX_VALUE, this);
					} else {
						CrmInvoiceModel.getDetail(apply_id, this);
					}
				} else if (TYPE_CONFIRM == retryType) {
					if (isCPQ) {
						// Matches the original calls: rollback (撤回) sends an empty string, while
						// submit re-reads the amount row at index 1.
						CPQInvoiceModel.setCommitOrRollBack(apply_id,
								MainApplication.userInfo.domain_account,
								"撤回".equals(action) ? ""
										: ((ItemInfo) data.get(1)).value,
								action, this);
					} else {
						CrmInvoiceModel.setCommitOrRollBack(apply_id, action,
								this);
					}
				} else if (TYPE_BACK == retryType) {
					if (isCPQ) {
						CPQInvoiceModel.setInvoiceRequest(
								(CpqInvoiceDetailInfo) detailInfo, this);
					} else {
						CrmInvoiceModel.setInvoiceRequest(
								(CrmInvoiceDetailInfo) detailInfo, this);
					}
				} else if (TYPE_PRODUCT_LIST == retryType) {
					if (isCPQ) {
						CPQInvoiceModel.getBackProductList(historyInfo.getId(),
								this);
					} else {
						CrmInvoiceModel.getBackProductList(historyInfo.getId(),
								"", this);
					}
				} else if (TYPE_ORDER_LIST == retryType) {
					if (isCPQ) {
						CPQInvoiceModel.getAboutOrderInfo(apply_id, 1, Integer.MAX_VALUE, this);
					} else {
						CrmInvoiceModel.getAboutOrderInfo(apply_id, this);
					}

				}
			} while (retryList.size() > 0);
		}
	}

	@Override
	public void onSuccess(Object response) {
		super.onSuccess(response);
		if (response instanceof CrmInvoiceListResult) {
			CrmInvoiceListResult result = (CrmInvoiceListResult) response;
			parseDetail(result.listdata);
			mView.loadSuccess();
		} else if (response instanceof CrmInvoiceRequsetResult) {
			CrmInvoiceRequsetResult result = (CrmInvoiceRequsetResult) response;
			// Switches this presenter to the returned apply_id and submits it through confirm. An
			// empty id stops here without notifying the view.
			if (!TextUtils.isEmpty(result.getApply_id())) {
				apply_id = result.getApply_id();
				confirm();
			}
		} else if (response instanceof CrmInvoiceProductListResult) {
			CrmInvoiceProductListResult result = (CrmInvoiceProductListResult) response;
			// A non-empty list calls checkSuccess. An empty list posts work to the UI thread that
			// dismisses the loading dialog and shows a toast; the cast requires the activity to be
			// an InvoiceDetailActivity.
			if (result.listdata != null && result.listdata.size() > 0) {
				mView.checkSuccess();
			} else {
				UIHandlerUtils.post(new Runnable() {
					@Override
					public void run() {
						((InvoiceDetailActivity) mActivity).dismissLoadingDialog();
						GardeVikToast
								.getInstance()
								.makeText(mContext,
										"已经无可退票产品", Toast.LENGTH_SHORT)
								.show();
					}
				});

			}
		} else if (response instanceof OrderListResult) {
			OrderListResult result = (OrderListResult) response;
			if (result.listdata != null) {
				// The shared list is created lazily, then cleared and refilled, so the same list
				// object stays in place. A null listdata leaves it untouched and no detail fetch
				// follows.
				if (MainApplication.orderInfos == null) {
					MainApplication.orderInfos = new LinkedList<OrderInfo>();
				}
				MainApplication.orderInfos.clear();
				MainApplication.orderInfos.addAll(result.listdata);
				getData();
			}
		} else if (response instanceof BaseResult
				&& !(response instanceof LoginResult)) {
			mView.onSuccess();
		}
	}

}
