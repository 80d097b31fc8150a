/*
 * Retrofit error handler that maps every failed call to a BizException, using the server's error
 * message when the body parses as an ErrorEntry.
 */
package com.nd.hy.android.hermes.assist.base;

import com.hy.up91.android.edu.base.BizException;
import android.util.Log;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class BizErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError e) {
        switch (e.getKind()) {
            case CONVERSION:
            case HTTP:
                Log.d("result", e.getUrl() + ": " + e.getMessage());
                // Conversion and HTTP failures share this path; if the body yields no ErrorEntry,
                // the message becomes a generic "parse error, please retry" text.
                ErrorEntry errorEntry = (ErrorEntry)e.getBodyAs(ErrorEntry.class);
                if(errorEntry != null){
                    return new BizException(errorEntry.getMessage());
                }else {
                    return new BizException("数据解析错误，请重试");
                }

            case NETWORK:
                return new BizException(e.getMessage());
            default:
                return new  BizException(e.getMessage());
        }
    }
}
