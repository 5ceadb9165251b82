// Stand-in for the Mintegral SDK (com.mintegral.msdk.out.MtgNativeHandler): only what the app calls.
// Ads are never served here: every load answers through onAdLoadError that there is no ad.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads native ads of one unit and reports them to its NativeAdListener.
 */
public class MtgNativeHandler {

    private final Map<String, Object> properties;
    private final Context context;
    private final List<NativeListener.Template> templates = new ArrayList<>();
    private NativeListener.NativeAdListener listener;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
        this.context = context;
    }

    /**
     * A new, changeable property map for the unit.
     */
    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("unit_id", unitId);
        return map;
    }

    /**
     * The templates as the "native_info" string of a preload request, e.g. [{"id":2,"ad_num":1}].
     */
    public static String getTemplateString(List<NativeListener.Template> templates) {
        StringBuilder sb = new StringBuilder("[");
        if (templates != null) {
            for (int i = 0; i < templates.size(); i++) {
                NativeListener.Template t = templates.get(i);
                if (i > 0) sb.append(',');
                sb.append("{\"id\":").append(t.getId()).append(",\"ad_num\":").append(t.getAdNum()).append('}');
            }
        }
        return sb.append(']').toString();
    }

    public void addTemplate(NativeListener.Template template) {
        if (template != null) templates.add(template);
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers on the main thread, as the SDK does: there is no ad for the unit.
     */
    public void load() {
        final Object unitId = properties == null ? null : properties.get("unit_id");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NativeListener.NativeAdListener l = listener;
                if (l != null) {
                    l.onAdLoadError("no ad for unit " + unitId);
                }
            }
        });
    }

    /**
     * Clicks on the view would open the campaign; without a campaign nothing is registered.
     */
    public void registerView(View view, Campaign campaign) {
        if (view == null || campaign == null) return;
        final NativeListener.NativeAdListener l = listener;
        final Campaign c = campaign;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) l.onAdClick(c);
            }
        });
    }
}
