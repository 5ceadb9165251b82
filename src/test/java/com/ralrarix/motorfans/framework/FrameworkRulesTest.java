/*
 * Tests the shared networking and UI rules beneath the screens. The request interceptor is checked
 * by sending requests through a real `OkHttpClient` whose last interceptor records what reached it
 * and answers 200 with `{}`; the expected sign is recomputed with the same formula. The subscriber
 * tests feed Flowables of results and errors to the two subscriber bases, recording each callback
 * as a string so the route and message of every outcome can be compared. The last tests check that
 * a header-wrapped adapter reports the item's own position, and that the loading dialog shows
 * once, ends with its screen, and never appears on a finishing or destroyed screen.
 */
package com.ralrarix.motorfans.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonSyntaxException;
import com.ralrarix.motorfans.AppTestBase;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.map.apdater.RidingPhotoAdapter;
import com.ralrarix.motorfans.modules.account.modify.ModifyUsernameActivity;
import com.ralrarix.motorfans.modules.carbarn.source.CarportHomeApi;
import com.zenderen.android.http.CommonHeaderInterceptor;
import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RetrofitSubscriber2;
import com.zenderen.base.HeaderFooterAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Flowable;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The base framework's rules: common headers and sign, the subscribers' error routes, the loading dialog. */
public class FrameworkRulesTest extends AppTestBase {
    /**
     * 55 characters long, so this query value falls in the too-long case and must be absent from
     * the signed pairs.
     */
    private static final String LONG = "0123456789012345678901234567890123456789012345678901234";

    /** Sends one request through CommonHeaderInterceptor and returns what it hands on. */
    private static Request send(Request request) throws IOException {
        // A one-slot array lets the lambda store the request it saw, since a local variable cannot
        // be assigned from inside a lambda.
        final Request[] seen = new Request[1];
        // Interceptors run in the order added, so the recording one sees the request after
        // `CommonHeaderInterceptor` has changed it. It builds the response itself, so no network
        // call is made.
        new OkHttpClient.Builder().addInterceptor(new CommonHeaderInterceptor()).addInterceptor(chain -> {
            seen[0] = chain.request();
            return new Response.Builder().request(seen[0]).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
        }).build().newCall(request).execute().close();
        return seen[0];
    }

    /** secret + sorted key/value pairs + secret, MD5 in upper-case hex. */
    private static String sign(String secret, String pairs) throws Exception {
        // The secret wraps the pairs on both sides, and the whole string is hashed as UTF-8 bytes.
        byte[] d = MessageDigest.getInstance("MD5").digest((secret + pairs + secret).getBytes("UTF-8"));
        // Signum 1 makes `BigInteger` read the 16 digest bytes as a positive number, and `%032x`
        // pads leading zeros. A digest starting with byte `0x0a` therefore still gives 32 hex
        // digits beginning with `0A`.
        return String.format("%032x", new BigInteger(1, d)).toUpperCase();
    }

