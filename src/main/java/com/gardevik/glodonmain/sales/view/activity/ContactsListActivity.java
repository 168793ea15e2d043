/*
 * Shows a pull-to-refresh, auto-paging contacts list whose adapter lives on ContactsListPresenter,
 * while the activity handles clicks and reflects presenter callbacks. Mode fields on the presenter
 * (is_visit, is_business, is_order, is_modify, account_id) decide which title-bar controls and
 * bottom buttons appear and what a row tap does: return the picked contact, return a phone number,
 * pick a new primary contact, or open the detail screen. Each request shows a loading dialog, and
 * the presenter later calls RequestFailed, finish_load, OnLoadComplete or success, which post to
 * the UI handler to dismiss it and stop the refresh view. Change mode is shared state made of the
 * presenter's isChange and select_info plus the adapter's change flag, toggled by the change,
 * confirm and cancel buttons.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.ContactsInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.CustomPopupMenu;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.ContactsListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IContactsListView;

/**
 * The activity is the view, click, menu, row-click, row-long-click and refresh listener at once,
 * so every callback is routed into this class and told apart by the view or item it receives.
 */
public class ContactsListActivity extends AbsNormalTitlebarActivity implements IContactsListView, MenuItem.OnMenuItemClickListener, AbsBaseViewHolder.OnItemClickListener, AbsBaseViewHolder.OnItemLongClickListener, XRefreshView.XRefreshViewListener {
    private AppCompatImageView right_iv;
    private AppCompatTextView titlebar_right_tv;
    private RecyclerView mRecyclerView;
    private XRefreshView refreshView;
    private CustomPopupMenu popupMenu;
    private RelativeLayout btn_layout;
    private LinearLayout confirm_btn_layout;
    private AppCompatButton change_contacts_btn, confirm_btn, cancel_btn;

