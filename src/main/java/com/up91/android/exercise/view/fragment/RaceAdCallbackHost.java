package com.up91.android.exercise.view.fragment;

/**
 * Screen that loads the advertisement shown on its question pages; RaceAdCallback keeps it.
 */
interface RaceAdCallbackHost {
}
