/*
 * Checks that the library's string id for the network error message resolves, through the running
 * test app's resources, to the app's own text.
 */
package com.nd.hy.android.download.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void errorMessagesResolveThroughTheLibraryIds() {
        assertEquals("网络错误",
                RuntimeEnvironment.getApplication().getString(ResourceIds.StringIds.dl_exception_network_error));
    }
}
