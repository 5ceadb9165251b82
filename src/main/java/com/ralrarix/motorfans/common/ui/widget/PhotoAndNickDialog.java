/*
 * Dialog for setting a nickname and avatar: it shows the avatar from avatarUrl, an editable
 * nickname with a clear icon, a confirm button and a cancel button. Confirm strips spaces,
 * enforces a length of 2 to 10 characters and hands the result to OnConfirmClickedListener.
 * Tapping the avatar area calls OnAvatarClickedListener. Cancel opens a CommonDialog whose confirm
 * button closes both dialogs. Views are looked up in onCreate, which Dialog runs during the first
 * show(), so setImage and showMessage work only once the dialog has been shown.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.SimpleTextWatcher;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

/**
 * 设置头像和昵称的弹框
 */
public class PhotoAndNickDialog extends Dialog {

    private final String avatarUrl;
    private String nickname;
    private Context context;

    @NonNull
    private OnConfirmClickedListener confirmListener;

    public interface OnConfirmClickedListener {
        void onConfirmNickname(String nickname);
    }

    @NonNull
    private OnAvatarClickedListener avatarClickListener;

    public interface OnAvatarClickedListener {
        void onClickAvatar();
    }

    /**
     * Only stores its arguments; no view exists until onCreate runs.
     */
    public PhotoAndNickDialog(Context context, String nickname, String avatarUrl,
                              @NonNull OnConfirmClickedListener confirmListener,
                              @NonNull OnAvatarClickedListener avatarClickListener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.avatarUrl = avatarUrl;
        this.avatarClickListener = avatarClickListener;
        this.nickname = nickname;
        this.confirmListener = confirmListener;
    }

    @Override
    public void show() {
        // super.show() runs first because it triggers onCreate on the first showing, and onCreate
        // assigns avatarView; calling setImage earlier would find that field null.
        super.show();
        MotorLogManager.track("P_ZCDL0182");
        setImage(avatarUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_mofiy_dialog);
        RelativeLayout relativeLayout_img =  findViewById(R.id.relativeLayout_img);
        ImageView btn_cancel =findViewById(R.id.btn_cancel);
        Button btn_sure =  findViewById(R.id.btn_sure);
        tv_msg =  findViewById(R.id.tv_msg);
        imgViewcolse =findViewById( R.id.imgViewcolse );
        // Empties the nickname field; the text watcher then hides this clear icon.
        imgViewcolse.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.track("A_ZCDL0182000828");
                et_account.setText( "" );
            }
        } );


        et_account = findViewById(com.ralrarix.wanmt.R.id.et_account);

        // Prefills the nickname and puts the cursor at its end; a null nickname skips only the
        // cursor step.
        et_account.setText(nickname);
        if (nickname!=null){
            et_account.setSelection(nickname.length());
        }

        et_account.addTextChangedListener( new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the icon's space, so the field's layout does
                // not shift as text appears or disappears.
                if (s.length()>0){
                    imgViewcolse.setVisibility( View.VISIBLE );
                }else {
                    imgViewcolse.setVisibility( View.INVISIBLE );
                }
            }
        } );
        avatarView = findViewById(R.id.img1);



        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtil.upData(501017);
                MotorLogManager.track("A_ZCDL0182000826");
                // A new confirmation dialog is built on each tap and kept in confirmDialog, which
                // its own button listeners use to dismiss it.
                confirmDialog = createConfirmDialog();
                confirmDialog.showDialog();
            }
        });

        relativeLayout_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.track("A_ZCDL0182000827");
                avatarClickListener.onClickAvatar();
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable nickname = et_account.getText();
                String editNickname;
                if (nickname == null) {
                    editNickname = "";
                } else {
                    // Removes ASCII spaces only; " a b c " becomes "abc", length 3, which passes,
                    // while tabs and other whitespace remain.
                    editNickname = nickname.toString().replaceAll(" ", "");
                }
                MotorLogManager.track("A_ZCDL0182000829");
                // Rejects fewer than 2 or more than 10 characters after stripping; the listener is
                // called only with a valid nickname, and this code leaves the dialog open in both
                // cases.
                if (editNickname.length() > 10 ||editNickname.length() < 2) {
                    OrangeToast.showToast("用户名字数限制2-10字");
                } else {
                    BuriedPointUtil.upData(501018);
                    confirmListener.onConfirmNickname(editNickname);
                }
            }
        });

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.AnimBottom);
        // Combined with the MATCH_PARENT width below, the window spans the full width and is
        // centred vertically.
        window.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        window.setAttributes(lp);
        // The back key and outside taps do not close it; the cancel confirmation or a dismiss()
        // call from code does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setImage(avatarUrl);
    }

    private CommonDialog confirmDialog;

    /**
     * Both buttons dismiss the confirmation; the second one also dismisses this dialog without
     * calling confirmListener.
     */
    private CommonDialog createConfirmDialog() {
        return new CommonDialog(context, null,
                "用户名注册后不可修改，确认提交",
                "取消", "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        PhotoAndNickDialog.this.dismiss();
                    }
                });
    }

    /**
     * Passes "0" and the path to avatarView, so it needs onCreate to have run first.
     */
    public void setImage(String path) {
        Log.i("JDD", "SSS路径:```" + path);

        avatarView.setData("0", path);
    }

    /**
     * Sets the text of tv_msg; like setImage, it needs the dialog to have been created first.
     */
    public void showMessage(String message) {
        tv_msg.setText(message);
    }

    private MotorGenderView avatarView;
    private TextView tv_msg;
    private EditText et_account;
    private ImageView imgViewcolse;
}
