/*
 * Presenter for publishing a "motion" post; its circle picker is two flexbox rows of TextView
 * chips, each holding its GroupEntity as the view tag. The selected row allows at most three
 * chips, and the waiting row is filled with up to four suggested short topics fetched in init.
 * Tapping a waiting chip moves it into the selected row, and tapping a selected chip moves it back
 * to the front of the waiting row. Duplicates are detected with isRepeatForPublish. When params
 * are saved, the selected row is read back from the tags into publishParams.circles.
 */
package com.ralrarix.motorfans.edit.mvp;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.OrangeToast;
import com.google.android.flexbox.FlexboxLayout;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.group.api.GroupApiManager;
import com.ralrarix.motorfans.group.vo.GroupEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:发动态
 */
public class MotionPublishPresenter extends BaseQuickPublishPresenter {

    public MotionPublishPresenter(QuickPublishContract.View view) {
        super(view);
    }

    @Override
    public int getType() {
        return TYPE_MOTION;
    }

    @Override
    public String getTitleHint() {
        return null;
    }

    @Override
    public String getHint() {
        // publishParams.type must be non-null, because a switch on a null String throws
        // NullPointerException. Any unlisted type falls back to the motion hint.
        int hintRes;
        switch (publishParams.type) {
            case "moment_detail":
                hintRes = R.string.mf_tip_motion_hint;
                break;
            case "riding_detail":
                hintRes = R.string.mf_tip_motion_hint;
                break;
            case "car_detail":
                hintRes = R.string.mf_tip_car_hint;
                break;
            case "activity":
                hintRes = R.string.mf_tip_activity_hint;
                break;
            default:
                hintRes = R.string.mf_tip_motion_hint;
        }
        return ApplicationContext.getApplicationContext().getString(hintRes);
    }

    @Override
    protected void init(String title, String content, List<ContentBean> contents) {
        // The base setup runs first, then circles saved in publishParams are rebuilt as selected
        // chips before suggestions are fetched, because the suggestion filter compares against
        // publishParams.circles. The location is set with useDefault false.
        super.init(title, content, contents);
        if (null != view) {
            if (!Check.isListNullOrEmpty(publishParams.circles))
                updateMediaList(publishParams.circles);
            view.setLocation(publishParams.location, false);
            // 待选圈子：取前几个热门话题
            resolveLocationFromImages();
        }
    }

    @Override
    public boolean isDataNull() {
        return getPublishParams().isContentNull();
    }

    /**
     * Sets the event codes in collectPoint that are logged for this page's publish, draft, image,
     * topic and location actions.
     */
    @Override
    public void initCollectPoints() {
        collectPoint.pageCode = "P_FB0178";
        collectPoint.publishClick = "A_DT00410043";
        collectPoint.shortTopicClick = "A_FB0178000812";
        collectPoint.extraClick = "A_DT00410050";
        collectPoint.keepDraftClick = "A_DT00410062";
        collectPoint.discardClick = "A_DT00410510";
        collectPoint.addImageClick = "A_FB0178000810";
        collectPoint.deleteImageClick = "A_FB0178000813";
        collectPoint.locationClick = "A_FB0178000811";
    }

    @Override
    public void updatePublishPublishParams() {
        // The base fields are updated first, then circles is overwritten from the chips currently
        // in the selected row, so taps made since init are what gets saved.
        super.updatePublishPublishParams();
        publishParams.circles = collectSelectedImages();
    }

    /**
     * 收集所有选中项
     *
     * @return List of GroupEntity
     */
    private List<GroupEntity> collectSelectedImages() {
        // Returns null, not an empty list, when the view is detached or no chip is selected, so
        // publishParams.circles may end up null.
        if (null == view)
            return null;
        FlexboxLayout lyt_selected = view.getSelectedFlex();
        if (lyt_selected.getFlexItemCount() > 0) {
            List<GroupEntity> results = new ArrayList<>();
            for (int i = 0; i < lyt_selected.getFlexItemCount(); i++) {
                View flexItem = lyt_selected.getFlexItemAt(i);
                results.add((GroupEntity) flexItem.getTag());
            }
            return results;
        } else {
            return null;
        }
    }

