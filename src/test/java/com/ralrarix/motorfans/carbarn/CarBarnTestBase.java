package com.ralrarix.motorfans.carbarn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.amap.api.location.AMapLocation;
import com.ralrarix.motorfans.AppTestBase;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.entity.base.LocationCache;
import com.ralrarix.motorfans.util.LocationManager;

import org.junit.After;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/** The car barn tests' shared steps: follow the screen the app starts, answer what it asked for, read the list a pager shows. */
public abstract class CarBarnTestBase extends AppTestBase {

    /** Forgets the location fix a test gave (the app keeps its cache for the process). */
    @After
    public void forgetLocation() throws Exception {
        Field cache = LocationManager.class.getDeclaredField("locationCache");
        cache.setAccessible(true);
        cache.set(LocationManager.getInstance(), new LocationCache());
    }

    /** A location fix in Hangzhou reaches the app's location cache (no location provider runs here). */
    static void locateInHangzhou() {
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setProvince("浙江省");
        fix.setCity("杭州市");
        fix.setLatitude(30.274);
        fix.setLongitude(120.155);
        LocationManager.getInstance().setLatestLocationCacheByRiding(fix);
    }

    /** Launches the activity the app asked to start last, which must be of this type. */
    static <T extends Activity> T follow(Class<T> type) {
        Intent next = nextStarted();
        assertNotNull("the app started no screen", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, parcelled(next));
    }

    /** What the screen asked to start for a result (a screen of this type; also taken off the started list). */
    static ShadowActivity.IntentForResult asked(Activity from, Class<? extends Activity> type) {
        ShadowActivity.IntentForResult asked;
        do {
            // the list is the app's: it also holds what other screens started before
            asked = shadowOf(from).getNextStartedActivityForResult();
            assertNotNull("nothing started for a result: " + type.getSimpleName(), asked);
        } while (!type.getName().equals(asked.intent.getComponent().getClassName()));
        while (nextStarted() != null) {
            // taken off the started list too
        }
        return asked;
    }

    /** Hands the finished screen's result back to the screen that asked for it. */
    static void answer(Activity from, ShadowActivity.IntentForResult asked, Activity finished) {
        Intent data = shadowOf(finished).getResultIntent();
        shadowOf(from).receiveResult(asked.intent, shadowOf(finished).getResultCode(), data == null ? null : parcelled(data));
        idle();
    }

    /** The intent as the started screen gets it on a device: written to a parcel and read back (its extras are copies). */
    static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(p);
            copy.setExtrasClassLoader(CarBarnTestBase.class.getClassLoader());
            return copy;
        } finally {
            p.recycle();
        }
    }

    /** The list on the page a view pager shows (null before there is one). */
    static RecyclerView shownList(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null && f.getView().findViewById(R.id.recyclerView) != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /** The rows of the list on the page a view pager shows ("" before there is one). */
    static String shownPage(FragmentActivity a) {
        RecyclerView rv = shownList(a);
        return rv == null ? "" : rows(rv);
    }
}
