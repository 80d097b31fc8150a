/*
 * Sends a login request by posting the given field to the tokens resource. It applies only those
 * timeout and retry settings from the options that are set, adds the uc-coll device header, and
 * converts the response into a LoginResult. Request failures are reported with the request's trace
 * id and then rethrown to the caller.
 */
package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.model.LoginOptions;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

public class LoginImpl implements Login {
    private static final String TAG = "LoginImpl";

    @Override
    public LoginResult login(String field, LoginOptions options) throws ResourceException {
        ClientResource clientResource = new ClientResource("${UCBaseUrl}tokens");
        clientResource.addField(field);

        // With null options the client's own settings are left untouched.
        if (options != null) {
            int connectionTimeout = options.getConnectionTimeout();
            int readTimeout = options.getReadTimeout();
            int retryAttempts = options.getRetryAttempts();
            int retryDelay = options.getRetryDelays();

            if (connectionTimeout > 0) {
                clientResource.setConnectionTimeout(connectionTimeout);
            }

            if (readTimeout > 0) {
                clientResource.setReadTimeout(readTimeout);
            }

            // Unlike the other settings, zero is passed through here; only negative values leave
            // the client's retry count alone.
            if (retryAttempts > -1) {
                clientResource.setRetryAttempts(retryAttempts);
            }

            if (retryDelay > 0) {
                clientResource.setRetryDelay(retryDelay);
            }
        }

        UCUtil.addUcColl(clientResource);
        try {
            return (LoginResult) clientResource.post(new LoginResult.LoginResultConverter());
        } catch (ResourceException e) {
            // The trace id is read from the same resource after the failed post, so the report
            // matches this request.
            UcExceptionReporterHelper.reportException(clientResource.getTraceId(), e);
            throw e;
        }
    }
}
