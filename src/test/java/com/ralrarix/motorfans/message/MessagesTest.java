/*
 * Drives the app's messages screens under Robolectric: the main screen's messages tab, the chat
 * screen and the standalone message screen. A helper opens the tab on its notices or chats page.
 * Other helpers find the list row around a shown text, open a chat with a user id, and send text
 * through the chat's input dialog. Several tests act as one user, then log in as another or reopen
 * the screen to see what the server kept. Anything needed from the first user must therefore be
 * read before the next logIn replaces IUserInfoHolder.userInfo. The tab strip's underline is
 * checked by sampling colours from the strip drawn into a bitmap.
 */
package com.ralrarix.motorfans.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.account.AccountTestBase;
import com.ralrarix.motorfans.message.system.MessageSystemDetailActivity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The messages tab (IndexMessageFragment): notices, chats and their edit mode; a chat sent and read, a picture sent. */
public class MessagesTest extends AccountTestBase {

    /** The main screen on its messages tab, on the notices (0) or the chats (1). */
    private static MTMainActivity messages(int tab) {
        MTMainActivity m = launch(MTMainActivity.class);
        m.findViewById(R.id.layout_news).performClick();
        // The tab strip belongs to the messages page shown after the tab switch, so findViewById
        // can return null until that page is attached; the null check comes before isShown for
        // that reason.
        waitUntil("the messages tab", () -> m.findViewById(R.id.pager_tab_strip) != null && m.findViewById(R.id.pager_tab_strip).isShown());
        ((ViewPager) m.findViewById(R.id.pager_tab_strip).getRootView().findViewById(R.id.view_pager)).setCurrentItem(tab);
        // Lets the pager finish the page change before a caller reads the page.
        idle();
        return m;
    }

    /** The list row holding the shown text. */
    private static View row(Activity a, String text) {
        // Climbs from the text's view to the direct child of a RecyclerView, which is the row. The
        // text must sit inside a RecyclerView row, or the climb runs past the window's root and
        // fails.
        View v = withText(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static ChatDetailActivity chatWith(int uid) {
        // actionStart needs a context to start from, so a bare Activity built and set up by
        // Robolectric serves; started() then launches the chat screen it asked for.
        ChatDetailActivity.actionStart(Robolectric.buildActivity(Activity.class).setup().get(), uid);
        return started(ChatDetailActivity.class);
    }

    private static void send(ChatDetailActivity c, String text) {
        // The send button opens an input dialog, and each idle lets the dialog show or the send's
        // reply run. Callers read the result only after both steps.
        c.findViewById(R.id.tv_commit).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.input_comment)).setText(text);
        d.findViewById(R.id.id_commit).performClick();
        idle();
    }

    @Test
    public void chatIsSentThenReadByTheOtherRider() {
        // The suffix (0–9999) keeps a message left by an earlier run from passing for this one.
        String text = "周末一起骑车吗 " + System.nanoTime() % 10000;
        newUser();
        // The sender's name and uid are read here because logIn below replaces
        // IUserInfoHolder.userInfo.
        String me = IUserInfoHolder.userInfo.getUsername();
        int myUid = IUserInfoHolder.userInfo.getUid();
        ChatDetailActivity c = chatWith(2);
        // Waiting for the empty-history toast ensures the history load has finished before
        // anything is sent.
        waitToast("没有更多聊天记录了");
        // Blank text only gets the prompt toast and sends nothing; the real message follows.
        send(c, "   ");
        assertEquals("请输入内容", toast());
        send(c, text);
        waitText(c, text);

        // The test then switches accounts, so the chat list is seen from the other rider's side.
        logIn("13800000002");
        MTMainActivity m = messages(1);
        waitText(m, me);
        assertTrue(allText(m).contains(text));
        row(m, me).performClick();
        Intent open = nextStarted();
        assertEquals(ChatDetailActivity.class.getName(), open.getComponent().getClassName());
        // Tapping the row starts the chat screen carrying the sender's uid as INTENT_ARTICLE_ID,
        // checked on the next line.
        ChatDetailActivity read = launch(ChatDetailActivity.class, open);
        assertEquals(myUid, open.getIntExtra(ChatDetailActivity.INTENT_ARTICLE_ID, 0));
        waitText(read, text);
    }

