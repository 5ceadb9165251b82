/*
 * Shows a brand list, either the brands passed in by the caller or every brand the presenter
 * loads, sorted by pinyin with a letter header before each section and an alphabet side bar for
 * jumping. Tapping a brand does one of two things, chosen by the request code extra: it returns
 * the brand at once, or it opens the model chooser. The chooser's OK result is merged with this
 * page's extras and passed back to the caller. Starter builds the launch intents and the three
 * kinds of result intent, and each result carries the caller's action, position, finish-on-cancel
 * flag and request code so the caller can match it. onCreate must bind views and create the
 * presenter before loading brands, because loading uses both.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.brand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.vo.PinYinOrderBean;
import com.ralrarix.motorfans.common.presentation.activity.ApiRequestActivity;
import com.ralrarix.motorfans.common.ui.widget.SideBar;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleModelEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;
import com.ralrarix.motorfans.modules.carbarn.compare.car.MotorModelChooseActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.pattern.ChoosePatternActivity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.PageName;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌选择页面。选择品牌后，或直接返回结果，或进入
 * 选择车型页面{@linkplain MotorModelChooseActivity}
 */
@PageName("车库-品牌选择")
public class BrandChooseActivity extends ApiRequestActivity implements Contact.View {

    /**
     * Filled by ButterKnife.bind in initView from these layout ids; they are null until that call.
     */
    @BindView(R.id.brands_selector_lv_brands) ListView lvCarBrands;
    @BindView(R.id.brands_selector_sidebar) SideBar sideBarAlphaBets;
    @BindView(R.id.bar_img_back) ImageView barImgBack;
    @BindView(R.id.bar_tv_title) TextView barTvTitle;

    /**
     * Holds the pinyin-sorted rows with section header rows mixed in; its indexes do not count the
     * list's header views.
     */
    private BrandsListAdapter brandsAdapter;
    private Contact.Presenter presenter;

    /**
     * Read from the launch intent in loadTargetBrands; a non-empty list also hides the alphabet
     * side bar.
     */
    @Nullable private ArrayList<CarBrand> targetBrands; // 如果有指定数据源，则不拉取全部品牌


