/*
 * Bottom-sheet confirmation with a question and two buttons. The constructor inflates the layout
 * and hooks both buttons; each dismisses the sheet and then tells the optional listener which one
 * was pressed. Callers set the listener and the texts after construction. setOperateText lets the
 * same sheet confirm another operation, which is still reported as onAllReadClickListener.
 */
package com.ralrarix.motorfans.message.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.message.NewType;

/**
 * 全部已读（或全部删除）的确认弹框：a question, the operation and 取消. Either button closes it.
 */
public class NewsManagerBottomSheetDialog extends BottomSheetDialog {
    private final TextView vNotifyInfoTV, vOperateTV;
    private OnItemClickListener listener;

    public NewsManagerBottomSheetDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.app_dialog_news_manager);
        vNotifyInfoTV = findViewById(R.id.tv_notify_info);
        vOperateTV = findViewById(R.id.tv_operate);
        vOperateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss is called before the listener, so the sheet closes even if the listener
                // opens another dialog. With no listener, a tap only closes the sheet.
                dismiss();
                if (listener != null) listener.onAllReadClickListener();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onCancelClickListener();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The question for the message tab shown (NewType.TYPE_TAG_NOTIFY or TYPE_TAG_NEWS).
     */
    public void setNotifyInfo(@NewType.MessageTagType int tab) {
        // Any tab other than TYPE_TAG_NOTIFY, including TYPE_TAG_NEWS, gets the 私信 question.
        setNotifyInfo(tab == NewType.TYPE_TAG_NOTIFY ? "是否将全部通知标为已读?" : "是否将全部私信标为已读?");
    }

    /**
     * Replaces the question with any text, for example for a delete confirmation.
     */
    public void setNotifyInfo(String info) {
        vNotifyInfoTV.setText(info);
    }

    public void setOperateText(String text) {
        vOperateTV.setText(text);
    }

    public interface OnItemClickListener {
        void onCancelClickListener();

        /**
         * The operation (全部已读 by default) was confirmed.
         */
        void onAllReadClickListener();
    }
}
