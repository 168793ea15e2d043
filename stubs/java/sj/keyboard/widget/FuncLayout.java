// Stand-in for XhsEmoticonsKeyBoard sj.keyboard.widget.FuncLayout: the panel under the input bar
// that shows one function view at a time (emoticons, apps...) by key; it tells its listeners when
// it opens (OnFuncPop) or closes (OnFuncClose) and which key is shown (onFuncChange).
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * Each key maps to one child view, and addFuncView ignores a key already in use. showFuncView
 * ignores an unknown key; otherwise it shows only that child, records the key and shows the panel.
 * Showing applies the stored height and calls OnFuncPop on a copy of the listener list. Hiding
 * calls OnFuncClose only when the panel was visible, and resets the key to DEF_KEY. updateHeight
 * applies a new height at once only while the panel is visible.
 */
public class FuncLayout extends LinearLayout {
    public static final int DEF_KEY = Integer.MIN_VALUE;

    public interface OnFuncKeyBoardListener {
        void OnFuncPop(int height);

        void OnFuncClose();
    }

    public interface OnFuncChangeListener {
        void onFuncChange(int key);
    }

    private final SparseArray<View> mFuncViewArrayMap = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> mListenerList = new ArrayList<>();
    private OnFuncChangeListener onFuncChangeListener;
    private int mCurrentFuncKey = DEF_KEY;
    private int mHeight;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeight = EmoticonsKeyboardUtils.dip2px(context, 240);
        setVisibility(GONE);
    }

    public void addFuncView(int key, View view) {
        if (mFuncViewArrayMap.get(key) != null) {
            return;
        }
        mFuncViewArrayMap.put(key, view);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Same key again: back to the soft keyboard; another key: show that function view. */
    public void toggleFuncView(int key, boolean isSoftKeyboardPop, EditText editText) {
        if (mCurrentFuncKey == key && getVisibility() == VISIBLE) {
            hideAllFuncView();
            EmoticonsKeyboardUtils.openSoftKeyboard(editText);
        } else {
            if (isSoftKeyboardPop) {
                EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
            }
            showFuncView(key);
        }
    }

    public void showFuncView(int key) {
        if (mFuncViewArrayMap.get(key) == null) {
            return;
        }
        for (int i = 0; i < mFuncViewArrayMap.size(); i++) {
            mFuncViewArrayMap.valueAt(i).setVisibility(mFuncViewArrayMap.keyAt(i) == key ? VISIBLE : GONE);
        }
        mCurrentFuncKey = key;
        setVisibility(true);
        if (onFuncChangeListener != null) {
            onFuncChangeListener.onFuncChange(key);
        }
    }

    public void hideAllFuncView() {
        for (int i = 0; i < mFuncViewArrayMap.size(); i++) {
            mFuncViewArrayMap.valueAt(i).setVisibility(GONE);
        }
        mCurrentFuncKey = DEF_KEY;
        setVisibility(false);
    }

    public int getCurrentFuncKey() {
        return mCurrentFuncKey;
    }

    public boolean isOnlyShowSoftKeyboard() {
        return mCurrentFuncKey == DEF_KEY;
    }

    public void updateHeight(int height) {
        mHeight = height;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && getVisibility() == VISIBLE) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    public void setVisibility(boolean show) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (show) {
            setVisibility(VISIBLE);
            if (lp != null) {
                lp.height = mHeight;
                setLayoutParams(lp);
            }
            for (OnFuncKeyBoardListener l : new ArrayList<>(mListenerList)) {
                l.OnFuncPop(mHeight);
            }
        } else {
            boolean wasShown = getVisibility() == VISIBLE;
            setVisibility(GONE);
            if (wasShown) {
                for (OnFuncKeyBoardListener l : new ArrayList<>(mListenerList)) {
                    l.OnFuncClose();
                }
            }
        }
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        if (listener != null && !mListenerList.contains(listener)) {
            mListenerList.add(listener);
        }
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        onFuncChangeListener = listener;
    }
}
