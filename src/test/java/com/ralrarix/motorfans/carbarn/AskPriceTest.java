/*
 * Tests the ask-for-price form, reached from a motor's page or from a shop's page, and the answer
 * page that follows a sent request. askFromMotorPage opens a motor through
 * MotorDetailTest.openMotor, taps ask, follows the form the app started and waits until the dealer
 * section has loaded. submit taps the ask button once and returns the toast of whichever check
 * rejected the input. The motor-page tests first set a Hangzhou location and log in a user, so the
 * form fills in the city, name and phone by itself.
 */
package com.ralrarix.motorfans.carbarn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MotorDetailActivity2;
import com.ralrarix.motorfans.cars.price.AskPriceSuccessActivity;
import com.ralrarix.motorfans.cars.price.MotorAskPriceActivity;
import com.ralrarix.motorfans.map.StoreDetailActivity;

import org.junit.Test;

/** Asking dealers for the price of a model, the form's checks, and the answer page. */
public class AskPriceTest extends CarBarnTestBase {

    /**
     * The wait accepts either dealer text, so the same helper serves a city with dealers of the
     * brand (motor 101) and one without (motor 105).
     */
    static MotorAskPriceActivity askFromMotorPage(String motorId) {
        MotorDetailActivity2 detail = MotorDetailTest.openMotor(motorId);
        detail.findViewById(R.id.tv_ask_price).performClick();
        idle();
        MotorAskPriceActivity ask = follow(MotorAskPriceActivity.class);
        waitUntil("the city's dealers", () -> allText(ask).contains("您最多可以咨询5家经销商") || allText(ask).contains("当前城市没有销售该品牌的经销商"));
        return ask;
    }

    /** Taps the ask button and returns the toast it brings (the form stays open). */
    static String submit(MotorAskPriceActivity ask) {
        ask.findViewById(R.id.tv_ask).performClick();
        idle();
        assertFalse(ask.isFinishing());
        return toast();
    }

    @Test
    public void askTheCitysDealersAndSeeTheAnswerPage() {
        locateInHangzhou();
        logIn("13800000001");
        MotorAskPriceActivity ask = askFromMotorPage("101");
        // the motor's first model, the user's name and phone, the city's dealers of the brand (chosen)
        assertEquals("询底价\n标准版\n¥25,800\n所在城市\n杭州市\n山路骑士\n13800000001\n您最多可以咨询5家经销商\n杭州风驰旗舰店 4s店\n"
                + "浙江省杭州市西湖区文三路100号\n点击提交即视为同意《用户隐私保护协议》\n询底价", allText(ask));
        // The pre-filled name, phone and chosen dealer pass every check, so this tap sends the
        // request and the form finishes.
        ask.findViewById(R.id.tv_ask).performClick();
        waitUntil("the answer page", ask::isFinishing);
        AskPriceSuccessActivity done = follow(AskPriceSuccessActivity.class);
        waitUntil("motors to look at", () -> allText(done).contains("铁骑 T150"));
        assertTrue(allText(done), allText(done).startsWith("询底价\n询价的人还看了\n风驰 R250\n¥25,800-27,800\n249cc\n"));
        tap(done.getWindow().getDecorView(), "风驰 C300");
        Intent motor = nextStarted();
        assertEquals(MotorDetailActivity2.class.getName(), motor.getComponent().getClassName());
        // Tapping another motor on the answer page opens its detail with its id in args_id, here
        // "102" for C300.
        assertEquals("102", motor.getStringExtra("args_id"));
    }

    @Test
    public void formChecksNameAndPhoneAndNeedsADealer() {
        locateInHangzhou();
        logIn("13800000001");
        // no 云鹰 dealer in Hangzhou
        MotorAskPriceActivity ask = askFromMotorPage("105");
        waitUntil("no dealers", () -> allText(ask).contains("当前城市没有销售该品牌的经销商，调整城市位置试试看！"));
        EditText name = ask.findViewById(R.id.et_name), tel = ask.findViewById(R.id.et_tel);
        name.setText("");
        assertEquals("姓名不能为空", submit(ask));
        // Eleven characters are rejected and the ten at the next step pass, which puts the limit
        // at ten.
        name.setText("一二三四五六七八九十一");
        assertEquals("姓名不能超过10位字符", submit(ask));
        name.setText("一二三四五六七八九十");
        tel.setText("");
        assertEquals("手机号码不能为空", submit(ask));
        tel.setText("1380000");
        assertEquals("非法手机号,请重新输入", submit(ask));
        tel.setText("13800000009");
        // With a valid name and phone, the only check left fails: no dealer exists in this city to
        // choose.
        assertEquals("经销商不能为空", submit(ask));
    }

    /**
     * From a shop the dealer is fixed but no motor is chosen, so the motor check fails first. No
     * location is set here because the dealer comes from the shop.
     */
    @Test
    public void fromAShopAModelMustBeChosenFirst() {
        logIn("13800000001");
        StoreDetailActivity.newInstance(host(), "1");
        StoreDetailActivity shop = follow(StoreDetailActivity.class);
        waitUntil("the shop", () -> allText(shop).contains("杭州风驰旗舰店"));
        shop.findViewById(R.id.tv_detail).performClick();
        idle();
        MotorAskPriceActivity ask = follow(MotorAskPriceActivity.class);
        assertTrue(allText(ask), allText(ask).contains("咨询当前经销商\n杭州风驰旗舰店"));
        assertEquals("车辆不能为空", submit(ask));
    }
}
