/*
 * Runs one search screen for many record kinds. The presenter holds the query type, hint, keyword,
 * caller extras, flags and list adapter, and this activity wires the edit box, keyboard and
 * pull-to-refresh list to it. A search starts from the keyboard action, a tapped history row or a
 * preset keyword, and always goes through startSearch. The presenter answers through
 * OnLoadComplete, finish_load or RequestFailed, and each of these posts its work to the UI thread.
 * A tapped result row is either returned to the caller as the activity result or turned into an
 * Intent for a detail screen, chosen by cur_search_type and the extras.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.ClientCompanyInfo;
import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.db.bean.ContactsInfo;
import com.gardevik.api.db.bean.CpqInfo;
import com.gardevik.api.db.bean.CrmRefundInvoiceInfo;
import com.gardevik.api.db.bean.CrmUserInfo;
import com.gardevik.api.db.bean.HistoryInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.MineBusinessInfo;
import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.bean.PlatformDeptInfo;
import com.gardevik.api.db.bean.ReceptionInfo;
import com.gardevik.api.db.bean.RefundInfo;
import com.gardevik.api.db.bean.TopClientInfo;
import com.gardevik.api.db.bean.TopContactsInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.Constant;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.presenter.SearchPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.ISearchView;
import com.gardevik.glodonmain.sales.view.activity.BIMBusinessDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.BIMClientDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.BIMContactsDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.ClientDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.ContactsDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqContractDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqInvoiceDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqOrderDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqQuoteDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.CrmRefundDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.MineBusinessDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.MineOrderDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.RefundDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.TopContactsDetailActivity;
import com.gardevik.glodonmain.staff.view.activity.FlowDetailActivity;
import com.gardevik.glodonmain.staff.view.activity.ReceptionWebViewActivity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Shared search screen. The launching Intent picks the query ("search_type"), the hint and the
 * extras in "bundle". Picker searches hand the tapped row back under "value_info"; the others
 * open the row's detail screen.
 */
