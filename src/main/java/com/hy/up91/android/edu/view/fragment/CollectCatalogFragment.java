/*
 * Lists the current course's favourite catalogs in a RecyclerView and loads their children only
 * when asked. Each onResume fetches the top level with parent id 0 and gives it to the adapter as
 * its data. Each expansion the adapter reports fetches that catalog's children and attaches them
 * under it. Both go through FetchCollectCatalogAction, with the course id read at request time. A
 * selected catalog is handed to ExerciseNavigator. A failure only shows a toast and leaves the
 * list unchanged.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hy.up91.android.edu.action.FetchCollectCatalogAction;
import com.hy.up91.android.edu.view.adapter.CollectCatalogAdapter;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.p17.R;
import com.up91.android.exercise.service.model.CollectCataloge;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;

import java.util.ArrayList;

/**
 * The user's favourites of the current course by catalog; a picked catalog starts their practice.
 */
public class CollectCatalogFragment extends BaseFragment implements CollectCatalogAdapter.CatalogListener {

    private CollectCatalogAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_catalog;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setTitleText(getString(R.string.my_collect));
        RecyclerView list = findView(R.id.rv_collect_catalog);
        adapter = new CollectCatalogAdapter(this);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
    }

    /**
     * Favourites are added and taken back in the practices, so the catalogs are fetched each time
     * the page shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Null asks for the top level, so the adapter's data is replaced by the top-level catalogs
        // each time the page shows.
        loadCatalogs(null);
    }

    /**
     * The catalogs under a catalog, the top ones for null.
     */
    private void loadCatalogs(final CollectCataloge parent) {
        sendRequest(new FetchCollectCatalogAction(AssistModule.INSTANCE.getUserState().getCourseId(),
                parent == null ? 0 : parent.getCatalogId()), new RequestCallback<ArrayList<CollectCataloge>>() {
            @Override
            public void onSuccess(ArrayList<CollectCataloge> catalogs) {
                // A null response becomes an empty list, so the adapter is never given null.
                if (catalogs == null) {
                    catalogs = new ArrayList<CollectCataloge>();
                }
                // The final parent captured by this callback decides where the result goes, even
                // when several expansions are in flight at once.
                if (parent == null) {
                    adapter.setData(catalogs);
                } else {
                    adapter.setChildren(parent, catalogs);
                }
            }

            @Override
            public void onFail(RequestError error) {
                showToast(error.getMessage());
            }
        });
    }

    @Override
    public void onCatalogExpanded(CollectCataloge catalog) {
        // Expansion only starts a fetch; the children appear when its callback reaches
        // setChildren.
        loadCatalogs(catalog);
    }

    @Override
    public void onCatalogSelected(CollectCataloge catalog) {
        ExerciseNavigator.startCollectExercise(getActivity(), catalog);
    }
}
