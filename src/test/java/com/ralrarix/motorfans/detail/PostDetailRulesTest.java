/*
 * Checks the rules of the post detail screen across four tests, each opening a post through open.
 * A guest's taps on praise, collect and comment each start the login screen. An unknown id shows
 * the removed-content text, and a load made offline shows an error row that loads the post once
 * tapped. A blank comment is refused, and a reply carries the name of the user it answers. One's
 * own comment offers only delete, and deleting the only comment restores the empty row and the
 * bar's label.
 */
package com.ralrarix.motorfans.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.account.login.LoginActivity;
import com.ralrarix.motorfans.modules.detail.DetailActivity2;
import com.ralrarix.motorfans.util.IntentUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The post detail's rules: a guest is sent to log in, a missing post, no network and retry, replying to and deleting a comment. */
@Config(qualifiers = "w360dp-h1600dp")
public class PostDetailRulesTest extends Screens {

    /**
     * IntentUtil.toIntent starts the screen from host; started then returns the DetailActivity2 it
     * opened.
     */
    static DetailActivity2 open(String id, String type) {
        IntentUtil.toIntent(host(), id, type);
        return started(DetailActivity2.class);
    }

    @Test
    public void guestIsSentToLogIn() {
        // Clearing the stored user makes every tap below a guest's.
        UserInfoEntity.clearUserInfo();
        DetailActivity2 a = open("3", "moment_detail");
        waitText(a, "下班路上看到的晚霞。");
        for (int id : new int[]{R.id.tv_praise, R.id.tv_star, R.id.tv_comment}) {
            later();
            PostDetailTest.bar(a, id).performClick();
            idle();
            // Each of the three taps must start LoginActivity in turn, and the bottom bar stays
            // visible afterwards.
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_bottom_bar).getVisibility());
    }

    @Test
    public void missingPostAndNoNetwork() throws Exception {
        DetailActivity2 gone = open("9999", "moment_detail");
        waitText(gone, "内容不存在或已删除");

        // A one-element array lets the lambda hand out the activity, since captured locals must be
        // effectively final.
        DetailActivity2[] a = new DetailActivity2[1];
        offline(() -> {
            a[0] = open("3", "moment_detail");
            waitText(a[0], "网络错误，请重试");
        });
        assertFalse(allText(a[0]).contains("下班路上看到的晚霞。"));
        ((View) withText(a[0], "网络错误，请重试").getParent()).performClick();
        waitText(a[0], "下班路上看到的晚霞。");
    }

    @Test
    public void replyToACommentThenDeleteIt() {
        logIn("13800000004");
        DetailActivity2 a = open("4", "essay_detail");
        waitText(a, "收藏了，明年也想去。");

        // nothing typed: nothing is sent
        PostDetailTest.bar(a, R.id.tv_comment).performClick();
        idle();
        ((TextView) a.findViewById(R.id.input_comment)).setText("   ");
        a.findViewById(R.id.id_commit).performClick();
        waitToast("还是说点什么吧~");

        // another's comment offers a reply; the reply shows whom it answers
        tap(a, "收藏了，明年也想去。");
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.btn_replay).performClick();
        idle();
        assertEquals("回复山路骑士:", ((TextView) a.findViewById(R.id.input_comment)).getHint().toString());
        String text = "一起去吧 " + System.nanoTime();
        ((TextView) a.findViewById(R.id.input_comment)).setText(text);
        later();
        a.findViewById(R.id.id_commit).performClick();
        // The reply row prefixes the answered comment with its author's name, a colon and two
        // spaces.
        waitText(a, "山路骑士:  收藏了，明年也想去。");
        assertTrue(allText(a).contains(text));

        // one's own comment offers delete only
        later();
        tap(a, text);
        Dialog own = ShadowDialog.getLatestDialog();
        // The own-comment menu has no reply entry. Delete is tapped twice: once in the menu, then
        // in the confirm dialog.
        assertNull(withText(own.getWindow().getDecorView(), "回复"));
        tap(own, "删除");
        tap(ShadowDialog.getLatestDialog(), "删除");
        waitUntil("comment deleted", () -> !allText(a).contains(text));
    }

    @Test
    public void deletingTheOnlyCommentShowsTheCommentLabelAgain() {
        logIn("13800000004");
        DetailActivity2 a = open("3", "moment_detail");
        waitText(a, "暂无评论，快来抢沙发");
        TextView count = PostDetailTest.bar(a, R.id.tv_comment_count);
        // With no comments the bar shows the label "评论"; one comment makes it "1", and deleting
        // that comment brings the label back rather than "0".
        assertEquals("评论", count.getText().toString());

        String text = "晚霞真美 " + System.nanoTime();
        PostDetailTest.bar(a, R.id.tv_comment).performClick();
        idle();
        ((TextView) a.findViewById(R.id.input_comment)).setText(text);
        a.findViewById(R.id.id_commit).performClick();
        waitText(a, text);
        waitUntil("the bar counts it", () -> "1".equals(count.getText().toString()));

        // with the only comment gone the list shows its empty row, and the bar its label, not "0"
        later();
        tap(a, text);
        tap(ShadowDialog.getLatestDialog(), "删除");
        tap(ShadowDialog.getLatestDialog(), "删除");
        waitUntil("comment deleted", () -> !allText(a).contains(text));
        waitText(a, "暂无评论，快来抢沙发");
        assertEquals("评论", count.getText().toString());
    }
}
