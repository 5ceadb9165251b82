/*
 * A LitePal-backed history store. saveOrUpdate writes asynchronously and matches an existing row
 * by carId, so there is at most one row per car. queryAll reads every row. When there are more
 * than twice MAX_COUNT rows, it keeps only the newest MAX_COUNT by rewriting the table. Exceptions
 * are reported to CrashReport, and queryAll then returns an empty list.
 */
package com.ralrarix.motorfans.modules.carbarn.history.cache;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.modules.carbarn.bean.MotorHistoryPO;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;

class LitePalViewHistoryDao implements IViewHistoryDao {
    /**
     * The callback is empty, so the outcome of each asynchronous save is not checked.
     */
    private SaveCallback saveCallback = new SaveCallback() {
        @Override
        public void onFinish(boolean success) {
        }
    };

    @Override
    public void saveOrUpdate(MotorHistoryPO po) {
        if (null == po){
            return;
        }

        try {
            // The condition makes LitePal update the row with the same carId, or insert one if
            // none matches.
            po.saveOrUpdateAsync("carId = ?", String.valueOf(po.carId))
                    .listen(saveCallback);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    @NonNull
    @Override
    public List<MotorHistoryPO> queryAll() {
        try {
            List<MotorHistoryPO> datas = LitePal.findAll(MotorHistoryPO.class);
            // With MAX_COUNT 20 the trim starts above 40 rows. For example, 41 rows are cut to the
            // newest 20, while exactly 40 are returned untrimmed.
            if (datas.size() > IViewHistoryDao.MAX_COUNT * 2) {
                //浏览记录较多时，只保留最新的 MAX_COUNT 条
                Collections.sort(datas ,new Comparator<MotorHistoryPO>() {
                    @Override
                    public int compare(MotorHistoryPO po, MotorHistoryPO po1) {
                        // Descending by timeMillis, so index 0 is the newest record.
                        if (po.timeMillis > po1.timeMillis){
                            return -1;
                        }else if(po.timeMillis == po1.timeMillis){
                            return 0;
                        }else {
                            return 1;
                        }
                    }
                });

                List<MotorHistoryPO> toSave = new ArrayList<>();
                for (int i = 0; i < IViewHistoryDao.MAX_COUNT; i++) {
                    // Clearing the saved state makes saveAll insert these objects as new rows
                    // after the table is emptied.
                    datas.get(i).clearSavedState();
                    toSave.add(datas.get(i));
                }

                // The table is emptied before the kept records are saved, so it ends up holding
                // exactly MAX_COUNT rows.
                LitePal.deleteAll(MotorHistoryPO.class);
                LitePal.saveAll(toSave);
                return toSave;
            } else {
                //浏览记录不超过指定量
                return datas;
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }

        // Reached only after an exception, so callers never get null.
        return new ArrayList<>();
    }
}
