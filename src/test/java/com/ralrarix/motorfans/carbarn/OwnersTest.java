/*
 * Tests what owners add to a motor: scores through the score screen, the questions list, a topic's
 * moments and the video list in the fragment container. openScore clicks the motor page's score
 * view, launches the score screen by hand from the request, and parks that request in scoreAsked.
 * The test can then answer the motor page once the score screen finishes. Two tests set the log-in
 * state first, one by logging in and one by clearing the user.
 */
package com.ralrarix.motorfans.carbarn;

import static com.ralrarix.motorfans.publish.PublishSteps.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.FragmentContainerActivity;
import com.ralrarix.motorfans.cars.MotorDetailActivity2;
import com.ralrarix.motorfans.cars.MotorPraiseActivity;
import com.ralrarix.motorfans.cars.QuestionListActivity;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Owners' scores of a motor, its questions, owners' moments (of a topic), the fragment container. */
public class OwnersTest extends CarBarnTestBase {

    static MotorPraiseActivity openScore(MotorDetailActivity2 detail) {
        detail.findViewById(R.id.view_score).performClick();
        ShadowActivity.IntentForResult toScore = asked(detail, MotorPraiseActivity.class);
        MotorPraiseActivity score = launch(MotorPraiseActivity.class, parcelled(toScore.intent));
        scoreAsked = toScore;
        return score;
    }

    /**
     * Holds only the latest request: each openScore call replaces it, so the motor page must be
     * answered before the score screen is opened again.
     */
    static ShadowActivity.IntentForResult scoreAsked;

    @Test
    public void anOwnerScoresAMotorOnce() {
        // user 3 has not scored ADV400
        logIn("13800000003");
        MotorDetailActivity2 detail = MotorDetailTest.openMotor("104");
        // the owners' score comes in its own request
        waitUntil("the score", () -> allText(detail).contains("幸福指数\n4.6\n"));
        MotorPraiseActivity score = openScore(detail);
        assertTrue(allText(score), allText(score).startsWith("车型点评\n4.6\n动力\n4.6\n油耗\n4.2\n质量\n4.3\n外观\n4.6\n舒适\n4.0\n我的评分\n"));
        // every star shows its unset picture from the start, a sub-score's too
        ImageView oil2 = score.findViewById(R.id.sub_score_2).findViewById(R.id.sub_star_2);
        for (ImageView star : new ImageView[]{score.findViewById(R.id.final_star_5), score.findViewById(R.id.total_star_5), oil2}) {
            assertNotNull(star.getDrawable());
        }
        // the total is needed
        score.findViewById(R.id.motor_praise_commit).performClick();
        idle();
        // Committing with no total stars is refused with this toast.
        assertEquals("综合评论不能为空！", toast());
        score.findViewById(R.id.total_star_4).performClick();
        // Four total stars bring up the phrase matching that score.
        assertTrue(allText(score), allText(score).contains("“这摩托蛮不错”"));
        // Sets the oil sub-score to two stars, the 2 in the server's new average below.
        oil2.performClick();
        score.findViewById(R.id.motor_praise_commit).performClick();
        // The screen finishes only once the server has taken the score, so waiting on isFinishing
        // waits for the request.
        waitUntil("the score sent", score::isFinishing);
        assertEquals("评分提交成功！", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(score).getResultCode());
        answer(detail, scoreAsked, score);
        // (4.6 * 5 + 4) / 6
        waitUntil("the new score", () -> allText(detail).contains("幸福指数\n4.5\n"));

        // a second time: the page shows the owner's score, and the server refuses another
        MotorPraiseActivity again = openScore(detail);
        waitUntil("the owner's score", () -> allText(again).contains("“这摩托蛮不错”"));
        // the oil score reached the server: (4.2 * 5 + 2) / 6
        assertTrue(allText(again), allText(again).contains("油耗\n3.8\n"));
        // A second commit goes out and is refused by the server; the refusal's toast is all that
        // happens, and the screen is not closed.
        again.findViewById(R.id.motor_praise_commit).performClick();
        waitUntil("the refusal", () -> "已经点评过了，请勿重复点评".equals(toast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void questionsAboutAMotorOrNone() throws Exception {
        // the question's counts as the stand-in holds them now (other tests browse and answer it)
        JsonObject asked = get(api.baseUrl(), "forum/public/topicController.do?action=20127&id=103&lastPartId=-1&page=1&limit=20")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // QuestionListActivity has no starter in the app: launched as its newInstance does
        QuestionListActivity.newInstance(host(), "103", "铁骑 T150", "");
        QuestionListActivity questions = follow(QuestionListActivity.class);
        waitUntil("questions", () -> rows(questions.findViewById(R.id.recyclerView)).contains("没有更多了"));
        // A question row reads title, body and author, then the view and answer counts taken from
        // the server's own answer above.
        assertEquals("新手买第一台车，选踏板还是跨骑？|主要城市通勤，偶尔周末出去玩，预算一万五以内。|小雨骑行|" + asked.get("viewcnt").getAsInt() + "浏览 · "
                + asked.get("replycnt").getAsInt() + "回答\n没有更多了\n", rows(questions.findViewById(R.id.recyclerView)));
        assertTrue(allText(questions), allText(questions).startsWith("铁骑 T150\n"));

        QuestionListActivity.newInstance(host(), "101", "风驰 R250", "");
        QuestionListActivity none = follow(QuestionListActivity.class);
        // 101 has no questions, so the empty view's 暂无数据 shows instead of rows.
        waitUntil("no questions", () -> allText(none).contains("暂无数据"));
    }

    @Test
    public void ownersMomentsOfATopic() {
        // Logged out, so the moments show the guest's + 关注 button.
        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
        ShortTopicDetailActivity2.startActivity(host(), "3", "topic");
        ShortTopicDetailActivity2 topic = follow(ShortTopicDetailActivity2.class);
        waitUntil("the topic's moments", () -> shownPage(topic).contains("新换的排气"));
        assertTrue(shownPage(topic), shownPage(topic).startsWith("老王改装|+ 关注|新换的排气，声音浑厚了很多。|2024-05-27|"));
    }

    @Test
    public void motorVideosInTheContainerAndBackToTheMainScreen() {
        // a main screen an earlier test launched stays registered while it is not finishing
        MTMainActivity left = ActivityCollector.getActivity(MTMainActivity.class);
        if (left != null) {
            // Finishing it is enough: the collector then no longer reports a live main screen,
            // which the back press below relies on.
            left.finish();
        }
        MotorDetailActivity2 detail = MotorDetailTest.openMotor("106");
        detail.findViewById(R.id.text_video_num).performClick();
        FragmentContainerActivity videos = follow(FragmentContainerActivity.class);
        waitUntil("the motor's videos", () -> allText(videos).contains("没有更多了"));
        // The container's whole text is compared: one video with its title, length, author, views
        // and likes, then the footer.
        assertEquals("云鹰 YR500\n云鹰 YR500 静态体验：双缸中量级新选择\n03:05\n风驰摩托\n品牌官方\n1.9k浏览 · 1赞\n没有更多了", allText(videos));
        // back with no main screen alive opens it
        videos.onBackPressed();
        assertTrue(videos.isFinishing());
        assertEquals(MTMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
