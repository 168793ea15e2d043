/*
 * Shows the user's invoice groups in a RecyclerView, filtered by one of four status tabs, and lets
 * the user add invoices from several sources. OcrInvoiceListPresenter does the loading and folder
 * changes. It answers through the IOcrInvoiceListView callbacks, which post their UI work through
 * UIHandlerUtils. A tab click sets the presenter's status and calls getData; onSuccess then
 * refreshes the adapter and switches between the list and the empty view. Each source hands files
 * to OcrInvoiceDiscernActivity with request code 1, and a RESULT_OK from codes 1 to 3 reloads the
 * list. The static MainApplication fields isFlow, curFlowId, curFlowUrl and flowInfo mark whether
 * the screen was opened inside a reimbursement flow; they lock the tabs and steer back navigation.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.OcrInvoiceListInfo;
import com.gardevik.api.db.bean.WeiXinInvoiceInfo;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Constant;
import com.gardevik.common.FileUtils;
import com.gardevik.common.GlideEngine;
import com.gardevik.common.ObjectAnimationUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.CustomPopupMenu;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.IMImageActivity;
import com.gardevik.glodonmain.staff.presenter.OcrInvoiceListPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IOcrInvoiceListView;
import com.gardevik.glodonmain.utils.WeixinUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * One instance serves as the listener for row clicks and long clicks, for choices in both select
 * dialogs, for slider animation frames and for popup menu items, so every handler here can reach
 * the same fields.
 */
public class OcrInvoiceListActivity extends AbsNormalTitlebarActivity implements IOcrInvoiceListView, AbsBaseViewHolder.OnItemClickListener, AbsBaseViewHolder.OnItemLongClickListener, SelectDialog.OnSelectClickListener, ValueAnimator.AnimatorUpdateListener, MenuItem.OnMenuItemClickListener {

    /**
     * Created with this for all three constructor arguments. Its status, folderName, curGroup,
     * wxInvoiceInfos and adapter fields are read and written directly from this activity.
     */
    private OcrInvoiceListPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private RelativeLayout empty_view;
    private LinearLayout draft_btn;
    private LinearLayout start_btn;
    private LinearLayout photo_btn;
    private RelativeLayout bottom_layout;
    private AppCompatTextView titlebar_right_tv;
    private AppCompatTextView empty_title;
    private AppCompatTextView empty_subtitle;
    private AppCompatImageView empty_arrow;
    private LinearLayout add_folder;
    private RelativeLayout help_layout;

    private RelativeLayout mark_layout;
    private LinearLayout select_layout;

    private AppCompatImageButton help_btn;
    private LinearLayout take_photo;
    private LinearLayout pic_upload;
    private LinearLayout upload;
    private LinearLayout handwork;
    private LinearLayout weixin;

    private AppCompatTextView tips;
    private AppCompatTextView unReimbursement;
    private AppCompatTextView reimbursement;
    private AppCompatTextView reimbursed;
    private AppCompatTextView nonReimbursable;

    private AppCompatImageView slider;

    /**
     * item_margin is the width of one tab, a quarter of the screen. Tab n's slider offset is
     * base_margin + n * item_margin. For example, on a 1080 px screen with dp64 at 192 px,
     * item_margin is 270, so the third tab (n = 2) sits at 39 + 540 = 579.
     */
    private int item_margin;
    /**
     * last_margin is the slider's current left offset. Every animation frame rewrites it, so the
     * next tab animation starts from wherever the slider is now, even in the middle of a move.
     */
    private int last_margin;
    /**
     * base_margin centres the 64dp slider inside the first tab. With a 270 px tab and a 192 px
     * slider it is (270 - 192) / 2 = 39.
     */
    private int base_margin;
    private RelativeLayout.LayoutParams params;

    /**
     * The rename dialog's edit text. It is kept as a field because renameDialog is built once and
     * reused, and its positive button reads this view.
     */
    private AppCompatEditText input;
    /**
     * folderDialog offers delete and rename for the group held in mPresenter.curGroup, while
     * flowDialog offers the two flow types. Both report back to onSelectClick.
     */
    private SelectDialog folderDialog;
    private SelectDialog flowDialog;
    /**
     * Stays null until the first rename request, then holds the same dialog for later requests.
     */
    private CustomDialog renameDialog;
    private CustomPopupMenu popupMenu;

