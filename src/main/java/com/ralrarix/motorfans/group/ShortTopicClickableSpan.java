/*
 * Styles a span of text in the topic color without an underline. On tap it records two log events,
 * one with the current user's uid and one with topicId. Which of text or topicId is set depends on
 * the constructor.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.View;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

public class ShortTopicClickableSpan extends ClickableSpan {

    private Context context;
    private String text;
    private int topicId;

    public ShortTopicClickableSpan(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public ShortTopicClickableSpan(Context context, int topicId) {
        this.context = context;
        this.topicId = topicId;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(this.context, R.color.colorShortTopic));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        BuriedPointUtil.upData(300005, IUserInfoHolder.userInfo.getUid(), "", "");
        // With the text constructor topicId stays 0, so this log records "0"; text is never read
        // here.
        MotorLogManager.getInstance().updateLog("A_DT00420068", Pair.create("id", "" + this.topicId));
    }

}
