/*
 * Keeps feed items in one data set in step with follow and like actions made elsewhere, by
 * listening for EventBus events on the main thread. The constructor registers the object at once
 * through onCreate, and onDestory must be called to unregister it. A follow event updates matching
 * moment authors and authors inside collection modules; a like event updates the praise state of
 * the moment with the matching id. Items are read only when the data set is a
 * PandoraWrapperRvDataSet or a PandoraRealRvDataSet.
 */
package com.ralrarix.motorfans.modules.home;

import android.text.TextUtils;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.event.PraisePostEvent;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.modules.home.bean.ModuleEntity;
import com.ralrarix.motorfans.modules.home.vo.IndexCollectionVoImpl;
import com.ralrarix.motorfans.modules.moment.voImpl.MomentWholeVo;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

public class IndexActionSyncPresenter<T extends DataSet> implements IActionSync {
    public static final String TAG = "IndexActionSyncPresenter";
    /**
     * The observed data set, whose items the handlers change in place.
     */
    T dataSet;

    public IndexActionSyncPresenter(T dataSet) {
        this.dataSet = dataSet;
        // Registering in the constructor means events arrive as soon as the object exists, and
        // keep arriving until onDestory is called.
        onCreate();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so item changes and notifyChanged run
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowPeopleEvent(FollowPeopleEvent event) {
        L.d(TAG, "---收到关注eventbus---" + event.toString());
        // The two Pandora set types are cast separately to reach getDataByIndex; the loop bodies
        // are the same.
        if (dataSet instanceof PandoraWrapperRvDataSet) {
            for (int i = 0; i < dataSet.getCount(); i++) {
                Object object = ((PandoraWrapperRvDataSet) dataSet).getDataByIndex(i);
                if (object != null) {
                    // A moment matches when its author id equals the event's author id; only that
                    // item's follow state changes.
                    if (object instanceof MomentWholeVo
                            && ((MomentWholeVo) object).getUserVo().autherid == event.getAuthorId()) {
                        //刷新用户关注状态
                        ((MomentWholeVo) object).updateFollow(event.getFollowType());
                    } else if (object instanceof IndexCollectionVoImpl) {
                        // Collection items are checked module by module; every module by the same
                        // author gets the new followType, and null modules and authors are
                        // skipped.
                        List<ModuleEntity> list = ((IndexCollectionVoImpl) object).getModuleList();
                        if (!Check.isListNullOrEmpty(list)) {
                            for (ModuleEntity entity : list) {
                                if (entity != null &&
                                        entity.getAuthor() != null &&
                                        entity.getAuthor().autherid == event.getAuthorId()) {
                                    entity.getAuthor().followType = event.getFollowType();
                                }
                            }
                        }
                    }
                }


            }
        } else if (dataSet instanceof PandoraRealRvDataSet) {
            for (int i = 0; i < dataSet.getCount(); i++) {
                Object object = ((PandoraRealRvDataSet) dataSet).getDataByIndex(i);
                if (object != null) {
                    if (object instanceof MomentWholeVo
                            && ((MomentWholeVo) object).getUserVo().autherid == event.getAuthorId()) {
                        //刷新用户关注状态
                        ((MomentWholeVo) object).updateFollow(event.getFollowType());
                    } else if (object instanceof IndexCollectionVoImpl) {
                        List<ModuleEntity> list = ((IndexCollectionVoImpl) object).getModuleList();
                        if (!Check.isListNullOrEmpty(list)) {
                            for (ModuleEntity entity : list) {
                                if (entity != null &&
                                        entity.getAuthor() != null &&
                                        entity.getAuthor().autherid == event.getAuthorId()) {
                                    entity.getAuthor().followType = event.getFollowType();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Called after either branch, and also when the data set is of another type.
        dataSet.notifyChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMotionLikeEvent(PraisePostEvent event) {
        L.d(TAG, "---收到点赞eventbus---" + event.toString());
        if (dataSet instanceof PandoraWrapperRvDataSet) {
            for (int i = 0; i < dataSet.getCount(); i++) {
                Object object = ((PandoraWrapperRvDataSet) dataSet).getDataByIndex(i);
                if (object != null) {
                    if (object instanceof MomentWholeVo) {
                        // The match compares id strings: for example, detailId 42 matches a moment
                        // whose id is "42".
                        if (TextUtils.equals(((MomentWholeVo) object).getId(), String.valueOf(event.detailId))) {
                            ((MomentWholeVo) object).updatePrasie(event.praiseState);
                        }
                    }
                }
            }
            // Unlike the follow handler, this one notifies only inside the two typed branches.
            dataSet.notifyChanged();
        } else if (dataSet instanceof PandoraRealRvDataSet) {
            for (int i = 0; i < dataSet.getCount(); i++) {
                Object object = ((PandoraRealRvDataSet) dataSet).getDataByIndex(i);
                if (object != null) {
                    if (object instanceof MomentWholeVo) {
                        if (TextUtils.equals(((MomentWholeVo) object).getId(), String.valueOf(event.detailId))) {
                            ((MomentWholeVo) object).updatePrasie(event.praiseState);
                        }
                    }
                }
            }
            dataSet.notifyChanged();
        }
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    /**
     * Must be called when the owner is destroyed; until then EventBus keeps this object
     * registered.
     */
    @Override
    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }
}
