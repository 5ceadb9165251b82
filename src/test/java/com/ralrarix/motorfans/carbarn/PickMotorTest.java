/*
 * Tests the pick screen, which lists the motors matching a set of conditions under a count line
 * such as 7车型符合条件, with the chosen conditions shown as closable chips. The pick screen is entered
 * from a chip of the car barn or straight from its starter with all seven motors. The conditions
 * are then changed through popups or the more-conditions screen. That screen is started for a
 * result and launched by hand from the recorded request, and its result is handed back with
 * receiveResult. The colour picker is also tested on its own, with colours built in the test.
 */
package com.ralrarix.motorfans.carbarn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.view.DoubleButtonSeekBar;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.carbarn.color.ColorConditionActivity;
import com.ralrarix.motorfans.modules.carbarn.filter.CarMoreFilterActivity;
import com.ralrarix.motorfans.modules.carbarn.pick.PickMotorActivity;
import com.ralrarix.motorfans.modules.global.api.CarColor;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** Picking motors by conditions (the car barn's chips, the pick screen's popups, more conditions, colours). */
public class PickMotorTest extends CarBarnTestBase {

    /** Opens the pick screen from a chip of the car barn's quick-pick row. */
    static PickMotorActivity pickFromChip(String chip) {
        MTMainActivity main = CarBarnHomeTest.openCarBarn();
        tapRow(CarBarnHomeTest.list(main), chip);
        PickMotorActivity pick = follow(PickMotorActivity.class);
        // The count and the footer come from separate answers, so both are waited for.
        waitUntil("picked motors", () -> allText(pick).contains("车型符合条件") && rows(result(pick)).contains("没有更多了"));
        return pick;
    }

    static RecyclerView result(PickMotorActivity pick) {
        return pick.findViewById(R.id.pick_motor_rv_result);
    }

    /**
     * The chips' texts joined by |, or an empty string when no chip is shown.
     */
    static String conditions(PickMotorActivity pick) {
        return String.join("|", texts(pick.findViewById(R.id.pick_motor_rv_conditions)));
    }

    @Test
    public void chipOnTheCarBarnPicksMotors() {
        PickMotorActivity pick = pickFromChip("踏板");
        assertTrue(allText(pick), allText(pick).startsWith("1车型符合条件\n重置\n"));
        assertEquals("踏板", conditions(pick));
        // A result row: name, a blank field, then the spec line of displacement, cylinders,
        // cooling and ABS.
        assertEquals("铁骑 T150| |149cc 单缸 风冷 单通道ABS\n没有更多了\n", rows(result(pick)));

        // dropping the chip: every motor, and no reset any more
        pick.findViewById(R.id.pick_motor_rv_conditions).findViewById(R.id.id_close).performClick();
        // the count comes before the list's new page
        waitUntil("all motors", () -> allText(pick).startsWith("7车型符合条件\n排序") && rows(result(pick)).contains("风驰 R250"));
        assertEquals("", conditions(pick));
        // Seven motors and the footer; split drops the trailing empty string after the last new
        // line.
        assertEquals(8, rows(result(pick)).split("\n").length);
    }

    @Test
    public void priceBandsOpenAtOneEnd() {
        // below 30000: R250 (25800-27800), T150, Y125, E3
        PickMotorActivity cheap = pickFromChip("3万以下");
        assertTrue(allText(cheap), allText(cheap).startsWith("4车型符合条件"));
        assertEquals("3万以下", conditions(cheap));
        // above 150000: none
        MTMainActivity main = CarBarnHomeTest.openCarBarn();
        tapRow(CarBarnHomeTest.list(main), "15万以上");
        PickMotorActivity dear = follow(PickMotorActivity.class);
        // An empty result shows both the no-content text and a count of zero.
        waitUntil("nothing found", () -> allText(dear).contains("没有搜索到内容，换个词试试") && allText(dear).startsWith("0车型符合条件"));
    }

