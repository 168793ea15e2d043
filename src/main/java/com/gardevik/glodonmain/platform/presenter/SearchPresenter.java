/*
 * Drives a search screen whose backend is chosen by an integer search type read from the launching
 * intent. The constructor copies the intent extras into fields, initData builds the shared data
 * list and adapter and fills them with saved history, and search(String), onRefresh and onLoadMore
 * reset or advance the page before the private search() dispatches one request for that type.
 * Remote requests report back through onSuccess, which appends the returned rows, sets isAll when
 * a page comes back empty and records the page as loaded; map input tips arrive through
 * onGetInputtips, and device contacts are read in place by getNativeContacts. initData must run
 * before any search or clearHistory, since data and adapter are created only there, and
 * retryOnSessionTimeOut replays the queued type with the current keyword and page.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.gardevik.api.db.bean.HistoryInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.ReceptionInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.api.result.AreaListResult;
import com.gardevik.api.result.CPQListResult;
import com.gardevik.api.result.ClientListResult;
import com.gardevik.api.result.ContactsListResult;
import com.gardevik.api.result.CrmRefundInvoiceListResult;
import com.gardevik.api.result.CrmUserListResult;
import com.gardevik.api.result.KeyListResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.MineBusinessListResult;
import com.gardevik.api.result.OrderListResult;
import com.gardevik.api.result.PlatformContactsListResult;
import com.gardevik.api.result.PlatformDeptListResult;
import com.gardevik.api.result.ReceptionBaseResult;
import com.gardevik.api.result.RefundListResult;
import com.gardevik.api.result.TopClientListResult;
import com.gardevik.api.result.TopContactsListResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.BIMModel;
import com.gardevik.glodonmain.model.CPQModel;
import com.gardevik.glodonmain.model.ClientModel;
import com.gardevik.glodonmain.model.ContactsModel;
import com.gardevik.glodonmain.model.CrmRefundModel;
import com.gardevik.glodonmain.model.FlowModel;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.model.HistoryModel;
import com.gardevik.glodonmain.model.MineBusinessModel;
import com.gardevik.glodonmain.model.OrderModel;
import com.gardevik.glodonmain.model.PlatformContactsModel;
import com.gardevik.glodonmain.model.ReceptionModel;
import com.gardevik.glodonmain.model.RefundModel;
import com.gardevik.glodonmain.model.TopModel;
import com.gardevik.glodonmain.platform.view.adapter.SearchAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.ISearchView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Presenter and input-tips listener that owns the result list shown by SearchAdapter; its state is
 * held in the public fields the view reads and in the paging counters below.
 */
public class SearchPresenter extends AbsListPresenter<ISearchView> implements Inputtips.InputtipsListener {

    /**
     * Rows shown by the adapter, which is given this same list in initData; it can hold history
     * entries, a null footer entry, result beans, map tips and device contact items.
     */
    public ArrayList<Object> data;
    public SearchAdapter adapter;
    /**
     * True while history is shown and after a page comes back empty; search(String) and onRefresh
     * clear it before a new request.
     */
    public boolean isAll = false;
    /**
     * Intent flags that pick between request variants: isHistory for types 41 and 51, isBIM for
     * type 21 and the adapter, isTeam for the client query of types 3 and 8.
     */
    public boolean isHistory;
    public boolean isBIM;
    public boolean isHongYe;
    public boolean isTeam;
    /**
     * Intent extra search_type, -1 when absent; it selects the request in search(), the row layout
     * via setItem_type, the history bucket, and which branch retryOnSessionTimeOut replays.
     */
    public int cur_search_type;
    public String hint;
    /**
     * Intent bundle; types 6, 8, 16, 18, 24, 35, 38 and 51 read keys from it, and onSuccess reads
     * value_info from it for area results, so the caller must supply it for those types.
     */
    public Bundle extra_bundle;
    public boolean need_return;
    /**
     * Current search text; starts as the search_key extra, is replaced by search(String), and is
     * reused by every later page and retry.
     */
    public String keyword;

    private String flow_id;
    /**
     * Intent extra type, default 0; for search type 50 the values 0 to 3 each map to a box type,
     * and any other value leaves box_type null.
     */
    public int flow_type;
    /**
     * Request body built for type 50 and kept so retryOnSessionTimeOut can resend it unchanged,
     * including the page number it held when it was built.
     */
    private HashMap<String,Object> datas;

