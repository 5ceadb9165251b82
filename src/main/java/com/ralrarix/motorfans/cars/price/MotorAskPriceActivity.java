/*
 * Collects a car choice, the user's name and phone, a city and a set of dealers, and submits them
 * as a price inquiry through AskPricePresenter. It opens in one of two modes set by actionStart.
 * In car mode the car and brand come in the intent, and dealers are fetched for the brand whenever
 * a city is shown. In agency mode the single passed dealer is the only, pre-checked entry, and
 * cars are picked from that dealer's brands. Results from the city, model and brand choosers
 * arrive in onActivityResult, which updates carContent or the presenter's city fields and redraws;
 * the presenter's checked shop ids and city are read and written directly here.
 */
package com.ralrarix.motorfans.cars.price;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.price.vh.AskAgencyItemVH2;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.group.BeanUtil;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.address.ChooseProvinceActivity;
import com.ralrarix.motorfans.modules.address.mvp.ChooseProvincePresenter;
import com.ralrarix.motorfans.modules.address.vovh.ChooseAddressVO2Impl;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleModelEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.BrandChooseActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;
import com.ralrarix.motorfans.modules.carbarn.compare.car.MotorModelChooseActivity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.view.bar.BarStyle4;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

/**
 * Implements AskPriceContact.View; the display and result methods below form the screen's side of
 * that contract.
 */
public class MotorAskPriceActivity extends CommonActivity implements AskPriceContact.View{

    /**
     * Intent key for the mode; it is read with FromType.CAR as the default, so an intent without
     * it behaves as car mode.
     */
    public static String INTENT_FROM_TYPE="intent_from_type";

    /**
     * The two entry modes stored in fromType: CAR comes from the car-and-brand actionStart, AGENCY
     * from the dealer one.
     */
    @interface FromType{
        int CAR=1;
        int AGENCY=2;
    }

    public static String INTNET_CAR_SINGLE="intent_car_single";
    public static String INTENT_CARBRAND_SINGLE="intent_carbrand_single";

    public static String ITENT_AGENCY_SINGLE="itent_agency_single";

    /**
     * Request code that onActivityResult matches to recognise the city chooser's result.
     */
    private static final int REQUEST_CODE_CHOOSE_CITY=1001;

    @FromType
    int fromType;

    /**
     * The selected car. It stays null until one is passed in or picked, and updateAskInfo refuses
     * to submit while it is null.
     */
    ContentBean carContent;
    CarBrand carBrand;

    // 只有从经销商进入才有
    Agency agency;

    @BindView(R.id.title_bar) BarStyle4 vTitleBar;
    @BindView(R.id.tv_choose_car) TextView vChooseCarTV;
    @BindView(R.id.fl_choose_container) FrameLayout vChooseCarFL;
    @BindView(R.id.rl_car_container) RelativeLayout vCarContainerRL;

    @BindView(R.id.iv_car) ImageView vCarIV;
    @BindView(R.id.tv_car_name) TextView vCarNameTV;
    @BindView(R.id.tv_car_price) TextView vCarPriceTV;

    @BindView(R.id.et_name) EditText vNameET;
    @BindView(R.id.et_tel) EditText vTelETT;

    @BindView(R.id.ll_city_container) LinearLayout vCityContainerLL;

    @BindView(R.id.tv_city) TextView vCityTV;

    @BindView(R.id.tv_ask) TextView vAskTV;
    @BindView(R.id.tv_rule) TextView vRuleTV;

    @BindView(R.id.recyclerview) RecyclerView vRecyclerView;
    @BindView(R.id.tv_agency_title) TextView vAgencyTitleTV;


    /**
     * Backing list for the dealer RecyclerView; each entry's check flag mirrors
     * presenter.checkedShopIds.
     */
    PandoraRealRvDataSet<Agency> agencyDataSet;
    RvAdapter2<PandoraRealRvDataSet<Agency>> agencyAdapter;

    AskPricePresenter presenter;

    /**
     * Request body for the inquiry, reused across submits and cleared at the start of each one.
     */
    Map<String, String> askParams;

    /**
     * Car-mode entry: the car is sent as a Serializable extra and read back in getIntentInfo.
     */
    public static void actionStart(Context context,
                                   ContentBean carContent,
                                   CarBrand carBrand) {
        Intent intent = new Intent(context, MotorAskPriceActivity.class);
        intent.putExtra(INTNET_CAR_SINGLE,(Serializable)carContent);
        intent.putExtra(INTENT_CARBRAND_SINGLE, carBrand);
        intent.putExtra(INTENT_FROM_TYPE, FromType.CAR);
        context.startActivity(intent);
    }

