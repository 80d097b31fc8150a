/*
 * Lists a course's current and finished races together, loading both off the main thread and
 * showing them on it. A tap on a current race opens the race dialog at once. A tap on a finished
 * race first fetches the user's state in it, then opens the dialog with that state. The list
 * reloads when the dialog closes, when the course changes and when a race-join event arrives. At
 * creation, an unusual race state reported by ExerciseNavigator brings up a notice dialog.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hy.up91.android.edu.service.biz.RaceService;
import com.hy.up91.android.edu.view.adapter.RaceAdapter;
import com.hy.up91.android.edu.view.base.EduBaseFragment;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.up91.p17.R;
import com.up91.android.exercise.service.api.ExerciseApi;
import com.up91.android.exercise.service.model.RaceUnusualState;
import com.up91.android.exercise.service.model.UserRaceState;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.fragment.RaceFragmentDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * The race page of the current course: its current races and those that are over, each opening
 * the race lobby; a race left unfinished is offered again through a notice.
 */
public class RaceFragment extends EduBaseFragment implements AdapterView.OnItemClickListener,
        RaceFragmentDialog.RaceDismissListener {

    private RaceAdapter raceAdapter;
    private ProgressBarCircularIndeterminate pbLoading;
    /**
     * Shown only after a successful load that returned no races.
     */
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_race;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        pbLoading = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_loading);
        emptyView = getView().findViewById(R.id.tv_empty);
        ListView races = (ListView) getView().findViewById(R.id.lv_race);
        raceAdapter = new RaceAdapter();
        races.setAdapter(raceAdapter);
        races.setOnItemClickListener(this);
        loadRaces();
        // The unusual state is checked once, when the view is built, not on every reload.
        RaceUnusualState unusualState = ExerciseNavigator.getRaceUnusualState();
        if (unusualState != null && unusualState.isUnusual()) {
            // The notice is built from this fragment and the state, under the tag "race_unusual".
            DialogUtils.show(getChildFragmentManager(),
                    new NotifyDialogFactory(new RaceUnusualDialogSource(this, unusualState)), "race_unusual");
        }
    }

    void loadRaces() {
        loadRaces(AssistModule.INSTANCE.getUserState().getCourseId());
    }

    void loadRaces(final int courseId) {
        // A user who has picked no course yet has no races to show.
        if (courseId <= 0) {
            return;
        }
        pbLoading.show();
        // Deferring runs the service calls at subscription, on the IO scheduler, not on the
        // calling main thread.
        bind(Observable.defer(new Func0<Observable<List<Object>>>() {
            @Override
            public Observable<List<Object>> call() {
                try {
                    // Current races come first, then finished ones, in one list of Object;
                    // onItemClick tells them apart by type.
                    List<Object> races = new ArrayList<Object>(RaceService.getRaces(courseId));
                    races.addAll(RaceService.getFinishRaces(courseId));
                    return Observable.just(races);
                } catch (Exception e) {
                    // A thrown exception becomes an error event, so it reaches the error action
                    // below instead of crashing the stream.
                    return Observable.error(e);
                }
            }
        })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Object>>() {
                    @Override
                    public void call(List<Object> races) {
                        pbLoading.hide();
                        raceAdapter.setData(races);
                        // The empty view shows only when both lists are empty.
                        emptyView.setVisibility(races.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        pbLoading.hide();
                        // On failure the adapter keeps whatever it showed before; only a toast
                        // tells the user.
                        showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * A current race opens its lobby at once; one that is over needs the user's state in it first.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object race = raceAdapter.getItem(position);
        if (race instanceof FinishRace) {
            loadRaceState((FinishRace) race);
        } else {
            // Anything in the list that is not a FinishRace must be Serializable to go into the
            // dialog's arguments. Its state is null, since a current race needs none.
            showRaceDialog((Serializable) race, null);
        }
    }

    private void loadRaceState(final FinishRace finishRace) {
        bind(Observable.defer(new Func0<Observable<UserRaceState>>() {
            @Override
            public Observable<UserRaceState> call() {
                try {
                    // The state is fetched with the finished race's own course id, not the user's
                    // current course.
                    return Observable.just(ExerciseApi.getUserRaceState(finishRace.getCourseId(), finishRace.getRaceId()));
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserRaceState>() {
                    @Override
                    public void call(UserRaceState state) {
                        showRaceDialog(finishRace, state);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure no dialog opens, and no spinner is involved in this load.
                        showToast(throwable.getMessage());
                    }
                });
    }

    void showRaceDialog(final Serializable race, final UserRaceState raceState) {
        DialogUtils.show(getChildFragmentManager(), new DialogUtils.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                RaceFragmentDialog dialog = new RaceFragmentDialog();
                Bundle args = new Bundle();
                args.putSerializable("race", race);
                // raceState is null for a current race, so the dialog must accept a missing
                // "race_state".
                args.putSerializable("race_state", raceState);
                dialog.setArguments(args);
                // This listener is what makes a closed dialog reload the list, through
                // onDismissRace.
                dialog.setDismissListener(RaceFragment.this);
                return dialog;
            }
        }, "race_dialog");
    }

    /**
     * The lobby closed, whether the user went into the race or not: the list may have changed.
     */
    @Override
    public void onDismissRace() {
        loadRaces();
    }

    @ReceiveEvents(name = "eCourseChanged")
    private void onCourseChanged(Integer courseId) {
        // Loads the races of the course id carried by the event, rather than reading the user
        // state again.
        loadRaces(courseId);
    }

    /**
     * A race was ended: its state and the join counts are fetched again.
     */
    @ReceiveEvents(name = "USER_JOIN_RACE")
    private void onUserJoinRace() {
        loadRaces();
    }
}
