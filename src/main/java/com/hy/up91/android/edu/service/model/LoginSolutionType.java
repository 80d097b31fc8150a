package com.hy.up91.android.edu.service.model;

/**
 * How an account signs in; servers receive its ordinal.
 */
public enum LoginSolutionType {
    NORMAL,
    TOURIST
}
