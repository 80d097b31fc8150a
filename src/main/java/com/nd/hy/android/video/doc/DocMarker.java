/*
 * An empty package-private class with no fields or methods.
 */
package com.nd.hy.android.video.doc;

class DocMarker {

}
