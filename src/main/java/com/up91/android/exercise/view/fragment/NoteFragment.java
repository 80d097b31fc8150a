/*
 * Shows the notes attached to one question in a full-screen dialog, split into the user's own
 * notes and other users' notes under two text headers in a single RecyclerView list. The first
 * page of up to 20 notes comes from FetchNoteListWithCount, further pages from FetchNoteListPage,
 * and an "UPDATE_MY_NOTE" event reloads only the own notes through FetchNotes. Every network
 * callback ends in updateView, which rebuilds the shared items list and shows either the list or
 * the empty layout. Tapping digg on a note calls the server, flips the local count and flag, and
 * copies them to the locally stored Note row.
 */
package com.up91.android.exercise.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.view.appearance.FontHelper;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.db.query.KeyValueCondition;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.DiggNoteAction;
import com.up91.android.exercise.action.FetchNoteListPage;
import com.up91.android.exercise.action.FetchNoteListWithCount;
import com.up91.android.exercise.action.FetchNotes;
import com.up91.android.exercise.service.model.Note;
import com.up91.android.exercise.service.model.NoteListResult;
import com.up91.android.exercise.service.model.RequestIntResult;
import com.up91.android.exercise.view.adapter.NoteAdapter;
import com.up91.android.exercise.view.adapter.AllNoteAdapter;

import java.util.ArrayList;
import java.util.List;

