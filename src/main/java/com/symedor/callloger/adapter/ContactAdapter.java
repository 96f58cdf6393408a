/*
 * Lists contacts with a colored first letter badge, filters them by a search keyword, and gives an
 * alphabet index over the rows shown. The filter builds its result from the full list and swaps it
 * in when published, reporting the new count to the listener before redrawing. Binding, item
 * count, sections and clicks all read filteredContacts, so they follow the latest published filter
 * result. setContacts points both lists at a new set, which drops any active filter.
 */
package com.symedor.callloger.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.callloger.R;
import com.symedor.callloger.datalayers.model.ContactDetailModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Contact list that keeps two lists: contacts is the full set, and filteredContacts is what gets
 * shown. Both start as the same list instance. Section indexing and positions both refer to the
 * filtered one.
 */
public class ContactAdapter extends RecyclerView.Adapter implements Filterable, SectionIndexer {

    private ArrayList<ContactDetailModel> contacts;
    private ArrayList<ContactDetailModel> filteredContacts;
    /**
     * Used to inflate rows and to load the badge drawable.
     */
    private Context context;
    private ContactClickListener listener;

    public ContactAdapter(ArrayList<ContactDetailModel> contacts, Context context, ContactClickListener listener) {
        this.contacts = contacts;
        this.filteredContacts = contacts;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Every row uses one layout, so viewType is ignored. The row is inflated with the adapter's
     * context.
     */
    public ViewHolder createContactViewHolder(ViewGroup group, int viewType) {
        View contactView = LayoutInflater.from(context).inflate(R.layout.item_contact_view, group, false);
        return new ViewHolder(contactView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return createContactViewHolder(group, viewType);
    }

    public void bindContact(ViewHolder holder, int position) {
        // A row is bound only if its contact has a first number that is not empty. Otherwise
        // its text and click listener are cleared. The name must not be empty either, because
        // charAt(0) would throw.
        if (filteredContacts.size() != 0 && filteredContacts.get(position).getLstContactNumberDatas().size() != 0
                && !TextUtils.isEmpty(filteredContacts.get(position).getLstContactNumberDatas().get(0).getContactNumber())) {
            holder.tvContactName.setText(filteredContacts.get(position).getContactName());
            // This repeats part of the outer condition, so it is always true inside this branch.
            if (filteredContacts.get(position).getLstContactNumberDatas().size() != 0) {
                holder.tvContactNo.setText(filteredContacts.get(position).getLstContactNumberDatas().get(0).getContactNumber());
            }

            // The badge shows the name's first character upper-cased, so "ann" gives "A".
            String firstLetter = String.valueOf(filteredContacts.get(position).getContactName().charAt(0)).toUpperCase();
            holder.tvContactNameFirst.setText(firstLetter);
            // A new random color is applied on every bind, so the same contact's badge can change
            // color each time its row is rebound.
            Drawable myIcon = context.getResources().getDrawable(R.drawable.drawable_icon);
            myIcon.setColorFilter(new PorterDuffColorFilter(randomColor(), PorterDuff.Mode.MULTIPLY));
            holder.tvContactNameFirst.setBackground(myIcon);

            // The lambda captures position and reads filteredContacts only when the row is tapped,
            // passing on the first number.
            holder.rlItemMain.setOnClickListener(v -> {
                listener.onContactClick(filteredContacts.get(position).getLstContactNumberDatas().get(0).getContactNumber());
            });
        } else {
            // Clearing the text and listener stops a recycled row from showing, or reacting for,
            // the contact it held before.
            holder.tvContactName.setText("");
            holder.tvContactNo.setText("");
            holder.tvContactNameFirst.setText("");
            holder.rlItemMain.setOnClickListener(null);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContact((ViewHolder) holder, position);
    }

    /**
     * Counts the shown list, not the full one.
     */
    @Override
    public int getItemCount() {
        return filteredContacts.size();
    }

    /**
     * Sections are the distinct upper-cased first letters in the order they first appear in the
     * shown list. For example, names Bob, Ann and Ben give [B, A] at positions [0, 1]. The letters
     * are not sorted, and positions index the shown (filtered) list.
     */
    @Override
    public Object[] getSections() {
        // The capacity of 26 is only a starting size, since names that begin with digits or
        // symbols add more sections.
        List sections = new ArrayList<>(26);
        // Rebuilt on every call, so getPositionForSection only gives correct positions after
        // getSections has run on the current list.
        sectionPositions = new ArrayList<>(26);
        int size = filteredContacts.size();
        for (int i = 0; i < size; i++) {
            String firstLetter = String.valueOf(filteredContacts.get(i).getContactName().charAt(0)).toUpperCase();
            if (!sections.contains(firstLetter)) {
                sections.add(firstLetter);
                sectionPositions.add(i);
            }
        }

        return sections.toArray(new String[0]);

    }

    /**
     * sectionIndex indexes the array from the last getSections call, and an index outside it makes
     * ArrayList.get throw.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        return sectionPositions.get(sectionIndex);
    }


    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    /**
     * The start row of each section, kept parallel to the array getSections returns. It stays null
     * until getSections first runs.
     */
    private ArrayList<Integer> sectionPositions;

    /**
     * Each channel is drawn from 0 to 184 at full alpha, for example (12, 100, 184), so no channel
     * reaches 255.
     */
    private int randomColor() {
        Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(185), rnd.nextInt(185), rnd.nextInt(185));
    }

    /**
     * Both lists point at the new list and nothing is copied. Any search filter stays cleared
     * until the filter runs again.
     */
    public void setContacts(ArrayList<ContactDetailModel> contacts) {
        this.contacts = contacts;
        this.filteredContacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on every getFilter call. It reads the full list, contacts, and
        // never changes it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching ignores case because the keyword, each name and each first number are
                // all lower-cased. For example, "AN" matches "Joan".
                String keyword = charSequence.toString().toLowerCase();
                FilterResults filterResults = new FilterResults();

                // An empty keyword shows the full list itself, not a copy, and that includes
                // contacts with no numbers.
                if (keyword.isEmpty()) {
                    filterResults.values = contacts;
                } else {
                    ArrayList<ContactDetailModel> filteredList = new ArrayList<>();
                    for (ContactDetailModel contact : contacts) {
                        // With a non-empty keyword, contacts with no numbers are skipped, and only
                        // the first number is searched.
                        if (contact.getLstContactNumberDatas().size() != 0) {
                            if ((contact.getContactName().toLowerCase().contains(keyword) ||
                                    contact.getLstContactNumberDatas().get(0).getContactNumber().toLowerCase().contains(keyword))) {
                                filteredList.add(contact);
                            }
                        }
                    }

                    // The shown list is only replaced in publishResults, on the UI thread.
                    filterResults.values = filteredList;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // The listener gets the resulting count.
                filteredContacts = (ArrayList<ContactDetailModel>) filterResults.values;

                // The listener hears the new count before the rows are redrawn.
                listener.onResultCountChanged(filteredContacts.size());
                notifyDataSetChanged();
            }
        };
    }



    /**
     * ButterKnife.bind fills these fields by id from the contact row view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvContactName)
        TextView tvContactName;
        @BindView(R.id.tvContactNo)
        TextView tvContactNo;
        @BindView(R.id.tvContactNameFirst)
        TextView tvContactNameFirst;
        @BindView(R.id.rlItemMain)
        RelativeLayout rlItemMain;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onResultCountChanged is called after each published filter result with the number of rows
     * now shown.
     */
    public interface ContactClickListener {
        void onContactClick(String contactNo);

        void onResultCountChanged(int resultCount);
    }
}
