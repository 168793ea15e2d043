/*
 * Shows a paged travel help guide. The "help_type" intent extra picks one of two sets of
 * HTML-style text pages, which a ViewPager shows through MineTravelHelpAdapter with a page
 * indicator. onCreate reads the type, initView wires the views and listeners, and initData builds
 * the page list and attaches it. On each swipe, onPageSelected rewrites the title and, on the last
 * page of either set, swaps the close icon for the confirm button. Either control leaves the
 * screen through onBackPressed, and the shared type field decides both the page count and the
 * titles.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.staff.view.adapter.MineTravelHelpAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IMineTravelHelp;
import com.rd.PageIndicatorView;

import java.util.ArrayList;

public class MineTravelHelpActivity extends AbsBaseActivity implements IMineTravelHelp,View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Selects the help set: 1 gives the four-page set and any other value gives the seven-page
     * set; the page indexes handled in onPageSelected depend on these counts.
     */
    private int type;
    private AppCompatImageView close;
    private AppCompatButton know;
    private AppCompatTextView content_tv;
    private AppCompatTextView title;
    private ViewPager viewPager;
    private PageIndicatorView indicatorView;
    private MineTravelHelpAdapter adapter;
    /**
     * Page bodies in display order; each string holds HTML-style markup such as font, strong and
     * br tags, left for the adapter to present.
     */
    private ArrayList<String> data;
    /**
     * Has no body, so a reported failure changes nothing on this screen.
     */
    @Override
    public void RequestFailed(String error_msg) {

    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_help);
        // Read before initView because the first title depends on it; with no extra, the default 1
        // selects the four-page set.
        type = getIntent().getIntExtra("help_type",1);
        // initView must run before initData, which uses the viewPager and indicatorView located
        // here.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        close = findViewById(R.id.mine_travel_help_close);
        title = findViewById(R.id.mine_travel_help_title);
        know = findViewById(R.id.mine_travel_help_ok);
        viewPager = findViewById(R.id.mine_travel_help_viewpager);
        content_tv = findViewById(R.id.mine_travel_help_content_tv);
        indicatorView = findViewById(R.id.mine_travel_help_pageindicator);
        // Matches the page 0 title that onPageSelected would set, so the header is right before
        // any swipe happens.
        if (type ==1) {
            title.setText("出差申请");
        } else {
            title.setText("差变化");
        }
        title.setBackgroundResource(R.mipmap.bg_title_help);


        // Starting state for a first page is close shown and confirm button hidden; onPageSelected
        // keeps this until the last page is reached.
        DrawableTintUtils.setBackgroundTintList(close, R.color.color_9A9A9A);
        close.setVisibility(View.VISIBLE);
        content_tv.setVisibility(View.GONE);
        know.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        close.setOnClickListener(this);
        know.setOnClickListener(this);
        // Registering this activity lets onPageSelected drive the title and button changes on each
        // page change.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        // A fresh list on each call, so running initData again rebuilds the pages instead of
        // appending to old ones.
        data = new ArrayList<>();
        // Four pages here, matching the indexes 0 to 3 handled for this set in onPageSelected.
        if (type == 1) {
            data.add("<font color=\"#FF0000\">问：</font>出差申请其他人是否可以<font color=\"#FF0000\"><strong>代</strong></font>申请？<br/><font color=\"#00A0FF\">答：</font>不可以，出差只能本人申请。<br/><font color=\"#FF0000\">问：</font>不提交出差申请，可以报销吗？<br/><font color=\"#00A0FF\">答：</font>不可以，必须提交申请，经审批后出差。登录<font color=\"#FF0000\"><strong>“数字办公平台”-我的信息-我的差旅。</strong></font>点击报销按钮填写报销单。<br/><font color=\"#FF0000\">问：</font>着急出差，直属上级没时间审批，怎么办？<br/><font color=\"#00A0FF\">答：</font> <br/>A、直属上级口头同意后，个人垫付费用出差，回程发起出差申请，审批后再报销。<br/>B、特殊紧急情况，审批人可授权他人审批（授权不授责）。");
            data.add("<font color=\"#FF0000\">问：</font>平台上的机票或酒店价格不合适，或找不到合适的资源 ？<br/><font color=\"#00A0FF\">答：</font>可以选择其他资源。<br/><font color=\"#FF0000\">问：</font>平台上预订机票，出发时间只能选择当天的机票吗？<br/><font color=\"#00A0FF\">答：</font>可以选择出差申请日期前或后1天。<br/><font color=\"#FF0000\">问：</font>平台上预订酒店，住酒店日期支持范围 ？<br/><font color=\"#00A0FF\">答：</font>可以选择出发日期前1天或后29天。");
            data.add("<font color=\"#FF0000\">问：</font>我的出差行程有变化，如何操作 ？<br/><font color=\"#00A0FF\">答：</font>找到已发起的出差申请，点击出差变更，无需审批。系统自动通知直属上级。<br/><font color=\"#FF0000\">问：</font>平台上已预订的酒店/机票遇到问题，应该找谁？<br/><font color=\"#00A0FF\">答：</font>订单问题：登录差旅平台可取消或改签。其他问题：请拨打<font color=\"#FF0000\"><strong>携程客服（国内：10106116）</strong></font><br/><font color=\"#FF0000\">问：</font>什么情况需要住宿水单？<br/><font color=\"#00A0FF\">答：</font>未在平台预订酒店，由个人费用垫付，需要提供酒店合规发票及水单(入住明细)。");
            data.add("<font color=\"#FF0000\">问：</font>差旅票据报销有时间限制吗？<br/><font color=\"#00A0FF\">答：</font>出差结束后，应及时提交差旅报销流程，必须在发票日期的当年报销完毕。<br/><font color=\"#FF0000\">问：</font>直属上级不同意的出差，但是出差费用已经发生 ？<br/><font color=\"#00A0FF\">答：</font>出差行为须真实准确，否则费用员工须自行承担。<br/><font color=\"#FF0000\">问：</font>平台预定机票/酒店需要提供发票或打印行程单吗？<br/><font color=\"#00A0FF\">答：</font>在平台上预订酒店（到店付款的除外），不需要开发票。平台上预定机票，无需打印行程单。<br/><font color=\"#FF0000\">问：</font>参加公司内部会议是否可以享受出差补贴？<br/><font color=\"#00A0FF\">答：</font>出差补助仅针对工作出差发放，内部会议/培训等不发放补贴（讲师或工作人员除外）。");
        } else {

            // Seven pages in the other set, matching indexes 0 to 6 in onPageSelected.
            data.add("1、酒店资源更丰富--携程华住两大平台。<br/>2、差旅体验更美好--减少个人垫资。<br/>3、差旅报销审批更快速--未超标，未变更，无需重复审批。<br/>4、差旅报销更便捷--平台预订后，系统自动带出报销明细。<br/>5、出行安排有保障--公司已购买意外伤害保险，国内出差，无需单购买。");
            data.add("1、出差申请经审批通过后可线上预定机票、酒店。<br/>2、出差行程若不闭环，在报销时需在行程中备注。<br/>3、出差补助标准为：100元/天。单次出差往返日期＞30个自然日的出差（长期出差补助额度按照出差补助标准的60%执行）。<br/>4、住宿标准：北、上、广、深500元/天，省会城市（含直辖市）400元/天、地级300元/天、县城260元/天。<br/>5、员工自行预订酒店，费用由员工垫付，出差结束进行报销时须提供酒店合规发票及住宿水单。<br/>6、分子公司须遵循当地管理制度执行。");
            data.add("1、必须提交出差申请。<br/>2、系统<font color=\"#FF0000\"><strong>自动同步考勤</strong></font>。");
            data.add("1、直属上级审批后可从<font color=\"#FF0000\"><strong>平台预订</strong></font>机票/酒店。<br/><font color=\"#FF0000\"><strong>（1）无需个人垫资</strong></font>\t<font color=\"#FF0000\"><strong>（2）无需开发票</strong></font><br/>2、紧急出差而出差申请流程未审批时，可个人垫付资金自行订票/酒店。");
            data.add("1、若行程发生变化，需提“变更”申请，系统自动通知直属上级。<br/>2、如未在平台预订酒店，离店时，需开具<font color=\"#FF0000\"><strong>住宿发票和水单。</strong></font>");
            data.add("1、从WEB端选择相应出差申请单，发起报销流程。<br/>2、报销时保证行程和发票准确一致；<font color=\"#FF0000\"><strong>从平台预订的，无需粘贴发票。</strong></font>");
            data.add("报销问题：张三\t\t\t分机10001<br/>流程问题：李四\t\t\t分机10002<br/>制度问题：王<font color=\"#FFFFFF\">小</font>明\t\t\t分机10003");
        }

        // The adapter is given this list as the pages the pager shows.
        adapter = new MineTravelHelpAdapter(this,data);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Bound after the adapter is attached, so the indicator is tied to a pager that already
        // holds its pages.
        indicatorView.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // The close icon and the confirm button both leave through the same back behaviour; other
        // views passed here are ignored.
        if (v == close || v == know) {
            onBackPressed();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Empty, as are the scroll-state callback and PermissionDoNext; swipe offsets and scroll
     * states play no part, and only onPageSelected reacts to paging.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example: in the four-page set, swiping to index 3 sets the last title, hides close and
        // shows the confirm button; swiping back to index 2 reverses both.
        if (type == 1) {
            switch (position) {
                case 0:
                    title.setText("出差申请");
                    break;
                case 1:
                    title.setText("差旅预定");
                    break;
                case 2:
                    title.setText("出差");
                    break;
                case 3:
                    title.setText("差旅报销");
                    break;
            }
            // INVISIBLE rather than GONE keeps the hidden control's space in the layout while the
            // two swap.
            if (position == 3) {
                close.setVisibility(View.INVISIBLE);
                know.setVisibility(View.VISIBLE);
            } else {
                know.setVisibility(View.INVISIBLE);
                close.setVisibility(View.VISIBLE);
            }
        } else {
            switch (position) {
                case 0:
                    title.setText("差变化");
                    break;
                case 1:
                    title.setText("差规则");
                    break;
                case 2:
                    title.setText("出差申请");
                    break;
                case 3:
                    title.setText("差旅预订");
                    break;
                case 4:
                    title.setText("出差");
                    break;
                case 5:
                    title.setText("差旅报销");
                    break;
                case 6:
                    title.setText("差助手");
                    break;
            }
            // Index 6 is the seventh and last page of this set, so only there does the confirm
            // button replace close.
            if (position == 6) {
                close.setVisibility(View.INVISIBLE);
                know.setVisibility(View.VISIBLE);
            } else {
                know.setVisibility(View.INVISIBLE);
                close.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
