/*
 * Package-private class with no members and no behavior.
 */
package com.up91.android.exercise.view.widget;

class Placeholder {
    
}
