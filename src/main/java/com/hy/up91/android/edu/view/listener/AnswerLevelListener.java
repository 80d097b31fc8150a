package com.hy.up91.android.edu.view.listener;

/**
 * An answer mode was picked for a knowledge node: 1 normal, 2 endless.
 */
public interface AnswerLevelListener {

    void onLevelSelected(int level);
}
