/*
 * Toggles an AMap between satellite and styled normal rendering, saves the choice in shared
 * preferences under "m_s_l", and keeps several buttons in step. Each instance takes a unique stamp
 * when built. A click optionally logs, flips its own selected state, saves it, updates the bound
 * map and posts a MapSatelliteEvent carrying that stamp. onMapSatelliteEvent applies events from
 * other buttons and ignores the button's own, so one of the bindMap overloads must have supplied a
 * map before either path runs.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.amap.api.maps.AMap;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.MapUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.event.map.MapSatelliteEvent;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;

/**
 * 卫星地图开关按钮
 *
 */
public class SatelliteImageButton extends AppCompatImageButton {
    private long timeStamp;

    /**
     * Shared by all instances and seeded from elapsed realtime; incrementAndGet in init gives each
     * button a distinct stamp, even when two are built on different threads.
     */
    private static final AtomicLong STAMP_SEQUENCE = new AtomicLong(SystemClock.elapsedRealtime());

    private AMap map;

    /*
    日志打点
     */
    private String logKey;

    private LogCollect logCollect;

    public void bindMap(AMap map) {
        this.map = map;
    }

    public void bindMap(AMap map,String key) {
        this.map = map;
        this.logKey = key;
    }

    public void bindMap(AMap map,String key,@Nullable LogCollect collect) {
        this.map = map;
        this.logKey = key;
        this.logCollect = collect;
    }

    public SatelliteImageButton(Context context) {
        super(context);
        init();
    }

    private boolean satelliteOn;

    public SatelliteImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SatelliteImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.timeStamp = STAMP_SEQUENCE.incrementAndGet();
        this.setBackgroundResource(R.drawable.selector_map_search_people_satellite);

        // Restores only the selected state from the saved preference; the map type itself changes
        // only when setSatelliteMode runs.
        satelliteOn = (boolean) SharePrefrenceUtil.getInstance().read("m_s_l",false);
        if (satelliteOn) setSelected(true);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(logKey)){
                    List<Pair<String, String>> pairList = null;
                    if (logCollect==null){
                        pairList = new ArrayList<>();
                    }else {
                        pairList = logCollect.getPairList();
                        if (pairList==null) pairList = new ArrayList<>();
                    }
                    // The tag is read before the toggle below, so it reflects the state before the
                    // click: a selected button logs "地图", an unselected one "卫星". The pair is
                    // appended to the list the collector returns, not to a copy.
                    pairList.add(new Pair<String, String>("tag",isSelected()?"地图":"卫星"));
                    MotorLogManager.getInstance().updateLog(logKey,pairList.toArray(new Pair[pairList.size()]));
                }

                setSatelliteMode(!isSelected());
                // isSelected now holds the new state. Other buttons compare this stamp with their
                // own in onMapSatelliteEvent: for buttons stamped 101 and 102, a click on 101
                // switches 102, while 101 skips its own event.
                EventBus.getDefault().post(new MapSatelliteEvent(timeStamp, isSelected()));
            }
        });
    }

    public void onMapSatelliteEvent(MapSatelliteEvent event) {
        if (event.satelliteButtonTimeStamp != this.timeStamp) setSatelliteMode(event.isOpen);
    }

    private void setSatelliteMode(boolean open) {
        SharePrefrenceUtil.getInstance().keep("m_s_l",open);
        setSelected(open);
        updateMapType();
    }

    private void updateMapType() {
        if (this.isSelected()) {
            map.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else {
            // Deselecting restores the style that MapUtil applies rather than setting a plain map
            // type.
            MapUtil.setMapStyle(map,getContext());
        }
    }

    public interface LogCollect{
        List<Pair<String, String>> getPairList();
    }
}
