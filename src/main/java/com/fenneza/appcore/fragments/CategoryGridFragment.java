/*
 * Shows one category's wallpapers in a grid, asking WallpapersManager for them and taking the
 * results as its IContentLoaderCallback. The category id and type come from the arguments
 * newInstance sets, while the first visible position and search text are kept in the saved-state
 * bundle across recreation. Refresh, search submit, search close and the close-search button all
 * go through reload(true), which resets the scroll, clears the manager's cache for the category
 * and asks again. onViewCreated calls reload(false), which asks only when the adapter is empty.
 * onCreateView must link the views and build the adapter before onViewCreated, since reload uses
 * both.
 */
package com.fenneza.appcore.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenneza.appcore.ApplicationBase;
import com.fenneza.appcore.R;
import com.fenneza.appcore.adapters.RecycleViewAdapter;
import com.fenneza.appcore.dagger.ServersProvider;
import com.fenneza.appcore.preview.WallpaperPreviewActivity;
import com.fenneza.appcore.preview.WallpapersIdsManipulator;
import com.fenneza.appcore.util.BaseActivity;
import com.fenneza.core.StaticValues;
import com.fenneza.core.interfaces.IContentLoaderCallback;
import com.fenneza.core.managers.WallpapersManager;
import com.fenneza.core.models.Wallpaper;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CategoryGridFragment extends Fragment implements IContentLoaderCallback<List<Wallpaper>> {

    /**
     * Keys for the saved-state bundle; the two below are keys for the arguments newInstance sets.
     */
    private static final String STATE_FIRST_VISIBLE_POSITION = "selected_first_visible_position";
    private static final String STATE_SEARCH_TEXT = "search_text";
    private static final String ARGS_CATEGORY_ID = "args_category_id";
    private static final String ARGS_CATEGORY_TYPE = "args_category_type";
    /**
     * -1 stays when no arguments were given; CategoryFavorite marks the favorites category.
     */
    private int mCategoryId = -1;
    /**
     * Replaced in onCreate by the argument value, which is null when the key is missing.
     */
    private String mCategoryType = "";
    /**
     * Grid position scrolled to after a load; restored from saved state and reset to 0 whenever
     * the cache is cleared.
     */
    private int mCurrentSelectedPosition;
    private RecycleViewAdapter mAdapter;
    private boolean mFromSavedInstanceState;

    private View mTvErrorView;
    private TextView mTvEmptyList;
    private ProgressBar mViewLoader;
    private RecyclerView recyclerView;
    private View mSeachView;
    /**
     * Null or non-empty; passed to WallpapersManager as the filter and shown in the search bar.
     */
    private String mSearchText;
    private TextView mTvSearchText;

    public static CategoryGridFragment newInstance(int categoryId, String type) {
        CategoryGridFragment fragmnet = new CategoryGridFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_CATEGORY_ID, categoryId);
        args.putString(ARGS_CATEGORY_TYPE, type);
        fragmnet.setArguments(args);
        return fragmnet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
        // Saved values are read first, so the first load after recreation scrolls back and keeps
        // the old search.
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_FIRST_VISIBLE_POSITION);
            mSearchText = savedInstanceState.getString(STATE_SEARCH_TEXT);
            mFromSavedInstanceState = true;
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            mCategoryId = arguments.getInt(ARGS_CATEGORY_ID, -1);
            mCategoryType = arguments.getString(ARGS_CATEGORY_TYPE);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_refresh, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit clears the search, so reload lists the whole category again.
                if (!TextUtils.isEmpty(query)) {
                    mSearchText = query;
                } else {
                    mSearchText = null;
                }
                reload(true);
                // true marks a non-empty submit as handled, so SearchView skips its default
                // action.
                return !TextUtils.isEmpty(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does not reload; only submit and close do.
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                mSearchText = null;
                reload(true);
                // false lets SearchView run its normal close behaviour after the reload starts.
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            reload(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        final View view = inflater.inflate(R.layout.fragment_category_grid, container, false);
        linkViews(view);
        return view;
    }

    private void linkViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        configureRecycleView(recyclerView);
        mViewLoader = view.findViewById(R.id.viewLoading);
        mTvErrorView = view.findViewById(R.id.tvLoadError);
        mTvEmptyList = view.findViewById(R.id.tvEmptyList);
        mSeachView = view.findViewById(R.id.viewSearch);
        mTvSearchText = view.findViewById(R.id.tvSearchText);
        // Same effect as closing the SearchView: the search is cleared and the category is
        // reloaded from scratch.
        view.findViewById(R.id.btnCloseSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchText = null;
                reload(true);
            }
        });
    }

    private void configureRecycleView(RecyclerView recyclerView) {
        // Requires the application class to be ApplicationBase; the adapter starts with an empty
        // list and is filled in onLoadEnded.
        ServersProvider serversProvider = ((ApplicationBase) getActivity().getApplication()).getDaggerComponent()
                .getServersProvider();
        // Column count comes from resources, so it can differ by screen configuration.
        int numOfColumns = this.getResources().getInteger(R.integer.number_of_columns);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), numOfColumns));
        mAdapter = new RecycleViewAdapter(getContext(), Collections.emptyList(), serversProvider,
                onItemClick());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reload(false);
    }

    private void reload(boolean clearCache) {
        // Example: reload(false) with items already shown only shows them again; reload(true)
        // resets the scroll to 0 and clears the manager's cached category before asking again.
        if (clearCache || mAdapter.getItemCount() == 0) {
            if (clearCache) {
                mCurrentSelectedPosition = 0;
                WallpapersManager.getInstance().clearCategory(mCategoryId);
            }
            WallpapersManager.getInstance().getWallpaperByCategory(mCategoryId,
                    mCategoryType, mSearchText, this);
        } else {
            mTvErrorView.setVisibility(View.GONE);
            mViewLoader.setVisibility(View.GONE);
            configureSearchView();
            // Position 0 is already the top, so only larger values scroll.
            if (mCurrentSelectedPosition > 0) {
                GridLayoutManager layoutManager = getLayoutManager();
                layoutManager.scrollToPosition(mCurrentSelectedPosition);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // favorites may have changed while away, so they are always reloaded
        if (mCategoryId == StaticValues.CategoryFavorite) {
            // No search text is sent here and the cache is not cleared, though mSearchText keeps
            // its value for the search bar.
            WallpapersManager.getInstance().getWallpaperByCategory(mCategoryId, mCategoryType, null, this);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves -1 (RecyclerView.NO_POSITION) when no item is fully visible.
        int visible = getLayoutManager().findFirstCompletelyVisibleItemPosition();
        outState.putInt(STATE_FIRST_VISIBLE_POSITION, visible);
        outState.putString(STATE_SEARCH_TEXT, mSearchText);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private GridLayoutManager getLayoutManager() {
        return ((GridLayoutManager) recyclerView.getLayoutManager());
    }

    public Function1<Wallpaper, Unit> onItemClick() {
        return new Function1<Wallpaper, Unit>() {
            @Override
            public Unit invoke(Wallpaper wallpaper) {
                if (wallpaper != null) {
                    if (ApplicationBase.isOnline()) {
                        Intent intent = new Intent(getActivity(), WallpaperPreviewActivity.class);
                        // Hands the adapter's current items, the tapped wallpaper's id and the
                        // intent to WallpapersIdsManipulator before starting the preview.
                        new WallpapersIdsManipulator(mAdapter.getItems(), wallpaper.mId).manipulate(intent);
                        startActivity(intent);
                    } else {
                        ((BaseActivity) getActivity()).showNoInternetMessage();
                    }
                }
                return null;
            }
        };
    }

    @Override
    public void onStartLoading() {
        // Hides the empty and error text and shows the loader while a request runs.
        mTvEmptyList.setVisibility(View.GONE);
        mTvErrorView.setVisibility(View.GONE);
        mViewLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadEnded(boolean success, List<Wallpaper> content) {
        // Skips every view update when the fragment is no longer attached to an activity by the
        // time the load ends.
        if (getActivity() != null) {
            mTvErrorView.setVisibility(View.GONE);
            mTvEmptyList.setVisibility(View.GONE);
            mViewLoader.setVisibility(View.GONE);
            configureSearchView();
            if (success) {
                mAdapter.fill(content);
                // Scrolls to the restored or reset position once the items are in place.
                getLayoutManager().scrollToPosition(mCurrentSelectedPosition);
                if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == 0) {
                    mTvEmptyList.setVisibility(View.VISIBLE);
                    if (mCategoryId == StaticValues.CategoryFavorite) {
                        // A trailing space is added so the ImageSpan can replace that last
                        // character with the heart icon: for a message of length n plus the space,
                        // the span covers index n to n+1.
                        String emptyText = getString(R.string.no_favorites_message) + " ";
                        SpannableString spannableString = new SpannableString(emptyText);
                        spannableString.setSpan(new ImageSpan(getContext(), R.drawable.ic_preview_heart),
                                emptyText.length() - 1, emptyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvEmptyList.setText(spannableString);
                    } else {
                        mTvEmptyList.setText(R.string.message_list_is_empty);
                    }
                } else {
                    mTvEmptyList.setVisibility(View.GONE);
                }
            } else {
                // On failure the grid is emptied and only the error view stays visible.
                mAdapter.fill(Collections.emptyList());
                mTvErrorView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void configureSearchView() {
        // The search bar is shown only while a non-empty search is active.
        if (!TextUtils.isEmpty(mSearchText)) {
            mTvSearchText.setText(mSearchText);
            mSeachView.setVisibility(View.VISIBLE);
        } else {
            mTvSearchText.setText("");
            mSeachView.setVisibility(View.GONE);

        }
    }

}
