/*
 * Base checked exception for download failures, carrying a message and an optional extra string
 * that stays null unless passed.
 */
package com.nd.hy.android.download.core.exception;

public class DownloadException extends  Exception{

    private String mExtra;

    public DownloadException(String msg){
        super(msg);
    }

    public DownloadException(String msg,String extra){
        super(msg);
        mExtra = extra;
    }

    public String getExtra (){
        return mExtra;
    }


}
