/*
 * Fills a device-info JSON header with the network carrier name and operator code from the
 * telephony service, then several UDID values and a serial number from the header builder's UDID
 * provider. When the builder enables SIM collection, it also adds SIM serial numbers. A privacy
 * check, run midway, stops collection.
 */
package com.bytedance.applog.collector;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.bytedance.applog.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the context only to reach system services and the privacy check, and the builder for its
 * UDID provider and SIM switch.
 */
public class DeviceInfoCollector extends BaseHeaderCollector {
    private final Context context;
    private final HeaderBuilder headerBuilder;

    public DeviceInfoCollector(Context context, HeaderBuilder headerBuilder) {
        super(false, false);
        this.context = context;
        this.headerBuilder = headerBuilder;
    }

    @Override
    protected boolean fillDeviceInfo(JSONObject json) throws JSONException, SecurityException {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // With no telephony service, the carrier and mcc_mnc keys are skipped rather than failing.
        if (tm != null) {
            HeaderBuilder.put(json, "carrier", tm.getNetworkOperatorName());
            HeaderBuilder.put(json, "mcc_mnc", tm.getNetworkOperator());
        }
        HeaderBuilder.put(json, "clientudid", headerBuilder.getUdidProvider().getClientUdid());
        HeaderBuilder.put(json, "openudid", headerBuilder.getUdidProvider().getOpenUdid(true));
        HeaderBuilder.put(json, "udid", headerBuilder.getUdidProvider().getUdid());
        JSONArray arr = headerBuilder.getUdidProvider().getUdidList();
        // An empty or missing list leaves out the udid_list key entirely.
        if (JsonUtils.isNotEmpty(arr)) {
            json.put("udid_list", arr);
        }
        HeaderBuilder.put(json, "serial_number", headerBuilder.getUdidProvider().getSerialNumber());
        // This check runs only after the identifiers above are already in json, and the provider
        // is refreshed before leaving.
        if (PrivacyChecker.isRestricted(context)) {
            headerBuilder.getUdidProvider().refresh();
            // collection does not continue on a restricted device
            throw null;
        }

        if (headerBuilder.isSimEnabled()) {
            String[] simSerialNumbers = headerBuilder.getUdidProvider().getSimSerialNumbers();
            // A null array adds no key; otherwise each serial gets its own object, so two serials
            // give [{"sim_serial_number":a},{"sim_serial_number":b}].
            if (simSerialNumbers != null) {
                JSONArray simArr = new JSONArray();
                for (String sim : simSerialNumbers) {
                    simArr.put(new JSONObject().put("sim_serial_number", sim));
                }
                json.put("sim_serial_number", simArr);
            }
        }
        return true;
    }
}
