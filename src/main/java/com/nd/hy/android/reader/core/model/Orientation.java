/*
 * The two layout directions a reader can use.
 */
package com.nd.hy.android.reader.core.model;

import java.io.Serializable;

public enum Orientation implements Serializable {

    HORIZONTAL, VERTICAL

}
