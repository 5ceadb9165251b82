/*
 * Screen that lists new motors by month. It fetches the months that have entries, then builds a
 * "coming soon" tab at index 0 plus as many month tabs as the seven tab styles allow. Each tab is
 * paired at the same index with a pager entry carrying a search dto. Selecting a tab moves the
 * ViewPager and restyles the tab's custom view through a cached TabViewHolder and the TabStyle at
 * that index. The month request is kept as a Disposable and disposed in finish.
 */
package com.ralrarix.motorfans.modules.carbarn.neo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.carbarn.BP_NeoMotorListPage;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.carbarn.neo.bean.MonthBean;
import com.ralrarix.motorfans.modules.carbarn.neo.bean.NeoMotorExistMonthBean;
import com.ralrarix.motorfans.modules.carbarn.neo.bean.NeoMotorsSearchDto;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.view.bar.BarStyle4;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@BP_NeoMotorListPage
@KeepSuperState
public class NewMotorListActivity extends CommonActivity{

    @BindView(R.id.neo_motors_tabs)   XTabLayout neoMotorsTabs;
    @BindView(R.id.neo_motors_vp)     ViewPager neoMotorsVp;
    @BindView(R.id.neo_motors_bars)   BarStyle4 neoMotorsBars;

    NeoMotorsViewPagerAdapter pagerAdapter;

    /**
     * Shared with pagerAdapter; populateMonths inserts entries here and then notifies the adapter.
     */
    List<NeoMotorsViewPagerAdapter.NeoMotorPager> pagers = new LinkedList<>();

    /**
     * Stays null until the first successful fetch. Index 0 holds null, which stands for the
     * coming-soon tab, and each later index matches a tab and a pager.
     */
    @Nullable
    @Size(7)
    private List<MonthBean> months;

    /**
     * Index 0 uses the future style. The list size caps the total tab count at seven.
     */
    @Size(7)
    private final List<TabStyle> tabStyles =
            Arrays.asList(new FutureTabStyle(),
                    new TabStyle(), new TabStyle(), new TabStyle(), new TabStyle(), new TabStyle(), new TabStyle());

