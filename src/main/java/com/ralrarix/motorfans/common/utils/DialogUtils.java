/*
 * Builds bottom-sheet style dialogs for post actions and a confirm-to-call dialog. Each dialog
 * builder inflates a layout, wires each action button to call the caller's listener and then
 * dismiss, and applies the same window setup: anchored to the bottom, full width, content height,
 * with the AnimBottom animation. The three builders that return a plain Dialog do not show it, so
 * the caller must call show(). showTelDialog is different: it creates and displays its dialog
 * itself, or returns null after a toast when there is no phone number.
 */
package com.ralrarix.motorfans.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zenderen.android.util.CenterToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;

public class DialogUtils {
    /**
     * Draft actions dialog with edit, send, delete and cancel buttons. Each action button first
     * calls its listener method and then dismisses, so the listener runs while the dialog is still
     * attached. The listener is not null-checked, so a null listener throws on the first action
     * tap.
     */
    public static Dialog getDraftDialog(Context context,
                                        final onDraftDialogClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_draft_item, null);

        // The layout's btn_report view is reused as the edit button and btn_edit as the send
        // button. Only their text and callbacks are changed here, so the ids and the labels differ
        // on purpose.
        Button btnReport = (Button) contentView.findViewById(R.id.btn_report);
        btnReport.setText(context.getString(R.string.draft_dialog_edit));
        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditClick();
                dialog.dismiss();
            }
        });
        Button btnSend = (Button) contentView.findViewById(R.id.btn_edit);
        btnSend.setText(context.getString(R.string.draft_dialog_send));
        // Send and delete are forced visible, which lets the same layout hide them by default for
        // other uses.
        btnSend.setVisibility(View.VISIBLE);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSendClick();
                dialog.dismiss();
            }
        });
        Button btnDelete = (Button) contentView.findViewById(R.id.btn_delete);

        btnDelete.setVisibility(View.VISIBLE);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteClick();
                dialog.dismiss();
            }
        });
        // Looked up as a plain View because only a click listener is needed. Cancel only dismisses
        // and tells the listener nothing.
        View btnCancel = contentView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The content view is set before the window is changed. The edited LayoutParams take
        // effect only when they are passed back through setAttributes.
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.alpha = 1f;
        window.setAttributes(params);
        // Back and touches outside the dialog also close it, and neither calls any listener
        // method.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
    public interface onDraftDialogClickListener {
        void onEditClick();
        void onDeleteClick();
        void onSendClick();
    }

    public interface OnForumMoreAndEditClickListener {
        void onClickRepot();
        void onClickEdit();
    }


    /**
     * Same dialog with no cancel callback: it forwards null, so the cancel button only dismisses.
     */
    public static Dialog getForumMoreDialogAndEdit(Context context,
                                                   final OnForumMoreAndEditClickListener listener,
                                                   String content1,String content2,
                                                   boolean showEditBtn) {
        return getForumMoreDialogAndEdit(context,listener,content1,content2,showEditBtn,null);

    }
    public interface OnCancelClickListener{
        void onCancelClick();
    }
    /**
     * Two-action dialog whose button labels come from the caller: content1 goes on the report
     * button and content2 on the edit button. The report button calls onClickRepot and the edit
     * button calls onClickEdit, each followed by a dismiss. cancelClickListener may be null.
     */
    public static Dialog getForumMoreDialogAndEdit(Context context,
                                                   final OnForumMoreAndEditClickListener listener,
                                                   String content1,String content2,
                                                   boolean showEditBtn,
                                                   final OnCancelClickListener cancelClickListener) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.forum_more_dialog, null);

        Button btnReport = (Button) contentView.findViewById(R.id.btn_report);
        btnReport.setText(content1);
        Button btnEdit = (Button) contentView.findViewById(R.id.btn_edit);
        btnEdit.setText(content2);
        // Hiding uses GONE so the button takes no space. Its click listener is still attached
        // below but cannot be reached while it is hidden.
        if (showEditBtn) {
            btnEdit.setVisibility(View.VISIBLE);
        } else {
            btnEdit.setVisibility(View.GONE);
        }
        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickRepot();
                dialog.dismiss();
            }
        });
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickEdit();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the cancel button runs this callback. Closing by back key or by an outside
                // touch skips it.
                if (null!=cancelClickListener) {
                    cancelClickListener.onCancelClick();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.alpha = 1f;
        window.setAttributes(params);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Reply/report dialog built from topic_more_dialog with the layout's own labels. Report goes
     * to listener and reply goes to clickListener, so both must be non-null before the matching
     * button is tapped.
     */
    public static Dialog getTopicReplayDialog(Context context,
                                              final OnForumMoreClickListener listener,
                                              final OnTopicReplayClickListener clickListener) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.topic_more_dialog, null);
        Button replayBtn = (Button) contentView.findViewById(R.id.btn_replay);
        Button btnReport = (Button) contentView.findViewById(R.id.btn_report);
        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickRepot();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        replayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClickReplay();
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.alpha = 1f;
        window.setAttributes(params);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public interface OnTopicReplayClickListener {
        void onClickReplay();
    }


    /**
     * Single-action variant of the topic_more_dialog layout. The reply button is hidden with GONE,
     * the report button gets the caller's text content1 and calls onClickRepot, and cancel only
     * dismisses.
     */
    public static Dialog getMineTiem(Context context, final OnForumMoreClickListener listener, String content1) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.topic_more_dialog, null);
        Button replayBtn = (Button) contentView.findViewById(R.id.btn_replay);
        replayBtn.setVisibility(View.GONE);
        Button btnReport = (Button) contentView.findViewById(R.id.btn_report);
        btnReport.setText(content1);
        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickRepot();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.alpha = 1f;
        window.setAttributes(params);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public interface OnForumMoreClickListener {
        void onClickRepot();

    }
    /**
     * Returns null and shows a toast when phone is null or empty, as TextUtils.isEmpty treats both
     * as empty. Otherwise it builds a ShowDialog with the number as its message and two button
     * labels. The listener passed in calls Utility.makePhoneCall with the same number.
     */
    @Nullable
    public static ShowDialog showTelDialog(Context context, @NonNull final String phone) {


        if (TextUtils.isEmpty(phone)) {
            CenterToast.showToast("商家未提供联系方式！");
            return null;
        }

        ShowDialog showDialog =
                new ShowDialog(context, phone, "取消", "呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utility.makePhoneCall(context, phone);

                    }
                });
        // Displays the dialog at once if it is not already showing, and returns it so the caller
        // can hold or dismiss it.
        if (!showDialog.isShowing()) {
            showDialog.showDialog();
        }
        return showDialog;
    }


}
