/*
 * Tests a brand's page (its motor list, the series, price and volume filters, and following the
 * brand) and a shop's motors split into tabs by brand. openBrand starts the page, follows it, and
 * waits both for the list's end row and for the info bar, which are filled by separate loads. Each
 * filter opens a popup, read through popup(), and each chosen option adds a chip to
 * motor_filter_ll_tags. Closing a chip drops only that filter. Follow state is stored per user, so
 * the tests reopen the page to see what was saved.
 */
package com.ralrarix.motorfans.carbarn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MotorDetailActivity2;
import com.ralrarix.motorfans.modules.carbarn.brand.MotorFilterByBrandActivity;

import android.app.Dialog;

import com.ralrarix.motorfans.map.StoreDetailActivity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.account.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

/** A brand's page (its motors by series, volume and price; following it) and a shop's motors of a brand. */
public class BrandPageTest extends CarBarnTestBase {

    /**
     * Returns the popup window shown last anywhere in the application, so it must be read right
     * after the click that opened it and an idle.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static MotorFilterByBrandActivity openBrand(int id, String name) {
        MotorFilterByBrandActivity.startActivity(host(), id, name);
        MotorFilterByBrandActivity brand = follow(MotorFilterByBrandActivity.class);
        // the brand's series (its info, a request of its own) fill the series popup
        waitUntil("the brand's motors and info", () -> rows(brand.findViewById(R.id.motor_filter_rv)).contains("没有更多了")
                && ((TextView) brand.findViewById(R.id.motor_filter_bar_info)).length() > 0);
        // Returns only once both loads are in, so the filters' popups have their options.
        return brand;
    }

    @Test
    public void brandPageFromTheCarBarnListsItsMotors() {
        // logged out, as the car barn's home test (a logged-in user's collected motors head the list)
        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
        MTMainActivity main = CarBarnHomeTest.openCarBarn();
        tap(CarBarnHomeTest.list(main), "风驰");
        MotorFilterByBrandActivity brand = follow(MotorFilterByBrandActivity.class);
        RecyclerView motors = brand.findViewById(R.id.motor_filter_rv);
        waitUntil("the brand's motors and story", () -> rows(motors).contains("没有更多了") && allText(brand).contains("风驰摩托")
                && allText(brand).contains("推荐车型\n风驰\n"));
        // Both of the brand's motors are listed, followed by the end row.
        assertEquals("风驰 R250| |249cc 双缸 水冷 双通道ABS\n风驰 C300| |292cc 双缸 水冷 双通道ABS\n没有更多了\n", rows(motors));
        String page = allText(brand);
        assertTrue(page, page.startsWith("风驰摩托，专注中排量跑车与巡航车。\n推荐车型\n风驰\nR250\n风驰\nC300\n"));
        tap(motors, "风驰 C300");
        Intent detail = nextStarted();
        assertEquals(MotorDetailActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("args_id"));
    }

    @Test
    public void seriesPriceAndVolumeNarrowTheList() {
        MotorFilterByBrandActivity brand = openBrand(1, "风驰");
        RecyclerView motors = brand.findViewById(R.id.motor_filter_rv);

        brand.findViewById(R.id.layout_car_type).performClick();
        idle();
        // The series popup lists the series from the brand's info, which is why openBrand waits
        // for that bar.
        assertEquals("跑车|巡航", String.join("|", texts(popup().getContentView())));
        tap(popup().getContentView(), "巡航");
        // Choosing a series reloads the list, so the test waits until the sports model R250 is
        // gone.
        waitUntil("cruisers", () -> !rows(motors).contains("R250"));
        assertTrue(rows(motors).contains("C300"));

        // 10000-30000: no cruiser costs that
        brand.findViewById(R.id.layout_car_price).performClick();
        idle();
        tap(popup().getContentView(), "1-3万");
        waitUntil("nothing found", () -> allText(brand).contains("暂无数据"));
        // Each chosen filter adds a chip here, in the order chosen.
        android.view.ViewGroup tags = brand.findViewById(R.id.motor_filter_ll_tags);
        assertEquals("巡航|1-3万", String.join("|", texts(tags)));

        // dropping the series chip keeps the price: the 25800 R250
        tags.getChildAt(0).findViewById(R.id.id_close).performClick();
        waitUntil("sports bikes of 1-3万", () -> rows(motors).contains("R250"));
        assertFalse(rows(motors).contains("C300"));
        assertEquals("1-3万", String.join("|", texts(tags)));

        // 250-400cc: the 249cc R250 is out
        brand.findViewById(R.id.layout_car_displacement).performClick();
        idle();
        tap(popup().getContentView(), "250-400cc");
        waitUntil("nothing found", () -> allText(brand).contains("暂无数据"));
        // A new filter is added after the price chip rather than replacing it.
        assertEquals("1-3万|250-400cc", String.join("|", texts(tags)));
    }

    /**
     * Logged out, "关注" opens the log-in screen instead of following. Logged in, it follows, the
     * state is read back from the server, and unfollowing goes through a confirm dialog.
     */
    @Test
    public void followingABrandNeedsALogInAndAsksBeforeUnfollowing() {
        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
        MotorFilterByBrandActivity brand = openBrand(2, "铁骑");
        withText(brand.getWindow().getDecorView(), "关注").performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        logIn("13800000002");
        // The page opened before logging in is not reused; a new one loads as the logged-in user.
        MotorFilterByBrandActivity again = openBrand(2, "铁骑");
        withText(again.getWindow().getDecorView(), "关注").performClick();
        waitUntil("followed", () -> withText(again.getWindow().getDecorView(), "已关注") != null);
        // a new page reads the state back from the server
        MotorFilterByBrandActivity third = openBrand(2, "铁骑");
        waitUntil("shown as followed", () -> withText(third.getWindow().getDecorView(), "已关注") != null);
        withText(third.getWindow().getDecorView(), "已关注").performClick();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The dialog holds its question and its two buttons, cancel and confirm.
        assertEquals("确定要取消关注吗？|放弃|确定", String.join("|", texts(ask.getWindow().getDecorView())));
        tap(ask.getWindow().getDecorView(), "确定");
        // Confirming unfollows, and the button text returns to "关注".
        waitUntil("unfollowed", () -> withText(third.getWindow().getDecorView(), "关注") != null);
    }

    /**
     * Shop 3 sells two brands, one tab each. shownPage reads the list of whichever pager page is
     * visible, so tapping the second tab's title is enough to switch what is read.
     */
    @Test
    public void shopPageListsItsMotorsBrandByBrand() {
        StoreDetailActivity.newInstance(host(), "3");
        StoreDetailActivity shop = follow(StoreDetailActivity.class);
        waitUntil("the shop's first brand's motors", () -> shownPage(shop).contains("没有更多了"));
        // The coming model carries an extra "即将上市" cell before its specs.
        assertEquals("云鹰 Y125| |124.6cc 单缸 风冷 无\n云鹰 YR500|即将上市| |471cc 双缸 水冷 双通道ABS\n没有更多了\n", shownPage(shop));
        tap(shop.findViewById(R.id.tabLayout), "青川电摩");
        waitUntil("the second brand's motors", () -> shownPage(shop).contains("没有更多了"));
        assertEquals("青川电摩 E3| |电机 无 无\n没有更多了\n", shownPage(shop));
    }
}
