/*
 * Loads a list of folders and, for a chosen folder, its images through DodModel, each into its own
 * list and adapter. Here retryList can hold a folder entry and an image entry at once, at most one
 * of each, so a session-timeout retry can repeat both. Folder replies are sorted by DodInfo's
 * natural ordering before being appended. Image replies replace the previous folder's images,
 * because getImageList clears them first. A reply whose listdata is null is reported to the view
 * with load_failed.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.DodImageInfo;
import com.gardevik.api.db.bean.DodInfo;
import com.gardevik.api.result.DodImageListResult;
import com.gardevik.api.result.DodListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.DodModel;
import com.gardevik.glodonmain.staff.view.adapter.DodFolderListAdapter;
import com.gardevik.glodonmain.staff.view.adapter.DodImageListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IDodListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

public class DodListPresenter extends AbsListPresenter<IDodListView> {

    private ArrayList<DodInfo> data;
    public DodFolderListAdapter adapter;

    /**
     * Folder whose images were last requested; the image retry reuses it.
     */
    public String foloder_id;
    public ArrayList<DodImageInfo> image_data;
    public DodImageListAdapter image_adapter;

    /**
     * Tags for the two request kinds held in retryList.
     */
    private final int GET_FOLDER_LIST = 1, GET_IMAGE_LIST = 2;

    public DodListPresenter(Context mContext, Activity mActivity, IDodListView mView) {
        super(mContext, mActivity, mView);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new DodFolderListAdapter(mContext, data, itemClickListener, itemLongClickListener);
        image_data = new ArrayList<>();
        image_adapter = new DodImageListAdapter(mContext, image_data, itemClickListener, itemLongClickListener);
    }

    /**
     * Earlier folder requests are dropped from retryList, so a timeout retry re-sends the folder
     * request only once. The image request is queued the same way.
     */
    public void getData() {
        if (null == retryList) {
            retryList = new LinkedList<>();
        }
        retryList.removeAll(Collections.singleton(GET_FOLDER_LIST));
        retryList.add(GET_FOLDER_LIST);
        DodModel.getDodFolderList(this);
    }

    /**
     * Clears the previous folder's images before the request, so the list then shows only this
     * folder's images.
     */
    public void getImageList(String folder_id) {
        foloder_id = folder_id;
        image_data.clear();
        if (null == retryList) {
            retryList = new LinkedList<>();
        }
        retryList.removeAll(Collections.singleton(GET_IMAGE_LIST));
        retryList.add(GET_IMAGE_LIST);
        DodModel.getDodImageList(folder_id, this);
    }

    /**
     * Folder data is cleared only here; getData on its own appends the reply after the existing
     * folders.
     */
    public void onRefresh() {
        data.clear();
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (null != retryList && retryList.size() > 0) {
            do {
                // Tags are polled in the order they were queued, so a pending folder retry and
                // image retry are both sent.
                int object = (Integer) retryList.pollFirst();
                if (GET_FOLDER_LIST == object) {
                    DodModel.getDodFolderList(this);
                } else if (GET_IMAGE_LIST == object) {
                    DodModel.getDodImageList(foloder_id, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof DodListResult) {
            DodListResult result = (DodListResult) object;
            if (result.listdata != null) {
                // Sorting uses DodInfo's own ordering and covers only the new reply, not what data
                // already held.
                Collections.sort(result.listdata);
                data.addAll(result.listdata);

                mView.folder_load_finsh();
            }else{
                mView.load_failed();
            }
        } else if (object instanceof DodImageListResult) {
            DodImageListResult result = (DodImageListResult) object;
            if (result.listdata != null) {
                image_data.addAll(result.listdata);
                mView.image_load_finesh();
            }else{
                mView.load_failed();
            }
        }
    }
}
