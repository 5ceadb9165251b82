package com.ralrarix.motorfans.home.jsi;

import android.support.annotation.Keep;

/**
 * The page's request to go where energy is earned, e.g. {"type":"share"}; NavigateByEnergyDelegate
 * maps the type to a screen.
 */
@Keep
public class NavigateByEnergyCmd {

    public String type;
}
