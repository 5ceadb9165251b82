package com.ralrarix.motorfans.carbarn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.publish.PublishSteps;
import com.ralrarix.motorfans.cars.MotorBarnImageActivity;
import com.ralrarix.motorfans.cars.MotorDetailActivity2;
import com.ralrarix.motorfans.cars.MotorPhotosActivity;
import com.ralrarix.motorfans.map.StoreDetailActivity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.account.login.LoginActivity;
import com.ralrarix.motorfans.modules.carbarn.color.ColorConditionActivity;
import com.ralrarix.motorfans.modules.carbarn.config.MotorConfigActivity;
import com.ralrarix.motorfans.modules.carbarn.neo.NewMotorListActivity;
import com.ralrarix.motorfans.modules.global.IConfigsHolder;
import com.ralrarix.motorfans.service.ConfigInitializeService;
import com.zenderen.android.http.RetrofitClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** A motor's page (price, models, pictures, dealers, offers), its config and pictures. */
public class MotorDetailTest extends CarBarnTestBase {

    static MotorDetailActivity2 openMotor(String id) {
        MotorDetailActivity2.Starter.start(host(), id);
        MotorDetailActivity2 detail = follow(MotorDetailActivity2.class);
        waitUntil("the motor's page and models", () -> allText(detail).contains("幸福指数") && allText(detail).matches("(?s).*\\n20\\d\\d款\\n.*"));
        return detail;
    }

    @Test
    public void motorPageShowsPriceModelsDealersOffersAndPictures() throws Exception {
        locateInHangzhou();
        // the owners' score as the stand-in holds it now (other tests score this motor), by its own request
        String score = PublishSteps.get(api.baseUrl(), "carport/goods/praise/v1/score/101").getAsJsonObject("data").get("totalScore").getAsString();
        MotorDetailActivity2 detail = openMotor("101");
        waitUntil("trial shops and the score", () -> allText(detail).contains("可试驾") && allText(detail).contains("幸福指数\n" + score + "\n"));
        String page = allText(detail);
        assertTrue(page, page.startsWith("6张\n风驰 R250\n"));
        assertTrue(page, page.contains("幸福指数\n" + score + "\n杭州市1家 全国1家可试驾\n杭州风驰旗舰店\n"));
        assertTrue(page, page.contains("经销商\n杭州1家  全国1家\n"));
        assertTrue(page, page.contains("2024款\n标准版\n249\n双缸\n水冷\n¥24,800\n"));

        // the shop with an offer
        detail.findViewById(R.id.motor_info_fl_bargain).performClick();
        Intent shop = nextStarted();
        assertEquals(StoreDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("args_item_id"));

        // its pictures: all six, then a big one
        tap(detail.getWindow().getDecorView(), "6张");
        MotorPhotosActivity photos = follow(MotorPhotosActivity.class);
        waitUntil("pictures", () -> shownPage(photos).contains("没有更多了"));
        assertTrue(allText(photos), allText(photos).startsWith("全部款型\n颜色\n全部\n外观\n细节\n官方图\n"));
        assertEquals(7, shownPage(photos).split("\n", -1).length - 1);
        shownList(photos).getLayoutManager().findViewByPosition(2).performClick();
        MotorBarnImageActivity big = follow(MotorBarnImageActivity.class);
        assertTrue(allText(big), allText(big).startsWith("外观\n3/3\n"));
    }

