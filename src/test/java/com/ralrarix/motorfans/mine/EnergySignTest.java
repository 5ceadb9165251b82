package com.ralrarix.motorfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.account.AccountTestBase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The energy page signs today in on opening; the streak sets what a sign-in earns; supply cards sign past days. */
public class EnergySignTest extends AccountTestBase {

    private static String text(EnergySignActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static EnergySignActivity open() {
        EnergySignActivity a = launch(EnergySignActivity.class);
        waitUntil("signed", () -> "已签到".equals(text(a, R.id.tv_action_sign)) && text(a, R.id.tv_sign_desc).contains("明日"));
        assertPicturesShow(a.getWindow().getDecorView());
        return a;
    }

    /** Taps yesterday in the month grid (the month before when today is the 1st). */
    private static void tapYesterday(EnergySignActivity a) {
        a.findViewById(R.id.iv_operate).performClick();
        LocalDate y = LocalDate.now().minusDays(1);
        if (y.getMonthValue() != LocalDate.now().getMonthValue()) a.findViewById(R.id.iv_change_l).performClick();
        idle();
        // the grid starts on a Sunday: the days of the month before fill the first week
        int week = y.withDayOfMonth(1).getDayOfWeek().getValue();
        int position = (week == 7 ? 0 : week) + y.getDayOfMonth() - 1;
        RecyclerView grid = a.findViewById(R.id.rv_all);
        grid.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder h = grid.findViewHolderForAdapterPosition(position);
        assertTrue("a past day not signed offers a supply sign-in", texts(h.itemView).contains("补"));
        h.itemView.performClick();
        idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensSignedInForTodayWithTheStreak() {
        newUser();
        EnergySignActivity a = open();
        // the folded week: each of its seven days shows on the calendar as drawn (none blank)
        frame();
        View calendar = a.findViewById(R.id.view_date_sign);
        Bitmap drawn = Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888);
        calendar.draw(new Canvas(drawn));
        RecyclerView week = a.findViewById(R.id.rv_simple);
        assertEquals(7, week.getChildCount());
        int[] base = new int[2], at = new int[2];
        calendar.getLocationInWindow(base);
        for (int i = 0; i < 7; i++) {
            View day = week.getChildAt(i);
            day.getLocationInWindow(at);
            java.util.Set<Integer> colours = new java.util.HashSet<>();
            for (int x = 0; x < day.getWidth(); x++) {
                for (int y = 0; y < day.getHeight(); y++) colours.add(drawn.getPixel(at[0] - base[0] + x, at[1] - base[1] + y));
            }
            assertTrue("day " + (i + 1) + " of the week is blank", colours.size() > 1);
        }
        waitDialog("签到成功，获得6能量");
        assertFalse(a.findViewById(R.id.tv_action_sign).isEnabled());
        waitUntil("the count", () -> text(a, R.id.tv_sign_desc).equals("你已累计签到 1 天  明日可获得7能量"));
        waitUntil("the energy", () -> "6".equals(text(a, R.id.tv_energy_count)));
        // a second visit the same day signs nothing more
        ShadowDialog.reset();
        EnergySignActivity b = open();
        settle();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals("6", text(b, R.id.tv_energy_count));
    }

    @Test
    public void supplyCardSignsYesterdayAndLengthensTheStreak() {
        // this rider has two supply cards and is used by this test only
        logIn("13800000006");
        EnergySignActivity a = open();
        waitUntil("the cards", () -> "2".equals(text(a, R.id.tv_supple_count)));
        // the total asked for again after today's sign-in may still be on its way: wait for the server's
        String energy = com.ralrarix.motorfans.mine.api.EnergySignApiManager.getApi()
                .getEnergyCount(String.valueOf(com.ralrarix.motorfans.modules.account.IUserInfoHolder.userInfo.getUid())).blockingFirst().value.available;
        waitUntil("today's energy", () -> energy.equals(text(a, R.id.tv_energy_count).replace(",", "")));
        tapYesterday(a);
        waitDialog("剩余2张补签卡");
        dialog().findViewById(R.id.view_confirm).performClick();
        // yesterday and today make two days in a row: a sign-in now earns 7, tomorrow's 8
        waitDialog("签到成功，获得7能量");
        waitUntil("one card left", () -> "1".equals(text(a, R.id.tv_supple_count)));
        waitUntil("the streak", () -> text(a, R.id.tv_sign_desc).equals("你已累计签到 2 天  明日可获得8能量"));
        waitUntil("the energy", () -> Integer.parseInt(text(a, R.id.tv_energy_count)) == Integer.parseInt(energy) + 7);
    }

    @Test
    public void withoutSupplyCardsAPastDayStaysUnsigned() {
        newUser();
        open();
        // a second visit: today is signed in already, so the page asks for the count once (on the first
        // visit a late answer to the count asked for before the sign-in could still come in)
        EnergySignActivity a = open();
        waitUntil("the count", () -> text(a, R.id.tv_sign_desc).startsWith("你已累计签到 1 天"));
        assertEquals("0", text(a, R.id.tv_supple_count));
        tapYesterday(a);
        waitDialog("剩余0张补签卡");
        dialog().findViewById(R.id.view_confirm).performClick();
        idle();
        assertEquals("没有补签次数，无法补签！", toast());
        assertTrue(text(a, R.id.tv_sign_desc).startsWith("你已累计签到 1 天"));
    }
}
