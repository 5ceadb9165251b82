/*
 * Drives the car barn's compare flow on Robolectric: a pool screen, a chain of brand, motor and
 * model choosers each started for a result, and the comparison screen. Each chooser is launched by
 * hand from the intent its caller asked with. Results are handed back with answer, from the
 * innermost chooser outward. The second test fills the same candidate pool straight through its
 * DAO and reads the check boxes as a string of ones and zeros.
 */
package com.ralrarix.motorfans.carbarn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleCompareHistory;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.BrandChooseActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.car.MotorModelChooseActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.pattern.ChoosePatternActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CarCompareCandidatesDaoImpl;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CompareSelectActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.result.MotorsCompareV2Activity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The compare pool (adding by brand and model, choosing at most nine), and the comparison. */
public class CompareTest extends CarBarnTestBase {

    /** The pool is the app's for the process: left empty for others. */
    @After
    public void emptyPool() {
        CarCompareCandidatesDaoImpl.getInstance().deleteAll();
    }

    @Test
    public void addTwoMotorsByBrandAndModelAndCompareThem() {
        // Emptied here as well, so the empty-pool text asserted below holds whatever ran earlier
        // in this process.
        CarCompareCandidatesDaoImpl.getInstance().deleteAll();
        MTMainActivity main = CarBarnHomeTest.openCarBarn();
        tapRow(CarBarnHomeTest.list(main), "车型对比");
        CompareSelectActivity pool = follow(CompareSelectActivity.class);
        waitUntil("recommended motors", () -> allText(pool).contains("铁骑 T150"));
        assertTrue(allText(pool), allText(pool).contains("还没有选择对比的车型"));

        pool.findViewById(R.id.view_add).performClick();
        // The pool's request is only recorded, not run: the brand chooser is launched here from
        // the very intent the pool asked with.
        ShadowActivity.IntentForResult toBrands = asked(pool, BrandChooseActivity.class);
        BrandChooseActivity brands = launch(BrandChooseActivity.class, parcelled(toBrands.intent));
        waitUntil("brands", () -> allText(brands).contains("风驰"));
        tap(brands.getWindow().getDecorView(), "风驰");
        ShadowActivity.IntentForResult toMotors = asked(brands, MotorModelChooseActivity.class);
        MotorModelChooseActivity motors = launch(MotorModelChooseActivity.class, parcelled(toMotors.intent));
        waitUntil("the brand's motors", () -> allText(motors).contains("C300"));
        tap(motors.getWindow().getDecorView(), "风驰 C300");
        ShadowActivity.IntentForResult toModels = asked(motors, ChoosePatternActivity.class);
        ChoosePatternActivity models = launch(ChoosePatternActivity.class, parcelled(toModels.intent));
        waitUntil("the motor's models", () -> allText(models).contains("豪华版"));
        assertTrue(allText(models), allText(models).contains("2023款\n经典版\n¥32,800\n豪华版\n¥34,800"));
        tap(models.getWindow().getDecorView(), "豪华版");
        // Results travel back innermost first: the model reaches the motor chooser, the motor
        // chooser's result reaches the brand chooser, and only then does the brand chooser answer
        // the pool.
        answer(motors, toModels, models);
        answer(brands, toMotors, motors);
        answer(pool, toBrands, brands);
        waitUntil("the added model", () -> allText(pool).contains("风驰 豪华版"));
        // one chosen model is not enough to compare
        assertFalse(pool.findViewById(R.id.car_compare_btn_compare).isEnabled());

        // a recommended motor, then its model
        tap(pool.getWindow().getDecorView(), "铁骑 T150");
        ShadowActivity.IntentForResult toModels2 = asked(pool, ChoosePatternActivity.class);
        ChoosePatternActivity models2 = launch(ChoosePatternActivity.class, parcelled(toModels2.intent));
        waitUntil("models", () -> allText(models2).contains("智能版"));
        tap(models2.getWindow().getDecorView(), "智能版");
        answer(pool, toModels2, models2);
        waitUntil("the second model", () -> allText(pool).contains("铁骑 智能版"));
        // The later pick, 智能版, heads the chosen list above the earlier 豪华版.
        assertTrue(allText(pool), allText(pool).contains("已选车型\n铁骑 智能版\n¥13,800\n风驰 豪华版\n¥34,800\n"));
        assertTrue(pool.findViewById(R.id.car_compare_btn_compare).isEnabled());
        pool.findViewById(R.id.car_compare_btn_compare).performClick();
        MotorsCompareV2Activity compare = follow(MotorsCompareV2Activity.class);
        waitUntil("the comparison", () -> allText(compare).contains("厂商指导价"));
        assertPicturesShow(compare.getWindow().getDecorView());
        // The comparison lists the two models in the opposite order to the pool, 风驰 C300 first.
        assertTrue(allText(compare), allText(compare).startsWith("车辆对比\n风驰 C300 豪华版\n¥34,800\n铁骑 T150 智能版\n¥13,800\n"));
        // Each price is the range over the motor's models: 风驰 C300's 经典版 at 32,800 and 豪华版 at
        // 34,800 give 32800-34800元.
        assertTrue(allText(compare), allText(compare).contains("厂商指导价\n32800-34800元\n12800-13800元\n上市时间\n2023-10\n2023-06\n"));
    }

