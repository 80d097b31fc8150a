package com.nd.hy.android.error.log.monitor;

import rx.functions.Action1;

class DnsResultAction implements Action1<String> {

    // A failed lookup waits this long before the next one, so an offline device does not spin.
    static final long RETRY_DELAY_MILLIS = 30000;

    final NetMonitor monitor;

    DnsResultAction(NetMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void call(String dnsResult) {
        // A null result starts a new lookup after the delay, which builds another random trace
        // host. This runs on the lookup's own thread.
        if (dnsResult != null) {
            monitor.parseDnsResponse(dnsResult);
        } else {
            try {
                Thread.sleep(RETRY_DELAY_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
            monitor.requestDns();
        }
    }
}
