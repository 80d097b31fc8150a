/*
 * Lists three guide kinds; GuideUser keeps one first-time flag for each of them.
 */
package com.up91.android.exercise.service.model;

import java.io.Serializable;

public enum GuideType implements Serializable {
    MULTI_CHOICE,GROUP,GROUP_POINT
}
