/*
 * Describes a notification message for the list row holders. It is mostly read-only, with two
 * setters: setChecked, which the row holders call, and setStatus. The holders read its fields in
 * setData and write back only through setChecked. Because it extends DataSet.Data, the list
 * adapter's data set can hold it.
 */
package com.ralrarix.motorfans.message.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public interface MessageNotifyListItemVO2 extends DataSet.Data<DataSet.Data,AbsViewHolder2<DataSet.Data>> {
    int getAction();

    String getAvatar();

    String getCategory();

    List<AuthorCertifyEntity> getCertifyList();

    List<ImageEntity> getConImgs();

    String getConImgsType();

    String getContent();

    /**
     * The row holders multiply this value by 1000 before passing it to the time formatter.
     */
    long getDateline();

    String getDesc();

    int getFrom();

    int getGender();

    int getId();

    String getNickname();

    String getReplyId();

    int getStatus();

    List<ImageEntity> getSubImgs();

    String getSubImgsType();

    String getSubject();

    int getSubjectExtraId();

    int getSubjectId();

    int getSubjectType();

    int getTo();

    String getType();

    boolean isChecked();

    boolean isEdit();

    void setChecked(boolean checked);

    void setStatus(int status);
}