    @Test
    public void pictureFromTheAlbumShowsInTheChat() throws Exception {
        newUser();
        ChatDetailActivity c = chatWith(2);
        waitToast("没有更多聊天记录了");
        // The picture button opens a chooser dialog, and its btn_edit starts the album picker for
        // a result, captured next.
        c.findViewById(R.id.choose_img).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(c).getNextStartedActivityForResult();
        // A real 40×30 PNG in the cache dir stands as the picked photo, so the upload has a file
        // to read.
        File photo = new File(c.getCacheDir(), "chat-photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        // Returns the photo's path under "k_p", as the picker would, which starts the upload and
        // send.
        shadowOf(c).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("k_p", paths));
        // uploaded, then sent: its bubble shows the picture (the upload's url gives no size)
        ListView list = c.findViewById(R.id.list_view);
        // A one-element array lets the lambda hand back the picture view it found.
        View[] photoShown = new View[1];
        waitUntil("the picture's bubble", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View show = list.getChildAt(i).findViewById(R.id.photo_show);
                if (show != null && show.getVisibility() == View.VISIBLE) photoShown[0] = show.findViewById(R.id.photo_1);
            }
            return photoShown[0] != null;
        });
        assertTrue(photoShown[0].getLayoutParams().width > 0 && photoShown[0].getLayoutParams().height > 0);
    }

    @Test
    public void noticesLeadToTheOfficialMessages() {
        logIn("13800000001");
        MTMainActivity m = messages(0);
        waitText(m, "官方助手");
        row(m, "官方助手").performClick();
        MessageSystemDetailActivity s = started(MessageSystemDetailActivity.class);
        waitText(s, "你的文章被设为精华");
    }

    @Test
    public void editModeDeletesAChat() {
        newUser();
        // The chat is started first so the chats page has a row to delete.
        ChatDetailActivity c = chatWith(3);
        send(c, "改装排气多少钱？");
        waitText(c, "改装排气多少钱？");
        MTMainActivity m = messages(1);
        waitText(m, "老王改装");
        TextView manage = m.findViewById(R.id.btn_right);
        View bottom = m.findViewById(R.id.container_bottom);
        View delete = m.findViewById(R.id.tv_cancel);
        manage.performClick();
        idle();
        assertEquals("完成", manage.getText().toString());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // Ticking the row's checkbox selects it for the delete button below.
        row(m, "老王改装").findViewById(R.id.checkbox).performClick();
        idle();
        delete.performClick();
        waitUntil("the chat goes", () -> withText(m.getWindow().getDecorView(), "老王改装") == null);
        // nothing left to manage: the edit mode does not open
        waitUntil("edit mode left", () -> "管理".equals(manage.getText().toString()));
        manage.performClick();
        idle();
        assertEquals("管理", manage.getText().toString());
        assertEquals(View.GONE, bottom.getVisibility());
        // gone on the server too
        MTMainActivity again = messages(1);
        settle();
        assertNull(withText(again.getWindow().getDecorView(), "老王改装"));
    }

    /** The colours the tab strip draws at its foot under 通知 and under 消息. */
    private static int[] underTabs(View strip) {
        // Draws the strip into a bitmap and samples two pixels above its bottom edge, at the
        // horizontal centre of each tab label. For a 48-pixel-high strip that is row 46.
        Bitmap b = Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(b));
        View notices = withText(strip, "通知"), chats = withText(strip, "消息");
        return new int[]{b.getPixel(notices.getLeft() + notices.getWidth() / 2, b.getHeight() - 2),
                b.getPixel(chats.getLeft() + chats.getWidth() / 2, b.getHeight() - 2)};
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void messageScreenShowsNoticesAndChatsWithItsEditMode() {
        logIn("13800000001");
        MessageMainActivity a = launch(MessageMainActivity.class);
        waitText(a, "官方助手");
        // Index 0 is the colour under the notices tab while that page is current, that is, the
        // underline colour.
        int underline = underTabs(a.findViewById(R.id.pager_tab_strip))[0];
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        // the rider's name shows among the notices too: wait for the chat list itself
        waitUntil("the chats", () -> a.newListFragment.getView() != null && withText(a.newListFragment.getView(), "小雨骑行") != null);
        // the tab strip's underline went with the page
        int[] under = underTabs(a.findViewById(R.id.pager_tab_strip));
        // After the page change, the underline colour must appear under the chats tab and no
        // longer under the notices tab.
        assertEquals(underline, under[1]);
        assertFalse(underline == under[0]);
        TextView manage = a.findViewById(R.id.btn_right);
        manage.performClick();
        idle();
        assertEquals("完成", manage.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.container_bottom).getVisibility());
        // changing the tab ends the edit mode
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(0);
        idle();
        assertEquals("管理", manage.getText().toString());
    }

    @Test
    public void guestIsAskedToLogInForMessages() {
        // With no account, tapping the messages tab starts the log-in screen instead of showing
        // messages.
        logOut();
        MTMainActivity m = launch(MTMainActivity.class);
        m.findViewById(R.id.layout_news).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
