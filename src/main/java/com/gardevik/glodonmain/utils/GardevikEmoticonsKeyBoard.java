/*
 * Chat input bar built on the library's XhsEmoticonsKeyBoard. It loads the app's own bar layout
 * and uses an audio recorder button as the voice input. It shows either the send button or the
 * multimedia button, depending on whether the text is empty. The face and voice/text icons follow
 * the state of the open panels. Other code can attach text watchers or reach the edit text through
 * the public methods.
 */
package com.gardevik.glodonmain.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.gardevik.common.widget.audio.AudioRecorderButton;
import com.gardevik.glodonmain.R;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;

public class GardevikEmoticonsKeyBoard extends XhsEmoticonsKeyBoard{
	private AudioRecorderButton mAudioRecorderButton;
	/**
	 * Height in dp of the multimedia panel; dip2px turns it into pixels each time it is applied.
	 */
	public final int APPS_HEIGHT = 120;

	public GardevikEmoticonsKeyBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addTextChangeListener(TextWatcher watcher) {
		mEtChat.addTextChangedListener(watcher);
	}

	public void removeTextChangeListener(TextWatcher watcher) {
		mEtChat.removeTextChangedListener(watcher);
	}

	public EmoticonsEditText getEditText() {
		return mEtChat;
	}

	@Override
	protected void inflateKeyboardBar() {
		// The app layout must contain btn_voice_recorder, which initView looks up.
		mInflater.inflate(R.layout.view_keyboard_gardevik, this);
	}

	@Override
	protected void initView() {
		// The base setup runs first, so the recorder lookup happens after the library has built
		// its own views.
		super.initView();
		// 语音相关
		mAudioRecorderButton = (AudioRecorderButton) findViewById(R.id.btn_voice_recorder);
	}

	@Override
	protected void initEditView() {
		mEtChat.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only restores focusability. Returning false lets the edit text still handle the
				// touch.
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
				// Typing "a" shows the send button and hides the multimedia button. Deleting back
				// to empty reverses this.
				if (!TextUtils.isEmpty(s)) {
					mBtnSend.setVisibility(View.VISIBLE);
					mBtnMultimedia.setVisibility(View.GONE);
					mBtnSend.setBackgroundResource(R.drawable.bg_rect_color_primary_selector);
				} else {
					mBtnMultimedia.setVisibility(View.VISIBLE);
					mBtnSend.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public Button getBtnVoice() {
		// Hands the recorder button to the base class as its voice button.
		return mAudioRecorderButton;
	}

	@Override
	public void reset() {
		// Closes the soft keyboard and every panel, and sets the face button back to the emoji
		// icon.
		EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
		mLyKvml.hideAllFuncView();
		mBtnFace.setImageResource(R.mipmap.ic_emoji);
	}

	@Override
	public void onFuncChange(int key) {
		// Key -1 gives the face button the keyboard icon and any other key gives the emoji icon;
		// the voice icon is then brought in line.
		if (-1 == key) {
			mBtnFace.setImageResource(R.mipmap.ic_keyboard);
		} else {
			mBtnFace.setImageResource(R.mipmap.ic_emoji);
		}
		checkVoice();
	}

	@Override
	public void OnSoftClose() {
		super.OnSoftClose();
		// When the soft keyboard closes with function key -2 current, the panel height is set back
		// to APPS_HEIGHT in pixels.
		if (mLyKvml.getCurrentFuncKey() == -2) {
			setFuncViewHeight(EmoticonsKeyboardUtils.dip2px(getContext(), APPS_HEIGHT));
		}
	}

	@Override
	protected void showText() {
		mEtChat.setVisibility(View.VISIBLE);
		mBtnFace.setVisibility(View.VISIBLE);
		mAudioRecorderButton.setVisibility(View.GONE);
	}

	@Override
	protected void showVoice() {
		// INVISIBLE keeps the edit text's space in the layout while the recorder button is shown.
		mEtChat.setVisibility(View.INVISIBLE);
		mBtnFace.setVisibility(View.GONE);
		mAudioRecorderButton.setVisibility(View.VISIBLE);
		// Switching to voice closes the keyboard and any open panel.
		reset();
	}

	@Override
	protected void checkVoice() {
		// isShown is true only if the button and all its parents are visible.
		if (mAudioRecorderButton.isShown()) {
			mBtnVoiceOrText.setImageResource(R.mipmap.ic_keyboard);
		} else {
			mBtnVoiceOrText.setImageResource(R.mipmap.ic_voice);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_voice_or_text) {
			// The current mode is read from whether the edit text is showing. Switching to text
			// also opens the soft keyboard.
			if (mEtChat.isShown()) {
				mBtnVoiceOrText.setImageResource(R.mipmap.ic_keyboard);
				showVoice();
			} else {
				showText();
				mBtnVoiceOrText.setImageResource(R.mipmap.ic_voice);
				EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
			}
		} else if (id == R.id.btn_face) {
			toggleFuncView(FUNC_TYPE_EMOTION);
		} else if (id == R.id.btn_multimedia) {
			toggleFuncView(FUNC_TYPE_APPPS);
			// The height is set after toggling, so the multimedia panel always opens at
			// APPS_HEIGHT.
			setFuncViewHeight(EmoticonsKeyboardUtils.dip2px(getContext(), APPS_HEIGHT));
		}
	}

}
