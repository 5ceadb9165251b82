/*
 * Lets a logged-in user rate one car on five dimensions and shows the car's current scores.
 * newInstanceForResult checks login and the car id, then starts the screen for a result, passing
 * the car id and an optional MotorScore as Intent extras. initView creates the
 * MotorPraisePresenter and gives it the star ImageViews of each rating row; initData reads the
 * extras and asks the presenter for scores. The presenter answers through the
 * MotorPraiseContract.View methods below, and on commit success or logout the screen sets a result
 * and finishes.
 */
package com.ralrarix.motorfans.cars;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.mvp.MotorPraiseContract;
import com.ralrarix.motorfans.cars.mvp.MotorPraisePresenter;
import com.ralrarix.motorfans.cars.vo.MotorScore;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@KeepSuperState
public class MotorPraiseActivity extends CommonActivity implements MotorPraiseContract.View {

  /**
   * Five read-only rows, each holding tv_name, tv_score and progress_bar; index i shows
   * dimensionNames[i].
   */
  @BindViews(value = {R.id.progress_1, R.id.progress_2, R.id.progress_3, R.id.progress_4, R.id.progress_5})
  List<View> mUserDetailTotalScoreList;

  @BindViews(value = {R.id.total_star_1, R.id.total_star_2, R.id.total_star_3, R.id.total_star_4, R.id.total_star_5})
  List<ImageView> mUserTotalStarList;

  @BindViews(value = {R.id.final_star_1, R.id.final_star_2, R.id.final_star_3, R.id.final_star_4, R.id.final_star_5})
  List<ImageView> mFinalStarList;

  /**
   * Five input rows, each holding sub_star_1 to sub_star_5 and tv_desc, filled in by
   * initScoreViews.
   */
  @BindViews(value = {R.id.sub_score_1, R.id.sub_score_2, R.id.sub_score_3, R.id.sub_score_4, R.id.sub_score_5})
  List<View> mCurrentUserDetailList;

  @BindView(R.id.motor_praise_total_score)
  TextView mTextUserTotalScore;
  @BindView(R.id.tv_total_tip)
  TextView mTextTotalTip;
  @BindView(R.id.motor_praise_commit)
  Button mCommitButton;

  /**
   * Intent extra keys, written by newInstanceForResult and read back in initData.
   */
  private static final String EXTRA_CAR_ID_KEY = "i";
  private static final String EXTRA_SCORE_KEY = "d";

  private MotorPraisePresenter presenter;

  private String carId;

  /**
   * Row labels (power, fuel use, quality, looks, comfort); index i also chooses the presenter init
   * method in initScoreViews, so this order must match the switch there.
   */
  String[] dimensionNames = new String[]{"动力","油耗","质量","外观","舒适"};

  /**
   * Sends the user to login instead when not logged in, and shows a toast and returns on an empty
   * car id; score may be null, in which case initData fetches the total score.
   */
  public static void newInstanceForResult(Activity activity, int requestCode, @NonNull String carId, MotorScore score) {
    if(!Utility.checkHasLogin()){
      Utility.startLogin(activity);
      return;
    }
    if(TextUtils.isEmpty(carId)){
      OrangeToast.showToast("车辆ID不能为空！");
      return;
    }
    Intent intent = new Intent(activity,MotorPraiseActivity.class);
    intent.putExtra(EXTRA_CAR_ID_KEY,carId);
    intent.putExtra(EXTRA_SCORE_KEY,score);
    activity.startActivityForResult(intent,requestCode);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MotorLogManager.getInstance().updateLog("P_40079",Pair.create("id",carId));
  }

  @Override
  protected void onDestroy() {
    presenter.onDestroy();
    super.onDestroy();
  }

