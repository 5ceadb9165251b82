/*
 * Covers the dealer list, a shop's page and the service shop lists, each test first calling
 * locateInHangzhou. openDealers enters from the car barn's row and returns once the first page's
 * footer is shown. chooseBrand and chooseCondition then change that list's filters, one through a
 * brand chooser started for a result, the other through a popup. As the assertions show, rows are
 * read as fields joined by | and names keeps each row's first field, so whole lists are compared
 * at once.
 */
package com.ralrarix.motorfans.carbarn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MotorAgencyListActivity;
import com.ralrarix.motorfans.cars.MotorPhotosActivity;
import com.ralrarix.motorfans.map.MapAgencyActivity;
import com.ralrarix.motorfans.map.MotorServiceListActivity;
import com.ralrarix.motorfans.map.StoreDetailActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.BrandChooseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The dealers of the city (then of the province and the country), a shop's page, the service shops. */
public class DealersTest extends CarBarnTestBase {

    static MotorAgencyListActivity openDealers() {
        MTMainActivity main = CarBarnHomeTest.openCarBarn();
        tapRow(CarBarnHomeTest.list(main), "附近经销商");
        MotorAgencyListActivity dealers = follow(MotorAgencyListActivity.class);
        // The footer 没有更多了 only appears once the first page has loaded, so waiting on it stops the
        // checks that follow from seeing an empty list.
        waitUntil("dealers", () -> rows(list(dealers)).contains("没有更多了"));
        assertPicturesShow(dealers.getWindow().getDecorView());
        return dealers;
    }

