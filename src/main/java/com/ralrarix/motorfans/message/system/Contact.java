/*
 * Links the system-message list screen with its presenter: the presenter is asked for a page by
 * number and answers the view through either showSystemList or showSystemError.
 */
package com.ralrarix.motorfans.message.system;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.message.entity.MessageSystemResultEntity;

import java.util.List;

public interface Contact {
    interface View extends ICommonView {
        void showSystemList(List<MessageSystemResultEntity> list);
        void showSystemError();
    }

    interface Presenter extends IBasePresenter<View> {
        void fetchSystemList(int page);
    }
}