    private void resolveLocationFromImages() {
        // Asks for the first page of four topics, matching the number of chips the waiting row
        // keeps.
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("page", "1");
        paramMap.put("limit", "4");

        Disposable disposable = GroupApiManager.getApi()
                .fetchShortTopic(paramMap)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        List<GroupEntity> groupEntities = (List<GroupEntity>) o;
                        onTopicsLoaded(groupEntities);
                    }

                    public void onTopicsLoaded(List<GroupEntity> groupEntities) {
                        // With no suggestions the waiting row is left as it was.
                        if (Check.isListNullOrEmpty(groupEntities))
                            return;

                        // 过滤已选中社区
                        if (!Check.isListNullOrEmpty(publishParams.circles)) {
                            // After removing index i the loop steps i back, so the element that
                            // shifts into slot i is still checked. For example, with A selected
                            // and suggestions [A, B], A is removed at 0, i becomes -1, and the
                            // next pass reads B at 0.
                            for (int i = 0; i < groupEntities.size(); i++) {
                                GroupEntity groupEntity = groupEntities.get(i);
                                for (GroupEntity select : publishParams.circles) {   // 遍历选中列表，如果相等，将当前项冲列表删除
                                    if (groupEntity.isRepeatForPublish(select)) {
                                        groupEntities.remove(i);
                                        i--;
                                        break;
                                    }
                                }
                            }
                        }

                        refreshWaitView(groupEntities);
                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int code) {
                        return true;
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Shortens a title for a chip. A null or empty title gives "", and anything longer than 7
     * characters keeps the first 7 plus "...". For example, "Motorcycle Club" becomes
     * "Motorcy...".
     */
    private String requestGeocode(String title) {
        if (TextUtils.isEmpty(title)) {
            return "";
        }

        return title.length() > 7 ? title.substring(0, 7) + "..." : title;
    }

    /**
     * 创建未选中项
     *
     * @param group 圈子
     * @return TextView
     */
    private TextView createWaitItem(GroupEntity group) {
        // Inflates the chip against the waiting row for layout params but does not attach it; the
        // caller adds it. A click logs the circle's server id and then tries to select it.
        if (null == view)
            return null;
        TextView textView = (TextView) LayoutInflater.from(view.getAttachActivity()).inflate(R.layout.item_publish_group_wait, view.getWaitFlex(), false);
        textView.setTag(group);
        textView.setText(requestGeocode(group.getTitle()));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupEntity topicImageModel = (GroupEntity) v.getTag();
                MotorLogManager.track("A_FB0178000966", Pair.create("id", "" + topicImageModel.getServerId()));
                trySelectCircle(topicImageModel);
            }
        });
        return textView;
    }

    /**
     * 更新每个选中项布局Item属性
     */
    private void updateMediaList(List<GroupEntity> selectedItems) {
        // Replaces every selected chip with the given list; a null or empty list leaves the row
        // untouched instead of clearing it.
        if (null == view)
            return;
        if (Check.isListNullOrEmpty(selectedItems))
            return;

        FlexboxLayout lyt_selected = view.getSelectedFlex();
        lyt_selected.removeAllViews();
        for (GroupEntity model : selectedItems) {
            TextView textView = createSelectedItem(model);
            lyt_selected.addView(textView);
        }
    }

    /**
     * 更新每个未选中项布局Item属性
     */
    private void refreshWaitView(List<GroupEntity> waitDataList) {
        // Replaces the waiting chips with the given list; a null or empty list leaves the row as
        // it was.
        if (null == view)
            return;
        if (Check.isListNullOrEmpty(waitDataList))
            return;

        FlexboxLayout lyt_wait = view.getWaitFlex();
        lyt_wait.removeAllViews();
        for (GroupEntity model : waitDataList) {
            TextView textView = createWaitItem(model);
            lyt_wait.addView(textView);
        }
    }

    /**
     * Compares each chip's tag in the given row with item using isRepeatForPublish and removes the
     * chip that matches.
     */
    private void removeRepeatedItem(FlexboxLayout flexboxLayout, GroupEntity item) {
        for (int i = 0; i < flexboxLayout.getFlexItemCount(); i++) {
            View flexItem = flexboxLayout.getFlexItemAt(i);
            if (((GroupEntity) flexItem.getTag()).isRepeatForPublish(item))
                flexboxLayout.removeView(flexItem);
        }
    }

    /**
     * 创建选中项
     *
     * @param group 圈子
     * @return TextView
     */
    private TextView createSelectedItem(GroupEntity group) {
        // Inflated against the selected row without attaching; tapping the chip moves its circle
        // back to the waiting row.
        if (null == view)
            return null;
        TextView textView = (TextView) LayoutInflater.from(view.getAttachActivity()).inflate(R.layout.item_publish_group_selected, view.getSelectedFlex(), false);
        textView.setTag(group);
        textView.setText(requestGeocode(group.getTitle()));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupEntity groupEntity = (GroupEntity) v.getTag();
                deselectCircle(groupEntity);
            }
        });
        return textView;
    }

    /**
     * 添加已选中项
     *
     * @param group
     */
    private void addToSelected(GroupEntity group) {
        // Rejects a circle already in the selected row with a toast and changes nothing. Otherwise
        // a matching waiting chip is removed and a new selected chip is appended at the end.
        if (null == view)
            return;
        FlexboxLayout lyt_selected = view.getSelectedFlex();
        if (lyt_selected.getFlexItemCount() > 0) {
            for (int i = 0; i < lyt_selected.getFlexItemCount(); i++) {
                View flexItem = lyt_selected.getFlexItemAt(i);
                GroupEntity selectedItem = (GroupEntity) flexItem.getTag();
                if (selectedItem.isRepeatForPublish(group)) {
                    OrangeToast.showToast(R.string.hm_select_group_repeat);
                    return;
                }
            }
        }

        // 检查待选项是否存在，如存在，移除
        removeRepeatedItem(view.getWaitFlex(), group);

        view.getSelectedFlex().addView(createSelectedItem(group));
    }

    /**
     * 点击等待列表圈子进行选择
     *
     * @param group
     */
    private void trySelectCircle(GroupEntity group) {
        // Enforces the three-circle limit: with three chips already selected, a tap only shows a
        // toast.
        if (null == view)
            return;

        if (view.getSelectedFlex().getFlexItemCount() >= 3) {
            OrangeToast.showToast(R.string.hm_select_group_max);
            return;
        }

        addToSelected(group);
    }

    /**
     * 点击已选列表圈子进行删除
     *
     * @param group
     */
    private void deselectCircle(GroupEntity group) {
        // Removes the matching selected chip, then puts the circle back at the front of the
        // waiting row.
        if (null == view)
            return;
        removeRepeatedItem(view.getSelectedFlex(), group);
        insertWaitItem(group);
    }

    /**
     * 插入到等待Item
     *
     * @param group
     */
    private void insertWaitItem(GroupEntity group) {
        // The returned circle is inserted at index 0, so it shows first. The loop then removes
        // chips from index 4 on, to keep the suggested row at its fetched size.
        if (null == view)
            return;
        FlexboxLayout view_wait = view.getWaitFlex();
        view_wait.addView(createWaitItem(group), 0);

        if (view_wait.getFlexItemCount() > 4) {
            for (int i = 4; i < view_wait.getFlexItemCount(); i++) {
                view_wait.removeViewAt(i);
            }
        }


    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the topic picker request, the chosen circle is read from the "d" extra and added to
        // the selected row. True is returned even when no data came back; other request codes go
        // to the base class.
        if (requestCode == REQUEST_SELECT_SHORT_TOPIC) {
            if (data != null) {
                GroupEntity group = data.getParcelableExtra("d");
                if (group != null) {
                    addToSelected(group);
                }
            }
            return true;
        } else {
            return super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
