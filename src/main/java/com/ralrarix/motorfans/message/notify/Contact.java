/*
 * Pairs a view and a presenter for the notification list. The view, implemented by
 * MessageNotifyListFragment, receives list pages, read and delete results, all-read results and
 * header cue counts. The presenter issues the matching requests.
 */
package com.ralrarix.motorfans.message.notify;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.message.entity.MessageInformCueEntity;
import com.ralrarix.motorfans.message.entity.MessageNotifyEntity;

import java.util.List;

public interface Contact {

    interface View extends ICommonView {
        void showMessageList(List<MessageNotifyEntity> lst);
        void notifyItemHasRead(int itemPosition);
        void notifyDelete();
        void notifyDeleteError();
        void showMessageError();
        void showInformCue(MessageInformCueEntity informCueEntity);
        void showAllRead();
        void showAllReadError();
        void initTopItem();//初始化top Item
        void removeTopItem();//从列表中移除
    }

    interface Presenter extends IBasePresenter<View> {
        void httpGetInformCue();
        void httpGetMessageList(int page, String type);
        /**
         * itemPosition is the row index from the click, the same index notifyItemHasRead takes to
         * update that row.
         */
        void httpPublishHasRead(int itemPosition, String topicsStr);
        void httpDelete(String topicsStr);
        void httpAllRead(String type);
    }
}
