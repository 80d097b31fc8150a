/*
 * Rx map step that turns the trace URL into the DnsResolver response text, which DnsResultAction
 * then parses or retries.
 */
package com.nd.hy.android.error.log.monitor;

import com.nd.hy.android.error.log.util.DnsResolver;

import rx.functions.Func1;

class DnsResolveFunc implements Func1<String, String> {

    final NetMonitor monitor;

    DnsResolveFunc(NetMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public String call(String url) {
        return DnsResolver.getInstance().resolve(url);
    }
}
