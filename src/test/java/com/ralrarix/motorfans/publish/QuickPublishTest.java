/*
 * Drives moment publishing end to end under Robolectric: it builds the real screens from the
 * intents they start, clicks their views, hands each result back to the activity that asked for
 * it, and then runs the PublishService start that QuickPublishActivity queued. The PublishSteps
 * helpers carry state between the steps: MediaLibrary fills the picker, Events collects progress
 * values and the final result, and get reads the stored post back from api.baseUrl(). Each
 * publishing test follows the same order. It logs in, installs media and creates Events before it
 * clicks publish, runs the service only after that, and fetches the post only once it has the
 * result id. The other tests cover form checks, an expired session, a second post while one is
 * sending, the records page's album picker, topics, and coordinates under a comma-decimal locale.
 */
package com.ralrarix.motorfans.publish;

import static com.ralrarix.motorfans.publish.PublishSteps.asked;
import static com.ralrarix.motorfans.publish.PublishSteps.get;
import static com.ralrarix.motorfans.publish.PublishSteps.lastDialog;
import static com.ralrarix.motorfans.publish.PublishSteps.lastToast;
import static com.ralrarix.motorfans.publish.PublishSteps.nextPublishService;
import static com.ralrarix.motorfans.publish.PublishSteps.picture;
import static com.ralrarix.motorfans.publish.PublishSteps.returnResult;
import static com.ralrarix.motorfans.publish.PublishSteps.runService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrarix.motorfans.AppTestBase;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageActivity;
import com.ralrarix.motorfans.common.ui.selectimg.SelectMediaActivity;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.draft.DraftUtil;
import com.ralrarix.motorfans.edit.PublishEntranceSupport;
import com.ralrarix.motorfans.edit.PublishService;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.po.PublishParams;
import com.ralrarix.motorfans.edit.SelectPublishActivity;
import com.ralrarix.motorfans.http.MotorHttpClient;
import com.ralrarix.motorfans.publish.PublishSteps.Events;
import com.ralrarix.motorfans.publish.PublishSteps.MediaLibrary;
import com.ralrarix.motorfans.ugc.media.edit.VideoPreviewActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** A moment with pictures or a video, from the chooser through the picker to PublishService. */
public class QuickPublishTest extends AppTestBase {
    /**
     * Post-detail path. The id from events.result is appended so the test can read what the server
     * stored.
     */
    private static final String DETAIL = "forum/public/businessEssayController.do?action=22004&id=";

    /**
     * Progress and result listener. Only the tests that run the service create it, so it is null
     * in the others.
     */
    private Events events;

    @After
    public void stopListening() {
        // Null when the test never created Events; stop is called only on a listener that exists.
        if (events != null) {
            events.stop();
        }
    }

    /** The picker as SelectPublishActivity opens it from "照片/视频". */
    private static SelectMediaActivity openPicker(SelectPublishActivity chooser, Intent[] asked) {
        // Opens the picker from the chooser. After idle, asked reads the request the chooser made
        // for SelectMediaActivity.
        chooser.findViewById(R.id.tv_photo).performClick();
        idle();
        // The request intent goes out through the array because the caller needs it later, when
        // returnResult hands the picker's result back to the chooser.
        asked[0] = asked(chooser, SelectMediaActivity.class).intent;
        // The picker is built from that same intent, so it receives whatever extras the chooser
        // put in.
        return Robolectric.buildActivity(SelectMediaActivity.class, asked[0]).setup().get();
    }

