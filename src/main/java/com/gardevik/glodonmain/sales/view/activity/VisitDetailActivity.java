/*
 * Shows one sales visit as a list of labelled rows and lets the user create it or switch an
 * existing one into editing. The activity forwards lifecycle steps and clicks to
 * VisitDetailPresenter, which holds the row list, the adapter and the visit fields (account,
 * contact, types, key actions); this screen reads and writes those fields directly. In edit mode,
 * tapping a row starts a picker for a result, keyed by a request code, and onActivityResult writes
 * the returned value back into the presenter's current row and related fields before redrawing the
 * list. Each presenter callback posts its UI work through UIHandlerUtils, and the isNewVisit flag
 * decides the title, what the right-hand button does and which rows respond.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.MineBusinessInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.VisitDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IVisitDetailView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Acts as the presenter's view, the title-bar click handler and the row click handler, so all
 * three roles share the same presenter state.
 */
public class VisitDetailActivity extends AbsTitlebarListActivity implements
        IVisitDetailView,
        View.OnClickListener,
        AbsBaseViewHolder.OnItemClickListener
{
    /**
     * Created in onCreate before initView and initData, because both read its flags and adapter.
     */
    private VisitDetailPresenter mPresenter;
    /**
     * Right-hand title-bar button; its text and action change with isNewVisit, between save and
     * edit.
     */
    private AppCompatTextView titlebar_right_tv;
    /**
     * Used only to raise the keyboard for free-text rows; it is checked for null before use.
     */
    private InputMethodManager imm;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This activity is passed for all three constructor arguments, and the presenter must
        // exist before the two init calls below.
        mPresenter = new VisitDetailPresenter(this,this,this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initView();
        // initData runs after initView so the title bar is already configured when the loading
        // dialog appears.
        initData();
    }

    /**
     * Accepts a picked value delivered as a new intent instead of through onActivityResult. A
     * ValueInfo extra sets contacts_id and the text of the row at cur_position, and a
     * MineBusinessInfo extra fills cur_Iteminfo's value and id. A missing or other extra fails
     * both instanceof checks, so only the list is refreshed.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        Serializable _item =  intent.getSerializableExtra("value_info");
        if (_item instanceof ValueInfo){
            ValueInfo temp = (ValueInfo) _item;
            mPresenter.contacts_id = temp.id;
            mPresenter.changeData(mPresenter.cur_position,temp.value);
        }else if (_item instanceof MineBusinessInfo){
            MineBusinessInfo temp = (MineBusinessInfo) _item;
            mPresenter.cur_Iteminfo.value = temp.opty_name;
            mPresenter.cur_Iteminfo.id = temp.opty_id;
        }
        // cur_Iteminfo is changed in place, so the list has to be redrawn to show it.
        mPresenter.adapter.notifyDataSetChanged();
    }

    /**
     * Runs at startup and again from onClick after the switch into edit mode, so each call sets
     * the title, text and visibility again from the current flags. An existing isHongYe visit gets
     * no usable button: INVISIBLE keeps its space but hides it.
     */
    @Override
    protected void initView() {
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        // Visibility is set to VISIBLE first so that a later call never keeps a hidden state from
        // an earlier one.
        titlebar_right_tv.setVisibility(View.VISIBLE);
        if (mPresenter.isNewVisit){
            setTitlebar(R.string.title_new_visit);
            titlebar_right_tv.setText(R.string.save);
        }else {
            setTitlebar(R.string.title_visit_detail);
            if (mPresenter.isHongYe){
                titlebar_right_tv.setVisibility(View.INVISIBLE);
            }else {
                titlebar_right_tv.setText(R.string.edit);
            }
        }
        titlebar_right_tv.setOnClickListener(this);
        // Row taps reach onItemClick through the presenter, which passes the listener on to its
        // rows.
        mPresenter.setOnItemClickListener(this);
    }

    /**
     * The presenter prepares its rows before its adapter is attached. The loading dialog opened
     * here is closed by checkFinish, RequestFailed or failed. Existing visits load through getData
     * and new ones through getNewData.
     */
    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        showLoadingDialog(null, null);
        if (!mPresenter.isNewVisit){
            mPresenter.getData();
        }else {
            mPresenter.getNewData();
        }
    }

    /**
     * Posts to the UI handler, which closes the loading dialog and shows the presenter's error
     * text as given.
     */
    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(VisitDetailActivity.this, error_msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * No permission result is acted on here.
     */
    @Override
    public void PermissionDoNext(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * super.onClick runs first so any click handling in the base class still applies.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_tv){
            // In new or edit mode the button saves. The dialog shown here is closed by saved() or
            // failed().
            if (mPresenter.isNewVisit){
                showLoadingDialog(null,null);
                mPresenter.save();
            }else {
                // switch the detail view into edit mode
                mPresenter.isNewVisit = !mPresenter.isNewVisit;
                // Flipping the flag alone is not enough, because the adapter holds its own mode.
                // It is pushed with setNewVisit, the rows are redrawn as editable, and initView
                // turns the button into Save, so the next tap saves.
                mPresenter.adapter.setNewVisit(mPresenter.isNewVisit);
                mPresenter.adapter.notifyDataSetChanged();
                initView();
            }
        }
    }

    /**
     * Ignores taps without row data. The tapped row and its position are stored in the presenter
     * before any branch, because onActivityResult and onNewIntent write the picked value back
     * through cur_position and cur_Iteminfo. In edit mode the row title selects the target screen
     * and request code. In read-only mode only the "价传内容" row opens, with is_create false.
     */
    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data != null){
            mPresenter.cur_position = position;
            final ItemInfo itemInfo = (ItemInfo) data;
            mPresenter.cur_Iteminfo = itemInfo;
            // Stays null for rows that open nothing, and the final null check then skips
            // startActivityForResult.
            Intent intent = null;
            int request_code = 0;
            // Rows without a title (comments and the comment input) have no picker.
            if (itemInfo.title == null) {
                return;
            }
            if (mPresenter.isNewVisit) {
                switch (itemInfo.title){
                    case "拜访类型":
                        intent = new Intent(this,ValueListActivity.class);
                        intent.putExtra("type_id","TODO_TYPE");
                        // The parent id depends only on isHongYe; both constants are passed
                        // through unchanged.
                        intent.putExtra("parent_id",mPresenter.isHongYe ? "1-3ZIN3ZL" : "0VLCHS-JLTQV@");
                        intent.putExtra("is_hongye",mPresenter.isHongYe);
                        intent.putExtra("value_info",itemInfo.value);
                        request_code = 4098;
                        break;
                    case "拜访子类型":
                        intent = new Intent(this,ValueListActivity.class);
                        // parent_type is set by a visit-type pick (4098) or a stage pick (4213),
                        // so the sub-type list follows whichever of those came last. Until one
                        // exists, a toast is shown and nothing opens.
                        if (!TextUtils.isEmpty(mPresenter.parent_type)){
                            intent.putExtra("type_id","TODO_TYPE");
                            intent.putExtra("parent_id",mPresenter.parent_type);
                            request_code = 4099;
                            intent.putExtra("value_info",itemInfo.value);
                        }else {
                            GardeVikToast.getInstance().makeText(this,"请先选择拜访类型后选择子类型",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                    case "联系人":
                        // account_id is filled by the client search result (4119), so contacts can
                        // only be listed after a client is chosen.
                        if (!TextUtils.isEmpty(mPresenter.account_id)){
                            intent = new Intent(this,ContactsListActivity.class);
                            intent.putExtra("is_visit",true);
                            intent.putExtra("is_hongye",mPresenter.isHongYe);
                            intent.putExtra("account_id",mPresenter.account_id);
                            intent.putExtra("account_name",mPresenter.account_name);
                            request_code = 4118;
                        }else {
                            GardeVikToast.getInstance().makeText(this,"请先选择客户",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                    case "拜访目的":
                        intent = new Intent(this,ValueListActivity.class);
                        intent.putExtra("type_id","GLD_SG_ACTION_PURPOSE");
                        intent.putExtra("value_info",itemInfo.value);
                        request_code = 4100;
                        break;
                    case "客户名称":
                        // the client can only be chosen while no action exists yet
                        if (TextUtils.isEmpty(mPresenter.action_id)){
                            intent = new Intent(this,SearchActivity.class);
                            // The search screen receives the current value inside a Bundle under
                            // "bundle", not as a direct extra.
                            Bundle bd = new Bundle();
                            bd.putString("value_info", itemInfo.value);
                            intent.putExtra("bundle", bd);
                            intent.putExtra("search_type", 8);
                            intent.putExtra("hint", "请输入客户名称...");
                            request_code = 4119;
                        }else {
                            GardeVikToast.getInstance().makeText(this,"客户名称不可修改",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "价传内容":
                        intent = new Intent(this,PriceProductActivity.class);
                        // The whole contentInfos list is passed, and the 4120 result replaces it.
                        intent.putExtra("value_info",mPresenter.contentInfos);
                        request_code = 4120;
                        break;
                    case "拜访主题":
                    case "拜访总结":
                    case "其他收获":
                        // Free-text rows have no picker. The edit field is focused, the keyboard
                        // is shown, and every change made while it has focus is written straight
                        // into itemInfo.value.
                        final AppCompatEditText et = v.findViewById(R.id.item_right_et);
                        // A row view without item_right_et yields null, and the tap then does
                        // nothing.
                        if (et != null){
                            et.setFocusable(true);
                            et.setFocusableInTouchMode(true);
                            et.requestFocus();
                            if (imm != null){
                                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                            }
                            // The previous watcher is kept in the view's tag under the same id and
                            // removed first. Otherwise repeated taps, or a reused row view, would
                            // stack watchers, and an old one could keep writing into another row's
                            // ItemInfo.
                            Object oldWatcher = et.getTag(R.id.item_right_et);
                            if (oldWatcher instanceof TextWatcher){
                                et.removeTextChangedListener((TextWatcher) oldWatcher);
                            }
                            TextWatcher watcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Changes made while the field is not focused, such as text
                                    // set when the row is bound again, are not copied into the
                                    // row.
                                    if (et.hasFocus()){
                                        itemInfo.value = s.toString();
                                    }
                                }
                            };
                            et.addTextChangedListener(watcher);
                            et.setTag(R.id.item_right_et, watcher);
                        }
                        break;
                    case "商机阶段":
                        // visit_type is only set in the 4098 branch for isHongYe, so the stage
                        // picker stays blocked until such a visit type is chosen.
                        if(!TextUtils.isEmpty(mPresenter.visit_type)){
                            intent = new Intent(this,ValueListActivity.class);
                            intent.putExtra("type_id", "GLD_SALES_STAGE_HY");
                            intent.putExtra("value_info", itemInfo.value);
                            request_code = 4213;
                        }else {
                            GardeVikToast.getInstance().makeText(this,"请先选择拜访类型后选择商机阶段",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                    case "我的商机":
                        if (!TextUtils.isEmpty(mPresenter.account_id)){
                            intent = new Intent(this, MineBusinessListActivity.class);
                            intent.putExtra("account_id",mPresenter.account_id);
                            intent.putExtra("account_name",mPresenter.account_name);
                            intent.putExtra("is_hongye",mPresenter.isHongYe);
                            intent.putExtra("need_none",true);
                            intent.putExtra("need_create",true);
                            intent.putExtra("from","new_visit");
                            request_code = 4131;
                        }else {
                            GardeVikToast.getInstance().makeText(this,"请先选择客户",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                    case "关键动作":
                        if (mPresenter.isHongYe){
                            // Index 3 is taken as the stage row; the 4098 result also clears index
                            // 3.
                            if (TextUtils.isEmpty(mPresenter.data.get(3).value)){
                                GardeVikToast.getInstance().makeText(this,"请先选择商机阶段",Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        intent = new Intent(this,ValueListActivity.class);
                        intent.putExtra("type_id",mPresenter.isHongYe ? "GLD_HY_KEY_ACTION" : "GLD_KEY_ACTION");
                        // Multi-select by default. isHongYe turns it into single choice, which is
                        // why the 4133 result accepts either a list or one ValueInfo.
                        intent.putExtra("is_array",true);
                        if (mPresenter.isHongYe){
                            intent.putExtra("is_array",false);
                            intent.putExtra("is_hongye",mPresenter.isHongYe);
                            intent.putExtra("parent_id",mPresenter.parent_type);
                            intent.putExtra("search_key",mPresenter.visit_type);
                        }
                        // Child titles are joined with commas and the trailing comma is cut off:
                        // children "A" and "B" give "A,B," and then "A,B". An empty or null child
                        // list sends "".
                        if (itemInfo.child_list != null && itemInfo.child_list.size() > 0){
                            String temp = "";
                            for (ItemInfo child : itemInfo.child_list){
                                temp += (child.title + ",");
                            }
                            intent.putExtra("value_info",temp.substring(0,temp.length() - 1));
                        }else{
                            intent.putExtra("value_info","");
                        }
                        request_code = 4133;
                        break;
                    case "关键效果":
                        intent = new Intent(this,ValueListActivity.class);
                        intent.putExtra("type_id","GLD_KEY_EFFECT");
                        intent.putExtra("is_array",true);
                        intent.putExtra("is_hongye",mPresenter.isHongYe);
                        // Same comma join as for key actions; the current selection goes to the
                        // picker as one string.
                        if (itemInfo.child_list != null && itemInfo.child_list.size() > 0){
                            String temp = "";
                            for (ItemInfo child : itemInfo.child_list){
                                temp += (child.title + ",");
                            }
                            intent.putExtra("value_info",temp.substring(0,temp.length() - 1));
                        }else{
                            intent.putExtra("value_info","");
                        }
                        request_code = 4134;
                        break;
                    default:
                        break;
                }
            }else{
                switch (itemInfo.title){
                    case "价传内容":
                        intent = new Intent(this,PriceProductActivity.class);
                        intent.putExtra("value_info",mPresenter.contentInfos);
                        intent.putExtra("is_create",false);
                        request_code = 4120;
                        break;
                    default:
                        break;
                }
            }
            // Every branch that picked a target ends here with its own request code, which
            // onActivityResult matches.
            if (intent != null){
                startActivityForResult(intent,request_code);
            }
        }
    }

    /**
     * Scrolls to the position equal to getAdapterItemCount, posted with a 200 ms delay rather than
     * run at once.
     */
    public void smoothToBottom(){
        UIHandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.smoothScrollToPosition(mPresenter.adapter.getAdapterItemCount());
            }
        },200);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker changes nothing. Every branch writes into
     * presenter state, and one notifyDataSetChanged at the end redraws the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 4119) {
                ClientInfo info = (ClientInfo) data.getSerializableExtra("value_info");
                // Client id and name are kept for the contact and opportunity pickers, which need
                // account_id.
                mPresenter.account_id = info.accnt_id;
                mPresenter.account_name = info.party_name;
                mPresenter.changeData(mPresenter.cur_position,info.party_name);
                // a new client invalidates the chosen contact in the next row
                mPresenter.contacts_id = null;
                // The contact row is taken to sit right after the client row: with the client at
                // position 5, row 6 is cleared.
                mPresenter.changeData(mPresenter.cur_position + 1,"");
                showLoadingDialog(null,null);
                // The dialog shown before this call stays open while checkExtended runs for the
                // new client, just as finish_load does after loading.
                mPresenter.checkExtended();
            }else if (requestCode == 4120){
                // The returned list replaces the previous price content wholesale.
                mPresenter.contentInfos = (ArrayList) data.getSerializableExtra("value_info");
            }else if (requestCode == 4131){
                MineBusinessInfo info = (MineBusinessInfo) data.getSerializableExtra("value_info");
                mPresenter.cur_Iteminfo.value = info.opty_name;
                mPresenter.cur_Iteminfo.id = info.opty_id;
            }else if (requestCode == 4133){
                // The non-isHongYe picker returns a list and the isHongYe one a single ValueInfo,
                // which is wrapped in a one-item list so both shapes take the same path.
                Object object = data.getSerializableExtra("value_info");
                ArrayList<ValueInfo> infos;
                if (object instanceof ArrayList){
                    infos = (ArrayList<ValueInfo>) data.getSerializableExtra("value_info");
                }else{
                    ValueInfo temp = (ValueInfo) data.getSerializableExtra("value_info");
                    infos = new ArrayList<>();
                    infos.add(temp);
                }
                if (mPresenter.cur_Iteminfo.child_list == null){
                    mPresenter.cur_Iteminfo.child_list = new ArrayList<>();
                }
                // Cleared first so a new pick replaces the old selection instead of being appended
                // to it.
                mPresenter.cur_Iteminfo.child_list.clear();
                for (int i = 0; i < infos.size(); i++){
                    ItemInfo info = new ItemInfo();
                    info.title = infos.get(i).value;
                    // Each pick becomes a child row with type 2, titled by the picked value.
                    info.type = 2;
                    mPresenter.cur_Iteminfo.child_list.add(info);
                }
                // The real content lives in child_list. A single space marks the row as filled,
                // and null marks it empty: picking two actions gives value " ", picking none gives
                // null.
                if (mPresenter.cur_Iteminfo.child_list.size() > 0){
                    mPresenter.cur_Iteminfo.value = " ";
                }else {
                    mPresenter.cur_Iteminfo.value = null;
                }
            }else if (requestCode == 4134){
                // The key-effect picker is always multi-select here, so only the list shape is
                // expected.
                ArrayList<ValueInfo> infos = (ArrayList<ValueInfo>) data.getSerializableExtra("value_info");
                if (mPresenter.cur_Iteminfo.child_list == null){
                    mPresenter.cur_Iteminfo.child_list = new ArrayList<>();
                }
                mPresenter.cur_Iteminfo.child_list.clear();
                for (int i = 0; i < infos.size(); i++){
                    ItemInfo info = new ItemInfo();
                    info.title = infos.get(i).value;
                    info.type = 2;
                    mPresenter.cur_Iteminfo.child_list.add(info);
                }
                if (mPresenter.cur_Iteminfo.child_list.size() > 0){
                    mPresenter.cur_Iteminfo.value = " ";
                }else {
                    mPresenter.cur_Iteminfo.value = null;
                }
            }
            else {
                // The remaining codes return one ValueInfo; a null extra leaves the rows
                // unchanged.
                ValueInfo info = (ValueInfo) data.getSerializableExtra("value_info");
                if (info != null){
                    switch (requestCode){
                        case 4098:
                            // Stored as parent_type so the sub-type picker (4099) lists children
                            // of this visit type.
                            mPresenter.parent_type = info.id;
                            mPresenter.changeData(mPresenter.cur_position,info.value);
                            if (mPresenter.isHongYe){
                                // Picked by substring: a value containing "BIM" gives "BIM",
                                // checked before "CIVIL", so a value containing both gives "BIM".
                                // A value containing neither gives null, which then blocks the
                                // stage picker.
                                mPresenter.visit_type = info.value.contains("BIM") ? "BIM" :
                                        info.value.contains("CIVIL") ? "CIVIL" : null;
                                // reset the stage and the key action/effect rows that depend on the visit type
                                mPresenter.changeData(3,null);
                                ItemInfo info2 = mPresenter.data.get(7);
                                info2.child_list.clear();
                                info2.value = null;
                                ItemInfo info3 = mPresenter.data.get(8);
                                info3.child_list.clear();
                                info3.value = null;
                                // The presenter's info lists are cleared along with rows 7 and 8,
                                // so the stored key actions and effects match the emptied rows.
                                mPresenter.info.key_action.clear();
                                mPresenter.info.key_effect.clear();
                            }
                            break;
                        case 4099:
                            mPresenter.changeData(mPresenter.cur_position,info.value);
                            break;
                        case 4100:
                            mPresenter.changeData(mPresenter.cur_position,info.value);
                            break;
                        case 4118:
                            // The picked id becomes contacts_id, replacing the one cleared when
                            // the client changed.
                            mPresenter.contacts_id = info.id;
                            mPresenter.changeData(mPresenter.cur_position,info.value);
                            break;
                        case 4213:
                            // A stage overwrites parent_type, so the isHongYe key-action picker
                            // then receives the stage id as its parent_id.
                            mPresenter.parent_type = info.id;
                            mPresenter.changeData(mPresenter.cur_position,info.value);
                            // Changing the stage empties the key action and effect rows and lists,
                            // the same reset as a new visit type.
                            ItemInfo info2 = mPresenter.data.get(7);
                            info2.child_list.clear();
                            info2.value = null;
                            ItemInfo info3 = mPresenter.data.get(8);
                            info3.child_list.clear();
                            info3.value = null;
                            mPresenter.info.key_action.clear();
                            mPresenter.info.key_effect.clear();
                            break;
                        default:
                            break;
                    }
                }
            }
            mPresenter.adapter.notifyDataSetChanged();
        }
    }

    /**
     * After loading, a known client name triggers checkExtended with the dialog still open.
     * Otherwise checkFinish closes it and redraws the list.
     */
    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(mPresenter.account_name)){
                    mPresenter.checkExtended();
                }else {
                    checkFinish();
                }
            }
        });
    }

    /**
     * Closes the dialog, shows a toast, returns RESULT_OK to the caller and closes the screen.
     */
    @Override
    public void saved() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(VisitDetailActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Closes the dialog opened by onCommentClick and shows a success toast; the screen stays open.
     */
    @Override
    public void saveComment() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(VisitDetailActivity.this,"添加评论成功",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only closes the dialog; unlike RequestFailed, no message is shown.
     */
    @Override
    public void failed() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Last step of loading: the dialog closes and the list is redrawn with whatever the presenter
     * holds.
     */
    @Override
    public void checkFinish() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Shows the loading dialog before the presenter posts the comment; saveComment or failed
     * closes it.
     */
    @Override
    public void onCommentClick() {
        showLoadingDialog(null,null);
        mPresenter.addComment();
    }

}
