/*
 * Manages the comparison candidate pool stored through CarCompareCandidatesDao. Writes go to the
 * DAO through addOrUpdateCandidate and removeCandidate. The DAO's state-changed listener reads
 * every candidate back and calls applyCandidates. That call rebuilds the view models, restores the
 * selection according to whether the change was the first load, a removal or an addition, and
 * refreshes the compare button. The adding and removing flags are set before the DAO write and are
 * cleared on every apply. callCompare opens the comparison screen with the goodIds of two to nine
 * selected candidates.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool.mvp;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleCompareHistory;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleModelEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.pattern.ChoosePatternActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CarCompareCandidatesDao;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CarCompareCandidatesDaoImpl;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.bean.CompareCandidateVo;
import com.ralrarix.motorfans.modules.carbarn.compare.result.MotorsCompareV2Activity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

public class CompareSelectPresenter
        extends BasePresenter<CompareSelectContract.View>
        implements CompareSelectContract.Presenter {
    /**
     * True until the first applyCandidates, which then preselects the first three candidates.
     */
    private boolean initialLoad=true;
    private List<CompareCandidateVo> candidates =new ArrayList<>();

    /**
     * Shared DAO instance. The listener is added in the constructor and removed in onDestroy.
     */
    private CarCompareCandidatesDao candidateDao = CarCompareCandidatesDaoImpl.getInstance();

    private boolean adding;
    private boolean removing;

    /**
     * Without a starting history, the first onStart loads from the DAO once. With a history,
     * onStart skips that load and the history is saved instead.
     */
    private boolean loadOnStart;

    private CarCompareCandidatesDao.StateChangedListener stateChangedListener = new CarCompareCandidatesDao.StateChangedListener() {
        @Override
        public void onStateChanged(CarCompareCandidatesDao candidatesDao) {
            List<MotorStyleCompareHistory> models = candidatesDao.fetchAllCandidates();
            applyCandidates(models);
        }
    };

    public CompareSelectPresenter(CompareSelectContract.View view, @Nullable MotorStyleCompareHistory history) {
        super(view);
        candidateDao.addStateChangedListener(stateChangedListener);//数据库状态变化时，回调此监听

        if (history == null) {
            loadOnStart = true;
        } else {
            loadOnStart = false;
            addOrUpdateCandidate(history);
        }
    }


    /**
     * 页面分发过来的用户操作
     *
     * @param data
     */
    @Override
    public void onResponse(Intent data) {
        if (data == null) return;

        MotorStyleModelEntity selected = ChoosePatternActivity.parseSelected(data);

        if (null == selected) return;

        // Set before the save so that an applyCandidates call after the save takes the adding
        // branch.
        adding = true;
        addOrUpdateCandidate(new MotorStyleCompareHistory(selected));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (loadOnStart) {
            List<MotorStyleCompareHistory> models = candidateDao.fetchAllCandidates();
            applyCandidates(models);
            loadOnStart = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        candidateDao.removeStateChangedListener(stateChangedListener);
        super.onDestroy();
    }

    private void applyCandidates(List<MotorStyleCompareHistory> models) {
        if (null != view) {
            if (Check.isListNullOrEmpty(models)) {
                // candidates is cleared too, so getSelectedCandidates then returns null and the
                // compare button is disabled.
                candidates.clear();
                view.resetCandidates(null);
            } else {
                List<CompareCandidateVo> tmp = CompareCandidateVo.fromCarBrief(models);

                if(initialLoad){ //初次加载的
                    // For example, when five candidates arrive, rows 0 to 2 are selected and rows
                    // 3 and 4 stay unselected.
                    for (int i = 0; i < tmp.size(); i++) {
                        if (i < 3) {
                            tmp.get(i).setSelected(true);
                        } else {
                            break;
                        }
                    }
                }else if(removing){  //删除了某一个
                    // tmp holds fresh objects, so the selection is carried over by matching goodId
                    // against the old candidates list. The removed candidate simply finds no
                    // match.
                    ArrayList<CompareCandidateVo> selected = getSelectedCandidates();
                    if (!Check.isListNullOrEmpty(selected)) {
                        for (CompareCandidateVo newOne : tmp) {

                            for (CompareCandidateVo oldOne : selected) {
                                if (newOne.goodId == oldOne.goodId)
                                    newOne.setSelected(true);
                            }
                        }
                    }
                }else if(adding){  //新增了某一个
                    ArrayList<CompareCandidateVo> selected = getSelectedCandidates();
                    if (!Check.isListNullOrEmpty(selected)) {
                        for (CompareCandidateVo newOne : tmp) {

                            for (CompareCandidateVo oldOne : selected) {
                                if (newOne.goodId == oldOne.goodId)
                                    newOne.setSelected(true);
                            }
                        }
                    }

                    // isSelectedMax still counts the old candidates list, because candidates is
                    // replaced only below. With fewer than 9 old selections row 0 is also
                    // selected; with 9, row 0 keeps its carried-over state.
                    if(!isSelectedMax()){
                        tmp.get(0).setSelected(true);
                    }

                    view.scrollToTop();
                }

                // Replaced only after the selection is rebuilt, so each branch above reads the
                // previous selection.
                candidates = tmp;
                view.resetCandidates(candidates);
            }
        }

        // The flags are reset even when the view is null, so a skipped apply does not carry its
        // branch into the next one.
        initialLoad=false;
        removing = false;
        adding = false;

        refreshCompareState();
    }

    @Nullable
    private ArrayList<CompareCandidateVo> getSelectedCandidates() {
        // Returns null rather than an empty list when nothing is selected, and callers check with
        // isListNullOrEmpty.
        if (Check.isListNullOrEmpty(candidates)) return null;

        ArrayList<CompareCandidateVo> selected = null;

        for (CompareCandidateVo candidate : candidates) {
            if (candidate.isSelected()) {
                if (null == selected) selected = new ArrayList<>();
                selected.add(candidate);
            }
        }

        return selected;
    }

    private int getSelectedCount() {
        List<CompareCandidateVo> selected = getSelectedCandidates();
        return Check.isListNullOrEmpty(selected) ? 0 : selected.size();
    }

    public void refreshCompareState() {
        if(view==null)return;
        // Enabled only with at least two selections, which matches callCompare's minimum.
        view.setCompareButtonEnable(this.getSelectedCount() > 1);
    }

    public boolean isSelectedMax() {
        // Nine is the cap, the same limit callCompare enforces.
        return this.getSelectedCount() >= 9;
    }

    @Override
    public void addOrUpdateCandidate(MotorStyleCompareHistory model) {
        if (null == model) return;
        // Stamps the current time before saving, so the stored record carries the time of the
        // latest add.
        model.setTstAmp(System.currentTimeMillis());
        candidateDao.saveOrUpdate(model);
    }

    @Override
    public void removeCandidate(CompareCandidateVo model) {
        if (null == model) return;

        // Set before the delete, so the apply that follows keeps the remaining selections.
        removing = true;

        candidateDao.delete(model.goodId);
    }

    @Override
    public void callCompare() {
        ArrayList<CompareCandidateVo> chosen = getSelectedCandidates();
        if (Check.isListNullOrEmpty(chosen)) return;

        // An empty selection returns silently. Otherwise the maximum is checked before the
        // minimum; for example, one selection shows the minimum message and nothing opens.
        if (chosen.size() > 9) {
            OrangeToast.showToast("最多支持9辆车型同时对比");
            return;
        }

        if (chosen.size() < 2) {
            OrangeToast.showToast("最少需要2辆不同车型同时对比");
            return;
        }

        MotorLogManager.getInstance().updateLog("A_401490573");

        // Only the goodIds are passed, in the order they appear in the candidates list.
        ArrayList<Integer> goodIds = new ArrayList<>();
        for (CompareCandidateVo chosenItem : chosen) {
            goodIds.add(chosenItem.goodId);
        }

        MotorsCompareV2Activity.newInstanceByIdsForCompare(view.getAttachedContext(), goodIds);
    }

    @Nullable
    public CompareCandidateVo getItem(int index) {
        if (Check.isListNullOrEmpty(candidates)) return null;

        // Out-of-range indexes return null; for example, index 3 with three candidates, or -1.
        if (index >= candidates.size() || index <= -1) return null;

        return candidates.get(index);
    }
}
