package com.ralrarix.motorfans.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.home.PraiseListActivity;
import com.ralrarix.motorfans.modules.detail.DetailActivity2;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The post detail (moment, article): praise, follow, collect, comment, share, who praised it. */
@Config(qualifiers = "w360dp-h1600dp")
public class PostDetailTest extends Screens {

    /** A view of the bottom bar (the praise section in the list has its own tv_praise). */
    static TextView bar(DetailActivity2 a, int id) {
        return a.findViewById(R.id.layout_bottom_bar).findViewById(id);
    }

    static int count(TextView v) {
        String s = v.getText().toString();
        return s.matches("\\d+") ? Integer.parseInt(s) : 0;
    }

    @Test
    public void momentPraiseCollectFollowCommentShare() {
        logIn("13800000003");
        DetailActivity2 a = open("8", "moment_detail", "雨天通勤，踏板的防水做得不错。");
        assertTrue(allText(a).contains("小雨骑行"));

        // praise: the count moves by one, and the server keeps it
        TextView praise = bar(a, R.id.tv_praise);
        int before = count(praise);
        praise.performClick();
        waitUntil("praise counted", () -> count(praise) != before);
        int after = count(praise);
        assertEquals(1, Math.abs(after - before));
        a.finish();
        DetailActivity2 d = open("8", "moment_detail", "雨天通勤，踏板的防水做得不错。");
        assertEquals(after, count(bar(d, R.id.tv_praise)));

        // follow the author from the author bar
        if (withText(d.findViewById(R.id.followView), "关注") == null) {
            d.findViewById(R.id.followView).performClick();
            waitUntil("unfollowed", () -> withText(d.findViewById(R.id.followView), "关注") != null);
        }
        d.findViewById(R.id.followView).performClick();
        waitUntil("followed", () -> withText(d.findViewById(R.id.followView), "关注") == null);

        // collect through the star; the more menu tells the new state
        String collected = collectState(d);
        bar(d, R.id.tv_star).performClick();
        waitUntil("collect sent", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals(collected, collectState(d));

        // comment: until the first, the list says there is none
        waitText(d, "暂无评论，快来抢沙发");
        String text = "求问防水怎么样 " + System.nanoTime();
        bar(d, R.id.tv_comment).performClick();
        idle();
        ((TextView) d.findViewById(R.id.input_comment)).setText(text);
        d.findViewById(R.id.id_commit).performClick();
        waitText(d, text);
        waitUntil("the empty row gone", () -> !allText(d).contains("暂无评论，快来抢沙发"));

        // share: no platform app on this phone (a tap within 500 ms of the last share tap is ignored)
        later();
        bar(d, R.id.tv_share).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat).performClick();
        waitToast("请先安装微信");
        later();
        bar(d, R.id.tv_share).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qzone).performClick();
        waitToast("分享失败");
    }

    /** "收藏" or "已收藏" as the more menu shows it (the menu is closed again). */
    static String collectState(DetailActivity2 a) {
        later();
        bar(a, R.id.tv_share).performClick();
        idle();
        Dialog m = ShadowDialog.getLatestDialog();
        String s = withText(m.getWindow().getDecorView(), "已收藏") != null ? "已收藏" : "收藏";
        m.findViewById(R.id.tv_cancel).performClick();
        idle();
        return s;
    }

    /** The pictures of an article's body (ImageVH2's rows: a picture opens on a tap). */
    static List<View> bodyPictures(View root, List<View> out) {
        if (root.getId() == R.id.img && root.hasOnClickListeners()) out.add(root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) bodyPictures(((ViewGroup) root).getChildAt(i), out);
        return out;
    }

    @Test
    public void articleWithCatalogRepliesAndPraisers() {
        DetailActivity2 a = open("1", "essay_detail", "双缸的平顺性在这个价位少见，低转扭矩也够用。");
        String all = allText(a);
        assertTrue(all, all.contains("风驰 R250 长测：一台适合入门的双缸跑车"));
        assertTrue(all, all.contains("目录 1/2"));
        // the body's pictures span the list, inside their rows' padding (a row comes without the list's params)
        List<View> pics = bodyPictures(a.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(pics.size() > 0);
        for (View p : pics) {
            View row = (View) p.getParent(), list = (View) row.getParent();
            assertEquals(list.getWidth() - row.getPaddingLeft() - row.getPaddingRight(), p.getWidth());
        }
        // a reply shows whom it answers (the comments come in their own request)
        waitText(a, "小雨骑行:  仪表在阳光下看得清吗？");

        // who praised it
        a.findViewById(R.id.layout_imgs).performClick();
        PraiseListActivity p = started(PraiseListActivity.class);
        waitText(p, "摩旅阿杰");
        assertPicturesShow(p.getWindow().getDecorView());
        assertTrue(allText(p).contains("山路骑士"));
    }
}