    @Nullable
    private Disposable subscription;

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, NewMotorListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotorLogManager.track("P_40155");
    }

    @Override
    protected View decorRootView(View rootView) {
        View v=super.decorRootView(rootView);
        // The state view is bound from a stub inside the decorated root view, so it exists before
        // initView starts the fetch.
        stateView = StateView.bind(v.findViewById(R.id.state_view_stub));
        return v;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {}

    @Override
    protected void initView() {
        neoMotorsBars.setTitle("新车上市");
        neoMotorsBars.getRightTextView().setTextColor(getResources().getColor(R.color.colorTextFirst));
        neoMotorsBars.hideDivider();

        neoMotorsTabs.setTabMode(0);
        // Keeps the tab strip in step with page swipes; the override only calls super.
        neoMotorsVp.addOnPageChangeListener(new XTabLayout.TabLayoutOnPageChangeListener(neoMotorsTabs){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });

        // Tab clicks switch the ViewPager page, and each selection change restyles both the old
        // and the new tab.
        neoMotorsTabs.setOnTabSelectedListener(new XTabLayout.ViewPagerOnTabSelectedListener(neoMotorsVp) {
            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                super.onTabUnselected(tab);
                updateTabView(tab, false);
            }

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                super.onTabSelected(tab);
                updateTabView(tab, true);
            }

            // Reuses the holder stored in the view's tag, or creates and stores one. The tab's
            // position selects both the month and the style, so months must already be populated.
            private void updateTabView(XTabLayout.Tab tab, boolean selected) {
                int index = tab.getPosition();
                View customView = tab.getCustomView();
                if (null != customView) {
                    TabViewHolder holder;

                    if (customView.getTag() instanceof TabViewHolder) {
                        holder = (TabViewHolder) customView.getTag();
                    } else {
                        holder = new TabViewHolder(customView);
                        customView.setTag(holder);
                    }

                    holder.bind(months.get(index), tabStyles.get(index), selected);
                }
            }
        });

        // A limit of seven keeps every possible page alive, matching the largest tab count.
        neoMotorsVp.setOffscreenPageLimit(7);
        pagerAdapter = new NeoMotorsViewPagerAdapter(getSupportFragmentManager(), pagers);
        neoMotorsVp.setAdapter(pagerAdapter);


        // Runs after the adapter is attached, so populateMonths can notify it.
        fetchMonths();
    }

    private void populateMonths(List<NeoMotorExistMonthBean> months){
        // The null first entry is why month tabs start at index 1.
        this.months = new ArrayList<>();

        // Add the future tab
        this.months.add(null);

        if(null != months) {
            for (NeoMotorExistMonthBean i : months) {
                // Null or invalid beans are skipped. Once seven entries exist the loop stops, so
                // ten valid server months yield the coming-soon entry plus the first six months.
                if (null == i || !i.isValid())
                    continue;
                // Only as many months as there are tab styles can be shown.
                if (this.months.size() >= this.tabStyles.size())
                    break;

                this.months.add(new MonthBean(i.getYear(), i.getMonth()));
            }
        }

        // The tab and the pager are added at the same index, which keeps tab position, months and
        // pagers aligned.
        for(int i = 0; i < this.months.size(); i++) {
            this.neoMotorsTabs.addTab(createTabItem(this.months.get(i), this.tabStyles.get(i)));

            MonthBean month = this.months.get(i);
            if (null == month) {
                // The null month is passed straight into the search dto for the coming-soon page.
                this.pagers.add(i, new NeoMotorsViewPagerAdapter.NeoMotorPager("即将上市", new NeoMotorsSearchDto(month)));
            } else {
                // The page title is the year and month numbers joined with the Chinese year and
                // month characters.
                this.pagers.add(i, new NeoMotorsViewPagerAdapter.NeoMotorPager(String.format(Locale.CHINESE, "%d年-%d月", month.getYear(), month.getMonth()), new NeoMotorsSearchDto(month)));
            }
        }

        // Must come after the pagers are inserted, so that the following setCurrentItem(1) has a
        // page to select.
        pagerAdapter.notifyDataSetChanged();
        // Opens on the first month tab, not the "coming soon" tab at index 0, once the pages exist.
        neoMotorsVp.setCurrentItem(1);
    }

    private void fetchMonths(){
        // Stored so that finish can dispose it.
        subscription = CarportApiManager.getApi()
                .fetchNeoMotorExistMonth()
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        // The response is cast unchecked to a list of month beans.
                        showMonths((List<NeoMotorExistMonthBean>) o);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // The loading view appears when the subscription starts.
                        NewMotorListActivity.this.showLoadingView();
                    }

                    public void showMonths(List<NeoMotorExistMonthBean> months){
                        // super.onSuccess runs first. If the activity is not in front, months are
                        // left unpopulated and the state view is not dismissed.
                        super.onSuccess(months);
                        if(!NewMotorListActivity.this.isFrontendActivity()) return;

                        populateMonths(months);
                        NewMotorListActivity.this.dismissStateView();
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        // The error view is shown only in the foreground. Its retry calls
                        // fetchMonths again, which replaces the stored subscription.
                        if(NewMotorListActivity.this.isFrontendActivity()){
                            NewMotorListActivity.this.showErrorView(new StateView.OnRetryClickListener() {
                                @Override
                                public void onRetryClick() {
                                    fetchMonths();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        neoMotorsBars.displayLeft(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Tracks the selected page's title; the try/catch absorbs a position that has no pager,
        // such as one selected before population.
        neoMotorsVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                try {
                    MotorLogManager.track("A_40072000868",Pair.create("tag", pagers.get(position).getTitle()));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initPresenter() {}

    @Override
    protected int setContentViewId() {
        return R.layout.activity_list_motor_new;
    }

    /**
     * The icon is made transparent and the text null, so only the custom layout shows. The holder
     * is stored in the tag so updateTabView can reuse it.
     */
    public XTabLayout.Tab createTabItem(MonthBean month, TabStyle tabStyle) {
        XTabLayout.Tab tab = neoMotorsTabs.newTab();
        tab.setIcon(R.color.transparent);
        tab.setText(null);
        tab.setCustomView(R.layout.layout_neo_motor_tab);

        View customView = tab.getCustomView();
        if (null != customView) {
            TabViewHolder holder = new TabViewHolder(customView);
            customView.setTag(holder);
            holder.bind(month, tabStyle, false);
        }

        return tab;
    }

    @Override
    public void finish() {
        // The field is set to null after disposal, so a repeated finish skips the dispose.
        super.finish();
        if(null != subscription)
            subscription.dispose();
        subscription = null;
    }

    /**
     * Month style: shows the month text and hides the icon. Selected tabs get the selected text
     * colour and the blue rectangle background; unselected tabs get the other colour and a
     * transparent background.
     */
    private static class TabStyle {
        void updateStyle(TabViewHolder holder, boolean selected) {
            holder.secondaryText.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);

            if (selected) {
                holder.primaryText.setTextColor(holder.primaryText.getResources().getColor(R.color.th9_d));
                holder.secondaryText.setTextColor(holder.secondaryText.getResources().getColor(R.color.th9_d));
                holder.background.setBackgroundResource(R.drawable.bg_solid_blue_reactangle_6px);
            } else {
                holder.primaryText.setTextColor(holder.primaryText.getResources().getColor(R.color.th5_d));
                holder.secondaryText.setTextColor(holder.secondaryText.getResources().getColor(R.color.th5_d));
                holder.background.setBackgroundResource(R.color.transparent);
            }
        }
    }

    /**
     * Coming-soon style: hides the month text, shows the icon, and swaps the icon image along with
     * the colours and background on selection.
     */
    private static final class FutureTabStyle extends TabStyle {
        @Override
        void updateStyle(TabViewHolder holder, boolean selected) {
            holder.secondaryText.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.VISIBLE);

            if (selected) {
                holder.primaryText.setTextColor(holder.primaryText.getResources().getColor(R.color.th9_d));
                holder.background.setBackgroundResource(R.drawable.bg_solid_blue_reactangle_6px);
                holder.iconView.setImageResource(R.drawable.icon_neo_motor_wait);
            } else {
                holder.primaryText.setTextColor(holder.primaryText.getResources().getColor(R.color.th5_d));
                holder.background.setBackgroundResource(R.color.transparent);
                holder.iconView.setImageResource(R.drawable.icon_neo_motor_wait_2);
            }
        }
    }

    /**
     * Caches the four views of the tab layout so restyling does not repeat the lookups.
     */
    private static final class TabViewHolder {
        private TextView primaryText;
        private TextView secondaryText;
        private ImageView iconView;
        private RelativeLayout background;

        TabViewHolder(View itemView) {
            primaryText = (TextView) itemView.findViewById(R.id.tab_tv1);
            secondaryText = (TextView) itemView.findViewById(R.id.tab_tv2);
            iconView = (ImageView) itemView.findViewById(R.id.tab_img);
            background = (RelativeLayout) itemView.findViewById(R.id.tab_rl);
        }

        /**
         * A null month shows the coming-soon label and clears the secondary text; otherwise the
         * year and month appear as plain numbers. The style is applied last.
         */
        void bind(MonthBean month, TabStyle style, boolean selected) {
            if (null == month) {
                primaryText.setText("即将上市");
                secondaryText.setText(null);
            } else {
                primaryText.setText(String.valueOf(month.getYear()));
                secondaryText.setText(String.valueOf(month.getMonth()));
            }

            style.updateStyle(this, selected);
        }
    }
}