  /**
   * 初始化各个维度的视图对象
   */
  private void initScoreViews(){
    // The overall star row is set up first, then each dimension row with its own five stars.
    presenter.initTotalView(mUserTotalStarList);
    for(int i=0;i<mCurrentUserDetailList.size();i++){
      View view = mCurrentUserDetailList.get(i);
      List<ImageView> imageViews = new ArrayList<>();
      imageViews.add(view.findViewById(R.id.sub_star_1));
      imageViews.add(view.findViewById(R.id.sub_star_2));
      imageViews.add(view.findViewById(R.id.sub_star_3));
      imageViews.add(view.findViewById(R.id.sub_star_4));
      imageViews.add(view.findViewById(R.id.sub_star_5));

      TextView textView = view.findViewById(R.id.tv_desc);
      textView.setText(dimensionNames[i]);

      // Index 0 to 4 maps to the same dimension as dimensionNames[i]; a sixth row would throw on
      // dimensionNames before reaching here.
      switch (i){
        case 0:
          presenter.initDriveView(imageViews);
          break;
        case 1:
          presenter.initOilView(imageViews);
          break;
        case 2:
          presenter.initQualityView(imageViews);
          break;
        case 3:
          presenter.initShowView(imageViews);
          break;
        case 4:
          presenter.initComfortView(imageViews);
          break;
      }
    }
  }

  @Override
  protected void initListener() {

  }

  @Override
  protected void initView() {
    initPresenter();
    initScoreViews();
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    carId = getIntent().getStringExtra(EXTRA_CAR_ID_KEY);
    MotorScore score = getIntent().getParcelableExtra(EXTRA_SCORE_KEY);
    // A score passed by the caller is shown at once without a request; the user's own score is
    // queried either way.
    if(score == null){
      presenter.queryTotalScore(carId);
    }else {
      setUserScoreToView(score);
    }
    presenter.queryUserScore(carId);
  }

  @Override
  protected int setContentViewId() {
    return R.layout.activity_praise_motor;
  }

  @Override
  public void initPresenter() {
    // Must run before initScoreViews and initData, which both call the presenter.
    presenter = new MotorPraisePresenter(this);
  }

  @OnClick(R.id.motor_praise_back)
  void onBackIconClick(){
    onBackPressed();
  }

  @Override
  public void onBackPressed() {
    MotorLogManager.getInstance().updateLog("A_400790176");
    super.onBackPressed();
  }

  @OnClick(R.id.motor_praise_commit)
  void onCommitClick(){
    MotorLogManager.getInstance().updateLog("A_400790177",Pair.create("id",carId));
    presenter.commitMotorPraise(carId);
  }

  @Override
  public void setUserScoreToView(MotorScore score) {
    mTextUserTotalScore.setText(score.totalScore);
    int realTotalScroe = 0;
    try {
      //每颗星代表2分
      realTotalScroe = (int) (Float.valueOf(score.totalScore) + 0.9f);
    }catch (Exception e){
      e.printStackTrace();
    }
    // Each star stands for 2 points. With 7, stars 0 to 2 are full (2, 4, 6 ≤ 7), star 3 is half
    // (8 − 7 = 1), and the loop stops. With 8, four stars are full and star 4 is left unchanged.
    // With 0, no star is changed.
    for(int i=0;i<mFinalStarList.size();i++){
      if(2 * (i +1) <= realTotalScroe){
        mFinalStarList.get(i).setImageResource(R.drawable.motor_zhongpingfen_pre);
      }else {
        if(2 * (i +1) - realTotalScroe == 1){
          mFinalStarList.get(i).setImageResource(R.drawable.motor_zhongpingfen_banxin);
        }
        break;
      }
    }

    // getDataArray must return at least five entries, one per row, in dimensionNames order.
    String[] scoreInfos = score.getDataArray();
    for(int i=0;i<mUserDetailTotalScoreList.size();i++){
      View view = mUserDetailTotalScoreList.get(i);

      TextView scoreName = view.findViewById(R.id.tv_name);
      scoreName.setText(dimensionNames[i]);

      String level = scoreInfos[i];
      TextView tvScore = view.findViewById(R.id.tv_score);
      tvScore.setText(level);
      ProgressBar progressBar = view.findViewById(R.id.progress_bar);

      float realScore = 0;
      try {
        realScore = Float.valueOf(level);
      }catch (Exception e){
        e.printStackTrace();
      }
      // The score is scaled by ten, so "4.5" gives progress 45; an unparsable value shows 0.
      progressBar.setProgress((int) (realScore*10.0f));
    }
  }

  @Override
  public void showTotalText(String totalText) {
    mTextTotalTip.setText(totalText);
  }

  @Override
  public void setCommitButtonEnable(boolean enable) {
    mCommitButton.setEnabled(enable);
  }

  @Override
  public void onCommitSuccess() {
    // Returns RESULT_OK to the activity that called newInstanceForResult.
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override
  public void onLogout() {
    setResult(Activity.RESULT_CANCELED);
    finish();
  }
}
