/*
 * Drives a user profile screen by keeping one combined list that holds six single-item sections:
 * bio, medal, ride, certify, guests and slogan. The combined list is handed to the view once, in
 * the constructor, and never replaced. Each network request then rewrites only its own sections
 * between startTransaction and endTransaction. fetchUserBio fills the bio, slogan and certify
 * sections, and after a success it starts the medal, trace and guests requests, which fill the
 * remaining sections as they return. Block and unblock calls only report success back to the view.
 * Every subscription is registered through addDisposable.
 */
package com.ralrarix.motorfans.modules.mine.bio;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity;
import com.ralrarix.motorfans.modules.mine.bio.bean.CurrentGuests;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBioEntity;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBriefEntity;
import com.ralrarix.motorfans.modules.mine.bio.widget.BioInfoVO2;
import com.ralrarix.motorfans.modules.mine.bio.widget.GuestsVO2;
import com.ralrarix.motorfans.modules.mine.index.MineIndexApi;
import com.ralrarix.motorfans.modules.mine.index.bean.OwnMedalSimpleEntity;
import com.ralrarix.motorfans.modules.mine.index.vh.MedalInfoVO2;
import com.ralrarix.motorfans.modules.mine.index.vh.MotorCertifyVO2;
import com.ralrarix.motorfans.modules.mine.index.vh.RideInfoVO2;
import com.ralrarix.motorfans.modules.mine.index.vh.SloganVO2;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.RealDataSet;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

class UserBioPresenter extends BasePresenter<Contract.View> implements Contract.Presenter{
    /**
     * This combined data set is what the view displays. The six sub sets are attached to it in the
     * constructor and never removed, and each handler clears its sub set before adding, so every
     * section holds zero or one item.
     */
    private PandoraWrapperRvDataSet<DataSet.Data> wrapperDataSet;

    private final RealDataSet<DataSet.Data> bioDataSet,
            medalDataSet, rideDataSet, certifyDataSet,
            guestsDataSet, sloganDataSet;

    /**
     * These item objects are created once and reused; each refresh replaces their bean instead of
     * creating a new object.
     */
    private final MedalInfoVO2.Impl medalInfoVO;
    private final RideInfoVO2.Impl rideInfoVO;
    private final MotorCertifyVO2.Impl certifyVO;
    private final GuestsVO2.Impl guestsVO;
    private final SloganVO2.Impl2 sloganVO;
    private final BioInfoVO2.Impl bioInfoVO;

    public UserBioPresenter(Contract.View view, int userId) {
        super(view);
        wrapperDataSet = new PandoraWrapperRvDataSet<>(Pandora.wrapper());
        bioDataSet = Pandora.real();
        medalDataSet = Pandora.real();
        rideDataSet = Pandora.real();
        certifyDataSet = Pandora.real();
        guestsDataSet = Pandora.real();
        sloganDataSet = Pandora.real();

        medalInfoVO = new MedalInfoVO2.Impl(null);
        rideInfoVO = new RideInfoVO2.Impl(null);
        certifyVO = new MotorCertifyVO2.Impl(null);
        guestsVO = new GuestsVO2.Impl(null);
        sloganVO = new SloganVO2.Impl2(null);

        wrapperDataSet.addSub(bioDataSet);
        wrapperDataSet.addSub(medalDataSet);
        wrapperDataSet.addSub(rideDataSet);
        wrapperDataSet.addSub(certifyDataSet);
        wrapperDataSet.addSub(guestsDataSet);
        wrapperDataSet.addSub(sloganDataSet);

        // The view receives the combined set while all sections are still empty, and the sections
        // fill in later as the requests succeed.
        view.mountDataResource(wrapperDataSet);

        // The bio item is built from the constructor's userId, and setUserBioEntity later adds the
        // fetched data to it.
        bioInfoVO = new BioInfoVO2.Impl(userId);
    }

