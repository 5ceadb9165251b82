// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk.biz.widget.ConfirmDialog): only what the app calls.
package cn.ixdania.admobgensdk.biz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks whether to download and install the app an ad offers: a cancel and a confirm button.
 */
public class ConfirmDialog extends Dialog {

    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;

    public ConfirmDialog(Activity activity) {
        super(activity);
    }

    public void setOnNegativeClickListener(View.OnClickListener listener) {
        this.negativeListener = listener;
    }

    public void setOnPositiveClickListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(getContext());
        message.setText("是否开始下载安装这个APP？");
        root.addView(message);
        LinearLayout buttons = new LinearLayout(getContext());
        Button negative = new Button(getContext());
        negative.setText("取消");
        negative.setOnClickListener(negativeListener);
        Button positive = new Button(getContext());
        positive.setText("确定");
        positive.setOnClickListener(positiveListener);
        buttons.addView(negative);
        buttons.addView(positive);
        root.addView(buttons);
        setContentView(root);
    }
}
