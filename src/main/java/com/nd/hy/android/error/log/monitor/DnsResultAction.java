package com.nd.hy.android.error.log.monitor;

import rx.functions.Action1;

class DnsResultAction implements Action1<String> {

    final NetMonitor monitor;

    DnsResultAction(NetMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void call(String dnsResult) {
        // A null result starts a new lookup, which builds another random trace host.
        if (dnsResult != null) {
            monitor.parseDnsResponse(dnsResult);
        } else {
            monitor.requestDns();
        }
    }
}
