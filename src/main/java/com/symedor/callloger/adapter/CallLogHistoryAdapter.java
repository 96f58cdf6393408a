/*
 * Shows a call history list in which each entry is either a date header or a call row, chosen by
 * the entry's type: 0 means header and 1 means call. getItemViewType turns that type into a view
 * type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills the
 * holder from the same entry. The list is also handed to a sticky header handler through
 * getAdapterData. Tapping a call row sends that row's contact number to the CallLogClickListener,
 * and setCallLogs swaps the list and redraws every row.
 */
package com.symedor.callloger.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.symedor.callloger.R;
import com.symedor.callloger.datalayers.model.CallLogHistoryModel;
import com.symedor.callloger.utils.AppUtils;
import com.symedor.callloger.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CallLogHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderHandler {

    /**
     * Binding checks this only for null. Views are inflated from the parent's context, not from
     * this one.
     */
    private Context context;
    /**
     * Headers and calls share this one list in display order, and the sticky header handler reads
     * the same list.
     */
    private ArrayList<CallLogHistoryModel> callLogs;
    private CallLogClickListener listener;

    public CallLogHistoryAdapter(Context context, ArrayList<CallLogHistoryModel> callLogs, CallLogClickListener listener) {
        this.context = context;
        this.callLogs = callLogs;
        this.listener = listener;
    }

    /**
     * viewType is whatever getItemViewType returned, so 0 inflates the header layout and 1
     * inflates the call row layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_header_view, parent, false);
                return new HeaderHolder(headerView);
            case 1:
                View callLogView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_call_log_view, parent, false);
                return new itemHolder(callLogView);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // When context is null or the entry is null, nothing is bound, and the recycled views keep
        // whatever they showed before.
        if (context != null) {
            CallLogHistoryModel item = callLogs.get(position);
            if (item != null) {
                switch (item.getType()) {
                    case 0:
                        HeaderHolder headerHolder = (HeaderHolder) holder;
                        // A header shows its entry's timestamp formatted as a long date.
                        headerHolder.title.setText(DateUtils.formatLongDate(item.getCallLogDateTimeStamp()));
                        break;

                    case 1:
                        final itemHolder callLogHolder = (itemHolder) holder;
                        setCallTypeIcon(item.getCallLogType(), callLogHolder);
                        //hide sub details view
                        callLogHolder.llSimpleView.setVisibility(View.GONE);
                        callLogHolder.tvContactName.setText(item.getContactName());
                        callLogHolder.tvContactNo.setText(item.getContactNo());
                        callLogHolder.tvDuration.setText(AppUtils.formatDuration((int) item.getCallDuration()));
                        callLogHolder.tvCallTime.setText(DateUtils.formatTime(item.getCallLogDateTimeStamp()));

                        //update contact number
                        callLogHolder.tvSubItemContactNo.setText(item.getContactNo());
                        callLogHolder.tvSubItemSMSNo.setText(item.getContactNo());

                        // The click handler looks the entry up again at the position captured at
                        // bind time and passes on its contact number.
                        callLogHolder.cvItemCallLog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onContactClick(callLogs.get(position).getContactNo());
                            }
                        });

                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return callLogs.size();
    }


    /**
     * Types 0 and 1 pass through unchanged. Any other type becomes -1.
     */
    @Override
    public int getItemViewType(int position) {
        switch (callLogs.get(position).getType()) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * The sticky header handler gets the live list held in callLogs, not a copy.
     */
    @Override
    public List<?> getAdapterData() {
        return callLogs;
    }

    /**
     * Holder for a call row. ButterKnife.bind fills each annotated field by id from the row view,
     * so every id must exist in the inflated call row layout.
     */
    class itemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvSubItemContactNo)
        TextView tvSubItemContactNo;
        @BindView(R.id.tvSubItemSMSNo)
        TextView tvSubItemSMSNo;
        @BindView(R.id.llCall)
        LinearLayout llCall;
        @BindView(R.id.llSMS)
        LinearLayout llSMS;
        @BindView(R.id.llViewContact)
        LinearLayout llViewContact;
        @BindView(R.id.llExportCallLog)
        LinearLayout llExportCallLog;
        @BindView(R.id.llAutoDelete)
        LinearLayout llAutoDelete;
        @BindView(R.id.llFakeCall)
        LinearLayout llFakeCall;
        @BindView(R.id.tvDuration)
        TextView tvDuration;
        @BindView(R.id.tvCallTime)
        TextView tvCallTime;
        @BindView(R.id.cvItemCallLog)
        CardView cvItemCallLog;
        @BindView(R.id.llItemMain)
        LinearLayout llItemMain;
        @BindView(R.id.llSimpleView)
        LinearLayout llSimpleView;
        @BindView(R.id.tvViewContact)
        TextView tvViewContact;
        @BindView(R.id.fmBottomView)
        FrameLayout fmBottomView;
        @BindView(R.id.ivImageType)
        ImageView ivImageType;
        @BindView(R.id.ivUserImage)
        ImageView ivUserImage;
        @BindView(R.id.tvContactName)
        TextView tvContactName;
        @BindView(R.id.tvContactNo)
        TextView tvContactNo;

        itemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * The header holder finds its single title view directly, without ButterKnife.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        TextView title;

        HeaderHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvCallLogTitle);
        }
    }

    /**
     * Maps the call type string to an icon. A string outside the four cases leaves the previous
     * image in place, which on a recycled row is the earlier call's icon. A null string makes the
     * switch throw a NullPointerException.
     */
    private void setCallTypeIcon(String callType, itemHolder callLogHolder) {
        //find and display respective resource icon from callType
        switch (callType) {
            case "OUTGOING":
                callLogHolder.ivImageType.setImageResource(R.drawable.ic_outgoing);
                break;
            case "INCOMING":
                callLogHolder.ivImageType.setImageResource(R.drawable.ic_incoming);
                break;
            case "MISSED":
                callLogHolder.ivImageType.setImageResource(R.drawable.ic_misscall);
                break;
            case "REJECTED":
                callLogHolder.ivImageType.setImageResource(R.drawable.ic_reject);
                break;
        }
    }

    /**
     * Stores the given list reference as is, then redraws every row.
     */
    public void setCallLogs(ArrayList<CallLogHistoryModel> callLogs) {
        this.callLogs = callLogs;
        //notify list to update data
        notifyDataSetChanged();
    }

    /**
     * Receives the contact number of a tapped call row.
     */
    public interface CallLogClickListener {
        void onContactClick(String contactNo);
    }
}
