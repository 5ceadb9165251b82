/*
 * Lets the user build a set of car-filter conditions, starting from a list the caller passes in,
 * and hands the edited list back as the activity result. Incoming conditions go into a
 * ConditionDataSet, which feeds the horizontal chip row at the top. They are also handed to a
 * MoreFilterDataSet, which renders the option groups in the main list. Option view holders write
 * each selection into the ConditionDataSet, whose change listener toggles the chip row and asks
 * the presenter for a fresh match count, which comes back through displayFilterCnt. getIntentInfo
 * must build the condition set before initView reads it, and initView creates the presenter before
 * any listener can call it.
 */
package com.ralrarix.motorfans.modules.carbarn.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.MotorsQueryDTO;
import com.ralrarix.motorfans.modules.carbarn.filter.vh.MoreConditionVH;
import com.ralrarix.motorfans.modules.carbarn.filter.vh.MoreEditPriceVH;
import com.ralrarix.motorfans.modules.carbarn.filter.vh.MoreHeightVH;
import com.ralrarix.motorfans.modules.carbarn.filter.vh.MoreIdVH;
import com.ralrarix.motorfans.modules.carbarn.filter.vh.MoreMultiIdVH;
import com.ralrarix.motorfans.modules.carbarn.filter.vh.MoreRangeVH;
import com.ralrarix.motorfans.modules.carbarn.filter.vh.MoreTypeVH;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.BaseCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.ConditionVO;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.IdCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.IdConditionListEntity;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.RangeCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.RangeConditionListEntity;
import com.ralrarix.motorfans.modules.carbarn.pick.vo.RangeConditionVo;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.PageName;

import java.util.ArrayList;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@KeepSuperState
@PageName("车库-条件选车-更多条件")
public class CarMoreFilterActivity extends CommonActivity implements Contact.View {
    /**
     * Request code sent by startActivityForResult; parseResult accepts a result only when it
     * carries this code and RESULT_OK.
     */
    public static final int INTENT_FOR_RESULT_CODE = 2001;

    /**
     * The same key carries both the caller's starting conditions and the edited list sent back in
     * the result intent.
     */
    private static final String EXTRA_CONDITIONS_KEY = "extra_parlist_conditions";
    private static final String EXTRA_ORDER_BY_KEY = "extra_str_orderby";

    @BindView(R.id.car_more_filter_btn) TextView vEnterBtn;
    @BindView(R.id.id_title) TextView vTitleTV;
    @BindView(R.id.btn_reset) TextView vResetTV;
    @BindView(R.id.recyclerView) RecyclerView vRecyclerView;
    @BindView(R.id.ll_conditions) LinearLayout vConditionsLL;
    @BindView(R.id.recyclerview_conditions) RecyclerView vConditionsRV;

