/*
 * Shows a list of contacts in a RecyclerView, each row with a name and the first phone number. The
 * list is stored by reference, so callers that change it must notify the adapter themselves.
 * Tapping a row passes the contact's first number, name, image and parsed ids to the listener. It
 * also passes the source string given at construction.
 */
package com.symedor.callloger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.callloger.R;
import com.symedor.callloger.datalayers.model.ContactDetailModel;

import java.util.ArrayList;

public class AllContactAdapter extends RecyclerView.Adapter<AllContactAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ContactDetailModel> contacts;

    /**
     * Passed back unchanged on every selection, so the listener can tell which caller opened the
     * list.
     */
    private String source;
    private ContactSelectListener listener;

    public AllContactAdapter(Context context, ArrayList<ContactDetailModel> contacts,
                             String source, ContactSelectListener listener) {
        this.context = context;
        this.contacts = contacts;
        this.source = source;
        this.listener = listener;
    }

    /**
     * Both ids arrive as int, parsed from the string ids of the contact and its first number.
     */
    public interface ContactSelectListener {
        void onContactSelected(String contactNumber, String contactName, String source, int contactNumberId, int contactId, byte[] contactImage);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contact_suggestion_view, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only the first entry of the number list is read, so every contact needs at least one.
        // Rows whose first number is empty are cleared: no text and no click listener.
        if (!TextUtils.isEmpty(contacts.get(position).getLstContactNumberDatas().get(0).getContactNumber())) {
            holder.tvContactName.setText(contacts.get(position).getContactName());
            holder.tvPhoneNo.setText(contacts.get(position).getLstContactNumberDatas().get(0).getContactNumber());
            // The ids are parsed when the row is tapped, not when it is bound. A non-numeric
            // contact id or number id throws NumberFormatException on tap.
            holder.llItemMain.setOnClickListener(view -> listener.onContactSelected(contacts.get(position).getLstContactNumberDatas().get(0).getContactNumber(),
                    contacts.get(position).getContactName(), source, Integer.parseInt(contacts.get(position)
                            .getLstContactNumberDatas().get(0).getContactNumberId()), Integer.parseInt(contacts.get(position).getContactId()),
                    contacts.get(position).getContactImage()));
        } else {
            // Rows are recycled, so without this reset a reused holder would keep the previous
            // contact's text and click listener.
            holder.tvContactName.setText("");
            holder.tvPhoneNo.setText("");
            holder.llItemMain.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvContactName)
        TextView tvContactName;

        @BindView(R.id.tvContactNo)
        TextView tvPhoneNo;

        @BindView(R.id.llItemMain)
        LinearLayout llItemMain;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
