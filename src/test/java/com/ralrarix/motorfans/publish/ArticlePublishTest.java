/*
 * Writes an article through SelectPublishActivity and RichPublishActivity, filling each block in
 * its own editor through PublishSteps. The editor only asks for a publish; PublishService does the
 * work, so the test starts it itself and follows its EventBus events through Events. The published
 * post is then read back by its id. The second test checks the checks run before publishing: a
 * title first, then content, then the text editor's 5000-character limit.
 */
package com.ralrarix.motorfans.publish;

import static com.ralrarix.motorfans.publish.PublishSteps.addText;
import static com.ralrarix.motorfans.publish.PublishSteps.get;
import static com.ralrarix.motorfans.publish.PublishSteps.lastToast;
import static com.ralrarix.motorfans.publish.PublishSteps.nextPublishService;
import static com.ralrarix.motorfans.publish.PublishSteps.openEditor;
import static com.ralrarix.motorfans.publish.PublishSteps.picture;
import static com.ralrarix.motorfans.publish.PublishSteps.returnResult;
import static com.ralrarix.motorfans.publish.PublishSteps.runService;
import static com.ralrarix.motorfans.publish.PublishSteps.writeTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.AppTestBase;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.selectimg.SelectMediaActivity;
import com.ralrarix.motorfans.edit.ChooseRidingActivity;
import com.ralrarix.motorfans.edit.ContentEditActivity;
import com.ralrarix.motorfans.edit.RichPublishActivity;
import com.ralrarix.motorfans.edit.SelectPublishActivity;
import com.ralrarix.motorfans.publish.PublishSteps.Events;
import com.ralrarix.motorfans.publish.PublishSteps.MediaLibrary;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

/** An article, written block by block in RichPublishActivity and its editors. */
public class ArticlePublishTest extends AppTestBase {

    @Test
    public void articleWithTitleTextPictureAndRide() throws Exception {
        logIn("13800000001");
        // One picture and no videos, so the picker's grid has a single selectable picture.
        MediaLibrary.install(Collections.singletonList(picture("lake.jpg")), Collections.<String>emptyList());
        // Registers on the EventBus at once, so it must be unregistered in the finally or it would
        // keep collecting events in later tests.
        Events events = new Events();
        try {
            SelectPublishActivity chooser = launch(SelectPublishActivity.class);
            chooser.findViewById(R.id.tv_article).performClick();
            idle();
            // The chooser only asks for the editor; it is built from that intent so it sees the
            // same extras.
            RichPublishActivity rich = Robolectric.buildActivity(RichPublishActivity.class, nextStarted()).setup().get();
            writeTitle(rich, "千岛湖环湖记");
            addText(rich, "沿湖一圈一百四十公里。");

            // The intent the editor asked with is kept so returnResult can answer that exact
            // request.
            Intent[] asked = new Intent[1];
            SelectMediaActivity picker = openEditor(rich, R.id.tv_add_picture, SelectMediaActivity.class, asked);
            RecyclerView grid = picker.findViewById(R.id.recyclerView);
            // Two cells in total, with the one picture in the second, so the select button at
            // index 1 is tapped.
            waitUntil("the picture in the picker", () -> grid.getChildCount() == 2);
            grid.getChildAt(1).findViewById(R.id.tv_select).performClick();
            picker.findViewById(R.id.tv_complete).performClick();
            returnResult(rich, asked[0], picker);
            idle();

            ChooseRidingActivity rides = openEditor(rich, R.id.tv_add_trace, ChooseRidingActivity.class, asked);
            RecyclerView list = rides.findViewById(R.id.recycler);
            // At least a month title and one trace must be laid out before index 1 can be tapped.
            waitUntil("the rider's traces", () -> list.getChildCount() >= 2);
            // a month title, then the trace
            list.getChildAt(1).performClick();
            rides.findViewById(R.id.tv_publish).performClick();
            returnResult(rich, asked[0], rides);
            idle();
            // The ride block's text must appear in the article before publishing.
            assertTrue(allText(rich), allText(rich).contains("的骑行，骑行"));

            rich.findViewById(R.id.tv_publish).performClick();
            idle();
            // Publishing closes the editor at once; the upload runs in the service afterwards.
            assertTrue(rich.isFinishing());
            // Robolectric only records the start request, so the service is created and started
            // here.
            runService(nextPublishService());
            waitUntil("the article to be published", () -> events.result != null);
            assertTrue(events.result.getErrMsg(), events.result.isSuccess());
            // 3 steps: one before the picture, one after it; the submit ends it
            assertEquals(Arrays.asList(33, 66), events.progress);
            // Reads the post back by the id in the result event, so the check covers what the
            // server stored.
            JsonObject post = get(api.baseUrl(), "forum/public/businessEssayController.do?action=22004&id=" + events.result.getId())
                    .getAsJsonObject("data");
            assertEquals("essay_detail", post.get("type").getAsString());
            assertEquals("千岛湖环湖记", post.get("title").getAsString());
            String body = post.get("content").toString();
            // The "/up/essay-" path in the body is the uploaded picture's place among the blocks.
            assertTrue(body, body.contains("沿湖一圈一百四十公里。") && body.contains("/up/essay-"));
        } finally {
            // Unregisters even when an assertion fails above.
            events.stop();
        }
    }

    @Test
    public void titleAndContentAreCheckedBeforePublishing() {
        logIn("13800000002");
        Activity host = host();
        // An empty second argument opens a new article with nothing filled in.
        RichPublishActivity.newArticlePublish(host, "");
        RichPublishActivity rich = Robolectric.buildActivity(RichPublishActivity.class, nextStarted()).setup().get();
        // With no title, publishing stops at the title check.
        rich.findViewById(R.id.tv_publish).performClick();
        idle();
        assertEquals("请填写标题", lastToast());
        writeTitle(rich, "只有标题");
        // With a title but no blocks, the content check is next.
        rich.findViewById(R.id.tv_publish).performClick();
        idle();
        assertEquals("请输入内容", lastToast());
        // No service request and an open editor show that nothing was sent.
        assertNull(nextPublishService());
        assertFalse(rich.isFinishing());

        // the text editor holds a block to 5000 characters
        Intent[] asked = new Intent[1];
        ContentEditActivity editor = openEditor(rich, R.id.tv_add_text, ContentEditActivity.class, asked);
        // 5001 characters, one over the 5000 limit.
        char[] text = new char[5001];
        Arrays.fill(text, '湖');
        ((EditText) editor.findViewById(R.id.et_content)).setText(new String(text));
        editor.findViewById(R.id.tv_publish).performClick();
        idle();
        assertEquals("字数超出限制", lastToast());
        // Over the limit, the editor stays open and returns nothing.
        assertFalse(editor.isFinishing());
    }
}