    /**
     * Never returns null: a different request code, a result other than RESULT_OK or a missing
     * extra each yield a new empty list, so callers can iterate the return value directly.
     */
    public static ArrayList<BaseCondition> parseResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK && requestCode == INTENT_FOR_RESULT_CODE) {
            ArrayList<BaseCondition> conditions = intent.getParcelableArrayListExtra(EXTRA_CONDITIONS_KEY);
            return conditions == null ? new ArrayList<>() : conditions;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Launches without an order rule, so orderBy stays null and every count request from this
     * screen is sent with a null order rule.
     */
    public static void startActivity(Context context, ArrayList<BaseCondition> conditions) {
        Intent intent = new Intent(context, CarMoreFilterActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_CONDITIONS_KEY, conditions);

        context.startActivity(intent);
    }

    /**
     * Entry point that expects a result; orderBy is only forwarded with each count request and is
     * never changed on this screen.
     */
    public static void startActivityForResult(Activity activity,
                                              ArrayList<BaseCondition> conditions,
                                              @MotorsQueryDTO.OrderRule String orderBy) {
        Intent intent = new Intent(activity, CarMoreFilterActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_CONDITIONS_KEY, conditions);
        intent.putExtra(EXTRA_ORDER_BY_KEY, orderBy);

        activity.startActivityForResult(intent, INTENT_FOR_RESULT_CODE);
    }

    /**
     * Created by initPresenter at the start of initView and released in onDestroy; every count
     * refresh goes through it.
     */
    CarMoreFilterPresenter presenter;

    /**
     * Option groups shown in the main list; it is only created in initView, so clickReset depends
     * on initView having run.
     */
    private MoreFilterDataSet filterDataSet;
    /**
     * Holds the chosen conditions and their request params; it is created in getIntentInfo, before
     * any view is bound.
     */
    private ConditionDataSet conditionDataSet;
    private String orderBy;//排序规则

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        ArrayList<BaseCondition> conditions = getIntent().getParcelableArrayListExtra(EXTRA_CONDITIONS_KEY);
        orderBy = getIntent().getStringExtra(EXTRA_ORDER_BY_KEY);
        // With no conditions extra, an empty list is used so the loop and addConditions below
        // still work.
        if (null == conditions) {
            conditions = new ArrayList<>();
        }

        // Every incoming condition is flagged as selected before it is stored, because these are
        // the ones the caller already chose.
        for (BaseCondition baseCondition : conditions) {
            baseCondition.setSelected(true);
        }

        conditionDataSet = new ConditionDataSet();
        // addConditions fires no notification, and no listener exists yet anyway, so the first
        // count request is left to initData.
        conditionDataSet.addConditions(conditions);
    }

    @Override
    protected void setWindowFeature() {
        super.setWindowFeature();
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @OnClick(R.id.id_back)
    public void clickBack(View v) {
        finish();
    }

    @OnClick(R.id.btn_reset)
    public void clickReset(View v) {
        // Clearing the condition set fires onConditionClear, which hides the chips and refetches
        // the count; filterDataSet keeps its own selection state, so it is cleared separately.
        conditionDataSet.clearData();
        filterDataSet.clearSelectedData();
        vConditionsLL.setVisibility(View.GONE);
    }


    @Override
    protected void initView() {
        // The presenter must exist before the listeners registered below can call fetchFilterCnt.
        initPresenter();
        vRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        filterDataSet = new MoreFilterDataSet();
        // Seeds the option list with the starting conditions so that it can reflect them.
        filterDataSet.updateConditions(conditionDataSet.getConditions());

        // For id-list groups the group index, turned into a string token, picks which kind of view
        // holder each group gets.
        filterDataSet.registerDVRelation(new DataSet.DVRelation<IdConditionListEntity>() {
            @Override
            public String subTypeToken(@NonNull IdConditionListEntity data) {
                return groupToken(data);
            }

            @Override
            public Class<IdConditionListEntity> getDataClz() {
                return IdConditionListEntity.class;
            }

            public String groupToken(@NonNull IdConditionListEntity data) {
                return String.valueOf(data.getGroupIndex());
            }

            @Override
            public ViewHolderCreator<IdCondition> getVhCreator(@NonNull String token) {
                // Token "0" uses addCondition, which appends without looking at the group, so
                // several choices from this group can be active together.
                if (TextUtils.equals(String.valueOf(0), token)) {
                    return new MoreTypeVH.Creator(new MoreTypeVH.ItemInteract() {
                        @Override
                        public void onSelectedChanged(int position, boolean selected, IdCondition condition) {
                            if (selected) {
                                conditionDataSet.addCondition(condition);
                                MotorLogManager.track("A_400750163", new Pair<>("tag", condition.getDisplayText()));
                            } else {
                                conditionDataSet.removeCondition(condition);
                            }
                        }
                    });
                } else if (TextUtils.equals(String.valueOf(8), token)
                        || TextUtils.equals(String.valueOf(11), token)) {
                    // Tokens "8" and "11" also use addCondition and so also allow several choices
                    // in one group.
                    return new MoreMultiIdVH.Creator(new MoreMultiIdVH.ItemInteract() {
                        @Override
                        public void onSelectedChanged(int position, boolean selected, IdCondition condition) {
                            if (selected) {
                                conditionDataSet.addCondition(condition);
                                MotorLogManager.track("A_400750163", new Pair<>("tag", condition.getDisplayText()));

                            } else {
                                conditionDataSet.removeCondition(condition);
                            }
                        }
                    });
                } else {
                    // Every other id group goes through updateCondition, which first drops any
                    // condition with the same group index. For example, picking B in a group that
                    // already holds A leaves only B.
                    return new MoreIdVH.Creator(new MoreIdVH.ItemInteract() {
                        @Override
                        public void onSelectedChanged(int position, boolean selected, IdCondition condition) {
                            if (selected) {
                                conditionDataSet.updateCondition(condition);
                                MotorLogManager.track("A_400750163", new Pair<>("tag", condition.getDisplayText()));

                            } else {
                                // Deselecting removes only entries that match both the key and the
                                // group of this condition.
                                conditionDataSet.removeCondition(condition);
                            }
                        }
                    });
                }
            }

            @Override
            public int one2N() {
                return 3;
            }
        });

        // Among range groups, only tokens "6" and "2" get a view holder from this relation; any
        // other token yields null.
        filterDataSet.registerDVRelation(new DataSet.DVRelation<RangeCondition>() {
            @Override
            public String subTypeToken(@NonNull RangeCondition data) {
                return groupToken(data);
            }

            @Override
            public Class<RangeCondition> getDataClz() {
                return RangeCondition.class;
            }

            public String groupToken(@NonNull RangeCondition data) {
                return String.valueOf(data.getGroupIndex());
            }

            @Override
            public ViewHolderCreator<RangeCondition> getVhCreator(@NonNull String token) {
                if (TextUtils.equals(String.valueOf(6), token)) {
                    //处理身高
                    return new MoreHeightVH.Creator(new MoreHeightVH.ItemInteract() {
                        @Override
                        public void onSelectedChanged(int position, RangeConditionVo rangeConditionVo) {
                            if (rangeConditionVo.hasSelected()) {
                                // Builds a new height condition from the view holder's current min
                                // and max and replaces whatever that group held before.
                                RangeCondition rangeCondition = RangeCondition.height(rangeConditionVo.getKey(), rangeConditionVo.getMin(), rangeConditionVo.getMax());
                                conditionDataSet.updateCondition(rangeCondition);
                            } else {
                                conditionDataSet.removeConditionByGroupIndex(position);
                            }
                        }
                    });

                } else if (TextUtils.equals(String.valueOf(2), token)) {
                    return new MoreEditPriceVH.Creator(new MoreEditPriceVH.ItemInteract() {
                        @Override
                        public void onEditedChanged(int position, boolean edited, RangeCondition original) {
                            // A confirmed price edit is logged with its own suffix, replaces the
                            // group's condition, and then calls filterDataSet.deleteCondition with
                            // the row position.
                            MotorLogManager.track("A_400750163", new Pair<>("tag", original.getDisplayText() + ";确定"));
                            conditionDataSet.updateCondition(original);
                            filterDataSet.deleteCondition(position);
                        }
                    });
                } else {
                    return null;
                }
            }

            @Override
            public int one2N() {
                // 2个数据为1组
                return 2;
            }
        });


        // Preset range lists all use MoreRangeVH. Group token "2" gets four columns instead of
        // three, plus a tracking suffix that keeps its label apart from the ";确定" label the price
        // editor logs for the same group.
        filterDataSet.registerDVRelation(new DataSet.DVRelation<RangeConditionListEntity>() {
            @Override
            public String subTypeToken(@NonNull RangeConditionListEntity data) {
                return groupToken(data);
            }

            @Override
            public Class<RangeConditionListEntity> getDataClz() {
                return RangeConditionListEntity.class;
            }

            public String groupToken(@NonNull RangeConditionListEntity data) {
                return String.valueOf(data.getGroupIndex());
            }

            @Override
            public ViewHolderCreator<RangeCondition> getVhCreator(@NonNull String token) {
                int spanCount = 3;
                String suffix = "";
                if (TextUtils.equals(String.valueOf(2), token)) {
                    spanCount = 4;
                    suffix = ";选项";
                }
                // The anonymous class below can only capture a final local, hence the copy.
                final String finalSuffix = suffix;//用于埋点后缀追加
                return new MoreRangeVH.Creator(new MoreRangeVH.ItemInteract() {
                    @Override
                    public void onSelectedChanged(int position, boolean selected, RangeCondition data) {
                        if (selected) {
                            // A range pick replaces the group's previous condition, so each range
                            // group holds at most one condition.
                            conditionDataSet.updateCondition(data);
                            MotorLogManager.track("A_400750163", new Pair<>("tag", data.getDisplayText() + finalSuffix));
                        } else {
                            conditionDataSet.removeCondition(data);
                        }

                    }
                }, spanCount);
            }

            @Override
            public int one2N() {
                // 2个数据为1组
                return 2;
            }
        });

        vRecyclerView.setAdapter(new RvAdapter(filterDataSet));
        // The chip list needs the presenter and both data sets, so it is set up last.
        initConditionList();
    }

    /**
     * 初始化条件选车的条件列表
     */
    private void initConditionList() {
        // Chips scroll horizontally; the row starts visible only when the caller passed at least
        // one condition.
        vConditionsRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        displayAsFilters(!conditionDataSet.getConditions().isEmpty());
        // The data set holds a single listener, so this registration replaces any earlier one.
        conditionDataSet.addOnConditionChangedListener(new ConditionDataSet.OnConditionChangedListener() {
            @Override
            public void onConditionClear() {
                displayAsFilters(false);
                presenter.fetchFilterCnt(conditionDataSet.getParams(), orderBy);
            }

            @Override
            public void onConditionChanged() {
                // Conditions are appended at the end of the list, so scrolling to the last index
                // keeps the newest chip in view; with one condition that is index 0.
                vConditionsRV.scrollToPosition(conditionDataSet.getCount() - 1);
                presenter.fetchFilterCnt(conditionDataSet.getParams(), orderBy);
                displayAsFilters(true);
            }
        });

        // Both condition types render as the same chip. Deleting a chip removes it from the chip
        // list by position and has the option list clear it within its group, which keeps the two
        // lists in step.
        conditionDataSet.registerDVRelation(IdCondition.class, new MoreConditionVH.Creator(new MoreConditionVH.ItemInteract() {
            @Override
            public void deleteCondition(int position, ConditionVO data) {
                conditionDataSet.removeCondition(position);
                filterDataSet.deleteCondition(data.getGroupIndex(), data);
                MotorLogManager.track("A_400750168", new Pair<>("tag", data.getDisplayText()));
            }
        }));
        conditionDataSet.registerDVRelation(RangeCondition.class, new MoreConditionVH.Creator(new MoreConditionVH.ItemInteract() {
            @Override
            public void deleteCondition(int position, ConditionVO data) {
                conditionDataSet.removeCondition(position);
                filterDataSet.deleteCondition(data.getGroupIndex(), data);
                MotorLogManager.track("A_400750168", new Pair<>("tag", data.getDisplayText()));
            }
        }));


        vConditionsRV.setAdapter(new RvAdapter(conditionDataSet));

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        MotorLogManager.track("P_40075");
        // First count request, using the params loaded in getIntentInfo, because addConditions
        // notified no one.
        presenter.fetchFilterCnt(conditionDataSet.getParams(), orderBy);
    }

    @Override
    protected void initListener() {
        // Confirming puts the current condition list into the result and closes the screen; the
        // caller reads the list back through parseResult.
        vEnterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.track("A_400750166");
                //把条件封装成list返回
                ArrayList<BaseCondition> conditions = conditionDataSet.getConditions();
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra(EXTRA_CONDITIONS_KEY, conditions);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initPresenter() {
        // The guard stops a repeated call from replacing a presenter that already exists.
        if (null == presenter) {
            presenter = new CarMoreFilterPresenter(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void displayFilterCnt(String cnt) {
        // Shows the count fetched by the presenter, followed by the fixed label text.
        vEnterBtn.setText(cnt + "车型符合条件");
    }

    @Override
    public void displayAsFilters(boolean isDisplay) {
        // Showing makes the chip row visible only if it was GONE and always shows the reset
        // button; hiding removes both.
        if(isDisplay){
            if(vConditionsLL.getVisibility()==View.GONE){
                vConditionsLL.setVisibility(View.VISIBLE);
            }
            vResetTV.setVisibility(View.VISIBLE);
        }else{
            vConditionsLL.setVisibility(View.GONE);
            vResetTV.setVisibility(View.GONE);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_car_more_filter;
    }
}