    @Test
    public void commonHeadersAndSignWithoutSecret() throws Exception {
        // The secret is read by reflection from the interceptor's static field, so the expected
        // sign is built from exactly what the interceptor holds; the test requires that value to
        // be null.
        java.lang.reflect.Field f = CommonHeaderInterceptor.class.getDeclaredField("secret");
        f.setAccessible(true);
        String secret = (String) f.get(null);
        assertNull("Secret gives no secret", secret);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();

        // GET: query params signed, except "action", empty values and values of 50+ chars
        Request get = send(new Request.Builder()
                .url("https://api.appserver.example/x?b=2&a=1&action=list&e=&long=" + LONG).build());
        assertEquals("1", get.header("platform"));
        assertEquals(pkg, get.header("bundleId"));
        // `channel` is "local+" plus the package name, URL-encoded, so the plus itself arrives as
        // `%2B`.
        assertEquals(URLEncoder.encode("local+" + pkg, "UTF-8"), get.header("channel"));
        assertEquals(URLEncoder.encode(Build.MODEL, "UTF-8"), get.header("os"));
        assertTrue(get.header("deviceId") != null && get.header("version") != null);
        String ts = get.header("timestamp");
        // Thirteen digits means epoch milliseconds.
        assertTrue(ts, ts.matches("\\d{13}"));
        // Pairs are sorted by key and joined as key then value with no separators. This gives
        // `a1`, `b2`, then timestamp, although the query listed `b` before `a`. `action`, the
        // empty `e` and the long value are left out.
        assertEquals(sign(String.valueOf(secret), "a1b2timestamp" + ts), get.header("sign"));

        // POST form: form fields signed, "action" left out
        Request post = send(new Request.Builder().url("https://api.appserver.example/y?q=9")
                .post(new FormBody.Builder().add("c", "3").add("action", "x").build()).build());
        // For a form POST only the form fields are signed, so the query's `q=9` is absent and the
        // pairs are `c3` then timestamp.
        assertEquals(sign(String.valueOf(secret), "c3timestamp" + post.header("timestamp")), post.header("sign"));

        // multipart and the resource host: headers but no sign
        Request multi = send(new Request.Builder().url("https://api.appserver.example/z")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("d", "4").build()).build());
        // A multipart body still gets the common headers but no sign. A request to the resource
        // host gets no sign even with a query.
        assertEquals(pkg, multi.header("bundleId"));
        assertNull(multi.header("sign"));
        assertNull(send(new Request.Builder().url("https://res.assets.example/img?a=1").build()).header("sign"));
    }

    @Test
    public void subscribersRouteEachOutcome() throws Exception {
        final List<String> got = new ArrayList<>();
        // a real request to the stand-in succeeds; a closed loopback port is a network failure (999)
        CarportHomeApi api = RetrofitClient.createApi(CarportHomeApi.class);
        api.queryCount().subscribe(common(got));
        assertTrue(got.toString(), got.get(0).matches("ok \\d+"));
        offline(() -> api.queryCount().subscribe(common(got)));
        assertEquals("999 null", got.get(1));
        // server codes: 1002 gets the retry prompt, others keep msg, 1003 only goes to onTokenInvalid
        Flowable.just(result("1002", "bad"), result("5", "no"), result("1003", "old")).subscribe(common(got));
        // One subscriber receives all three results in order. Code 1002 has its `msg` replaced by
        // the retry prompt, and the total of five shows that 1003 adds only the token entry, with
        // no `onFailure`.
        assertEquals("1002 数据加载异常，请重试", got.get(2));
        assertEquals("5 no", got.get(3));
        assertEquals("token", got.get(4));
        assertEquals(5, got.size());

        // RetrofitSubscriber2: network, malformed body, token code, other code
        List<String> got2 = new ArrayList<>();
        // `RetrofitSubscriber2` maps an `IOException` to 999 and a JSON syntax error to 1001, both
        // with a null `msg`. Code 0 is success and passes the whole `Result`, whose value is read.
        Flowable.<Result<String>>error(new IOException("refused")).subscribe(sub2(got2));
        Flowable.<Result<String>>error(new JsonSyntaxException("not json")).subscribe(sub2(got2));
        Flowable.just(result("1003", "old"), result("7", "no")).subscribe(sub2(got2));
        // `result` leaves value null, so it is set here to show that success hands on the value.
        Result<String> ok = result("0", null);
        ok.value = "v";
        Flowable.just(ok).subscribe(sub2(got2));
        assertEquals("[999 null, 1001 null, token, 7 no, ok v]", got2.toString());
        // a network error on a worker thread reaches onFailure too, and the thread goes on
        Thread worker = new Thread(() -> Flowable.<Result<String>>error(new IOException("refused")).subscribe(sub2(got2)));
        // Daemon, so a hung worker cannot keep the JVM alive.
        worker.setDaemon(true);
        worker.start();
        // `join` waits up to 5 seconds. A dead thread shows the subscription returned instead of
        // hanging, and the sixth entry shows `onFailure` ran on that thread.
        worker.join(5000);
        assertFalse(worker.isAlive());
        assertEquals("999 null", got2.get(5));
    }

    @Test
    public void aListUnderAHeaderGivesTheTappedItem() {
        RecyclerView list = new RecyclerView(host());
        list.setLayoutManager(new LinearLayoutManager(host()));
        RidingPhotoAdapter photos = new RidingPhotoAdapter();
        // The wrapper puts the header at its position 0, so the photo rows sit at wrapper
        // positions 1 and 2.
        HeaderFooterAdapter<RidingPhotoAdapter> wrapped = new HeaderFooterAdapter<>(photos);
        wrapped.addHeaderView(new View(host()));
        list.setAdapter(wrapped);
        List<String> got = new ArrayList<>();
        photos.setOnItemClickListener((v, data, position) -> got.add(position + " " + data));
        photos.replaceAll(Arrays.asList("a.jpg", "b.jpg"));
        // Measure and layout are run by hand so the `RecyclerView` creates its child views;
        // without them `getChildAt` would find none.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Child 2 is the second photo, after the header and the first photo. The listener must get
        // the photo's own position 1 and `b.jpg`, not the wrapper's position 2.
        list.getChildAt(2).performClick();
        assertEquals("[1 b.jpg]", got.toString());
    }

    /**
     * Records each callback as one string: ok plus the value, code plus `msg`, or token.
     */
    private static CommonRetrofitSubscriber<String> common(final List<String> got) {
        return new CommonRetrofitSubscriber<String>() {
            @Override public void onSuccess(String s) { got.add("ok " + s); }
            @Override public void onFailure(RetrofitException e) { got.add(e.code + " " + e.msg); }
            @Override public void onTokenInvalid() { got.add("token"); }
        };
    }

    /**
     * Same recording as `common`, but `onSuccess` here receives the whole `Result`, so its value
     * is read from it.
     */
    private static RetrofitSubscriber2<Result<String>> sub2(final List<String> got) {
        return new RetrofitSubscriber2<Result<String>>() {
            @Override public void onSuccess(Result<String> r) { got.add("ok " + r.value); }
            @Override public void onFailure(RetrofitException e) { got.add(e.code + " " + e.msg); }
            @Override public void onTokenInvalid() { got.add("token"); }
        };
    }

    /**
     * A bare `Result` with only code and `msg` set; its value stays null.
     */
    private static Result<String> result(String code, String msg) {
        Result<String> r = new Result<>();
        r.code = code;
        r.msg = msg;
        return r;
    }

    @Test
    public void loadingDialogShowsOnceAndGoesWithTheScreen() {
        logIn("13800000002");
        ModifyUsernameActivity screen = launch(ModifyUsernameActivity.class);
        // Dialogs shown by earlier work are counted first, so later checks count only this test's
        // dialogs.
        int before = ShadowDialog.getShownDialogs().size();
        screen.showLoadingDialog("one");
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // a second show while one is up is ignored: no new dialog, the first keeps its cancelability
        screen.showUnCancelableLoadingDialog("two");
        // A second show while one is up must add no dialog and keep the first cancelable, even
        // though the second call asks for an uncancelable one.
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(org.robolectric.Shadows.shadowOf(first).isCancelable());
        screen.dismissLoadingDialog();
        assertFalse(first.isShowing());
        // after a dismiss a new show makes a new dialog; finishing the screen dismisses it
        screen.showUnCancelableLoadingDialog("three");
        // After a dismiss, a new show must create a new dialog with the cancelability asked for.
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
        assertFalse(org.robolectric.Shadows.shadowOf(second).isCancelable());
        screen.finish();
        // Running the looper lets the finish take effect, which must dismiss the dialog.
        idle();
        assertFalse(second.isShowing());
        assertTrue(screen.isFinishing());

        // a late callback on a finishing screen, or on one destroyed without finishing (rotation), shows none
        int shown = ShadowDialog.getShownDialogs().size();
        // A show on a finishing screen must not add a dialog.
        screen.showLoadingDialog("four");
        // `setup` runs create through resume; the pause, stop and destroy that follow end the
        // screen without finishing it, as a rotation does.
        ActivityController<ModifyUsernameActivity> rotated = Robolectric.buildActivity(ModifyUsernameActivity.class).setup();
        rotated.pause().stop().destroy();
        rotated.get().showLoadingDialog("five");
        // Neither late show may add a dialog, so the count is unchanged.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
