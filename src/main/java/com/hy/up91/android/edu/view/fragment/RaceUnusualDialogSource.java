package com.hy.up91.android.edu.view.fragment;

import android.support.v4.app.Fragment;

import com.up91.android.exercise.service.model.RaceUnusualState;

/**
 * What the notice of a race left unfinished is built from: the race page that shows it and the
 * state that race was left in.
 */
class RaceUnusualDialogSource {

    final Fragment raceFragment;
    final RaceUnusualState raceUnusualState;

    RaceUnusualDialogSource(Fragment raceFragmentIn, RaceUnusualState raceUnusualStateIn) {
        raceFragment = raceFragmentIn;
        raceUnusualState = raceUnusualStateIn;
    }
}