    @Test
    public void aColourLeavesItsOutsidePicturesAndTheUncolouredOnes() {
        // the app's start fetches the colours (after reading the saved ones, none in a new database)
        IConfigsHolder.sCarColorConfigs.setCarColors(null);
        ConfigInitializeService.startFetchGlobalConfig(RuntimeEnvironment.getApplication());
        Robolectric.buildIntentService(ConfigInitializeService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().handleIntent();
        waitUntil("colours", () -> IConfigsHolder.Helper.searchColor("3") != null);

        MotorPhotosActivity.newInstanceForMotor(host(), 101, "风驰 R250", "");
        MotorPhotosActivity photos = follow(MotorPhotosActivity.class);
        waitUntil("pictures", () -> shownPage(photos).contains("没有更多了"));
        tap(photos.getWindow().getDecorView(), "颜色");
        ShadowActivity.IntentForResult ask = shadowOf(photos).getNextStartedActivityForResult();
        ColorConditionActivity colours = launch(ColorConditionActivity.class, ask.intent);
        RecyclerView list = colours.findViewById(R.id.color_condition_rv);
        // the colours of R250's outside pictures (its models come in 黑/红 and 白/蓝; three outside pictures)
        assertEquals("全部颜色\n可选颜色\n曜石黑\n赛道红\n珍珠白\n", rows(list));
        assertEquals(7, shownList(photos).getAdapter().getItemCount());
        tapRow(list, "赛道红");
        shadowOf(photos).receiveResult(ask.intent, shadowOf(colours).getResultCode(), shadowOf(colours).getResultIntent());
        idle();
        // one red outside picture, two details and the official one (and the footer)
        assertEquals(5, shownList(photos).getAdapter().getItemCount());
    }

    @Test
    public void followingAMotorNeedsALogIn() throws Exception {
        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
        MotorDetailActivity2 guest = openMotor("103");
        waitUntil("the follow button", () -> withText(guest.getWindow().getDecorView(), "+ 关注") != null);
        tap(guest.getWindow().getDecorView(), "+ 关注");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // user 4 follows no motor: follow Y125, then unfollow it
        logIn("13800000004");
        MotorDetailActivity2 detail = openMotor("105");
        waitUntil("the follow button", () -> withText(detail.getWindow().getDecorView(), "+ 关注") != null);
        // the page's own "followed?" answer is in before the tap (a late one would set the button back)
        waitForAnswers();
        tap(detail.getWindow().getDecorView(), "+ 关注");
        waitUntil("followed", () -> "关注成功".equals(toast()));
        assertNotNull(withText(detail.getWindow().getDecorView(), "已关注"));
        MotorDetailActivity2 again = openMotor("105");
        waitUntil("shown as followed", () -> withText(again.getWindow().getDecorView(), "已关注") != null);
        tap(again.getWindow().getDecorView(), "已关注");
        waitUntil("unfollowed", () -> "已取消关注".equals(toast()));
        assertNotNull(withText(again.getWindow().getDecorView(), "+ 关注"));
    }

    /** Waits until the app's Retrofit requests have been answered and their answers handled on the main thread. */
    private static void waitForAnswers() throws InterruptedException {
        OkHttpClient client = (OkHttpClient) ReflectionHelpers.<Retrofit>getStaticField(RetrofitClient.class, "retrofit").callFactory();
        waitUntil("the page's requests", () -> client.dispatcher().runningCallsCount() == 0);
        Thread.sleep(100); // an answer is parsed and handed to the main thread just after its call ends
        idle();
    }

    @Test
    public void configOfANewMotor() {
        NewMotorListActivity.newInstance(host());
        NewMotorListActivity neo = follow(NewMotorListActivity.class);
        waitUntil("coming motors", () -> shownPage(neo).contains("没有更多了"));
        tap(shownList(neo), "参数");
        MotorConfigActivity config = follow(MotorConfigActivity.class);
        waitUntil("configs", () -> rows(config.findViewById(R.id.motor_config_rv_configs)).contains("底盘制动"));
        String configs = rows(config.findViewById(R.id.motor_config_rv_configs));
        assertTrue(configs, configs.startsWith("基本参数\n厂商指导价|45800-48800元\n上市时间|2024-08\n车型类别|跑车\n发动机\n排量|471cc\n"));
        // the new motors' list hands the motor over without its brand: its own name and price head the page
        assertTrue(allText(config), allText(config).contains("\nYR500\n¥45,800\n"));
    }
}
