/*
 * A removable tag for one car filter. It inflates its layout into itself and shows the given name.
 * Tapping close passes this whole tag view to the listener, so the owner can remove it and drop
 * the filter. A tap before any listener is set does nothing.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

/**
 * 车型筛选条件的标签：显示条件名，点关闭把整个标签交给 OnDeleteListener
 */
public class CarTypeWithCloseView extends RelativeLayout {
    private OnDeleteListener onDeleteListener;

    public CarTypeWithCloseView(Context context, String name) {
        super(context);
        inflate(context, R.layout.topic_view, this);
        TextView contentText = (TextView) findViewById(R.id.tv_content);
        contentText.setText(name);
        findViewById(R.id.id_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(CarTypeWithCloseView.this);
                }
            }
        });
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener {
        /**
         * @param deleteView 被关闭的标签
         */
        void onDelete(View deleteView);
    }

    /**
     * 删除时带上创建时给的对象(如删除后要执行的动作)
     */
    public static abstract class OnDeleteListenerImpl1 implements OnDeleteListener {
        /**
         * An object given at construction and passed back unchanged to delete, so one listener
         * class can serve many tags, each with its own data.
         */
        private final Object closure;

        public OnDeleteListenerImpl1(Object closure) {
            this.closure = closure;
        }

        @Override
        public void onDelete(View deleteView) {
            delete(deleteView, closure);
        }

        protected abstract void delete(View deleteView, Object closure);
    }
}
