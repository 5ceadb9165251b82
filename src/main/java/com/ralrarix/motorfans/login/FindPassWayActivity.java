/*
 * Lets a logged-out user pick how to reset a password, by phone or by email, and opens the chosen
 * reset page for a result. When either reset page comes back with RESULT_OK and a "finish" extra
 * equal to "finish", this page returns the same extra to its own caller and closes, so the whole
 * chain can close together. Any other result leaves the page open for another choice.
 */
package com.ralrarix.motorfans.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

/**
 * 忘记密码（未登录）：choose to reset the password by SMS (PassPhoneActivity) or by email
 * (EmailPasswordActivity). A finished reset closes this page with the "finish" result.
 */
public class FindPassWayActivity extends Activity {
    private static final int REQUEST_CODE_EMAIL = 100;
    private static final int REQUEST_CODE_PHONE = 99;

    /**
     * Does nothing for a null context. A context that is not an Activity, such as an Application
     * or Service, has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK before it will
     * start the page.
     */
    public static void newInstance(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, FindPassWayActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass);

        findViewById(com.ralrarix.wanmt.R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.id_title)).setText("找回密码");
        findViewById(R.id.reset_pwd_ll_via_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.getInstance().updateLog("A_50163000722");
                startActivityForResult(new Intent(FindPassWayActivity.this, PassPhoneActivity.class), REQUEST_CODE_PHONE);
            }
        });
        findViewById(R.id.reset_pwd_ll_via_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.getInstance().updateLog("A_50163000723");
                startActivityForResult(new Intent(FindPassWayActivity.this, EmailPasswordActivity.class), REQUEST_CODE_EMAIL);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so both reset pages are handled the same way. A cancelled
        // page, or one that returns no data, keeps this page showing.
        if (resultCode == RESULT_OK && data != null && "finish".equals(data.getStringExtra("finish"))) {
            Intent intent = new Intent();
            intent.putExtra("finish", "finish");
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
