/*
 * Edits one profile field of the logged-in user, with the field's name taken from the "key" extra
 * and its current value from the extra stored under that name. A gender edit shows a radio group
 * and keeps businessValue as a GenderTag constant, and any other field shows an edit text. Saving
 * checks the input, sends uid and field=value in the query string of a POST to
 * HttpHost.modifyInfo, and on success copies the returned profile into IUserInfoHolder.userInfo
 * and closes the screen.
 */
package com.ralrarix.motorfans.mine;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenderen.android.constant.C;
import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.widget.ClearableEditText;
import com.ralrarix.motorfans.entity.GenderTag;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.http.HttpHost;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户信息
 */
public class ModifyInfoActivity extends BaseActiviy implements View.OnClickListener {
    /**
     * Intent extra that holds the name of the field to edit; that name is also the extra key of
     * the field's current value.
     */
    public static final String EXTRA_STR_BUSINESS = "key";
    public static final String BUSINESS_MODIFY_GENDER = "gender";
    public static final String BUSINESS_MODIFY_SIGN = "signature";
    private static String modifyInfoTag = "JDD@ModifyInfo";
    /**
     * Field name sent as the query parameter; it must be non-null, since onCreate and onClick call
     * equals on it.
     */
    private String businessKey;
    /**
     * Value to submit; it is set from the intent, then the radio group or the edit text.
     */
    private String businessValue;
    private ClearableEditText modifyEditText;
    private RadioGroup genderGroup;
    private RadioButton maleButton, femaleButton, otherGenderButton;
    private TextView nickShowTextView,nickShowTextView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);
        businessKey = getIntent().getStringExtra(EXTRA_STR_BUSINESS);
        // For a gender edit this is the displayed label, mapped just below to a GenderTag
        // constant.
        businessValue = getIntent().getStringExtra(businessKey);
        initViews();
        if (BUSINESS_MODIFY_GENDER.equals(businessKey)) {
            modifyEditText.setVisibility(View.GONE);
            genderGroup.setVisibility(View.VISIBLE);
            findViewById(R.id.linear_line).setVisibility(View.GONE);
//            修改性别
            if (businessValue.equals("女")) {
                femaleButton.setChecked(true);
                businessValue = GenderTag.GENDER_FEMALE;
            } else if (businessValue.equals("男")) {
                maleButton.setChecked(true);
                businessValue = GenderTag.GENDER_MALE;
            } else {
                // The radio listener is attached in initViews, so this check also runs it; both
                // set the same constant.
                otherGenderButton.setChecked(true);
                businessValue = GenderTag.GENDER_UNKNOWN;
            }
        }

        if (BUSINESS_MODIFY_SIGN.equals(businessKey)) {
//            修改签名
            businessValue = getIntent().getStringExtra(BUSINESS_MODIFY_SIGN);
            // A value equal to the empty-info placeholder leaves the field blank with only the
            // hint; a real value is prefilled with the cursor after its last character.
            if (businessValue.equals(getString(R.string.empty_user_info))) {
                modifyEditText.setHint(getString(R.string.empty_user_info));
            } else {
                modifyEditText.setHint(getString(R.string.empty_user_info));
                modifyEditText.setText(businessValue);
                modifyEditText.setSelection(businessValue.length());
            }
        }
        // The two nickname hint texts show only when editing the nickname.
        if(businessKey.equals("nickname")) {
            nickShowTextView.setVisibility(View.VISIBLE);
            nickShowTextView1.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        ImageView backBtn = (ImageView) findViewById(com.ralrarix.wanmt.R.id.id_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.id_title);
        nickShowTextView = (TextView) findViewById(R.id.tv_nickshow);
        nickShowTextView1 = (TextView) findViewById(R.id.tv_nickshow1);
        tvTitle.setText(getIntent().getStringExtra("title"));
        TextView tvSave = (TextView) findViewById(R.id.id_right_title);
        tvSave.setText("保存");
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setOnClickListener(this);
        modifyEditText = (ClearableEditText) findViewById(R.id.et_modify);
        genderGroup = (RadioGroup) findViewById(R.id.rg_sex);
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Maps each radio id to the value sent: rb1 male, rb0 unknown, rb2 female; other
                // ids leave businessValue unchanged.
                switch (i) {
                    case R.id.rb1:
                        businessValue = GenderTag.GENDER_MALE;
                        break;
                    case R.id.rb0:
                        businessValue = GenderTag.GENDER_UNKNOWN;
                        break;
                    case R.id.rb2:
                        businessValue = GenderTag.GENDER_FEMALE;
                        break;
                    default:
                        break;
                }
            }
        });
        maleButton = (RadioButton) findViewById(R.id.rb1);
        femaleButton = (RadioButton) findViewById(R.id.rb2);
        otherGenderButton = (RadioButton) findViewById(R.id.rb0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ralrarix.wanmt.R.id.id_back:
                finish();
                break;
            case R.id.id_right_title:
                MotorLogManager.getInstance().updateLog("A_501300374");

                // Gender already holds its value from the radio group; every other field is read
                // from the edit text, and all-whitespace input is rejected.
                if (!businessKey.equals(BUSINESS_MODIFY_GENDER)) {
                    businessValue = modifyEditText.getText().toString();
                    if (businessValue.trim().equals("")) {
                        CenterToast.showToast("请输入更改信息");
                        return;
                    }
                }
                // Lengths count Java chars, so a nickname of 2 to 10 passes: one character is
                // rejected and eleven are too.
                if(businessKey.equals("nickname") &&(businessValue.length()>10||businessValue.length()<2)){
                    CenterToast.showToast("昵称字数限制2-10字");
                    return;
                }
                // A signature of up to 20 chars passes; 21 is rejected.
                if(businessKey.equals("signature") &&(businessValue.length()>20||businessValue.length()==0)){
                    CenterToast.showToast("简介字数限制1-20字");
                    return;
                }
                submitModification();
                break;
        }
    }

    private void submitModification() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", IUserInfoHolder.userInfo.getUid() + "");
        params.put("signature", businessValue);
        // 用户输入的值需编码后再拼入查询串
        String encodedValue;
        try {
            // Form encoding keeps the value in one query parameter, for example "a b&c" becomes
            // "a+b%26c", so an ampersand cannot start a new parameter.
            encodedValue = URLEncoder.encode(businessValue, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The raw value is used only if the charset is not found, which a Java runtime that
            // must support UTF-8 does not reach.
            encodedValue = businessValue;
        }
        // The uid and the field travel in the URL query of a POST.
        OkHttpUtils.post().url(HttpHost.modifyInfo + "?uid=" + IUserInfoHolder.userInfo.getUid() + "&" + businessKey + "=" + encodedValue).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network or HTTP failures go to StringUtil.Error and leave the screen open.
                StringUtil.Error(ModifyInfoActivity.this, e);
            }

            /**
             * 修改信息接口返回 更新数据
             */
            public void handleResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.getInt("code");
                    // Code 0 copies the returned profile into the cached user info and then closes
                    // the screen. If a field is missing, a JSONException is thrown and caught
                    // below before any field is set, and the screen stays open.
                    if (code == 0) {
                        JSONObject data = json.getJSONObject("data");
                        String username = data.getString("username");
                        String mobile = data.getString("mobile");
                        String wechat = data.getString("wechat");
                        String signature = data.getString("signature");
                        String city = data.getString("city");
                        String gender = data.getString("gender");
                        String nickname = data.getString("nickname");
                        String avatar = data.getString("avatar");
                        IUserInfoHolder.userInfo.setUsername(username);
                        IUserInfoHolder.userInfo.setMobile(mobile);
                        IUserInfoHolder.userInfo.setWechat(wechat);
                        IUserInfoHolder.userInfo.setSignature(signature);
                        IUserInfoHolder.userInfo.setCity(city);
                        IUserInfoHolder.userInfo.setGender(gender);
                        IUserInfoHolder.userInfo.setNickname(nickname);
                        IUserInfoHolder.userInfo.setAvatar(avatar);
                        OrangeToast.showToast("修改成功");
                        finish();
                    } else if (code == C.http.HTTP_TOKEN_INVALID) {
                        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
                        EventBus.getDefault().post(new TokenErrorEntity());
                        CenterToast.showToast(json.getString("msg"));
                    } else {
                        CenterToast.showToast(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CenterToast.showToast("修改失败");
                }
            }
        });
    }
}