    @Test
    public void momentWithPicturesFromTheMainScreen() throws Exception {
        logIn("13800000002");
        // Two pictures and no videos in the library the picker reads.
        MediaLibrary.install(Arrays.asList(picture("ride-1.jpg"), picture("ride-2.jpg")), Collections.<String>emptyList());
        // Draft count before publishing. A successful publish must leave it unchanged.
        int drafts = DraftUtil.getDraftCounts();
        // Created before the service runs so that no progress value is missed.
        events = new Events();
        MTMainActivity main = launch(MTMainActivity.class);
        // Discards the starts the main screen makes by itself, so the next nextStarted is the one
        // the publish button opens.
        while (nextStarted() != null) {
            // the main screen's own starts
        }
        main.findViewById(R.id.fl_fabu).performClick();
        // The chooser is built from the intent the publish button started.
        SelectPublishActivity chooser = Robolectric.buildActivity(SelectPublishActivity.class, nextStarted()).setup().get();
        Intent[] asked = new Intent[1];
        SelectMediaActivity picker = openPicker(chooser, asked);
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        // the camera cell, then the two pictures
        waitUntil("the pictures in the picker", () -> grid.getChildCount() == 3);
        // Index 0 is the camera cell, so the two pictures are children 1 and 2.
        grid.getChildAt(1).findViewById(R.id.tv_select).performClick();
        grid.getChildAt(2).findViewById(R.id.tv_select).performClick();
        // With two pictures chosen the picker offers seven more, so the limit is 2 + 7 = 9.
        assertTrue(allText(picker), allText(picker).contains("可选7张照片"));
        picker.findViewById(R.id.tv_complete).performClick();
        // Delivers the picker's result to the chooser under the request captured in openPicker.
        // The chooser then starts QuickPublishActivity and finishes.
        returnResult(chooser, asked[0], picker);
        assertTrue(chooser.isFinishing());

        QuickPublishActivity quick = Robolectric.buildActivity(QuickPublishActivity.class, nextStarted()).setup().get();
        // the two pictures and the add slot
        assertEquals(3, ((RecyclerView) quick.findViewById(R.id.recycler)).getAdapter().getItemCount());
        ((EditText) quick.findViewById(R.id.et_content)).setText("周末跑山，湖边两张");
        // Publishing queues the service start and closes the screen. Nothing is sent until
        // runService below.
        quick.findViewById(R.id.tv_publish).performClick();
        assertTrue(quick.isFinishing());

        // what the main screen's progress bar shows while the service publishes
        List<String> shown = new ArrayList<>();
        TextView progress = main.findViewById(R.id.tv_progress);
        // Registered before the service runs, so it records every text the service sets on the
        // bar.
        progress.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Each entry pairs the bar's visibility at that moment with the new text, so the
                // order of showing the bar and setting its text is checked as well.
                shown.add(main.findViewById(R.id.view_progress).isShown() + " " + s);
            }
        });
        // Runs the queued PublishService start.
        runService(nextPublishService());
        waitUntil("the post to be published", () -> events.result != null);
        assertTrue(events.result.getErrMsg(), events.result.isSuccess());
        // 4 steps (2 pictures + 2): one before the uploads, one after each picture; the submit ends it
        assertEquals(Arrays.asList(25, 50, 75), events.progress);
        // The 0% text is set while the bar is still hidden, and the bar is visible from 25% on.
        assertEquals(Arrays.asList("false 发布中 0%", "true 发布中 25%", "true 发布中 50%", "true 发布中 75%"), shown);
        // After a success the bar is hidden again.
        assertEquals(View.GONE, main.findViewById(R.id.view_progress).getVisibility());
        // A successful publish leaves no extra draft behind.
        assertEquals(drafts, DraftUtil.getDraftCounts());

        // Reads the stored post by the id in the result.
        JsonObject post = get(api.baseUrl(), DETAIL + events.result.getId()).getAsJsonObject("data");
        assertEquals("周末跑山，湖边两张", post.get("info").getAsString());
        int uploaded = 0;
        for (JsonElement part : post.getAsJsonArray("content")) {
            // Counts only parts that have an img whose URL contains the upload path, so other
            // parts are skipped.
            if (part.getAsJsonObject().has("img") && part.getAsJsonObject().get("img").getAsString().contains("/up/essay-")) {
                uploaded++;
            }
        }
        assertEquals("the two uploaded pictures", 2, uploaded);
    }

    @Test
    public void momentWithVideo() throws Exception {
        logIn("13800000003");
        // The shadow MediaMetadataRetriever answers from the metadata registered below for this
        // path instead of reading the file's bytes.
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[4096]);
        }
        // A duration of 8000 ms at 640 by 360 describes an eight-second landscape clip.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        // No pictures and one video.
        MediaLibrary.install(Collections.<String>emptyList(), Collections.singletonList(video.getAbsolutePath()));
        events = new Events();
        // The chooser is launched directly here, not from the main screen.
        SelectPublishActivity chooser = launch(SelectPublishActivity.class);
        Intent[] asked = new Intent[1];
        SelectMediaActivity picker = openPicker(chooser, asked);
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        // The camera cell plus the video.
        waitUntil("the video in the picker", () -> grid.getChildCount() == 2);
        // Tapping the video cell opens the preview rather than selecting the cell.
        grid.getChildAt(1).performClick();
        Intent previewAsked = asked(picker, VideoPreviewActivity.class).intent;
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, previewAsked).setup().get();
        preview.findViewById(R.id.tv_complete).performClick();
        // The preview finishes only after it has written the watermarked copy, so the test polls
        // for that.
        waitUntil("the watermarked copy", preview::isFinishing);
        // The result travels up two levels: from the preview to the picker, then from the picker
        // to the chooser.
        returnResult(picker, previewAsked, preview);
        assertTrue(picker.isFinishing());
        returnResult(chooser, asked[0], picker);

        QuickPublishActivity quick = Robolectric.buildActivity(QuickPublishActivity.class, nextStarted()).setup().get();
        ((EditText) quick.findViewById(R.id.et_content)).setText("八秒的山路");
        quick.findViewById(R.id.tv_publish).performClick();
        runService(nextPublishService());
        waitUntil("the post to be published", () -> events.result != null);
        assertTrue(events.result.getErrMsg(), events.result.isSuccess());
        // 3 steps (1 video + 2): signature and upload of the video, then the submit
        assertEquals(Arrays.asList(33, 66), events.progress);
        JsonObject post = get(api.baseUrl(), DETAIL + events.result.getId()).getAsJsonObject("data");
        // The content holds a video URL under the upload path.
        assertTrue(post.toString(), post.get("content").toString().contains("/up/video-"));
    }

    @Test
    public void unreadableVideoClosesThePreview() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "broken.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[16]);
        }
        // The retriever throws for this path, as it does for a file it cannot read.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(video.getAbsolutePath()), new IllegalArgumentException());
        // Started for a result from a plain host activity, and started() then builds the preview.
        VideoPreviewActivity.newInstanceForResult(host(), 1, video.getAbsolutePath(), null, null, 15);
        VideoPreviewActivity preview = started(VideoPreviewActivity.class);
        // The preview closes itself during setup and shows its invalid-video toast.
        assertTrue(preview.isFinishing());
        assertEquals("无效的本地视频地址！", lastToast());
    }

    @Test
    public void formChecksAndLeaving() throws Exception {
        logIn("13800000004");
        Activity host = host();
        QuickPublishActivity.newMotionPublish(host);
        QuickPublishActivity quick = Robolectric.buildActivity(QuickPublishActivity.class, nextStarted()).setup().get();
        // With nothing written, back leaves without a confirm dialog.
        quick.onBackPressed();
        assertTrue("nothing written: back leaves at once", quick.isFinishing());

        QuickPublishActivity.newMotionPublish(host);
        quick = Robolectric.buildActivity(QuickPublishActivity.class, nextStarted()).setup().get();
        // Publishing empty text is refused with a toast.
        quick.findViewById(R.id.tv_publish).performClick();
        idle();
        assertEquals("请输入内容", lastToast());
        EditText content = quick.findViewById(R.id.et_content);
        // 1001 characters, one over the 1000 shown by the counter.
        char[] long1001 = new char[1001];
        Arrays.fill(long1001, '骑');
        content.setText(new String(long1001));
        assertEquals("1001/1000", ((TextView) quick.findViewById(R.id.tv_text_count)).getText().toString());
        // Over the limit, publish is refused as well. No service start is queued and the screen
        // stays open.
        quick.findViewById(R.id.tv_publish).performClick();
        idle();
        assertEquals("字数超出限制", lastToast());
        assertNull(nextPublishService());
        assertFalse(quick.isFinishing());

        // Once text is written, back asks for confirmation instead of leaving.
        quick.onBackPressed();
        assertTrue(lastDialog(), lastDialog().contains("是否放弃本次发布？"));
        assertFalse(quick.isFinishing());
        // Tapping the abandon button in that dialog closes the screen.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "放弃发布");
        assertTrue(quick.isFinishing());
    }

    @Test
    public void expiredTokenEndsThePublishAndKeepsTheDraft() throws Exception {
        logIn("13800000005");
        int drafts = DraftUtil.getDraftCounts();
        events = new Events();
        Activity host = host();
        QuickPublishActivity.newMotionPublish(host);
        QuickPublishActivity quick = Robolectric.buildActivity(QuickPublishActivity.class, nextStarted()).setup().get();
        ((EditText) quick.findViewById(R.id.et_content)).setText("会话过期前写的");
        quick.findViewById(R.id.tv_publish).performClick();
        // The draft is saved when publish is clicked, before the service sends anything.
        assertEquals("written as a draft before sending", drafts + 1, DraftUtil.getDraftCounts());

        // the server no longer knows the session
        MotorHttpClient.changeToken("expired-session");
        runService(nextPublishService());
        waitUntil("the publish to end", () -> events.result != null);
        // The result carries the session message, and the user is logged out.
        assertFalse(events.result.isSuccess());
        assertEquals("身份已失效，请重新登录！", events.result.getErrMsg());
        assertFalse("logged out", Utility.checkHasLogin());

        // After logging in again, the draft is still counted, so the failed publish did not remove
        // it.
        logIn("13800000005");
        assertEquals("the draft is still there", drafts + 1, DraftUtil.getDraftCounts());
    }

    @Test
    public void aSecondPostWhileOneIsSendingIsRefused() throws Exception {
        logIn("13800000001");
        events = new Events();
        Activity host = host();
        // Both service starts are kept so they can be delivered to a single service instance.
        Intent[] sent = new Intent[2];
        for (int i = 0; i < 2; i++) {
            QuickPublishActivity.newMotionPublish(host);
            QuickPublishActivity quick = Robolectric.buildActivity(QuickPublishActivity.class, nextStarted()).setup().get();
            ((EditText) quick.findViewById(R.id.et_content)).setText("第" + (i + 1) + "条");
            quick.findViewById(R.id.tv_publish).performClick();
            // Each click only queues a start. None of them runs yet.
            sent[i] = nextPublishService();
        }
        // Android hands the second start to the running service
        ServiceController<PublishService> service = Robolectric.buildService(PublishService.class, sent[0]).create().startCommand(0, 1);
        service.withIntent(sent[1]).startCommand(0, 2);
        idle();
        // the app's toast says so; the first post's result has a toast of its own, which may come after it
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t -> t.getView() != null
                && String.join(" ", PublishSteps.textsOf(t.getView())).equals("后台有文章正在发布，当前文章已为您存至草稿箱！")));
        waitUntil("the first post to be published", () -> events.result != null);
        assertTrue(events.result.isSuccess());
        JsonObject post = get(api.baseUrl(), DETAIL + events.result.getId()).getAsJsonObject("data");
        // Only the first post was published.
        assertEquals("第1条", post.get("info").getAsString());
    }

    @Test
    public void albumPickerOfTheRecordsPage() throws Exception {
        logIn("13800000002");
        // Three pictures in the album.
        MediaLibrary.install(Arrays.asList(picture("album-1.jpg"), picture("album-2.jpg"), picture("album-3.jpg")),
                Collections.<String>emptyList());
        Activity host = host();
        PublishEntranceSupport entrance = PublishEntranceSupport.with(host);
        // Opens the source dialog, and the album entry is tapped from it.
        entrance.prepare(false);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册选择");
        ShadowActivity.IntentForResult asked = asked(host, SelectImageActivity.class);
        SelectImageActivity album = Robolectric.buildActivity(SelectImageActivity.class, asked.intent).setup().get();
        GridView grid = album.findViewById(R.id.gv_image);
        // The adapter is set only once the album has loaded, so the test polls.
        waitUntil("the album", () -> grid.getAdapter() != null);
        // the records page asks for no camera cell
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // getView builds the item at index i, and its select control chooses pictures 0 and 1.
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_select).performClick();
        }
        // Two of nine chosen leaves seven, formatted into the app's count string.
        assertEquals(String.format(album.getString(R.string.motor_select_image_left), "7"),
                ((TextView) album.findViewById(R.id.tv_count_left)).getText().toString());
        album.findViewById(R.id.tv_confirm).performClick();
        idle();
        // The entrance consumes the album's result and returns true, then starts
        // QuickPublishActivity with the pictures.
        assertTrue(entrance.onActivityResult(asked.requestCode, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent()));
        QuickPublishActivity quick = Robolectric.buildActivity(QuickPublishActivity.class, nextStarted()).setup().get();
        assertEquals("two pictures and the add slot", 3, ((RecyclerView) quick.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void suggestedTopicPickedForTheMoment() throws Exception {
        logIn("13800000003");
        // The first of the four hot topics, read from the same list the screen requests.
        String hot = get(api.baseUrl(), "forum/public/shortTopicController.do?action=201004&page=1&limit=4")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("title").getAsString();
        events = new Events();
        Activity host = host();
        QuickPublishActivity.newMotionPublish(host);
        QuickPublishActivity quick = Robolectric.buildActivity(QuickPublishActivity.class, nextStarted()).setup().get();
        FlexboxLayout suggested = quick.findViewById(R.id.flex_wait);
        FlexboxLayout chosen = quick.findViewById(R.id.flex_selected);
        // Suggested topics arrive asynchronously.
        waitUntil("the suggested topics", () -> suggested.getFlexItemCount() > 0);
        assertEquals(4, suggested.getFlexItemCount());
        // Picking a topic moves it between the rows: suggested goes from 4 to 3 and chosen from 0
        // to 1.
        suggested.getFlexItemAt(0).performClick();
        assertEquals(3, suggested.getFlexItemCount());
        assertEquals(1, chosen.getFlexItemCount());

        ((EditText) quick.findViewById(R.id.et_content)).setText("跟个话题");
        quick.findViewById(R.id.tv_publish).performClick();
        runService(nextPublishService());
        waitUntil("the post to be published", () -> events.result != null);
        JsonObject post = get(api.baseUrl(), DETAIL + events.result.getId()).getAsJsonObject("data");
        // The picked topic is stored as the post's first circle.
        assertEquals(hot, post.getAsJsonArray("circleList").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void thePlaceIsSentWithADecimalPointOnAPhoneInAnyLanguage() {
        // Saved so the finally block can restore the JVM default for later tests.
        Locale phone = Locale.getDefault();
        // German formats decimals with a comma, so this checks that the coordinates still go out
        // with a point.
        Locale.setDefault(Locale.GERMANY);
        try {
            PublishParams params = new PublishParams();
            params.latitude = params.actualLatitude = "31.230416789";
            params.longitude = params.actualLongitude = "121.4737";
            Map<String, String> sent = params.getParamMap();
            // 31.230416789 is rounded to six decimals, giving 31.230417. 121.4737 has fewer digits
            // and is sent unchanged.
            assertEquals("31.230417 121.4737", sent.get("latitude") + " " + sent.get("longitude"));
            assertEquals("31.230417 121.4737", sent.get("actualLatitude") + " " + sent.get("actualLongitude"));
        } finally {
            Locale.setDefault(phone);
        }
    }
}
