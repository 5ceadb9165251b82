/*
 * Drives three picture flows on Robolectric-run screens. The first opens a moment's two pictures
 * in a full-screen pager whose extra last page holds more posts, and reaches its comment list from
 * there. The second pages through a question's pictures. The third picks a picture for a report,
 * then unpicks it in two browse screens. The static pictures and index helpers serve every test;
 * AdsTest also calls pictures. The first test keeps the preview p and the comment screen c open
 * and acts on both again after opening a third screen.
 */
package com.ralrarix.motorfans.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageActivity;
import com.ralrarix.motorfans.common.ui.widget.ImageActivity;
import com.ralrarix.motorfans.common.ui.widget.imgbrowse.ImageBrowseActivity;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.modules.detail.CommentListActivity;
import com.ralrarix.motorfans.modules.detail.DetailActivity2;
import com.ralrarix.motorfans.modules.detail.ImagePreviewActivity;
import com.ralrarix.motorfans.modules.qa.detail.QuestionDetailActivity2;
import com.ralrarix.motorfans.modules.report.ReportActivity;
import com.ralrarix.motorfans.util.IntentUtil;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** A post's pictures full screen (with its comments and more posts), a question's pictures, the pictures picked to send. */
@Config(qualifiers = "w360dp-h1600dp")
public class ImagesTest extends Screens {

    /**
     * Depth-first walk in child order, so get(0) is the first such picture in the layout. Only
     * ImageViews that have a click listener and no id are taken, which leaves out id-bearing
     * icons.
     */
    static List<ImageView> pictures(View root, List<ImageView> out) {
        if (root instanceof ImageView && root.hasOnClickListeners() && root.getId() == View.NO_ID) out.add((ImageView) root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) pictures(((ViewGroup) root).getChildAt(i), out);
        return out;
    }

