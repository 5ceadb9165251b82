/*
 * Presenter for the motorcycle rating page. Six ScoreView star groups, one per rating type "1" to
 * "6", are built by the init methods from the view's ImageViews. They must exist before
 * commitMotorPraise runs, since it reads every group, and before queryUserScore returns data for
 * their types. Server data fills the groups by type, star taps change them through
 * StarClickListener, and commitMotorPraise serializes all six into a JSON array posted with the
 * user's uid. Only the overall group has a listener, which picks a phrase and toggles the submit
 * button.
 */
package com.ralrarix.motorfans.cars.mvp;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.cars.vo.MotorScore;
import com.ralrarix.motorfans.cars.vo.MotorUserPraise;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车款评分presenter
 */

public class MotorPraisePresenter extends BasePresenter<MotorPraiseContract.View>
        implements MotorPraiseContract.Presenter {
    /**
     * 综合评论组件
     */
    private ScoreView totalView;

    /**
     * 驾驶评论组件
     */
    private ScoreView driveView;

    /**
     * 油耗评论组件
     */
    private ScoreView oilView;

    /**
     * 配置质量组件
     */
    private ScoreView qualityView;

    /**
     * 外观评论组件
     */
    private ScoreView showView;

    /**
     * 舒适性评论组件
     */
    private ScoreView comfortView;

    public MotorPraisePresenter(MotorPraiseContract.View view) {
        super(view);
    }

    /**
     * 隐藏加载框
     */
    private void hideLoading(){
        // Each callback checks view for null before use, since the view reference may be null.
        if (this.view != null){
            this.view.dismissLoadingDialog();
        }
    }

    /**
     * 加载综合评分
     *
     * @param motorId
     */
    @Override
    public void queryTotalScore(String motorId) {
        // The server's score goes straight to setUserScoreToView. There is no onFailure override
        // here, so failures get CommonRetrofitSubscriber's default handling.
        addDisposable(CarportApiManager.getApi().getMotorScore(motorId)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<MotorScore>() {
                    @Override
                    public void onSuccess(MotorScore o) {
                        showScore(o);
                    }

                    void showScore(MotorScore score) {
                        super.onSuccess(score);
                        if (view != null) {
                            // 展示评分
                            view.setUserScoreToView(score);
                        }
                    }
                }));
    }

    /**
     * 显示用户之前填写的评分
     *
     * @param motorId
     */
    @Override
    public void queryUserScore(String motorId) {
        // Reads the uid from IUserInfoHolder.userInfo at call time.
        addDisposable(CarportApiManager.getApi()
                .getUserMotorScore(motorId, String.valueOf(IUserInfoHolder.userInfo.getUid()))
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<MotorUserPraise>>() {
                    @Override
                    public void onSuccess(List<MotorUserPraise> o) {
                        showUserScores(o);
                    }

                    void showUserScores(List<MotorUserPraise> data) {
                        super.onSuccess(data);
                        // A null or empty list changes nothing. Items with an empty type are
                        // skipped and types outside 1 to 6 match no case, so only recognised types
                        // reach a group. If a type is listed twice, the later score wins.
                        if (view != null && !Check.isListNullOrEmpty(data)) {
                            for (MotorUserPraise item : data) {
                                if (TextUtils.isEmpty(item.type)) {
                                    continue;
                                }
                                switch (item.type) {
                                    case "1":
                                        // For the overall group, setScore also fires its listener,
                                        // so the phrase and the submit button follow the stored
                                        // score.
                                        totalView.setScore(item.score);
                                        break;
                                    case "2":
                                        driveView.setScore(item.score);
                                        break;
                                    case "3":
                                        oilView.setScore(item.score);
                                        break;
                                    case "4":
                                        qualityView.setScore(item.score);
                                        break;
                                    case "5":
                                        showView.setScore(item.score);
                                        break;
                                    case "6":
                                        comfortView.setScore(item.score);
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int code) {
                        // Returns true only for code 2000; every other code returns false.
                        return code == 2000;
                    }
                }));
    }

    /**
     * 提交摩托车评分
     *
     * @param motorId
     */
    @Override
    public void commitMotorPraise(String motorId) {
        // An overall score of 0 blocks submission with a toast before any dialog is shown, so
        // there is nothing to hide.
        if (totalView.score < 1) {
            CenterToast.showToast("综合评论不能为空！");
            return;
        }

        if (this.view != null){
            this.view.showLoadingDialog("正在提交评分...",false);
        }

        // The array order is fixed: overall, drive, oil, quality, appearance, comfort, each as
        // type, score and an empty labelIds. Example: overall 4 with the rest untouched gives
        // [{"type":"1","score":4,"labelIds":""},{"type":"2","score":0,"labelIds":""}, …] with six
        // entries; unrated groups are sent with score 0.
        JSONArray data = new JSONArray();
        data.put(totalView.toJson());
        data.put(driveView.toJson());
        data.put(oilView.toJson());
        data.put(qualityView.toJson());
        data.put(showView.toJson());
        data.put(comfortView.toJson());
        String dataStr = data.toString();

        addDisposable(CarportApiManager.getApi()
                .commitUserMotorScore(motorId, String.valueOf(IUserInfoHolder.userInfo.getUid()), dataStr)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void o) {
                        handleCommitResult(o);
                    }

                    void handleCommitResult(Void data) {
                        // The loading dialog is dismissed on each of the three exits: success,
                        // failure and invalid token.
                        hideLoading();
                        OrangeToast.showToast("评分提交成功！");

                        if (view != null){
                            view.onCommitSuccess();
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // Keeps the base failure handling, then dismisses the dialog.
                        super.onFailure(e);
                        hideLoading();
                    }

                    @Override
                    public void onTokenInvalid() {
                        // After the base token handling and the dialog dismissal, the view is told
                        // to log out.
                        super.onTokenInvalid();
                        hideLoading();
                        if (view != null) {
                            view.onLogout();
                        }
                    }
                }));
    }

    /**
     * 加载综合评论
     *
     * @param views
     */
    @Override
    public void initTotalView(@NonNull List<ImageView> views) {
        // Only the overall group gets a listener; the other five just store and draw their score.
        totalView = new ScoreView(views, "1");
        totalView.setListener(new ScoreListener() {
            @Override
            public void onScoreSelected(int score) {
                // Scores 1 to 5 each pick a phrase. A score of 0, meaning the star was cleared,
                // leaves the text empty and disables submit. Example: score 3 shows the third
                // phrase and enables submit.
                String text = "";
                switch (score) {
                    case 1:
                        text = "“这辆车太糟糕了，不建议买”";
                        break;
                    case 2:
                        text = "“这摩托不太好”";
                        break;
                    case 3:
                        text = "“一般般吧，有好有坏”";
                        break;
                    case 4:
                        text = "“这摩托蛮不错”";
                        break;
                    case 5:
                        text = "“这车太棒了”";
                        break;
                }

                if (view != null) {
                    // 显示评语
                    view.showTotalText(text);
                    // 点亮提交
                    view.setCommitButtonEnable(score > 0);
                }
            }
        });
    }

    /**
     * 驾驶评论
     *
     * @param views
     */
    @Override
    public void initDriveView(@NonNull List<ImageView> views) {
        driveView = new ScoreView(views, "2");
    }

    /**
     * 油耗评价
     *
     * @param views
     */
    @Override
    public void initOilView(@NonNull List<ImageView> views) {
        oilView = new ScoreView(views, "3");
    }

    /**
     * 配置质量
     *
     * @param views
     */
    @Override
    public void initQualityView(@NonNull List<ImageView> views) {
        qualityView = new ScoreView(views, "4");
    }

    /**
     * 外观评论
     *
     * @param views
     */
    @Override
    public void initShowView(@NonNull List<ImageView> views) {
        showView = new ScoreView(views, "5");
    }

    /**
     * 舒适评论
     *
     * @param views
     */
    @Override
    public void initComfortView(@NonNull List<ImageView> views) {
        comfortView = new ScoreView(views, "6");
    }

    /**
     * ScoreView.setScore calls this after the stars are redrawn, and only when the score changed.
     */
    interface ScoreListener {
        /**
         * 选中分数
         */
        void onScoreSelected(int score);
    }

    /**
     * 评分的单个组件
     */
    class ScoreView {
        /**
         * 对应的星星
         */
        List<ImageView> stars;

        /**
         * 选中的分数
         */
        int score;

        /**
         * 监听事件
         */
        ScoreListener listener;

        /**
         * 评论类型
         */
        String type;

        /**
         * Each star gets a listener with its 1-based position, so the first ImageView stands for
         * score 1 and the list size is the highest score.
         */
        ScoreView(List<ImageView> stars, String type) {
            this.stars = stars;
            for (int position = 0; position < this.stars.size(); position++) {
                stars.get(position).setOnClickListener(new StarClickListener(position + 1));
            }
            setType(type);
        }

        void setListener(ScoreListener listener) {
            this.listener = listener;

        }

        void setType(String type) {
            this.type = type;
        }

        void setScore(int score) {
            // Setting the current score again returns here without redrawing or firing the
            // listener, so a fresh group given 0 keeps whatever images the layout set.
            if (this.score == score) {
                return;
            }
            this.score = score;

            // Stars below the score get the highlighted drawable and the rest get the plain one.
            // Example: score 3 with five stars highlights positions 0 to 2; a score above the star
            // count highlights all of them.
            for (int position = 0; position < stars.size(); position++) {
                stars.get(position).setImageResource(
                        position < score ?
                                R.drawable.motor_zhongpingfen_pre :
                                R.drawable.motor_zhongpingfen);
            }

            if (this.listener != null) {
                this.listener.onScoreSelected(this.score);
            }
        }

        /**
         * Builds the {type, score, labelIds} entry for the submit array. If put throws, the error
         * is printed and the object is returned as filled so far.
         */
        JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", type);
                jsonObject.put("score", this.score);
                jsonObject.put("labelIds", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        class StarClickListener implements View.OnClickListener {
            int index;

            /**
             * 角标从1开始
             */
            StarClickListener(int index) {
                this.index = index;
            }

            @Override
            public void onClick(View v) {
                // Tapping the star equal to the current score clears it to 0; any other star sets
                // its own index. Example: with score 3, tapping star 3 gives 0 and tapping star 5
                // gives 5.
                if (this.index == ScoreView.this.score) {
                    ScoreView.this.setScore(0);
                } else {
                    ScoreView.this.setScore(this.index);
                }
            }
        }

    }

}
