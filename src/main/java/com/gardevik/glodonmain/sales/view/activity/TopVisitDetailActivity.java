/*
 * Shows a single visit as a list of labelled rows that can be viewed, edited and saved, or filled
 * in for a new visit. The presenter owns the rows, the adapter and the edit state, and this
 * activity switches edit mode from the title-bar button. When an arrow row is tapped in edit mode,
 * the activity stores that row in mPresenter.cur_itemInfo and opens a picker screen or a date
 * picker. The chosen value is written back into that same row by onActivityResult, onTimeSelect or
 * onNewIntent, and the adapter is then redrawn. Saving goes through the presenter and ends in
 * save_success or save_failed.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.TopContactsInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.sales.presenter.TopVisitDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ITopVisitDetailView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TopVisitDetailActivity extends AbsTitlebarListActivity implements ITopVisitDetailView, TimePickerView
        .OnTimeSelectListener {

    private TopVisitDetailPresenter mPresenter;
    private TimePickerView timePickerView;
    private AppCompatTextView titlebar_right_tv;
    /**
     * Picked dates are written as zero-padded month/day/year text into the start-time row.
     */
    private SimpleDateFormat sdf;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        mPresenter = new TopVisitDetailPresenter( this, this, this );
        sdf = new SimpleDateFormat("MM/dd/yyyy");
        initView();
        initData();
    }

    /**
     * A contact can also arrive as a new intent for this running instance. It is applied the same
     * way as the 4118 result in onActivityResult, so cur_itemInfo must already point at the
     * contact row. The contact's last name becomes the row value and its contact id the row id,
     * while phone and job title go to the presenter separately.
     */
    @Override
    protected void onNewIntent( Intent intent ) {
        super.onNewIntent( intent );
        TopContactsInfo info = (TopContactsInfo) intent.getSerializableExtra( "value_info" );
        mPresenter.cur_itemInfo.value = info.last_name;
        mPresenter.cur_itemInfo.id = info.contact_id;
        mPresenter.setPhoneAndJobTitle( info.phone, info.job_title );
        mPresenter.adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        // isNewContacts sets the title and whether the right button first reads Save or Edit; the
        // button's action is decided by mPresenter.isEdit at click time.
        if ( mPresenter.isNewContacts ) {
            setTitlebar( R.string.title_new_visit );
        } else {
            setTitlebar( R.string.title_visit_detail );
        }

        titlebar_right_tv = (AppCompatTextView) findViewById( R.id.titlebar_right_tv );
        titlebar_right_tv.setVisibility( View.VISIBLE );
        if ( mPresenter.isNewContacts ) {
            titlebar_right_tv.setText( R.string.save );
        } else {
            titlebar_right_tv.setText( R.string.edit );
        }
        // One year-month-day picker is built up front and reused for every tap on the date row; it
        // reports back through onTimeSelect.
        timePickerView = new TimePickerView( this, TimePickerView.Type.YEAR_MONTH_DAY );
        timePickerView.initPicker();
        timePickerView.setOnTimeSelectListener( this );

        titlebar_right_tv.setOnClickListener( this );
        mPresenter.setOnItemClickListener( this );

    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( this );
        linearLayoutManager.setOrientation( LinearLayoutManager.VERTICAL );
        mRecyclerView.setLayoutManager( linearLayoutManager );
        mRecyclerView.setAdapter( mPresenter.adapter );
        mRecyclerView.setItemAnimator( new DefaultItemAnimator() );
        // The loading dialog is closed by finish_load or RequestFailed.
        showLoadingDialog( null, null );
        mPresenter.getData();

    }

    /**
     * The right button is a two-step switch: outside edit mode it enters edit mode, and inside
     * edit mode it starts a save whose outcome arrives in save_success or save_failed.
     */
    @Override
    public void onClick( View view ) {
        super.onClick( view );
        if ( view == titlebar_right_tv ) {
            if ( mPresenter.isEdit ) {
                showLoadingDialog( null, null );
                mPresenter.save();
            } else {
                setTitlebar( getString( R.string.edit ) + getString( R.string.title_visit_detail ) );
                titlebar_right_tv.setText( R.string.save );
                // Feedback fields are enabled only when the stored feedback is not "无" (none);
                // onActivityResult reapplies the same rule when the feedback category changes
                // under request 4144.
                if ( mPresenter.info.feedback.equals( "无" ) ) {
                    mPresenter.setFeedBackEnable( false );
                } else {
                    mPresenter.setFeedBackEnable( true );
                }
                // The presenter's isEdit gates onItemClick, the adapter keeps its own edit flag,
                // and the list is redrawn so both take effect together.
                mPresenter.isEdit = true;
                mPresenter.adapter.setEdit( true );
                mPresenter.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void RequestFailed( final String error_msg ) {
        UIHandlerUtils.post( new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText( TopVisitDetailActivity.this, error_msg, Toast.LENGTH_SHORT ).show();
            }
        } );
    }


    @Override
    public void PermissionDoNext( int requestCode, String[] permissions, int[] grantResults ) {

    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post( new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        } );
    }

    /**
     * After a successful save the screen returns to view mode: the title and button text are
     * reset, the feedback fields re-enabled and both edit flags cleared, undoing what onClick set.
     */
    @Override
    public void save_success() {
        UIHandlerUtils.post( new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText( TopVisitDetailActivity.this, "保存成功", Toast.LENGTH_SHORT ).show();
                setTitlebar( getString( R.string.title_visit_detail ) );
                titlebar_right_tv.setText( R.string.edit );
                mPresenter.setFeedBackEnable( true );
                mPresenter.isEdit = false;
                mPresenter.adapter.setEdit( false );
                mPresenter.adapter.notifyDataSetChanged();
            }
        } );
    }

    /**
     * A failed save only closes the dialog, so the screen stays in edit mode with the user's
     * changes and the button still reads Save.
     */
    @Override
    public void save_failed() {
        UIHandlerUtils.post( new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        } );
    }



    @Override
    public void onItemClick( View view, int position, long id, Object data ) {
        // Every tap stores its row in cur_itemInfo, even when nothing opens, because the result
        // handlers write into whatever row it holds; only arrow rows in edit mode go on to open a
        // picker.
        if ( data != null ) {
            ItemInfo info = (ItemInfo) data;
            mPresenter.cur_itemInfo = info;
            if ( info.arrow && mPresenter.isEdit ) {
                Intent intent = null;
                // The row title picks the target. The contact row opens the contact list with the
                // visit flag and the account id. The value rows open ValueListActivity with a
                // value-type id and the row's current value. Each case sets cur_requestCode first,
                // so the reply reaches the matching case in onActivityResult.
                switch ( info.title ) {
                    case "联系人":
                        mPresenter.cur_requestCode = 4118;
                        intent = new Intent( this, TopContactsListActivity.class );
                        intent.putExtra( "is_visit", true );
                        intent.putExtra( "account_id", mPresenter.account_id );
                        break;
                    case "拜访目的":
                        mPresenter.cur_requestCode = 4136;
                        intent = new Intent( this, ValueListActivity.class );
                        intent.putExtra( "type_id", "GLD_TOP_ACTIVITY_PURPOSE" );
                        intent.putExtra( "value_info", info.value );
                        break;
                    case "效果判断":
                        mPresenter.cur_requestCode = 4137;
                        intent = new Intent( this, ValueListActivity.class );
                        intent.putExtra( "type_id", "GLD_TOP_ACTIVITY_EFFECT" );
                        intent.putExtra( "value_info", info.value );
                        break;
                    case "实际开始时间":
                        // The date row opens the picker instead of a screen and leaves intent
                        // null, so nothing is started; its value comes back through onTimeSelect.
                        timePickerView.show();
                        break;
                    case "市场信息类别":
                        mPresenter.cur_requestCode = 4144;
                        intent = new Intent( this, ValueListActivity.class );
                        intent.putExtra( "type_id", "GLD_TOP_ACTIVITY_FEEDBACK" );
                        intent.putExtra( "value_info", info.value );
                        break;
                    case "重要程度":
                        mPresenter.cur_requestCode = 4145;
                        intent = new Intent( this, ValueListActivity.class );
                        intent.putExtra( "type_id", "GLD_TOP_ACTIVITY_IMPORTANT" );
                        intent.putExtra( "value_info", info.value );
                        break;
                    case "关系推进":
                        mPresenter.cur_requestCode = 4146;
                        intent = new Intent( this, ValueListActivity.class );
                        intent.putExtra( "type_id", "GLD_TOP_ACTIVITY_RELATION" );
                        intent.putExtra( "value_info", info.value );
                        break;
                    case "拜访形式":
                        mPresenter.cur_requestCode = 4147;
                        intent = new Intent( this, ValueListActivity.class );
                        intent.putExtra( "type_id", "GLD_TOP_ACTIVITY_STYLE" );
                        intent.putExtra( "value_info", info.value );
                        break;
                    case "状态":
                        mPresenter.cur_requestCode = 4148;
                        intent = new Intent( this, ValueListActivity.class );
                        intent.putExtra( "type_id", "GLD_TOP_ACTIVITY_STATUS" );
                        intent.putExtra( "value_info", info.value );
                        break;
                }
                // Titles without a case also leave intent null, so such a tap only updates
                // cur_itemInfo.
                if ( intent != null ) {
                    startActivityForResult( intent, mPresenter.cur_requestCode );
                }
            }
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        // Each request code writes its reply into cur_itemInfo, the row tapped before the picker
        // opened. For example, tapping the visit-purpose row sets code 4136, and on RESULT_OK the
        // returned ValueInfo's value and id replace that row's value and id.
        switch ( requestCode ) {
            case 4118:
                // This branch checks only the result code, so a RESULT_OK reply here has to carry
                // a TopContactsInfo extra.
                if ( resultCode == RESULT_OK ) {
                    TopContactsInfo info = (TopContactsInfo) data.getSerializableExtra( "value_info" );
                    mPresenter.cur_itemInfo.value = info.last_name;
                    mPresenter.cur_itemInfo.id = info.contact_id;
                    mPresenter.setPhoneAndJobTitle( info.phone, info.job_title );
                }
                break;
            case 4136:
            case 4137:
            case 4146:
            case 4147:
            case 4148:
            case 4145:
            case 4096:
                if ( resultCode == RESULT_OK && data != null ) {
                    ValueInfo info = (ValueInfo) data.getSerializableExtra( "value_info" );
                    mPresenter.cur_itemInfo.value = info.value;
                    mPresenter.cur_itemInfo.id = info.id;
                }
                break;
            // The market-information category also switches the feedback fields: choosing "无"
            // (none) disables them, and any other value enables them.
            case 4144:
                if ( resultCode == RESULT_OK && data != null ) {
                    ValueInfo info = (ValueInfo) data.getSerializableExtra( "value_info" );
                    mPresenter.cur_itemInfo.value = info.value;
                    mPresenter.cur_itemInfo.id = info.id;
                    if ( info.value.equals( "无" ) ) {
                        mPresenter.setFeedBackEnable( false );
                    } else {
                        mPresenter.setFeedBackEnable( true );
                    }
                }
                break;
        }
        // The list is redrawn after any RESULT_OK reply, including codes with no case above; a
        // cancelled picker leaves it unchanged.
        if ( resultCode == RESULT_OK ) {
            mPresenter.adapter.notifyDataSetChanged();
        }
    }

    /**
     * The picked date is stored as month/day/year text in the row that opened the picker. sdf is
     * normally built in onCreate, and the null check only rebuilds it with the same pattern.
     */
    @Override
    public void onTimeSelect( Date date ) throws ParseException {
        if ( sdf == null ) {
            sdf = new SimpleDateFormat( "MM/dd/yyyy" );
        }
        mPresenter.cur_itemInfo.value = sdf.format( date );
        mPresenter.adapter.notifyDataSetChanged();
    }
}