    @Test
    public void moreConditionsComeBackToThePickListAndResetClearsThem() {
        // Started directly with no preset condition, the screen shows all seven motors.
        PickMotorActivity.startActivity(host(), null);
        PickMotorActivity pick = follow(PickMotorActivity.class);
        waitUntil("all motors", () -> allText(pick).startsWith("7车型符合条件"));
        pick.findViewById(R.id.layout_car_more).performClick();
        // The more-conditions screen is only recorded; it is launched below from that very intent.
        ShadowActivity.IntentForResult asked = shadowOf(pick).getNextStartedActivityForResult();
        CarMoreFilterActivity more = launch(CarMoreFilterActivity.class, asked.intent);
        RecyclerView groups = more.findViewById(R.id.recyclerView);
        tapRow(groups, "双缸");
        // Each tapped option becomes a chip of the more-conditions screen, in tap order, as the
        // text check below shows.
        tapRow(groups, "250-400cc");
        // C300 (292cc) and ADV400 (399cc)
        waitUntil("the count", () -> allText(more).contains("2车型符合条件"));
        assertTrue(allText(more), allText(more).startsWith("更多条件\n重置\n双缸\n250-400cc\n"));
        more.findViewById(R.id.car_more_filter_btn).performClick();
        // Its button finishes the screen with the chosen conditions as its result.
        assertTrue(more.isFinishing());
        // Hands that result to the pick screen, which then asks for the two conditions together.
        shadowOf(pick).receiveResult(asked.intent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        waitUntil("the two motors", () -> allText(pick).startsWith("2车型符合条件") && rows(result(pick)).contains("没有更多了"));
        assertEquals("双缸|250-400cc", conditions(pick));
        assertEquals("铁骑 ADV400,风驰 C300,没有更多了", CarBarnHomeTest.names(rows(result(pick))));

        tap(pick.getWindow().getDecorView(), "重置");
        // Reset drops every chip and brings the count back to seven.
        waitUntil("all motors again", () -> allText(pick).startsWith("7车型符合条件"));
        assertEquals("", conditions(pick));
    }

    @Test
    public void droppedEmissionChipFreesItsOption() {
        PickMotorActivity.startActivity(host(), null);
        PickMotorActivity pick = follow(PickMotorActivity.class);
        waitUntil("all motors", () -> allText(pick).startsWith("7车型符合条件"));
        pick.findViewById(R.id.layout_car_more).performClick();
        CarMoreFilterActivity more = launch(CarMoreFilterActivity.class, shadowOf(pick).getNextStartedActivityForResult().intent);
        RecyclerView groups = more.findViewById(R.id.recyclerView);
        tapRow(groups, "国IV");
        assertTrue(allText(more), allText(more).startsWith("更多条件\n重置\n国IV\n"));
        // dropping the chip unpicks the option, so tapping it again picks it again
        more.findViewById(R.id.recyclerview_conditions).findViewById(R.id.id_close).performClick();
        idle();
        tapRow(groups, "国IV");
        assertTrue(allText(more), allText(more).startsWith("更多条件\n重置\n国IV\n"));
    }

    @Test
    public void seatHeightBarPicksARange() {
        PickMotorActivity.startActivity(host(), null);
        PickMotorActivity pick = follow(PickMotorActivity.class);
        waitUntil("all motors", () -> allText(pick).startsWith("7车型符合条件"));
        pick.findViewById(R.id.layout_car_more).performClick();
        CarMoreFilterActivity more = launch(CarMoreFilterActivity.class, shadowOf(pick).getNextStartedActivityForResult().intent);
        RecyclerView groups = more.findViewById(R.id.recyclerView);
        // bar_2 is looked up after the list is scrolled to its end and given a frame, so its row
        // is laid out and the bar has a size.
        groups.scrollToPosition(groups.getAdapter().getItemCount() - 1);
        frame();
        DoubleButtonSeekBar bar = more.findViewById(R.id.bar_2);
        // the left thumb, on the first of seven stops, dragged to the middle one (820) and let go
        float thumb = Utility.dip2px(30) / 2f;
        // One down time serves all three events, with the move and the lift 50ms apart, as in a
        // drag.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, thumb, bar.getHeight() - thumb, 0));
        // Half the bar's width is the middle of seven stops, the fourth.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, bar.getHeight() - thumb, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() - thumb, 0));
        // The looper is run after the lift so that the chip text is in place before it is read.
        idle();
        // Moving only the left thumb leaves the top open, so the range shows as 820mm以上.
        assertTrue(allText(more), allText(more).startsWith("更多条件\n重置\n820mm以上\n"));
    }

    @Test
    public void orderPopupOpensWithTheDefaultOrderChecked() {
        PickMotorActivity.startActivity(host(), null);
        PickMotorActivity pick = follow(PickMotorActivity.class);
        waitUntil("all motors", () -> allText(pick).startsWith("7车型符合条件"));
        pick.findViewById(R.id.layout_car_type).performClick();
        idle();
        PopupWindow orders = BrandPageTest.popup();
        assertTrue(orders.isShowing());
        // binding the checked default order is no choice of the user's: the popup stays open
        assertEquals("关注度高\n价格高\n价格低\n", rows(orders.getContentView().findViewById(R.id.motor_filter_popup_rv)));
        assertTrue(orders.isShowing());
        assertTrue(((RadioButton) withText(orders.getContentView(), "关注度高")).isChecked());
    }

    @Test
    public void anotherBrandReplacesTheChosenOne() {
        PickMotorActivity.startActivity(host(), null);
        PickMotorActivity pick = follow(PickMotorActivity.class);
        waitUntil("all motors", () -> allText(pick).startsWith("7车型符合条件"));
        pick.findViewById(R.id.layout_car_brand).performClick();
        idle();
        // Choosing a brand in the popup makes it the single brand chip.
        tap(BrandPageTest.popup().getContentView(), "风驰");
        waitUntil("风驰's motors", () -> allText(pick).startsWith("2车型符合条件"));
        assertEquals("风驰", conditions(pick));
        pick.findViewById(R.id.layout_car_brand).performClick();
        idle();
        tap(BrandPageTest.popup().getContentView(), "铁骑");
        // the whole list shows for a moment while the new brand's answer comes
        waitUntil("铁骑's motors", () -> conditions(pick).equals("铁骑") && rows(result(pick)).contains("T150")
                && !rows(result(pick)).contains("风驰") && rows(result(pick)).contains("没有更多了"));
        // Only 铁骑's two motors remain; 风驰 is no longer a condition.
        assertEquals("铁骑 T150,铁骑 ADV400,没有更多了", CarBarnHomeTest.names(rows(result(pick))));
    }

    @Test
    public void colourPickerReturnsTheTappedColourOrNoneForAll() {
        ArrayList<CarColor> colors = new ArrayList<>();
        // Each colour is given as its id, its name and its hex colour, parsed into a CarColor.
        String[][] store = {{"1", "珍珠白", "#F5F5F0"}, {"3", "赛道红", "#C62828"}, {"4", "天空蓝", "#1E88E5"}};
        for (String[] c : store) {
            CarColor color = new CarColor();
            color.setColorId(Integer.parseInt(c[0]));
            color.setName(c[1]);
            color.setColor(c[2]);
            colors.add(color);
        }
        Activity host = host();
        // Opened with the three colours and 赛道红, the second, as the current choice, which the
        // check below shows as selected.
        ColorConditionActivity.Starter.start(host, 7, colors, colors.get(1));
        ColorConditionActivity pickColour = follow(ColorConditionActivity.class);
        RecyclerView list = pickColour.findViewById(R.id.color_condition_rv);
        assertEquals("全部颜色\n可选颜色\n珍珠白\n赛道红\n天空蓝\n", rows(list));
        assertTrue(((RadioButton) withText(list, "赛道红")).isChecked());
        assertFalse(((RadioButton) withText(list, "全部颜色")).isChecked());
        tapRow(list, "天空蓝");
        // Tapping a colour row closes the picker at once with RESULT_OK.
        assertTrue(pickColour.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pickColour).getResultCode());
        // The chosen colour comes back as a serializable extra; 天空蓝 has id 4.
        CarColor chosen = (CarColor) shadowOf(pickColour).getResultIntent().getSerializableExtra(ColorConditionActivity.EXTRA_COLOR_SELECTED);
        assertEquals(4, chosen.getColorId());

        // without a choice "all" is checked, and tapping it returns no colour
        ColorConditionActivity.Starter.start(host, 7, colors, null);
        ColorConditionActivity all = follow(ColorConditionActivity.class);
        RecyclerView list2 = all.findViewById(R.id.color_condition_rv);
        rows(list2);
        assertTrue(((RadioButton) withText(list2, "全部颜色")).isChecked());
        tapRow(list2, "全部颜色");
        assertEquals(Activity.RESULT_OK, shadowOf(all).getResultCode());
        // With 全部颜色 tapped the extra is absent, so getSerializableExtra gives null.
        assertNull(shadowOf(all).getResultIntent().getSerializableExtra(ColorConditionActivity.EXTRA_COLOR_SELECTED));
    }
}