    @Test
    public void atMostNineOfThePoolAreChosen() {
        CarCompareCandidatesDaoImpl pool = CarCompareCandidatesDaoImpl.getInstance();
        pool.deleteAll();
        // ten models put in the pool (as the motor pages' "对比" do), newest first
        int[][] models = {{1011, 25800}, {1012, 27800}, {1021, 32800}, {1022, 34800}, {1031, 12800},
                {1032, 13800}, {1041, 39800}, {1042, 42800}, {1051, 7980}, {1052, 8580}};
        for (int[] m : models) {
            // goodId is carId divided by ten in integer arithmetic, so the ten models pair up
            // under five motors: 1011 and 1012 both give 101, and 1051 and 1052 give 105. The
            // price goes in as a string.
            MotorStyleCompareHistory h = new Gson().fromJson("{\"carId\":" + m[0] + ",\"goodId\":" + m[0] / 10
                    + ",\"brandName\":\"车\",\"carName\":\"款" + m[0] + "\",\"goodPrice\":\"" + m[1] + "\"}", MotorStyleCompareHistory.class);
            h.setTstAmp(System.currentTimeMillis());
            pool.saveOrUpdate(h);
        }
        CompareSelectActivity.newInstance(host());
        CompareSelectActivity select = follow(CompareSelectActivity.class);
        // Boxes are gathered depth first in child order, so the strings below read in that order.
        List<CheckBox> boxes = checkBoxes(select.getWindow().getDecorView(), new ArrayList<>());
        assertEquals(10, boxes.size());
        // the three newest are chosen at first
        assertEquals("1110000000", checked(boxes));
        assertTrue(select.findViewById(R.id.car_compare_btn_compare).isEnabled());
        // Rows, not boxes, are clicked, as rowOf climbs to the view holding the listener; rows 3
        // to 8 add six to the first three, nine in all.
        for (int i = 3; i < 9; i++) rowOf(boxes.get(i)).performClick();
        assertEquals("1111111110", checked(boxes));
        // a tenth is refused
        rowOf(boxes.get(9)).performClick();
        idle();
        assertEquals("最多支持9辆车型同时对比", toast());
        assertEquals("1111111110", checked(boxes));
        // leaving one: nothing to compare with
        for (int i = 1; i < 9; i++) rowOf(boxes.get(i)).performClick();
        // Clicking a checked row unchecks it: rows 1 to 8 go, and only the first stays.
        assertEquals("1000000000", checked(boxes));
        assertFalse(select.findViewById(R.id.car_compare_btn_compare).isEnabled());
    }

    /**
     * Climbs from the view itself through its parents to the first that has a click listener; it
     * needs such an ancestor, since the climb does not stop at the top of the tree.
     */
    static View rowOf(View box) {
        View v = box;
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /**
     * Appends every view with the pool row's check box id, below and including v, depth first, to
     * out, and returns out so a caller can start it with a new list.
     */
    static List<CheckBox> checkBoxes(View v, List<CheckBox> out) {
        if (v.getId() == R.id.cccp_item_cb_select) out.add((CheckBox) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) checkBoxes(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /**
     * One character per box, '1' if checked: three checked of ten gives 1110000000.
     */
    static String checked(List<CheckBox> boxes) {
        StringBuilder b = new StringBuilder();
        for (CheckBox c : boxes) b.append(c.isChecked() ? '1' : '0');
        return b.toString();
    }
}
