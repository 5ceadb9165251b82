/*
 * Checks reporting from two entry points: a post's more menu and the dialog that tapping a comment
 * brings up. In each case the entry point must start `ReportActivity` with an id-type extra and a
 * related-id extra. The recorded intent is then launched by hand, filled in and submitted, and the
 * test waits for the success toast and for the screen to finish. The post test also checks that an
 * empty report is refused at once, and that tapping the author's label ticks the box for reporting
 * that user too. The comment test returns a picture as the album picker's result before sending.
 */
package com.ralrarix.motorfans.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageActivity;
import com.ralrarix.motorfans.modules.detail.DetailActivity2;
import com.ralrarix.motorfans.modules.report.ReportActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Reporting a post (text, the author too) and a comment (with a picture from the album). */
@Config(qualifiers = "w360dp-h1600dp")
public class ReportTest extends Screens {

    @Test
    public void reportAPostFromItsMoreMenu() {
        logIn("13800000003");
        DetailActivity2 d = open("2", "moment_detail", "今天的盘山公路，风很舒服。");
        PostDetailTest.bar(d, R.id.tv_share).performClick();
        idle();
        tap(ShadowDialog.getLatestDialog(), "举报");
        Intent started = nextStarted();
        // The id type and related id are what the report screen is told: a post is reported as
        // `essay_detail` with its id, 2.
        assertEquals("essay_detail", started.getStringExtra(ReportActivity.INTENT_IDTYPE));
        assertEquals(2, started.getIntExtra(ReportActivity.INTENT_RELATEDID, 0));
        // `nextStarted` only gives the recorded intent, so the report screen is launched from it
        // explicitly.
        ReportActivity r = launch(ReportActivity.class, started);
        waitText(r, "同时举报：山路骑士");
        assertPicturesShow(r.getWindow().getDecorView());

        // nothing written: refused before any request
        r.findViewById(R.id.id_right_title).performClick();
        // The send button is the title bar's right item. With no text it must toast and leave the
        // screen open, which the `isFinishing` check shows.
        waitToast("举报内容不能为空");
        assertTrue(!r.isFinishing());

        ((TextView) r.findViewById(R.id.et_release_text)).setText("广告内容");
        // The box is ticked by tapping the author's label, not the box itself.
        tap(r, "同时举报：山路骑士");
        // the box the author's label ticks says what it does: the author is reported too
        CheckBox box = r.findViewById(R.id.checkbox);
        // Both the ticked state and the box's own wording are checked after the label tap.
        assertTrue(box.isChecked());
        assertEquals("同时举报该用户", box.getText().toString());
        r.findViewById(R.id.id_right_title).performClick();
        waitToast("举报成功");
        waitUntil("report screen closes", r::isFinishing);
    }

    @Test
    public void reportACommentWithAPicture() throws Exception {
        logIn("13800000003");
        DetailActivity2 d = open("1", "essay_detail", "写得很详细，正在考虑入手。");
        tap(d, "写得很详细，正在考虑入手。");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_report).performClick();
        idle();
        Intent started = nextStarted();
        // A comment is reported with id type `essaypid` and the comment's id, 1.
        assertEquals("essaypid", started.getStringExtra(ReportActivity.INTENT_IDTYPE));
        assertEquals(1, started.getIntExtra(ReportActivity.INTENT_RELATEDID, 0));
        ReportActivity r = launch(ReportActivity.class, started);

        // a picture from the album: it is uploaded first, then the report goes out with its url
        r.findViewById(R.id.iv_photo).performClick();
        // The photo slot opens a dialog, and that dialog's edit button starts the album picker for
        // a result.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
        idle();
        ShadowActivity shadow = Shadows.shadowOf((Activity) r);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(SelectImageActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A real 40 by 30 PNG is written to the cache directory, so the path handed back points to
        // a readable image file.
        File photo = new File(r.getCacheDir(), "report-photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        // The picker's answer is delivered as an OK result carrying the list of paths under key
        // `k_p`.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("k_p", paths));
        idle();
        // With one picture added, the counter of pictures left must read 8.
        assertEquals("8", ((TextView) r.findViewById(R.id.tv_left_pic_conut)).getText().toString());

        r.findViewById(R.id.id_right_title).performClick();
        waitToast("举报成功");
        waitUntil("report screen closes", r::isFinishing);
    }
}
