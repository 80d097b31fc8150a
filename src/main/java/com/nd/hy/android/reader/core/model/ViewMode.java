/*
 * Choice between showing several pages or a single page.
 */
package com.nd.hy.android.reader.core.model;

import java.io.Serializable;

public enum ViewMode implements Serializable {

    MULTI_PAGE, SINGLE_PAGE

}
