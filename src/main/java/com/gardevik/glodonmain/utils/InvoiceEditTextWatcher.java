/*
 * Writes each edit of an invoice text field straight back into an OcrInvoiceInfo, either into one
 * entry of its details list or into a field named at construction.
 */
package com.gardevik.glodonmain.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.gardevik.api.db.bean.OcrInvoiceInfo;

import java.lang.reflect.Field;
import java.util.HashMap;

public class InvoiceEditTextWatcher implements TextWatcher {
    private String field;
    private OcrInvoiceInfo info;
    private boolean isDetail;
    private int position;

    public InvoiceEditTextWatcher(String field, OcrInvoiceInfo info, boolean isDetail, int position) {
        this.field = field;
        this.info = info;
        this.isDetail = isDetail;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        try {
            invokeChange(s.toString());
        } catch (IllegalAccessException | NoSuchFieldException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void invokeChange(String text) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        if (isDetail) {
            // In detail mode, the entry at position in getDetails() must be a HashMap; the field
            // name is the key, and the edited text replaces its value.
            HashMap<String, String> details = (HashMap<String, String>) info.getDetails().get(position);
            details.put(field, text);
        } else {
            // Otherwise the field is found by reflection among the fields declared on
            // OcrInvoiceInfo itself, so inherited fields are not found, and the field must accept
            // a String value.
            Class<?> clazz = Class.forName(OcrInvoiceInfo.class.getName());
            Field field = clazz.getDeclaredField(this.field);
            field.setAccessible(true);
            field.set(this.info, text);
        }
    }
}
