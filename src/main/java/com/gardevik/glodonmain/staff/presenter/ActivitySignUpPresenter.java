/*
 * Runs an activity sign-up questionnaire: it loads questions page by page, reads the answers from
 * each question's view holder, and submits them. With type "Y" a ready question list comes from
 * the intent's serializable "value_info". With "N" that extra holds the activity id, and initData
 * starts an empty list. Loaded pages hold 20 questions each. loadedPage advances only when a page
 * returns items, and onLoadMore asks for the page after it. Each page is sorted and appended. Any
 * other BaseResult that is not a LoginResult counts as a successful submission.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.gardevik.api.db.bean.SignUpSubjectInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.SignUpSubjectListResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ActivityModel;
import com.gardevik.glodonmain.staff.view.adapter.ActivitySubjectAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IActivitySignUpView;
import com.gardevik.glodonmain.staff.view.viewholder.ActivityChoiceItemHolder;
import com.gardevik.glodonmain.staff.view.viewholder.ActivityCompletionItemHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

public class ActivitySignUpPresenter extends AbsListPresenter<IActivitySignUpView> {
    private final static int GET_QUESTION = 1;
    private final static int SIGN_UP = 2;
    private int page;
    private int loadedPage;
    public String activity_id;
    public String type;
    private ArrayList<SignUpSubjectInfo> data;
    public ActivitySubjectAdapter adapter;

    public ActivitySignUpPresenter(Context context, Activity activity, IActivitySignUpView mView) {
        super(context, activity, mView);

        type = activity.getIntent().getStringExtra("type");
        // For "Y" the passed list becomes the data, and activity_id is not set from this extra.
        if (type.equals("Y"))
            data = (ArrayList<SignUpSubjectInfo>) activity.getIntent().getSerializableExtra("value_info");
        else
            activity_id = activity.getIntent().getStringExtra("value_info");

        page = 1;
    }

    /**
     * Only "N" creates a new list, so any other type keeps the one set in the constructor.
     * initData must run before getData or submit.
     */
    public void initData() {
        if (type.equals("N"))
            data = new ArrayList<>();

        adapter = new ActivitySubjectAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setType(type);
    }

    public void getData() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(GET_QUESTION);
        ActivityModel.getSignUpSubject(20, page, activity_id, this);
    }

    public void onRefresh() {
        data.clear();
        page = 1;
        loadedPage = 0;
        getData();
    }

    public void onLoadMore() {
        // After pages 1 and 2 load, this asks for page 3. An empty page 3 leaves loadedPage at 2,
        // so page 3 is asked for again next time.
        page = loadedPage + 1;
        getData();
    }

    public void submit() {
        // Set when the first unanswered question is found, which also ends the loop.
        boolean isNull = false;
        for (SignUpSubjectInfo info : data) {
            // The holder bound to each question is read from its info. A question whose holder is
            // neither of the two types gets no answer and is not checked.
            AbsBaseViewHolder holder = (AbsBaseViewHolder) info.viewHolder;
            if (holder instanceof ActivityChoiceItemHolder) {
                ActivityChoiceItemHolder itemHolder = (ActivityChoiceItemHolder) holder;
                // With no choice made, getCheckedRadioButtonId returns -1, and finding a view by
                // that id yields null.
                AppCompatRadioButton btn = (AppCompatRadioButton) itemHolder.itemView.findViewById(itemHolder.group.getCheckedRadioButtonId());
                if (btn == null) {
                    isNull = true;
                    break;
                }
                // The stored answer is the chosen radio button's label text.
                info.answer = btn.getText().toString();
            } else if (holder instanceof ActivityCompletionItemHolder) {
                ActivityCompletionItemHolder itemHolder = (ActivityCompletionItemHolder) holder;
                // The answer is stored before the emptiness check, so an empty answer stays on the
                // info when the loop stops.
                info.answer = itemHolder.input.getText().toString();
                if (TextUtils.isEmpty(info.answer)) {
                    isNull = true;
                    break;
                }
            }
        }
        // If question 2 of 5 is unanswered, the loop stops there, a toast is shown and nothing is
        // sent. The answers for questions 3 to 5 are not read on this pass.
        if (isNull) {
            GardeVikToast.getInstance().makeText(mContext, "答案不能为空！", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(SIGN_UP);
        // The whole list goes with the request, and each question carries the answer just read.
        ActivityModel.setSignUp(activity_id, data, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object value = retryList.pollFirst();
                if ((int) value == GET_QUESTION) {
                    ActivityModel.getSignUpSubject(20, page, activity_id, this);
                } else if ((int) value == SIGN_UP) {
                    // A retried submission sends the list as it stands at retry time, including
                    // any answers changed since.
                    ActivityModel.setSignUp(activity_id, data, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof SignUpSubjectListResult) {
            SignUpSubjectListResult result = (SignUpSubjectListResult) obj;
            if (result.listdata.size() > 0) {
                // Each page is sorted on its own before it is appended, so items from page 2
                // always follow page 1 whatever their order.
                Collections.sort(result.listdata);
                data.addAll(result.listdata);
                loadedPage = page;
                mView.finish_load();
            } else
                mView.onLoadComplete();
        } else if (obj instanceof BaseResult && !(obj instanceof LoginResult)) {
            mView.success();
        }
    }
}