    /**
     * Read in onSelectClick to choose between opening the draft list and starting a new flow. The
     * start button clears it before showing flowDialog.
     */
    private boolean is_drafts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is attached before super.onCreate runs, so its views already exist when the
        // base class's onCreate executes.
        setContentView(R.layout.activity_invoice_folder);
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView and initData, because they register listeners
        // on it and attach its adapter.
        mPresenter = new OcrInvoiceListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared every time the screen comes to the front.
        MainApplication.fromClazz = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The loading dialog goes up before either branch. Its result callback, or the tab reload,
        // closes it later.
        showLoadingDialog(null, null);
        boolean is_from_wx = intent.getBooleanExtra("from_wx", false);
        if (is_from_wx){
            mPresenter.wxInvoiceInfos = (WeiXinInvoiceInfo[]) intent.getSerializableExtra("value_info");
            mPresenter.getInvoiceInfo();
        }else {
            onClick(unReimbursement);
            bottom_layout.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_ticket_holder);

        mRecyclerView =  findViewById(R.id.invoice_recycler_view);
        empty_view =  findViewById(R.id.invoice_empty_view);
        draft_btn =  findViewById(R.id.invoice_draft_btn);
        start_btn =  findViewById(R.id.invoice_start_btn);
        photo_btn =  findViewById(R.id.invoice_photo);
        bottom_layout =  findViewById(R.id.invoice_bottom_layout);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        empty_title = findViewById(R.id.invoice_empty_title);
        empty_subtitle = findViewById(R.id.invoice_empty_subtitle);
        empty_arrow = findViewById(R.id.invoice_empty_arrow);
        add_folder = findViewById(R.id.invoice_add_folder_layout);
        help_layout = findViewById(R.id.invoice_help_layout);
        help_btn = findViewById(R.id.invoice_help_btn);

        mark_layout = findViewById(R.id.invoice_mark_layout);
        select_layout = findViewById(R.id.invoice_select_layout);

        take_photo = findViewById(R.id.invoice_take_photo);
        pic_upload = findViewById(R.id.invoice_pic_upload);
        upload = findViewById(R.id.invoice_upload);
        handwork = findViewById(R.id.invoice_handwork);
        weixin = findViewById(R.id.invoice_weixin);

        tips = findViewById(R.id.invoice_tips);
        unReimbursement = findViewById(R.id.invoice_un_reimbursement);
        reimbursement = findViewById(R.id.invoice_reimbursement);
        reimbursed = findViewById(R.id.invoice_reimbursed);
        nonReimbursable = findViewById(R.id.invoice_non_reimbursable);

        slider = findViewById(R.id.invoice_slider);

        // 加载dialog
        folderDialog = new SelectDialog(this);
        flowDialog = new SelectDialog(this);

        popupMenu = new CustomPopupMenu(this);
        popupMenu.Inflater(R.menu.menu_invoice_help);
        popupMenu.setOnMenuItemClickListener(this);

        // Builds the tip from the signed-in user's domain_account, so MainApplication.userInfo
        // must already be set when this screen is created.
        tips.setText("电子发票可直接发送至个人报销邮箱（" + MainApplication.userInfo.domain_account + "@invoice-mail.example），可自动导入到我的票夹");

        // 测量margin
        item_margin = (int) ((MainApplication.SCREEN_WIDTH) / 4f);
        // Both margins start at base_margin, so the first animation to the first tab does not move
        // the slider.
        last_margin =  base_margin = (int) ((MainApplication.SCREEN_WIDTH / 4f - getResources().getDimensionPixelSize(R.dimen.dp64)) / 2f);
        params = (RelativeLayout.LayoutParams) slider.getLayoutParams();
        // Puts the slider under the first tab before any animation has run.
        params.setMargins(base_margin,0,0,0);

