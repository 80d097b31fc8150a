/*
 * Gathers network details: the DNS server and IP reported by a remote probe, the network type, and
 * the page info of the activity passed to startMonitor. startMonitor starts a background lookup
 * whose JSON reply lands in parseDnsResponse, and a null reply makes DnsResultAction start another
 * lookup. dns and ip are volatile because that lookup thread writes them while other threads read
 * them. A connectivity receiver can be registered and unregistered on a Context, guarded by the
 * registered flag.
 */
package com.nd.hy.android.error.log.monitor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.nd.hy.android.error.log.ErrorLogManager;
import com.nd.log.logreport.util.NetworkTypeDetector;
import com.nd.hy.android.error.log.util.PageInfoUtil;
import com.nd.log.logreport.model.NetworkType;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

public class NetMonitor extends BroadcastReceiver {

    private static NetMonitor instance;

    private boolean registered;
    private String pageInfo;
    private volatile String dns;
    private volatile String ip;

    private NetMonitor() {

    }

    public static NetMonitor getInstance() {
        if (instance == null) {
            instance = new NetMonitor();
        }
        return instance;
    }

    final void requestDns() {
        // buildTraceUrl runs here on the caller's thread; only the resolve step and the result
        // handling run on the new thread.
        rx.Observable.just(buildTraceUrl())
                .subscribeOn(Schedulers.newThread())
                .map(new DnsResolveFunc(this))
                .subscribe(new DnsResultAction(this));
    }

    public void startMonitor(Activity activity) {
        requestDns();
        pageInfo = PageInfoUtil.getPageInfo(activity);
    }

    public void register(Context context) {
        if (!registered) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            try {
                context.registerReceiver(this, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            registered = true;
        }
    }

    public void parseDnsResponse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            // optString yields an empty string for a missing key; malformed JSON leaves the
            // earlier values untouched.
            dns = json.optString("dns");
            ip = json.optString("ip");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String buildTraceUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        String hostname = "";
        char letter = "a".charAt(0);
        long timestamp = new Date().getTime();
        for (int i = 0; i < 4; i++) {
            // floor(random*26) is 0 to 25, added to 'a' and cast back to char, so each pass adds
            // one lowercase letter; 13 gives 'n'.
            hostname += String.valueOf((char)(letter + Math.floor(Math.random() * 26)));
        }
        hostname += timestamp;
        // The probe page is the config's dnsUrl where it names one.
        String dnsUrl = ErrorLogManager.getInstance().getConfig().getDnsUrl();
        // The random host, four letters followed by the epoch milliseconds, names the fallback
        // probe host and is also sent as the randhost query value under the fixed trace domain.
        urlBuilder.append(dnsUrl != null ? dnsUrl : "http://" + hostname + ".trace.term.chinacache.com/getdns.php")
                .append("?randhost=")
                .append(hostname)
                .append(".trace.term.chinacache.com");
        return urlBuilder.toString();
    }

    public String getNetworkTypeName(Activity activity) {
        NetworkType networkType = NetworkTypeDetector.getNetworkType(activity);
        String typeName = "none";
        // Any type other than mobile or wifi, including no connection, maps to "none".
        if (networkType == NetworkType.TypeMobile) {
            typeName = "mobile";
        } else if (networkType == NetworkType.TypeWifi) {
            typeName = "wifi";
        }
        return typeName;
    }

    public void unregister(Context context) {
        registered = false;
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getDns() {
        return dns;
    }

    public String getPageInfo(Activity activity) {
        return pageInfo;
    }

    public String getIp() {
        return ip;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        }
    }
}
