/*
 * Feeds JPush intents straight to JpushReceiver.onReceive and follows the intents it starts. An
 * opened-notice action starts MotorPushActivity; pushScreen runs that activity, checks that it
 * finished, and returns the screen it forwarded to. A received message either posts a system
 * notification under its notifyId or shows an in-app pop-up, depending on whether the app's task
 * is the running one. The vendor channel activity reads its push as JSON from the intent's data
 * URI, and PopupPushActivity simply forwards to the main screen.
 */
package com.ralrarix.motorfans.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.account.AccountTestBase;
import com.ralrarix.motorfans.data.push.JpushReceiver;
import com.ralrarix.motorfans.mine.EnergySignActivity;
import com.ralrarix.motorfans.modules.detail.DetailActivity2;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

/** A push opens the screen it names: opened from the notice, shown while the app runs, or from a vendor's channel. */
public class PushTest extends AccountTestBase {

    /**
     * The post push: relationType essay_detail with id 4, and notifyId 31, the id its notification
     * is later looked up under.
     */
    private static final String ESSAY = "{\"relationType\":\"essay_detail\",\"id\":\"4\",\"userId\":\"1\",\"notifyId\":\"31\",\"notifyType\":\"1\"}";

    private static void receive(String action, String extras) {
        // The receiver is called directly with the application as its context. The title extra is
        // the text the pop-up test later finds on screen.
        new JpushReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(action)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras).putExtra(JPushInterface.EXTRA_TITLE, "新的精华文章")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "318 国道十五天摩旅全记录"));
        // Runs whatever the receiver posted to the main looper before the caller checks started
        // intents.
        idle();
    }

    /** Runs MotorPushActivity as the push started it; answers the screen it opened. */
    private static Intent pushScreen(Intent push) {
        // Precondition: the push's intent must target MotorPushActivity.
        assertEquals(MotorPushActivity.class.getName(), push.getComponent().getClassName());
        MotorPushActivity p = launch(MotorPushActivity.class, push);
        assertTrue(p.isFinishing());
        // The forwarded screen's intent; null means the push named nothing it could open.
        Intent next = nextStarted();
        assertNotNull("the push opened nothing", next);
        return next;
    }

    @Test
    public void openedNoticeOpensThePostItNames() {
        logIn("13800000001");
        receive(JPushInterface.ACTION_NOTIFICATION_OPENED, ESSAY);
        // The first started intent is the one for MotorPushActivity, which pushScreen follows to
        // the post.
        Intent detail = pushScreen(nextStarted());
        assertEquals(DetailActivity2.class.getName(), detail.getComponent().getClassName());
        waitText(launch(DetailActivity2.class, detail), "318 国道十五天摩旅全记录");
    }

    @Test
    public void aPushNamingAListOrAnEmptyPushOpensTheListOrNothing() {
        // A list push needs no login; my_energy leads to EnergySignActivity.
        receive(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"msgListType\":\"my_energy\"}");
        assertEquals(EnergySignActivity.class.getName(), pushScreen(nextStarted()).getComponent().getClassName());
        // Empty extras start nothing, not even MotorPushActivity.
        receive(JPushInterface.ACTION_NOTIFICATION_OPENED, "");
        assertEquals(null, nextStarted());
    }

    @Test
    public void messageWhileTheAppIsAwayIsANoticeThatOpensThePost() {
        // No running task is set, so the app counts as away and the message becomes a notification
        // with id 31.
        receive(JPushInterface.ACTION_MESSAGE_RECEIVED, ESSAY);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(31);
        assertNotNull("no notice posted", n);
        // The notification's pending intent holds the MotorPushActivity intent, which pushScreen
        // follows to the post.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(DetailActivity2.class.getName(), pushScreen(open).getComponent().getClassName());
    }

    @Test
    public void messageWhileTheAppRunsPopsUpOnTheScreen() {
        logIn("13800000001");
        MTMainActivity m = launch(MTMainActivity.class);
        // the main screen in front: its task, under the app's own package, is the one running
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = m.getComponentName();
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        receive(JPushInterface.ACTION_MESSAGE_RECEIVED, ESSAY);
        waitText(m, "新的精华文章");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // While the app is in front, the message shows as the pop-up instead of a notification.
        assertNull("a notice posted while the app is in front", shadowOf(nm).getNotification(31));
        while (nextStarted() != null) {
            // what the main screen started for itself (its permission request)
        }
        // a tap on the pop-up (its own gesture detector: down, up, then the double-tap wait)
        android.view.View pop = withText(m.getWindow().getDecorView(), "新的精华文章");
        boolean card = false;
        // Climbs from the text to the NotificationPopView and notes whether any view on the way
        // draws a background.
        while (!(pop instanceof com.ralrarix.motorfans.view.NotificationPopView)) {
            card |= pop.getBackground() != null;
            pop = (android.view.View) pop.getParent();
        }
        assertTrue("the pop-up's text has no card behind it", card);
        long t = android.os.SystemClock.uptimeMillis();
        pop.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        pop.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
        assertEquals(DetailActivity2.class.getName(), pushScreen(nextStarted()).getComponent().getClassName());
    }

    @Test
    public void vendorChannelPushOpensTheScreenItNames() {
        // A vendor push: its n_extras name relationType user_detail with id 3, passed as the data
        // URI of a VIEW intent.
        String data = "{\"msg_id\":\"77\",\"rom_type\":2,\"n_title\":\"有人关注了你\",\"n_content\":\"去看看\","
                + "\"n_extras\":{\"relationType\":\"user_detail\",\"id\":\"3\"}}";
        JpushHuaWeiActivity h = launch(JpushHuaWeiActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(data)));
        assertTrue(h.isFinishing());
        Intent next = nextStarted();
        assertEquals(UserBio2Activity.class.getName(), next.getComponent().getClassName());
        // The push's id 3 reaches the profile screen as KEY_AUTHOR_ID.
        assertEquals(3, next.getIntExtra(UserBio2Activity.KEY_AUTHOR_ID, 0));
    }

    @Test
    public void popupPushOpensTheMainScreen() {
        // Launched with no extras, it finishes itself and starts the main screen.
        PopupPushActivity p = launch(PopupPushActivity.class);
        assertTrue(p.isFinishing());
        assertEquals(MTMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
