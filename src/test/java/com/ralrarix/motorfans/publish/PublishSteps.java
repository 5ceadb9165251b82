package com.ralrarix.motorfans.publish;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.edit.ContentEditActivity;
import com.ralrarix.motorfans.edit.RichPublishActivity;
import com.ralrarix.motorfans.edit.TitleEditActivity;
import com.ralrarix.motorfans.edit.PublishService;
import com.ralrarix.motorfans.edit.po.PublishProgressEvent;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.edit.po.PublishStartEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * What the publish and ride tests share: the device's parts (media library, files, starting the
 * service the app asks for), the article editors' steps, and reading the stand-in's answers.
 */
public final class PublishSteps {
    private PublishSteps() {
    }

    /** The device's media library (authority "media"): the pictures and videos the test put there. */
    public static class MediaLibrary extends ContentProvider {
        static final List<String> pictures = new ArrayList<>();
        static final List<String> videos = new ArrayList<>();

        /** Registers the library with these files and grants the storage permission the pickers ask for. */
        public static void install(List<String> pictureFiles, List<String> videoFiles) {
            pictures.clear();
            pictures.addAll(pictureFiles);
            videos.clear();
            videos.addAll(videoFiles);
            Robolectric.setupContentProvider(MediaLibrary.class, "media");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            boolean thumbnails = uri.getPath().contains("thumbnails");
            List<String> files = thumbnails ? new ArrayList<String>() : uri.getPath().contains("video") ? videos : pictures;
            for (int n = 0; n < files.size(); n++) {
                File f = new File(files.get(n));
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String k = projection[i];
                    row[i] = k.equals(MediaStore.MediaColumns.DATA) ? f.getAbsolutePath()
                            : k.equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? "Camera"
                            : k.equals(MediaStore.MediaColumns.DATE_MODIFIED) ? (Object) (f.lastModified() / 1000 - n)
                            : k.equals(MediaStore.Video.Media.DURATION) ? (Object) 8000L
                            : k.equals(MediaStore.MediaColumns._ID) ? (Object) (n + 1) : null;
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** What PublishService tells the app while it publishes. */
    public static class Events {
        public String started;
        public final List<Integer> progress = new ArrayList<>();
        public PublishResultEvent result;

        public Events() {
            EventBus.getDefault().register(this);
        }

        public void stop() {
            EventBus.getDefault().unregister(this);
        }

        @Subscribe
        public void onStart(PublishStartEvent e) {
            started = e.getType();
        }

        @Subscribe
        public void onProgress(PublishProgressEvent e) {
            progress.add(e.getProgress());
        }

        @Subscribe
        public void onResult(PublishResultEvent e) {
            result = e;
        }
    }

    /** A small picture in the app's storage, as the camera leaves one. */
    public static String picture(String name) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    /** The next PublishService the app asked to start, or null; other services asked for are passed over. */
    public static Intent nextPublishService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent i;
        do {
            i = shadowOf(app).getNextStartedService();
        } while (i != null && !PublishService.class.getName().equals(i.getComponent().getClassName()));
        return i;
    }

    /** Starts the service as Android would for the intent the app sent. */
    public static void runService(Intent intent) {
        Robolectric.buildService(PublishService.class, intent).create().startCommand(0, 1);
    }

    /** Taps a view of the article's rows and returns the editor it asked for, built from that intent. */
    public static <T extends Activity> T openEditor(RichPublishActivity rich, int id, Class<T> type, Intent[] asked) {
        RecyclerView rows = rich.findViewById(R.id.recycler);
        inList(rows, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        asked[0] = asked(rich, type).intent;
        return Robolectric.buildActivity(type, asked[0]).setup().get();
    }

    /** Writes the article's title in TitleEditActivity, opened from the title row. */
    public static void writeTitle(RichPublishActivity rich, String title) {
        Intent[] asked = new Intent[1];
        TitleEditActivity editor = openEditor(rich, R.id.tv_title, TitleEditActivity.class, asked);
        ((EditText) editor.findViewById(R.id.et_title)).setText(title);
        editor.findViewById(R.id.tv_publish).performClick();
        returnResult(rich, asked[0], editor);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a text block through ContentEditActivity, opened from the add bar's "+文字". */
    public static void addText(RichPublishActivity rich, String text) {
        Intent[] asked = new Intent[1];
        ContentEditActivity editor = openEditor(rich, R.id.tv_add_text, ContentEditActivity.class, asked);
        ((EditText) editor.findViewById(R.id.et_content)).setText(text);
        editor.findViewById(R.id.tv_publish).performClick();
        returnResult(rich, asked[0], editor);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view with this id in the list's rows, or null. */
    public static View inList(RecyclerView list, int id) {
        for (int k = 0; k < list.getChildCount(); k++) {
            View v = list.getChildAt(k).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /**
     * What the activity asked to start for a result, of this type. The queue Robolectric keeps holds
     * plain starts too (as requests for no result), so earlier entries of other types are passed over.
     */
    public static ShadowActivity.IntentForResult asked(Activity from, Class<? extends Activity> type) {
        ShadowActivity.IntentForResult r;
        do {
            r = shadowOf(from).getNextStartedActivityForResult();
        } while (r != null && !type.getName().equals(r.intent.getComponent().getClassName()));
        if (r == null) {
            throw new AssertionError("nothing asked for " + type.getSimpleName());
        }
        return r;
    }

    /** Hands the result an activity finished with back to the activity that asked for it. */
    public static void returnResult(Activity asker, Intent asked, Activity answerer) {
        shadowOf(asker).receiveResult(asked, shadowOf(answerer).getResultCode(), shadowOf(answerer).getResultIntent());
    }

    /** The texts of the dialog shown last, or "". */
    public static String lastDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : String.join(" ", textsOf(d.getWindow().getDecorView()));
    }

    /** The texts of the toast shown last (the app's toasts carry their own views), or "". */
    public static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return "";
        }
        return t.getView() == null ? ShadowToast.getTextOfLatestToast() : String.join(" ", textsOf(t.getView()));
    }

    static List<String> textsOf(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(textsOf(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The data of the API stand-in's answer to a GET (path and query after the host). */
    public static JsonObject get(String baseUrl, String path) throws Exception {
        try (InputStream in = new URL(baseUrl + "/" + path).openStream()) {
            String body = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            return new JsonParser().parse(body).getAsJsonObject();
        }
    }
}
