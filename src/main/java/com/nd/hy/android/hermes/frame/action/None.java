package com.nd.hy.android.hermes.frame.action;

import java.io.Serializable;

/**
 * The result type of actions that return nothing.
 */
public final class None implements Serializable {

    private None() {
    }
}
