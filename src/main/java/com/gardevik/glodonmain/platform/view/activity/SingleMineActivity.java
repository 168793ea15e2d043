/*
 * Hosts MineFragment in the single_mine_content container, the mine page that SingleMainActivity
 * embeds; the fragment is added once, after the view and data setup.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.platform.view.fragment.MineFragment;

public class SingleMineActivity extends AbsPlatFormFragmentActivity {

    private FragmentManager fm;
    private FragmentTransaction ft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_single_mine);
        super.onCreate(savedInstanceState);
        fm = getSupportFragmentManager();
        initView();
        initData();
        initFragment();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    private void initFragment() {
        // If the container already holds a fragment, as after the system restores fragments on
        // recreation, nothing is added, which avoids stacking a second MineFragment.
        if (fm.findFragmentById(R.id.single_mine_content) != null) {
            return;
        }
        if (ft == null) {
            ft = fm.beginTransaction();
        }
        Fragment fragment = new MineFragment();
        ft.add(R.id.single_mine_content, fragment, getString(R.string.nav_mine));
        // commitNow applies the add synchronously, and the AllowingStateLoss variant does not
        // throw if state has already been saved.
        ft.commitNowAllowingStateLoss();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }
}
