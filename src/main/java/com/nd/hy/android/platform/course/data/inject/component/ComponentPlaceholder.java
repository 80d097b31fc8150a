/*
 * Package-private empty class with no fields, methods or behavior.
 */
package com.nd.hy.android.platform.course.data.inject.component;

class ComponentPlaceholder {

}
