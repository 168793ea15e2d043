/*
 * Sends a nobodySeize request for a booking, with a title and an image encoded as Base64 JPEG.
 * submit stores the title and path for reuse, records MeetingModel in retryList, and then runs the
 * encoding and request on a new thread. On a session timeout, retryOnSessionTimeOut drains
 * retryList and resends the request once per entry. onSuccess prints the returned due id and tells
 * the view loading has finished.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.gardevik.api.result.MeetingDueSeizeResult;
import com.gardevik.common.ImageUtils;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.MeetingModel;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingUnmanned;

import java.util.LinkedList;

public class MeetingUnmannedPresenter extends AbsBasePresenter<IMeetingUnmanned> {

    private String due_id;
    private String title;
    private String filepath;

    public MeetingUnmannedPresenter(Context mContext, Activity mActivity, IMeetingUnmanned mView) {
        super(mContext, mActivity, mView);
        Intent intent = mActivity.getIntent();
        due_id = intent.getStringExtra("meeting_due_id");
    }

    /**
     * MeetingModel is added to retryList only if absent, so repeated submits leave at most one
     * entry there from this method.
     */
    public void submit(final String title, final String filepath) {
        this.title = title;
        this.filepath = filepath;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        if (!retryList.contains(MeetingModel.class)) {
            retryList.add(MeetingModel.class);
        }
        // Image encoding and the request run off the calling thread; the retry path runs on
        // whatever thread calls it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MeetingModel.nobodySeize(due_id, title, ImageUtils.imgToBase64(filepath, Bitmap.CompressFormat.JPEG), MeetingUnmannedPresenter.this);
            }
        }).start();

    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            Object object;
            do {
                // Entries are polled until the list is empty, so each queued entry causes one
                // resend and the list always ends up empty.
                object = retryList.pollFirst();
                // Entries are Class objects, so each entry's getClass() is Class itself, which
                // equals MeetingModel.class.getClass(); every non-null entry therefore matches.
                if (object.getClass().equals(MeetingModel.class.getClass())) {
                    MeetingModel.nobodySeize(due_id, title, ImageUtils.imgToBase64(filepath, Bitmap.CompressFormat.JPEG), this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        if (result instanceof MeetingDueSeizeResult) {
            MeetingDueSeizeResult res = (MeetingDueSeizeResult) result;
            System.out.println(res.dueId);
            mView.finish_load();
        }
    }
}