    /**
     * Reads the "n/m" counters and similar labels; the id must name a TextView on that screen, or
     * the cast or the call fails.
     */
    static String index(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aPostsPicturesWithItsCommentsAndMorePosts() {
        logIn("13800000005");
        IntentUtil.toIntent(host(), "2", "moment_detail");
        DetailActivity2 d = started(DetailActivity2.class);
        waitText(d, "今天的盘山公路，风很舒服。");
        List<ImageView> pics = pictures(d.findViewById(R.id.vh_img_set_view), new ArrayList<>());
        // Post 2 shows exactly two pictures. Tapping the second (index 1) opens the preview on it,
        // so the counter reads 2 of 3: two pictures plus the more-posts page.
        assertEquals(2, pics.size());
        pics.get(1).performClick();
        idle();
        ImagePreviewActivity p = started(ImagePreviewActivity.class);
        // the second of two pictures, then the page of more posts
        assertEquals("2/3", index(p, R.id.tv_index));
        assertPicturesShow(p.getWindow().getDecorView());
        ViewPager pager = p.findViewById(R.id.view_pager);
        // Going back to page 0 and idling lets the counter follow the page, turning "2/3" into
        // "1/3".
        pager.setCurrentItem(0);
        idle();
        assertEquals("1/3", index(p, R.id.tv_index));

        // its comments, written to and ordered from the list
        p.findViewById(R.id.float_tv_comment).performClick();
        idle();
        CommentListActivity c = started(CommentListActivity.class);
        waitText(c, "这条路太美了！求路线。");
        assertPicturesShow(c.getWindow().getDecorView());
        // The nanoTime suffix makes the text unique per run, so contains and indexOf cannot hit an
        // earlier comment with the same words.
        String text = "第二张最好看 " + System.nanoTime();
        c.findViewById(R.id.input_comment).requestFocus();
        ((TextView) c.findViewById(R.id.input_comment)).setText(text);
        c.findViewById(R.id.id_commit).performClick();
        View list = c.findViewById(R.id.recyclerView);
        waitUntil("comment listed", () -> texts(list).contains(text));
        String newest = String.join("\n", texts(list));
        // Newest first: the new comment sits above the one already there. It is known to be
        // present, so neither index is -1.
        assertTrue(newest, newest.indexOf(text) < newest.indexOf("这条路太美了！求路线。"));
        c.findViewById(R.id.img_sort).performClick();
        waitUntil("oldest first", () -> {
            String all = String.join("\n", texts(list));
            // After the sort tap the order flips. The contains check comes first so a missing
            // comment (index -1) cannot pass as earlier.
            return all.contains(text) && all.indexOf("这条路太美了！求路线。") < all.indexOf(text);
        });

        // past the last picture: more posts with pictures, each opening its own
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        waitUntil("more posts", () -> "更多推荐".equals(index(p, R.id.tv_index)) && withText(p, "冲上了理塘，海拔 4000 米。") != null);
        tap(p, "冲上了理塘，海拔 4000 米。");
        ImagePreviewActivity other = started(ImagePreviewActivity.class);
        assertEquals("1/4", index(other, R.id.tv_index));
        // a further comment on the first post leaves the other post's count alone
        String count = index(other, R.id.float_tv_comment);
        ((TextView) c.findViewById(R.id.input_comment)).setText(text + " 2");
        // Advancing the main looper clock by a second moves past the guard, so this second send
        // tap is not dropped.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past the double-tap guard
        c.findViewById(R.id.id_commit).performClick();
        // An emptied input field is taken as the sign that the send went through.
        waitUntil("second comment sent", () -> ((TextView) c.findViewById(R.id.input_comment)).length() == 0);
        assertEquals(count, index(other, R.id.float_tv_comment));
    }

    @Test
    public void aQuestionsPictures() {
        IntentUtil.toIntent(host(), "12", "topic_detail");
        QuestionDetailActivity2 q = started(QuestionDetailActivity2.class);
        waitText(q, "准备跑 219，想装三箱，铝箱还是塑料箱？");
        // Topic 12 opens the question screen. Its first clickable picture opens the viewer at
        // "1/2", and paging to index 1 gives "2/2".
        pictures(q.findViewById(R.id.question_detail_rv), new ArrayList<>()).get(0).performClick();
        idle();
        ImageActivity i = started(ImageActivity.class);
        assertEquals("1/2", index(i, R.id.image_tv_indicator));
        ((ViewPager) i.findViewById(R.id.image_view_pager)).setCurrentItem(1);
        idle();
        assertEquals("2/2", index(i, R.id.image_tv_indicator));
    }

    @Test
    public void picturesPickedToSend() throws Exception {
        logIn("13800000005");
        ReportActivity r = launch(ReportActivity.class, new Intent(host(), ReportActivity.class)
                .putExtra(ReportActivity.INTENT_RELATEDID, 3).putExtra(ReportActivity.INTENT_IDTYPE, "essay_detail"));
        // A real 40x30 PNG is written to the cache dir, so the path handed back as picked names an
        // existing image file.
        File photo = new File(r.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        r.findViewById(R.id.iv_photo).performClick();
        idle();
        // The photo tap opens a dialog; its edit button starts the picker for a result. The picker
        // itself is not run: receiveResult answers that request with the one path under
        // KEY_PHOTOS.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
        idle();
        ShadowActivity shadow = Shadows.shadowOf((Activity) r);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(SelectImageActivity.KEY_PHOTOS, paths));
        idle();

        // a picked picture in the grid opens full screen, picked; unpicking counts down
        android.widget.GridView grid = r.findViewById(R.id.gv_photo_selected);
        // Clicking grid position 0 opens the first picked picture in the browse screen.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        ImageBrowseActivity b = started(ImageBrowseActivity.class);
        assertEquals("1/1", index(b, R.id.txt_select_photo_count));
        b.findViewById(R.id.img_checkbox).performClick();
        // Unchecking the only picture counts down from "1/1" to "0/1"; confirming then finishes
        // the screen.
        assertEquals("0/1", index(b, R.id.txt_select_photo_count));
        b.findViewById(R.id.txt_confirm).performClick();
        assertTrue(b.isFinishing());

        // while picking: the picker's list (kept as json), the tapped picture, at most maxCount picked
        SharePrefrenceUtil.getInstance().keep(SelectImageActivity.KEY_SP,
                "[{\"p\":\"" + photo.getAbsolutePath() + "\",\"s\":1},{\"p\":\"" + photo.getAbsolutePath() + "2\",\"s\":0}]");
        Activity picker = host();
        // The browse is started for result from host; the captured intent is then launched
        // directly as the browse screen.
        com.ralrarix.motorfans.common.ui.selectimg.ImageBrowseActivity.startActivityForResult(picker, 7, 1, 2, true);
        ShadowActivity ps = Shadows.shadowOf(picker);
        ShadowActivity.IntentForResult browse = ps.getNextStartedActivityForResult();
        com.ralrarix.motorfans.common.ui.selectimg.ImageBrowseActivity s =
                launch(com.ralrarix.motorfans.common.ui.selectimg.ImageBrowseActivity.class, browse.intent);
        assertEquals("1/1", index(s, R.id.txt_select_photo_count));
        // With one picture already picked, checking this one is refused with a toast rather than
        // counted.
        s.findViewById(R.id.img_checkbox).performClick();
        idle();
        waitToast("您已选择了1张图片");
        ((ViewPager) s.findViewById(R.id.imgs_viewpager)).setCurrentItem(0);
        idle();
        s.findViewById(R.id.img_checkbox).performClick();
        assertEquals("0/1", index(s, R.id.txt_select_photo_count));
        s.findViewById(R.id.txt_confirm).performClick();
        // Confirming returns RESULT_OK with an empty "s" list and "f" set to true.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(s).getResultCode());
        assertTrue(Shadows.shadowOf(s).getResultIntent().getStringArrayListExtra("s").isEmpty());
        assertTrue(Shadows.shadowOf(s).getResultIntent().getBooleanExtra("f", false));
    }
}
