/*
 * Download exception whose message is the fixed text "interrupt".
 */
package com.nd.hy.android.download.core.exception;

public class InterruptTaskException extends  DownloadException{

    public InterruptTaskException(){
        super("interrupt");
    }
}