    /**
     * Read together with targetBrands and used only in displayAllBrandsInfo, which puts
     * CarBrand.AllBrand first when no entry with its id is present.
     */
    private boolean enableAllBrand;// 是否需要显示 "全" = 所有

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_choose);
        // initView must run before loadTargetBrands, which touches the side bar and the adapter,
        // and initPresenter must run before it so the fetch has a presenter.
        initView();
        initPresenter();
        loadTargetBrands();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Debug.d(getLogTag(),
                "check the manifest,  it should be singleTask, but it is not appropriate to start this before it has handle one choose request");
        // Only the stored intent is replaced; the brand list is not reloaded, but later getIntent
        // reads in onBrandChosen and the result builders see the new extras.
        setIntent(intent);
    }

    /**
     * 将车型选择的结果带回调用方，并结束此页面
     *
     * @param intent 从摩托车型选择界面{@linkplain com.ralrarix.motorfans.modules.carbarn.compare.car.MotorModelChooseActivity} fire 的结果
     *               会反向传递给调用选车的页面
     *
     */
    public void responseAndFinish(@NonNull Intent intent) {
        // The model chooser's intent is returned to the caller. It gets this page's action, "position"
        // extra, finish-on-cancel flag, and request code under the key Starter.class.getName(), so
        // Starter.isRespFrom can recognise it.
        setResult(Activity.RESULT_OK, Starter.mergeResultExtras(getIntent(), intent));
        finish();
    }

    /**
     * 显示所有品牌
     *
     * @param data 品牌列表，如果 {@link #enableAllBrand} 且缺少 全部品牌，会在首位添加
     */
    @Override
    public void displayAllBrandsInfo(List<CarBrand> data) {
        data = CommonUtil.nonnullList(data); // 返回非空的 list
        if (enableAllBrand) { // 如果允许选择 全部品牌
            boolean missAllBrand = true;
            try {
                // Every entry is checked against the all-brands id, so a list that already
                // contains it gets no second copy; null entries are skipped.
                for (CarBrand brand : data) {
                    if (null == brand) continue;
                    if (brand.getBrandId() == CarBrand.AllBrand.getBrandId()) {
                        missAllBrand = false;
                    }
                }
                // The insert is inside the try because List.add throws on a list that does not
                // support it; the list is then shown without the all-brands row.
                if (missAllBrand) data.add(0, CarBrand.AllBrand);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        // The side bar letters are taken from the list before the pinyin sort, in the order each
        // letter first appears.
        sideBarAlphaBets.setAz(presenter.generateAlphaBets(data));
        List<PinYinOrderBean<CarBrand>> beans = CarBrand.wrap2PinYinOrderBeans(data);
        // If there are no rows the adapter keeps its earlier data, and addSectionHeaders is never
        // given an empty list, for which it would return null.
        if (!Check.isListNullOrEmpty(beans)) {
            PinYinOrderBean.sort(beans);
            brandsAdapter.updateData(addSectionHeaders(beans));
        }
    }

    private void loadTargetBrands() {
        try { // 是否有指定品牌
            // The unchecked cast throws if the extra holds some other Serializable type; the catch
            // then drops the target list, and enableAllBrand keeps its default of false because
            // the next line is not reached.
            targetBrands = (ArrayList<CarBrand>) getIntent().getSerializableExtra(Starter.EXTRA_LIST_SERI_TARGET_BRAND);
            enableAllBrand = getIntent().getBooleanExtra(Starter.EXTRA_BOOLEAN_ENABLE_ALL, false);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            targetBrands = null;
        }
        // An empty target list counts as none, so the full brand list is fetched instead.
        if (null != targetBrands && targetBrands.size() > 0) {
            // 有定制摩托车品牌
            sideBarAlphaBets.setVisibility(View.GONE);
            displayAllBrandsInfo(targetBrands);
        } else {
            // 无定制摩托车品牌
            sideBarAlphaBets.setVisibility(View.VISIBLE);
            // The presenter shows a loading dialog and later calls displayAllBrandsInfo with the
            // brands it finds.
            if (null != presenter) presenter.fetchAllBrandsInfo();
        }
    }

    @Override
    public void navigate2CarSelector(CarBrand brand) {
        // The chooser's OK result comes back through onActivityResult, which checks it with
        // resultFromThis.
        MotorModelChooseActivity.Starter.start(this, brand);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        brandsAdapter = new BrandsListAdapter(new ArrayList<>(), this);
        lvCarBrands.setAdapter(brandsAdapter);

        sideBarAlphaBets.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSelection gives an adapter index, or -1 when the letter has no
                // row; the list's header views are added to turn it into a list position.
                int position = brandsAdapter.getPositionForSelection(s);
                if (position != -1) {
                    lvCarBrands.setSelection(position + lvCarBrands.getHeaderViewsCount());
                }
            }
        });
        sideBarAlphaBets.setItemLookup(new SideBar.ItemLookup() {
            // The colours are read once, when the lookup is created, and are not read again on
            // each decor call.
            int selectedTextColor = BrandChooseActivity.this.getResources().getColor(R.color.cffffff);
            int normalTextColor = BrandChooseActivity.this.getResources().getColor(R.color.c333333);
            int sectionTextColor = BrandChooseActivity.this.getResources().getColor(R.color.c333333);
            int selectedBgColor = BrandChooseActivity.this.getResources().getColor(R.color.ce5332c);
            int transparentColor = BrandChooseActivity.this.getResources().getColor(R.color.transparent);

            @Override
            public void decor(int index, CharSequence text, boolean selected, SideBar.LookupDecorDelegate delegate) {
                // Index 0 always gets the section colour on a transparent background and is never
                // highlighted, even while it is selected.
                if (index == 0) { // first item
                    delegate.setTextColor(sectionTextColor);
                    delegate.setBackgroundColor(transparentColor);
                } else {
                    if (selected) { // check background
                        delegate.setTextColor(selectedTextColor);
                        delegate.setBackgroundColor(selectedBgColor);
                    } else { // normal font color
                        // Unselected items only get a text colour; their background is left as the
                        // delegate has it.
                        delegate.setTextColor(normalTextColor);
                    }
                }
                delegate.setBgAntiAlias(true);
            }
        });
        barImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        barTvTitle.setText(R.string.title_brand_choose);
        lvCarBrands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views, so they are subtracted before indexing the
                // adapter; with one header, tapping position 3 reads adapter item 2.
                int getItemPosition = (position - lvCarBrands.getHeaderViewsCount());
                PinYinOrderBean<CarBrand> pinYinOrderBean = (PinYinOrderBean<CarBrand>) brandsAdapter.getItem(getItemPosition);
                CarBrand chosenBrand = pinYinOrderBean.getBean();
                // Section header rows wrap a null bean, as built in addSectionHeaders, so a tap on
                // one does nothing.
                if (null == chosenBrand) {
                    Debug.d(getLogTag(), "on section clicked");
                    return;
                }
                BrandChooseActivity.this.onBrandChosen(chosenBrand);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The cancel result is set before super finishes the page. It carries the same action,
        // "position" and request code extras as a normal result, so the caller can match it.
        setResult(Activity.RESULT_CANCELED, Starter.buildCancelResult(getIntent()));
        super.onBackPressed();
    }

    private void onBrandChosen(CarBrand brand) {
        // 如果此页是仅选品牌模式, 则点击某一品牌,结束此页面, 将结果 带回调用方
        int reqCode = getIntent().getIntExtra(Starter.EXTRA_INT_REQ_CODE, Starter.CODE_REQ_CHOOSE_BRAND_THEN_MOTOR);
        if (Starter.CODE_REQ_CHOOSE_ONLY_BRAND == reqCode) {
            setResult(Activity.RESULT_OK, Starter.buildBrandResult(brand, getIntent()));
            finish();
        } else {
            navigate2CarSelector(brand);
        }
    }

    @Override
    protected void initPresenter() {
        // executor and mainThread come from the base activity; bindView hands this page to the
        // presenter as its view.
        presenter = new BrandChoosePresenter(executor, mainThread);
        presenter.bindView(this);
    }

    /**
     * @param rawDatas 已排序的数据 {@link PinYinOrderBean#sort(List)}
     * @return 已排序的数据， 每个section(i.e. 'A', 'B' ...) 之前添加一个 type为 1 的 对象
     */
    private List<PinYinOrderBean<CarBrand>> addSectionHeaders(List<PinYinOrderBean<CarBrand>> rawDatas) {
        // Stays null when rawDatas is empty; the one caller checks for that before calling.
        List<PinYinOrderBean<CarBrand>> result = null;
        for (PinYinOrderBean<CarBrand> carBrandPinYinOrderBean : rawDatas) {
            // The first row opens the first section, but no header is added when its token is "全",
            // so the all-brands row stays at the very top without a header.
            if (null == result) {
                result = new ArrayList<>();
                PinYinOrderBean sectionDummy = new PinYinOrderBean<>(null);
                sectionDummy.setSectionToken(String.valueOf(carBrandPinYinOrderBean.getSectionToken()));
                sectionDummy.setType(1);
                if(!"全".equals(carBrandPinYinOrderBean.getSectionToken())){
                    result.add(sectionDummy);
                }
                result.add(carBrandPinYinOrderBean);
            } else {
                String sectionToken = String.valueOf(carBrandPinYinOrderBean.getSectionToken());
                // A header is added whenever the token differs from the last row added; header
                // rows carry their section's token, so both kinds compare the same way. Tokens A,
                // A, B give header A, A, A, header B, B.
                if (!result.get(result.size() - 1).getSectionToken().equals(sectionToken)) {
                    PinYinOrderBean sectionDummy = new PinYinOrderBean<>(null);
                    sectionDummy.setSectionToken(String.valueOf(carBrandPinYinOrderBean.getSectionToken()));
                    sectionDummy.setType(1);
                    result.add(sectionDummy);
                }
                result.add(carBrandPinYinOrderBean);
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data from the model chooser closes this page; a cancel there
        // leaves the user on the brand list.
        if (MotorModelChooseActivity.Starter.resultFromThis(requestCode) && resultCode == Activity.RESULT_OK && null != data) {
            responseAndFinish(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its listener and cancel requests tied to this view.
        presenter.destroy();
    }

    @Override
    protected int overrideCustomStatusBarColor() {
        return 0;
    }

    public final static class Starter {
        /**
         * Each code is used both as the startActivityForResult request code and as the value of
         * EXTRA_INT_REQ_CODE, which onBrandChosen reads to choose the mode.
         */
        public static final int CODE_REQ_CHOOSE_ONLY_BRAND = 695; //品牌页，仅选品牌
        public static final int CODE_REQ_CHOOSE_BRAND_THEN_MOTOR = 10012; //品牌选完后，继续选车型
        public static final String EXTRA_BOOL_FINISH_ON_CANCEL = "extra_finish_on_cancel";
        public static final String EXTRA_INT_REQ_CODE = "extra_int_req_code";
        public static final String EXTRA_INT_POSITION = "extra_foo";
        public static final String EXTRA_LIST_SERI_TARGET_BRAND = "extra_list_seri_target_brand";
        public static final String EXTRA_BOOLEAN_ENABLE_ALL = "extra_boolean_enable_all";
        @Deprecated
        public static final String EXTRA_SERIALIZABLE_CAR_DETAIL = "extra_car_detail";
        public static final String EXTRA_SERIALIZABLE_BRAND_DETAIL = "extra_brand_detail";


        @Deprecated
        public static MotorStyleModelEntity parseResp(Intent data){
            return ChoosePatternActivity.parseSelected(data);
        }

        /**
         * @param rawData onActivityResult()
         */
        @Nullable
        @CheckResult
        public static CarBrand parseRespForBrand(Intent rawData, int requestCode) {
            // Only the brand-only request code reads the brand extra; any other code returns null
            // without reading rawData.
            CarBrand result = null;
            if (requestCode == CODE_REQ_CHOOSE_ONLY_BRAND) {
                result = (CarBrand) rawData.getSerializableExtra(Starter.EXTRA_SERIALIZABLE_BRAND_DETAIL);
            }
            return result;
        }

        public static boolean isRespFrom(int requestCode, Intent data) {
            boolean result = false;
            // True only for one of the two codes with a result that has the Starter class-name
            // extra, where that extra or EXTRA_INT_REQ_CODE equals
            // CODE_REQ_CHOOSE_BRAND_THEN_MOTOR; a brand-only result stores its own code under that
            // key, so it gives false here.
            if (requestCode == CODE_REQ_CHOOSE_ONLY_BRAND || requestCode == CODE_REQ_CHOOSE_BRAND_THEN_MOTOR) {
                if (null != data) {
                    if (data.hasExtra(Starter.class.getName())) {
                        if (data.getIntExtra(Starter.class.getName(), 0) == CODE_REQ_CHOOSE_BRAND_THEN_MOTOR ||
                                data.getIntExtra(EXTRA_INT_REQ_CODE, 0) == CODE_REQ_CHOOSE_BRAND_THEN_MOTOR) {
                            result = true;
                        }
                    }
                }
            }
            return result;
        }

        public static void start(
                Activity context,
                String action,
                int position,
                boolean finishOnCancel) {
            // Always uses the brand-then-model flow, without a target list or the all-brands row.
            Intent intent = new Intent(context, BrandChooseActivity.class);
            intent.setAction(action);
            intent.putExtra(EXTRA_INT_POSITION, position);
            intent.putExtra(EXTRA_BOOL_FINISH_ON_CANCEL, finishOnCancel);
            intent.putExtra(EXTRA_INT_REQ_CODE, CODE_REQ_CHOOSE_BRAND_THEN_MOTOR);
            context.startActivityForResult(intent, CODE_REQ_CHOOSE_BRAND_THEN_MOTOR);
        }

        public static void start(
                Activity context,
                String action,
                int position,
                boolean finishOnCancel,
                @RequestCode int requestCode,
                boolean enableAll) {
            // The given requestCode is both the result code and the mode extra, so passing
            // CODE_REQ_CHOOSE_ONLY_BRAND makes a tap return the brand directly.
            Intent intent = new Intent(context, BrandChooseActivity.class);
            intent.setAction(action);
            intent.putExtra(EXTRA_INT_POSITION, position);
            intent.putExtra(EXTRA_BOOL_FINISH_ON_CANCEL, finishOnCancel);
            intent.putExtra(EXTRA_INT_REQ_CODE, requestCode);
            intent.putExtra(EXTRA_BOOLEAN_ENABLE_ALL, enableAll);
            context.startActivityForResult(intent, requestCode);
        }

        /**
         * No action or "position" extra is set, so results echo a null action and -1. The all-brands
         * entry is off.
         */
        public static void start(
                Activity context,
                ArrayList<CarBrand> carBrands,
                boolean finishOnCancel) {
            Intent intent = new Intent(context, BrandChooseActivity.class);
            // A null or empty list makes loadTargetBrands fetch every brand instead.
            intent.putExtra(EXTRA_LIST_SERI_TARGET_BRAND, carBrands);
            intent.putExtra(EXTRA_INT_REQ_CODE, CODE_REQ_CHOOSE_BRAND_THEN_MOTOR);
            intent.putExtra(EXTRA_BOOL_FINISH_ON_CANCEL, finishOnCancel);
            context.startActivityForResult(intent, CODE_REQ_CHOOSE_BRAND_THEN_MOTOR);
        }

        /**
         * This changes target in place and returns it. A missing "position" extra becomes -1.
         */
        private static Intent mergeResultExtras(Intent src, @NonNull Intent target) {
            target.setAction(src.getAction());
            target.putExtra(EXTRA_INT_POSITION, src.getIntExtra(EXTRA_INT_POSITION, -1));
            // The request code goes under the Starter class name, the key isRespFrom reads, and
            // defaults to the brand-then-model code when the launch intent had none.
            target.putExtra(Starter.class.getName(), src.getIntExtra(EXTRA_INT_REQ_CODE, CODE_REQ_CHOOSE_BRAND_THEN_MOTOR));
            target.putExtra(EXTRA_BOOL_FINISH_ON_CANCEL, src.getBooleanExtra(EXTRA_BOOL_FINISH_ON_CANCEL, false));
            return target;
        }

        private static Intent buildCancelResult(Intent src) {
            // A fresh intent, so the cancel result holds only the echoed extras and no brand.
            Intent intent = new Intent();
            intent.setAction(src.getAction());
            intent.putExtra(EXTRA_INT_POSITION, src.getIntExtra(EXTRA_INT_POSITION, -1));
            intent.putExtra(Starter.class.getName(), src.getIntExtra(EXTRA_INT_REQ_CODE, CODE_REQ_CHOOSE_BRAND_THEN_MOTOR));
            intent.putExtra(EXTRA_BOOL_FINISH_ON_CANCEL, src.getBooleanExtra(EXTRA_BOOL_FINISH_ON_CANCEL, false));
            return intent;
        }

        private static Intent buildBrandResult(CarBrand brand, @NonNull Intent src) {
            // Like the cancel result but also holds the chosen brand under
            // EXTRA_SERIALIZABLE_BRAND_DETAIL, which parseRespForBrand reads back.
            Intent intent = new Intent();
            intent.setAction(src.getAction());
            intent.putExtra(EXTRA_SERIALIZABLE_BRAND_DETAIL, brand); // 需要确保 CarBrand 实现可序列化
            intent.putExtra(EXTRA_INT_POSITION, src.getIntExtra(EXTRA_INT_POSITION, -1));
            intent.putExtra(Starter.class.getName(), src.getIntExtra(EXTRA_INT_REQ_CODE, CODE_REQ_CHOOSE_BRAND_THEN_MOTOR));
            intent.putExtra(EXTRA_BOOL_FINISH_ON_CANCEL, src.getBooleanExtra(EXTRA_BOOL_FINISH_ON_CANCEL, false));
            return intent;
        }

        /**
         * Limits the requestCode parameter of start to the two codes above.
         */
        @IntDef({CODE_REQ_CHOOSE_BRAND_THEN_MOTOR, CODE_REQ_CHOOSE_ONLY_BRAND})
        @interface RequestCode {
        }
    }
}
