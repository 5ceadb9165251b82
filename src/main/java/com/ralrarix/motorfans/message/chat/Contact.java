package com.ralrarix.motorfans.message.chat;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.message.entity.MessageChatEntityItem;

import java.util.List;

/**
 * MVP contract of the chat list (私信).
 */
public interface Contact {

    interface View extends ICommonView {
        void showNewsList(List<MessageChatEntityItem> list);

        void showMessageError();

        void showAllRead();

        void showAllReadError();

        void notifyDelete();

        void notifyDeleteError();
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * page starts at 1.
         */
        void httpGetChatList(int page);

        /**
         * @param pValue JSON array of the conversations (PostPmsEntity) to delete
         */
        void httpDelete(String pValue);

        void httpAllRead(String type);
    }
}