    /**
     * Agency-mode entry: the dealer is sent as a Parcelable extra, so getIntentInfo reads it with
     * getParcelableExtra.
     */
    public static void actionStart(Context context,
                                   Agency agency){
        Intent intent = new Intent(context,MotorAskPriceActivity.class);
        intent.putExtra(ITENT_AGENCY_SINGLE,agency);
        intent.putExtra(INTENT_FROM_TYPE,FromType.AGENCY);
        context.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_ask_price;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();

        Intent intent = getIntent();
        carContent = (ContentBean) intent.getSerializableExtra(INTNET_CAR_SINGLE);
        carBrand=(CarBrand) intent.getSerializableExtra(INTENT_CARBRAND_SINGLE);
        fromType=intent.getIntExtra(INTENT_FROM_TYPE,FromType.CAR);
        agency=intent.getParcelableExtra(ITENT_AGENCY_SINGLE);
    }

    @Override
    protected void initView() {
        // The presenter is created first because the listeners and data loads below read its
        // fields.
        initPresenter();

        displayDefalultDatas();

        displayCarInfo();

        // Each row's check callback keeps the row's check flag and the presenter's shop id
        // collection in step: checking adds the id as a string, and unchecking removes it.
        agencyDataSet=new PandoraRealRvDataSet<>(Pandora.real());
        agencyDataSet.registerDVRelation(Agency.class,new AskAgencyItemVH2.Creator(new AskAgencyItemVH2.ItemInteract() {
            @Override
            public void onCheckedChangedListener(int position, boolean checked) {

                // Taps are ignored until a presenter exists, since the shop ids live on it.
                if(presenter==null)
                    return;

                agencyDataSet.startTransaction();

                agencyDataSet.getDataByIndex(position).setCheck(checked);

                if(checked){
                    if(presenter!=null){
                        presenter.checkedShopIds.add(String.valueOf(agencyDataSet.getDataByIndex(position).getShopId()));
                    }
                }else {
                    presenter.checkedShopIds.remove(String.valueOf(agencyDataSet.getDataByIndex(position).getShopId()));
                }

                // The change is ended silently, so the adapter is told to redraw explicitly on the
                // next line.
                agencyDataSet.endTransactionSilently();

                agencyAdapter.notifyDataSetChanged();
            }
        }));

        agencyAdapter=new RvAdapter2<>(agencyDataSet);

        vRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Item animations are turned off, so the full-list refresh after each check toggle redraws
        // without animation.
        vRecyclerView.setItemAnimator(null);

        // Binds the data set to the adapter so that later setData calls reach the list.
        Pandora.bind2RecyclerViewAdapter(agencyDataSet.getRealDataSet(), agencyAdapter);

        // Adds a divider under every row; the ignore delegate returns false for every position.
        vRecyclerView.addItemDecoration(Divider.generalRvDividerM14(this,1, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int position) {
                return false;
            }
        }));

        vRecyclerView.setAdapter(agencyAdapter);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        if(presenter!=null){
            presenter.fetchLastSelectLoaction();
        }

        // In agency mode the list holds only the passed dealer, with display turned off. Its shop
        // id is pre-checked, so the inquiry can be sent without touching the list.
        if(fromType==FromType.AGENCY && agency!=null){
            agency.setDisplay(false);
            agencyDataSet.setData(Arrays.asList(agency));
            presenter.checkedShopIds.add(String.valueOf(agency.getShopId()));

            vAgencyTitleTV.setText("咨询当前经销商");
        }

        MotorLogManager.track("P_40221");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without RESULT_OK or data are dropped, except that a cancelled model choice is
        // still tracked, without an id.
        if (resultCode == RESULT_OK && data != null){
            if (requestCode == REQUEST_CODE_CHOOSE_CITY){ //选择城市
                Pair<ChooseAddressVO2Impl,ChooseAddressVO2Impl> pair = ChooseProvincePresenter.ResultAnalysis.analysis(data);
                if (pair != null){
                    // Choosing a whole region stores only the province: cityName is cleared, the
                    // saved city preference is blanked and the province one is set. A specific
                    // city does the reverse. Either way displayCityInfo reloads dealers in car
                    // mode.
                    if (pair.second.isAllCity()){ //上报大区
                        presenter.cityName=null;
                        presenter.province = pair.first.getName();
                        displayCityInfo(presenter.province);
                        SharePrefrenceUtil.getInstance().keep("m_s_c","");
                        SharePrefrenceUtil.getInstance().keep("m_s_p",presenter.province);
                    }else {
                        if(presenter!=null){
                            presenter.cityName = pair.second.getName();
                            presenter.province = pair.first.getName();
                        }
                        displayCityInfo(presenter.cityName);
                        SharePrefrenceUtil.getInstance().keep("m_s_c",presenter.cityName);
                        SharePrefrenceUtil.getInstance().keep("m_s_p","");
                    }
                }
            }else if(MotorModelChooseActivity.Starter.resultFromThis(requestCode)){
                MotorStyleModelEntity entity=MotorModelChooseActivity.Starter.parseCarEntityFromIntent(data);
                if(entity!=null){
                    MotorLogManager.track("A_40221001077",new Pair<String,String>("id",String.valueOf(entity.goodId)));
                    fillCarFromEntity(entity);
                    displayCarInfo();
                }
            }else if(BrandChooseActivity.Starter.isRespFrom(requestCode,data)){
                MotorStyleModelEntity entity=BrandChooseActivity.Starter.parseResp(data);
                if(entity!=null){
                    fillCarFromEntity(entity);
                    displayCarInfo();
                }
            }
        }else if(MotorModelChooseActivity.Starter.resultFromThis(requestCode)){
            MotorLogManager.track("A_40221001077");
        }

    }

    @Override
    protected void initListener() {
        vChooseCarFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Car mode opens the model chooser scoped to the current brand. Agency mode opens
                // the brand chooser over the dealer's brand list, converted to CarBrand, and stops
                // with a toast if the dealer lists no brands.
                if(fromType==FromType.CAR){
                    MotorModelChooseActivity.Starter.start(context,carBrand);
                }else {

                    if(Check.isListNullOrEmpty(agency.getBrandInfoList())){
                        OrangeToast.showToast("抱歉！由于当前经销商未代理任何车辆品牌，故无法选择车辆!");
                        return;
                    }

                    BrandChooseActivity.Starter.start(context,
                            BeanUtil.copyBrandInfoList2CarBrandList(agency.getBrandInfoList()),true);
                }
            }
        });

        vCityContainerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser's result comes back to onActivityResult under
                // REQUEST_CODE_CHOOSE_CITY.
                ChooseProvinceActivity.newInstance(context, REQUEST_CODE_CHOOSE_CITY, true);
            }
        });

        vAskTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAskInfo();
            }
        });
    }

    /**
     * Creates the presenter only once, so repeated calls keep the same checked ids and city.
     */
    @Override
    public void initPresenter() {
        if(presenter==null){
            presenter=new AskPricePresenter(this);
        }
    }

    @Override
    public void displayDefalultDatas() {
        vTitleBar.displayLeft(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vTitleBar.setTitle("询底价");

        // For a logged-in user the name and phone fields are prefilled, and the cursor is placed
        // at the end of each.
        if(IUserInfoHolder.userInfo.hasLogin()){
            vNameET.setText(IUserInfoHolder.userInfo.getUsername());
            vNameET.setSelection(IUserInfoHolder.userInfo.getUsername().length());

            vTelETT.setText(IUserInfoHolder.userInfo.getMobile());
            vTelETT.setSelection(IUserInfoHolder.userInfo.getMobile().length());
        }

        // Indices 9 to 19 cover the bracketed agreement title. The lead-in text is nine
        // characters, and the title with both brackets is ten, so the exclusive end is 19. Only
        // that part is clickable and drawn in c788fae, so changing the text means moving these
        // indices.
        SpannableString message = new SpannableString("点击提交即视为同意《用户隐私保护协议》");
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivityStarter.startUserAgreement(context,"用户隐私保护协议");
            }
        }, 9, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new UnderlineSpan(){
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.c788fae));
            }
        },9,19,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        vRuleTV.setMovementMethod(LinkMovementMethod.getInstance());
        vRuleTV.setText(message);
    }

    @Override
    public void displayAgencyDatas(List<Agency> datas) {

        // A null or empty list shows the no-dealer hint; otherwise the five-dealer limit is shown,
        // matching the check in updateAskInfo.
        if(Check.isListNullOrEmpty(datas)){
            vAgencyTitleTV.setText("当前城市没有销售该品牌的经销商，调整城市位置试试看！");
        }else {
            vAgencyTitleTV.setText("您最多可以咨询5家经销商");
        }

        agencyDataSet.setData(datas);

        agencyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAskResult(boolean isSuccess,List<AskResultEntity> datas) {
        dismissLoadingDialog();
        if(isSuccess){
            AskPriceSuccessActivity.actionStart(this,Check.isListNullOrEmpty(datas)?null:datas.get(0));
            finish();
        }
    }

    /**
     * Besides showing the city, car mode reloads the dealer list for carBrand's id, so each city
     * change refreshes the dealers.
     */
    @Override
    public void displayCityInfo(String city) {
        vCityTV.setText(city);

        if(presenter!=null && fromType==FromType.CAR){
            presenter.fetchAgencyDatas(""+carBrand.getBrandId());
        }
    }

    @Override
    public void displayCarInfo() {
        // With a car, the car card is shown and the choose prompt hidden; without one, the
        // reverse.
        if(carContent!=null){
            vCarContainerRL.setVisibility(View.VISIBLE);
            vChooseCarTV.setVisibility(View.GONE);
            ImageLoader.Factory.with(vCarIV).custom(vCarIV)
                    .load(GlideUrlFactory.webp(carContent.img))
                    .apply(ImageLoader.newDefaultCenterCropRoundConner())
                    .placeholder(DayNightDao.getLinkPlaceHolderDrawableId())
                    .fallback(DayNightDao.getLinkPlaceHolderDrawableId())
                    .error(DayNightDao.getLinkPlaceHolderDrawableId())
                    .into(vCarIV);

            vCarNameTV.setText(carContent.content);

            // The price text is the contentDesc string passed through Transformation.getPriceStr
            // into a string resource; its first character is drawn at 0.8 size.
            String priceStr=getString(R.string.motor_base_info_price, Transformation.getPriceStr(carContent.contentDesc));
            SpannableString spannableString = new SpannableString(priceStr);
            spannableString.setSpan(new RelativeSizeSpan((float) 0.8), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            vCarPriceTV.setText(spannableString);
        }else {
            vCarContainerRL.setVisibility(View.GONE);
            vChooseCarTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Validates in order and stops at the first failure with a toast. The car must be set; the
     * name must be non-empty and at most 10 characters, so an 11-character name is refused. The
     * phone must be non-empty and accepted by StringUtil.isMobileNO, and between 1 and 5 dealers
     * must be checked. Only then are realName, mobile and carId put in askParams and handed to the
     * presenter, with a loading dialog shown until onAskResult.
     */
    @Override
    public void updateAskInfo() {
        if(askParams==null){
            askParams=new HashMap<>();
        }

        askParams.clear();

        if (carContent == null){
            OrangeToast.showToast("车辆不能为空");
            return;
        }

        String name = vNameET.getText().toString();
        if (TextUtils.isEmpty(name)) {
            OrangeToast.showToast("姓名不能为空");
            return;
        }
        if (name.length() > 10) {
            OrangeToast.showToast("姓名不能超过10位字符");
            return;
        }

        String tel = vTelETT.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            OrangeToast.showToast("手机号码不能为空");
            return;
        } else if (!StringUtil.isMobileNO(tel)) {
            OrangeToast.showToast("非法手机号,请重新输入");
            return;
        }

        if(presenter.checkedShopIds.isEmpty()){
            OrangeToast.showToast("经销商不能为空");
            return;
        }

        if(presenter.checkedShopIds.size()>5){
            OrangeToast.showToast("最多可以咨询5家经销商");
            return;
        }

        askParams.put("realName",name);
        askParams.put("mobile",tel);
        askParams.put("carId",carContent.id);

        if(presenter!=null){
            presenter.updateAskDatas(askParams);
            showLoadingDialog("正在提交询价");
        }

        // The tracking event carries the car id and the presenter's shop id string.
        MotorLogManager.track("A_40221001078",new Pair<String,String>("carid",carContent.id),
                new Pair<String,String>("storeid",presenter.getShoIds()));
    }

    /**
     * Copies a chooser's pick into carContent, creating it if needed. The price is stored as a
     * string in contentDesc, which displayCarInfo formats later.
     */
    private void fillCarFromEntity(MotorStyleModelEntity entity){
        if(carContent==null){
            carContent=new ContentBean();
        }

        carContent.contentDesc=String.valueOf(entity.goodPrice);
        carContent.content=entity.goodsCarName;
        carContent.id=String.valueOf(entity.carId);
        carContent.img=entity.goodPic;
    }

}
