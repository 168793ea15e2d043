package com.gardevik.common.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Adapts TextWatcher to GardevikTextWatcher by passing the watched TextView with each callback, so
 * one listener can serve several views and tell them apart. A null watcher turns every callback
 * into a no-op.
 */
public class CustomTextWatcher implements TextWatcher {
    private GardevikTextWatcher textWatcher;
    private TextView textView;

    public CustomTextWatcher(TextView textView, GardevikTextWatcher watcher){
        this.textView = textView;
        this.textWatcher = watcher;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if(textWatcher != null){
            textWatcher.beforeTextChanged(textView, s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(textWatcher != null){
            textWatcher.onTextChanged(textView, s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(textWatcher != null){
            textWatcher.afterTextChanged(textView, s);
        }
    }

    /**
     * Same arguments as TextWatcher, with the source view added first.
     */
    public interface GardevikTextWatcher{
        void beforeTextChanged(TextView view, CharSequence s, int start, int count, int after);
        void onTextChanged(TextView view, CharSequence s, int start, int before, int count);
        void afterTextChanged(TextView view, Editable s);
    }
}
