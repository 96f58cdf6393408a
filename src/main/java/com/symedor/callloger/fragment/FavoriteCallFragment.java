/*
 * Shows the contacts marked as favorite and lets the user call one, unstar one, or star a new one
 * picked from a contact dialog. onViewCreated creates the table helper and the adapter, then
 * refreshFavorites reads every contact from ContactTable, keeps those with a non-zero favorite
 * flag and hands that list to the adapter. Starring or unstarring writes the STARRED column of the
 * device contacts and the favorite flag of the local table, then refreshes the list.
 * reloadFavorites lets the parent fragment run the same refresh.
 */
package com.symedor.callloger.fragment;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.callloger.R;
import com.symedor.callloger.adapter.AllContactAdapter;
import com.symedor.callloger.adapter.FavoriteCallAdapter;
import com.symedor.callloger.datalayers.model.ContactDetailModel;
import com.symedor.callloger.datalayers.storage.tables.ContactTable;
import com.symedor.callloger.utils.AppUtils;
import com.symedor.callloger.utils.CallLogDialogs;
import com.symedor.callloger.utils.view.CustomRecyclerView;

import java.util.ArrayList;

/**
 * FavoriteCallFragment - lists the favorite contacts
 */
public class FavoriteCallFragment extends BaseFragment {

    @BindView(R.id.rvFavoriteCalls)
    CustomRecyclerView rvFavoriteCalls;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.fabFavorite)
    FloatingActionButton fabFavorite;

    /**
     * Set when the contact picker opens and dismissed by contactSelectListener after a pick, so
     * the picker must have been shown before a selection arrives.
     */
    private Dialog dialog;
    private FavoriteCallAdapter favoriteAdapter;
    private AllContactAdapter allContactAdapter;
    /**
     * Favorite subset given to the adapter; the same instance is cleared and refilled on every
     * refresh.
     */
    private ArrayList<ContactDetailModel> favoriteList = new ArrayList<>();
    /**
     * Whole contact table from the latest refresh; the floating button passes it to the picker
     * dialog, so the picker shows contacts as they stood at the last load.
     */
    private ArrayList<ContactDetailModel> contactDetails = new ArrayList<>();
    private ContactTable contactTable;

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_favorite_call;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contactTable and the adapter must both exist before refreshFavorites, which reads from
        // the table and calls setContacts on the adapter.
        contactTable = new ContactTable(getContext());
        initAdapter();
        refreshFavorites();
    }

    /**
     * initAdapter - initiated the adapter for favorite calls
     */
    private void initAdapter() {
        favoriteAdapter = new FavoriteCallAdapter(getContext(), favoriteList, favoriteListener);
        rvFavoriteCalls.setEmptyView(llEmptyView);
        rvFavoriteCalls.setEmptyText(getString(R.string.empty_fav), false);
        rvFavoriteCalls.setAdapter(favoriteAdapter);
    }

    /**
     * loadFavorites - loaded all the favorite calls from database
     */
    private void loadFavorites() {
        favoriteList.clear();
        contactDetails = contactTable.getAllCallContactDetailsFromDataBase();

        // Any non-zero favorite value counts; for flags 1, 0, 1 the first and third contacts are
        // kept.
        for(ContactDetailModel model : contactDetails) {
            if(model.getFavorite() != 0) {
                favoriteList.add(model);
            }
        }
    }

    private void refreshFavorites() {
        favoriteList.clear();
        loadFavorites();
        favoriteAdapter.setContacts(favoriteList);
    }

    FavoriteCallAdapter.OnFavoriteActionListener favoriteListener = new FavoriteCallAdapter.OnFavoriteActionListener() {
        @Override
        public void onNumberClick(String number) {
            // The call is placed only from the dialog's call button, and the number is appended
            // after the calling message.
            CallLogDialogs.showCallLogHistoryDialog(getActivity(), getString(R.string.calling), getString(R.string.calling_message)+" "+number, getString(R.string.call), getString(R.string.cancel), v -> {
                AppUtils.makeCall(getContext(), number);
            });
        }

        @Override
        public void onDeleteClick(String name, String contactId) {
            CallLogDialogs.showDeleteConfirmDialog(getActivity(), getString(R.string.delete_favorite), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unstarring matches device contacts by display name, so every contact sharing
                    // that name is changed; the local table is updated by contact id.
                    setStarred(name, 0);
                    updateFavorite(contactId,0);
                    refreshFavorites();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    };

    @OnClick(R.id.fabFavorite)
    public void floatingButtonClick() {
        dialog = CallLogDialogs.showAllContactDialog(getActivity(), allContactAdapter, getContext(), contactDetails, "favorite", contactSelectListener);
    }


    AllContactAdapter.ContactSelectListener contactSelectListener = new AllContactAdapter.ContactSelectListener() {
        @Override
        public void onContactSelected(String phoneNumber, String name, String photoUrl, int favorite, int id, byte[] byteArray) {
            // The picked contact is starred on the device by name and in the local table by its
            // id, then the list reloads before the picker closes.
            setStarred(name, 1);
            updateFavorite(String.valueOf(id),1);
            refreshFavorites();
            dialog.dismiss();
        }
    };


    /**
     * setStarred - marks the contact as favorite or not in the device contacts
     *
     * @param contactName display name of the contact
     * @param starred 1 for favorite, 0 otherwise
     */
    private void setStarred(String contactName, int starred) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.STARRED, starred);
        // Needs the fragment attached, since getActivity supplies the resolver; a null name
        // becomes the text "null" through String.valueOf, so it matches only a contact with that
        // literal name.
        getActivity().getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
                ContactsContract.Contacts.DISPLAY_NAME + "= ?",
                new String[]{String.valueOf(contactName)});
    }

    /**
     * updateFavorite - Update in database
     *
     * @param id contact id
     * @param starred 1 for favorite, 0 otherwise
     */
    private void updateFavorite(String id, int starred) {
        // Integer.parseInt throws NumberFormatException when the id is not a decimal integer, so
        // callers must pass a numeric contact id.
        contactTable.updateFavoriteContact(Integer.parseInt(id), starred);
    }


    /**
     * Called from FavouriteFragment.refresh; it uses the adapter created in onViewCreated, so it
     * only works after the view has been created.
     */
    public void reloadFavorites() {
        refreshFavorites();
    }

}
