/*
 * Drives the question screen under Robolectric: each test opens a question by id through `open`,
 * waits for its text to load, then acts on views and checks the result. The first test covers the
 * answer count and the default answer order. It then switches to newest-first through the popup
 * order menu, checks that answering starts the publish screen, and checks that tapping an answer
 * opens it as a post. The second test covers the message for a missing question, a collect toggle
 * that still shows after the screen is reopened, and an answer tap by a logged-out user, which
 * leads to the log-in screen.
 */
package com.ralrarix.motorfans.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.edit.RichPublishActivity;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.account.login.LoginActivity;
import com.ralrarix.motorfans.modules.detail.DetailActivity2;
import com.ralrarix.motorfans.modules.qa.detail.QuestionDetailActivity2;
import com.ralrarix.motorfans.util.IntentUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A question with its answers, their order, answering it, collecting it. */
@Config(qualifiers = "w360dp-h1600dp")
public class QuestionDetailTest extends Screens {
    /**
     * The two answers of question 9, found on screen by their exact text. `A10` must come before
     * `A11` in the default order and after it once newest-first is chosen.
     */
    static final String A10 = "城市通勤首选踏板，储物和防护都方便；想学换挡再考虑跨骑。", A11 = "预算内可以看看铁骑 T150，油耗低，ABS 也有。";

    /**
     * `IntentUtil` starts the screen from the host activity with the question link type, and
     * `started` returns that activity. Its content still loads afterwards, so callers must wait
     * for text before reading it.
     */
    static QuestionDetailActivity2 open(String id) {
        IntentUtil.toIntent(host(), id, "topic_detail");
        return started(QuestionDetailActivity2.class);
    }

    /**
     * The two `contains` checks are needed because `indexOf` returns -1 for a missing text. If
     * only `second` were shown, -1 < its index would wrongly read as `first` coming first.
     */
    static boolean before(QuestionDetailActivity2 a, String first, String second) {
        String all = allText(a);
        return all.contains(first) && all.contains(second) && all.indexOf(first) < all.indexOf(second);
    }

    @Test
    public void answersSortedAnsweredAndOpened() {
        logIn("13800000005");
        QuestionDetailActivity2 a = open("9");
        // Waiting for an answer as well as the title ensures the answer list has arrived, not just
        // the question's header.
        waitText(a, A11);
        waitText(a, "新手买第一台车，选踏板还是跨骑？");
        // the title bar, raised over the page while it loaded, stays at its top
        assertEquals(0, a.findViewById(R.id.question_detail_bar).getTop());
        String all = allText(a);
        assertTrue(all, all.contains("2个回答"));
        // 精选: the most praised first; 最新: the newest first
        assertTrue(all, before(a, A10, A11));
        withText(a, "精选").performClick();
        idle();
        // The order menu is a `PopupWindow` outside the activity's view tree, so it is found
        // through the application's shadow.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.menu_order_newest).performClick();
        // The reordered list arrives asynchronously, so this polls until `A11` precedes `A10`
        // instead of checking once.
        waitUntil("newest first", () -> before(a, A11, A10));
        assertTrue(allText(a).contains("最新"));

        // answer it
        a.findViewById(R.id.question_detail_publish_area).performClick();
        idle();
        // Robolectric only records started activities, so the publish screen is checked through
        // the next recorded intent.
        Intent publish = nextStarted();
        assertEquals(RichPublishActivity.class.getName(), publish.getComponent().getClassName());

        // an answer opens as a post
        tap(a, A10);
        // Tapping an answer must start the post detail screen, which then shows the same answer
        // text.
        DetailActivity2 d = started(DetailActivity2.class);
        waitText(d, A10);
    }

    @Test
    public void collectGuestAndMissingQuestion() {
        // No question has id 9999, so the screen must show the not-found text; this runs before
        // any log-in.
        QuestionDetailActivity2 gone = open("9999");
        waitText(gone, "内容不存在或已删除");

        logIn("13800000005");
        QuestionDetailActivity2 a = open("12");
        waitText(a, "ADV400 跑长途，后备箱装哪种好？");
        CheckBox collect = a.findViewById(R.id.question_detail_bar_cb_collect);
        // The starting state is read rather than assumed, so the test holds whether question 12
        // starts collected or not.
        boolean was = collect.isChecked();
        collect.performClick();
        // The collect request shows a dialog while it runs; waiting for that dialog to close means
        // the request has finished before the screen is reopened.
        waitUntil("collect kept", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        a.finish();
        QuestionDetailActivity2 again = open("12");
        waitText(again, "ADV400 跑长途，后备箱装哪种好？");
        // A new screen showing the flipped state proves the change outlived the first screen.
        assertEquals(!was, ((CheckBox) again.findViewById(R.id.question_detail_bar_cb_collect)).isChecked());

        // Clearing the stored user on a screen that is still open makes the next answer tap take
        // the logged-out path.
        UserInfoEntity.clearUserInfo();
        again.findViewById(R.id.question_detail_publish_area).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
