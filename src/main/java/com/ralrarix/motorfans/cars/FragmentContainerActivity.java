/*
 * Hosts a single Fragment whose class and optional arguments arrive in the launching Intent. The
 * static starters pack the class as a Serializable extra plus a non-empty Bundle. getIntentInfo
 * reads them back, initView places an instance in fl_container, and switchFragment later swaps
 * from currentFragment to another fragment. Back handling keeps the user in the app when the last
 * entry would be popped.
 */
package com.ralrarix.motorfans.cars;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zenderen.android.framework.BaseActivity;
import com.zenderen.android.util.FragmentUtil;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ActivityCollector;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

/**
 * 承载 Fragment 的容器页面。
 * 返回到最后一个 Fragment 时，若主页不存在则先打开主页再 finish。
 */
@KeepSuperState
public class FragmentContainerActivity extends BaseActivity {
    /**
     * Set by replaceCurrentFragment and used as the outgoing fragment in switchFragment.
     */
    public Fragment currentFragment;
    private static final String EXTRA_FRAGMENT = "ARGS_FRAGMENT";
    private static final String EXTRA_BUNDLE = "ARGS_BUNDLE";
    @BindView(R.id.fl_container)
    FrameLayout layoutContainer;

    Bundle arguments;

    Class<? extends Fragment> fragmentClass;

    /**
     * 以浮层方式打开 Activity
     */
    public static void startFragmentOverlay(Context context, Class<? extends Fragment> fragmentClass) {
        startFragmentOverlay(context, fragmentClass, null);
    }

    /**
     * NEW_TASK lets a non-Activity context start this page; CLEAR_TOP drops screens above an
     * existing instance in the task.
     */
    public static void startFragmentOverlay(Context context, Class<? extends Fragment> fragmentClass, Bundle bundle) {
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClass);
        // An empty bundle is not attached, so getIntentInfo then reads null arguments.
        if (null != bundle && !bundle.isEmpty()) {
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
        // If nothing resolves the intent, the call silently does nothing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static void startFragmentForResult(Activity context, Class<? extends Fragment> fragmentClass
            , Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClass);
        if (null != bundle && !bundle.isEmpty()){
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The fragment must be attached to an activity, because the resolve check calls getActivity();
     * the result is delivered to the fragment's onActivityResult.
     */
    public static void startFragmentForResult(Fragment fragment, Class<? extends Fragment> fragmentClass
            , Bundle bundle, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), FragmentContainerActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClass);
        if (null != bundle && !bundle.isEmpty()){
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        if (null != getIntent()) {
            // This is an unchecked cast of the Class extra, and initView relies on it having run
            // first.
            fragmentClass = (Class<? extends Fragment>) getIntent().getSerializableExtra(EXTRA_FRAGMENT);
            arguments = getIntent().getBundleExtra(EXTRA_BUNDLE);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_fragment_container;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        // With no fragment class there is nothing to show, so the page closes at once.
        if (fragmentClass == null){
            finish();
            return;
        }

        // Failures while creating the fragment are only printed, which leaves an empty container
        // on screen.
        try {
            replaceCurrentFragment(fragmentClass, arguments);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initListener() {

    }

    /**
     * Popping the single remaining entry would leave an empty container, so this case finishes the
     * activity instead of delegating to super.
     */
    @Override
    public void onBackPressed() {
        // 判断是否是最后一个Fragment
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            // 判断MainActivity是否存在，如果存在就直接finish，
            // 如果不存在，就回到MainActivity
            if (ActivityCollector.isActivityExist(MTMainActivity.class)) {
                finish();
            } else {
                startActivity(new Intent(FragmentContainerActivity.this, MTMainActivity.class));
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Replaces the container content and records the new instance in currentFragment.
     */
    private void replaceCurrentFragment(Class<? extends Fragment> clazz, Bundle bundle) {
        currentFragment = FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.fl_container, clazz, bundle, true);
    }

    public void switchFragment(Fragment target) {
        FragmentUtil.switchFragmentByTag(getSupportFragmentManager(), R.id.fl_container, currentFragment, target, true);
    }

}