    @Override
    public void fetchUserBio(int userId, Integer renterUid) {
        addDisposable(UserBioApi.Factory.getInstance().fetchUserBio(userId, renterUid)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new UserBioSubscriber(userId, renterUid)));
    }

    /**
     * Keeps userId and renterUid so that the retry listener can repeat exactly the same request.
     */
    private class UserBioSubscriber extends CommonRetrofitSubscriber{

        private final int userId;
        private final Integer renterUid;

        public UserBioSubscriber(int userId, Integer renterUid) {
            this.userId = userId;
            this.renterUid = renterUid;
        }

        @Override
        public void onSuccess(Object t) {
            handleUserBio(((UserBioEntity) t));
        }

        public void handleUserBio(UserBioEntity userBioEntity){
            // Calls the base onSuccess before any view or data updates.
            super.onSuccess(userBioEntity);
            if(view != null){
                view.refreshBarWithBio(userBioEntity);
                view.dismissStateView();
            }
            wrapperDataSet.startTransaction();
            // Only the three sections this response owns are cleared; medal, ride and guests keep
            // their old items until their own requests return.
            bioDataSet.clearAllData();
            sloganDataSet.clearAllData();
            certifyDataSet.clearAllData();

            // A null body leaves bio, slogan and certify empty and starts none of the follow-up
            // requests.
            if(userBioEntity != null){
                bioInfoVO.setUserBioEntity(userBioEntity);
                bioDataSet.add(bioInfoVO);
                sloganVO.setBean(userBioEntity.getUser());
                sloganDataSet.add(sloganVO);
                AuthorCertifyEntity authorCertifyEntity = UserBriefEntity.getMotorCertifyBean(userBioEntity.getUser());
                // The certify section appears only when the user carries a certification bean;
                // otherwise it stays empty after the clear above.
                if(authorCertifyEntity != null){
                    certifyVO.setBean(authorCertifyEntity);
                    certifyDataSet.add(certifyVO);
                }

                // The follow-ups use userId, not renterUid, and they run again after every
                // successful bio load, including one triggered by a retry.
                loadMedal(userId);
                loadTraceInfo(userId);
                fetchGuests(userId);
            }
            wrapperDataSet.endTransaction();
        }

        @Override
        protected void onStart() {
            super.onStart();
            // The loading view appears only while the combined list has no items, so a refresh
            // over existing content keeps that content visible.
            if(UserBioPresenter.this.view != null
            && wrapperDataSet.getCount() == 0){
                UserBioPresenter.this.view.showLoadingView();
            }
        }

        @Override
        public void onFailure(RetrofitException exception) {
            super.onFailure(exception);
            if(UserBioPresenter.this.view != null){
                Contract.View view = UserBioPresenter.this.view;
                // The error view gets this subscriber's retry listener, so a tap calls
                // fetchUserBio with the same two ids.
                view.showErrorView(retryListener);
            }
        }

        private final StateView.OnRetryClickListener retryListener = new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                fetchUserBio(userId, renterUid);
            }
        };
    }

    @Override
    public void fetchGuests(int userId) {
        addDisposable(MineIndexApi.Factory.getInstance().fetchGuests(userId, 1,4)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {

                    @Override
                    public void onSuccess(Object t) {
                        handleGuests(((CurrentGuests) t));
                    }

                    public void handleGuests(CurrentGuests currentGuests){
                        super.onSuccess(currentGuests);
                        wrapperDataSet.startTransaction();
                        guestsDataSet.clearAllData();
                        // The guests section is added only when all four checks pass. For example,
                        // a count of 3 with an empty guest list still leaves the section empty.
                        if(currentGuests != null
                        && currentGuests.getCount() != 0
                        && currentGuests.getGuests() != null
                        && !currentGuests.getGuests().isEmpty()){
                            guestsVO.setBean(currentGuests);

                            guestsDataSet.add(guestsVO);
                        }
                        wrapperDataSet.endTransaction();
                    }
                }));
    }

    @Override
    public void updateBlackAction(String userId, int relation) {
        // Acts as a toggle: a relation equal to STATUE_BLACKED triggers an unblock, and any other
        // value triggers a block.
        if (relation == UserBriefEntity.STATUE_BLACK.STATUE_BLACKED) {
            updateUnBlackUser(userId);
        } else {
            updateBlackUser(userId);
        }
    }

    @Override
    public void updateBlackUser(String blackUserId) {
        // The acting user is the uid held in IUserInfoHolder.userInfo, converted to a string, and
        // the target id is passed through unchanged.
        addDisposable(MineIndexApi.Factory.getInstance().updateBlackUser(String.valueOf(IUserInfoHolder.userInfo.getUid()), blackUserId)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {

                    @Override
                    public void onSuccess(Object t) {
                        handleBlackResult(((Integer) t));
                    }

                    public void handleBlackResult(Integer count){
                        super.onSuccess(count);
                        // The view is told only about success; a failure goes no further than the
                        // base onFailure.
                        if (view != null) view.onBlackSuccess();
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }


                }));
    }

    @Override
    public void updateUnBlackUser(String blackUserId) {
        // Mirrors updateBlackUser, calling the unblock endpoint and onUnBlackSuccess instead.
        addDisposable(MineIndexApi.Factory.getInstance().updateUnBlackUser(String.valueOf(IUserInfoHolder.userInfo.getUid()), blackUserId)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {

                    @Override
                    public void onSuccess(Object t) {
                        handleUnBlackResult(((Integer) t));
                    }

                    public void handleUnBlackResult(Integer count){
                        super.onSuccess(count);
                        if (view != null) view.onUnBlackSuccess();
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                }));


    }

    /**
     * Called from the bio handler with the profile's userId, despite the parameter name.
     */
    private void loadMedal(int ownUid){
        addDisposable(MineIndexApi.Factory.getInstance().fetchMedal(ownUid)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object t) {
                        handleMedal(((OwnMedalSimpleEntity) t));
                    }

                    public void handleMedal(OwnMedalSimpleEntity entity){
                        super.onSuccess(entity);
                        wrapperDataSet.startTransaction();
                        medalDataSet.clearAllData();
                        // The medal section is shown only when the medal list is non-null and
                        // non-empty.
                        if(entity != null
                        && entity.getMedalsInfoLis() != null
                        && !entity.getMedalsInfoLis().isEmpty()){
                            medalInfoVO.setBean(entity);

                            medalDataSet.add(medalInfoVO);
                        }
                        wrapperDataSet.endTransaction();
                    }
                }));
    }

    private void loadTraceInfo(int ownUid){
        addDisposable(MineIndexApi.Factory.getInstance().fetchUserTraceInfo(ownUid)
            .compose(RxSchedulers.applyFlowableIo())
            .subscribeWith(new CommonRetrofitSubscriber() {
                @Override
                public void onSuccess(Object t) {
                    handleTraceInfo(((RidingDetailEntity) t));
                }

                public void handleTraceInfo(RidingDetailEntity entity){
                    super.onSuccess(entity);
                    wrapperDataSet.startTransaction();
                    rideDataSet.clearAllData();
                    // Unlike medals and guests, any non-null ride entity is shown, with no check
                    // on its contents.
                    if(entity != null){
                        rideInfoVO.setBean(entity);

                        rideDataSet.add(rideInfoVO);
                    }
                    wrapperDataSet.endTransaction();
                }
            }));
    }

}
