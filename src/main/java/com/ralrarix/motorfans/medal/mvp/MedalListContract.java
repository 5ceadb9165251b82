package com.ralrarix.motorfans.medal.mvp;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.medal.vo.MedalEntity;
import com.ralrarix.motorfans.medal.vo.RankEntity;

import java.util.List;

/**
 * 勋章列表
 */
public interface MedalListContract {

    interface View extends ICommonView {
        /**
         * medals already arranged into sections (title, medals, fillers, bottom).
         */
        void setData(List<MedalEntity> medals);

        void setRank(RankEntity rank);

        /**
         * The user shown here just received the medal with this id.
         */
        void onMedalGet(int medalId);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * Loads the medals and the rank.
         */
        void init();
    }
}
