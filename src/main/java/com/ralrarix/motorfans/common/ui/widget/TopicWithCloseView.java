/*
 * Shows a topic label with a close button: the layout is inflated into this RelativeLayout,
 * setTextView fills the text and keeps an id string and title alongside it, and a tap on the close
 * button hands the whole widget to a registered DeleteImgListener. The close button can also be
 * hidden.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

/**
 * 内部负责分离关闭view以及内容view
 */

public class TopicWithCloseView extends RelativeLayout {
    DeleteImgListener deleteImgListener;
    TextView contentText;
    View closeView;
    /**
     * Always this widget, so the listener gets the whole view rather than the tapped close button.
     */
    View rootView;
    private String ids;
    private String title;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TopicWithCloseView(Context context) {
        this(context, null);
    }

    public TopicWithCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors reach initViews, so the text and close views are non-null once
        // construction ends.
        initViews();
    }

    /** 隐藏关闭按钮 */
    public void hideCloseView(){closeView.setVisibility(GONE);}

    /**
     * The title is both displayed and stored, so getTitle returns it without reading the TextView.
     */
    public void setTextView(String ids, String title) {
        contentText.setText(title);
        setIds(ids);
        setTitle(title);
    }

    private void initViews() {
        inflate(getContext(), R.layout.topic_view, this);
        rootView = this;
        contentText = (TextView) findViewById(R.id.tv_content);
        closeView = findViewById(R.id.id_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the close button do nothing.
                if (deleteImgListener != null) {
                    deleteImgListener.deleteImg(rootView);
                }
            }
        });
    }

    public void setDeleteImgListener(DeleteImgListener deleteImgListener) {
        this.deleteImgListener = deleteImgListener;
    }

    public interface DeleteImgListener {
        void deleteImg(View view);
    }
}
