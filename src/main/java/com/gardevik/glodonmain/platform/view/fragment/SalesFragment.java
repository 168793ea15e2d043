/*
 * Shows the sales categories that SalesPresenter builds in categoryListAdapter and opens the
 * activity for a tapped entry. onActivityCreated creates the presenter and registers this fragment
 * as its item-click listener. The presenter then fills its data before the adapter is attached to
 * mRecyclerView. A tap on an AuthInfo clears its matching unread message and looks up that entry's
 * single child in the auth database. The last four characters of the child's page_id, read as hex,
 * go to getActivityFromPageId, which resolves the target class. Each class then gets intent extras
 * chosen by that page number.
 */
package com.gardevik.glodonmain.platform.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.AuthInfo;
import com.gardevik.api.db.bean.UnReadMessageInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.decoration.DividerItemDecoration;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListFragment;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.platform.presenter.SalesPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.ISalesView;
import com.gardevik.glodonmain.sales.view.activity.ClientListActivity;
import com.gardevik.glodonmain.sales.view.activity.ContactsListActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqActivity;
import com.gardevik.glodonmain.sales.view.activity.HongYePlanActivity;
import com.gardevik.glodonmain.sales.view.activity.ManagerReportListActivity;
import com.gardevik.glodonmain.sales.view.activity.MapActivity;
import com.gardevik.glodonmain.sales.view.activity.MineBusinessListActivity;
import com.gardevik.glodonmain.sales.view.activity.MineOrderActivity;
import com.gardevik.glodonmain.sales.view.activity.ReportListActivity;
import com.gardevik.glodonmain.sales.view.activity.SignRecordActivity;
import com.gardevik.glodonmain.sales.view.activity.VisitListActivity;
import com.gardevik.glodonmain.staff.view.activity.WebViewActivity;
import com.gardevik.glodonmain.utils.SignatureUtils;

import java.util.ArrayList;

