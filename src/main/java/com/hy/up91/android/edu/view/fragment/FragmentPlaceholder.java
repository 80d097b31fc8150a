/*
 * Empty package-private class that declares no fields or methods.
 */
package com.hy.up91.android.edu.view.fragment;

class FragmentPlaceholder {
}
