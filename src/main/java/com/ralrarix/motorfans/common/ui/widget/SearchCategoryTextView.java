/*
 * Shows a one-character badge over a coloured background for a numeric category code, and hides
 * itself for any code it does not handle. Each constructor chains to the three-argument one, which
 * inflates the layout into this view and binds the container and text view, so both fields are set
 * before setData runs. Code 6 shows "新" and code 2 shows "热", each with its own background
 * drawable on the container; every other code makes the view GONE.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;

/**
 * 搜索结果的列表中, 用于显示leaf(cat)的类型字样
 *
 * 显示类型: 热、新
 * 其他类型时隐藏
 *
 */
public class SearchCategoryTextView extends FrameLayout {

    /**
     * Integer codes accepted by setData; only CATEGORY_HOT and CATEGORY_NEW give a visible badge.
     */
    public @interface CATEGORY{
        // 精
        int CATEGORY_JINGHUA = 1;
        // 热
        int CATEGORY_HOT = 2;
        // 推荐
        int CATEGORY_RECOMMEND = 3;
        // 顶
        int CATEGORY_TOP = 4;
        // 优质
        int CATEGORY_YOUZHI = 5;
        // 新
        int CATEGORY_NEW = 6;
    }

    @BindView(R.id.container)
    FrameLayout vContainerFL;
    @BindView(R.id.textview)
    TextView vTextView;

    public SearchCategoryTextView(@NonNull Context context) {
        this(context, null);
    }

    public SearchCategoryTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchCategoryTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    private void initView(){
        // Passing this as the root attaches the inflated layout as a child, so the binding below
        // finds the container and textview ids inside it.
        View view = View.inflate(getContext(), R.layout.app_widget_search_category_textview, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Only the text and background change for 2 and 6; the view is made visible for those
     * values.
     */
    public void setData(@CATEGORY int category){
        // Visibility is restored first so that a view hidden by an earlier call shows again; only
        // the default branch turns it back off.
        setVisibility(VISIBLE);
        switch (category){
            case CATEGORY.CATEGORY_NEW:
                vTextView.setText("新");
                vContainerFL.setBackground(getContext().getResources().getDrawable(R.drawable.bg_widget_search_new_textview));
                break;
            case CATEGORY.CATEGORY_HOT:
                vTextView.setText("热");
                vContainerFL.setBackground(getContext().getResources().getDrawable(R.drawable.bg_widget_search_hot_textview));
                break;
                // Codes 1, 3, 4, 5 and any unknown value hide the view and leave the text and
                // background from an earlier call in place.
                default:
                setVisibility(GONE);
        }
    }

}
