/*
 * Unchecked exception whose fixed message says the fragment manager must be the support-library
 * FragmentManager type.
 */
package com.nd.hy.android.reader.core.exception;

import android.support.v4.app.FragmentManager;

public class EnvironmentException extends RuntimeException {

    public EnvironmentException() {
        super("Environment exception. FragmentManager must be "+FragmentManager.class.getName()+" type!");
    }

}
