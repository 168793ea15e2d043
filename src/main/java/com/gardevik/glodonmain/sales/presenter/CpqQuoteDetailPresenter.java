/*
 * Loads one CPQ quote for approval, turns it into label/value rows for CpqDetailAdapter, and sends
 * the approval actions. getData asks for the detail. When it arrives, onSuccess either builds the
 * rows at once or, for a non-BIGCUST quote opened as QUOTE_APPROVE, first calls check: if the
 * check succeeds, isCheck is set, getV4Detail runs and the rule rows are added; if it fails, only
 * the plain rows are built. agree, reject, countersign and lock use the same callback, and a plain
 * BaseResult success from them tells the view and then calls updateStatus. Each request method
 * resets retryList to its own code, and most also set cur_type, so the callbacks and
 * retryOnSessionTimeOut can tell which call is in flight.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.AssistantInfo;
import com.gardevik.api.db.bean.CpqInfo;
import com.gardevik.api.db.bean.CpqQuoteRuleInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.QuoteInfo;
import com.gardevik.api.result.AssistantListResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.QuoteDetailResult;
import com.gardevik.api.result.QuoteProductListResultV4;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CPQModel;
import com.gardevik.glodonmain.model.FlowModel;
import com.gardevik.glodonmain.sales.view.adapter.CpqDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqQuoteDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * description : CPQ审批详情页面
 */

