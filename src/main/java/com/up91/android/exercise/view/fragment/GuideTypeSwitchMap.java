/*
 * Maps each GuideType constant's ordinal to a case number for switch statements: MULTI_CHOICE
 * gives 1, GROUP gives 2 and GROUP_POINT gives 3. Every other constant stays 0.
 */
package com.up91.android.exercise.view.fragment;

import com.up91.android.exercise.service.model.GuideType;

class GuideTypeSwitchMap {
    static final int[] $SwitchMap$com$up91$android$exercise$service$model$GuideType = new int[GuideType.values().length];

    static {
        // Each entry is guarded on its own, so a constant that is missing at run time skips only
        // its own entry.
        try {
            $SwitchMap$com$up91$android$exercise$service$model$GuideType[GuideType.MULTI_CHOICE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$up91$android$exercise$service$model$GuideType[GuideType.GROUP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$up91$android$exercise$service$model$GuideType[GuideType.GROUP_POINT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