        titlebar_right_tv.setVisibility(VISIBLE);
        titlebar_right_tv.setText("助手");

        // 判断是否第一次使用
        if (!AppInfoUtils.getInstance().getBoolean("invoice")){
            help_layout.setVisibility(VISIBLE);
        }else {
            help_layout.setVisibility(GONE);
        }

        // Routes every click in this screen through onClick, which tells the views apart by
        // identity.
        mPresenter.setOnItemClickListener(this);
        mPresenter.setOnItemLongClickListener(this);
        folderDialog.setSelectClickListener(this);
        flowDialog.setSelectClickListener(this);
        draft_btn.setOnClickListener(this);
        start_btn.setOnClickListener(this);
        photo_btn.setOnClickListener(this);
        titlebar_right_tv.setOnClickListener(this);
        add_folder.setOnClickListener(this);
        unReimbursement.setOnClickListener(this);
        reimbursement.setOnClickListener(this);
        reimbursed.setOnClickListener(this);
        nonReimbursable.setOnClickListener(this);
        help_btn.setOnClickListener(this);

        mark_layout.setOnClickListener(this);
        take_photo.setOnClickListener(this);
        pic_upload.setOnClickListener(this);
        upload.setOnClickListener(this);
        handwork.setOnClickListener(this);
        weixin.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter fills its data and both dialogs before the adapter is attached. setAdapter
        // uses mPresenter.adapter, so that adapter must already exist.
        mPresenter.initData();
        mPresenter.initFolderDialog(folderDialog);
        mPresenter.initFlowDialog(flowDialog);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置增加或删除条目的动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // 设置适配器
        mRecyclerView.setAdapter(mPresenter.adapter);

