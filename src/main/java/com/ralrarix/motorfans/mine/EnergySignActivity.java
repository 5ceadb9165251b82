/*
 * Runs the energy sign-in screen: a vertical RecyclerView whose adapter is a HeaderFooterAdapter
 * wrapping EnergyTaskAdapter, with one inflated header that holds the sign calendar, energy count,
 * game grid, banners and sign button. EnergySignPresenter is created inside initView and asked to
 * prepare() on every onResume, then pushes results back through the EnergySignContract.View
 * setters. The calendar's own presenter is driven from here and calls back through the ISignBridge
 * methods. initView must run before initListener and onResume, since listeners attach to header
 * views built in createHeaderView and both use the presenter created there. A scroll listener
 * fades the toolbar background and switches icons between a light and a dark set.
 */
package com.ralrarix.motorfans.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.RecyclerViewItemClickSupport;
import com.ralrarix.motorfans.GridSpaceItemDecoration;
import com.ralrarix.motorfans.burylog.mine.BP_EnergySign;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.entity.energy.EnergyEntity;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.mine.adapter.EnergyTaskAdapter;
import com.ralrarix.motorfans.mine.adapter.GameAdapter;
import com.ralrarix.motorfans.mine.mvp.EnergySignContract;
import com.ralrarix.motorfans.mine.mvp.EnergySignPresenter;
import com.ralrarix.motorfans.mine.mvp.SignDatePresenter;
import com.ralrarix.motorfans.mine.view.SignDateView;
import com.ralrarix.motorfans.mine.vovh.SignMonthData;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.index.bean.CheckSignResBean;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.view.CondensedTextView;
import com.ralrarix.wanmt.R;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

/**
 * 能量签到页面
 */
