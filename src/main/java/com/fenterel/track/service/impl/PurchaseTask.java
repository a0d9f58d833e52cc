/*
 * Reports one purchase to a stats endpoint off the main thread. doInBackground runs request(),
 * which builds a parameter map from the purchase fields and a timestamp, merges any extra pairs
 * stored under "data", adds an MD5 signature and passes the map to GetDaoApi.getRequestMap. The
 * response string, or null on failure, goes to onPostExecute, which parses it as JSON and logs
 * only when "code" is 0. Exceptions in either phase are written to the crash log through the
 * CrashHandler singleton, after init with the service's context.
 */
package com.fenterel.track.service.impl;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.fenterel.track.common.AppInfo;
import com.fenterel.track.common.DeviceInfo;
import com.fenterel.track.net.GetDaoApi;
import com.fenterel.track.util.CrashHandler;
import com.fenterel.track.util.LogUtil;
import com.fenterel.track.util.MD5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class PurchaseTask extends AsyncTask<Object, Void, Object> {

    private final String desc;
    private final String amount;
    private final String currency;
    private final String objectId;
    private TrackServiceImpl service;
    PurchaseTask(TrackServiceImpl service, String desc,String objectId, String amount, String currency) {
        super();
        this.service = service;
    	this.desc = desc;
        this.objectId = objectId;
        this.amount = amount;
        this.currency = currency;
    }

    private String request() {
        String responseStr = null;
        try {
            LogUtil.i("mytest", "purchase");
            Map<String, String> params = new HashMap<String, String>();
            // Prefixing with "" turns a null field into the text "null", so no map value is ever
            // null.
            params.put("desc", ""+desc);
            params.put("objectid", ""+objectId);
            params.put("amount", ""+amount);
            params.put("currency", ""+currency);
            // Seconds since the epoch; the same value is sent as "time" and mixed into the
            // signature, so the two agree.
            long requestTime = System.currentTimeMillis() / 1000;
            params.put("time", "" + requestTime);
            String extraData = AppInfo.getString("data","",service.context);
            // The stored pairs are added after the fixed keys, so a stored key such as "amount"
            // replaces the value set above.
            if(!TextUtils.isEmpty(extraData)) params.putAll(TrackServiceImpl.parseKeyAndValueToMap(extraData));
            // Only the app and device fields are hashed here, not the purchase values;
            // cryptStrings adds the time and the app secret to the digest.
            String sign = MD5.cryptStrings(service.context,requestTime,
            		"appid="+AppInfo.getAppId(service.context),
            		"device="+Build.MODEL,
            		"devid="+DeviceInfo.getAndroidId(service.context),
            		"ip="+DeviceInfo.getIP(),
            		"os="+Build.VERSION.RELEASE,
            		"pl="+"android",
            		"sdk_ver="+"2.4.1");
            params.put("sign",sign);
            responseStr =GetDaoApi.getRequestMap("http://stats.example/purchase", params,service.context);
        } catch (Exception e) {
        	try{
                CrashHandler ch = CrashHandler.getInstance();
                ch.init(service.context);
                ch.saveExInfo(e, "crashlog.txt");
        	}catch(Exception ee){}
        }
        // Stays null when any step above threw, and onPostExecute then does nothing.
        return responseStr;
    }

    @Override
    protected final Object doInBackground(Object... strings) {
    	return request();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        String responseStr = (String) result;
        if (responseStr != null) {
            try {
                JSONObject response = new JSONObject(responseStr);
                // A missing or non-numeric "code" becomes -999, so it never counts as success.
                int code = response.optInt("code", -999);
                if (code == 0) {
                    LogUtil.i("mytest", "purchase  成功！"+"+response-->"+responseStr);
                }
            } catch (Exception e) {
            	try{
                    CrashHandler ch = CrashHandler.getInstance();
                    ch.init(service.context);
                    ch.saveExInfo(e, "crashlog.txt");
            	}catch(Exception ee){}
            }
        }
    }
}
