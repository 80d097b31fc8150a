/*
 * An empty package-private class with no fields or methods.
 */
package com.up91.android.exercise.view.adapter;

class PlaceholderStub {}
