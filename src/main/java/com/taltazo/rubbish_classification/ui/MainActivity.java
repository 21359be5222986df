/*
 * Main screen that builds three bottom tabs with a FragmentTabHost and requests microphone
 * permission at start. Tab i takes the same index in mFragment, mImage and mTitle, and its title
 * doubles as the tab id. onTabChanged therefore maps an id back to mCurIndex by title and recolors
 * the tab labels. Back presses are counted, so the activity closes only on a second press within
 * one second.
 */
package com.taltazo.rubbish_classification.ui;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.taltazo.rubbish_classification.R;
import com.taltazo.rubbish_classification.ui.fragment.FingerpostFragment;
import com.taltazo.rubbish_classification.ui.fragment.QueryFragment;
import com.taltazo.rubbish_classification.ui.fragment.TestFragment;
import com.breaktian.assemble.permission.PermissionListener;
import com.breaktian.assemble.permission.PermissionUtil;
import com.breaktian.assemble.utils.LogUtil;
import com.breaktian.assemble.utils.ToastUtil;
import com.breaktian.shell.base.BaseActivity;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    private FragmentTabHost tabhost;
    private FrameLayout realtabcontent;

    /**
     * tab对应的fragment
     */
    private Class mFragment[] = {FingerpostFragment.class, QueryFragment.class, TestFragment.class};
    /**
     * tab栏对应的图标
     */
    private int mImage[] = {R.drawable.iv_zhinan_selector, R.drawable.iv_query_selector, R.drawable.iv_ceshi_selector};
    /**
     * 标题
     */
    private String mTitle[] = {"指南", "查询", "测试"};
    /**
     * 当前fragment标识
     */
    private int mCurIndex;

    /**
     * 主线程用来执行任务
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the layout fails to load, the exception is only printed and initView still runs
        // afterwards.
        try {
            setContentView(R.layout.activity_main);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        requestPermission();
    }
    private void requestPermission(){
        // Asks for RECORD_AUDIO; a grant needs no action, while a denial shows a centered toast
        // asking the user to enable recording.
        PermissionUtil.requestPermission(this,new PermissionListener() {
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionDenyed() {
                ToastUtil.showCenter("为了确保功能正常，请打开录音权限");
            }
        }, new String[]{Manifest.permission.RECORD_AUDIO});
    }

    private void initView() {
        tabhost = findViewById(R.id.tabhost);
        realtabcontent = findViewById(R.id.realtabcontent);

        // 绑定TabHost和FrameLayout，第三个参数是用来承载内容的FrameLayout的id
        tabhost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // TabWidget默认是有一条黑色的线，可通过下面的语句去掉
        tabhost.getTabWidget().setDividerDrawable(null);

        // The loop runs over mFragment.length, so mImage and mTitle need at least as many entries,
        // in the same order.
        for (int i = 0; i < mFragment.length; i++) {
            // 设置标题和图标
            TabHost.TabSpec tabSpec = tabhost.newTabSpec(mTitle[i]).setIndicator(getTabView(i));
            // 将Tab按钮添加进Tab选项卡中
            tabhost.addTab(tabSpec, mFragment[i], null);
        }

        // The listener is registered before setCurrentTab, so switching to tab 1, the query tab,
        // also runs onTabChanged and sets mCurIndex to 1.
        tabhost.setOnTabChangedListener(this);
        tabhost.setCurrentTab(1);

        // 设置切换时文字颜色
        updateTabTextColor(tabhost);
    }

    @Override
    public void onTabChanged(String tabId) {
        LogUtil.d("tabId:" + tabId);
        updateTabTextColor(tabhost);
        // An empty id returns after the recoloring; an id not found in mTitle leaves mCurIndex
        // unchanged.
        if (TextUtils.isEmpty(tabId)) {
            return;
        }
        for (int i = 0; i < mTitle.length; i++) {
            if (tabId.equals(mTitle[i])) {
                mCurIndex = i;
            }
        }
    }

    /**
     * 创建Tab按钮的图标和文字
     */
    private View getTabView(int index) {
        // Each indicator inflates tab_view, whose tv_title view updateTabTextColor later looks up
        // by id.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_view, null);
        ImageView imageView = view.findViewById(R.id.iv_icon);
        imageView.setImageResource(mImage[index]);
        TextView textView = view.findViewById(R.id.tv_title);
        textView.setText(mTitle[index]);
        return view;
    }

    /**
     * 设置切换时文字颜色
     */
    private void updateTabTextColor(TabHost tabhost) {
        // Walks every indicator in the TabWidget; setTextSize(13) uses sp units by default.
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            TextView tv = tabhost.getTabWidget().getChildAt(i).findViewById(R.id.tv_title);
            tv.setTextSize(13);
            if (tabhost.getCurrentTab() == i) { // 选中
                tv.setTextColor(getResources().getColor(R.color.tab_text_color_selected));
            } else { // 不选中
                tv.setTextColor(getResources().getColor(R.color.tab_text_color));
            }
        }
    }

    /**
     * Count of recent back presses; each press schedules its own reset to 0 one second later.
     */
    int backPress = 0;//点一次,不退出

    @Override
    public void onBackPressed() {
        backPress += 1;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                backPress = 0;
            }
        }, 1000);
        // Example: presses at 0 ms and 600 ms raise the count to 2 and the activity finishes. A
        // press at 1200 ms finds the count already reset, so the count is 1 again and only the
        // toast shows.
        if (backPress >= 2) {
            super.onBackPressed();
        } else {
            ToastUtil.showCenter("在按一次退出应用");
        }
    }
}