    /**
     * Both the dealer and the service lists use this id; findViewById gives null where an activity
     * has no such view.
     */
    static RecyclerView list(android.app.Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    static void chooseBrand(MotorAgencyListActivity dealers, String brand) {
        tap(dealers.getWindow().getDecorView(), "品牌");
        ShadowActivity.IntentForResult toBrands = asked(dealers, BrandChooseActivity.class);
        BrandChooseActivity brands = launch(BrandChooseActivity.class, parcelled(toBrands.intent));
        waitUntil("brands", () -> allText(brands).contains(brand));
        tap(brands.getWindow().getDecorView(), brand);
        // The chooser's result goes back to the dealer list, which the callers then wait on to
        // change.
        answer(dealers, toBrands, brands);
    }

    static void chooseCondition(MotorAgencyListActivity dealers, String condition) {
        dealers.findViewById(R.id.layout_condition).performClick();
        // Lets the popup show before BrandPageTest.popup looks it up.
        idle();
        tap(BrandPageTest.popup().getContentView(), condition);
    }

    @Test
    public void dealersOfTheCityThenAShopAndItsPictures() {
        locateInHangzhou();
        MotorAgencyListActivity dealers = openDealers();
        // Each row lists name, kind, brand, address, distance, any offer and the two buttons; the
        // shop without an offer has no offer field, and the nearer shop, at 1.6km, comes first.
        assertEquals("杭州风驰旗舰店|4S|风驰|浙江省杭州市西湖区文三路100号|1.6km|购车送头盔一顶|询底价|电话\n"
                + "杭州铁骑摩托城|铁骑|浙江省杭州市拱墅区莫干山路200号|2.9km|询底价|电话\n没有更多了\n", rows(list(dealers)));

        tapRow(list(dealers), "杭州铁骑摩托城");
        StoreDetailActivity shop = follow(StoreDetailActivity.class);
        waitUntil("the shop and its motors", () -> shownPage(shop).contains("没有更多了"));
        assertTrue(allText(shop), allText(shop).startsWith("1\n杭州铁骑摩托城\n经销商\n维修店\n优惠 最近暂时没有优惠信息\n"
                + "浙江省杭州市拱墅区莫干山路200号\n距您直线距离2.9km\n"));
        assertEquals("铁骑 T150,铁骑 ADV400,没有更多了", CarBarnHomeTest.names(shownPage(shop)));
        tap(shop.getWindow().getDecorView(), "1");
        MotorPhotosActivity photos = follow(MotorPhotosActivity.class);
        waitUntil("the shop's pictures", () -> shownPage(photos).contains("没有更多了"));
        // One picture, as the 1 on the shop's page says, plus the list's footer row.
        assertEquals(2, shownList(photos).getAdapter().getItemCount());
    }

    @Test
    public void conditionsNarrowAndABrandWithoutDealersHereFallsBackToOtherPlaces() {
        locateInHangzhou();
        MotorAgencyListActivity dealers = openDealers();
        chooseCondition(dealers, "有优惠");
        // Both checks are needed: the unfiltered page already holds the footer, so only the
        // missing 铁骑摩托城 shows the filtered page has arrived.
        waitUntil("dealers with an offer", () -> rows(list(dealers)).contains("没有更多了") && !rows(list(dealers)).contains("铁骑摩托城"));
        assertEquals("杭州风驰旗舰店,没有更多了", CarBarnHomeTest.names(rows(list(dealers))));

        // 青川's only dealer is in Shanghai: neither the city nor the province has one
        chooseCondition(dealers, "全部条件");
        // The unfiltered list is waited for before the brand is chosen, so the brand's answer is
        // not mixed with the condition's.
        waitUntil("all the city's dealers", () -> rows(list(dealers)).contains("杭州铁骑摩托城") && rows(list(dealers)).contains("没有更多了"));
        chooseBrand(dealers, "青川电摩");
        waitUntil("dealers elsewhere", () -> rows(list(dealers)).contains("上海云鹰摩托"));
        String other = rows(list(dealers));
        // The only 青川电摩 dealer is 159.3km away, and its row is marked as one of the other dealers
        // of 杭州市.
        assertTrue(other, other.startsWith("上海云鹰摩托|云鹰|青川电摩|上海市上海市徐汇区漕溪北路300号|159.3km|杭州市的其他经销商|"));

        // none of them lets ride: nothing anywhere
        chooseCondition(dealers, "可试驾");
        waitUntil("nothing found", () -> allText(dealers).contains("暂无数据"));
        // Not even a footer row remains when nothing matches.
        assertEquals(0, list(dealers).getAdapter().getItemCount());
    }

    @Test
    public void serviceShopsOfTheCityByKind() {
        locateInHangzhou();
        MotorServiceListActivity.newInstance(host(), 7, "浙江省", "杭州市", new LatLng(30.274, 120.155));
        MotorServiceListActivity services = follow(MotorServiceListActivity.class);
        waitUntil("service shops", () -> rows(list(services)).contains("没有更多了"));
        // nearest first
        assertEquals("杭州风驰旗舰店,西湖摩托维修,杭州铁骑摩托城,城西加油站,没有更多了", CarBarnHomeTest.names(rows(list(services))));
        services.findViewById(R.id.layout_type).performClick();
        idle();
        tap(BrandPageTest.popup().getContentView(), "维修");
        // Waiting for the 加油站 row to go shows the kind filter has been applied before the names
        // are compared.
        waitUntil("repair shops", () -> !rows(list(services)).contains("加油站"));
        assertEquals("西湖摩托维修,杭州铁骑摩托城,没有更多了", CarBarnHomeTest.names(rows(list(services))));
    }

    @Test
    public void serviceShopsListedWhereTheCityIsNotNamed() {
        locateInHangzhou();
        // the point alone, as the nearby page passes it when its place has no name
        MotorServiceListActivity.newInstance(host(), 7, null, null, new LatLng(30.274, 120.155));
        MotorServiceListActivity services = follow(MotorServiceListActivity.class);
        waitUntil("service shops", () -> rows(list(services)).contains("没有更多了"));
        // Without a province or city, the list still comes from the point alone, nearest first as
        // in the named case.
        assertTrue(rows(list(services)), CarBarnHomeTest.names(rows(list(services))).startsWith("杭州风驰旗舰店,"));
    }

    @Test
    public void mapModeListsTheDealersAround() {
        locateInHangzhou();
        MotorAgencyListActivity dealers = openDealers();
        tap(dealers.getWindow().getDecorView(), "地图模式");
        MapAgencyActivity map = follow(MapAgencyActivity.class);
        waitUntil("the dealers around", () -> allText(map).contains("杭州铁骑摩托城"));
        // Only the head of the map's text is compared: the area search button, the count of
        // dealers around, and the first dealer.
        assertTrue(allText(map), allText(map).startsWith("搜索当前区域\n附近经销商 (3)\n杭州风驰旗舰店\n"));
    }
}
