/*
 * Base for paged user lists. A subclass fills mHelper, mAdapter and the resource ids before
 * onCreateView, which inflates mLayoutId. onViewCreated then sets the toolbar, puts the manager's
 * current rows into the adapter and builds the recycler. It also starts the first refresh when the
 * manager is empty and more pages exist. Scrolling near the end posts a page request, marked by a
 * Progress footer row. hideFooterProgress ends a load: on success it swaps in the manager's list,
 * otherwise it drops the footer. removeUser keeps helper, manager and adapter in step.
 */
package app.pair.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.pair.R;
import app.pair.adapters.base.recycler.AdRecyclerBase;
import app.pair.adapters.base.recycler.Item;
import app.pair.adapters.base.recycler.Progress;
import app.pair.adapters.decorators.DividerDecoration;
import app.pair.adapters.decorators.swipe.SwipeItemDecorator;
import app.pair.fragments.FrBase;
import app.pair.helpers.for_fragments.main.HelperFrUsersList;
import app.pair.managers.pageable_lists.People;
import app.pair.models.PeopleAroundProfile;
import app.pair.ui.dialog.DialogShower;
import app.pair.ui.views.Toolbar;
import app.pair.utils.NetworkUtils;
import app.pair.utils.UiUtils;
import app.pair.utils.ViewExtensionsKt;

/**
 * Paged user list with pull-to-refresh and swipeable rows. Subclasses set the helper, the adapter
 * and the resource ids in onCreate; the layout holds toolbar, swipeRefreshLayout and recycler.
 */
public abstract class FrUsersListBase extends FrBase {

    protected HelperFrUsersList mHelper;
    /**
     * Used both as the toolbar title and as the title of the empty-result view.
     */
    protected int mTitleId;
    protected int mEmptyMessageId;
    protected int mEmptyImageId;
    protected int mLayoutId;
    protected AdRecyclerBase<Item> mAdapter;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Created in initRecyclerView, so it is set before the refresh listener can use it.
     */
    protected SwipeItemDecorator swipeItemDecorator;
    protected Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    public abstract People getProfilesManager();

    protected abstract boolean hasNextPage();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mLayoutId must already be set by the subclass at this point.
        return initView(inflater, container, mLayoutId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(view);
        // Rows the manager already holds are shown at once, without a request. mAdapter must be
        // non-null here.
        mAdapter.swap(getProfilesManager());
        initRecyclerView(view);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_base);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Swiped-open rows are closed first, so no row is left open while the list is
            // reloaded.
            swipeItemDecorator.closeAllSwipedItems();
            mHelper.refreshUserList();
        });
        // автоматически начинаем загрузку
        if (getProfilesManager().isEmpty() && hasNextPage()) {
            // The spinner is turned on by hand, since setRefreshing(true) does not call the
            // refresh listener.
            mSwipeRefreshLayout.setRefreshing(true);
            mHelper.refreshUserList();
        }
    }

    protected void initToolbar(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setTitle(mTitleId);
    }

    private void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler);
        mLayoutManager = new LinearLayoutManager(requireContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        ViewExtensionsKt.setEmptyResultLayout(mRecyclerView, inflateNoResultLayout());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The next page is requested once one of the last two rows is fully visible.
                if (hasNextPage() && !mAdapter.hasRecyclerFooterProgress()
                        && mLayoutManager.findLastCompletelyVisibleItemPosition() + 1 > mLayoutManager.getItemCount() - 2) {
                    // With 20 rows, last visible position 18 gives 19 > 18 and loads. Position 17
                    // gives 18 > 18 and does not. A footer already present blocks a second
                    // request.
                    downloadPage();
                }
            }
        });
        DividerDecoration divider = new DividerDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider_thin));
        swipeItemDecorator = new SwipeItemDecorator(mRecyclerView);
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.addItemDecoration(swipeItemDecorator);
    }

    private View inflateNoResultLayout() {
        ViewGroup noResultLayout = (ViewGroup) View.inflate(getActivity(), R.layout.layout_no_result_old, null);
        // The title id doubles as the empty view's heading, next to the empty image and message.
        UiUtils.initEmptyView(noResultLayout, mEmptyImageId, mTitleId, mEmptyMessageId);
        Button footerButton = noResultLayout.findViewById(R.id.footer_button);
        footerButton.setText(R.string.footer_button_view_people_nearby);
        footerButton.setOnClickListener(v -> backToPeople());
        return noResultLayout;
    }

    private void downloadPage() {
        // Posted out of the scroll callback, where RecyclerView forbids adapter changes.
        mRecyclerView.post(() -> {
            if (NetworkUtils.isNetworkAvailable()) {
                // Checked again because several scroll events can pass the check before any posted
                // task runs. Only the first adds the footer and asks for users.
                if (!mAdapter.hasRecyclerFooterProgress()) {
                    mAdapter.addItem(new Progress());
                    mHelper.getNextUsers();
                }
            } else {
                // No footer is added here, so a later scroll tries again and can show this dialog
                // again.
                DialogShower.showCheckInternetDialog(getParentFragmentManager());
            }
        });
    }

    /**
     * On success the rows are swapped for the manager's list; otherwise only the footer progress
     * goes. Either way the refresh spinner stops.
     */
    public void hideFooterProgress(boolean success) {
        if (success) {
            mAdapter.swap(getProfilesManager());
        } else if (mAdapter.hasRecyclerFooterProgress()) {
            // The footer is expected to be the adapter's last row.
            mAdapter.removeItem(mAdapter.getItemCount() - 1);
        }
        // The spinner stops in both cases, whether the load was a pull-to-refresh or a page load.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    protected void removeUser(PeopleAroundProfile profile) {
        int position = mAdapter.getItemPositionByValue(profile);
        // A profile not in the adapter gives -1, and then neither the server nor the manager is
        // touched.
        if (position != -1) {
            mHelper.removeUser(profile);
            // Removal runs in order through helper, manager and adapter. The adapter position
            // comes from before these calls.
            removeUserInternal(profile);
            mAdapter.removeItem(position);
        }
    }

    protected void removeUserInternal(PeopleAroundProfile profile) {
        getProfilesManager().remove(profile);
    }
}
