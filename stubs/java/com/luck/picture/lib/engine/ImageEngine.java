// Stand-in for the PictureSelector 2.x image engine interface (com.luck.picture.lib.engine.ImageEngine).
// The picker asks the engine to load thumbnails and previews; the app supplies a Glide based one.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    /** Loads a full preview image. */
    void loadImage(Context context, String url, ImageView imageView);

    /** Loads the cover of an album folder. */
    void loadFolderImage(Context context, String url, ImageView imageView);

    /** Loads an animated gif. */
    void loadAsGifImage(Context context, String url, ImageView imageView);

    /** Loads a thumbnail of the picker grid. */
    void loadGridImage(Context context, String url, ImageView imageView);
}
