/*
 * Drives a travel-application list screen and the request chain that starts a reimbursement flow
 * from a chosen entry, with every request sending its response back to the shared onSuccess. Pages
 * of 20 entries are loaded into a list held by the adapter. checkStartFlow records the chosen id
 * and receives a work id. startFlow then uses that work id (or the recorded id when it is empty)
 * and parses the matching result. configMatch sends back the selected unmatched invoices. Each
 * request overwrites curType, so a response is read as belonging to the latest request type.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.api.db.bean.ScheduleInfo;
import com.gardevik.api.result.ScheduleBaseResult;
import com.gardevik.common.entity.BaseInfo;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.staff.view.adapter.TravelChangeListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IMineTravelListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class MineTravelListPresenter extends AbsListPresenter<IMineTravelListView> {
    public TravelChangeListAdapter adapter;
    /**
     * Filled from the START_FLOW response; configMatch reads its id and the isSelect flags of its
     * other invoices, so it must be set before configMatch runs.
     */
    public MatchInfo matchInfo;
    /**
     * Request type codes; one is stored in curType and queued in retryList so both response
     * handling and session-timeout replay know which call was made.
     */
    public static final int GET_LIST = 1;
    public static final int START_FLOW = 2;
    public static final int CONFIG_MATCH = 3;
    public static final int CHECK_START_FLOW = 4;
    public static final int REMOVE_FLOW = 5;
    private int curType;
    private int page_num = 1;
    /**
     * Last page number that returned at least one entry; 0 means none has loaded since the last
     * refresh.
     */
    private int loaded_page = 0;
    private ArrayList<ScheduleInfo> data;
    private String type;
    private String curId;
    /**
     * Parameters of the latest map-based request, kept so a session-timeout retry can resend them
     * unchanged.
     */
    private Map<String, Object> map;
    /**
     * Id passed to checkStartFlow, reused by startFlow and its retry when no work id came back.
     */
    private String lsh;
    private String[] fpIds;

    /**
     * Reads the list filter and the invoice id array from the launching intent; both are sent with
     * later requests, and either may be null if the extra is absent.
     */
    public MineTravelListPresenter(Context mContext, Activity mActivity, IMineTravelListView mView) {
        super(mContext, mActivity, mView);
        this.type = mActivity.getIntent().getStringExtra("type");
        this.fpIds = mActivity.getIntent().getStringArrayExtra("value_info");
    }

    /**
     * Must run before getData or onRefresh, which add to and clear this list; the same list
     * instance is handed to the adapter.
     */
    public void initData() {
        this.data = new ArrayList<>();
        adapter = new TravelChangeListAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setReimbursement(true);
    }


    /**
     * Each request clears the retry queue first, so only the most recent request is replayed after
     * a session timeout.
     */
    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_LIST);
        curType = GET_LIST;
        map = new HashMap<>();
        map.put("route_address", "TRAVEL_APPLICATION_LIST");
        map.put("user_id", MainApplication.userInfo.emplid);
        map.put("type", type);
        map.put("page", page_num);
        map.put("page_size", 20);
        ScheduleModel.travelRequest(map, this);
    }

    /**
     * Sends the match id plus only the unmatched other invoices still marked selected; those start
     * out selected when the START_FLOW result arrives.
     */
    public void configMatch() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(CONFIG_MATCH);
        curType = CONFIG_MATCH;
        map = new HashMap<>();

        ArrayList<OcrInvoiceInfo> otherList = new ArrayList<>();
        if (matchInfo != null && matchInfo.getNotMatchOtherInvoices() != null && matchInfo.getNotMatchOtherInvoices().size() > 0) {
            for (OcrInvoiceInfo ocrInvoiceInfo : matchInfo.getNotMatchOtherInvoices()) {
                if (ocrInvoiceInfo.isSelect()) {
                    otherList.add(ocrInvoiceInfo);
                }
            }
        }

        // matchInfo is dereferenced here without a check, so a START_FLOW success must come first.
        map.put("id", matchInfo.getId());
        map.put("notMatchOtherInvoices", otherList);
        ScheduleModel.confirmMatch(map, this);
    }

    /**
     * The response stores the returned work id in curId, which startFlow and removeFlow then use.
     */
    public void checkStartFlow(String id) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(CHECK_START_FLOW);
        curType = CHECK_START_FLOW;
        lsh = id;
        ScheduleModel.checkStartTravel(MainApplication.userInfo.emplid, "", id, fpIds, this);
    }

    public void startFlow() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(START_FLOW);
        curType = START_FLOW;
        // With no work id from the check, the recorded id goes in the third argument instead;
        // exactly one of the two id arguments is non-empty.
        if (TextUtils.isEmpty(curId)) {
            ScheduleModel.startTravel(MainApplication.userInfo.emplid, "", lsh, fpIds, this);
        } else {
            ScheduleModel.startTravel(MainApplication.userInfo.emplid, curId, "", fpIds, this);
        }
    }


    public void removeFlow() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(REMOVE_FLOW);
        curType = REMOVE_FLOW;
        // Deletes the saved flow named by curId, which comes from the latest CHECK_START_FLOW
        // response.
        map = new HashMap<>();
        map.put("route_address", "DELETE_SAVE_FLOW");
        map.put("work_id", curId);
        map.put("user_id", MainApplication.userInfo.emplid);
        ScheduleModel.travelRequest(map, this);
    }

    /**
     * Resets both counters so the first getData after this asks for page 1; for example, after
     * pages 1 to 3 had loaded, the next load-more asks for page 2.
     */
    public void onRefresh() {
        page_num = 1;
        loaded_page = 0;
        data.clear();
        getData();
    }

    public void onLoadMore() {
        // The next page follows the last page that loaded, so a failed page is asked for again.
        page_num = loaded_page + 1;
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                // Each queued type is replayed with the state saved by its original call (map,
                // curId, lsh, fpIds).
                int type = (Integer) retryList.pollFirst();
                if (type == GET_LIST) {
                    ScheduleModel.flowRequest(map, this);
                } else if (type == START_FLOW) {
                    if (TextUtils.isEmpty(curId)) {
                        ScheduleModel.startTravel(MainApplication.userInfo.emplid, "", lsh, fpIds, this);
                    } else {
                        ScheduleModel.startTravel(MainApplication.userInfo.emplid, curId, "", fpIds, this);
                    }
                } else if (type == CONFIG_MATCH) {
                    ScheduleModel.confirmMatch(map, this);
                } else if (type == CHECK_START_FLOW) {
                    ScheduleModel.checkStartTravel(MainApplication.userInfo.emplid, "", lsh, fpIds, this);
                } else if (type == REMOVE_FLOW) {
                    ScheduleModel.travelRequest(map, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof ScheduleBaseResult) {
            ScheduleBaseResult result = (ScheduleBaseResult) obj;
            // The response type carries no marker of its request, so curType picks the branch.
            if (curType == GET_LIST) {
                boolean status = (boolean) result.getData().get("status");
                if (!status) {
                    onFailed(obj);
                } else {
                    if (MainApplication.gson == null) {
                        MainApplication.gson = new Gson();
                    }
                    // The list arrives as generic parsed data; serializing it back to JSON and
                    // parsing with a TypeToken yields typed ScheduleInfo objects.
                    String listStr = MainApplication.gson.toJson(result.getData().get("list"));
                    ArrayList<ScheduleInfo> itemInfos = MainApplication.gson.fromJson(listStr, new TypeToken<ArrayList<ScheduleInfo>>() {
                    }.getType());
                    // Only a non-empty page advances loaded_page. Loading page 2 with 20 items
                    // sets it to 2, while an empty page 3 leaves it at 2 and reports the end to
                    // the view.
                    if (itemInfos != null && itemInfos.size() > 0) {
                        data.addAll(itemInfos);
                        loaded_page = page_num;
                        mView.finish_load();
                    } else {
                        mView.OnLoadComplete();
                    }
                }
            } else if (curType == START_FLOW) {
                if (MainApplication.gson == null) {
                    MainApplication.gson = new Gson();
                }
                // The whole data map is converted to MatchInfo by the same JSON round trip, keyed
                // by the field names below.
                String matchStr = MainApplication.gson.toJson(result.getData());
                matchInfo = MainApplication.gson.fromJson(matchStr, MatchInfo.class);
                // unmatched invoices start out selected
                if (matchInfo != null && matchInfo.getNotMatchOtherInvoices() != null && matchInfo.getNotMatchOtherInvoices().size() > 0) {
                    for (OcrInvoiceInfo ocrInvoiceInfo : matchInfo.getNotMatchOtherInvoices()) {
                        ocrInvoiceInfo.setSelect(true);
                    }
                }

                // Marks the app-wide flow state and stores the match id under "id", so later
                // screens can read which flow is active.
                MainApplication.isFlow = true;
                MainApplication.curFlowId = "clbxv3";
                if (MainApplication.flowInfo == null) {
                    MainApplication.flowInfo = new HashMap<>();
                }
                MainApplication.flowInfo.put("id", matchInfo.getId());
                mView.starSuccess();
            } else if (curType == CHECK_START_FLOW) {
                if (result.getData() != null) {
                    // The stored id is what startFlow sends next. The view gets the allNotMatch
                    // flag to decide the next step, and a null data map skips both.
                    curId = (String) result.getData().get("id");
                    mView.checkSuccess((Boolean) result.getData().get("allNotMatch"));
                }
            } else if (curType == CONFIG_MATCH) {
                // Repeats the START_FLOW bookkeeping with the id of the matchInfo already held,
                // because the confirm response itself is not parsed.
                MainApplication.isFlow = true;
                MainApplication.curFlowId = "clbxv3";
                if (MainApplication.flowInfo == null) {
                    MainApplication.flowInfo = new HashMap<>();
                }
                MainApplication.flowInfo.put("id", matchInfo.getId());
                mView.onSuccess();
            } else if (curType == REMOVE_FLOW) {
                mView.removeSuccess();
            }
        }
    }

    /**
     * Holds the unmatched-invoice groups and match id that Gson fills from the START_FLOW response
     * by field name.
     */
    public static class MatchInfo implements BaseInfo {
        private static final long serialVersionUID = 1009463553692351153L;

        private int xcmxNotMatchInvoiceCount;
        private ArrayList<OcrInvoiceInfo> notMatchHcpInvoices;
        private ArrayList<OcrInvoiceInfo> notMatchOtherInvoices;

        private ArrayList<OcrInvoiceInfo> notMatchJtgjInvoices;

        public ArrayList<OcrInvoiceInfo> getNotMatchHcpInvoices() {
            return notMatchHcpInvoices;
        }

        public void setNotMatchHcpInvoices(ArrayList<OcrInvoiceInfo> notMatchHcpInvoices) {
            this.notMatchHcpInvoices = notMatchHcpInvoices;
        }

        public ArrayList<OcrInvoiceInfo> getNotMatchOtherInvoices() {
            return notMatchOtherInvoices;
        }

        public void setNotMatchOtherInvoices(ArrayList<OcrInvoiceInfo> notMatchOtherInvoices) {
            this.notMatchOtherInvoices = notMatchOtherInvoices;
        }

        public int getXcmxNotMatchInvoiceCount() {
            return xcmxNotMatchInvoiceCount;
        }

        public void setXcmxNotMatchInvoiceCount(int xcmxNotMatchInvoiceCount) {
            this.xcmxNotMatchInvoiceCount = xcmxNotMatchInvoiceCount;
        }

        public ArrayList<OcrInvoiceInfo> getNotMatchJtgjInvoices() {
            return notMatchJtgjInvoices;
        }

        public void setNotMatchJtgjInvoices(ArrayList<OcrInvoiceInfo> notMatchJtgjInvoices) {
            this.notMatchJtgjInvoices = notMatchJtgjInvoices;
        }

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "MatchInfo{" +
                    "notMatchHcpInvoices=" + notMatchHcpInvoices +
                    ", notMatchOtherInvoices=" + notMatchOtherInvoices +
                    ", notMatchJtgjInvoices=" + notMatchJtgjInvoices +
                    ", xcmxNotMatchInvoiceCount=" + xcmxNotMatchInvoiceCount +
                    ", id='" + id + '\'' +
                    '}';
        }
    }
}