public class SalesFragment extends AbsListFragment implements ISalesView {
    private SalesPresenter mPresenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new SalesPresenter(getContext(), getActivity(), this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // The presenter's adapter reports row taps to onItemClick through this listener, so it is
        // set before the adapter is attached in initData.
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter fills categoryListAdapter before it is attached, so the empty check at the
        // end sees the real item count.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.categoryListAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1);
        dividerItemDecoration.setDivider(getResources().getDrawable(R.drawable.divider_category_bg));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // With no categories, the list is hidden instead of shown empty. Only this initial count
        // decides the visibility here.
        if (mPresenter.categoryListAdapter.getItemCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Posted through UIHandlerUtils, and the toast is skipped when getContext() is null, since
        // a failed request can come back after the fragment has detached.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    GardeVikToast.getInstance().makeText(getContext(), error_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Taps on rows whose data is not an AuthInfo do nothing.
        if (data instanceof AuthInfo) {
            final AuthInfo info = (AuthInfo) data;
            // Only the first unread entry whose msg_type equals the tapped message_id is removed.
            // The loop breaks right after remove, so the index shift caused by removal never skips
            // an element. The presenter then clears the same message id, and the adapter redraws
            // the rows.
            if (MainApplication.unReadMessageInfos != null && MainApplication.unReadMessageInfos.size() > 0) {
                for (int i = 0; i < MainApplication.unReadMessageInfos.size(); i++) {
                    UnReadMessageInfo messageInfo = MainApplication.unReadMessageInfos.get(i);
                    if (messageInfo.msg_type.equals(info.message_id)) {
                        MainApplication.unReadMessageInfos.remove(i);
                        mPresenter.clearMessage(info.message_id);
                        mPresenter.categoryListAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            // Child auth entries of the tapped page. Anything other than exactly one child is
            // reported as an auth error; otherwise that child decides the target.
            final ArrayList<AuthInfo> items = GlobalModel.queryAuthFromDB(getContext(), "parent_page_id=?", new String[]{info.page_id}, null);
            if (items.size() != 1) {
                GardeVikToast.getInstance().makeText(getContext(), R.string.error_auth, Toast.LENGTH_SHORT).show();
            } else {
                // The last four characters of the child's page_id are parsed as hex. For example,
                // a page_id ending in 0034 gives 0x34, which is 52 in decimal. A page_id shorter
                // than four characters makes substring throw, and a non-hex ending makes
                // Integer.valueOf throw NumberFormatException.
                String page_id = items.get(0).page_id.substring(items.get(0).page_id.length() - 4);
                // setBuriedPoint receives the child's full page_id and runs before the class
                // lookup, so it is called even when no activity matches.
                setBuriedPoint(getContext(), items.get(0).page_id);
                Class clazz = getActivityFromPageId(Integer.valueOf(page_id, 16));
                // A page number with no mapped class is ignored without any feedback to the user.
                if (clazz != null) {
                    Intent intent = new Intent(getContext(), clazz);
                    // Classes are compared by simple name. Each branch below sets extras only for
                    // the page numbers it lists, so an unlisted number for a matching class opens
                    // that activity without those extras.
                    if (clazz.getSimpleName().equals(WebViewActivity.class.getSimpleName())) {
                        // WebViewActivity always gets detail_type 5. Only 0x9999 and 0x9998 also
                        // set url, built from the child's url and url_key by getSignatureUrl and
                        // getNewSignatureUrl respectively.
                        intent.putExtra("detail_type", 5);
                        if (Integer.valueOf(page_id, 16) == 0x9999) {
                            intent.putExtra("url", SignatureUtils.getSignatureUrl(items.get(0).url, items.get(0).url_key));
                        } else if (Integer.valueOf(page_id, 16) == 0x9998) {
                            intent.putExtra("url", SignatureUtils.getNewSignatureUrl(items.get(0).url, items.get(0).url_key));
                        }
                    } else if (clazz.getSimpleName().equals(ClientListActivity.class.getSimpleName())) {
                        // Four page numbers map to ClientListActivity here. 0x0089 sets both
                        // is_team and is_hongye.
                        if (Integer.valueOf(page_id, 16) == 0x0001) {
                            intent.putExtra("is_bim", false);
                        } else if (Integer.valueOf(page_id, 16) == 0x0034) {
                            intent.putExtra("is_bim", true);
                        } else if (Integer.valueOf(page_id, 16) == 0x0079) {
                            intent.putExtra("is_hongye", true);
                        } else if (Integer.valueOf(page_id, 16) == 0x0089) {
                            intent.putExtra("is_team", true);
                            intent.putExtra("is_hongye", true);
                        }
                    } else if (clazz.getSimpleName().equals(VisitListActivity.class.getSimpleName())) {
                        // The VisitListActivity numbers follow the same pattern, and 0x0088 sets
                        // both is_team and is_hongye.
                        if (Integer.valueOf(page_id, 16) == 0x0007) {
                            intent.putExtra("is_bim", false);
                        } else if (Integer.valueOf(page_id, 16) == 0x0037) {
                            intent.putExtra("is_bim", true);
                        } else if (Integer.valueOf(page_id, 16) == 0x0083) {
                            intent.putExtra("is_hongye", true);
                        } else if (Integer.valueOf(page_id, 16) == 0x0088) {
                            intent.putExtra("is_team", true);
                            intent.putExtra("is_hongye", true);
                        }
                    } else if (clazz.getSimpleName().equals(MineBusinessListActivity.class.getSimpleName())) {
                        // MineBusinessListActivity, ContactsListActivity, MineOrderActivity,
                        // MapActivity and SignRecordActivity each take is_bim for two numbers.
                        // Most of them also take is_hongye for a third number.
                        if (Integer.valueOf(page_id, 16) == 0x0024) {
                            intent.putExtra("is_bim", false);
                        } else if (Integer.valueOf(page_id, 16) == 0x0036) {
                            intent.putExtra("is_bim", true);
                        } else if (Integer.valueOf(page_id, 16) == 0x0086) {
                            intent.putExtra("is_hongye", true);
                        }
                    } else if (clazz.getSimpleName().equals(ContactsListActivity.class.getSimpleName())) {
                        if (Integer.valueOf(page_id, 16) == 0x0002) {
                            intent.putExtra("is_bim", false);
                        } else if (Integer.valueOf(page_id, 16) == 0x0035) {
                            intent.putExtra("is_bim", true);
                        } else if (Integer.valueOf(page_id, 16) == 0x0080) {
                            intent.putExtra("is_hongye", true);
                        }
                    } else if (clazz.getSimpleName().equals(MineOrderActivity.class.getSimpleName())) {
                        if (Integer.valueOf(page_id, 16) == 0x0009) {
                            intent.putExtra("is_bim", false);
                        } else if (Integer.valueOf(page_id, 16) == 0x0039) {
                            intent.putExtra("is_bim", true);
                        }
                    } else if (clazz.getSimpleName().equals(MapActivity.class.getSimpleName())) {
                        if (Integer.valueOf(page_id, 16) == 0x0005) {
                            intent.putExtra("is_bim", false);
                        } else if (Integer.valueOf(page_id, 16) == 0x0040) {
                            intent.putExtra("is_bim", true);
                        } else if (Integer.valueOf(page_id, 16) == 0x0078) {
                            intent.putExtra("is_hongye", true);
                        }
                    } else if (clazz.getSimpleName().equals(SignRecordActivity.class.getSimpleName())) {
                        if (Integer.valueOf(page_id, 16) == 0x0006) {
                            intent.putExtra("is_bim", false);
                        } else if (Integer.valueOf(page_id, 16) == 0x0044) {
                            intent.putExtra("is_bim", true);
                        } else if (Integer.valueOf(page_id, 16) == 0x0082) {
                            intent.putExtra("is_hongye", true);
                        }
                    } else if (clazz.getSimpleName().equals(ReportListActivity.class.getSimpleName())) {
                        // Any page number other than 0x0051 falls to 造价BG, so this branch always
                        // sets type.
                        if (Integer.valueOf(page_id, 16) == 0x0051) {
                            intent.putExtra("type", "施工BG");
                        } else {
                            intent.putExtra("type", "造价BG");
                        }
                    } else if (clazz.getSimpleName().equals(ManagerReportListActivity.class.getSimpleName())) {
                        // ManagerReportListActivity always gets 造价BG, whatever the page number.
                        intent.putExtra("type", "造价BG");
                    } else if (clazz.getSimpleName().equals(HongYePlanActivity.class.getSimpleName())) {
                        // HongYePlanActivity always gets a url signed by getSignatureUrl from the
                        // child's url and url_key.
                        intent.putExtra("url", SignatureUtils.getSignatureUrl(items.get(0).url, items.get(0).url_key));
                    } else if (clazz.getSimpleName().equals(CpqActivity.class.getSimpleName())) {
                        // Deep-link parameters are forwarded only when scheme_page_id is non-empty
                        // and reads as hex 0x58, and scheme_map exists. Values missing from
                        // scheme_map are passed through as they are.
                        if (!TextUtils.isEmpty(MainApplication.scheme_page_id)) {
                            // Integer.valueOf throws NumberFormatException when scheme_page_id is
                            // not valid hex. The scheme_map lookups may return null, and those
                            // nulls are put into the intent as they are.
                            if (Integer.valueOf(MainApplication.scheme_page_id, 16) == 0x58 && MainApplication.scheme_map != null) {
                                intent.putExtra("detail_id", MainApplication.scheme_map.get("detail_id"));
                                intent.putExtra("processInstanceId", MainApplication.scheme_map.get("processInstanceId"));
                                intent.putExtra("taskId", MainApplication.scheme_map.get("taskId"));
                            }
                        }
                    }
                    // Reached only for a resolved class, after the branch for that class has added
                    // its extras.
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the adapter redraws so its rows reflect any
        // data changed while the fragment was hidden.
        if (!hidden)
            mPresenter.categoryListAdapter.notifyDataSetChanged();
    }
}