@KeepSuperState
@BP_EnergySign
public class EnergySignActivity extends CommonActivity
        implements EnergySignContract.View, SignDatePresenter.ISignBridge {

    /**
     * Opens the screen with FLAG_ACTIVITY_CLEAR_TOP, so if an instance already sits in the task,
     * the activities above it are cleared instead of a second copy being stacked.
     */
    public static void newInstance(Context cxt) {
        Intent n = new Intent(cxt, EnergySignActivity.class);
        n.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        cxt.startActivity(n);
    }

    /**
     * Kept as a field so the scroll listener can ask for the first visible adapter position.
     */
    private LinearLayoutManager layoutManager;

    // region 以下是需要动态更新的组件

    EnergyTaskAdapter energyTaskAdapter;
    /**
     * All change notifications go to this wrapper rather than the task adapter, because the header
     * occupies position 0 and shifts every task position by one.
     */
    HeaderFooterAdapter headerFooterAdapter;

    GameAdapter gameAdapter;

    /**
     * Null until initPresenter runs from initView; onResume, onDestroy and the adapter all depend
     * on it being set by then.
     */
    EnergySignPresenter presenter;

    /**
     * Set in createHeaderView; the header-derived fields below stay null until initView has run.
     */
    SignDateView signDateView;

    RecyclerView gameRecyclerView;

    View singleBannerWrapper;

    @BindView(R.id.iv_back)
    ImageView mImageBack;
    @BindView(com.ralrarix.motorfans.R.id.iv_explain)
    ImageView mImageExplain;
    @BindView(com.ralrarix.motorfans.R.id.iv_sign_supplement)
    ImageView mImageSupply;
    @BindView(com.ralrarix.motorfans.R.id.tv_title)
    TextView mTextTitle;
    @BindView(com.ralrarix.motorfans.R.id.tv_supple_count)
    TextView mTextSuppleCardCount;
    @BindView(com.ralrarix.motorfans.R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(com.ralrarix.motorfans.R.id.view_background)
    View mToolBackground;

    CondensedTextView energyCountView;
    TextView energyRecordView;
    TextView refreshRuleView;
    View bannerView;
    Banner banner;
    FrameLayout taskHeadLayout;
    TextView signActionView;
    TextView signDescView;
    // endregion

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotorLogManager.track("P_50127");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume rather than once in onCreate, so the data reloads whenever the
        // user returns to the screen.
        presenter.prepare();
    }

    @Override
    protected void onDestroy() {
        // Both presenters are torn down; signDateView is null-checked because it only exists once
        // the header has been inflated.
        presenter.onDestroy();
        if (null != signDateView) signDateView.getPresenter().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // The presenter must exist before the task adapter, which receives it in its constructor.
        initPresenter();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // 顶部任务列表
        energyTaskAdapter = new EnergyTaskAdapter(this, presenter);
        headerFooterAdapter = new HeaderFooterAdapter(energyTaskAdapter);

        // The header is added before setAdapter, so it is already in place for the first layout
        // pass.
        View header = createHeaderView();
        headerFooterAdapter.addHeaderView(header);
        mRecyclerView.setAdapter(headerFooterAdapter);
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    /**
     * White back, supplement and explain icons and white text, used while the toolbar background
     * is mostly transparent over the header.
     */
    private void applyLightStyle() {
        mImageBack.setImageResource(com.ralrarix.motorfans.R.drawable.ic_back_white);
        int color = ContextCompat.getColor(this, com.ralrarix.motorfans.R.color.cffffff);
        mTextTitle.setTextColor(color);
        mTextSuppleCardCount.setTextColor(color);
        mImageSupply.setImageResource(com.ralrarix.motorfans.R.drawable.icon_buqian_white);
        mImageExplain.setImageResource(com.ralrarix.motorfans.R.drawable.icon_center_toast_white);
    }

    /**
     * Dark icons and primary text colour, used once the toolbar background is at least half
     * opaque.
     */
    private void applyDarkStyle() {
        mImageBack.setImageResource(com.ralrarix.motorfans.R.drawable.ic_back);
        int color = ContextCompat.getColor(this, com.ralrarix.motorfans.R.color.colorTextFirst);
        mTextTitle.setTextColor(color);
        mTextSuppleCardCount.setTextColor(color);
        mImageSupply.setImageResource(com.ralrarix.motorfans.R.drawable.icon_buqian);
        mImageExplain.setImageResource(com.ralrarix.motorfans.R.drawable.icon_center_toast);
    }


    @Override
    protected void initListener() {
        //我的能量记录
        energyRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click, then opens the energy record web page.
                MotorLogManager.getInstance().updateLog("A_501270368");
                WebActivityStarter.startEnergyRecord(getContext());
            }
        });
        RecyclerViewItemClickSupport.addTo(gameRecyclerView).setOnItemClickListener(new RecyclerViewItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The grid adapter has no header, so the clicked position indexes gameAdapter
                // directly.
                BannerEntity bannerEntity = gameAdapter.getItem(position);
                MotorLogManager.track("A_501270589", Pair.create("id", bannerEntity.getLink()),
                        Pair.create("type", "banner_detail")
                );
                IntentUtil.toIntent(getContext(), bannerEntity.getLink(), bannerEntity.getType(), bannerEntity.getRelatedType());
            }
        });

        // 签到按钮
        signActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signing is carried out by the calendar view's presenter, not
                // EnergySignPresenter; the button's label and state are updated later in
                // onSignChanged.
                signDateView.getPresenter().onSignToday();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any position above 0 means the header has scrolled fully off, so the toolbar
                // goes fully opaque with dark icons.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {    //找到第一个View的下标，>0表示已脱离顶部
                    mToolBackground.setAlpha(1f);
                    applyDarkStyle();
                } else {
                    // Position 0 is first visible here, so child 0 is the header, whose negative
                    // top is the height already scrolled out of view.
                    View firstVisibleItem = mRecyclerView.getChildAt(0);
                    // Worked example, assuming dip2px(44f) returns 132 px: a scroll of 66 px gives
                    // alpha 66/132 = 0.5, and 66 is not below 132/2, so the dark style applies; a
                    // scroll of 30 px gives alpha about 0.23 with the light style.
                    int headHeight = Math.abs(firstVisibleItem.getTop()); //找到第一个View已被隐藏的高度，和44dp比较，按比例转化
                    int heightLimit = Utility.dip2px(44f);
                    if (headHeight < heightLimit) {
                        mToolBackground.setAlpha(headHeight * 1f / heightLimit);
                    } else {
                        mToolBackground.setAlpha(1f);
                    }
                    // The icon style switches at half the fade distance, so dark icons appear only
                    // once the background is at least half opaque.
                    if (headHeight < heightLimit / 2) {
                        applyLightStyle();
                    } else {
                        applyDarkStyle();
                    }
                }
            }
        });
    }

    @Override
    protected int setContentViewId() {
        return com.ralrarix.motorfans.R.layout.activity_energy_sign;
    }

    @Override
    public void initPresenter() {
        // The activity passes itself as the contract view, so every presenter result arrives on
        // the setters below.
        presenter = new EnergySignPresenter(this);
    }

    @OnClick({R.id.iv_back})
    void onBackIconClick() {
        // Calls the superclass's back handling directly, skipping any onBackPressed override in
        // this class.
        super.onBackPressed();
    }

    @OnClick({com.ralrarix.motorfans.R.id.view_sign_click})
    void onSignSupplementClick() {
        // The supplementary sign click is handled entirely by the presenter.
        presenter.onSuppleClick();
    }

    @OnClick({com.ralrarix.motorfans.R.id.iv_explain})
    void onExplainClick() {
        MotorLogManager.getInstance().updateLog("A_501270371");
        WebActivityStarter.startEnergyExplain(this);
    }

    private View createHeaderView() {
        // The header is inflated with a null parent, so root layout_ attributes in
        // header_energy_sign are not applied when it is inflated.
        View headView = LayoutInflater.from(this).inflate(com.ralrarix.motorfans.R.layout.header_energy_sign, null);
        // 连续签到View
        signDateView = headView.findViewById(com.ralrarix.motorfans.R.id.view_date_sign);
        // 游戏列表
        gameRecyclerView = headView.findViewById(com.ralrarix.motorfans.R.id.recycler_game);
        // The inner grid sits inside the outer list, so nested scrolling is off, its layout is
        // frozen and it cannot take focus; this stops it from scrolling on its own or pulling the
        // outer list to itself when it gains focus.
        gameRecyclerView.setNestedScrollingEnabled(false);
        gameRecyclerView.setLayoutFrozen(true);
        gameRecyclerView.setFocusable(false);
        gameRecyclerView.setFocusableInTouchMode(false);
        singleBannerWrapper = headView.findViewById(com.ralrarix.motorfans.R.id.layout_single_activity_wrapper);

        energyCountView = headView.findViewById(com.ralrarix.motorfans.R.id.tv_energy_count);
        energyRecordView = headView.findViewById(com.ralrarix.motorfans.R.id.tv_energy_record);
        refreshRuleView = headView.findViewById(com.ralrarix.motorfans.R.id.tv_refresh_rule);
        bannerView = headView.findViewById(com.ralrarix.motorfans.R.id.view_banner);
        banner = headView.findViewById(com.ralrarix.motorfans.R.id.banner);

        // header/task..
        taskHeadLayout = headView.findViewById(com.ralrarix.motorfans.R.id.layout_task_head);

        // 签到指示器
        signActionView = headView.findViewById(com.ralrarix.motorfans.R.id.tv_action_sign);
        // Returned to initView, which adds it as the single header of the task list.
        signDescView = headView.findViewById(com.ralrarix.motorfans.R.id.tv_sign_desc);
        return headView;
    }

    @Override
    public void setSignData(List<SignMonthData> signMonthDataList) {
        if (signDateView != null) {
            // Passes this activity as the bridge, so the calendar presenter can report sign
            // changes back through onSignChanged, signForRequestNew and enterSign.
            signDateView.getPresenter().handlerData(signMonthDataList,this);
        }
    }

    @Override
    public void setSupplyCount(String tip) {
        mTextSuppleCardCount.setText(tip);
    }

    @Override
    public int getSupplyCount() {
        // The supplementary card count is read back from the displayed text, so whatever
        // setSupplyCount last wrote is the value returned, with 0 passed as the default.
        return CommonUtil.toInt(mTextSuppleCardCount.getText().toString(), 0);
    }

    @Override
    public void setEnergyTask(EnergyEntity tasks) {
        // The refresh rule text is always replaced, but the task list is replaced only when the
        // response holds tasks; an empty or null list keeps the earlier tasks on screen.
        refreshRuleView.setText(tasks.refreshRule);
        if (!Check.isListNullOrEmpty(tasks.tasks)) {
            energyTaskAdapter.replaceAll(tasks.tasks);
            headerFooterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void headerAdapterNotifyChanged() {
        if (headerFooterAdapter != null) {
            headerFooterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setEnergyCount(String content) {
        energyCountView.setText(content);
    }

    @Override
    public void addEnergy(int add) {
        // The shown count may contain thousands separators, so the commas are removed before
        // parsing. For example, "1,250" plus 30 gives 1280, which is then reformatted by
        // Transformation.getPriceStr. The text must be an integer with optional commas, as written
        // by setEnergyCount.
        int current = Integer.valueOf(energyCountView.getText().toString().replaceAll(",", ""));
        current += add;
        energyCountView.setText(Transformation.getPriceStr(current));
    }

    @Override
    public void setGameList(List<BannerEntity> data) {
        gameRecyclerView.setVisibility(View.VISIBLE);
        // The grid, its adapter and its spacing decoration are created only on the first call;
        // later calls only replace the data, so the decoration is never added twice.
        if (gameAdapter == null) {
            // Two columns, with 5 dp of spacing from GridSpaceItemDecoration.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            gameRecyclerView.setLayoutManager(gridLayoutManager);
            gameAdapter = new GameAdapter();
            gameRecyclerView.setAdapter(gameAdapter);
            gameRecyclerView.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.convertDpToPx(context, 5)));
        }
        gameAdapter.replaceAll(data);
    }

    @Override
    public void setActivityBanner(final List<MotorActEntity> data) {
        bannerView.setVisibility(View.VISIBLE);
        List<String> titles = new ArrayList<>();
        List<String> imgURLs = new ArrayList<>();
        for (MotorActEntity item : data) {
            String state = "";
            // status and beginTime arrive as strings and are parsed here. Status 1 is labelled as
            // running, 3 as ended, and any other value as starting on the formatted begin date.
            int status = Integer.valueOf(item.status);
            String date; // 活动开始日期
            switch (status) {
                case 1:
                    state = "进行中";
                    break;
                case 3:
                    state = "已结束";
                    break;
                default:
                    date = DateUtils.getFormatDateDiffYear(Long.valueOf(item.beginTime));
                    state = "将于" + date + "开始";
            }
            titles.add(state);
            imgURLs.add(item.img);
        }
        banner.setBannerStyle(5);
        //设置图片集合
        banner.setImages(imgURLs);
        banner.setBannerTitles(titles);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                loadBannerImage(context, path, (ImageView) imageView);
            }

            // Loads only when Preconditions.canLoad allows it for this context. The path is turned
            // into a webp URL and loaded with a centre crop, 16 px rounded corners and the day or
            // night placeholder.
            public void loadBannerImage(Context context, Object path, ImageView imageView) {
                if (com.ralrarix.motorfans.common.utils.ImageLoader.Preconditions.canLoad(context)) {
                    GlideApp
                            .with(context)
                            .load(GlideUrlFactory.webp(path.toString()))
                            .transforms(new CenterCrop(), new RoundedCorners(16))
                            .placeholder(DayNightDao.getPlaceHolderDrawableId())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);
                }

            }

            @Override
            public ImageView createImageView(Context context) {
                return new ImageView(context);
            }
        });
        // region link
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The banner position indexes the same list that built the images and titles, so
                // the order must stay in step.
                MotorActEntity entity = data.get(position);
                MotorLogManager.getInstance().updateLog("A_501270372",
                        new String[]{"id", "type"},
                        new String[]{entity.activityId, "activity"});
                // For types other than "activity" and "link" the target is relatedId; for those
                // two it is the link. type must be non-null for equals to be called on it.
                if (!entity.type.equals("activity") && !entity.type.equals("link")) {
                    IntentUtil.toIntent(EnergySignActivity.this, entity.relatedId, entity.type);
                } else {
                    IntentUtil.toIntent(EnergySignActivity.this, entity.link, entity.type);
                }
            }
        });
        // endregion
        //设置轮播时间
        banner.setDelayTime(8000);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    public void setSingleBanner(final BannerEntity bannerEntity) {
        // The same views are restyled on every call, so the non-live branch must undo the padding
        // and background that an earlier status-1 call may have set.
        singleBannerWrapper.setVisibility(View.VISIBLE);
        singleBannerWrapper.findViewById(com.ralrarix.motorfans.R.id.layout_single_activity).setBackgroundColor(ContextCompat.getColor(this, com.ralrarix.motorfans.R.color.colorPrimary));
        ImageView imageView = singleBannerWrapper.findViewById(com.ralrarix.motorfans.R.id.iv_game_icon);
        com.ralrarix.motorfans.common.utils.ImageLoader.Factory.with(imageView).loadImg(imageView, bannerEntity.getPic(), DayNightDao.getPlaceHolderId());
        // region 名称与状态
        TextView gameName = singleBannerWrapper.findViewById(com.ralrarix.motorfans.R.id.tv_game_name);
        gameName.setTextSize(18f);
        gameName.setText(bannerEntity.getSubject());

        TextView gameState = singleBannerWrapper.findViewById(com.ralrarix.motorfans.R.id.tv_game_state);
        if (bannerEntity.getStatus() == 1) {
            gameState.setTextColor(ContextCompat.getColor(getContext(), com.ralrarix.motorfans.R.color.colorTextFirst));
            gameState.setText(com.ralrarix.motorfans.R.string.mf_banner_state_alive);
            gameState.setPadding(Utility.dip2px(5f), Utility.dip2px(2f), Utility.dip2px(5f), Utility.dip2px(2f));
            gameState.setBackgroundResource(com.ralrarix.motorfans.R.drawable.bg_ff8400_radius_60);
        } else {
            gameState.setTextColor(ContextCompat.getColor(getContext(), com.ralrarix.motorfans.R.color.colorTextThird));
            // Status 3 shows the ended text; any status other than 1 or 3 shows the future text.
            gameState.setText(bannerEntity.getStatus() == 3 ? com.ralrarix.motorfans.R.string.mf_banner_state_end : com.ralrarix.motorfans.R.string.mf_banner_state_future);
            gameState.setBackgroundColor(0);
            gameState.setPadding(0, 0, 0, 0);
        }
        // endregion
        singleBannerWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MotorLogManager.track("A_501270589", Pair.create("id", bannerEntity.getLink()),
                        Pair.create("type", "banner_detail")
                );
                // Unlike a click on the game grid, this navigation passes only the link and type,
                // without relatedType.
                IntentUtil.toIntent(getContext(), bannerEntity.getLink(), bannerEntity.getType());
            }
        });
    }

    @Override
    public void onSignChanged(boolean isSign) {
        // Once signed, the button is disabled so it cannot be tapped again; otherwise it is
        // re-enabled.
        if (isSign) {
            signActionView.setText("已签到");
            signActionView.setEnabled(false);
        } else {
            signActionView.setText("立即签到");
            signActionView.setEnabled(true);
        }
        // Must run after the button state is set, because the description picks today or tomorrow
        // from signActionView.isEnabled().
        checkSignRequestBack(presenter.getCheckSignResBean());
    }

    @Override
    public void checkSignRequestBack(@Nullable CheckSignResBean bean) {
        // With no result the description is cleared instead of showing stale text.
        if (null == bean) {
            signDescView.setText("");
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder
                    .append("你已累计签到 ")
                    .append(String.valueOf(bean.getTotalSignDays()))
                    .append(" ")
                    .append("天  ")
                    .append(signActionView.isEnabled() ? "今日" : "明日")
                    .append("可获得")
                    .append(signActionView.isEnabled() ? bean.getTodayValue() : bean.getTomorrowValue())
                    .append("能量");

            // The span runs from just after the first "到" up to "天", colouring the day count. For
            // 12 days, "到" is at index 5 and "天" at 10, so characters 6 to 9 (" 12 ") get the
            // colour.
            int stringFromIndex = builder.toString().indexOf("到");
            int stringEnd = builder.toString().indexOf("天");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.ralrarix.motorfans.R.color.ce5332c));
            builder.setSpan(colorSpan, stringFromIndex + 1, stringEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            signDescView.setText(builder);
        }
    }

    @Override
    public void signForRequestNew() {
        // After signing, the energy total and sign days are fetched again so the header reflects
        // the new state.
        presenter.getEnergyCount();
        presenter.getSignDays();
    }

    @Override
    public void enterSign() {
        // Forwarded to the calendar presenter; signDateView must already exist, which initView
        // guarantees.
        signDateView.getPresenter().enterSign();
    }

    @Override
    public Activity getAttachedActivity() {
        // Hands the bridge the activity that hosts the calendar.
        return EnergySignActivity.this;
    }
}
