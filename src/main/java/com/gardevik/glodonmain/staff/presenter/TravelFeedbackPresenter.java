/*
 * Shows an existing travel feedback record, or collects and submits a new one with attached
 * images. The intent's value_info string selects the record; when it is present, both image
 * adapters are put into history mode, and getData fetches the record, whose detail goes to the
 * view's onLoadSuccess. submit builds the request on a worker thread from the chosen question
 * type, the comment text and two image lists, each file read and Base64-encoded. It keeps the
 * request in parameters so a session-timeout retry resends the same map. Any other BaseResult
 * reply except LoginResult is reported as a successful submit.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.TravelFeedbackDetailResult;
import com.gardevik.common.FileUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.TravelModel;
import com.gardevik.glodonmain.staff.view.adapter.TravelFeedbackImageAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.ITravelFeedbackView;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class TravelFeedbackPresenter extends AbsListPresenter<ITravelFeedbackView> {
    public final static int GET_FEEDBACK = 1;
    public final static int ADD_FEEDBACK = 2;
    /**
     * Question-type labels read from the travel_feedback_items string array resource.
     */
    public String[] data;
    public ArrayList<LocalMedia> mine_data;
    public ArrayList<LocalMedia> other_data;
    public TravelFeedbackImageAdapter mine_adapter;
    public TravelFeedbackImageAdapter other_adapter;
    private HashMap<String, Object> parameters;
    /**
     * Selected question type: in submit, 0, 1 and 2 map to HOT, TICK and ZOTH, and any other value
     * sends no gst_question_type at all.
     */
    public int cur_position;
    public String uuid;


    public TravelFeedbackPresenter(Context context, Activity activity, ITravelFeedbackView mViews) {
        super(context, activity, mViews);
        uuid = activity.getIntent().getStringExtra("value_info");

    }

    public void initData() {
        data = mActivity.getResources().getStringArray(R.array.travel_feedback_items);
        mine_data = new ArrayList<>();
        other_data = new ArrayList<>();
        mine_adapter = new TravelFeedbackImageAdapter(mContext, mine_data, itemClickListener, itemLongClickListener);
        other_adapter = new TravelFeedbackImageAdapter(mContext, other_data, itemClickListener, itemLongClickListener);
        // Both adapters get history mode exactly when a record uuid came with the intent.
        mine_adapter.setHistory(!TextUtils.isEmpty(uuid));
        other_adapter.setHistory(!TextUtils.isEmpty(uuid));
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_FEEDBACK);
        TravelModel.getFeedback(uuid, this);

    }

    public void submit(final String comments) {
        // The work runs off the calling thread because every attached file is read and
        // Base64-encoded before sending; the reply still arrives through this presenter's
        // callbacks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (retryList == null) {
                    retryList = new LinkedList<>();
                }
                // Clearing first leaves only this submit queued for a retry.
                retryList.clear();
                retryList.add(ADD_FEEDBACK);
                parameters = new HashMap<>();
                switch (cur_position) {
                    case 0:
                        parameters.put("gst_question_type", "HOT");
                        break;
                    case 1:
                        parameters.put("gst_question_type", "TICK");
                        break;
                    case 2:
                        parameters.put("gst_question_type", "ZOTH");
                        break;
                    default:
                        break;
                }
                parameters.put("comments", comments);
                ArrayList<HashMap<String, String>> files = new ArrayList<>();
                // Images in mine_data go under files_ctrip and those in other_data under
                // files_other. Each entry holds the file's base name and its Base64 contents, so
                // two images give a list of two maps.
                for (LocalMedia localMedia : mine_data) {
                    HashMap<String, String> map = new HashMap<>();
                    File mFile = new File(localMedia.getPath());
                    map.put("file_name", mFile.getName());
                    map.put("file_data", FileUtils.encodeBase64File(mFile.getPath()));
                    files.add(map);
                }
                parameters.put("files_ctrip", files);
                // A fresh list is needed here because the first one is already stored under
                // files_ctrip.
                files = new ArrayList<>();
                for (LocalMedia localMedia : other_data) {
                    HashMap<String, String> map = new HashMap<>();
                    File mFile = new File(localMedia.getPath());
                    map.put("file_name", mFile.getName());
                    map.put("file_data", FileUtils.encodeBase64File(mFile.getPath()));
                    files.add(map);
                }
                parameters.put("files_other", files);
                TravelModel.setFeedback(parameters, TravelFeedbackPresenter.this);
            }
        }).start();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                int type = (int) retryList.pollFirst();
                switch (type) {
                    case GET_FEEDBACK:
                        TravelModel.getFeedback(uuid, this);
                        break;
                    case ADD_FEEDBACK:
                        // Reuses the map built by the last submit instead of encoding the files
                        // again.
                        TravelModel.setFeedback(parameters, this);
                        break;
                    default:
                        break;
                }
            } while (retryList.size() > 0);
        }

    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof TravelFeedbackDetailResult) {
            TravelFeedbackDetailResult result = (TravelFeedbackDetailResult) o;
            mView.onLoadSuccess(result.detail);
        } else if (o instanceof BaseResult) {
            // LoginResult is also a BaseResult, so it is excluded before success is reported.
            if (!(o instanceof LoginResult)) {
                mView.onSuccess();
            }
        }
    }

}
