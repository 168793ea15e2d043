/*
 * Shows a travel feedback form with a question-type spinner, a text field and two three-column
 * grids of attached images, and submits it through TravelFeedbackPresenter. Whether the presenter
 * holds a non-empty uuid decides the mode. An empty uuid gives a new, editable form; otherwise the
 * controls are locked, the reply area is shown, and the saved feedback is fetched and filled in by
 * onLoadSuccess. The presenter owns the image lists mine_data and other_data and their adapters,
 * and this activity appends picker results or server files to them and notifies the matching
 * adapter. Network results arrive through RequestFailed, onSuccess and onLoadSuccess, each doing
 * its view work inside UIHandlerUtils.post.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.TravelFeedbackInfo;
import com.gardevik.common.GlideEngine;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.decoration.DividerGridItemDecoration;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.IMImageActivity;
import com.gardevik.glodonmain.staff.presenter.TravelFeedbackPresenter;
import com.gardevik.glodonmain.staff.view.adapter.TravelFeedbackImageAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.ITravelFeedbackView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class TravelFeedbackActivity extends AbsNormalTitlebarActivity implements ITravelFeedbackView, AdapterView.OnItemSelectedListener, AbsBaseViewHolder.OnItemClickListener {

    private AppCompatTextView title_right_tv;
    private AppCompatEditText feedback_input;
    private AppCompatButton upload_mine, upload_other, submit;
    private AppCompatSpinner mSpinner;
    private RecyclerView mine_recyclerview, other_recyclerview;
    private AppCompatTextView ctrip_reply, admin_reply;
    private LinearLayout reply_layout;

    private TravelFeedbackPresenter mPresenter;

    /**
     * These tags record which upload button opened the picker. Both buttons share one request
     * code, so only photo_type routes the result to the right list.
     */
    private final int PHOTO_MINE = 0x01;
    private final int PHOTO_OTHER = 0x02;
    /**
     * Set in onClick just before selectPhoto and read in onActivityResult; any value other than
     * PHOTO_MINE, including the initial 0, sends picks to the other list.
     */
    private int photo_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the presenter is created before initView
        // because initView reads its uuid.
        setContentView(R.layout.activity_travel_feedback);
        super.onCreate(savedInstanceState);
        mPresenter = new TravelFeedbackPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_travel_feedback);
        title_right_tv = findViewById(R.id.titlebar_right_tv);
        feedback_input = findViewById(R.id.travel_feedback_et);
        upload_mine = findViewById(R.id.travel_feedback_mine_photo);
        upload_other = findViewById(R.id.travel_feedback_other_photo);
        submit = findViewById(R.id.travel_feedback_submit);
        mSpinner = findViewById(R.id.travel_feedback_spinner);
        mine_recyclerview = findViewById(R.id.travel_feedback_mine_recyclerview);
        other_recyclerview = findViewById(R.id.travel_feedback_other_recyclerview);
        ctrip_reply = findViewById(R.id.travel_feedback_ctrip_reply);
        admin_reply = findViewById(R.id.travel_feedback_admin_reply);
        reply_layout = findViewById(R.id.travel_feedback_reply);

        // The hint asks for booking date, take-off time, departure place, arrival time, booked
        // price and prices seen on other channels.
        feedback_input.setHint("请将您的疑问告诉我们吧：预定日期、起飞时间、出发地、到达时间、预定价格。其他渠道预订价格");
        // Existing feedback is shown read-only. The upload buttons and title action use INVISIBLE
        // so they keep their space, submit uses GONE, and the reply area is visible only in this
        // branch.
        if(!TextUtils.isEmpty(mPresenter.uuid)){
            title_right_tv.setVisibility(View.INVISIBLE);
            submit.setVisibility(View.GONE);
            upload_mine.setVisibility(View.INVISIBLE);
            upload_other.setVisibility(View.INVISIBLE);
            reply_layout.setVisibility(View.VISIBLE);
            feedback_input.setEnabled(false);
            mSpinner.setEnabled(false);
        }else{
            title_right_tv.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
            upload_mine.setVisibility(View.VISIBLE);
            upload_other.setVisibility(View.VISIBLE);
            reply_layout.setVisibility(View.GONE);
            feedback_input.setEnabled(true);
            mSpinner.setEnabled(true);
        }
        // This title-bar text reads "feedback history", and onClick opens
        // TravelFeedbackListActivity from it.
        title_right_tv.setText("历史反馈");
        mSpinner.setOnItemSelectedListener(this);
        title_right_tv.setOnClickListener(this);
        upload_mine.setOnClickListener(this);
        upload_other.setOnClickListener(this);
        submit.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        // Each grid gets its own GridLayoutManager and decoration, since one RecyclerView layout
        // manager cannot be attached to two lists.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(this);
        mine_recyclerview.setLayoutManager(layoutManager);
        mine_recyclerview.addItemDecoration(itemDecoration);
        mine_recyclerview.setItemAnimator(new DefaultItemAnimator());
        mine_recyclerview.setAdapter(mPresenter.mine_adapter);
        layoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        itemDecoration = new DividerGridItemDecoration(this);
        other_recyclerview.setLayoutManager(layoutManager);
        other_recyclerview.addItemDecoration(itemDecoration);
        other_recyclerview.setItemAnimator(new DefaultItemAnimator());
        other_recyclerview.setAdapter(mPresenter.other_adapter);
        // Only existing feedback is fetched; a new form starts with whatever the presenter's lists
        // hold after initData.
        if(!TextUtils.isEmpty(mPresenter.uuid)){
            showLoadingDialog(null, null);
            mPresenter.getData();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, and then the clicked view is matched by identity against
        // this screen's fields.
        super.onClick(v);
        if(v == title_right_tv){
            Intent intent = new Intent(TravelFeedbackActivity.this, TravelFeedbackListActivity.class);
            startActivity(intent);
        }else if(v == upload_mine){
            photo_type = PHOTO_MINE;
            selectPhoto();
        }else if(v == upload_other){
            photo_type = PHOTO_OTHER;
            selectPhoto();
        }else if(v == submit){
            showLoadingDialog(null, null);
            // Only the text is passed here; the question type sits in mPresenter.cur_position,
            // which onItemSelected sets.
            mPresenter.submit(feedback_input.getText().toString());
        }
    }

    /**
     * Finds the list by adapter identity, removes the item at its current index and notifies that
     * same index so the grid animates the right cell; a null adapter is ignored. Example: deleting
     * the second of three photos removes index 1 and calls notifyItemRemoved(1).
     */
    public void onDeleteImage(TravelFeedbackImageAdapter adapter, LocalMedia data){
        if(adapter != null){
            int position;
            if(adapter == mPresenter.mine_adapter){
                position = mPresenter.mine_data.indexOf(data);
                mPresenter.mine_data.remove(position);
            }else{
                position = mPresenter.other_data.indexOf(data);
                mPresenter.other_data.remove(position);
            }
            adapter.notifyItemRemoved(position);
        }
    }

    private void selectPhoto(){
        // Opens the PictureSelector gallery for images only, loaded with the Glide engine; the
        // pick returns to onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored. Selections are appended, so
        // repeated picks build up in the list.
        if(resultCode == RESULT_OK){
            List<LocalMedia> selectList;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if(photo_type == PHOTO_MINE){
                        mPresenter.mine_data.addAll(selectList);
                        mPresenter.mine_adapter.notifyDataSetChanged();
                    }else{
                        mPresenter.other_data.addAll(selectList);
                        mPresenter.other_adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(TravelFeedbackActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Stores the selected spinner index on the presenter, where the question type is kept for
        // submission.
        mPresenter.cur_position = i;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if(data instanceof LocalMedia){
            LocalMedia info = (LocalMedia)data;
            String path = info.getPath();
            Intent intent = new Intent(TravelFeedbackActivity.this, IMImageActivity.class);
            // Server images added in onLoadSuccess carry their file URL as path, so a path
            // starting with http is sent as url; a gallery pick keeps its local path and goes as
            // file_path.
            if(path.startsWith("http")){
                intent.putExtra("url", path);
            }else{
                intent.putExtra("file_path", path);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The toast reports that the feedback was submitted, and finish then closes the
                // form.
                GardeVikToast.getInstance().makeText(TravelFeedbackActivity.this, "提交反馈成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public void onLoadSuccess(final TravelFeedbackInfo info) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                feedback_input.setText(info.getComments());
                ctrip_reply.setText(info.getGst_ctrip_reply());
                admin_reply.setText(info.getGst_user_desc());
                // Maps the saved type code to a spinner index, HOT to 0, TICK to 1 and ZOTH to 2;
                // any other code leaves the current selection.
                switch (info.getGst_question_type()){
                    case "HOT":
                        mSpinner.setSelection(0);
                        break;
                    case "TICK":
                        mSpinner.setSelection(1);
                        break;
                    case "ZOTH":
                        mSpinner.setSelection(2);
                        break;
                }
                // Each server file becomes a LocalMedia whose path is its file URL, so the grids
                // and onItemClick treat it like a picked image. files_ctrip fill the mine grid and
                // files_other the other grid, appended to what the lists already hold.
                for(TravelFeedbackInfo.FileBean filebean : info.getFiles_ctrip()){
                    LocalMedia info = new LocalMedia();
                    info.setPath(filebean.getFile_url());
                    mPresenter.mine_data.add(info);
                }
                for(TravelFeedbackInfo.FileBean filebean : info.getFiles_other()){
                    LocalMedia info = new LocalMedia();
                    info.setPath(filebean.getFile_url());
                    mPresenter.other_data.add(info);
                }
                mPresenter.mine_adapter.notifyDataSetChanged();
                mPresenter.other_adapter.notifyDataSetChanged();
                // The loading dialog shown in initData is dismissed only after both grids have
                // been refreshed.
                dismissLoadingDialog();
            }
        });
    }
}
