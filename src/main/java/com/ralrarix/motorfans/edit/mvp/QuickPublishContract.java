package com.ralrarix.motorfans.edit.mvp;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.zenderen.android.mvp.ICommonView;
import com.google.android.flexbox.FlexboxLayout;
import com.ralrarix.motorfans.edit.adapter.QuickPubPicAdapter;

/**
 * Both circle flexboxes from the view must hold only children tagged with a GroupEntity, because
 * presenters cast the tags without checking.
 */
public class QuickPublishContract {
    public interface View extends ICommonView {

        /**
         * Presenters inflate circle items and start screens from this activity.
         */
        Activity getAttachActivity();

        /**
         * Sets the visibility of the image space
         *
         * @param visibility
         */
        void setImageSpaceVisibility(int visibility);

        /**
         * Sets the toolbar text
         */
        void setToolbarText(String s);

        void setTitle(String s);

        void setContent(String s);

        /**
         * Initializes the title and content
         *
         * @param title   Title
         * @param content Content
         */
        void initViewData(String title, String content);

        /**
         * @return String 获取当前文本值.
         */
        String getEditTitle();

        String getContentText();

        void setContentHint(String s);

        void setPicAdapter(QuickPubPicAdapter adapter);

        /**
         * Starts dragging the given item
         *
         * @param holder
         */
        void startDrag(RecyclerView.ViewHolder holder);

        /**
         * 设置位置
         *
         * @param name 位置
         */
        void setLocation(String name, boolean useDefault);

        /**
         * 获取所有选中的圈子
         *
         * @return 所有选中的圈子
         */
        FlexboxLayout getSelectedFlex();

        /**
         * 获取所有未选中的圈子
         *
         * @return 所有未选中的圈子
         */
        FlexboxLayout getWaitFlex();
    }

    /**
     * The presenter side declares nothing; the view side is the whole contract.
     */
    public interface Presenter {
    }
}
