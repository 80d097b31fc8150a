/*
 * Gathers network details for reporting. start launches a background DNS trace lookup and caches a
 * network name, and the getters return whatever has arrived so far. requestDns resolves a fresh
 * trace URL through DnsRequestFunction and hands the body to DnsResultAction, which either calls
 * parseDns or waits and calls requestDns again. One lazily created instance holds this state.
 */
package com.nd.log.logreport.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.nd.log.logreport.util.NetworkNameProvider;
import com.nd.log.logreport.util.NetworkTypeDetector;
import com.nd.log.logreport.model.NetworkType;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

public class NetMonitor extends BroadcastReceiver {
    private static NetMonitor instance;

    /**
     * Written by parseDns on the lookup thread and read from other threads, hence volatile; it
     * stays null until a lookup succeeds.
     */
    private volatile String dns;

    private String network;

    private volatile String ip;

    private boolean registered;

    private NetMonitor() {
    }

    public static NetMonitor getInstance() {
        if (instance == null) {
            instance = new NetMonitor();
        }
        return instance;
    }

    public void start(Context context) {
        // The lookup is asynchronous, so getDns and getIp can still return null right after start
        // returns.
        requestDns();

        network = NetworkNameProvider.getNetwork(context);
    }

    // Fetches the trace URL in the background; a null result triggers a new request
    final void requestDns() {
        // buildTraceUrl runs here on the calling thread; only the resolve and the result handling
        // move to the new thread.
        rx.Observable.just(buildTraceUrl())
                .subscribeOn(Schedulers.newThread())
                .map(new DnsRequestFunction(this))
                .subscribe(new DnsResultAction(this));
    }

    public void parseDns(String dnsString) {
        try {
            JSONObject jsonObject = new JSONObject(dnsString);
            // optString yields an empty string for a missing key, while malformed JSON leaves the
            // previous values untouched.
            dns = jsonObject.optString("dns");
            ip = jsonObject.optString("ip");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String buildTraceUrl() {
        StringBuilder url = new StringBuilder();
        char start = "a".charAt(0);
        String randomStr = "";
        Date date = new Date();
        long timeStamp = date.getTime();
        // Math.random()*26 truncates to 0–25, so each char is 'a' to 'z'. The four letters plus
        // the millisecond time make a host name that is unlikely to repeat between calls.
        for (int i = 0; i < 4; i++) {
            char c = (char) (start + (int) (Math.random() * 26));
            randomStr += String.valueOf(c);
        }
        String host = randomStr + timeStamp;
        url.append("http://").append(host)
                .append(".trace.term.chinacache.com/getdns.php?randhost=")
                .append(host).append(".trace.term.chinacache.com");
        return url.toString();
    }

    public void register(Context context) {
        if (!registered) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            try {
                context.registerReceiver(this, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }

            registered = true;
        }
    }

    public void unregister(Context context) {
        registered = false;

        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {

        }
    }

    public String getNetworkName(Context context) {
        NetworkType networkType = NetworkTypeDetector.getNetworkType(context);
        // TypeUnknown and TypeNotConnect both fall through to "none".
        String name = "none";
        if (networkType == NetworkType.TypeMobile) {
            name = "mobile";
        } else if (networkType == NetworkType.TypeWifi) {
            name = "wifi";
        }
        return name;
    }

    public String getNetwork(Context context) {
        return network;
    }

    public String getDns() {
        return dns;
    }

    public String getIp() {
        return ip;
    }
}
