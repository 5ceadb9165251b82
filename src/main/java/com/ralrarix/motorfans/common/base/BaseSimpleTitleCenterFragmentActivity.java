/*
 * Base screen with a centred title, a right-hand button and a back button above one subclass
 * fragment. Views and clicks are bound with ButterKnife, and both buttons forward to overridable
 * hooks.
 */
package com.ralrarix.motorfans.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;

public abstract class BaseSimpleTitleCenterFragmentActivity extends BaseActiviy {

    @BindView(R.id.id_title)
    protected TextView mTvTitle;

    @BindView(R.id.btn_reset)
    protected TextView mRightTV;

    @OnClick(R.id.btn_reset)
    public void onRightClick() {onRightTextClick();}

    @OnClick(com.ralrarix.wanmt.R.id.id_back)
    public void onBack() {clickBack();}

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_title_center_with_fragment);
        // Binding must come after setContentView, because the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);

        // An empty title or right text leaves the layout's own text in place instead of hiding the
        // view.
        if (!TextUtils.isEmpty(getCustomTitle())){
            mTvTitle.setText(getCustomTitle());
        }

        if (!TextUtils.isEmpty(getRightTitle())){
            mRightTV.setText(getRightTitle());
        }

        // On re-creation the fragment manager restores the earlier fragment, so adding another one
        // here would stack a duplicate. The titles above are still set each time.
        if (savedInstanceState != null) { return; }
        BaseFragment fragment = makeFragment();
        setFragmentArguments(fragment);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, fragment.getLogTag())
                .commit();
    }

    protected void setFragmentArguments(BaseFragment fragment) {
        fragment.setArguments(getIntent().getExtras());
    }

    protected abstract BaseFragment makeFragment();

    protected abstract String getCustomTitle();

    protected abstract String getRightTitle();

    public void clickBack() {
        finish();
    }

    /**
     * 右侧按钮点击回调，子类按需重写
     */
    public void onRightTextClick() {

    }

}
