/*
 * Fetches the ad configuration for each ACTION_FETCH_AD intent and stores it locally.
 * fetchAdConfig sends the request. On success, the external ad settings go to the two ad injectors
 * and the AdPointEntity table, and the banner list is merged into the AdEntity table, with banner
 * images downloaded to app storage. A null response is handled like an empty one.
 */
package com.ralrarix.motorfans.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.google.gson.Gson;
import com.ralrarix.motorfans.ad.bean.AdPointEntity;
import com.ralrarix.motorfans.ad.bean.ExternalAdvers;
import com.ralrarix.motorfans.ad.mob.MobAdInjector;
import com.ralrarix.motorfans.ad.mtg.MtgAdInjector;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.AdEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.splash.api.MotorSplashApiManager;
import com.ralrarix.motorfans.modules.splash.entity.AdConfigEntity;
import com.ralrarix.motorfans.util.Check;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

/**
 * 广告请求
 */
public class FetchAdService extends IntentService {
    private static final String TAG = "FetchAdService";
    private static final String ACTION_FETCH_AD = "com.ralrarix.motorfans.service.action.fetchAd";

    public FetchAdService() {
        super(TAG);
    }

    public static void startFetchAdvertisement(Context context) {
        Intent intent = new Intent(context, FetchAdService.class);
        intent.setAction(ACTION_FETCH_AD);

        L.d(TAG,"startFetchAdvertisement");
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent!=null&&ACTION_FETCH_AD.equals(intent.getAction())){
            fetchAdConfig();
        }
    }

    private void fetchAdConfig() {
        MotorSplashApiManager.getApi().getAdConfig().compose(RxSchedulers.applyFlowableIo())
                .subscribe(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        handleAdConfig((AdConfigEntity)o);
                    }

                    public void handleAdConfig(AdConfigEntity entity){

                        // A null response still runs both steps with null, which deletes the
                        // stored AdPointEntity rows and any stored AdEntity rows.
                        if (entity==null){
                            saveExternalAdvers(null);
                            syncAdEntities(null);
                        }else {
                            saveExternalAdvers(entity.externalAdvers);
                            syncAdEntities(entity.bannerList);
                        }
                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int i) {
                        return true;
                    }

                    @Override
                    public void onFailure(RetrofitException ex) {
                        super.onFailure(ex);
                    }
                });
    }

    private void saveExternalAdvers(ExternalAdvers advers) {
        // Logs the whole external ad payload as JSON before it is applied.
        L.e("FetchAdService","ad:"+new Gson().toJson(advers));
        // Each step has its own try block, so a failure in one injector or in one table write does
        // not stop the later steps.
        try {
            MtgAdInjector.init(advers);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            MobAdInjector.init(advers);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Old ad point rows are removed before saveAllToDb writes the new ones, so the table
            // does not keep rows from earlier responses.
            LitePal.deleteAll(AdPointEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("lmsg",e.getMessage());
        }

        try {
            ExternalAdvers.saveAllToDb(advers);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("lmsg",e.getMessage());
        }
    }

    /**
     * Merges the new banner list into the AdEntity table by realId: matched rows are updated in
     * place, stored rows with no match are deleted, and unmatched new entries are inserted. For
     * stored ids {1,2} and new ids {2,3}, id 1 finds no match and stays in oldDbEntities, while id
     * 2 is updated and removed from both lists. After the loop, id 1 is deleted and id 3 is saved.
     * Entries are removed from bannerList, so the caller's list is changed.
     */
    private void syncAdEntities(List<AdEntity> bannerList) {
        List<AdEntity> oldDbEntities = LitePal.findAll(AdEntity.class);
        // An empty or null new list clears the table if it holds any rows.
        if (Check.isListNullOrEmpty(bannerList)){
            if (!Check.isListNullOrEmpty(oldDbEntities)){
                LitePal.deleteAll(AdEntity.class);
            }
        }else {
            downloadAdImages(bannerList);

            if (Check.isListNullOrEmpty(oldDbEntities)){
                LitePal.saveAll(bannerList);
            }else {
                for (int i = 0; i < oldDbEntities.size(); i++) {
                    if (bannerList.size()>=1){

                        for (int j = 0; j <bannerList.size() ; j++) {
                            AdEntity oldadEntity  = oldDbEntities.get(i);
                            AdEntity newAdEntity = bannerList.get(j);
                            // On a match both lists drop the entry, and i-- undoes the shift
                            // caused by the removal so the next stored entity is not skipped;
                            // break ends the inner search.
                            if (oldadEntity.realId == newAdEntity.realId) {
                                oldadEntity.copyEntityWithSameIdForMainAttr(newAdEntity);

                                // 修改数据库数据为最近一次请求的数据
                                bannerList.remove(j);
                                oldadEntity.update(oldadEntity.getSelfLitePalId());
                                oldDbEntities.remove(i);
                                i--;
                                break;
                            }
                        }

                    }else {
                        // Once every new entry has been matched, the remaining stored entities
                        // cannot match anything, so they are removed and deleted directly.
                        AdEntity adEntity = oldDbEntities.remove(i);
                        adEntity.delete();
                        i--;
                    }
                }

                // Stored entities that found no match during the loop are still in the list and
                // are deleted here.
                if (!Check.isListNullOrEmpty(oldDbEntities)){
                    for (AdEntity adEntity : oldDbEntities) {
                        adEntity.delete();
                    }
                }

                if (!Check.isListNullOrEmpty(bannerList)){
                    LitePal.saveAll(bannerList);
                }

            }
        }
    }


    private  void downloadAdImages(List<AdEntity> bannerList) {
        for (int i = 0; i < bannerList.size(); i++) {
            // Every image goes to the same AdImage directory under the app's files dir;
            // ImageLoader receives the application context and the entry's pic.
            String local = getApplication().getFilesDir().getPath()+"/AdImage";
            File localFile = new File(local);

            ImageLoader
                    .Factory
                    .with(getApplication())
                    .download(getApplication(), localFile, bannerList.get(i).pic,null);
        }

    }

}
