/*
 * Adapts DnsResolver to an RxJava map step. NetMonitor.requestDns runs it on a new thread with the
 * trace URL, and its result goes on to DnsResultAction, which treats null as a failed lookup.
 */
package com.nd.log.logreport.monitor;

import com.nd.log.logreport.util.DnsResolver;

import rx.functions.Func1;

class DnsRequestFunction implements Func1<String, String> {

    final NetMonitor monitor;

    DnsRequestFunction(NetMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public String call(String url) {
        return resolveDns(url);
    }

    public String resolveDns(String url) {
        return DnsResolver.getInstance().resolve(url);
    }
}
