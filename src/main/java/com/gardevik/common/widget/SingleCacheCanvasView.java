/*
 * Signature pad view: touch strokes are drawn into an offscreen bitmap, onDraw copies that bitmap
 * to the screen, and saveBmp writes a snapshot to the gallery on a new thread. onMeasure must have
 * created the bitmap at a positive size before any touch or draw, since both use it directly. One
 * Path collects every stroke since the last clearBmp. The listener learns whether the save
 * succeeded.
 */
package com.gardevik.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.gardevik.common.ImageUtils;

public class SingleCacheCanvasView extends View {

    private Paint cachePaint;
    private Canvas cacheCanvas;
    private Path path;
    private Bitmap cacheBmp;
    private OnSaveListener mListener;

    public SingleCacheCanvasView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public void setListener(OnSaveListener listener) {
        this.mListener = listener;
    }

    public SingleCacheCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public SingleCacheCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Strokes are 10 px black outlines, and attrs and defStyleAttr are not read.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        path = new Path();
        cachePaint = new Paint();
        cachePaint.setStrokeWidth(10f);
        cachePaint.setColor(Color.BLACK);
        cachePaint.setStyle(Paint.Style.STROKE);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // A new bitmap is made only when the size changes, and strokes drawn earlier are copied over.
        // A width or height of 0 keeps the current bitmap.
        if (w > 0 && h > 0 && (cacheBmp == null || cacheBmp.getWidth() != w || cacheBmp.getHeight() != h)) {
            Bitmap oldBmp = cacheBmp;
            cacheBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBmp);
            if (oldBmp != null) {
                cacheCanvas.drawBitmap(oldBmp, 0, 0, null);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            // moveTo starts a new subpath, so separate strokes are not joined by a line.
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
        }
        // On each event the whole path, earlier strokes included, is drawn onto the cache again;
        // only the path.reset() in clearBmp stops old strokes from coming back.
        cacheCanvas.drawPath(path, cachePaint);
        invalidate();
        // Returning true claims the gesture, so MOVE and UP events keep arriving after DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the cached bitmap reaches the screen; the path itself is never drawn on this
        // canvas.
        canvas.drawBitmap(cacheBmp, 0, 0, cachePaint);
    }

    /**
     * Replaces the cache with a white bitmap of the same size, so after a clear the background is
     * white rather than the transparent one a fresh bitmap from onMeasure has.
     */
    public void clearBmp() {
        cacheBmp = Bitmap.createBitmap(cacheBmp.getWidth(), cacheBmp.getHeight(), Bitmap.Config.ARGB_8888);
        cacheBmp.eraseColor(Color.WHITE);
        cacheCanvas = new Canvas(cacheBmp);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        cacheCanvas.drawRect(0, 0, cacheBmp.getWidth(), cacheBmp.getHeight(), paint);
        path.reset();
        invalidate();
    }

    public void saveBmp() {
        // The drawing cache renders the view as it appears on screen, and a null cache leaves the
        // snapshot null.
        setDrawingCacheEnabled(true);
        final Bitmap drawingCache = getDrawingCache();
        final Bitmap snapshot = drawingCache != null ? drawingCache.copy(Bitmap.Config.ARGB_8888, false) : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Saves a copy of the view's drawing cache, not cacheBmp, under the name "single.jpg".
                // The copy is taken on the calling thread and written on the new thread.
                boolean savePath = ImageUtils.saveImageToGallery(getContext(), snapshot, "single.jpg");
                // Listener callbacks run on the saving thread, not on the UI thread.
                if (savePath) {
                    if (mListener != null) {
                        mListener.onSaveSuccess();
                    }
                } else {
                    if (mListener != null) {
                        mListener.onSaveFailed();
                    }
                    GardeVikToast.getInstance().makeText(getContext(), "保存签名失败", Toast.LENGTH_SHORT).show();
                }
            }
        }).start();
    }

    public interface OnSaveListener {
        void onSaveSuccess();

        void onSaveFailed();
    }
}
