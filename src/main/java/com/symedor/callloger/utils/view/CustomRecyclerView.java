package com.symedor.callloger.utils.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.symedor.callloger.R;

/**
 * RecyclerView with its own vertical LinearLayoutManager and an empty view: while the adapter has
 * no items the empty view is shown in place of the list. The empty text goes into the empty
 * view's tvEmptyTitle.
 */
public class CustomRecyclerView extends RecyclerView {

    private View emptyView;

    // Re-checks emptiness whenever the adapter's item count may have changed
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        // Only count-changing events matter here. Range changes and moves keep the count, so they
        // are not observed.
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A layout manager given in XML (app:layoutManager) is kept.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter must drop the observer before it is replaced. Otherwise its later
        // changes would still toggle the empty view for a list that no longer shows it.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        // With a null adapter this does nothing, so both views keep the visibility they last had.
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    /**
     * Callers pass a flag whose meaning they do not show; it is not used.
     */
    public void setEmptyText(String text, boolean flag) {
        TextView emptyTitle = getEmptyTitle();
        if (emptyTitle != null) {
            emptyTitle.setText(text);
        }
    }

    public void setEmptyViewTextColor(@ColorRes int colorResId) {
        TextView emptyTitle = getEmptyTitle();
        if (emptyTitle != null) {
            emptyTitle.setTextColor(ContextCompat.getColor(getContext(), colorResId));
        }
    }

    private TextView getEmptyTitle() {
        // Null when there is no empty view, or when the empty view has no tvEmptyTitle. In both
        // cases the two setters below do nothing.
        return emptyView == null ? null : emptyView.findViewById(R.id.tvEmptyTitle);
    }

    private void updateEmptyView() {
        // Both setters call this, so setEmptyView and setAdapter may come in either order. Nothing
        // changes until both are set.
        if (emptyView != null && getAdapter() != null) {
            boolean empty = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            // The list itself goes GONE while empty, so the empty view takes its place rather than
            // lying over it.
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
