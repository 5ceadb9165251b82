/*
 * Shows a full-width text input pinned to the bottom of the screen, with the soft keyboard
 * requested, for typing a comment or reply. The constructor inflates the layout, binds the input
 * and send button, and configures the window. Pressing send passes the typed text to the listener
 * and dismisses the dialog. When a reply name is given, it is formatted into the input hint.
 */
package com.ralrarix.motorfans.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

/**
 * 评论输入框
 */
@Deprecated
public class CommentInputDialog extends Dialog {

    private String replyName;
    private TextView commitButton;
    private EditText inputEditText;

    /**
     * Receives the typed text. When it is null, the send button does nothing and the dialog stays
     * open.
     */
    private OnSendCommentListener listener;

    public interface OnSendCommentListener{
        void onSendComment(String text);
    }

    public CommentInputDialog(Context context, String replyName, OnSendCommentListener listener) {
        super(context, R.style.dialog_transparent_windows);

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.repaly_layout, null);

        this.replyName = replyName;

        this.listener = listener;

        setContentView(contentView);

        // replyName and listener are assigned before this call because bindViews reads replyName
        // for the hint and the click handler reads listener.
        bindViews(contentView);

        setupWindow();
    }

    private void bindViews(View contentView) {
        commitButton = (TextView) contentView.findViewById(R.id.id_commit);
        inputEditText = (EditText) contentView.findViewById(R.id.id_msg_send_text);
        inputEditText.requestFocus();
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // The text is passed exactly as typed, including an empty string; nothing here
                    // trims or validates it.
                    String text = inputEditText.getText().toString();
                    listener.onSendComment(text);
                    CommentInputDialog.this.dismiss();
                }
            }
        });
        if(!TextUtils.isEmpty(replyName)){
            inputEditText.setHint(getContext().getString(R.string.formart_reply,replyName));
        }
    }

    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        window.setWindowAnimations(R.style.AnimBottom);
        // Bottom gravity combined with match-parent width below anchors the dialog along the
        // bottom edge of the screen.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.alpha = 1f;

        window.setAttributes(params);
    }

    @Override
    public void show() {
        super.show();
        // Asks for the soft keyboard to be shown with the window so typing can start at once in
        // the input focused during binding.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
