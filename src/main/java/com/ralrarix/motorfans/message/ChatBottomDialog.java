/*
 * Shows a bottom sheet with three text actions: a first item whose label comes from the caller, a
 * report item and a cancel item. The views are inflated and bound in onCreate, which runs on the
 * first show. setFirstItemText must therefore be called before show, and show copies the stored
 * label into the view each time. Cancel dismisses the sheet itself; the other two taps only go to
 * the registered listener, which decides whether to dismiss.
 */
package com.ralrarix.motorfans.message;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;

public class ChatBottomDialog extends BottomSheetDialog{

    @BindView(R.id.tv_black)
    TextView vBlackTV;
    @BindView(R.id.tv_report)
    TextView vReportTV;
    @BindView(R.id.tv_cancel)
    TextView vCancelTV;

    String firstItemText;

    OnBottomItemClickListener itemClickListener;

    public ChatBottomDialog(@NonNull Context context) {
        this(context, 0);
    }

    public ChatBottomDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chat_bottom, null);
        setContentView(contentView);
        ButterKnife.bind(this,contentView);
        // Makes the sheet's parent container transparent so only the layout's own background
        // shows. A missing or non-ViewGroup parent throws, and the exception is caught and only
        // logged.
        try {
            ((ViewGroup)contentView.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        // Listeners are attached after binding, because the bound TextViews are null until
        // ButterKnife.bind runs.
        bindListeners();
    }

    private void bindListeners(){
        vCancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        vBlackTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener!=null) itemClickListener.onBlackClick();
            }
        });
        vReportTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener!=null) itemClickListener.onReportClick();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show so that onCreate has already bound vBlackTV.
        vBlackTV.setText(firstItemText);
    }

    public void setFirstItemText(String firstItemText) {
        this.firstItemText = firstItemText;
    }

    public void setOnBottomItemClickListener(OnBottomItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public interface OnBottomItemClickListener {
        void onBlackClick();
        void onReportClick();
    }
}
