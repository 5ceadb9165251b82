/*
 * Maps an AMap GPS accuracy code to a drawable id and a Chinese status label, which are read
 * together from the public fields.
 */
package com.ralrarix.motorfans.map.vo;

import com.amap.api.location.AMapLocation;
import com.ralrarix.motorfans.R;

public class GPSState {

    public int stateIcon;
    public String stateDescription;

    private GPSState() {

    }


    /**
     * Unknown accuracy and any unrecognized code share the same no-signal icon and text, so both
     * fields are always set once construction ends.
     */
    public GPSState(int status) {
        switch (status) {
            case AMapLocation.GPS_ACCURACY_UNKNOWN:
                stateDescription = "暂无GPS信号";
                stateIcon = R.drawable.icon_no_signal;
                break;
            // Bad accuracy gets the average-signal icon, not the no-signal one.
            case AMapLocation.GPS_ACCURACY_BAD:
                stateIcon = R.drawable.icon_average_signal;
                stateDescription = "GPS信号微弱";
                break;
            case AMapLocation.GPS_ACCURACY_GOOD:
                stateIcon = R.drawable.icon_full_signal;
                stateDescription = "GPS信号良好";
                break;
            default:
                stateIcon = R.drawable.icon_no_signal;
                stateDescription = "暂无GPS信号";
                break;
        }
    }
}
