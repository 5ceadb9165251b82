/*
 * Keeps one process-wide snapshot of device and location data, which EventManager copies into each
 * event and upload batch. The snapshot is built lazily with device id, platform, app version,
 * model, OS release and IP. After that, only channel, uid, lat, lon, address and areacode change
 * through the setters. getInstance and getTempEntity both make sure the snapshot exists before
 * returning it.
 */
package com.milero.log;

import android.os.Build;

import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.IpGetUtil;
import com.milero.log.entity.MemoryInfoEntity;
import com.milero.log.util.MemoryUtil;

public class MemoryInfo {
    private transient static MemoryInfo instance;

    private MemoryInfoEntity tempEntity;

    public static MemoryInfo getInstance() {
        // Double-checked locking creates the single instance once.
        if (instance == null) {
            synchronized (MemoryInfo.class) {
                if (instance == null)
                    instance = new MemoryInfo();
            }
        }
        // Runs on every call, so any caller holding the instance sees a built snapshot. The
        // snapshot itself is built only the first time.
        instance.ensureTempEntity();

        return instance;
    }

    public void setChannel(String channel) {
        // The null guards in the setters and getters matter only before the snapshot exists. Once
        // it is built, the getters pass through the entity's value, which may itself be null.
        if (tempEntity != null) {
            tempEntity.setChannel(channel);
        }
    }

    public void setUid(String uid) {
        if (tempEntity != null) {
            tempEntity.setUid(uid);
        }
    }

    public void setLat(String lat) {
        if (tempEntity != null) {
            tempEntity.setLat(lat);
        }
    }

    public void setLon(String lon) {
        if (tempEntity != null) {
            tempEntity.setLon(lon);
        }
    }

    public void setAddress(String address) {
        if (tempEntity != null) {
            tempEntity.setAddress(address);
        }
    }

    public void setAreacode(String areacode) {
        if (tempEntity != null) {
            tempEntity.setAreacode(areacode);
        }
    }

    public String getChannel() {
        return tempEntity == null ? "" : tempEntity.getChannel();
    }

    public String getUid() {
        return tempEntity == null ? "" : tempEntity.getUid();
    }

    public String getLat() {
        return tempEntity == null ? "" : tempEntity.getLat();
    }

    public String getLon() {
        return tempEntity == null ? "" : tempEntity.getLon();
    }

    public String getAddress() {
        return tempEntity == null ? "" : tempEntity.getAddress();
    }

    public String getAreacode() {
        return tempEntity == null ? "" : tempEntity.getAreacode();
    }

    public String getPlantform() {
        return tempEntity == null ? "" : tempEntity.getPlateform();
    }

    /**
     * Same value as getClient.
     */
    public String getModel() {
        return tempEntity == null ? "" : tempEntity.getClient();
    }

    /**
     * Returns the channel value, the same as getChannel.
     */
    public String getPkg() {
        return tempEntity == null ? "" : tempEntity.getChannel();
    }

    public String getOs() {
        return tempEntity == null ? "" : tempEntity.getOs();
    }

    /**
     * ensureTempEntity never sets the net string, so this returns whatever MemoryInfoEntity holds
     * for it.
     */
    public String getNetInfo() {
        return tempEntity == null ? "" : tempEntity.getNetStr();
    }

    public String getVersion() {
        return tempEntity == null ? "" : tempEntity.getVersion();
    }

    public String getDeviceId() {
        return tempEntity == null ? "" : tempEntity.getDeviceid();
    }

    public String getClient() {
        return tempEntity == null ? "" : tempEntity.getClient();
    }

    /**
     * The IP captured when the snapshot was built; nothing here refreshes it.
     */
    public String getIp() {
        return tempEntity == null ? "" : tempEntity.getIp();
    }

    public MemoryInfoEntity getTempEntity() {
        ensureTempEntity();
        return tempEntity;
    }

    /**
     * Only the first call, made while no snapshot exists, reads the device and app values; later
     * calls do nothing.
     */
    private void ensureTempEntity() {
        if (tempEntity == null) {
            tempEntity = new MemoryInfoEntity();
            tempEntity.setDeviceid(MemoryUtil.getImei(ApplicationContext.getApplicationContext()));
            // Platform is always the fixed text "android".
            tempEntity.setPlateform("android");
            tempEntity.setVersion(MemoryUtil.getVersion(ApplicationContext.getApplicationContext()));
            tempEntity.setClient(MemoryUtil.getSysMODEL());
            // The os field is filled from Build.VERSION.RELEASE, the operating system version.
            tempEntity.setOs(Build.VERSION.RELEASE);
            tempEntity.setIp(IpGetUtil.getIPAddress(ApplicationContext.getApplicationContext()));
        }
    }
}
