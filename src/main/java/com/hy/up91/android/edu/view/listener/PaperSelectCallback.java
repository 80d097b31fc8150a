package com.hy.up91.android.edu.view.listener;

import com.up91.android.exercise.service.model.paper.Paper;

/**
 * A paper of the paper list was picked.
 */
public interface PaperSelectCallback {

    void onPaperSelected(Paper paper);
}
