/*
 * Shows the about screen: a title bar, a heading with a small tinted circle on each side, a
 * version line built from Environment.getVersion(), and a bracketed privacy policy link. onCreate
 * sets the layout, runs the base onCreate, creates the presenter, then calls initView and
 * initData. All visible content is set up in initView, and the privacy link handled in onClick is
 * the only way this screen opens another one.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.Environment;
import com.gardevik.common.ImageUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.AboutPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IAboutView;

public class AboutActivity extends AbsNormalTitlebarActivity implements IAboutView, View.OnClickListener {

    private AboutPresenter mPresenter;

    private AppCompatTextView version;
    private AppCompatTextView title;
    private AppCompatTextView privacy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_about);
        super.onCreate(savedInstanceState);
        // 初始化Presenter
        mPresenter = new AboutPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.titlebar_about);
        titlebar_left_tv = findViewById(R.id.titlebar_left_tv);
        AppCompatImageView left_circular = findViewById(R.id.about_left_circular);
        AppCompatImageView right_circular = findViewById(R.id.about_right_circular);
        version = findViewById(R.id.about_version_tv);
        title = findViewById(R.id.about_explain_title);
        privacy = findViewById(R.id.about_privacy);
        DrawableTintUtils.setBackgroundTintList(left_circular, R.color.color_F0F0F0);
        DrawableTintUtils.setBackgroundTintList(right_circular, R.color.color_F0F0F0);
        Drawable drawable = getResources().getDrawable(R.drawable.bg_circular);
        drawable = DrawableTintUtils.setTintList(drawable, ColorStateList.valueOf(Color.parseColor("#D7F0FF")));
        // The tinted circle is scaled to 5 dp by 5 dp in pixels for the current display, e.g. 10
        // px by 10 px at a density of 2.0, and the same drawable is then used on both sides of the
        // heading.
        drawable = ImageUtils.zoomDrawable(drawable, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, drawable, null);
        title.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp10));
        // The version text is built in three pieces, so a version of 1.2.0 gives a line ending in
        // "V1.2.0 —".
        version.setText("— 当前软件版本：V");
        version.append(Environment.getVersion());
        version.append(" —");
        // The policy title from resources is wrapped in book-title brackets, and this is the only
        // view given a click listener.
        privacy.setText("《");
        privacy.append(getText(R.string.privacy_policy));
        privacy.append("》");
        privacy.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; a tap on the privacy text opens PrivacyActivity and leaves
        // this screen on the back stack.
        super.onClick(v);
        if (v == privacy) {
            startActivity(new Intent(this, PrivacyActivity.class));
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, final String[] permissionName, final int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {

    }
}