public class NoteFragment extends AssistDialogFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, NoteAdapter.OnNoteDiggListener, NoteAdapter.OnNoteEventListener,
        AllNoteAdapter.OnNoteMoreListener {

    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    AllNoteAdapter adapter;

    /**
     * Own and other notes are kept apart: loadMore appends only to otherNotes, refresh replaces
     * only myNotes, and loadNotes replaces both.
     */
    List<Note> myNotes;
    List<Note> otherNotes;

    /**
     * The same list object is handed to AllNoteAdapter, so updateView clears and refills it in
     * place instead of assigning a new list.
     */
    private List<Object> items;

    int questionId;
    int courseId;

    // 内容为空，网络出错
    SwipeRefreshLayout swipeRefresh;
    private RelativeLayout networkFailLayout;
    LinearLayout inputLayout;
    RelativeLayout emptyLayout;
    RelativeLayout loadFailLayout;
    TextView inputHint;
    ProgressBarCircularIndeterminate loadingView;
    View viewLine;

    private ImageButton backButton;

    boolean hasMore;
    /**
     * Zero-based page number of other notes; onRefresh resets it to 0 and loadMore recomputes it
     * from otherNotes.size().
     */
    private int pageIndex;
    /**
     * Taken from the first-page result; it feeds the other-notes header text and the page count in
     * loadMore.
     */
    int totalCount;

    /**
     * The two ints are stored under the keys that initData reads back, so both must be set before
     * the fragment is shown.
     */
    public static NoteFragment newInstance(int courseId, int questionId) {
        NoteFragment fragment = new NoteFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        bundle.putInt("questionId", questionId);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The change runs 50 ms later on the view's message queue, so a show posted before a hide is
     * still applied first.
     */
    private void setRefreshing(final boolean refreshing) {
        swipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(refreshing);
            }
        }, 50);
    }

    private void setListeners() {
        loadFailLayout.setOnClickListener(this);
        networkFailLayout.setOnClickListener(this);
        inputLayout.setOnClickListener(new NoteAddClickListener(this));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteFragment.this.dismiss();
            }
        });
    }

    /**
     * Runs after initViews, since with no network it only shows networkFailLayout and the user's
     * tap on it retries through onClick.
     */
    private void initData() {
        Bundle bundle = getArguments();
        questionId = bundle.getInt("questionId");
        courseId = bundle.getInt("courseId");

        items = new ArrayList<>();
        myNotes = new ArrayList<>();
        otherNotes = new ArrayList<>();

        if (!NetworkChecker.isNetworkAvailable(getActivity())) {
            networkFailLayout.setVisibility(View.VISIBLE);
        } else {
            loadNotes();
        }
    }

    /**
     * The spinner is started here and stopped inside updateView, which both callbacks reach unless
     * the failure has nothing to show.
     */
    private void loadNotes() {
        showLoading();
        sendRequest(new FetchNoteListWithCount(questionId, pageIndex, 20), new RequestCallback<NoteListResult>() {
            @Override
            public void onFail(RequestError error) {
                NoteFragment.this.showToast(error.getMessage());
                //容错
                if (null != myNotes && myNotes.size() > 0 || (null != otherNotes && otherNotes.size() > 0)) {
                    updateView();
                } else {
                    loadFailLayout.setVisibility(View.VISIBLE);
                    hideLoading();
                }
            }

            @Override
            public void onSuccess(NoteListResult result) {
                if (result != null) {
                    totalCount = result.getTotalCount();
                    List<Note> notes = result.getNoteList();

                    // An empty or missing note list leaves both lists untouched, so an earlier
                    // result is redrawn rather than wiped.
                    if (notes != null && notes.size() > 0) {
                        myNotes.clear();
                        otherNotes.clear();
                        for (Note note : notes) {
                            // A note whose type matches neither string is dropped from both lists.
                            if (note.getNoteType().equals("MY_NOTE_TYPE")) {
                                myNotes.add(note);
                                continue;
                            }
                            if (note.getNoteType().equals("OTHER_NOTE_TYPE")) {
                                otherNotes.add(note);
                            }
                        }
                        // When at least one own note arrived the input row and divider are hidden;
                        // otherwise input row, hint and divider are shown.
                        if (myNotes != null && myNotes.size() > 0) {
                            viewLine.setVisibility(View.GONE);
                            inputLayout.setVisibility(View.GONE);
                            inputLayout.setVisibility(View.GONE);

                        } else {
                            inputLayout.setVisibility(View.VISIBLE);
                            inputHint.setVisibility(View.VISIBLE);
                            viewLine.setVisibility(View.VISIBLE);
                        }
                    }
                }
                updateView();
            }
        });
    }

    /**
     * Example: one own note and two others give items = [own header, note, others header, note,
     * note], five entries. A header is added only when its list is non-empty.
     */
    final void updateView() {
        hideLoading();
        items.clear();
        if (myNotes != null && myNotes.size() > 0) {
            String myNote = getActivity().getResources().getString(R.string.my_note);
            items.add(myNote);
            items.addAll(myNotes);
        }
        if (otherNotes != null && otherNotes.size() > 0) {
            // The header text is formatted with totalCount, the server's count, not
            // otherNotes.size().
            String otherNoteCount = String.format(getActivity().getResources().getString(R.string.other_note), totalCount);
            items.add(otherNoteCount);
            items.addAll(otherNotes);
        }
        if (null != items && items.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            // The adapter is created and wired to this fragment's listeners once; later calls only
            // notify it of the refilled items list.
            if (null == adapter) {
                adapter = new AllNoteAdapter(getActivity(), items, this);
                recyclerView.setAdapter(adapter);
                adapter.setOnNoteEventListener(this);
                adapter.setOnNoteDiggListener(this);
            } else {
                adapter.notifyDataChanged();
            }
        } else {
            // With no items the adapter is still notified so stale rows vanish, and the empty
            // layout plus input row are shown.
            if (null != adapter) {
                adapter.notifyDataChanged();
            }
            viewLine.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.VISIBLE);
            inputHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs getView() to be non-null, which afterCreate provides; later code relies on every field
     * found here.
     */
    private void initViews() {
        inputLayout = (LinearLayout) getView().findViewById(R.id.et_note);
        backButton = (ImageButton) getView().findViewById(R.id.ib_back);
        inputHint = (TextView) getView().findViewById(R.id.tv_input_hint);
        emptyLayout = (RelativeLayout) getView().findViewById(R.id.layout_empty);
        loadingView = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_loading);
        swipeRefresh = (SwipeRefreshLayout) getView().findViewById(R.id.sr_note_refresh);
        networkFailLayout = (RelativeLayout) getView().findViewById(R.id.rl_network_connet_fail);
        loadFailLayout = (RelativeLayout) getView().findViewById(R.id.rl_load_fail);
        viewLine = getView().findViewById(R.id.view_line);

        inputHint.setTextSize(FontHelper.getFontSize(getActivity(), R.styleable.FontSize_note_font_size_14));
        initRecyclerView();

        swipeRefresh.setColorSchemeResources(R.color.gg_blue, R.color.gg_green, R.color.gg_yellow);
        swipeRefresh.setProgressBackgroundColorSchemeResource(ThemeHelper.resolveThemeAttr(R.attr.color_common_bg));
        swipeRefresh.setOnRefreshListener(this);

        recyclerView.setOnScrollListener(new NoteScrollListener(this));
    }

    /**
     * Also called from onResume when the RecyclerView or its layout manager is missing.
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) getView().findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Example: totalCount 45 gives pageCount (45 - 1) / 20 = 2, so pages 1 and 2 can follow page
     * 0; totalCount 20 or 0 gives 0 and nothing is loaded.
     */
    final void loadMore() {
        int pageCount = (totalCount - 1) / 20;
        if (pageCount > 0) {
            if (pageIndex < pageCount) {
                showLoading();
                // The page to fetch follows from how many other notes are held: 20 held gives page
                // 1, 40 gives page 2.
                pageIndex = otherNotes.size() / 20;
                sendRequest(new FetchNoteListPage(questionId, pageIndex, 20), new RequestCallback<NoteListResult>() {
                    @Override
                    public void onFail(RequestError error) {
                        // A failed page only redraws the current lists, which also stops the
                        // spinner.
                        updateView();
                    }

                    @Override
                    public void onSuccess(NoteListResult result) {
                        if (result != null && result.getNoteList() != null) {
                            otherNotes.addAll(result.getNoteList());
                        }
                        updateView();
                    }
                });
            }
        }
    }

    private void showLoading() {
        setRefreshing(true);
    }

    @Override
    public void diggNote(final Note note) {
        loadingView.show();
        sendRequest(new DiggNoteAction(courseId, String.valueOf(note.getUserId()), questionId), new RequestCallback<RequestIntResult>() {
            @Override
            public void onFail(RequestError error) {
                loadingView.hide();
                NoteFragment.this.showToast(error.getMessage());
            }

            @Override
            public void onSuccess(RequestIntResult result) {
                loadingView.hide();
                if (result != null) {
                    // Only when the result equals 3 are the count and flag flipped; e.g. count 5
                    // with hasUserDigg true becomes 4 with false.
                    if (result.getResult() == 3) {
                        if (note.isHasUserDigg()) {
                            note.setDigCount(note.getDigCount() - 1);
                        } else {
                            note.setDigCount(note.getDigCount() + 1);
                        }
                        note.setHasUserDigg(!note.isHasUserDigg());
                    }
                    // The count view is found by a tag equal to the note's user id; if it is not
                    // on screen only the adapter refresh below updates it.
                    TextView numView = (TextView) recyclerView.findViewWithTag(note.getUserId());
                    if (numView != null) {
                        if (note.isHasUserDigg()) {
                            numView.setBackgroundResource(R.drawable.ic_note_zan_click);
                            numView.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_note_has_zan));
                        } else {
                            numView.setBackgroundResource(R.drawable.ic_note_zan_normal);
                            numView.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_note_not_zan));
                        }
                    }

                    // The matching stored row, picked by current user, course, question, note id
                    // and note author, receives the new count and flag so local data matches the
                    // screen.
                    KeyValueCondition keyValueCondition = new KeyValueCondition("uid", AssistModule.INSTANCE.getUserState().getUserId())
                            .and("courseId", AssistModule.INSTANCE.getUserState().getCourseId())
                            .and("questionId", questionId)
                            .and("noteId", note.getNoteId())
                            .and("userId", note.getUserId());
                    Note saveNote = new Select().from(Note.class).
                            where(keyValueCondition.getSelection(), keyValueCondition.getArgs()).executeSingle();
                    if (saveNote != null) {
                        saveNote.setDigCount(note.getDigCount());
                        saveNote.setHasUserDigg(note.isHasUserDigg());
                        saveNote.save();
                    }
                    adapter.notifyDataChanged();
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Only items of type 1 are handled; since an own-notes header sits at position 0 when own
        // notes exist, positions 1 to myNotes.size() hold them, and one of these opens the edit
        // dialog with its content.
        if (adapter.getItemType(position) != 0) {
            if (1 == adapter.getItemType(position)) {

                if (position <= myNotes.size()) {
                    NoteEditDialogFragment.newInstance(((Note) items.get(position)).getContent(), courseId, questionId, false).show(getActivity().getSupportFragmentManager(), null);
                }
            }
        }
    }

    /**
     * Digg tapped without a network.
     */
    @Override
    public void onHeaderRefresh() {
        showToast(getString(R.string.network_connet_fail));
    }

    /**
     * initViews must come first because setListeners and initData use the views it looks up.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected int getWindowAnimationStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_note;
    }

    public void hideLoading() {
        setRefreshing(false);
    }

    /**
     * Clearing the window animations skips the DialogAnimFromBottom exit animation for this
     * dismiss only.
     */
    public void dismissWithoutAnimation() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(0);
        }

        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Both failure layouts share this retry: with a network both are hidden and the first page
        // reloads, otherwise only a toast appears.
        if (R.id.rl_network_connet_fail == v.getId() || R.id.rl_load_fail == v.getId()) {
            if (NetworkChecker.isNetworkAvailable(getActivity())) {
                networkFailLayout.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.GONE);
                loadNotes();
            } else {
                showToast(getString(R.string.network_connet_fail));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen style before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.Transparent_full_screen);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posts "UPDATE_HEADER_TIMER" on every dismiss, including dismissWithoutAnimation.
        EventBus.post("UPDATE_HEADER_TIMER");
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh starts again from page 0 with loadNotes.
        pageIndex = 0;
        loadNotes();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the RecyclerView setup if its view or layout manager is missing, then posts
        // "PAUSE_TIMER".
        if (null == recyclerView || null == recyclerView.getLayoutManager()) {
            initRecyclerView();
        }

        EventBus.post("PAUSE_TIMER");
    }

    /**
     * 刷新自己的笔记
     */
    @ReceiveEvents(name = "UPDATE_MY_NOTE")
    public void refresh() {
        // Fetches the own notes for the course and question; other notes and totalCount are kept
        // as they are.
        sendRequest(new FetchNotes(courseId, questionId), new RequestCallback<ArrayList<Note>>() {
            @Override
            public void onFail(RequestError error) {
                // On failure the lists are left as they were, but the input row, divider and empty
                // layout are shown and updateView is not called.
                viewLine.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ArrayList<Note> result) {
                // Any non-null result, even an empty one, replaces the own notes. The input row is
                // hidden only when the result holds a note.
                if (result != null) {
                    myNotes.clear();
                    myNotes.addAll(result);
                }
                if (result != null && result.size() > 0) {
                    inputLayout.setVisibility(View.GONE);
                    inputHint.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                } else {
                    viewLine.setVisibility(View.VISIBLE);
                    inputLayout.setVisibility(View.VISIBLE);
                    inputHint.setVisibility(View.VISIBLE);
                }
                updateView();
            }
        });
    }
}
