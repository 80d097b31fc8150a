/*
 * Checks that ObjectCache keeps a value under a cache name beyond the instance that stored it. A
 * second instance with the same context, name and ArrayList class reads the list back, and after
 * remove it returns null.
 */
package com.nd.hy.android.commons.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ObjectCacheTest {

    @Test
    public void aValueOutlivesTheCacheInstanceUntilRemoved() {
        // The first instance is discarded right after put, so the read below can only come from
        // storage reached by the cache name.
        new ObjectCache<String, ArrayList>(RuntimeEnvironment.getApplication(), "TEST_CACHE", ArrayList.class)
                .put("k", new ArrayList<>(Arrays.asList(1, 2)));

        ObjectCache<String, ArrayList> reopened =
                new ObjectCache<>(RuntimeEnvironment.getApplication(), "TEST_CACHE", ArrayList.class);
        assertEquals(Arrays.asList(1, 2), reopened.get("k"));

        reopened.remove("k");
        assertNull(reopened.get("k"));
    }
}