    private Inputtips inputTips;
    private InputtipsQuery inputquery;
    /**
     * Next page to request, 1-based; reset to 1 by search(String) and onRefresh.
     */
    private int page_num = 1;
    /**
     * Last page that onSuccess recorded, 0 when none; for example after page 2 succeeds it is 2,
     * and the next load-more sets page_num to 3.
     */
    private int loaded_page = 0;
    /**
     * Created on the first device-contacts search and reused after that.
     */
    private ContentResolver resolver;

    public SearchPresenter(Context mContext, Activity mActivity,ISearchView mViews) {
        super(mContext, mActivity,mViews);
        // Every setting is read once here from the launching activity's intent.
        isHistory = mActivity.getIntent().getBooleanExtra("is_history",false);
        isBIM = mActivity.getIntent().getBooleanExtra("is_bim",false);
        isHongYe = mActivity.getIntent().getBooleanExtra("is_hongye",false);
        isTeam = mActivity.getIntent().getBooleanExtra("is_team",false);
        cur_search_type = mActivity.getIntent().getIntExtra("search_type", -1);
        hint = mActivity.getIntent().getStringExtra("hint");
        extra_bundle = mActivity.getIntent().getBundleExtra("bundle");
        need_return = mActivity.getIntent().getBooleanExtra("need_return",false);
        keyword = mActivity.getIntent().getStringExtra("search_key");

        flow_id = mActivity.getIntent().getStringExtra("flow_id");
        flow_type = mActivity.getIntent().getIntExtra("type",0);
    }

