package com.nd.log.logreport.monitor;

class DnsResultAction implements rx.functions.Action1<String> {

    // A failed lookup waits this long before the next one, so an offline device does not spin.
    static final long RETRY_DELAY_MILLIS = 30000;

    final NetMonitor monitor;

    DnsResultAction(NetMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void call(String dns) {
        onDnsResult(dns);
    }

    public void onDnsResult(String dns) {
        // A non-null body goes to parseDns; null starts over with a newly generated URL after the
        // delay. This runs on the lookup's own thread.
        if (dns != null) {
            monitor.parseDns(dns);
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
