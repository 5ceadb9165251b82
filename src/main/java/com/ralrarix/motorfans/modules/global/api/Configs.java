package com.ralrarix.motorfans.modules.global.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenderen.android.util.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.group.vo.DefaultLocationEntity;
import com.ralrarix.motorfans.group.vo.GroupEntity;

import java.util.List;

public class Configs {

    @SerializedName("description")
    private String description;
    @SerializedName("conf")
    private Conf conf;

    /**
     * Fallback used when nothing is saved. It sets both notices and a ride group but no default
     * location, so getDefaultLocation has to fill that in itself.
     */
    private static final String defaultConfigJson =
            "{\"conf\":{\"yz_ios_filter_url\":[\"https://h5.youzan" +
                    ".com/wscump/prefetch\",\"https://h5.youzan" +
                    ".com/wsctrade/prefetch\"],\"original_desc\":\"©原创作品版权归作者和示例公司所有，转载请联系官方客服小例。\",\"un_original_desc\":\"©本文由用户自行发布，如有侵权请联系官方客服小例删除。\",\"circle_ride\":{\"title\":\"骑行快乐\",\"id\":\"37\",\"shortType\":\"0\"}},\"description\":\"\"}";

    public static Configs create() {
        String configJson = SharePrefrenceUtil.getInstance().read("k_g_c", "");
        if (TextUtils.isEmpty(configJson))
            configJson = defaultConfigJson;
        return GsonUtil.fromJson(configJson, Configs.class);
    }

    /**
     * Private, so instances come only from create or from Gson, which can call a private
     * no-argument constructor.
     */
    private Configs() {
    }

    /**
     * Merges rather than replaces. An empty incoming description keeps the current one. conf is
     * swapped as a whole only when the incoming one has both notices non-empty, so a partial
     * response leaves the previous conf intact.
     */
    public void copy(Configs configs) {
        if (configs == null) {
            return;
        }

        if (!TextUtils.isEmpty(configs.description)) {
            this.description = configs.description;
        }

        if (configs.conf != null && !TextUtils.isEmpty(configs.conf.originalDesc) && !TextUtils.isEmpty(configs.conf.unOriginalDesc)) {
            this.conf = configs.conf;
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public GroupEntity getRideGroup() {
        return conf.rideGroup;
    }

    public void setConf(Conf conf) {
        this.conf = conf;
    }

    /**
     * Lazily supplies a fixed built-in city and coordinates when the config has none, and stores
     * them into conf so later calls return that same object. conf must be non-null.
     */
    public DefaultLocationEntity getDefaultLocation() {
        if (conf.defaultLocation == null) {
            DefaultLocationEntity defaultLocationEntity = new DefaultLocationEntity();
            defaultLocationEntity.city = "上海市";
            defaultLocationEntity.province = "上海市";
            defaultLocationEntity.lat = "31.24916171";
            defaultLocationEntity.lon = "121.487899486";
            conf.defaultLocation = defaultLocationEntity;
        }

        return conf.defaultLocation;
    }

    @NonNull
    public Conf getConf() {
        return conf;
    }

    @Override
    public String toString() {
        return "Configs{" +
                "description='" + description + '\'' +
                ", conf=" + conf +
                '}';
    }

    /**
     * Gson uses this class's implicit no-argument constructor, so the field initializers below
     * stay in place whenever the JSON leaves out un_original_desc or original_desc.
     */
    public static class Conf {
        @SerializedName("un_original_desc")
        private String unOriginalDesc = "本文由用户自行发布，如有侵权请联系官方客服小例删除。";
        @SerializedName("original_desc")
        private String originalDesc = "©原创作品版权归作者和示例公司所有，转载请联系官方客服小例。";
        @SerializedName("circle_ride")
        private GroupEntity rideGroup;
        @SerializedName("default_location")
        private DefaultLocationEntity defaultLocation;

        public void setUnOriginalDesc(String unOriginalDesc) {
            this.unOriginalDesc = unOriginalDesc;
        }

        public String getUnOriginalDesc() {
            return unOriginalDesc;
        }

        public void setOriginalDesc(String originalDesc) {
            this.originalDesc = originalDesc;
        }

        public String getOriginalDesc() {
            return originalDesc;
        }

        @SerializedName("yz_ios_filter_url")
        private List<String> yzIosFilterUrls;

        public void setYzIosFilterUrl(List<String> list) {
            this.yzIosFilterUrls = list;
        }

        public List<String> getYzIosFilterUrl() {
            return yzIosFilterUrls;
        }

        public DefaultLocationEntity getLocationEntity() {
            return defaultLocation;
        }

        public void setLocationEntity(DefaultLocationEntity locationEntity) {
            this.defaultLocation = locationEntity;
        }

        @Override
        public String toString() {
            return "Conf{" +
                    "un_original_desc = '" + unOriginalDesc + '\'' +
                    ",original_desc = '" + originalDesc + '\'' +
                    ",yz_ios_filter_url = '" + yzIosFilterUrls + '\'' +
                    "}";
        }
    }
}
