/*
 * Lists contact suggestions for a search, showing each name and number with the entry's own match
 * keywords highlighted. The keyword given to the constructor is not used for highlighting. It is
 * only passed back to the SuggestionClickListener, along with the tapped row's number, name and
 * number id. Rows are read by position from the list given at construction.
 */
package com.symedor.callloger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.callloger.R;
import com.symedor.callloger.datalayers.model.Contacts;
import com.symedor.callloger.utils.AppUtils;

import java.util.ArrayList;

public class ContactSuggestionAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<Contacts> contacts;
    /**
     * Set only in the constructor and handed back unchanged on each click.
     */
    private String keyword;
    private SuggestionClickListener listener;

    public ContactSuggestionAdapter(Context context, ArrayList<Contacts> contacts, String keyword, SuggestionClickListener listener) {
        this.context = context;
        this.contacts = contacts;
        this.keyword = keyword;
        this.listener = listener;
    }

    /**
     * Every row uses one layout, so viewType is ignored.
     */
    public ViewHolder createSuggestionViewHolder(ViewGroup group, int viewType) {
        View contactView = LayoutInflater.from(context).inflate(R.layout.item_contact_suggestion_view, group, false);
        return new ViewHolder(contactView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return createSuggestionViewHolder(group, viewType);
    }

    public void bindSuggestion(ViewHolder holder, int position) {

        // The text is set first, then highlightText gets the same string and the match keywords in
        // their toString form.
        holder.tvContactName.setText(contacts.get(position).getContactName());
        AppUtils.highlightText(holder.tvContactName,
                contacts.get(position).getContactName(),
                contacts.get(position).getMatchKeywords().toString());

        holder.tvPhoneNo.setText(contacts.get(position).getContactNumber());
        AppUtils.highlightText(holder.tvPhoneNo,
                contacts.get(position).getContactNumber(),
                contacts.get(position).getMatchKeywords().toString());

        // The lambda captures position and reads the list only when the row is tapped.
        holder.llItemMain.setOnClickListener(v -> {
            listener.onSuggestionClick(contacts.get(position).getContactNumber(),
                    contacts.get(position).getContactName(),
                    keyword,
                    contacts.get(position).getContactNoId());
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSuggestion((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public interface SuggestionClickListener {
        void onSuggestionClick(String contactNo, String contactName, String keyword, int contactNoId);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvContactName)
        TextView tvContactName;
        @BindView(R.id.tvContactNo)
        TextView tvPhoneNo;
        @BindView(R.id.llItemMain)
        LinearLayout llItemMain;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
