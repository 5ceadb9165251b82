/*
 * Compound calendar widget. It inflates the sign layout, creates its SignDatePresenter and hands
 * it both recyclers, then shows either the full month grid or the one-week strip. Arrow taps go to
 * the presenter, which answers through setDate and setArrowState. The operate icon switches
 * between the two layouts, and the presenter can also call expand. Callers get the presenter
 * through getPresenter to pass data in.
 */
package com.ralrarix.motorfans.mine.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.mine.mvp.SignDatePresenter;

public class SignDateView extends FrameLayout implements SignDatePresenter.ISignDateView {
    private FrameLayout scrollView;
    private LinearLayout allLayout, simpleLayout;
    private SignDatePresenter presenter;
    private RecyclerView allRecycler, simpleRecycler;

    private TextView dateText;
    private ImageView leftArrow, rightArrow, operateIcon;

    public SignDateView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public SignDateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SignDateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SignDateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * The presenter is created before inflation, and both recyclers reach it before the listeners
     * are bound. initAllRecycler and initSimpleRecycler call back into getAttachedContext and must
     * run before handlerData.
     */
    private void initViews() {
        initPresenter();
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_date_sign, this);
        scrollView = v.findViewById(R.id.view_scroll);
        allLayout = v.findViewById(R.id.view_all);
        simpleLayout = v.findViewById(R.id.view_simple);
        allRecycler = v.findViewById(R.id.rv_all);
        simpleRecycler = v.findViewById(R.id.rv_simple);
        dateText = v.findViewById(R.id.tv_date);
        leftArrow = v.findViewById(R.id.iv_change_l);
        rightArrow = v.findViewById(R.id.iv_change_r);
        operateIcon = v.findViewById(R.id.iv_operate);

        presenter.initAllRecycler(allRecycler);
        presenter.initSimpleRecycler(simpleRecycler);

        bindListeners();
    }

    private void bindListeners() {
        leftArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLeftClick();
            }
        });

        rightArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRightClick();
            }
        });

        // Folding also tells the presenter; expanding does not.
        operateIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    fold();
                    presenter.onClickFold();
                } else {
                    expand();
                }
            }
        });
    }

    /**
     * The expanded guard makes repeated calls do nothing. Folding shows the week strip and swaps
     * the icon.
     */
    public void fold() {
        if (!expanded) {
            return;
        }
        expanded = false;
        allLayout.setVisibility(GONE);
        simpleLayout.setVisibility(VISIBLE);
        operateIcon.setImageResource(R.drawable.xiala);

    }

    /**
     * Starts false, so the first icon tap expands.
     */
    private boolean expanded;

    @Override
    public void expand() {
        if (expanded) {
            return;
        }
        expanded = true;
        allLayout.setVisibility(VISIBLE);
        simpleLayout.setVisibility(GONE);
        operateIcon.setImageResource(R.drawable.shanghua);

    }

    /**
     * Creates the presenter only once, even if called again.
     */
    @Override
    public void initPresenter() {
        if (null == presenter) {
            presenter = new SignDatePresenter(this);
        }
    }

    @Override
    public Context getAttachedContext() {
        return getContext();
    }

    public SignDatePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setDate(String s) {
        dateText.setText(s);
    }

    @Override
    public void setArrowState(int left, int right) {
        leftArrow.setVisibility(left);
        rightArrow.setVisibility(right);
    }


}
