package com.ralrarix.motorfans;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import com.ralrarix.motorfans.modules.splash.SplashActivity;

/**
 * The README's start: the host's part only. It launches the launcher activity, starts each activity the
 * app asks for (as Android would), idles the main looper until the main screen shows, then prints the
 * texts on the screen and saves a picture of it to target/start.png. On a first start the app shows its
 * guide, which the user pages through and leaves with its enter button.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartExample extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity current = launch(SplashActivity.class);
        for (int step = 0; step < 20 && !(current instanceof MTMainActivity); step++) {
            if (current instanceof IndexActivity) {
                // the first start shows the guide: the user pages to its end and taps to enter
                ViewPager pager = current.findViewById(R.id.view_pager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                idle();
                current.findViewById(R.id.tv_enter).performClick();
            }
            final Intent[] next = new Intent[1];
            waitUntil("the app to start its next screen", () -> (next[0] = nextStarted()) != null);
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("start: " + type.getSimpleName());
            current = Robolectric.buildActivity(type, next[0]).setup().get();
        }
        // the screen's requests come back: idle until what it shows has not changed for a second
        String shown = "";
        for (int quiet = 0; quiet < 10; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            String now = allText(current);
            quiet = now.equals(shown) ? quiet + 1 : 0;
            shown = now;
        }
        View root = current.getWindow().getDecorView();
        System.out.println("=== " + current.getClass().getSimpleName() + " shows:");
        for (String text : texts(root)) {
            System.out.println(text);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== picture: target/start.png");
    }
}
