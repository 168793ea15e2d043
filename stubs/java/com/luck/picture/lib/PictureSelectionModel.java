// Stand-in for PictureSelector 2.x com.luck.picture.lib.PictureSelectionModel: the options of one
// picking request; forResult starts the picker screen (PictureSelectorActivity).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;

public class PictureSelectionModel {
    static final String EXTRA_CHOOSE_MODE = "picture.choose_mode";
    static final String EXTRA_CAMERA_ONLY = "picture.camera_only";
    static final String EXTRA_SHOW_CAMERA = "picture.show_camera";
    static final String EXTRA_SELECTION_MODE = "picture.selection_mode";
    static final String EXTRA_MAX_SELECT = "picture.max_select";

    /** The engine can't travel in an Intent; the picker screen reads it from here. */
    static ImageEngine imageEngine;

    private final PictureSelector selector;
    private final int chooseMode;
    private final boolean cameraOnly;
    private boolean showCamera = true;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int maxSelectNum = 9;
    private ImageEngine engine;

    PictureSelectionModel(PictureSelector selector, int chooseMode, boolean cameraOnly) {
        this.selector = selector;
        this.chooseMode = chooseMode;
        this.cameraOnly = cameraOnly;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        this.engine = engine;
        return this;
    }

    /** Whether the album offers a camera button. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        this.showCamera = isCamera;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        imageEngine = engine;
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(EXTRA_CHOOSE_MODE, chooseMode);
        intent.putExtra(EXTRA_CAMERA_ONLY, cameraOnly);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(EXTRA_SELECTION_MODE, selectionMode);
        intent.putExtra(EXTRA_MAX_SELECT, maxSelectNum);
        activity.startActivityForResult(intent, requestCode);
    }
}
