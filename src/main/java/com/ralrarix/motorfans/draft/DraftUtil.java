/*
 * Stores and removes per-user draft files in a draft directory keyed by an encoding of the
 * signed-in uid. writePublishDraft serializes a DraftEntity built from PublishParams into a file
 * named after the entity's id, deletes the draft it replaces, and reports back through
 * SaveDraftListener. getDraftCounts counts files in that directory whose names start with one of
 * four prefixes. The id and entity deleteDraft overloads remove one file by name, while the (from,
 * fromId) overload scans the directory and removes every file that matches a type key and a source
 * id. Each method reads the uid from IUserInfoHolder.userInfo when it runs.
 */
package com.ralrarix.motorfans.draft;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.edit.po.PublishParams;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.util.storage.StoragePathManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class DraftUtil {

    public static final int MAX_DRAFT_DISPLAY_COUNT = 9;

    private static final String TAG="DraftUtil";

    /**
     * Returns null when no user is signed in (uid below 1), so callers must check for null before
     * they list files.
     */
    @Nullable
    private static File getUserDraftDir() {
        int uid = IUserInfoHolder.userInfo.getUid();
        if (uid < 1) {
            return null;
        }
        String uidMd5 = MD5.encode(String.valueOf(uid));
        return StoragePathManager.getInstance().getDraftFile(uidMd5);
    }

    /**
     * Counts regular files whose names begin with "ans", "mot", "ask" or "art", so "artAdd" files
     * are counted as well. Subdirectories and other names are skipped. Returns 0 when no user is
     * signed in, when the directory is missing or is not a directory, or when listFiles returns
     * null.
     */
    public static int getDraftCounts() {
        int u = IUserInfoHolder.userInfo.getUid();
        if (u < 1) {
            return 0;
        }
        String uidMd5 = MD5.encode(String.valueOf(u));
        File f = StoragePathManager.getInstance().getDraftFile(uidMd5);
        if (f != null && f.exists() && f.isDirectory()) {
            File[] froms = f.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return !pathname.isDirectory()
                            && (pathname.getName().startsWith("ans")
                            || pathname.getName().startsWith("mot")
                            || pathname.getName().startsWith("ask")
                            || pathname.getName().startsWith("art")
                    );
                }
            });
            return froms != null ? froms.length : 0;
        } else {
            return 0;
        }

    }

    /**
     * 将一个对象写到本地 只能写新草稿
     */
    public static void writePublishDraft(@Nullable String draftId, @NonNull final PublishParams params, @NonNull SaveDraftListener saveDraftListener) {
        int u = IUserInfoHolder.userInfo.getUid();
        // With uid 0 nothing is written, but the listener still gets onFinish(null), so the caller
        // always receives a callback.
        if(u == 0){
            saveDraftListener.onFinish(null);
            return;
        }
        String uidMd5 = MD5.encode(String.valueOf(u));
        DraftEntity draftEntity = null;
        // Each listed params.type selects its own int for the DraftEntity constructor, and any
        // other type falls to 8.
        switch (params.type) {
            case "essay_detail":
                draftEntity = new DraftEntity(params, 9);
                break;
            case "essay_add_self":
                draftEntity = new DraftEntity(params, 12);
                break;
            case "opinion_detail":
                draftEntity = new DraftEntity(params, 10);
                break;
            case "ask_self":
                draftEntity = new DraftEntity(params, 11);
                break;
            default:
                draftEntity = new DraftEntity(params, 8);
                break;
        }
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {

            // The target path is the user directory plus the entity's id, so the id has to be
            // usable as a file name. A null from getDraftFile ends the call with onFinish(null).
            File f = StoragePathManager.getInstance().getDraftFile(uidMd5 + File.separator + draftEntity.getId());
            if(f == null){
                saveDraftListener.onFinish(null);
                return;
            }
            // An existing file with the same id is replaced, not added to.
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
            fos = new FileOutputStream(f);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(draftEntity);
            // The draft named by draftId is removed only after the new object has been written, so
            // a failed write keeps it. An empty or null draftId removes nothing, because
            // deleteDraft(String) returns early.
            deleteDraft(draftId);
            saveDraftListener.onFinish(draftEntity);
        } catch (Exception e) {
            e.printStackTrace();
            L.i("DraftUtil","保存异常");
            saveDraftListener.onFinish(null);
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes every draft file whose name has a type key as its first "_" part and fromId as its
     * second, as the publish presenters read them.
     */
    public static void deleteDraft(@NonNull String from, @NonNull String fromId) {
        // Only "opinion_detail" and "essay_detail" map to keys, and any other from leaves the
        // directory untouched. Example: from "essay_detail" and fromId "42" removes "art_42_a" and
        // "artAdd_42_b", but not "art_42", which has only two parts.
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(fromId)) {
            return;
        }
        File f = getUserDraftDir();
        if (f == null || !f.exists() || !f.isDirectory()) {
            return;
        }
        File[] froms = f.listFiles();
        if (froms == null || froms.length < 1) {
            return;
        }
        String[] keys = null;
        switch (from) {
            case "opinion_detail":
                keys = new String[]{"ans"};
                break;
            case "essay_detail":
                keys = new String[]{"art", "artAdd"};
                break;
            default:
                break;
        }
        if (keys == null) {
            return;
        }
        for (String k : keys) {
            for (File ff : froms) {
                String[] fileArr = ff.getName().split("_");
                // A name needs at least three "_" parts to match. A failed delete is reported to
                // CrashReport and the loop goes on with the remaining files.
                if (fileArr.length >= 3 && k.equals(fileArr[0]) && fromId.equals(fileArr[1])) {
                    if (!ff.delete()) {
                        CrashReport.postCatchedException(new NullPointerException("deleteDraft failed"));
                    }
                }
            }
        }

    }

    public static void deleteDraft(DraftEntity entity) {
        if (entity == null) {
            return;
        }
        deleteDraft(entity.getId());
    }

    /**
     * Removes the single file named id in the current user's draft directory. An empty id or uid 0
     * does nothing, and a file that does not exist is ignored.
     */
    public static void deleteDraft(String id) {
        L.i(TAG,"start deleteDraft: "+id);
        if(TextUtils.isEmpty(id)|| IUserInfoHolder.userInfo.getUid() == 0){
            return;
        }
        String uidMd5 = MD5.encode(String.valueOf(IUserInfoHolder.userInfo.getUid()));
        File f = StoragePathManager.getInstance().getDraftFile(uidMd5 + File.separator + id);
        L.i(TAG,"deleteDraft: "+f.getAbsolutePath());
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * Callback for writePublishDraft. It gets the saved entity on success, and null on each early
     * exit or failure.
     */
    public interface SaveDraftListener {
        void onFinish(DraftEntity entity);
    }
}
