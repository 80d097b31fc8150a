/*
 * Stand-in for Bugly's fragment registry (its upgrade library for this support-library build is not
 * served): the fragments waiting for a BetaActivity, by the id the activity gets as extra "frag".
 */
package com.tencent.bugly.beta.ui;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FragmentRegistry {

    public static final Map<Integer, BetaFragment> fragments =
            Collections.synchronizedMap(new HashMap<Integer, BetaFragment>());
}