    private ContactsListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contacts_list);
        super.onCreate(savedInstanceState);
        // Must be built before initView and initData, which read its mode fields and attach its
        // adapter.
        mPresenter = new ContactsListPresenter(this, this, this);

        setTitlebar(R.string.title_contacts_list);

        initView();
        initData();
    }

    // 初始化视图
    @Override
    protected void initView() {
        right_iv = (AppCompatImageView) findViewById(R.id.titlebar_right_iv);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.contacts_list_recyclerview);
        refreshView = (XRefreshView) findViewById(R.id.contacts_list_refreshview);
        btn_layout = (RelativeLayout) findViewById(R.id.contacts_list_btn_layout);
        confirm_btn_layout = (LinearLayout) findViewById(R.id.contacts_list_confirm_btn_layout);
        change_contacts_btn = (AppCompatButton) findViewById(R.id.contacts_list_btn);
        confirm_btn = (AppCompatButton) findViewById(R.id.contacts_list_confirm_btn);
        cancel_btn = (AppCompatButton) findViewById(R.id.contacts_list_cancel_btn);
        // Picker mode for a visit, business or order: the title bar shows a search text instead of
        // the more icon, and the bottom button is relabelled to create a new contact.
        if (mPresenter.is_visit ||
                mPresenter.is_business ||
                mPresenter.is_order) {
            right_iv.setVisibility(View.GONE);
            titlebar_right_tv.setVisibility(View.VISIBLE);
            btn_layout.setVisibility(View.VISIBLE);

            titlebar_right_tv.setText(R.string.search);
            change_contacts_btn.setText(R.string.title_new_contacts);
        } else {
            right_iv.setVisibility(View.VISIBLE);
            DrawableTintUtils.setImageTintList(right_iv, R.drawable.ic_more, R.color.white);

            popupMenu = new CustomPopupMenu(ContactsListActivity.this);
            // isEmpty treats null and "" alike, so either case gets the plain menu and only a
            // non-empty account id gets the menu resource with the add entry.
            if (TextUtils.isEmpty(mPresenter.account_id)) {
                popupMenu.Inflater(R.menu.more_menu_contact);
            } else {
                popupMenu.Inflater(R.menu.more_menu_contact_add);
            }
            popupMenu.setOnMenuItemClickListener(ContactsListActivity.this);

            // This checks null only, so an account id of "" shows the bottom bar here even though
            // it got the plain menu above.
            if (mPresenter.account_id != null
                    ) {
                btn_layout.setVisibility(View.VISIBLE);
                // The confirm and cancel row stays hidden until the change button switches the
                // list into change mode.
                confirm_btn_layout.setVisibility(View.GONE);
            } else {
                btn_layout.setVisibility(View.GONE);
            }
        }
        // Runs after the branches above so that modify mode hides the bottom bar whatever they
        // decided.
        if (mPresenter.is_modify) {
            btn_layout.setVisibility((View.GONE));
        }

        // All four views share one listener; onClick tells them apart by comparing the clicked
        // view against these fields.
        right_iv.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        change_contacts_btn.setOnClickListener(this);

        // Load-more fires by itself near the end of the list and without the footer animation;
        // onRefresh and OnLoadComplete switch it back on and off.
        refreshView.setAutoLoadMore(true);
        refreshView.setSilenceLoadMore();
        refreshView.setXRefreshViewListener(this);

        refreshView.setEmptyView(R.layout.layout_empty);

        mPresenter.setOnItemClickListener(ContactsListActivity.this);
        mPresenter.setOnItemLongClickListener(ContactsListActivity.this);

        titlebar_right_tv.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example after creating or editing a contact, reloads the
        // list from the first page.
        showLoadingDialog(null, null);
        refreshView.startRefresh();
    }

    // 初始化数据
    @Override
    protected void initData() {
        // Presenter setup runs before its adapter is attached to the RecyclerView and before the
        // first data request.
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The first load shows a dialog that one of the presenter callbacks dismisses later.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // View work is posted through UIHandlerUtils so the presenter can report from a thread
        // other than the main one.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Both stop calls run because the failed request may have been a refresh or a
                // load-more.
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
                GardeVikToast.getInstance().makeText(ContactsListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The more icon toggles the popup; popupMenu is only created outside picker mode, where
        // the icon is also the one left visible.
        if (v == right_iv) {
            if (popupMenu != null && popupMenu.isShowing()) {
                popupMenu.dismiss();
            } else if (popupMenu != null) {
                // The y offset is -10dp converted to pixels, so on a display with density 3.0 the
                // menu is lifted by 30 px over the icon.
                popupMenu.showAsDropDown(right_iv, 0,
                        -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
            }
        } else if (v == change_contacts_btn) {
            // In picker mode (visit, business or order) this button opens the create screen instead
            // of entering change mode.
            if (mPresenter.is_visit ||
                    mPresenter.is_business ||
                    mPresenter.is_order
                    ) {
                // isBIM selects which detail screen opens; it gets the account pre-filled and
                // is_create set so it opens as a blank form.
                Intent intent;
                if (mPresenter.isBIM) {
                    intent = new Intent(ContactsListActivity.this, BIMContactsDetailActivity.class);
                } else {
                    intent = new Intent(ContactsListActivity.this, ContactsDetailActivity.class);
                }
                intent.putExtra("is_hongye", mPresenter.is_hongYe);
                intent.putExtra("account_name", mPresenter.account_name);
                intent.putExtra("account_id", mPresenter.account_id);
                intent.putExtra("is_create", true);
                startActivity(intent);
            } else {
                // Entering change mode makes row taps mark a new primary contact instead of
                // opening details, and the adapter redraws every row with its change flag.
                mPresenter.isChange = true;
                change_contacts_btn.setVisibility(View.GONE);
                confirm_btn_layout.setVisibility(View.VISIBLE);
                mPresenter.adapter.setChange(mPresenter.isChange);
                mPresenter.adapter.notifyDataSetChanged();
            }
        } else if (v == confirm_btn) {
            // Confirming needs a contact to have been picked first; otherwise a toast asks the
            // user to select the contact to swap in.
            if (mPresenter.select_info != null) {
                showLoadingDialog(null, null);
                mPresenter.ChangeConfirm();
            } else {
                GardeVikToast.getInstance().makeText(ContactsListActivity.this, "请先选择要更换的联系人", Toast.LENGTH_SHORT).show();
            }
        } else if (v == cancel_btn) {
            // Cancel resets all of change mode: flag, selection, button visibility, the
            // presenter's pick and the adapter; success reuses this path to leave change mode
            // after an operation.
            mPresenter.isChange = false;
            mPresenter.select_info = null;

            change_contacts_btn.setVisibility(View.VISIBLE);
            confirm_btn_layout.setVisibility(View.GONE);

            mPresenter.ChangePrimaryContacts(null);
            mPresenter.adapter.setChange(mPresenter.isChange);
            mPresenter.adapter.notifyDataSetChanged();
        } else if (v == titlebar_right_tv) {
            // Search type 6 searches within the account; account_name goes as a top-level extra,
            // while the account id and picker flags ride in the "bundle" extra.
            Intent intent = new Intent(ContactsListActivity.this, SearchActivity.class);
            intent.putExtra("search_type", 6);
            Bundle bundle = new Bundle();
            bundle.putString("account_id", mPresenter.account_id);
            intent.putExtra("account_name", mPresenter.account_name);
            bundle.putBoolean("is_visit", mPresenter.is_visit);
            bundle.putBoolean("is_business", mPresenter.is_business);
            bundle.putBoolean("is_order", mPresenter.is_order);
            intent.putExtra("is_bim", mPresenter.isBIM);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open popup first and only leaves the screen when no popup is showing.
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The popup is showing while one of its items is tapped, so this toggle dismisses it
        // before navigating.
        onClick(right_iv);
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.menu_create:
                // With an account id, the detail screen opens straight in create mode for that
                // account; without one, ContactsSelectActivity offers the choice between creating
                // and searching.
                if (mPresenter.account_id != null) {
                    if (mPresenter.isBIM) {
                        intent = new Intent(this, BIMContactsDetailActivity.class);
                    } else {
                        intent = new Intent(this, ContactsDetailActivity.class);
                    }
                    intent.putExtra("is_hongye", mPresenter.is_hongYe);
                    intent.putExtra("account_name", mPresenter.account_name);
                    intent.putExtra("account_id", mPresenter.account_id);
                    intent.putExtra("is_create", true);
                } else {
                    intent = new Intent(this, ContactsSelectActivity.class);
                    intent.putExtra("is_bim", mPresenter.isBIM);
                }

                break;
            case R.id.menu_search:
                intent = new Intent(this, SearchActivity.class);
                // Search type 6 scoped by account id when one exists, otherwise type 2 across all
                // contacts.
                if (mPresenter.account_id != null) {
                    intent.putExtra("search_type", 6);
                    Bundle bundle = new Bundle();
                    bundle.putString("account_id", mPresenter.account_id);
                    intent.putExtra("bundle", bundle);
                } else {
                    intent.putExtra("search_type", 2);
                }
                intent.putExtra("is_hongye", mPresenter.is_hongYe);
                intent.putExtra("is_bim", mPresenter.isBIM);
                intent.putExtra("hint", "请输入联系人或手机号...");
                break;
            // Add opens search type 7 for a result under request code 4115 and returns early so
            // the shared startActivity below does not launch a second screen.
            case R.id.menu_add:
                intent = new Intent(this, SearchActivity.class);
                intent.putExtra("search_type", 7);
                intent.putExtra("hint", "请输入联系人或手机号...");
                startActivityForResult(intent, 4115);
                return false;
            default:
                break;
        }
        // intent stays null for menu ids no case handles, and nothing is started then.
        if (intent != null)
            startActivity(intent);
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 4115 add-search result with RESULT_OK is handled; the returned contacts_id is
        // added and the outcome arrives through success or RequestFailed.
        if (requestCode == 4115 && resultCode == RESULT_OK) {
            String contacts_id = data.getStringExtra("contacts_id");

            showLoadingDialog(null,null);
            mPresenter.addContacts(contacts_id);
        }
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof ContactsInfo) {
            final ContactsInfo info = (ContactsInfo) data;

            // In picker mode a tap sends the contact back to the caller under "value_info" and
            // closes this screen.
            if (mPresenter.is_business || mPresenter.is_visit || mPresenter.is_order) {//返回
                Intent d = new Intent();
                if (mPresenter.isBIM) {
                    // The BIM variant uses ItemInfo and fills object with the job title for a
                    // visit or the phone for a business; an order gets no object.
                    ItemInfo itemInfo = new ItemInfo();
                    itemInfo.value = info.contact;
                    itemInfo.id = info.contactId;
                    if (mPresenter.is_visit) {
                        itemInfo.object = info.jobTitle;
                    } else if (mPresenter.is_business) {
                        itemInfo.object = info.phone;
                    }
                    d.putExtra("value_info", itemInfo);
                } else {
                    ValueInfo valueInfo = new ValueInfo();
                    valueInfo.value = info.contact;
                    valueInfo.id = info.contactId;
                    d.putExtra("value_info", valueInfo);
                }
                setResult(RESULT_OK, d);
                finish();
            } else {
                // In change mode a tap on the current primary contact ("Y" in primaryFlg) is
                // ignored, and no change-mode tap falls through to the detail screen.
                if (mPresenter.isChange) {
                    if (!"Y".equals(info.primaryFlg)) {
                        mPresenter.ChangePrimaryContacts(info);
                    }
                    return;
                }
                // Modify mode returns just the tapped contact's phone number to the caller.
                if (mPresenter.is_modify) {
                    Intent intent = new Intent();
                    intent.putExtra("phone", info.phone);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                // Default action opens the detail screen with the id, the account and the whole
                // ContactsInfo under "orderRequestInfo".
                Intent intent;
                if (mPresenter.isBIM) {
                    intent = new Intent(ContactsListActivity.this, BIMContactsDetailActivity.class);
                } else {
                    intent = new Intent(ContactsListActivity.this, ContactsDetailActivity.class);
                }
                intent.putExtra("is_hongye", mPresenter.is_hongYe);
                intent.putExtra("contacts_id", info.contactId);
                intent.putExtra("account_id", mPresenter.account_id);
                intent.putExtra("account_name", mPresenter.account_name);
                intent.putExtra("orderRequestInfo", info);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemLongClick(View v, int position, long id, Object data) {
        if (data instanceof ContactsInfo) {
            final ContactsInfo info = (ContactsInfo) data;
            // Long press asks for confirmation before deleting; only the positive button sends the
            // removal request, identified by contactId.
            new CustomDialog.Builder(this)
                    .setTitle("删除该联系人")
                    .setMessage("确认删除该联系人嘛？")
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The confirmation dialog is dismissed before the loading dialog is
                            // shown, so only the loading dialog stays up during the request.
                            dialog.dismiss();
                            showLoadingDialog(null, null);
                            mPresenter.removeContacts(info.contactId);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Override
    public void onRefresh() {
        // Clears the end-of-data state so automatic load-more works again after the list reloads.
        refreshView.setLoadComplete(false);
        showLoadingDialog(null, null);
        mPresenter.onRefresh();
    }

    @Override
    public void onRefresh(boolean isSilence) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Loads the next page; finish_load or OnLoadComplete closes the dialog and footer
        // afterwards.
        showLoadingDialog(null, null);
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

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
            }
        });
    }

    @Override
    public void OnLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.setLoadComplete(true);
            }
        });
    }

    @Override
    public void success(final String message) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ContactsListActivity.this, message, Toast.LENGTH_SHORT).show();
                onRefresh();
                onClick(cancel_btn);
            }
        });
    }
}
