/*
 * Fetches the current course's notes each time the page resumes and flattens them into one list,
 * with each catalog title row followed by its notes. rows keeps the model object for each text
 * shown, index for index, so a tapped position maps back to a catalog or a note. A tapped note
 * walks back to its catalog row and opens the exercise on its question within the catalog's
 * question ids.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hy.up91.android.edu.action.FetchNoteAction;
import com.hy.up91.android.edu.service.model.note.NoteWithCat;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.p17.R;
import com.up91.android.exercise.service.model.Note;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's notes of the current course under the catalogs of their questions; a picked note
 * opens its question among the other noted questions of the catalog.
 */
public class MyNoteFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView noteList;
    /**
     * Per row: the catalog (a title row) or the note.
     */
    private final List<Object> rows = new ArrayList<Object>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_note;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setTitleText(getString(R.string.my_note));
        noteList = findView(R.id.lv_my_note);
        noteList.setOnItemClickListener(this);
    }

    /**
     * Notes are written and changed under the questions, so they are fetched each time the page
     * shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The course id is read at each resume, so a course changed since the last showing is
        // used.
        sendRequest(new FetchNoteAction(AssistModule.INSTANCE.getUserState().getCourseId(), 0, 0, false, false, false),
                new RequestCallback<NoteWithCat>() {
                    @Override
                    public void onSuccess(NoteWithCat noteWithCat) {
                        showNotes(noteWithCat);
                    }

                    @Override
                    public void onFail(RequestError error) {
                        showToast(error.getMessage());
                    }
                });
    }

    private void showNotes(NoteWithCat noteWithCat) {
        // rows and texts are rebuilt together, so adapter position i always matches rows index i.
        rows.clear();
        List<String> texts = new ArrayList<String>();
        if (noteWithCat != null && noteWithCat.getCatalogs() != null) {
            for (NoteWithCat.Cat cat : noteWithCat.getCatalogs()) {
                rows.add(cat);
                texts.add(cat.getTitle());
                // Each note is added right after its catalog, so every note row has a catalog row
                // somewhere above it.
                for (Note note : cat.getNotes()) {
                    rows.add(note);
                    texts.add(note.getContent());
                }
            }
        }
        // A null result or null catalogs leaves both lists empty, so the page shows an empty list.
        noteList.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_drawer_course, texts));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on catalog title rows do nothing.
        if (!(rows.get(position) instanceof Note)) {
            return;
        }
        // For rows [CatA, n1, n2, CatB, n3], tapping position 2 walks back to 0, so n2 opens with
        // CatA's question ids.
        int cat = position;
        while (!(rows.get(cat) instanceof NoteWithCat.Cat)) {
            cat--;
        }
        ExerciseNavigator.startMyNoteExercise(getActivity(), ((Note) rows.get(position)).getQuestionId(),
                ((NoteWithCat.Cat) rows.get(cat)).getQuestionIds(), false);
    }
}
