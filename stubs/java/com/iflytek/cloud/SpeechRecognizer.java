// Stand-in for iflytek speech com.iflytek.cloud.SpeechRecognizer (dictation engine).
// There is no microphone or speech server: what the user "says" is the setting
//   system property "iflytek.speech.text"
// and it is delivered as one final result in the iat JSON shape
//   {"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":"<text>"}]}]}
// Without the setting the listener gets error 10118 (nothing was heard).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    public static final String PROP_TEXT = "iflytek.speech.text";

    private static SpeechRecognizer recognizer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listening;

    private SpeechRecognizer(final InitListener initListener) {
        if (initListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
    }

    public static synchronized SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        recognizer = new SpeechRecognizer(listener);
        return recognizer;
    }

    public static SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    /** Sets one parameter; PARAMS with a null value clears them all. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int startListening(final RecognizerListener listener) {
        if (listener == null) {
            return ErrorCode.SUCCESS;
        }
        listening = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listening != listener) {
                    return;
                }
                listening = null;
                listener.onBeginOfSpeech();
                String text = heardText();
                listener.onEndOfSpeech();
                if (text == null) {
                    listener.onError(noSpeech());
                } else {
                    listener.onResult(new RecognizerResult(toIatJson(text)), true);
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
    }

    public void cancel() {
        listening = null;
    }

    public boolean isListening() {
        return listening != null;
    }

    public boolean destroy() {
        listening = null;
        if (recognizer == this) {
            recognizer = null;
        }
        return true;
    }

    /** The text the user said, or null when nothing was said. */
    public static String heardText() {
        String text = System.getProperty(PROP_TEXT);
        return text == null || text.isEmpty() ? null : text;
    }

    public static SpeechError noSpeech() {
        return new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "No speech was heard");
    }

    /** One final dictation result holding the whole text as a single word. */
    public static String toIatJson(String text) {
        try {
            JSONObject cw = new JSONObject().put("sc", 0).put("w", text);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(cw));
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
