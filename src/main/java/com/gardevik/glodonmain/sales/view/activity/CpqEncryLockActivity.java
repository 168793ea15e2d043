/*
 * Lets the user build a list of lock numbers, either by typing one and tapping add or by searching
 * and picking a suggestion from a drop-down. The activity wires up its views and passes each user
 * action to CpqEncryLockPresenter, which owns two adapters: the list adapter shown in the
 * RecyclerView and the suggestion adapter for the input field. The presenter reports back through
 * the view interface: getNums when suggestions are ready, showSearch to toggle the search button,
 * and RequestFailed on errors. The presenter has to exist before initData, because that step reads
 * its adapter.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.CpqEncryLockPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqEncryLockView;

public class CpqEncryLockActivity extends AbsNormalTitlebarActivity implements ICpqEncryLockView, TextView.OnEditorActionListener, AdapterView.OnItemClickListener {
    private CpqEncryLockPresenter mPresenter;
    private AppCompatTextView titlebar_right_tv;
    private AppCompatTextView add;
    private AppCompatButton search;
    private RecyclerView mRecyclerView;
    private AutoCompleteTextView input;
    private LinearLayout empty_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cpq_encry_lock);
        super.onCreate(savedInstanceState);
        // Built before initView and initData, since initData binds mPresenter.adapter to the list;
        // this activity is passed in all three argument slots.
        mPresenter = new CpqEncryLockPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_cpq_encry_lock);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        add = (AppCompatTextView) findViewById(R.id.cpq_encry_lock_add);
        search = (AppCompatButton) findViewById(R.id.cpq_encry_lock_search);
        mRecyclerView = (RecyclerView) findViewById(R.id.cpq_encry_lock_recyclerview);
        input = (AutoCompleteTextView) findViewById(R.id.cpq_encry_lock_input);
        empty_layout = (LinearLayout) findViewById(R.id.cpq_encry_lock_empty);

        // The title bar's right text becomes a link to the pending-approval list, handled in
        // onClick. The empty view and the search button start hidden, and only showSearch can show
        // the button again.
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.pending_approval);
        empty_layout.setVisibility(View.GONE);
        search.setVisibility(View.GONE);

        // All three clickable views share this activity's onClick, which tells them apart by
        // reference.
        add.setOnClickListener(this);
        search.setOnClickListener(this);
        titlebar_right_tv.setOnClickListener(this);
        input.setOnEditorActionListener(this);
        input.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter initializes its data before the RecyclerView is bound to its adapter.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the branches below compare by reference, so
        // clicks from any other view fall through untouched.
        super.onClick(v);
        if (v == titlebar_right_tv) {
            Intent intent = new Intent(this, CpqApprovalListActivity.class);
            startActivity(intent);
        } else if (v == search) {
            mPresenter.search();
        } else if (v == add) {
            // The typed text is taken as is. Only an empty string is refused, with a toast that
            // reads "lock number cannot be empty", so whitespace-only text still goes to the
            // presenter. The field is cleared only after addLockNum has been called.
            String lockNum = input.getText().toString();
            if (TextUtils.isEmpty(lockNum)) {
                GardeVikToast.getInstance().makeText(this, "锁号不可为空", Toast.LENGTH_SHORT).show();
            } else {
                mPresenter.addLockNum(lockNum);
                input.setText("");
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] results) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Posted through UIHandlerUtils, so the loading dialog is dismissed and the toast shown
        // there, whichever thread the presenter reports from.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CpqEncryLockActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for confirmation before removing an item. The position is captured when the dialog is
     * built and is passed to remLockNum only if the user confirms; cancel just closes the dialog.
     */
    public void removeItem(final int position) {
        new CustomDialog.Builder(this)
                .setTitle(R.string.title_alert)
                .setMessage(R.string.is_delete)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPresenter.remLockNum(position);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void showSearch(int visibility) {
        // visibility is a View visibility constant such as View.VISIBLE or View.GONE.
        search.setVisibility(visibility);
    }

    @Override
    public void getNums() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Clearing the adapter before setting inputAdapter again makes the field bind
                // afresh to the presenter's suggestions. The drop-down is then opened right away,
                // without waiting for more typing.
                input.setAdapter(null);
                input.setAdapter(mPresenter.inputAdapter);
                input.showDropDown();
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // For the input field, every editor action is consumed by returning true, but only the
        // search action shows the loading dialog and asks the presenter to search the current
        // text. Events from other views return false, so default handling applies to them.
        if (v == input) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    showLoadingDialog(null, null);
                    mPresenter.search(input.getText().toString());
                    return true;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the suggestion adapter, so the chosen suggestion is added directly. The
        // field is then cleared and the drop-down closed.
        mPresenter.addLockNum(mPresenter.inputAdapter.getItem(position));
        input.setText("");
        input.dismissDropDown();
    }
}
