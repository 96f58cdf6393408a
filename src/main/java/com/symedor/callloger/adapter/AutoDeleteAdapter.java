/*
 * Lists auto-delete entries in a RecyclerView, each row showing a contact name and number in
 * white. Tapping a row's delete icon sends that entry's id, not its position, to the listener.
 * setItems swaps in a new list and redraws every row.
 */
package com.symedor.callloger.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.callloger.R;
import com.symedor.callloger.datalayers.model.AutoDeleteContactModel;

import java.util.ArrayList;

public class AutoDeleteAdapter extends RecyclerView.Adapter<AutoDeleteAdapter.ViewHolder> {

    private Context context;
    /**
     * The constructor replaces this empty list with the list passed in.
     */
    private ArrayList<AutoDeleteContactModel> items = new ArrayList<>();
    private AutoDeleteClickListener listener;

    public AutoDeleteAdapter(Context context, ArrayList<AutoDeleteContactModel> items, AutoDeleteClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public interface AutoDeleteClickListener {
        void onDeleteClick(int id);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_autodelete_view, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Set on every bind, so recycled rows always show white text.
        holder.tvContactName.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.tvPhoneNo.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.tvContactName.setText(items.get(position).getContactName());
        holder.tvPhoneNo.setText(items.get(position).getContactNo());

        // The entry is looked up at tap time, using the position captured when the row was bound.
        holder.ivDelete.setOnClickListener(view -> listener.onDeleteClick(items.get(position).getId()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * notifyDataSetChanged rebinds every visible row, because no finer change information is kept.
     */
    public void setItems(ArrayList<AutoDeleteContactModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvContactName)
        TextView tvContactName;

        @BindView(R.id.tvContactNo)
        TextView tvPhoneNo;

        @BindView(R.id.ivDelete)
        ImageView ivDelete;

        @BindView(R.id.llItemMain)
        LinearLayout llItemMain;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
