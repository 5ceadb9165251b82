/*
 * Loads a user's medal list and medal rank and pushes them to the MVP view. After init the two
 * requests run independently on the IO scheduler. The list is rewritten in place by arrangeMedals
 * into grid rows of section titles, medals, empty padding cells and section bottoms before
 * setData. The presenter registers with EventBus in its constructor and unregisters in onDestroy,
 * so onDestroy must be called to release it. An AcquireMedalEvent for the same user refreshes the
 * rank and tells the view which medal was acquired.
 */
package com.ralrarix.motorfans.medal.mvp;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.event.medal.AcquireMedalEvent;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.medal.api.MedalApiManager;
import com.ralrarix.motorfans.medal.vo.MedalEntity;
import com.ralrarix.motorfans.medal.vo.RankEntity;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedalListPresenter extends BasePresenter<MedalListContract.View> implements MedalListContract.Presenter {

    /**
     * Sent with both API calls and matched against incoming AcquireMedalEvent user ids.
     */
    private int userId;

    public MedalListPresenter(MedalListContract.View view, int userId) {
        super(view);
        this.userId = userId;
        // Registration in the constructor means every instance must reach onDestroy to be removed
        // from the default bus.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcquireMedalEvent(AcquireMedalEvent event) {
        // Events for other users are ignored; the medal list itself is not reloaded here, only the
        // rank.
        if (event.userId == userId) {
            loadRank();
            view.onMedalGet(event.id);
        }
    }

    private int getRowPadding(int itemNum) {
        // Number of empty cells needed to fill the last row. With COLUMN 3, four items give 4 % 3
        // = 1, so two cells are added; six items give 0.
        int num = itemNum % MedalEntity.COLUMN;
        return num == 0 ? 0 : MedalEntity.COLUMN - num;
    }

    /**
     * Mutates the given list; the loop index is moved by hand past each inserted row so the
     * original medals are each visited once. Example with A1–A4 then B1–B2: the result is [title
     * A, A1, A2, A3, A4, null, null, bottom, title B, B1, B2, null, bottom]. This relies on medals
     * of one type arriving next to each other.
     */
    private void arrangeMedals(List<MedalEntity> medals) {
        if (Check.isListNullOrEmpty(medals)) {
            return;
        }


        int typeId = 0;
        int rowPadding;
        int currentRow = 0;
        for (int position = 0; position < medals.size(); position++) {
            // The first medal sets the first section; its title is inserted at index 0, shifting
            // that medal to index 1.
            if (position == 0) {
                typeId = medals.get(position).typeId;
                medals.add(0, MedalEntity.createTitle(medals.get(position).typeName));

                // Moves to the original first medal so it is counted by the currentRow++ below.
                position++;

            }else if (medals.get(position).typeId != typeId) {
                typeId = medals.get(position).typeId;
                // Each insert at the same index pushes earlier inserts right, so the final order
                // is padding cells, bottom, then the new title before the current medal.
                medals.add(position, MedalEntity.createTitle(medals.get(position).typeName));

                medals.add(position, MedalEntity.createBottom());
                rowPadding = getRowPadding(currentRow);
                if (rowPadding > 0) {
                    for (int i = 0; i < rowPadding; i++) {
                        medals.add(position, MedalEntity.createNull());
                    }
                }
                // Skips the padding cells, bottom and title to land back on the medal that started
                // the new section.
                position += (rowPadding + 2);
                currentRow = 0;
            }
            currentRow++;

        }

        // Pads and closes the last section, which the loop never reaches a type change for.
        rowPadding = getRowPadding(currentRow);
        if (rowPadding > 0) {
            for (int i = 0; i < rowPadding; i++) {
                medals.add(MedalEntity.createNull());
            }
        }

        medals.add(MedalEntity.createBottom());

    }

    @Override
    public void init() {
        // Both requests start together; the rank request does not wait for the list.
        loadMedalList();
        loadRank();
    }

    private void loadMedalList() {
        Disposable disposable = MedalApiManager.getApi().getMedalList(userId)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        // The response data is cast to a medal list without a check.
                        onMedalsLoaded((List<MedalEntity>) data);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        view.showLoadingView();
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        view.showErrorView(e.msg, new StateView.OnRetryClickListener() {
                            @Override
                            public void onRetryClick() {
                                // Retry calls init, so it reloads the rank as well as the list.
                                init();
                            }
                        });
                    }

                    public void onMedalsLoaded(List<MedalEntity> medals){
                        view.dismissStateView();
                        arrangeMedals(medals);
                        // The view gets the same list object arrangeMedals just filled with marker
                        // rows.
                        view.setData(medals);
                    }
                });

        disposableHelper.addDisposable(disposable);
    }


    private void loadRank() {
        Disposable disposable = MedalApiManager.getApi().getMedalRank(userId)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        onRankLoaded((RankEntity) data);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }

                    // Overridden with an empty body, so error codes from the rank request get no
                    // handling from this subscriber.
                    @Override
                    protected void onFailureCode(int errorCode, Result result) {
                    }

                    public void onRankLoaded(RankEntity rank){
                        // A null rank leaves whatever rank the view already shows.
                        if (rank != null){
                            view.setRank(rank);
                        }
                    }
                });

        disposableHelper.addDisposable(disposable);

    }
}
