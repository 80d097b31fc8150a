package com.nd.log.logreport.monitor;

class DnsResultAction implements rx.functions.Action1<String> {

    final NetMonitor monitor;

    DnsResultAction(NetMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void call(String dns) {
        onDnsResult(dns);
    }

    public void onDnsResult(String dns) {
        // A non-null body goes to parseDns; null starts over with a newly generated URL.
        if (dns != null) {
            monitor.parseDns(dns);
        } else {
            monitor.requestDns();
        }
    }
}
