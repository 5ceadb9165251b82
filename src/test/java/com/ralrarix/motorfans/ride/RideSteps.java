package com.ralrarix.motorfans.ride;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.ralrarix.motorfans.locationservice.LocationService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's part of a ride: the GPS receiver (Robolectric's location manager, which AMap's
 * location client reads) and starting and binding LocationService as Android would.
 */
final class RideSteps {
    private RideSteps() {
    }

    /**
     * GPS on, the location permission granted, and storage too (the map screens copy their style
     * file after asking for it; an unanswered request would hold AndPermission's queue).
     */
    static LocationManager gpsOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return lm;
    }

    /**
     * Starts the LocationService the app asked for, and answers the app's bindService with its
     * binder (Robolectric binds no service by itself).
     */
    static ServiceController<LocationService> startLocationService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent asked;
        do {
            asked = shadowOf(app).getNextStartedService();
        } while (asked != null && !LocationService.class.getName().equals(asked.getComponent().getClassName()));
        if (asked == null) {
            throw new AssertionError("the app did not start LocationService");
        }
        // its keep-alive sound (assets/ride.mp3): Robolectric's player takes a source only once told about it;
        // told it never gets prepared, as its looping playback would end and restart at once, forever
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, -1));
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, asked).create().startCommand(0, 1);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class), service.get().onBind(asked));
        return service;
    }

    private static final long START = System.currentTimeMillis();

    /** A GPS fix going north from (30.25, 120.12) by step * 50 m, at 8 m/s, taken step * 5 s after START. */
    static void fix(LocationManager lm, int step) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(30.25 + step * 0.00045);
        l.setLongitude(120.12);
        l.setAltitude(20 + step);
        l.setAccuracy(5);
        l.setSpeed(8);
        l.setTime(START + step * 5000L);
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
    }
}