    /**
     * Removes stored history for the current type only, then empties the shown list.
     */
    public void clearHistory(){
        HistoryModel.deleteAllHistory(mContext,cur_search_type);
        data.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates the list and adapter and, when history exists for the type, shows it instead of
     * results: three stored keywords give four rows, the last being the null footer, and the
     * adapter is switched to item type 20. Without history the adapter uses the search type's own
     * item type.
     */
    public void initData(){
        data = new ArrayList<>();
        adapter = new SearchAdapter(mContext,data, itemClickListener,itemLongClickListener);
        ArrayList<HistoryInfo> mlist = HistoryModel.queryHistory(mContext,cur_search_type);
        // Type 51 rows also need the quote type from the bundle, so extra_bundle must carry it for
        // this type.
        if (cur_search_type == 51){
            adapter.setType(extra_bundle.getString("type"));
        }
        if (mlist.size() > 0){
            isAll = true;
            data.addAll(mlist);
            data.add(null);//add the footView
            adapter.setItem_type(20);
            adapter.setBIM(isBIM);
        }else{
            adapter.setItem_type(cur_search_type);
            adapter.setBIM(isBIM);
        }
    }

    /**
     * Starts a fresh search: the keyword is stored for later pages and retries, paging and the
     * list are reset, and the adapter goes back from the history layout to the search type's
     * layout before the request is sent.
     */
    public void search(String keyword){
        this.keyword = keyword;
        page_num = 1;
        loaded_page = 0;
        // The list must be emptied here because every result branch in onSuccess appends to it.
        data.clear();
        isAll = false;
        adapter.setItem_type(cur_search_type);
        search();
    }

    /**
     * Sends the request for cur_search_type using keyword and page_num with a page size of 20;
     * types 17, 19, 33 and 48 send no page number. Results come back through onSuccess,
     * onGetInputtips, or are added directly for device contacts. A type with no case sends nothing
     * and calls no finish_load.
     */
    private void search(){
        // Only the current type is queued, so a session-timeout retry replays just this request.
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(cur_search_type);
        // insertHistory also runs on every load-more and refresh, since those go through this
        // method too.
        if(!TextUtils.isEmpty(keyword)){
            HistoryInfo info = new HistoryInfo();
            info.key = keyword;
            info.type = cur_search_type;
            HistoryModel.insertHistory(mContext,info);
        }
        switch (cur_search_type){
            case 1:
                /**
                 *PlatformContacts search
                 *
                 *parm1:keyword
                 *parm2:pagesize
                 *parm3:page
                 */
                PlatformContactsModel.searchPlatformContacts(keyword,20,page_num,this);
                break;
            // A digits-only keyword is sent as the second argument with a null name; any other
            // keyword goes as the name. For example "13800" gives (null, "13800") and "abc" gives
            // ("abc", null). Types 6, 7 and 24 split the keyword the same way.
            case 2:
                /**
                 * 我的待办--相关人查询
                 *
                 */
                ContactsModel.getContactsList((TextUtils.isDigitsOnly(keyword) ? null : keyword),
                        (TextUtils.isDigitsOnly(keyword) ? keyword : null),20,page_num,this);
                break;
            // Sets the adapter's auxiliary value from the bundle and then falls through into case
            // 3, so type 8 runs the same client query as type 3.
            case 8:
                /**
                 * 复用选择器-省市区 客户
                 *
                 */
                adapter.setAuxiliary(extra_bundle.getString("value_info"));
            case 3:
                /**
                 * 客户列表（全量）
                 * 待办中：测评搜索
                 *
                 */
                if (isTeam){
                    ClientModel.getTeamClient(keyword,"",20,page_num,this);
                }else{
                    ClientModel.getClient(ClientModel.MINE_CLIENT,20,page_num,keyword,0,0,0,AppInfoUtils.getInstance().getString("account_level"),this);
                }

                break;
            case 4:
                /**
                 * 近期成交  + 近期跟踪 客户列表（全量）
                 * 近期成交  搜索
                 *
                 */
                ClientModel.getClient(ClientModel.TEMP_CLIENT,20,page_num,keyword,0,0,0,AppInfoUtils.getInstance().getString("account_level"),this);
                break;
            case 5:
                /**
                 * 重要客户  + 全部关注  客户列表（全量）
                 * 重要客户查询
                 *
                 */
                ClientModel.getClient(ClientModel.BRANCH_CLIENT,20,page_num,keyword,0,0,0,AppInfoUtils.getInstance().getString("account_level"),this);
                break;
            case 6:
                /**
                 * 通用  客户 相关人查询 （全量）
                 *
                 * parm1:account_id
                 * parm2:name
                 * parm3:idcode
                 * parm4:pageSize
                 * parm5:page
                 */
                ClientModel.getClientContactsList(extra_bundle.getString("account_id"),(TextUtils.isDigitsOnly(keyword) ? null : keyword),
                        (TextUtils.isDigitsOnly(keyword) ? keyword : null),20,page_num,this);
                break;
            case 7:
                /**
                 * 我的相关人查询 （全量）
                 *
                 */
                ContactsModel.getMineContactsList((TextUtils.isDigitsOnly(keyword) ? null : keyword),
                        (TextUtils.isDigitsOnly(keyword) ? keyword : null),20,page_num,this);
                break;
            case 9:
                /**
                 * 订单查询 （全量）
                 *
                 * parm1:pid
                 * parm2:keyword
                 * parm3:pagesize
                 * parm4:page
                 */
                OrderModel.getOrderList(null,keyword,20,page_num,this);
                break;
            // The client type comes from the bundle's type_id here, not a fixed constant; this is
            // also the only client search whose empty page sets isAll in onSuccess.
            case 16:
                /**
                 *根据客户类型分析 客户列表（全量）
                 *
                 *parm1:type_id
                 *parm2:page_size
                 *parm3:page
                 *parm4:keyword
                 */
                ClientModel.getClient(extra_bundle.getInt("type_id"),20,page_num,keyword,0,0,0,AppInfoUtils.getInstance().getString("account_level"),this);
                break;
            // The tips query is built with a null city while city limiting is on, and the answer
            // arrives asynchronously in onGetInputtips, which replaces the list instead of
            // appending.
            case 17:
                /**
                 * 高德地图 SearchPlace
                 * 输入提示
                 *
                 */
                inputquery = new InputtipsQuery(keyword, null);
                inputquery.setCityLimit(true);
                inputTips = new Inputtips(mContext, inputquery);
                inputTips.setInputtipsListener(this);
                inputTips.requestInputtipsAsyn();
                break;
            case 18:
                /**
                 * 根据关键词信息分析 关联客户列表（全量）
                 *
                 * parm1:key_id
                 * parm2:keywords
                 * parm3:pagesize
                 * parm4:page
                 */
                ClientModel.getClientKeyList(extra_bundle.getString("account_id"),keyword,20,page_num,this);
                break;
            // Device contacts are read on the calling thread and added straight to data; this type
            // has no paging.
            case 19:
                /**
                 * 手机通讯录查询
                 *
                 */
                getNativeContacts(keyword);
                break;
            case 21:
                /**
                 * 我的商机+BIM商机
                 *
                 * parm1:pid
                 * parm2:keyword
                 * parm3:pagesize
                 * parm4:page
                 */
                if (isBIM){
                    BIMModel.getBusinessList("",keyword,20,page_num,this);
                }else{
                    MineBusinessModel.getMineBusinessList("",keyword,20,page_num,this);
                }
                break;
            // The single-select flag comes from the intent and defaults to true; this call takes
            // the page before the page size.
            case 23:
                /**
                 * 组织机构查询
                 *
                 */
                adapter.setSingle(mActivity.getIntent().getBooleanExtra("is_single_select",true));
                FlowModel.queryDept(keyword,page_num,20,this);
                break;
            case 24:
                /**
                 * 决策链条 选择器 相关人搜索
                 *
                 */
                TopModel.getTopContactsList(extra_bundle.getString("account_id"),
                        (TextUtils.isDigitsOnly(keyword) ? null : keyword),
                        (TextUtils.isDigitsOnly(keyword) ? keyword : null),20,page_num,this);
                break;
            case 25:
                /**
                 * 决策链条 选择器 客户搜索
                 *
                 */
                TopModel.getTopClientList(keyword,20,page_num,this);
                break;
            // Area values are requested by keyword alone; onSuccess marks the row whose value
            // equals the bundle's value_info as selected.
            case 33:
                /**
                 * 省市区
                 *
                 */
                GlobalModel.getAreaValueList(keyword,this);
                break;
            // The auxiliary value is set before the request here; the retry branch for this type
            // sends the request without setting it.
            case 35:/**
             * CRM用户
             *
             */
                adapter.setAuxiliary(extra_bundle.getString("value_info"));
                BIMModel.getCRMUserList(keyword,20,page_num,this);
                break;
            case 37:
                /**
                 * 继续跟踪 客户列表（全量）
                 * 跟踪客户搜索
                 *
                 */
                ClientModel.getClient(ClientModel.EXTENDED_CLIENT,20,page_num,keyword,0,0,0,AppInfoUtils.getInstance().getString("account_level"),this);
                break;
            // Uses the serializable form of value_info rather than the string, then issues the
            // same order query as type 9.
            case 38:
                /**
                 * 复用器-财政地区
                 *
                 */
                adapter.setAuxiliary(extra_bundle.getSerializable("value_info"));
                OrderModel.getOrderList(null,keyword,20,page_num,this);
                break;
            case 39:
                /**
                 * 退款转账待办
                 *
                 */
                RefundModel.getRefundList(20,page_num,"","待销售认领",keyword,this);
                break;
            // Four variants: isHistory chooses the last flag, Y or N, and whether the
            // pending-claim status filter is sent, while a digits-only keyword goes in the sixth
            // argument instead of the seventh. For example a non-history search for "4521" sends
            // the status filter, "4521" as the sixth argument and "N".
            case 41:
                /**
                 * CRM退款申请待办
                 * 翻转退款申请
                 *
                 */
                if (isHistory){
                    if (TextUtils.isDigitsOnly(keyword)){
                        CrmRefundModel.getRefundList(20,page_num,"","","",keyword,"","造价","Y",this);
                    }else{
                        CrmRefundModel.getRefundList(20,page_num,"","","","",keyword,"造价","Y",this);
                    }
                }else{
                    if (TextUtils.isDigitsOnly(keyword)){
                        CrmRefundModel.getRefundList(20,page_num,"","","待销售认领",keyword,"","造价","N",this);
                    }else{
                        CrmRefundModel.getRefundList(20,page_num,"","","待销售认领","",keyword,"造价","N",this);
                    }
                }
                break;
            case 48:
                /**
                 * 退发票查询
                 *
                 */
                CrmRefundModel.getRefundInvoiceList(keyword,this);
                break;
            case 49:
                /**
                 * 测评 客户订单 列表
                 *
                 */
                CPQModel.getOrderList(MainApplication.userInfo.oprid,"ALL","Y",keyword,20,page_num,this);
                break;
            // box_type comes from flow_type (0 manuscript, 1 complete, 2 process, 3 initiated) and
            // stays null for any other value.
            case 50:
                /**
                 * 流程箱查询
                 *
                 */
                String box_type = null;
                switch (flow_type){
                    case 0://草稿
                        box_type = "manuscript";
                        break;
                    case 1://已完成
                        box_type = "complete";
                        break;
                    case 2://审批中
                        box_type = "process";
                        break;
                    case 3://发起的
                        box_type = "initiated";
                        break;
                }

                // A new map is built on each type-50 search, so it carries page_num and keyword as
                // they are at this moment.
                datas = new HashMap<>();
                datas.put("route_address","CUSTOM_BOX");
                datas.put("flow_id",flow_id);
                datas.put("box_type",box_type);
                datas.put("page",page_num);
                datas.put("search",keyword);
                datas.put("page_size",20);
                ReceptionModel.receptionRequest(datas,this);
                break;
            // isHistory selects "1" or "0" as the third argument.
            case 51:
                /**
                 * 测评订单查询
                 *
                 */
                CPQModel.getQuoteList(MainApplication.userInfo.oprid,extra_bundle.getString("type"),isHistory ? "1" : "0",20,page_num,keyword,this);
                break;
        }
    }

    /**
     * Column order matters: getNativeContacts reads name, number, photo id and contact id by
     * indexes 0 to 3, and the where clause uses indexes 0 and 1.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Photo.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
    /**
     * Builds one ItemInfo per phone row, with title the display name, value the number and object
     * a Bitmap, and appends it to data without clearing it first, so callers clear the list as
     * search(String) and onRefresh do. A contact with several numbers gives one row per number,
     * since the query runs over phone rows.
     */
    private void getNativeContacts(String keyword) {
        if (resolver == null){
            resolver = mContext.getContentResolver();
        }
        Cursor phoneCursor = null;
        // A keyword matches as a prefix of either the name or the number: "138" becomes the
        // pattern "138%" in both like clauses. An empty keyword lists every phone row.
        if (!TextUtils.isEmpty(keyword)) {
            phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, PHONES_PROJECTION[0]  + " like ? or " + PHONES_PROJECTION[1] + " like ?" ,
                    new String[]{keyword + "%",keyword + "%"},null);
        }else{
            phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        }
        if (phoneCursor != null && phoneCursor.moveToFirst()){
            do {
                ItemInfo info = new ItemInfo();
                info.title = phoneCursor.getString(phoneCursor
                        .getColumnIndex(PHONES_PROJECTION[0]));
                info.value = phoneCursor.getString(phoneCursor
                        .getColumnIndex(PHONES_PROJECTION[1]));
                long photoid = phoneCursor.getLong(phoneCursor
                        .getColumnIndex(PHONES_PROJECTION[2]));
                Long contactid = phoneCursor.getLong(phoneCursor
                        .getColumnIndex(PHONES_PROJECTION[3]));
                Bitmap contactPhoto = null;
                // A positive photo id loads the photo through the contact id; if no stream opens,
                // the photo stays null. Rows without a photo id get the default header image
                // instead.
                if (photoid > 0) {
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactid);
                    if (uri != null){
                        InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
                        if (input != null){
                            contactPhoto = BitmapFactory.decodeStream(input);
                            // A failed close is ignored; the bitmap has already been decoded by
                            // then.
                            try {
                                input.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                } else {
                    contactPhoto = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_default_header);
                }
                info.object = contactPhoto;

                data.add(info);
            } while(phoneCursor.moveToNext());
            // The cursor is closed on both the filled path and the empty path.
            phoneCursor.close();
        } else if (phoneCursor != null){
            phoneCursor.close();
        }

        // finish_load runs even when nothing matched or no cursor came back.
        mView.finish_load();
    }

    /**
     * Restarts from page 1 with the same keyword; unlike search(String) it leaves the adapter's
     * item type unchanged.
     */
    public void onRefresh() {
        page_num = 1;
        loaded_page = 0;
        data.clear();
        isAll = false;
        search();
    }

    public void onLoadMore() {
        // Each load-more asks for the 20-row page after the last one that loaded, so a failed page
        // is asked for again, and the results are appended in onSuccess.
        if (cur_search_type == 19){
            // Device contacts are loaded in one pass, so load-more only ends the loading state.
            mView.finish_load();
            return;
        }
        page_num = loaded_page + 1;
        search();
    }

    @Override
    public void onGetInputtips(final List<Tip> list, int i) {
        // The list change and finish_load are posted through UIHandlerUtils rather than run
        // directly in the callback; a null list keeps the current rows, and the result code i is
        // not checked.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                if (list != null){
                    // A tip result replaces the whole list, so paging does not apply to type 17.
                    data.clear();
                    data.addAll(list);
                }
                mView.finish_load();
            }
        });
    }

    /**
     * Drains retryList, reissuing for each queued type the request search() sends, with the
     * current keyword and page_num; search() queues one type, so this normally sends one request.
     * It inserts no history and has no branch for types 17 and 19, so those leave the queue
     * without a request.
     */
    @Override
    protected void retryOnSessionTimeOut() {
        // The do-while polls before it checks, so the queue must be non-empty on entry or the
        // unboxing cast would get null.
        if (retryList != null && retryList.size() > 0){
            int type = 0;
            do {
                // pollFirst removes each type as it is replayed, so every queued entry is sent
                // once.
                type = (int) retryList.pollFirst();
                switch (type){
                    case 1:
                        PlatformContactsModel.searchPlatformContacts(keyword,20,page_num,this);
                        break;
                    case 2:
                        /**
                         * 我的待办--相关人查询
                         *
                         */
                        ContactsModel.getContactsList((TextUtils.isDigitsOnly(keyword) ? null : keyword),
                                (TextUtils.isDigitsOnly(keyword) ? keyword : null),20,page_num,this);
                        break;
                    // As in search(), type 8 sets the auxiliary value and falls through into the
                    // type 3 client query.
                    case 8:
                        /**
                         * 复用选择器-省市区 客户
                         *
                         */
                        adapter.setAuxiliary(extra_bundle.getString("value_info"));
                    case 3:
                        /**
                         * 客户列表（全量）
                         * 待办中：测评搜索
                         *
                         */
                        if (isTeam){
                            ClientModel.getTeamClient(keyword,"",20,page_num,this);
                        }else{
                            ClientModel.getClient(ClientModel.MINE_CLIENT,20,page_num,keyword,0,0,0,AppInfoUtils.getInstance().getString("account_level"),this);
                        }

                        break;
                    case 4:
                        /**
                         * 近期成交  + 近期跟踪 客户列表（全量）
                         * 近期成交  搜索
                         *
                         */
                        ClientModel.getClient(ClientModel.TEMP_CLIENT,20,page_num,keyword,0,0,0,AppInfoUtils.getInstance().getString("account_level"),this);
                        break;
                    case 5:
                        /**
                         * 重要客户  + 全部关注  客户列表（全量）
                         * 重要客户查询
                         *
                         */
                        ClientModel.getClient(ClientModel.BRANCH_CLIENT,20,page_num,keyword,0,0,0,AppInfoUtils.getInstance().getString("account_level"),this);
                        break;
                    case 6:
                        /**
                         * 通用  客户 相关人查询 （全量）
                         *
                         * parm1:account_id
                         * parm2:name
                         * parm3:idcode
                         * parm4:pageSize
                         * parm5:page
                         */
                        ClientModel.getClientContactsList(extra_bundle.getString("account_id"),(TextUtils.isDigitsOnly(keyword) ? null : keyword),
                                (TextUtils.isDigitsOnly(keyword) ? keyword : null),20,page_num,this);
                        break;
                    case 7:
                        /**
                         * 我的相关人查询 （全量）
                         *
                         */
                        ContactsModel.getMineContactsList((TextUtils.isDigitsOnly(keyword) ? null : keyword),
                                (TextUtils.isDigitsOnly(keyword) ? keyword : null),20,page_num,this);
                        break;
                    case 9:
                        /**
                         * 订单查询 （全量）
                         *
                         * parm1:pid
                         * parm2:keyword
                         * parm3:pagesize
                         * parm4:page
                         */
                        OrderModel.getOrderList(null,keyword,20,page_num,this);
                        break;
                    case 16:
                        /**
                         *根据客户类型分析 客户列表（全量）
                         *
                         *parm1:type_id
                         *parm2:page_size
                         *parm3:page
                         *parm4:keyword
                         */
                        ClientModel.getClient(extra_bundle.getInt("type_id"),20,page_num,keyword,0,0,0,AppInfoUtils.getInstance().getString("account_level"),this);
                        break;
                    case 18:
                        /**
                         * 根据关键词信息分析 关联客户列表（全量）
                         *
                         * parm1:key_id
                         * parm2:keywords
                         * parm3:pagesize
                         * parm4:page
                         */
                        ClientModel.getClientKeyList(extra_bundle.getString("account_id"),keyword,20,page_num,this);
                        break;
                    case 21:
                        /**
                         * 我的商机+BIM商机
                         *
                         * parm1:pid
                         * parm2:keyword
                         * parm3:pagesize
                         * parm4:page
                         */
                        if (isBIM){
                            BIMModel.getBusinessList("",keyword,20,page_num,this);
                        }else{
                            MineBusinessModel.getMineBusinessList("",keyword,20,page_num,this);
                        }
                        break;
                    case 23:
                        /**
                         * 组织机构查询
                         *
                         */
                        adapter.setSingle(mActivity.getIntent().getBooleanExtra("is_single_select",true));
                        FlowModel.queryDept(keyword,page_num,20,this);
                        break;
                    case 24:
                        /**
                         * 决策链条 选择器 相关人搜索
                         *
                         */
                        TopModel.getTopContactsList(extra_bundle.getString("account_id"),
                                (TextUtils.isDigitsOnly(keyword) ? null : keyword),
                                (TextUtils.isDigitsOnly(keyword) ? keyword : null),20,page_num,this);
                        break;
                    case 25:
                        /**
                         * 决策链条 选择器 客户搜索
                         *
                         */
                        TopModel.getTopClientList(keyword,20,page_num,this);
                        break;
                    case 33:
                        /**
                         * 省市区
                         *
                         */
                        GlobalModel.getAreaValueList(keyword,this);
                        break;
                    case 35:/**
                     * CRM用户
                     *
                     */
                        BIMModel.getCRMUserList(keyword,20,page_num,this);
                        break;
                    case 37:
                        /**
                         * 继续跟踪 客户列表（全量）
                         * 跟踪客户搜索
                         *
                         */
                        ClientModel.getClient(ClientModel.EXTENDED_CLIENT,20,page_num,keyword,0,0,0,AppInfoUtils.getInstance().getString("account_level"),this);
                        break;
                    case 38:
                        /**
                         * 复用器-财政地区
                         *
                         */
                        adapter.setAuxiliary(extra_bundle.getSerializable("value_info"));
                        OrderModel.getOrderList(null,keyword,20,page_num,this);
                        break;
                    case 39:
                        /**
                         * 退款转账待办
                         *
                         */
                        RefundModel.getRefundList(20,page_num,"","待销售认领",keyword,this);
                        break;
                    case 41:
                        /**
                         * CRM退款申请待办
                         * 翻转退款申请
                         *
                         */
                        if (isHistory){
                            if (TextUtils.isDigitsOnly(keyword)){
                                CrmRefundModel.getRefundList(20,page_num,"","","",keyword,"","造价","Y",this);
                            }else{
                                CrmRefundModel.getRefundList(20,page_num,"","","","",keyword,"造价","Y",this);
                            }
                        }else{
                            if (TextUtils.isDigitsOnly(keyword)){
                                CrmRefundModel.getRefundList(20,page_num,"","","待销售认领",keyword,"","造价","N",this);
                            }else{
                                CrmRefundModel.getRefundList(20,page_num,"","","待销售认领","",keyword,"造价","N",this);
                            }
                        }
                        break;
                    case 48:
                        /**
                         * 退发票查询
                         *
                         */
                        CrmRefundModel.getRefundInvoiceList(keyword,this);
                        break;
                    case 49:
                        /**
                         * 测评 客户订单 列表
                         *
                         */
                        CPQModel.getOrderList(MainApplication.userInfo.oprid,"ALL","Y",keyword,20,page_num,this);
                        break;
                    // Resends the map kept from search(), so its page and search values are those
                    // of the request being retried.
                    case 50:
                        /**
                         * 流程箱查询
                         *
                         */
                        ReceptionModel.receptionRequest(datas,this);
                        break;
                    case 51:
                        /**
                         * 测评订单查询
                         *
                         */
                        CPQModel.getQuoteList(MainApplication.userInfo.oprid,extra_bundle.getString("type"),isHistory ? "1" : "0",20,page_num,keyword,this);
                        break;
                }
            } while (retryList.size() > 0);
        }
    }

    /**
     * Calls super first, then appends rows according to the result class; for most classes isAll
     * becomes true exactly when the page came back empty. Rows are appended, not replaced, because
     * search(String) and onRefresh have already cleared data before page 1.
     */
    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        if (result instanceof PlatformContactsListResult){
            PlatformContactsListResult value = (PlatformContactsListResult) result;
            data.addAll(value.listdata);
            isAll = value.listdata.size() == 0;
        }else if (result instanceof ClientListResult){
            // For client results only type 16 keeps the empty-page rule; every other client search
            // forces isAll false, so an empty page 4 of type 3 still leaves it false.
            ClientListResult value = (ClientListResult) result;
            isAll = value.listdata.size() == 0;
            if (cur_search_type == 16){
                data.addAll(value.listdata);
            }else{
                isAll = false;
                data.addAll(value.listdata);
            }
        }else if (result instanceof ContactsListResult){
            ContactsListResult value = (ContactsListResult) result;
            data.addAll(value.listdata);
            isAll = value.listdata.size() == 0;
        }else if (result instanceof OrderListResult){
            OrderListResult value = (OrderListResult) result;
            data.addAll(value.listdata);
            isAll = value.listdata.size() == 0;
        }else if (result instanceof KeyListResult){
            KeyListResult value = (KeyListResult) result;
            data.addAll(value.listdata);
            // Unlike the other results, an empty page sets isAll here but a non-empty one never
            // clears it. onRefresh and search(String) reset it.
            if (value.listdata.size() == 0){
                isAll = true;
            }
        }else if (result instanceof MineBusinessListResult){
            MineBusinessListResult value = (MineBusinessListResult) result;
            data.addAll(value.listdata);
            isAll = value.listdata.size() == 0;
        }else if (result instanceof PlatformDeptListResult){
            PlatformDeptListResult value = (PlatformDeptListResult) result;
            data.addAll(value.listdata);
            isAll = value.listdata.size() == 0;
        }else if (result instanceof TopContactsListResult){
            TopContactsListResult value = (TopContactsListResult) result;
            data.addAll(value.listdata);
            isAll = value.listdata.size() == 0;
        }else if (result instanceof TopClientListResult){
            TopClientListResult value = (TopClientListResult) result;
            data.addAll(value.listdata);
            isAll = value.listdata.size() == 0;
        }else if (result instanceof AreaListResult){
            AreaListResult value = (AreaListResult) result;
            String str = extra_bundle.getString("value_info");
            for (int i = 0; i < value.listdata.size(); i++){
                ValueInfo info = value.listdata.get(i);
                if (info.value.equals(str)){
                    info.setSelect(true);
                }else{
                    info.setSelect(false);
                }
                data.add(info);
            }
            isAll = value.listdata.size() == 0;
        }else if (result instanceof CrmUserListResult){
            CrmUserListResult value = (CrmUserListResult) result;
            data.addAll(value.listdata);
            isAll = value.listdata.size() == 0;
        }else if (result instanceof RefundListResult){
            RefundListResult value = (RefundListResult) result;
            data.addAll(value.listdata);
            isAll = value.listdata.size() == 0;
        }else if (result instanceof CrmRefundInvoiceListResult){
            CrmRefundInvoiceListResult value = (CrmRefundInvoiceListResult) result;
            data.addAll(value.listdata);
            isAll = value.listdata.size() == 0;
        }else if (result instanceof CPQListResult){
            CPQListResult value = (CPQListResult) result;
            data.addAll(value.listdata);
            isAll = value.listdata.size() == 0;
        }else if (result instanceof ReceptionBaseResult){
            ReceptionBaseResult value = (ReceptionBaseResult) result;
            if ((boolean)value.getDetail().get("status")){
                ArrayList<Map<String,String>> list = (ArrayList)value.getDetail().get("details");
                if (list != null && list.size() > 0){
                    for (Map<String,String> map : list){
                        String json = MainApplication.gson.toJson(map);
                        ReceptionInfo mInfo = MainApplication.gson.fromJson(json,ReceptionInfo.class);
                        data.add(mInfo);
                    }

                }
                isAll = list == null || list.size() == 0;
            }
        }

        // A LoginResult does not mark the page as loaded, so the next load-more asks for the same
        // page again; any other result, including a class with no branch above, records page_num
        // as loaded.
        if (!(result instanceof LoginResult)){
            loaded_page = page_num;
        }
        // finish_load is called for every result, whether or not a branch above matched.
        mView.finish_load();
    }
}
