package com.gardevik.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ScanUtils {

    /**
     * Opens the scan screen for the given code types. The result comes back to the activity's
     * onActivityResult under IntentIntegrator.REQUEST_CODE, read with
     * IntentIntegrator.parseActivityResult.
     */
    public static void ScanCode(Activity activity, Class<?> captureActivity, Collection<String> codeTypes, String prompt) {
        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.setCaptureActivity(captureActivity);
        integrator.setDesiredBarcodeFormats(codeTypes);
        integrator.setPrompt(prompt);
        integrator.setBeepEnabled(true);
        integrator.setOrientationLocked(false);
        integrator.initiateScan();
    }

    /**
     * A black-on-white QR code of the UTF-8 text, width x height pixels; null for empty text or
     * when it cannot be encoded.
     */
    public static Bitmap createQRcodeImage(String content, int width, int height) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
