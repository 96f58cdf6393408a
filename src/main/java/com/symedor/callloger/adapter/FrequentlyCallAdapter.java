/*
 * Lists frequently called contacts in a RecyclerView and reuses the favourites row layout to show
 * the name, the number and a tinted initial badge. Holders are inflated once and refilled by
 * bindItem for each position. Tapping a row hands that entry's number to the listener. setCalls
 * swaps the list and redraws every row.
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
import com.symedor.callloger.datalayers.model.FrequentlyCallModel;

import java.util.ArrayList;
import java.util.Random;

public class FrequentlyCallAdapter extends RecyclerView.Adapter<FrequentlyCallAdapter.ViewHolder> {

    private ArrayList<FrequentlyCallModel> calls;
    private Context context;
    private OnFrequentlyCallClickListener listener;

    /**
     * Implemented by the host, which receives the tapped entry's number.
     */
    public interface OnFrequentlyCallClickListener {
        void onNumberClick(String number);
    }

    public FrequentlyCallAdapter(Context context, ArrayList<FrequentlyCallModel> calls, OnFrequentlyCallClickListener listener) {
        this.context = context;
        this.calls = calls;
        this.listener = listener;
    }

    @Override
    public FrequentlyCallAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FrequentlyCallAdapter.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public FrequentlyCallAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // This is the same layout as the favourites list, so the holder also binds a delete area.
        // This adapter never sets that area's visibility or click handler, which leaves the
        // layout's own setting in place.
        View view = LayoutInflater.from(context).inflate(R.layout.item_favorite_view, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Each entry needs a non-empty contact name, because charAt(0) takes its initial. A name "bob"
     * shows "B".
     */
    public void bindItem(final FrequentlyCallAdapter.ViewHolder holder, final int position) {
        holder.tvContactName.setText(calls.get(position).getContactName());
        holder.tvContactNo.setText(calls.get(position).getContactNo());
        String firstLetter = String.valueOf(calls.get(position).getContactName().charAt(0)).toUpperCase();
        holder.tvContactNameFirst.setText(firstLetter);
        // A drawable is loaded on every bind and tinted by multiplying it with a random opaque
        // color, so the badge color changes whenever the row is rebound.
        Drawable mDrawable = context.getResources().getDrawable(R.drawable.drawable_icon);
        mDrawable.setColorFilter(new PorterDuffColorFilter(randomColor(), PorterDuff.Mode.MULTIPLY));
        holder.tvContactNameFirst.setBackground(mDrawable);

        // The listener must be non-null, because the handler calls it directly.
        holder.rlItemMain.setOnClickListener(view -> {
            listener.onNumberClick(calls.get(position).getContactNo());
        });
    }

    @Override
    public int getItemCount() {
        return calls.size();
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
     * Red, green and blue each fall between 0 and 184 and alpha is always 255. For example, draws
     * of 0, 90 and 150 give an opaque teal.
     */
    private int randomColor() {
        Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(185), rnd.nextInt(185), rnd.nextInt(185));
    }

    /**
     * Keeps the passed list itself, without copying it, and redraws every row.
     */
    public void setCalls(ArrayList<FrequentlyCallModel> calls) {
        this.calls = calls;
        notifyDataSetChanged();
    }
}
