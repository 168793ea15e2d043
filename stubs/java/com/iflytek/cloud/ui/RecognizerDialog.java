// Stand-in for iflytek speech com.iflytek.cloud.ui.RecognizerDialog: the "speak now" dialog.
// show() opens a small dialog; it then "hears" the text of the setting "iflytek.speech.text"
// (see SpeechRecognizer), hands it to the registered listener as one final iat JSON result, and
// closes. Without the setting the listener gets error 10118 (nothing was heard).
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog extends Dialog {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, final InitListener initListener) {
        super(context);
        TextView text = new TextView(context);
        text.setText("Please speak...");
        text.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        setContentView(text);
        if (initListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isShowing()) {
                    return;
                }
                String heard = SpeechRecognizer.heardText();
                dismiss();
                RecognizerDialogListener l = listener;
                if (l == null) {
                    return;
                }
                if (heard == null) {
                    l.onError(SpeechRecognizer.noSpeech());
                } else {
                    l.onResult(new RecognizerResult(SpeechRecognizer.toIatJson(heard)), true);
                }
            }
        });
    }
}
