/*
 * Routes navigation commands, named by short type strings, to screens. Home-tab types open the
 * main activity with the type attached, while profile and security types open those screens only
 * for a logged-in user and send anyone else to login. The constructor fills a map from each type
 * string to one of three closures, and navigate looks the type up there on the main thread. The
 * static helpHomePage reuses the same type lists, so the main screen can pass a received type on
 * to the matching sub-handler of its tabs.
 */
package com.ralrarix.motorfans.home.jsi;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.common.domain.Closure;
import com.ralrarix.motorfans.common.threading.MainThreadImpl;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.mine.UserCenter;
import com.ralrarix.motorfans.modules.mine.security.AccountSecurityActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigateByEnergyDelegate {

    /**
     * Public so other code can tell which home sub-section a type belongs to; these three lists
     * are also merged into the full home index list below.
     */
    public final static List<String> types2HomeIndex_Follow = Arrays.asList(
            "share", "praise"
    );
    public final static List<String> types2HomeIndex_Reco = Arrays.asList(
            "opnions", "replyEssay"
    );
    public final static List<String> types2HomeIndex_Nearby = Arrays.asList(
            "follow"
    );
    /**
     * Starts empty and is filled by the static initializer from the follow, recommendation and
     * nearby lists, in that order.
     */
    private final static List<String> types2HomeIndex = new ArrayList<>();
    private final static List<String> types2HomeSquare = Arrays.asList(
            "topic_detail", "moments","lbs","essay_detail"
    );
    private final static List<String> types2HomeCarbarn = Arrays.asList(
            "replyCarport", "carScore"
    );
    /**
     * Empty, so neither prepare nor helpHomePage currently maps any type to the profile tab.
     */
    private final static List<String> types2HomeMine = Collections.emptyList();

    private final static List<String> types2Profile = Arrays.asList(
            "avatar", "gender"
    );
    private final static List<String> types2Security = Arrays.asList(
            "mobile", "wechat"
    );

    /**
     * Maps each type string to the closure that handles it; prepare fills it once and the shown
     * code only reads it afterwards.
     */
    private final Map<String, Closure> strategies = new HashMap<>();

    static {
        types2HomeIndex.addAll(types2HomeIndex_Follow);
        types2HomeIndex.addAll(types2HomeIndex_Reco);
        types2HomeIndex.addAll(types2HomeIndex_Nearby);
    }

    private Context context;

    /**
     * Expects the type as the first argument and ignores a null or empty array.
     */
    private Closure invokeNavigate2Home = new Closure() {
        @Override
        public void invoke(Object[] args) {
            if (args != null && args.length > 0) {
                String type = (String) args[0];
                navigate2Home(type);
            }
        }
    };

    private Closure invokeNavigate2Profile = new Closure() {
        @Override
        public void invoke(Object[] args) {
            navigate2Profile();
        }
    };

    private Closure invokeNavigate2Security = new Closure() {
        @Override
        public void invoke(Object[] args) {
            navigate2Security();
        }
    };

    public void navigate(final String type) {
        // Lookup and activity start are deferred to the main thread, so navigate returns before
        // the screen opens and can be called off the main thread.
        MainThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Closure closure = strategies.get(type);
                if (closure != null) {
                    closure.invoke(new Object[]{type});
                } else {
                    // Types with no registered closure are only logged.
                    L.e("unsupported type:" + type);
                }
            }
        });
    }

    private void navigate2Profile() {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(context);
            return;
        }

        UserCenter.startActivity(context);
    }

    private void navigate2Security() {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(context);
            return;
        }

        Intent intent = new Intent(context, AccountSecurityActivity.class);
        context.startActivity(intent);
    }

    private void navigate2Home(String type) {
        Intent intent = new Intent(context, MTMainActivity.class);
        intent.putExtra("e_a", type);
        context.startActivity(intent);
    }

    /**
     * Field initializers run before this body, so the three closures already exist when prepare
     * registers them.
     */
    public NavigateByEnergyDelegate(Context context) {
        this.context = context;
        prepare();
    }

    /**
     * Every home-bound list shares one closure; a type present in two lists would keep the mapping
     * from the later loop.
     */
    private void prepare() {
        for (String type : types2HomeIndex) {
            strategies.put(type, invokeNavigate2Home);
        }
        for (String type : types2HomeSquare) {
            strategies.put(type, invokeNavigate2Home);
        }
        for (String type : types2HomeCarbarn) {
            strategies.put(type, invokeNavigate2Home);
        }
        for (String type : types2HomeMine) {
            strategies.put(type, invokeNavigate2Home);
        }
        for (String type : types2Profile) {
            strategies.put(type, invokeNavigate2Profile);
        }
        for (String type : types2Security) {
            strategies.put(type, invokeNavigate2Security);
        }
    }


    public interface HomeIndexNextHandler {
        void indexSubNavigate(String type);
    }

    @Deprecated
    public interface HomeMallNextHandler {
        void mallSubNavigate(String type);
    }

    public interface HomeRideNextHandler {
        void rideSubNavigate(String type);
    }

    public interface HomeCarbarnNextHandler {
        void carbarnSubNavigate(String type);
    }

    public interface HomeProfileNextHandler {
        void profileSubNavigate(String type);
    }

    /**
     * Combines every tab handler so one object can receive any branch of helpHomePage.
     */
    public interface HomeNextNavigatorHandler
            extends HomeCarbarnNextHandler, HomeIndexNextHandler, HomeMallNextHandler, HomeProfileNextHandler, HomeRideNextHandler {
    }


    /**
     * Checks the lists in a fixed order (index, square, carbarn, mine), so the first match wins.
     * Square types go to the ride handler and mine types to the profile handler, and the mall
     * handler is never called here.
     */
    public static void helpHomePage(@NonNull HomeNextNavigatorHandler handler, @NonNull String type) {
        if (types2HomeIndex.contains(type)) {
            handler.indexSubNavigate(type);
        } else if (types2HomeSquare.contains(type)) {
            handler.rideSubNavigate(type);
        } else if (types2HomeCarbarn.contains(type)) {
            handler.carbarnSubNavigate(type);
        } else if (types2HomeMine.contains(type)) {
            handler.profileSubNavigate(type);
        } else {
            L.e("unknown navigation cmd:" + type);
        }
    }
}
