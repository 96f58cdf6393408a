/*
 * Lists files in a RecyclerView, one row per file showing its name, and reports the tapped file to
 * a listener. Rows are inflated from the restore item layout and filled by bindItem for each
 * position. setFiles swaps the list and redraws all rows.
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

import java.io.File;
import java.util.ArrayList;

public class RestoreAdapter extends RecyclerView.Adapter<RestoreAdapter.ViewHolder> {

    Context context;
    ArrayList<File> files;
    OnRestoreFileClickListener listener;

    /**
     * Implemented by the host, which receives the file for the tapped row.
     */
    public interface OnRestoreFileClickListener {
        void onFileClick(File file);
    }

    public RestoreAdapter(Context context, ArrayList<File> files, OnRestoreFileClickListener listener) {
        this.context = context;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public RestoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RestoreAdapter.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public RestoreAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_restore_dialog_view, parent, false);
        return new RestoreAdapter.ViewHolder(view);
    }

    public void bindItem(final RestoreAdapter.ViewHolder holder, final int position) {
        // Only the last path segment is shown, so a file at /x/backup/a.txt displays "a.txt".
        holder.tvRestoreText.setText(files.get(position).getName());

        holder.llRestoreMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the listener a new File built from the entry's absolute path, not the
                // object held in the list. The listener must be non-null.
                final File file = new File(files.get(position).getAbsolutePath());
                listener.onFileClick(file);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvRestoreText)
        TextView tvRestoreText;
        @BindView(R.id.llRestoreMain)
        LinearLayout llRestoreMain;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stores the passed list without copying it and redraws every row.
     */
    public void setFiles(ArrayList<File> files) {
        this.files = files;
        notifyDataSetChanged();
    }


}
