/*
 * Shows a page naming the next knowledge node, or saying that all nodes are done when the node is
 * the last. newInstance stores the title and the last-node flag in the arguments. afterCreate
 * reads them and fills the text view, once the fragment's view exists.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.up91.android.exercise.R;

public class NextKnowledgeNodeFragment extends AssistFragment implements View.OnClickListener {
    /**
     * The title is still stored when isLast is true, but checkArguments does not use it then.
     */
    public static NextKnowledgeNodeFragment newInstance(String nextKnowledgeTitle, boolean isLast) {
        NextKnowledgeNodeFragment f = new NextKnowledgeNodeFragment();
        Bundle args = new Bundle();
        args.putString("next_knowledge_title", nextKnowledgeTitle);
        args.putBoolean("IS_LAST_KNOWLEDGE", isLast);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_next_knowledge_node;
    }

    private void initListeners() {
    }

    private void checkArguments() {
        // Without arguments the text view keeps the text from the layout.
        if (getArguments() != null) {
            // The last node has no next title: the page then tells that all nodes are done.
            TextView titleView = (TextView) getView().findViewById(R.id.tv_next_knowledge_node);
            if (getArguments().getBoolean("IS_LAST_KNOWLEDGE")) {
                titleView.setText(R.string.has_finish_all_knowledge_node);
            } else {
                // Puts the stored title into the format string. Example: a title of "Chapter 2"
                // fills the string's placeholder.
                titleView.setText(String.format(getString(R.string.next_knowledge_title),
                        getArguments().getString("next_knowledge_title")));
            }
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initListeners();
        checkArguments();
    }

    @Override
    public void onClick(View view) {

    }

    @ReceiveEvents(name = "UPDATE_SLIDE_TIP")
    private void updateSlideTip(boolean shouldShowPrevious) {

    }
}
