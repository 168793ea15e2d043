/*
 * Shows one record on a detail screen in one of two layouts, chosen by the presenter. When
 * mPresenter.isTop is set, the record is a TopCooperationInfo, and its name, reformatted creation
 * time and progress text fill plain text views inside a scroll view. Otherwise the scroll view is
 * hidden and a web view renders the HTML body of either a PortalInfo or a NewsInfo. Back presses
 * step through the web view's history before they leave the screen.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.NewsInfo;
import com.gardevik.api.db.bean.PortalInfo;
import com.gardevik.api.db.bean.TopCooperationInfo;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.TopCooperationDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ITopCooperationDetailView;

import im.delight.android.webview.AdvancedWebView;

public class TopCooperationDetailActivity extends AbsNormalTitlebarActivity implements ITopCooperationDetailView {
    private AppCompatTextView title;
    private AppCompatTextView date;
    private AppCompatTextView content;
    private ScrollView scrollView;

    private TopCooperationDetailPresenter mPresenter;

    private AdvancedWebView mWebview;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        setContentView( R.layout.activity_top_cooperation_detail );
        super.onCreate( savedInstanceState );
        // The presenter must exist before the two init calls below, because both read isTop and
        // info from it.
        mPresenter = new TopCooperationDetailPresenter( this, this, this );
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // The title follows the same isTop switch that initData uses to pick the layout; the
        // non-top case gets a fixed "message content" title.
        if ( mPresenter.isTop ) {
            setTitlebar( R.string.title_top_cooperation_detail );
        } else {
            setTitlebar("消息内容");
        }
        title = (AppCompatTextView) findViewById( R.id.top_cooperation_detail_title );
        date = (AppCompatTextView) findViewById( R.id.top_cooperation_detail_date );
        content = (AppCompatTextView) findViewById( R.id.top_cooperation_detail_content );
        scrollView = (ScrollView) findViewById( R.id.top_cooperation_detail_scrollview );
        mWebview = (AdvancedWebView) findViewById( R.id.top_cooperation_detail_webview );
        // The web view is configured here, before initData loads any HTML into it, so scripts, DOM
        // storage and zoom settings apply to the first page rendered.
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setDomStorageEnabled( true );
        webSettings.setJavaScriptEnabled( true );// 是否可用Javascript
        webSettings.setGeolocationEnabled( true );//开启地理位置
        webSettings.setDatabaseEnabled( true );
        webSettings.setUseWideViewPort( true );//设定支持viewport
        webSettings.setBuiltInZoomControls( true );
        webSettings.setDisplayZoomControls( false );
        webSettings.setSupportZoom( true );//设定支持缩放
        webSettings.setLayoutAlgorithm( WebSettings.LayoutAlgorithm.NARROW_COLUMNS );//自适应
        webSettings.setLoadWithOverviewMode( true );//加载适应
        // A WebViewClient is installed so that links followed from the loaded HTML open inside
        // this web view instead of being handed to another app.
        mWebview.setWebChromeClient( new WebChromeClient() );
        mWebview.setWebViewClient( new WebViewClient() );
    }

    @Override
    protected void initData() {
        if ( mPresenter.isTop ) {
            // The cast assumes the presenter holds a TopCooperationInfo whenever isTop is true.
            TopCooperationInfo info = (TopCooperationInfo) mPresenter.info;
            title.setText( info.name );
            // The creation timestamp arrives in ISO style with milliseconds and a zone offset, and
            // is rewritten to a plain "yyyy-MM-dd HH:mm:ss" string for display.
            date.setText( TimeUtils.FormatTime( info.created, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd HH:mm:ss" ) );
            content.setText( info.progress );
        } else {
            // In message mode the plain-text scroll view gives way to the web view, while the
            // title and date views stay in use, with the date left-aligned.
            scrollView.setVisibility( View.GONE );
            mWebview.setVisibility( View.VISIBLE );
            date.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL );
            // Any non-top info that is not a PortalInfo is cast to NewsInfo, so in this branch the
            // presenter is expected to hold one of these two types.
            if ( mPresenter.info instanceof PortalInfo ) {
                PortalInfo info = (PortalInfo) mPresenter.info;
                title.setText( info.msg_title );
                // A portal message has no single date, so the date line joins its start and end
                // dates into one labelled string.
                String time = "开始时间：" + info.start_date + "——结束时间：" + info.end_date;
                date.setText( time );
                mWebview.loadHtml( info.msg_content );
            } else {
                NewsInfo info = (NewsInfo) mPresenter.info;
                title.setText( info.news_title );
                date.setText( info.publish_data );
                mWebview.loadHtml( info.htmlext_deatil );
            }

        }

    }

    @Override
    public void RequestFailed( String error_msg ) {

    }

    @Override
    public void PermissionDoNext( int requestCode, String[] permissions, int[] grantResults ) {

    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page inside the web view while one exists, and closes the
        // activity only when its history is empty.
        if ( mWebview != null && mWebview.canGoBack() ) {
            mWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
