/*
 * Sits in the android.view package so it can call ViewGroup's protected checkLayoutParams. It also
 * applies four margins to a view, either directly through MarginLayoutParams or, when the view's
 * params have no margins, by wrapping the view in a padded FrameLayout.
 */
package android.view;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.widget.FrameLayout;

import com.ralrarix.motorfans.common.utils.DisplayUtils;

@Keep
public class LayoutParamsUtils {

    public static boolean checkLayoutParams(ViewGroup vg,ViewGroup.LayoutParams lp){
        boolean result=false;
        // A null group gives false without checking the params.
        if ( vg==null) return result;
        result= vg.checkLayoutParams(lp);
        return result;
    }

    /**
     * View.setLayoutParams 方法不一定会增加margin，需要另外的方式处理
     *
     * @param out
     * @param adLayout
     * @param innerMargin
     */
    public static void helpApplyMargins(@NonNull ViewGroup out, @NonNull View adLayout, @Size(4) int[] innerMargin) {
        // A null array changes nothing. Otherwise the four values go in setMargins order: left,
        // top, right, bottom.
        if (null != innerMargin) {
            // The view must already have layout params, since their width is written without a
            // null check.
            ViewGroup.LayoutParams lp = adLayout.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).setMargins(innerMargin[0], innerMargin[1], innerMargin[2], innerMargin[3]);
                adLayout.setLayoutParams(lp);
            } else {
                // The view is passed to removeParent first because addView rejects a child that
                // still has a parent.
                DisplayUtils.removeParent(adLayout);
                FrameLayout frameLayout = new FrameLayout(out.getContext());
                ViewGroup.LayoutParams wrapLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                wrapLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                frameLayout.addView(adLayout, wrapLp);
                frameLayout.setPadding(innerMargin[0], innerMargin[1], innerMargin[2], innerMargin[3]);
                // The wrapper takes over the view's original params, with width already set to
                // MATCH_PARENT, and the padding stands in for the margins.
                out.addView(frameLayout, lp);
            }
        }
    }

}
