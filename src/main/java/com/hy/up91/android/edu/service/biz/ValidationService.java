/*
 * Asks the server whether a code is valid and returns its Boolean answer, or throws the entry's
 * error when the server reports one.
 */
package com.hy.up91.android.edu.service.biz;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;

public final class ValidationService {

    private ValidationService() {
    }

    public static Boolean validateCode(String code) throws BizException {
        BaseEntry<Boolean> entry = AppClient.INSTANCE.getApi().validateCode(code);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
