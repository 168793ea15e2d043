/*
 * Code-entry widget: a row of size boxes fed by a single EditText, with one entry per box. Each
 * text change is moved out of the EditText into codes and redrawn by showCode. Once codes holds
 * size entries, they are joined and passed to OnVerificationCodeFinish, and the delete key removes
 * the last entry. size and spacing come from XML attributes and must be read before initView
 * builds the boxes, which fixes the order of calls in the constructor.
 */
package com.gardevik.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.R;

import java.util.ArrayList;
import java.util.HashMap;

public class VerificationCode extends RelativeLayout implements TextWatcher, View.OnKeyListener {
    private LinearLayout code_layout;

    private AppCompatEditText editText;

    private InputMethodManager imm;

    /**
     * Box text views keyed by position, from 0 to size-1.
     */
    private HashMap<Integer, AppCompatTextView> codeTextViews;

    /**
     * Entered values in order; its length never exceeds size.
     */
    private ArrayList<String> codes;

    private int size;

    private int spacing;

    private OnVerificationCodeFinish finishListener;

    public VerificationCode(Context context) {
        this(context, null);
    }

    public VerificationCode(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs, defStyleAttr);
        initView();
        initEvent();
    }

    private void initFromAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerificationCode);
        size = typedArray.getInteger(R.styleable.VerificationCode_size, 4);
        // Spacing defaults to the dp6 dimension resource, converted to pixels.
        spacing = typedArray.getDimensionPixelSize(R.styleable.VerificationCode_spacing, context.getResources().getDimensionPixelSize(R.dimen.dp6));
        typedArray.recycle();
    }

    private void initView() {
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        codes = new ArrayList<>();
        View root = LayoutInflater.from(getContext()).inflate(R.layout.verification_code, this, false);
        if (root == null) {
            return;
        }
        addView(root);
        code_layout = root.findViewById(R.id.code_layout);
        editText = root.findViewById(R.id.et_code);
        code_layout.removeAllViews();
        codeTextViews = new HashMap<>();
        for (int i = 0; i < size; i++) {
            View child = LayoutInflater.from(getContext()).inflate(R.layout.item_verification_code, code_layout, false);
            codeTextViews.put(i, child.findViewById(R.id.tv_code));
            // Zero width with weight 1 splits the row evenly among the boxes.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            // Outer edges get no margin and inner edges get spacing on each side, so adjacent
            // boxes are 2*spacing apart. For example, 4 boxes with 6 px spacing leave 12 px gaps,
            // and the first and last boxes reach the ends of the row. A single box takes this
            // first branch.
            if (i == 0) {
                lp.setMargins(0, 0, spacing, 0);
            } else if (i == size - 1) {
                lp.setMargins(spacing, 0, 0, 0);
            } else {
                lp.setMargins(spacing, 0, spacing, 0);
            }
            code_layout.addView(child, lp);
        }
    }

    private void initEvent() {
        editText.addTextChangedListener(this);
        editText.setOnKeyListener(this);
    }

    public void setFinishListener(OnVerificationCodeFinish finishListener) {
        this.finishListener = finishListener;
    }

    public void clearCode() {
        codes.clear();
        showCode();
    }

    private void showCode() {
        // Clears every box first so removed entries disappear, then fills the first codes.size()
        // boxes.
        for (int i = 0; i < codeTextViews.size(); i++) {
            AppCompatTextView textView = codeTextViews.get(i);
            if (textView != null) {
                textView.setText("");
            }
        }

        for (int i = 0; i < codes.size(); i++) {
            String code = codes.get(i);
            AppCompatTextView textView = codeTextViews.get(i);
            if (textView != null) {
                textView.setText(code);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the EditText calls this method again with empty text, and this check skips that
        // call.
        if (s != null && s.length() > 0) {
            editText.setText("");
            // Once all boxes are filled, further input is cleared and dropped. A paste of several
            // characters arrives as one entry and shows in one box.
            if (codes.size() < size) {
                codes.add(s.toString());
                showCode();
                // onFinish fires once, when the last box fills; for example, size 4 with entries
                // 1, 2, 3 and 4 passes 1234.
                if (codes.size() == size) {
                    StringBuilder sb = new StringBuilder();
                    for (String code : codes) {
                        sb.append(code);
                    }
                    if (finishListener != null) {
                        finishListener.onFinish(sb.toString());
                    }
                }
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of a delete press acts, so one press removes one entry.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (codes.size() > 0) {
                codes.remove(codes.size() - 1);
                showCode();
                // Returning true consumes the key, so the EditText does not handle it as well.
                return true;
            }
            // With no entries, returning false lets the EditText handle the key as usual.
            return false;
        }
        return false;
    }

    public interface OnVerificationCodeFinish {
        void onFinish(String code);
    }
}
