/*
 * Drives the car search screen through its pager tabs. A word gives matching motors on the first
 * tab and brands on the second. A run-together name gets a clickable tip, an unmatched word offers
 * a report, and the home search screen opened for cars shows the history and hot motors. The tall
 * screen lets lists lay out more of their rows, since the checks read only laid-out views.
 */
package com.ralrarix.motorfans.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MotorDetailActivity2;
import com.ralrarix.motorfans.detail.Screens;
import com.ralrarix.motorfans.modules.carbarn.brand.MotorFilterByBrandActivity;
import com.ralrarix.motorfans.search.main.HomeSearchActivity;
import com.ralrarix.motorfans.search.main.ISearchFrom;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The car barn's search: motors and brands tabs, the word tips, hot motors. */
@Config(qualifiers = "w360dp-h1600dp")
public class CarSearchTest extends Screens {

    static View tab(CarSearchActivityV133 c, int i) {
        ViewPager pager = c.findViewById(R.id.view_pager);
        // Reads the view of the fragment the adapter gives for position i; it is null until that
        // fragment's view exists.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    static String shown(View v) {
        // One text per line, so contains can match a whole name such as "风驰 C300".
        return String.join("\n", texts(v));
    }

    @Test
    public void motorsAndBrandsByWord() {
        CarSearchActivityV133.newInstance(host());
        CarSearchActivityV133 c = started(CarSearchActivityV133.class);
        SearchTest.search(c, "风驰");
        waitUntil("motors", () -> shown(tab(c, 0)).contains("风驰 C300") && shown(tab(c, 0)).contains("风驰 R250"));
        // The brand word must not bring in another brand's motors.
        assertFalse(shown(tab(c, 0)).contains("铁骑"));
        tap(c, "品牌");
        // The brands tab loads after the tap, so the wait is on a view with the brand's text.
        waitUntil("brands", () -> withText(tab(c, 1), "风驰") != null);
        tap(tab(c, 1), "风驰");
        assertEquals(MotorFilterByBrandActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wordTipsAndAWordNotFound() {
        CarSearchActivityV133.newInstance(host());
        CarSearchActivityV133 c = started(CarSearchActivityV133.class);

        // a name written together: the motor it means is offered, and a tap searches it
        SearchTest.search(c, "风驰r250");
        TextView tip = tab(c, 0).findViewById(R.id.popup_tv);
        waitUntil("tip", () -> tip.getVisibility() == View.VISIBLE);
        assertEquals("您要找的是不是：风驰 R250", tip.getText().toString());
        Spanned text = (Spanned) tip.getText();
        // The tip's text holds a ClickableSpan; calling its onClick does what a tap on the offered
        // name would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tip);
        waitUntil("motor", () -> shown(tab(c, 0)).contains("风驰 R250") && tip.getVisibility() == View.GONE);
        // The tip puts the proper name into the search box in place of the typed word.
        assertEquals("风驰 R250", ((TextView) c.findViewById(R.id.id_et_search)).getText().toString());

        // a word nothing matches: the user may report it
        SearchTest.search(c, "哈雷");
        waitUntil("nothing found", () -> shown(tab(c, 0)).contains("没有找到相关内容"));
        View report = tab(c, 0).findViewById(R.id.ll_car_tip);
        assertEquals(View.VISIBLE, report.getVisibility());
        assertEquals("没有找到想要的车型？点这里告诉我们", ((TextView) report.findViewById(R.id.tv_tip)).getText().toString());
        report.findViewById(R.id.tv_tip).performClick();
        // The toast uses its own layout, so its text is read from tv_tip inside it, and only the
        // ending is compared.
        waitUntil("reported", () -> ShadowToast.getLatestToast() != null
                && ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_tip)).getText().toString().endsWith("收到，明天再看看"));
    }

    @Test
    public void hotMotorsAndTheCarBarnsHistory() {
        CarSearchActivityV133.newInstance(host());
        CarSearchActivityV133 c = started(CarSearchActivityV133.class);
        SearchTest.search(c, "铁骑");
        // The car search above has just stored "铁骑" in the car barn's history that this screen
        // shows.
        HomeSearchActivity.actionStart(host(), ISearchFrom.FROM_CAR);
        HomeSearchActivity h = started(HomeSearchActivity.class);
        waitText(h, "热门车型");
        // the word just searched heads the car barn's history
        String all = allText(h);
        // The word just searched must come before both the hot header and "风驰", which appears
        // later on the page.
        assertTrue(all, all.indexOf("铁骑") < all.indexOf("热门车型") && all.indexOf("铁骑") < all.indexOf("风驰"));
        // the most viewed motors, side by side; one opens its page
        java.util.List<String> rows = texts(h.findViewById(R.id.recyclerView));
        // Rows after the header are the hot motors; the +1 skips the header itself.
        java.util.List<String> hot = rows.subList(rows.indexOf("热门车型") + 1, rows.size());
        assertTrue(hot.toString(), hot.size() > 2);
        // The first hot motor opens its page.
        tap(h, hot.get(0));
        assertEquals(MotorDetailActivity2.class.getName(), nextStarted().getComponent().getClassName());
    }
}
