/*
 * Declares the callbacks an image preview screen gets: the content of one image set, recommended
 * sets or an error for them, and a collect state limited to the AppApi.CollectState values.
 */
package com.ralrarix.motorfans.modules.detail.mvp;

import com.zenderen.android.http.api.AppApi;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;

import java.util.List;

public interface ImagePreviewContract {
    interface View extends ICommonView{
        void showMoreRecommend(List<AllImagesDto> data);

        void showContent(AllImagesDto data);

        void showMoreRecommendError();

        void setCollectState(@AppApi.CollectState int state);
    }

    interface Presenter{
    }
}
