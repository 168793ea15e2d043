// Stand-in for XhsEmoticonsKeyBoard's sj.keyboard.XhsEmoticonsKeyBoard: a chat input bar
// (voice/text switch, input field, emoticon button, extra-functions button, send button, voice
// button) above a FuncLayout holding the emoticon pager (key FUNC_TYPE_EMOTION) and the app's
// extra view (key FUNC_TYPE_APPPS). The bar is built in code; a subclass that inflates its own bar
// (inflateKeyboardBar) uses the ids et_chat, btn_send, btn_face, btn_multimedia, btn_voice_or_text,
// btn_voice, ly_kvml of the app's resources (ly_kvml is added in code when the layout has none).
package sj.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

/**
 * The constructor runs inflateKeyboardBar, then initView, then initFuncView, and this order
 * matters because initEmoticonFuncView needs the mLyKvml that initView sets. initView fills any
 * view the bar left null by looking up its id name at run time, and adds a new FuncLayout when
 * none is found. initFuncView then registers a ViewPager under FUNC_TYPE_EMOTION and hooks up the
 * input's touch and text listeners. Tapping the face or multimedia button switches to text mode
 * and asks the FuncLayout to show or close that key. The voice/text button swaps the input field
 * and face button for the voice button and back. Typed text shows Send and hides multimedia, and
 * empty text does the reverse.
 */
public class XhsEmoticonsKeyBoard extends LinearLayout implements View.OnClickListener, FuncLayout.OnFuncChangeListener {
    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPPS = -2;

    protected LayoutInflater mInflater;
    protected ImageView mBtnVoiceOrText;
    protected Button mBtnVoice;
    protected EmoticonsEditText mEtChat;
    protected ImageView mBtnFace;
    protected ImageView mBtnMultimedia;
    protected Button mBtnSend;
    protected FuncLayout mLyKvml;
    protected ViewPager mEmoticonsFuncView;

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mInflater = LayoutInflater.from(context);
        inflateKeyboardBar();
        initView();
        initFuncView();
    }

    /** Builds the default input bar; subclasses may inflate their own layout into this view. */
    protected void inflateKeyboardBar() {
        Context c = getContext();
        LinearLayout bar = new LinearLayout(c);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mBtnVoiceOrText = new ImageView(c);
        mBtnVoice = new Button(c);
        mBtnVoice.setText("Hold to talk");
        mBtnVoice.setVisibility(GONE);
        mEtChat = new EmoticonsEditText(c);
        mBtnFace = new ImageView(c);
        mBtnMultimedia = new ImageView(c);
        mBtnSend = new Button(c);
        mBtnSend.setText("Send");
        mBtnSend.setVisibility(GONE);
        int size = EmoticonsKeyboardUtils.dip2px(c, 36);
        bar.addView(mBtnVoiceOrText, new LayoutParams(size, size));
        bar.addView(mEtChat, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(mBtnVoice, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(mBtnFace, new LayoutParams(size, size));
        bar.addView(mBtnMultimedia, new LayoutParams(size, size));
        bar.addView(mBtnSend, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V byName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (V) findViewById(id);
    }

    protected void initView() {
        if (mEtChat == null) {
            mEtChat = byName("et_chat");
        }
        if (mBtnSend == null) {
            mBtnSend = byName("btn_send");
        }
        if (mBtnFace == null) {
            mBtnFace = byName("btn_face");
        }
        if (mBtnMultimedia == null) {
            mBtnMultimedia = byName("btn_multimedia");
        }
        if (mBtnVoiceOrText == null) {
            mBtnVoiceOrText = byName("btn_voice_or_text");
        }
        if (mBtnVoice == null) {
            mBtnVoice = byName("btn_voice");
        }
        if (mLyKvml == null) {
            mLyKvml = byName("ly_kvml");
        }
        if (mLyKvml == null) {
            mLyKvml = new FuncLayout(getContext());
            addView(mLyKvml, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mLyKvml.setOnFuncChangeListener(this);
        if (mBtnVoiceOrText != null) {
            mBtnVoiceOrText.setOnClickListener(this);
        }
        if (mBtnFace != null) {
            mBtnFace.setOnClickListener(this);
        }
        if (mBtnMultimedia != null) {
            mBtnMultimedia.setOnClickListener(this);
        }
    }

    protected void initFuncView() {
        initEmoticonFuncView();
        initEditView();
    }

    protected void initEmoticonFuncView() {
        mEmoticonsFuncView = new ViewPager(getContext());
        mEmoticonsFuncView.setId(View.generateViewId());
        mLyKvml.addFuncView(FUNC_TYPE_EMOTION, mEmoticonsFuncView);
    }

    protected void initEditView() {
        if (mEtChat == null) {
            return;
        }
        mEtChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                if (!mEtChat.isFocused()) {
                    mEtChat.setFocusable(true);
                    mEtChat.setFocusableInTouchMode(true);
                }
                return false;
            }
        });
        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = !TextUtils.isEmpty(s);
                if (mBtnSend != null) {
                    mBtnSend.setVisibility(hasText ? VISIBLE : GONE);
                }
                if (mBtnMultimedia != null) {
                    mBtnMultimedia.setVisibility(hasText ? GONE : VISIBLE);
                }
            }
        });
    }

    public void setAdapter(PageSetAdapter pageSetAdapter) {
        mEmoticonsFuncView.setAdapter(pageSetAdapter);
    }

    /** Adds the app's own function view (key FUNC_TYPE_APPPS). */
    public void addFuncView(View view) {
        mLyKvml.addFuncView(FUNC_TYPE_APPPS, view);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        mLyKvml.addOnKeyBoardListener(listener);
    }

    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
        mLyKvml.hideAllFuncView();
    }

    protected void showVoice() {
        if (mEtChat != null) {
            mEtChat.setVisibility(GONE);
        }
        if (mBtnFace != null) {
            mBtnFace.setVisibility(GONE);
        }
        if (getBtnVoice() != null) {
            getBtnVoice().setVisibility(VISIBLE);
        }
        reset();
    }

    protected void showText() {
        if (mEtChat != null) {
            mEtChat.setVisibility(VISIBLE);
        }
        if (mBtnFace != null) {
            mBtnFace.setVisibility(VISIBLE);
        }
        if (getBtnVoice() != null) {
            getBtnVoice().setVisibility(GONE);
        }
    }

    protected void checkVoice() {
    }

    protected void toggleFuncView(int key) {
        showText();
        mLyKvml.toggleFuncView(key, false, mEtChat);
    }

    public void setFuncViewHeight(int height) {
        mLyKvml.updateHeight(height);
    }

    @Override
    public void onFuncChange(int key) {
    }

    /** The soft keyboard closed. */
    public void OnSoftClose() {
        if (mLyKvml.isOnlyShowSoftKeyboard()) {
            reset();
        } else {
            onFuncChange(mLyKvml.getCurrentFuncKey());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnVoiceOrText) {
            if (mEtChat != null && mEtChat.isShown()) {
                showVoice();
            } else {
                showText();
                EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
            }
        } else if (v == mBtnFace) {
            toggleFuncView(FUNC_TYPE_EMOTION);
        } else if (v == mBtnMultimedia) {
            toggleFuncView(FUNC_TYPE_APPPS);
        }
    }

    public Button getBtnVoice() {
        return mBtnVoice;
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    public Button getBtnSend() {
        return mBtnSend;
    }

    public ImageView getBtnMultimedia() {
        return mBtnMultimedia;
    }
}