public class SearchActivity extends AbsBaseActivity implements ISearchView, View.OnClickListener,
        AbsBaseViewHolder.OnItemClickListener, XRefreshView.XRefreshViewListener, TextWatcher,
        TextView.OnEditorActionListener {

    /**
     * Holds the search state this screen reads everywhere: hint, keyword, cur_search_type,
     * extra_bundle, flags such as isBIM, isHistory and isAll, and the list adapter.
     */
    private SearchPresenter mPresenter;

    private AppCompatTextView cancel;
    private AppCompatImageView clear;
    private AppCompatEditText search_ev;
    private XRefreshView refreshView;
    private RecyclerView mRecyclerView;
    /**
     * Used only to hide the keyboard when a search is submitted from the edit box.
     */
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Built before initView and initData, because initView reads its hint and initData reads
        // its adapter and keyword.
        mPresenter = new SearchPresenter(this, this, this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        cancel = findViewById(R.id.search_cancel);
        clear = findViewById(R.id.search_clear);
        search_ev = findViewById(R.id.search_ev);
        refreshView = findViewById(R.id.search_refreshview);
        mRecyclerView = findViewById(R.id.search_recyclerview);

        // An empty or null hint leaves the layout's own hint in place.
        if (!TextUtils.isEmpty(mPresenter.hint)) {
            search_ev.setHint(mPresenter.hint);
        }
        // Stays hidden until afterTextChanged sees text; a preset keyword written in initData
        // shows it at once.
        clear.setVisibility(View.GONE);

        // More rows are requested on their own at the end of the list and routed to onLoadMore,
        // which stops asking once isAll is set.
        refreshView.setAutoLoadMore(true);
        refreshView.setSilenceLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setXRefreshViewListener(this);

        search_ev.requestFocus();
        cancel.setOnClickListener(this);
        clear.setOnClickListener(this);
        search_ev.addTextChangedListener(this);
        search_ev.setOnEditorActionListener(this);
        // The adapter takes the listener when initData builds it, so it is set first.
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is read right after this call, so it must exist once the presenter's
        // initData returns.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // A keyword handed in by the caller is searched at once.
        if (!TextUtils.isEmpty(mPresenter.keyword)) {
            // Setting the text also shows the clear button through afterTextChanged. The cursor
            // goes after the last character, e.g. to index 5 for a 5-character keyword.
            String keyword = mPresenter.keyword;
            search_ev.setText(keyword);
            search_ev.setSelection(keyword.length());
            startSearch(keyword);
        }
    }

    /**
     * Shows the loading dialog, then reopens paging so that a previous result that reached its end
     * does not block load-more for the new one. Only one of the three presenter callbacks below
     * closes the dialog again.
     */
    private void startSearch(String keyword) {
        showLoadingDialog(null, null);
        refreshView.setLoadComplete(false);
        mPresenter.search(keyword);
    }

    @Override
    public void onClick(View v) {
        // Cancel leaves the screen like the back key. Clear only empties the box, which hides the
        // clear button through afterTextChanged but keeps the current results in the list.
        if (v == cancel) {
            onBackPressed();
        } else if (v == clear) {
            search_ev.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon is tinted with color_D1D1D1 and shown only while the box has text, so
        // emptying the box by button or by hand hides it again.
        if (s.length() > 0) {
            clear.setVisibility(View.VISIBLE);
            DrawableTintUtils.setImageTintList(clear, R.drawable.ic_clear, R.color.color_D1D1D1);
        } else {
            clear.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search box is handled. Search, done and IME_NULL all submit; IME_NULL is what
        // an Enter key press delivers.
        if (v == search_ev) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_NULL) {
                imm.hideSoftInputFromWindow(search_ev.getWindowToken(), 0);
                // The text is trimmed first, so "  abc " searches "abc"; an empty box still starts
                // a search, with an empty keyword.
                startSearch(search_ev.getText().toString().trim());
            }
            // Every action on the box is consumed, including ones that do not submit, so the box
            // never falls back to the default editor handling.
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Paging is reopened before the presenter reloads, so a list that had reached its end can load
     * more again after a pull-down.
     */
    @Override
    public void onRefresh(boolean isPullDown) {
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // The last page came back empty, so there is nothing more to ask for.
        if (mPresenter.isAll) {
            // Tells the refresh view the list is fully loaded, so it stops calling onLoadMore.
            refreshView.setLoadComplete(true);
        } else {
            mPresenter.onLoadMore();
        }
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data == null) {
            // The footer below the history rows clears the history of this search type.
            mPresenter.clearHistory();
            return;
        }
        // Copies the history key into the box and searches it, like typing it and submitting,
        // except that the keyboard is not hidden here.
        if (data instanceof HistoryInfo) {
            String key = ((HistoryInfo) data).key;
            search_ev.setText(key);
            search_ev.setSelection(search_ev.getText().length());
            startSearch(key);
            return;
        }
        // The caller's extras; may be null, so every read from it below is guarded by a null
        // check.
        Bundle bundle = mPresenter.extra_bundle;
        // Stays null when the row was returned to the caller, when a case only handles some row
        // types, or when no case matches; then nothing is started at the end.
        Intent intent = null;
        // Most cases cast data straight to the row type that query lists, so a row of another type
        // throws ClassCastException. Case 25 and the picker group check with instanceof first.
        switch (mPresenter.cur_search_type) {
            case 1:
                PlatformContactsInfo contactsInfo = (PlatformContactsInfo) data;
                // need_return turns the platform contacts search into a picker that hands the
                // PlatformContactsInfo back.
                if (mPresenter.need_return) {
                    returnValue(contactsInfo);
                } else {
                    intent = new Intent(this, PlatformContactsDetailActivity.class);
                    intent.putExtra("contacts_id", contactsInfo.emplid);
                    intent.putExtra("contacts_name", contactsInfo.empl_name);
                }
                break;
            case 2:
            case 6:
                ContactsInfo info = (ContactsInfo) data;
                // is_business, is_visit or is_order marks a picker call; without any of them, or
                // without extras, the contact opens a detail screen.
                if (bundle != null && (bundle.getBoolean("is_business") || bundle.getBoolean("is_visit") || bundle.getBoolean("is_order"))) {
                    // Picker mode of the contacts list: BIM callers read an ItemInfo, the others
                    // a ValueInfo.
                    if (mPresenter.isBIM) {
                        // For example, a visit caller gets value = contact, id = contactId and
                        // object = jobTitle; a business caller gets the phone as object; an order
                        // caller gets no object at all.
                        ItemInfo itemInfo = new ItemInfo();
                        itemInfo.value = info.contact;
                        itemInfo.id = info.contactId;
                        if (bundle.getBoolean("is_visit")) {
                            itemInfo.object = info.jobTitle;
                        } else if (bundle.getBoolean("is_business")) {
                            itemInfo.object = info.phone;
                        }
                        returnValue(itemInfo);
                    } else {
                        ValueInfo valueInfo = new ValueInfo();
                        valueInfo.value = info.contact;
                        valueInfo.id = info.contactId;
                        returnValue(valueInfo);
                    }
                } else {
                    if (mPresenter.isBIM) {
                        intent = new Intent(this, BIMContactsDetailActivity.class);
                    } else {
                        intent = new Intent(this, ContactsDetailActivity.class);
                    }
                    // The detail screen gets the contact id, the whole ContactsInfo under
                    // orderRequestInfo, and account_id only when the caller passed extras.
                    intent.putExtra("is_hongye", mPresenter.isHongYe);
                    intent.putExtra("contacts_id", info.contactId);
                    if (bundle != null) {
                        intent.putExtra("account_id", bundle.getString("account_id"));
                    }
                    intent.putExtra("orderRequestInfo", info);
                }
                break;
            case 7:
                // The caller adds the picked contact by its id.
                Intent result = new Intent();
                result.putExtra("contacts_id", ((ContactsInfo) data).contactId);
                setResult(RESULT_OK, result);
                finish();
                break;
            case 16:
                // The map reads a client tip: id "gardevik" with the client's name, address and
                // point, matched against its markers by name (accnt_name for type 4).
                ClientInfo client = (ClientInfo) data;
                Tip tip = new Tip();
                tip.setName(bundle != null && bundle.getInt("type_id") == 4 ? client.accnt_name : client.party_name);
                tip.setAddress(client.address);
                tip.setID("gardevik");
                tip.setPostion(new LatLonPoint(client.latitude, client.longitude));
                returnValue(tip);
                break;
            case 3:
            case 4:
            case 5:
            case 37:
                // Four client queries share one detail route with detail_type 256, while the
                // top-client search in case 25 passes 1024 instead.
                ClientInfo clientInfo = (ClientInfo) data;
                if (mPresenter.isBIM) {
                    intent = new Intent(this, BIMClientDetailActivity.class);
                } else {
                    intent = new Intent(this, ClientDetailActivity.class);
                }
                intent.putExtra("is_hongye", mPresenter.isHongYe);
                intent.putExtra("is_team", mPresenter.isTeam);
                intent.putExtra("account_id", clientInfo.accnt_id);
                intent.putExtra("detail_type", 256);
                break;
            case 25:
                // A row of another type opens nothing, because intent stays null.
                if (data instanceof TopClientInfo) {
                    intent = new Intent(this, ClientDetailActivity.class);
                    intent.putExtra("account_id", ((TopClientInfo) data).accnt_id);
                    intent.putExtra("detail_type", 1024);
                }
                break;
            case 9:
                OrderInfo orderInfo = (OrderInfo) data;
                intent = new Intent(this, MineOrderDetailActivity.class);
                intent.putExtra("order_id", orderInfo.order_id);
                // The order's status is sent with its id, together with whether the BIM screen set
                // is in use.
                intent.putExtra("status", orderInfo.status);
                intent.putExtra("is_bim", mPresenter.isBIM);
                break;
            case 19:
                // A phone contact opens a new contact filled with its name and number.
                ItemInfo phoneContact = (ItemInfo) data;
                if (mPresenter.isBIM) {
                    intent = new Intent(this, BIMContactsDetailActivity.class);
                } else {
                    intent = new Intent(this, ContactsDetailActivity.class);
                }
                intent.putExtra("is_create", true);
                intent.putExtra("contacts_name", phoneContact.title);
                intent.putExtra("phone", phoneContact.value);
                break;
            case 21:
                MineBusinessInfo businessInfo = (MineBusinessInfo) data;
                if (mPresenter.isBIM) {
                    intent = new Intent(this, BIMBusinessDetailActivity.class);
                } else {
                    intent = new Intent(this, MineBusinessDetailActivity.class);
                }
                intent.putExtra("is_hongye", mPresenter.isHongYe);
                intent.putExtra("opty_id", businessInfo.opty_id);
                break;
            case 24:
                TopContactsInfo topContactsInfo = (TopContactsInfo) data;
                // Only a visit caller gets the TopContactsInfo back as a picked value; every other
                // caller opens its detail screen.
                if (bundle != null && bundle.getBoolean("is_visit")) {
                    returnValue(topContactsInfo);
                } else {
                    intent = new Intent(this, TopContactsDetailActivity.class);
                    intent.putExtra("contacts_id", topContactsInfo.contact_id);
                    if (bundle != null) {
                        intent.putExtra("account_id", bundle.getString("account_id"));
                    }
                }
                break;
            case 39:
                // Both refund searches send the whole RefundInfo under value_info. The claim
                // screen gets is_claim = true, and the CRM one gets the presenter's isHistory
                // flag.
                intent = new Intent(this, RefundDetailActivity.class);
                intent.putExtra("is_claim", true);
                intent.putExtra("value_info", (RefundInfo) data);
                break;
            case 41:
                intent = new Intent(this, CrmRefundDetailActivity.class);
                intent.putExtra("is_history", mPresenter.isHistory);
                intent.putExtra("value_info", (RefundInfo) data);
                break;
            case 49:
            case 51:
                // The approve type comes from the caller's "type" extra. With no extras, or
                // without that key, cpqDetail returns null and nothing opens.
                intent = cpqDetail((CpqInfo) data, bundle == null ? null : bundle.getString("type"));
                break;
            case 50:
                intent = receptionDetail((ReceptionInfo) data);
                break;
            case 8:
            case 17:
            case 23:
            case 33:
            case 35:
            case 36:
            case 38:
            case 48:
                // Pickers: the tapped row goes back to the caller.
                if (data instanceof ClientInfo || data instanceof Tip || data instanceof PlatformDeptInfo
                        || data instanceof ValueInfo || data instanceof CrmUserInfo || data instanceof ClientCompanyInfo
                        || data instanceof OrderInfo || data instanceof CrmRefundInvoiceInfo) {
                    // Rows of other types are ignored, and the screen stays open.
                    returnValue(data);
                }
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Sends the picked row back under "value_info" and closes the search.
     */
    private void returnValue(Object value) {
        Intent intent = new Intent();
        // Parcelable is tried first, so a row that is both goes as Parcelable. A row that is
        // neither still ends the screen with RESULT_OK, but without value_info.
        if (value instanceof Parcelable) {
            intent.putExtra("value_info", (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra("value_info", (Serializable) value);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same screens as the CPQ list: the approve type decides which detail opens.
     */
    private Intent cpqDetail(CpqInfo info, String approveType) {
        Intent intent = null;
        // A null type would throw in the string switch, so it returns before the switch.
        if (approveType == null) {
            return null;
        }
        // A type matching no case leaves intent null, and the caller then opens nothing.
        switch (approveType) {
            case "QUOTE_APPROVE":
            case "EFFECTIVE_QUOTE":
                intent = new Intent(this, CpqQuoteDetailActivity.class);
                break;
            case "ORDER_APPROVE":
            case "ORDER_FAILURE":
            case "ORDER_CO":
            case "ORDER_PAYMENT":
                intent = new Intent(this, CpqOrderDetailActivity.class);
                break;
            case "CONTRACT_APPROVE":
            case "CONTRACT_ADVANCE_APPROVE":
                intent = new Intent(this, CpqContractDetailActivity.class);
                break;
            case "INVOICE_RECORDS":
            case "INVOICE_APPROVE":
                intent = new Intent(this, CpqInvoiceDetailActivity.class);
                break;
        }
        if (intent != null) {
            // Each detail screen gets the approve type itself as detail_type, the whole CpqInfo
            // and the isHistory flag.
            intent.putExtra("is_history", mPresenter.isHistory);
            intent.putExtra("detail_type", approveType);
            intent.putExtra("value_info", info);
        }
        return intent;
    }

    /**
     * Same routing as the visitor flow list: drafts (and every row of the draft tab) open the web
     * form, the others open the flow detail.
     */
    private Intent receptionDetail(ReceptionInfo info) {
        String page;
        // Only the swjdsq and othervisitor flows have a form page; a row of any other flow opens
        // nothing and leaves the static flow fields untouched.
        if ("swjdsq".equals(info.getFlow_id())) {
            page = "/xuQiu_ipt.html?id=";
        } else if ("othervisitor".equals(info.getFlow_id())) {
            page = "/FangKeYuYue_other.html?id=";
        } else {
            return null;
        }
        // The row's id, work id and flow id go into MainApplication's static fields before either
        // screen opens, replacing the map of any earlier row.
        MainApplication.flowInfo = new HashMap<>();
        MainApplication.flowInfo.put("id", info.getId());
        MainApplication.flowInfo.put("work_id", info.getWork_id());
        MainApplication.curFlowId = info.getFlow_id();
        Intent intent;
        // Example: a swjdsq row with id 42 on flow_type 0 opens GARDEVIK_RECEPTION_H5 +
        // "/xuQiu_ipt.html?id=42". Otherwise only status "100" takes the web form, and every other
        // row opens the OA flow detail by work id and flow id.
        if (mPresenter.flow_type == 0 || "100".equals(info.getFlow_status())) {
            intent = new Intent(this, ReceptionWebViewActivity.class);
            intent.putExtra("url", Constant.GARDEVIK_RECEPTION_H5 + page + info.getId());
        } else {
            intent = new Intent(this, FlowDetailActivity.class);
            intent.putExtra("work_id", info.getWork_id());
            intent.putExtra("flow_id", info.getFlow_id());
            intent.putExtra("type", "OA");
        }
        return intent;
    }

    @Override
    public void onReceptionInvite(int position, ReceptionInfo info) {
        String lsh = info.getLsh();
        if (info.getFlow_id().equalsIgnoreCase("othervisitor")) {
            lsh = "QT_" + lsh;
        }
        Intent intent = new Intent(this, ReceptionWebViewActivity.class);
        intent.putExtra("url", Constant.GARDEVIK_RECEPTION_H5 + "/FangKeYaoQing2.html?id=" + lsh);
        startActivity(intent);
    }

    @Override
    public void onReceptionManager(int position, ReceptionInfo info) {
        String lsh = info.getLsh();
        if (info.getFlow_id().equalsIgnoreCase("othervisitor")) {
            lsh = "QT_" + lsh;
        }
        Intent intent = new Intent(this, ReceptionWebViewActivity.class);
        intent.putExtra("url", Constant.GARDEVIK_RECEPTION_H5 + "/FangKeQianDao.html?id=" + lsh);
        startActivity(intent);
    }

    @Override
    public void OnLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.setLoadComplete(true);
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                if (mPresenter.isAll) {
                    refreshView.setLoadComplete(true);
                }
            }
        });
    }

    @Override
    public void RequestFailed(final String errorMessage) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                GardeVikToast.getInstance().makeText(SearchActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