public class CpqQuoteDetailPresenter extends
        AbsListPresenter<ICpqQuoteDetailView> {

    /**
     * Request codes. They are queued in retryList and kept in cur_type so the shared callbacks can
     * tell which request answered.
     */
    private static final int GET_DETAIL = 1;

    private static final int AGREE = 2;

    private static final int REJECT = 3;

    public static final int CREATE = 4;

    public static final int GET_ASSISTANT = 5;

    public static final int CHECK = 6;

    public static final int GET_V4_DETAIL = 7;

    private static final int COUNTERSIGN = 8;

    private static final int UPDATE_STATUS = 9;

    /**
     * Quote summary read from the "value_info" intent extra. Its quote id, or its id when the
     * quote id is empty, keys most requests.
     */
    public CpqInfo info;

    private ArrayList<ItemInfo> data;

    public CpqDetailAdapter adapter;

    public QuoteInfo detailInfo;

    /**
     * Value of the "detail_type" extra. EFFECTIVE_QUOTE changes how defKey is chosen, and
     * QUOTE_APPROVE can start the organisation check after the detail loads.
     */
    public String type;

    /**
     * When true, a non-empty assistant list is stored but the tips are not shown.
     */
    public boolean isHistory;

    /**
     * The last action code set by a request method. getData and getAssistant leave it as it was,
     * so onSuccess and onFailed branch on whichever action ran before them.
     */
    public int cur_type;

    /**
     * Kept so that a session-timeout retry sends the same approval comment again.
     */
    private String comment;

    /**
     * True once the organisation check has succeeded. parseDetail then adds the approval reason,
     * the violated rules and the problem-product link.
     */
    public boolean isCheck;

    public ArrayList<AssistantInfo> assistantData;

    /**
     * Built by updateStatus and reused as is when that request is retried.
     */
    private HashMap<String, Object> params;

    /**
     * True only when the first product of the V4 product list has at least one lock.
     */
    public boolean canGoDetail;

    /**
     * Process definition key sent with every detail request.
     */
    private String defKey;

    public CpqQuoteDetailPresenter(Context context, Activity activity,
                                   ICpqQuoteDetailView mView) {
        super(context, activity, mView);
        info = (CpqInfo) activity.getIntent().getSerializableExtra("value_info");
        type = activity.getIntent().getStringExtra("detail_type");
        isHistory = activity.getIntent().getBooleanExtra("is_history", false);
        // For EFFECTIVE_QUOTE an empty key falls back to CPQ_QUOTE_DISCOUNT. For every other type
        // the key is passed on unchanged, even when it is empty.
        if ("EFFECTIVE_QUOTE".equalsIgnoreCase(type)) {
            defKey = TextUtils.isEmpty(info.getProcessDefnKey()) ? "CPQ_QUOTE_DISCOUNT" : info.getProcessDefnKey();
        } else {
            defKey = info.getProcessDefnKey();
        }
    }

    public void initData() {
        // Must run before parseDetail, which appends to this list. The adapter is given the same
        // list, so the rows added later are the ones it shows.
        data = new ArrayList<ItemInfo>();
        adapter = new CpqDetailAdapter(mContext, data, itemClickListener,
                itemLongClickListener);
    }

    /**
     * @description : 获取报价单详情
     */
    public void getData() {
        // Created on first use and cleared so that only this request is queued for a
        // session-timeout retry.
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_DETAIL);
        // The quote id falls back to the plain id: with an empty quote id and an id of "Q1", "Q1"
        // is sent.
        CPQModel
                .getQuoteDetail(
                        MainApplication.userInfo.oprid,
                        TextUtils.isEmpty(info.getQuoteId()) ? info.getId() : info.getQuoteId(),
                        info.getTaskKey(), defKey,
                        this);
    }

    /**
     * @description : 获取审批助理
     */
    public void getAssistant() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_ASSISTANT);
        CPQModel.getApprovalAssistant(
                MainApplication.userInfo.oprid,
                TextUtils.isEmpty(info.getQuoteId()) ? info.getId() : info.getQuoteId(),
                this);
    }

    /**
     * @description : 校验组织
     */
    public void check() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(CHECK);
        cur_type = CHECK;
        // Reads the organisation from detailInfo, so it only works after the detail has arrived.
        // onSuccess calls it at that point.
        CPQModel.checkOrgId(detailInfo.getOrgId(), this);
    }

    /**
     * @description : 获取V4产品明细
     */
    public void getV4Detail() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_V4_DETAIL);
        cur_type = GET_V4_DETAIL;
        CPQModel.getQuoteProductListV4(TextUtils.isEmpty(info.getQuoteId()) ? info.getId() : info.getQuoteId(),
                info.getTaskKey(), this);
    }

    /**
     * @description : 同意操作
     */
    public void agree(String comment) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(AGREE);
        cur_type = AGREE;
        this.comment = comment;
        // Sends the "agree" action with no quote id. This is the only difference from countersign,
        // which sends the same action with the quote id.
        CPQModel.setProcess(MainApplication.userInfo.oprid, "agree", comment,
                "QUOTE_APPROVE", info.getProcessInstanceId(), info.getTaskId(), null, this);
    }

    /**
     * @description : 驳回操作
     */
    public void reject(String comment) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(REJECT);
        cur_type = REJECT;
        this.comment = comment;
        // Same call as agree, but with the "refuse" action.
        CPQModel.setProcess(MainApplication.userInfo.oprid, "refuse", comment,
                "QUOTE_APPROVE", info.getProcessInstanceId(), info.getTaskId(), null, this);
    }

    /**
     * @description : 会签
     */
    public void countersign(String comment) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(COUNTERSIGN);
        cur_type = COUNTERSIGN;
        this.comment = comment;
        // Passes the quote id as the last argument. That quote id is the only thing that separates
        // this request from agree.
        CPQModel.setProcess(MainApplication.userInfo.oprid, "agree", comment,
                "QUOTE_APPROVE", info.getProcessInstanceId(), info.getTaskId(), info.getQuoteId(), this);
    }

    /**
     * @description : 锁定报价单
     */
    public void lock() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(CREATE);
        cur_type = CREATE;
        // Sends info's plain id, not the quote id fallback used by the other requests.
        CPQModel.createContractAndOrder(MainApplication.userInfo.oprid, info.getId(), this);
    }

    /**
     * @description : 更新审批状态
     */
    public void updateStatus() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(UPDATE_STATUS);
        cur_type = UPDATE_STATUS;
        // Rebuilt on every call. lsh uses the same quote id fallback as the detail request.
        params = new HashMap<String, Object>();
        params.put("wf_type", "CPQ");
        params.put("flow_id", info.getApprove_type());
        params.put("lsh", TextUtils.isEmpty(info.getQuoteId()) ? info.getId() : info.getQuoteId());
        params.put("domain", MainApplication.userInfo.domain_account);
        params.put("req_source", "gqt");
        FlowModel.updateStatus(params, this);
    }

    /**
     * Appends rows to data without clearing it first. Type 2 rows are label/value pairs and type 8
     * rows are tappable links. Only the final row is marked last. Nothing is added when detailInfo
     * is null.
     */
    private void parseDetail() {
        if (detailInfo != null) {
            ItemInfo info = new ItemInfo();
            info.type = 2;
            info.title = "报价单号";
            info.value = detailInfo.getQuoteNo();
            info.last = false;
            data.add(info);
            info = new ItemInfo();
            info.type = 2;
            info.title = "报价单类型";
            info.value = detailInfo.getQuoteTypeName();
            info.last = false;
            data.add(info);
            info = new ItemInfo();
            info.type = 2;
            info.title = "在线付款";
            // Case-insensitive "Y" gives 是. Anything else, including null or empty, gives 否.
            info.value = (!TextUtils.isEmpty(detailInfo.getOnlinePayment()) && detailInfo
                    .getOnlinePayment().equalsIgnoreCase("Y")) ? "是" : "否";
            info.last = false;
            data.add(info);

            info = new ItemInfo();
            info.type = 2;
            info.title = "客户名称";
            info.value = detailInfo.getAccntName();
            info.last = false;
            data.add(info);

            info = new ItemInfo();
            info.type = 2;
            info.title = "联系人";
            info.value = detailInfo.getContactName();
            info.last = false;
            data.add(info);

            info = new ItemInfo();
            info.type = 2;
            info.title = "联系电话";
            info.value = detailInfo.getContactPhone();
            info.last = false;
            data.add(info);

            info = new ItemInfo();
            info.type = 2;
            info.title = "订单原价";
            info.value = detailInfo.getProductPrice();
            info.last = false;
            data.add(info);

            info = new ItemInfo();
            info.type = 2;
            info.title = "成交价";
            info.value = detailInfo.getQuoteAmount();
            info.last = false;
            data.add(info);

            ArrayList<ItemInfo> cList = new ArrayList<ItemInfo>();
            if (detailInfo.getMinProductRate() != null) {
                for (QuoteInfo.MinProductRate rate : detailInfo.getMinProductRate()) {
                    ItemInfo c_info = new ItemInfo();
                    c_info.title = rate.getProduct_name();
                    c_info.value = rate.getDiscount_rate();
                    cList.add(c_info);
                }
            }

            info = new ItemInfo();
            info.type = 2;
            info.title = "组织";
            info.value = detailInfo.getOrgName();
            info.last = false;
            data.add(info);

            info = new ItemInfo();
            info.type = 2;
            info.title = "备注";
            info.value = detailInfo.getComments();
            info.last = false;
            data.add(info);

            // These rows appear only after a successful organisation check.
            if (isCheck) {
                info = new ItemInfo();
                info.type = 2;
                info.title = "审批原因";
                info.value = detailInfo.getApproverComments();
                info.last = false;
                data.add(info);

                info = new ItemInfo();
                info.type = 2;
                info.title = "整单违反规则";
                StringBuilder rules = new StringBuilder();
                // Rule labels are joined by newlines with no trailing one, so messages A, B and C
                // give "A\nB\nC". With no messages the row is still added, with an empty value.
                if (detailInfo.getDroolsrule() != null && detailInfo.getDroolsrule().getPromptMessage() != null
                        && detailInfo.getDroolsrule().getPromptMessage().size() > 0) {
                    for (int i = 0; i < detailInfo.getDroolsrule().getPromptMessage().size(); i++) {
                        CpqQuoteRuleInfo.PromptMessage message = detailInfo.getDroolsrule().getPromptMessage().get(i);
                        rules.append(message.getLabelName()).append(i != detailInfo.getDroolsrule().getPromptMessage().size() - 1 ? "\n" : "");
                    }
                }
                info.value = rules.toString();
                info.last = false;
                data.add(info);

                // Added only when there are attachments. The value is the count as text (3 files
                // give "3"), and object carries the list for the arrow row.
                if (detailInfo.getQuoteAttaches() != null && detailInfo.getQuoteAttaches().size() > 0) {
                    info = new ItemInfo();
                    info.type = 2;
                    info.title = "附件";
                    info.value = detailInfo.getQuoteAttaches() != null ? detailInfo.getQuoteAttaches().size()
                            + "" : "0";
                    info.object = detailInfo.getQuoteAttaches();
                    info.arrow = true;
                    info.last = false;
                    data.add(info);
                }

                info = new ItemInfo();
                info.type = 8;
                info.title = "点击查看问题产品明细";
                info.last = false;
                data.add(info);
            }

            // The !isCheck condition keeps the attachment row from being added a second time when
            // the checked branch above already added it.
            if (detailInfo.getQuoteAttaches() != null && detailInfo.getQuoteAttaches().size() > 0 && !isCheck) {
                info = new ItemInfo();
                info.type = 2;
                info.title = "附件";
                info.value = detailInfo.getQuoteAttaches() != null ? detailInfo.getQuoteAttaches().size()
                        + "" : "0";
                info.object = detailInfo.getQuoteAttaches();
                info.arrow = true;
                info.last = false;
                data.add(info);
            }

            // Always the closing row, and the only one marked last.
            info = new ItemInfo();
            info.type = 8;
            info.title = "点击查看全部产品明细";
            info.last = true;
            data.add(info);
        }
    }

    /**
     * Drains the queue and sends each queued request again. Each request method clears the queue
     * first, so it holds at most one code. Codes with no branch below, such as GET_ASSISTANT,
     * CHECK and GET_V4_DETAIL, are removed without sending anything.
     */
    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Integer type = (Integer) retryList.pollFirst();
                if (type != null) {
                    if (type == GET_DETAIL) {
                        CPQModel
                                .getQuoteDetail(
                                        MainApplication.userInfo.oprid,
                                        TextUtils.isEmpty(info.getQuoteId()) ? info.getId() : info.getQuoteId(),
                                        info.getTaskKey(), defKey,
                                        this);
                    } else if (type == AGREE) {
                        CPQModel.setProcess(MainApplication.userInfo.oprid, "agree",
                                comment, "QUOTE_APPROVE", info.getProcessInstanceId(), info.getTaskId(), null, this);
                    } else if (type == REJECT) {
                        CPQModel.setProcess(MainApplication.userInfo.oprid, "refuse",
                                comment, "QUOTE_APPROVE", info.getProcessInstanceId(), info.getTaskId(), null, this);
                    } else if (type == COUNTERSIGN) {
                        CPQModel.setProcess(MainApplication.userInfo.oprid, "agree",
                                comment, "QUOTE_APPROVE", info.getProcessInstanceId(), info.getTaskId(), info.getQuoteId(), this);
                    } else if (type == CREATE) {
                        CPQModel.createContractAndOrder(
                                MainApplication.userInfo.oprid, info.getId(), this);
                    } else if (type == UPDATE_STATUS) {
                        FlowModel.updateStatus(params, this);
                    }
                }
            } while (retryList.size() > 0);

        }

    }

    @Override
    public void onFailed(Object o) {
        // Null results and LoginResult failures are ignored here.
        if (o != null) {
            if (o instanceof BaseResult
                    && !(o instanceof LoginResult)) {
                // A failed organisation check is not shown as an error. The quote is shown without
                // the check rows and loading ends.
                if (cur_type == CHECK) {
                    isCheck = false;
                    parseDetail();
                    mView.finish_load();
                } else {
                    super.onFailed(o);
                }
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The base class runs first, then the result is handled according to its type.
        super.onSuccess(o);
        if (o instanceof QuoteDetailResult) {
            QuoteDetailResult result = (QuoteDetailResult) o;
            detailInfo = result.detail;
            // A quote type of "STANDARD" with a detail_type of "quote_approve" goes through check.
            // A type containing "BIGCUST", or a null type, builds the rows at once.
            if (info.getQuoteType() != null && !info.getQuoteType().contains("BIGCUST") && type.equalsIgnoreCase("QUOTE_APPROVE")) {
                check();
            } else {
                parseDetail();
                mView.finish_load();
            }
        } else if (o instanceof AssistantListResult) {
            AssistantListResult result = (AssistantListResult) o;
            // An empty or missing list leaves assistantData as it was and shows nothing.
            if (result.listdata != null && result.listdata.size() > 0) {
                assistantData = result.listdata;
                if (!isHistory) {
                    mView.showTips();
                }
            }
        } else if (o instanceof QuoteProductListResultV4) {
            QuoteProductListResultV4 result = (QuoteProductListResultV4) o;
            if (result.getStatus().equalsIgnoreCase("success")) {
                if (result.getData().size() > 0) {
                    QuoteProductListResultV4.QuoteProductInfo product = result.getData().get(0);
                    // A null result, null locks or an empty lock list all give false.
                    canGoDetail = !(product.getResult() == null || product.getResult().getLocks() == null || product.getResult().getLocks().size() <= 0);
                }
            }
        } else if (o instanceof BaseResult && !(o instanceof LoginResult)) {
            if (cur_type == CHECK) {
                isCheck = true;
                // getV4Detail sets cur_type to GET_V4_DETAIL, so later BaseResult responses are
                // not taken for the check again.
                getV4Detail();
                parseDetail();
                mView.finish_load();
            } else if (cur_type != UPDATE_STATUS) {
                mView.success();
                updateStatus();
            }
        }
    }
}
