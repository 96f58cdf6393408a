/*
 * Shows favourite contacts in a RecyclerView, one row each with the name, the first number, a
 * tinted initial badge and a delete area. Rows are inflated once per holder and refilled by
 * bindItem for each position. A tap on a row passes its first number to the listener, and a tap on
 * delete passes the contact's name and id. setContacts swaps the whole list and redraws every row.
 */
package com.symedor.callloger.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.callloger.R;
import com.symedor.callloger.datalayers.model.ContactDetailModel;

import java.util.ArrayList;
import java.util.Random;

public class FavoriteCallAdapter extends RecyclerView.Adapter<FavoriteCallAdapter.ViewHolder> {

    private ArrayList<ContactDetailModel> contacts;
    private Context context;
    private OnFavoriteActionListener listener;

    /**
     * Implemented by the host. onNumberClick receives the contact's first number, and
     * onDeleteClick receives its name and id.
     */
    public interface OnFavoriteActionListener {
        void onNumberClick(String number);

        void onDeleteClick(String name, String id);
    }

    public FavoriteCallAdapter(Context context, ArrayList<ContactDetailModel> contacts, OnFavoriteActionListener listener) {
        this.context = context;
        this.contacts = contacts;
        this.listener = listener;
    }

    @Override
    public FavoriteCallAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FavoriteCallAdapter.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public FavoriteCallAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_favorite_view, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Each contact needs a non-empty name, because charAt(0) reads the initial, and at least one
     * number, because get(0) reads the first. For a name "anna" the badge shows "A".
     */
    public void bindItem(final FavoriteCallAdapter.ViewHolder holder, final int position) {
        // The delete area is made visible on every row this adapter binds.
        holder.rlDelete.setVisibility(View.VISIBLE);
        holder.tvContactName.setText(contacts.get(position).getContactName());
        holder.tvContactNo.setText(contacts.get(position).getLstContactNumberDatas().get(0).getContactNumber());
        String firstLetter = String.valueOf(contacts.get(position).getContactName().charAt(0)).toUpperCase();
        holder.tvContactNameFirst.setText(firstLetter);
        // A drawable is loaded on every bind and multiplied by a random opaque color, so a row's
        // badge color changes each time the row is rebound.
        Drawable mDrawable = context.getResources().getDrawable(R.drawable.drawable_icon);
        mDrawable.setColorFilter(new PorterDuffColorFilter(randomColor(), PorterDuff.Mode.MULTIPLY));
        holder.tvContactNameFirst.setBackground(mDrawable);

        // The listener must be non-null, because both click handlers call it without a check.
        holder.rlItemMain.setOnClickListener(view -> {
            listener.onNumberClick(contacts.get(position).getLstContactNumberDatas().get(0).getContactNumber());
        });

        holder.rlDelete.setOnClickListener(view -> {
            listener.onDeleteClick(contacts.get(position).getContactName(), contacts.get(position).getContactId());
        });

    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvContactName)
        TextView tvContactName;
        @BindView(R.id.tvContactNo)
        TextView tvContactNo;
        @BindView(R.id.tvContactNameFirst)
        TextView tvContactNameFirst;
        @BindView(R.id.rlName)
        RelativeLayout rlName;
        @BindView(R.id.rlDelete)
        RelativeLayout rlDelete;
        @BindView(R.id.rlItemMain)
        RelativeLayout rlItemMain;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each channel is drawn from 0 to 184 and alpha is fixed at 255, so no channel reaches full
     * brightness. For example, draws of 20, 100 and 184 give an opaque bluish color.
     */
    private int randomColor() {
        Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(185), rnd.nextInt(185), rnd.nextInt(185));
    }

    /**
     * Replaces the list reference without copying it and redraws all rows. Later changes to the
     * passed list appear on the next bind.
     */
    public void setContacts(ArrayList<ContactDetailModel> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }
}
