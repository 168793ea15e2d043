/*
 * FragmentActivity counterpart of the plain title bar activity. In onCreate it finds the back and
 * title views, pads the back view on both sides, puts a white-tinted back arrow on its left, and
 * routes its clicks to onBackPressed. The lookups happen right after super.onCreate, so the
 * subclass must have set a layout containing these ids before that call; setTitlebar only works
 * afterwards.
 */
package com.gardevik.glodonmain.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;

/**
 * Description 通用标题栏界面（含返回键）
 * FragmentActivity
 **/

public abstract class AbsNormalTitlebarFragmentActivity extends AbsBaseFragmentActivity implements View.OnClickListener {

    protected AppCompatTextView titlebar_left_tv;
    private AppCompatTextView titlebar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlebar_left_tv = (AppCompatTextView) findViewById(R.id.titlebar_left_tv);
        titlebar_title = (AppCompatTextView) findViewById(R.id.titlebar_title_tv);
        titlebar_left_tv.setPadding((int) getResources().getDimension(R.dimen.dp10), 0, (int) getResources().getDimension(R.dimen.dp10), 0);
        titlebar_left_tv.setOnClickListener(this);
        Drawable back_img = getResources().getDrawable(R.drawable.ic_back);
        DrawableTintUtils.setTintList(back_img, R.color.white);
        titlebar_left_tv.setCompoundDrawablesWithIntrinsicBounds(back_img, null, null, null);
    }

    @Override
    public void onClick(View v) {
        // Unlike the plain activity variant, there is no isFinishing check, so each tap on the
        // back view calls onBackPressed.
        if (v == titlebar_left_tv) {
            onBackPressed();
        }
    }

    /**
     * 外部设置title资源
     *
     * @param title
     */
    protected void setTitlebar(int title) {
        titlebar_title.setText(title);
    }

    /**
     * 外部设置title
     *
     * @param title
     */
    protected void setTitlebar(String title) {
        titlebar_title.setText(title);
    }
}
