/*
 * Base screen that hosts one subclass-supplied fragment below a top bar with a back button, a
 * title and a right-hand text and image. onCreate inflates the layout, finds the bar views and
 * fills them from overridable hooks. It then installs the fragment in fragment_container with the
 * intent extras as arguments, wires the three click handlers and calls setTopVisible last.
 * Subclasses must supply the fragment and the title, and they may override the right-side hooks
 * and the back action.
 */
package com.ralrarix.motorfans.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.wanmt.R;

@Deprecated
public abstract class BaseSimpleTitleAndFragmentActivity extends BaseActiviy {

    protected RelativeLayout mTopBarLayout;

    protected TextView mTvTitle;

    protected ImageView mRightView;

    protected TextView mRightTextView;

    /**
     * A layout returned by an override must still contain every id that onCreate looks up, or
     * onCreate fails.
     */
    public int getInflateLayoutId() {
        return com.ralrarix.motorfans.R.layout.simple_title_with_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getInflateLayoutId());
        // id_back comes from com.ralrarix.wanmt.R, while the other ids come from com.ralrarix.motorfans.R.
        // Both must exist in the inflated layout.
        findViewById(R.id.id_back).setVisibility(View.VISIBLE);
        mTopBarLayout = (RelativeLayout) findViewById(com.ralrarix.motorfans.R.id.txt_top_head);
        mTvTitle = (TextView) findViewById(com.ralrarix.motorfans.R.id.id_title);
        mRightView = (ImageView) findViewById(com.ralrarix.motorfans.R.id.id_right);
        // Only positive ids are applied; the default of -1 keeps whatever image the layout
        // defines.
        if (getRightImageResource() > 0) {
            mRightView.setImageResource(getRightImageResource());
        }
        // An empty or null title hides the title view.
        if (!TextUtils.isEmpty(getCustomTitle())){
            mTvTitle.setText(getCustomTitle());
        }else {
            mTvTitle.setVisibility(View.GONE);
        }
        mRightTextView = (TextView) findViewById(com.ralrarix.motorfans.R.id.id_right_title);
        BaseFragment fragment = makeFragment();
        setFragmentArguments(fragment);
        getSupportFragmentManager().beginTransaction().replace(com.ralrarix.motorfans.R.id.fragment_container, fragment, fragment.getLogTag()).commit();
        // The right side has three cases, checked in order: both views shown with the right title;
        // otherwise the text alone when getRightTitle is non-empty; otherwise the text hidden and
        // the image shown according to showRightViewVisible. With all defaults, the text is hidden
        // and the image is shown.
        if (showRightTextAndImageView()) {
            mRightTextView.setVisibility(View.VISIBLE);
            mRightView.setVisibility(View.VISIBLE);
            mRightTextView.setText(getRightTitle());
        } else if (!TextUtils.isEmpty(getRightTitle())) {
            mRightTextView.setVisibility(View.VISIBLE);
            mRightTextView.setText(getRightTitle());
            mRightView.setVisibility(View.GONE);
        } else {
            mRightTextView.setVisibility(View.GONE);
            mRightView.setVisibility(showRightViewVisible() ? View.VISIBLE : View.GONE);
        }

        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightViewClick();
            }
        });
        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightTextClick();
            }
        });
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });
        // This runs last, so an override sees every view already filled and can change the bar
        // without its changes being undone.
        setTopVisible();
    }

    protected void setFragmentArguments(BaseFragment fragment) {
        // Extras are passed as they are, so a launch without extras leaves the fragment with null
        // arguments.
        fragment.setArguments(getIntent().getExtras());
    }

    protected abstract BaseFragment makeFragment();

    protected abstract String getCustomTitle();

    protected String getCustomRightText() {
        return "";
    }

    public int getRightImageResource() {
        return -1;
    }

    public String getRightTitle() {
        return null;
    }

    public void clickBack() {
        finish();
    }

    public void setTopVisible() {

    }

    /**
     * 返回true即同时使用mRightTextView和mRightView,并在返回false情况下， <p>
     * 检查是否使用mRightTextView
     */
    public boolean showRightTextAndImageView() {
        return false;
    }

    /**
     * 对右侧图标的显示控制
     *
     * @return 为false即不显示
     */
    public boolean showRightViewVisible() {
        return true;
    }

    public void onRightViewClick() {

    }

    public void onRightTextClick() {

    }

}