        // 获取发票列表数据
        showLoadingDialog(null,null);
        // Loads the first tab through the same path as a user tap. onTabClick shows the loading
        // dialog again and calls getData.
        onClick(unReimbursement);
    }

    /**
     * Back has three outcomes. If the source sheet is open, it is only closed. Inside a flow, the
     * user is sent back to the flow page. In any other case, flowInfo is cleared and the activity
     * finishes normally.
     */
    @Override
    public void onBackPressed() {
        // 如果选择布局可见，则只隐藏选择布局，不关闭当前activity
        if (select_layout.getVisibility() == VISIBLE){
            onClick(mark_layout);
        }else {
            // 如果是从工作流中转跳过来，返回时回到对应的流程页面
            if (MainApplication.isFlow){
                Intent intent = new Intent(this, FlowActivity.class);
                // SINGLE_TOP together with CLEAR_TOP brings an existing FlowActivity to the front
                // and removes the screens above it, instead of stacking a new copy. This activity
                // is not finished in this branch.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // 判断哪种流程
                if (MainApplication.curFlowId.equalsIgnoreCase("fybxv2")){
                    intent.putExtra("title","费用报销");
                    intent.putExtra("url", Constant.GARDEVIK_FLOW_H5 + "/#/home?id=" + MainApplication.flowInfo.get("id"));
                }else if (MainApplication.curFlowId.equalsIgnoreCase("clbxv3")){
                    intent.putExtra("title","差旅报销");
                    if (MainApplication.curFlowUrl.contains("accommodationDetail")){
                        intent.putExtra("url", Constant.GARDEVIK_TRAVLE_FLOW_H5 + "/#/accommodationDetail?id=" + MainApplication.flowInfo.get("id"));
                    }else if (MainApplication.curFlowUrl.contains("entertainDetail")){
                        intent.putExtra("url", Constant.GARDEVIK_TRAVLE_FLOW_H5 + "/#/entertainDetail?id=" + MainApplication.flowInfo.get("id"));
                    }else if (MainApplication.curFlowUrl.contains("otherDetail")){
                        intent.putExtra("url", Constant.GARDEVIK_TRAVLE_FLOW_H5 + "/#/otherDetail?id=" + MainApplication.flowInfo.get("id"));
                    }else if (MainApplication.curFlowUrl.contains("tripDetail")){
                        intent.putExtra("url", Constant.GARDEVIK_TRAVLE_FLOW_H5 + "/#/tripDetail?id=" + MainApplication.flowInfo.get("id"));
                    }
                }
                startActivity(intent);
            }else {
                // flowInfo is reset only on this normal exit, not when going back into a flow.
                MainApplication.flowInfo = null;
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == draft_btn){
            mPresenter.setBuriedPoint("INVOICE021");
            Intent intent = new Intent(this,OcrInvoiceFlowActivity.class);
            intent.putExtra("is_drafts",true);
            // The draft list gets both flow ids, joined by a comma, so drafts of either type are
            // shown.
            intent.putExtra("flow_id", "fybxv2,clbxv3");
            startActivity(intent);
        } else if (v == start_btn){
            is_drafts = false;
            if (flowDialog != null){
                flowDialog.show();
            }
        }  else if (v == photo_btn){
            // The mask and the sheet become visible before the slide-in starts. Tapping the mask
            // later runs the slide-out branch below.
            mark_layout.setVisibility(VISIBLE);
            select_layout.setVisibility(VISIBLE);
            select_layout.startAnimation(AnimationUtils.loadAnimation(this,R.anim.slide_in_bottom));
        } else if (v == titlebar_right_tv){
            // The title button toggles the popup: a tap while it is showing closes it.
            if (popupMenu != null && popupMenu.isShowing()){
                popupMenu.dismiss();
            }else {
                if (popupMenu != null){
                    // The drop-down is lifted by 10dp, converted to pixels with the current
                    // display metrics.
                    popupMenu.showAsDropDown(titlebar_right_tv, 0, -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,getResources().getDisplayMetrics()));
                }
            }
        } else if (v == add_folder){
            // A new add-folder dialog is built on every tap. Its own local input is captured by
            // the confirm listener, separate from the input field used for renaming.
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_assets,null,false);
            final AppCompatEditText input =  linearLayout.findViewById(R.id.dialog_content);
            AppCompatTextView message =  linearLayout.findViewById(R.id.dialog_message);
            // 影藏提示消息
            message.setVisibility(View.GONE);

            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            CustomDialog addDialog = builder.setContentView(linearLayout)
                    .setTitle("票夹名称")
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            String name = input.getText().toString();
                            // An empty name only shows a toast; no request is sent and no loading
                            // dialog appears.
                            if (TextUtils.isEmpty(name)){
                                GardeVikToast.getInstance().makeText(OcrInvoiceListActivity.this,"票夹名不可为空",Toast.LENGTH_SHORT).show();
                            }else {
                                mPresenter.setBuriedPoint("INVOICE004");
                                showLoadingDialog(null,null);
                                // The result of folderAdd comes back through onSuccess or
                                // RequestFailed, and either one closes the loading dialog.
                                mPresenter.folderAdd(name);
                            }
                        }
                    }).create();
            addDialog.show();
        } else if (v == unReimbursement || v == reimbursement || v == reimbursed || v == nonReimbursable){
            onTabClick(v);
        } else if (v == help_btn){
            // Storing the flag keeps the overlay hidden the next time initView runs.
            AppInfoUtils.getInstance().putBoolean("invoice",true);
            help_layout.setVisibility(GONE);
        } else if (v == mark_layout){
            // The mask and sheet are hidden only when the slide-out animation ends, so the
            // animation stays visible. Callers therefore return while both views are still shown.
            Animation slideOutDown = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
            slideOutDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    System.out.println("end");
                    mark_layout.setVisibility(GONE);
                    select_layout.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            select_layout.startAnimation(slideOutDown);
        } else if (v == take_photo){
            // The same order applies to every source below: record the event code, close the
            // sheet, then launch the source.
            mPresenter.setBuriedPoint("INVOICE005");
            // 隐藏选择布局
            onClick(mark_layout);
            // Camera and gallery share PictureConfig.CHOOSE_REQUEST, because both return a
            // LocalMedia list handled the same way in onActivityResult.
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else if (v == pic_upload){
            mPresenter.setBuriedPoint("INVOICE006");
            // 隐藏选择布局
            onClick(mark_layout);
            // The gallery allows at most nine images, with the in-gallery camera turned off. The
            // result arrives under PictureConfig.CHOOSE_REQUEST, like the camera's.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isCamera(false)
                    .maxSelectNum(9)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else if (v == upload){
            mPresenter.setBuriedPoint("INVOICE007");
            // 隐藏选择布局
            onClick(mark_layout);
            // Opens the system picker for a single openable PDF. The result comes back under code
            // 4147.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent,4147);
        } else if (v == handwork){
            mPresenter.setBuriedPoint("INVOICE008");
            // 隐藏选择布局
            onClick(mark_layout);
            Intent intent = new Intent(this,OcrInvoiceHandWorkActivity.class);
            startActivity(intent);
        } else if (v == weixin){
            mPresenter.setBuriedPoint("INVOICE009");
            // 隐藏选择布局
            onClick(mark_layout);
            showLoadingDialog(null,null);
            // Only fetches a token here. onTokenSuccess closes the loading dialog and launches the
            // card list.
            mPresenter.getWeiXinToken();
        }
    }

    /**
     * Resets all four tab labels to the default colour, so the caller can highlight a single one.
     */
    private void initTab(){
        unReimbursement.setTextColor(getResources().getColor(R.color.color_333333));
        reimbursement.setTextColor(getResources().getColor(R.color.color_333333));
        reimbursed.setTextColor(getResources().getColor(R.color.color_333333));
        nonReimbursable.setTextColor(getResources().getColor(R.color.color_333333));
    }

    private void onTabClick(View v){
        // 初始化
        if (!MainApplication.isFlow || v == unReimbursement) initTab();
        switch (v.getId()){
            case R.id.invoice_un_reimbursement:
                mPresenter.setBuriedPoint("INVOICE010");
                add_folder.setVisibility(VISIBLE);
                unReimbursement.setTextColor(getResources().getColor(R.color.colorPrimary));
                // Moves the slider from its current offset to this tab's offset over 200 ms. Each
                // frame goes to onAnimationUpdate.
                ObjectAnimationUtils.startIntAnimation(last_margin,base_margin,slider,"slider",200,this,new AccelerateInterpolator());
                showLoadingDialog(null,null);
                // status 0 to 3 matches the tab index and the slider multiple of item_margin.
                // getData reads it to choose which list to load.
                mPresenter.status = 0;
                break;
            case R.id.invoice_reimbursement:
                // Inside a flow only status 0 can be chosen. The return skips getData, so the list
                // and status stay as they were.
                if (MainApplication.isFlow){
                    GardeVikToast.getInstance().makeText(this,"流程中该列表不可选",Toast.LENGTH_SHORT).show();
                    return;
                }
                mPresenter.setBuriedPoint("INVOICE011");
                add_folder.setVisibility(GONE);
                reimbursement.setTextColor(getResources().getColor(R.color.colorPrimary));
                ObjectAnimationUtils.startIntAnimation(last_margin,base_margin + item_margin,slider,"slider",200,this,new AccelerateInterpolator());
                showLoadingDialog(null,null);
                mPresenter.status = 1;
                break;
            case R.id.invoice_reimbursed:
                if (MainApplication.isFlow){
                    GardeVikToast.getInstance().makeText(this,"流程中该列表不可选",Toast.LENGTH_SHORT).show();
                    return;
                }
                mPresenter.setBuriedPoint("INVOICE012");
                add_folder.setVisibility(GONE);
                reimbursed.setTextColor(getResources().getColor(R.color.colorPrimary));
                ObjectAnimationUtils.startIntAnimation(last_margin,base_margin + (item_margin * 2),slider,"slider",200,this,new AccelerateInterpolator());
                showLoadingDialog(null,null);
                mPresenter.status = 2;
                break;
            case R.id.invoice_non_reimbursable:
                if (MainApplication.isFlow){
                    GardeVikToast.getInstance().makeText(this,"流程中该列表不可选",Toast.LENGTH_SHORT).show();
                    return;
                }
                mPresenter.setBuriedPoint("INVOICE013");
                add_folder.setVisibility(GONE);
                nonReimbursable.setTextColor(getResources().getColor(R.color.colorPrimary));
                ObjectAnimationUtils.startIntAnimation(last_margin, base_margin + (item_margin * 3),slider,"slider",200,this,new AccelerateInterpolator());
                showLoadingDialog(null,null);
                mPresenter.status = 3;
                break;
        }
        // 获取发票列表数据
        mPresenter.getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker or screen changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            switch (requestCode){
                // Codes 1 and 3 are the ones this activity uses to open the recognition and detail
                // screens. A successful return reloads the current tab.
                case 1:
                case 2:
                case 3:
                    // 获取数据
                    showLoadingDialog(null, null);
                    // Clearing folderName before reloading stops onSuccess from opening the
                    // new-folder detail screen a second time.
                    mPresenter.folderName = null;
                    mPresenter.getData();
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                {
                    // Each picked image becomes a map of filePath and fileType. The real path is
                    // used when present, otherwise getPath. For example, a path ending in a.jpg
                    // gives the type jpg through MimeTypeMap.getFileExtensionFromUrl.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    ArrayList<HashMap<String,String>> file_info = new ArrayList<>();
                    for (LocalMedia localMedia : selectList) {
                        String file_path = "";
                        HashMap<String, String> map = new HashMap<>();
                        if (TextUtils.isEmpty(localMedia.getRealPath())){
                            file_path = localMedia.getPath();
                        }else {
                            file_path = localMedia.getRealPath();
                        }
                        map.put("filePath", file_path);
                        map.put("fileType",MimeTypeMap.getFileExtensionFromUrl(file_path));
                        file_info.add(map);
                    }
                    Intent intent = new Intent(this, OcrInvoiceDiscernActivity.class);
                    intent.putExtra("file_info", file_info);
                    // Request code 1 makes the list reload when recognition returns RESULT_OK.
                    startActivityForResult(intent, 1);
                    break;
                }
                case 4:{
                    // 使用文档选择器选择指定的文件
                    Uri uri = data.getData();
                    // 使用APP长期获取此uri的权限
                    if (uri != null) {
                        ContentResolver contentResolver = getContentResolver();
                        // Keeps only the read and write grant bits from the returned flags before
                        // asking to keep the permission to this URI across restarts.
                        int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        contentResolver.takePersistableUriPermission(uri,takeFlags);
                    }
                    break;
                }
                case 4147:
                {
                    if (data != null){
                        Uri uri = data.getData();
                        // The content URI is turned into a file path. The file must exist and be
                        // readable before it is passed on; each failure shows its own toast.
                        String path = FileUtils.getPath(this,uri);
                        File file = new File(path);
                        if (file.exists()){
                            DocumentFile document = DocumentFile.fromFile(file);
                            if (document.canRead()){
                                if (!TextUtils.isEmpty(path)){
                                    Intent show_intent = new Intent(this, OcrInvoiceDiscernActivity.class);
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("filePath", path);
                                    // The type is the text after the last dot, so /x/inv.pdf gives
                                    // pdf. With no dot, lastIndexOf returns -1 and the whole path
                                    // is used.
                                    map.put("fileType", path.substring(path.lastIndexOf(".") + 1));
                                    ArrayList<HashMap<String,String>> file_info = new ArrayList<>();
                                    file_info.add(map);
                                    show_intent.putExtra("file_info", file_info);
                                    startActivityForResult(show_intent,1);
                                }
                            } else {
                                GardeVikToast.getInstance().makeText(this,"该文件无读取权限",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            GardeVikToast.getInstance().makeText(this,"文件读取失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Posted through UIHandlerUtils so the dialog and the toast run from its handler, whatever
        // thread the presenter reports on.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // 关闭加载dialog
                dismissLoadingDialog();
                // 提示失败原因
                GardeVikToast.getInstance().makeText(OcrInvoiceListActivity.this,error_msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, long id, Object obData) {
        // Only group rows open the detail screen. The status is passed along so the detail screen
        // knows which list the group came from.
        if (obData instanceof OcrInvoiceListInfo.groupClassify){
            OcrInvoiceListInfo.groupClassify group = (OcrInvoiceListInfo.groupClassify) obData;
            Intent intent = new Intent(this,OcrInvoiceDetailActivity.class);
            if (MainApplication.curFlowUrl != null && MainApplication.curFlowUrl.contains("tripDetail")){
                String tool = MainApplication.flowInfo.get("jtgj");
                // The check is whether each literal contains tool, so single select is turned on
                // when tool equals, or is part of, one of the three transport names.
                if (tool != null && ("火车".contains(tool) || "国内飞机".contains(tool) || "国际机票".contains(tool))){
                    intent.putExtra("is_single_select",true);
                }
            }
            intent.putExtra("value_info",group);
            intent.putExtra("status",mPresenter.status);
            // Request code 3 reloads the list on a RESULT_OK return.
            startActivityForResult(intent,3);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, long id, Object obData) {
        // Folder actions are offered only on the first tab, and only for groups whose key matches
        // yxzgl, ignoring case. The chosen group is kept in curGroup for onSelectClick.
        if (obData instanceof OcrInvoiceListInfo.groupClassify && mPresenter.status == 0){
            OcrInvoiceListInfo.groupClassify group = (OcrInvoiceListInfo.groupClassify) obData;
            if (group.getKey().equalsIgnoreCase("yxzgl")) {
                mPresenter.curGroup = group;
                if (folderDialog != null) {
                    folderDialog.show();
                }
            }
        }
    }

    @Override
    public void onSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // 关闭加载dialog
                dismissLoadingDialog();
                // 刷新recyclerview
                mPresenter.adapter.notifyDataSetChanged();
                // The count is read after notifyDataSetChanged, so it reflects the data that was
                // just loaded. The empty view has three wordings: one for a flow, one for other
                // tabs, and a fuller one for the first tab.
                if (mPresenter.adapter.getItemCount() == 0){
                    mRecyclerView.setVisibility(GONE);
                    empty_view.setVisibility(VISIBLE);
                    if (MainApplication.curFlowUrl != null){
                        empty_arrow.setVisibility(GONE);
                        empty_title.setText("没有用可选发票");
                        empty_subtitle.setVisibility(GONE);
                    } else {
                        if (mPresenter.status != 0){
                            empty_arrow.setVisibility(GONE);
                            empty_title.setText("没有该状态发票");
                            empty_subtitle.setVisibility(GONE);
                        }else {
                            empty_arrow.setVisibility(VISIBLE);
                            empty_title.setText("发票为空～");
                            empty_subtitle.setVisibility(VISIBLE);
                        }
                    }
                }else {
                    mRecyclerView.setVisibility(VISIBLE);
                    empty_view.setVisibility(GONE);
                    // A non-empty folderName opens that folder in add mode. Request code 1 clears
                    // folderName on return, so this opens only once per name.
                    if (!TextUtils.isEmpty(mPresenter.folderName)){
                        Intent intent = new Intent(OcrInvoiceListActivity.this, OcrInvoiceDetailActivity.class);
                        intent.putExtra("is_add", true);
                        intent.putExtra("group_name", mPresenter.folderName);
                        startActivityForResult(intent, 1);
                    }
                }
            }
        });
    }

    @Override
    public void onFlowSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // 关闭加载dialog
                dismissLoadingDialog();
                Intent intent;
                if (MainApplication.curFlowId.equalsIgnoreCase("clbxv3")){
                    intent = new Intent(OcrInvoiceListActivity.this, MineTravelListActivity.class);
                    intent.putExtra("type", "未报销");
                }else {
                    intent = new Intent(OcrInvoiceListActivity.this, FlowActivity.class);
                    intent.putExtra("title","费用报销");
                    intent.putExtra("url", Constant.GARDEVIK_FLOW_H5 + "/#/home?id=" + MainApplication.flowInfo.get("id"));
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onTokenSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // 关闭加载dialog
                dismissLoadingDialog();
                // 启动微信
                if (!WeixinUtils.getWeixinInvoiceList(OcrInvoiceListActivity.class)){
                    GardeVikToast.getInstance().makeText(OcrInvoiceListActivity.this,"吊起微信卡包失败",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onWeiXinSuccess(final ArrayList<String> pdf_url) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // 关闭加载dialog
                dismissLoadingDialog();

                Intent intent = new Intent(OcrInvoiceListActivity.this,OcrInvoiceDiscernActivity.class);
                intent.putExtra("value_info",pdf_url);
                intent.putExtra("type", "url");
                startActivityForResult(intent,1);
            }
        });
    }

    @Override
    public void onSelectClick(View v) {
        switch (v.getId()){
            case R.id.item_delete:
                // Deletes the group stored by the last long click, without showing a loading
                // dialog first.
                mPresenter.folderDelete(mPresenter.curGroup);
                break;
            case R.id.select_rename:
                // A rename dialog already built is shown again as it is.
                // A new one is built only when none exists yet.
                if (renameDialog != null){
                    renameDialog.show();
                }else {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_assets,null,false);
                    input =  linearLayout.findViewById(R.id.dialog_content);
                    AppCompatTextView message =  linearLayout.findViewById(R.id.dialog_message);
                    // 影藏提示消息
                    message.setVisibility(View.GONE);

                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    renameDialog = builder.setContentView(linearLayout)
                            .setTitle("票夹名称")
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    String name = input.getText().toString();
                                    if (TextUtils.isEmpty(name)){
                                        GardeVikToast.getInstance().makeText(OcrInvoiceListActivity.this,"票夹名不可为空",Toast.LENGTH_SHORT).show();
                                    }else {
                                        showLoadingDialog(null,null);
                                        // Renames curGroup, the group chosen by the last long
                                        // click, before folderDialog was opened.
                                        mPresenter.folderReName(mPresenter.curGroup,name);
                                    }
                                }
                            }).create();
                    renameDialog.show();
                }
                break;
            case R.id.select_flow_cost:
                mPresenter.setBuriedPoint("INVOICE001");
                // curFlowId is set before anything starts, because onFlowSuccess and back
                // navigation read it to choose their target.
                MainApplication.curFlowId = "fybxv2";
                if (is_drafts){
                    Intent intent = new Intent(this,OcrInvoiceFlowActivity.class);
                    intent.putExtra("is_drafts",true);
                    intent.putExtra("flow_id", MainApplication.curFlowId);
                    startActivity(intent);
                }else {
                    showLoadingDialog(null,null);
                    // The cost flow starts through the presenter and continues in onFlowSuccess.
                    mPresenter.startFlow("fybxv2");
                }
                break;
            case R.id.select_flow_travel:
                mPresenter.setBuriedPoint("INVOICE002");
                MainApplication.curFlowId = "clbxv3";
                Intent intent;
                if (is_drafts){
                    intent = new Intent(this,OcrInvoiceFlowActivity.class);
                    intent.putExtra("is_drafts",true);
                    intent.putExtra("flow_id", MainApplication.curFlowId);
                }else {
                    // The travel flow skips startFlow and goes straight to the travel list.
                    intent = new Intent(this, MineTravelListActivity.class);
                    intent.putExtra("type", "未报销");
                }
                startActivity(intent);
                break;
        }

        folderDialog.dismiss();
        flowDialog.dismiss();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        params = (RelativeLayout.LayoutParams) slider.getLayoutParams();
        last_margin = (int) animation.getAnimatedValue();
        params.setMargins(last_margin,0,0,0);
        slider.setLayoutParams(params);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // 隐藏下拉
        onClick(titlebar_right_tv);
        switch (item.getItemId()){
            case R.id.menu_help:
                mPresenter.setBuriedPoint("INVOICE003");
                help_layout.setVisibility(VISIBLE);
                break;
            case R.id.menu_qa:
                mPresenter.setBuriedPoint("INVOICE022");
                Intent intent = new Intent(this, IMImageActivity.class);
                intent.putExtra("url","http://invoice-static.example/input_invoice_icon/qs.jpg");
                startActivity(intent);
                break;
        }
        return false;
    }
}
