/*
 * Binds a mixed list of header and call-log models into a RecyclerView and lets the user expand
 * one call-log row at a time to reveal its action panel. callLogs keeps the full list last
 * supplied and displayedCallLogs the list actually shown; they are the same list until a search
 * publishes a subset, and updateData or updateDataWithSort resets both. onBindViewHolder fills
 * each row from displayedCallLogs and wires its click handlers, which collapse any expanded panel
 * before reporting to the CallLogListener. Expansion is tracked through selectedPosition together
 * with the views of the last opened row, and the static CallLogFragment.selectionMode flag
 * switches a row click from expanding to plain selection.
 */
package com.symedor.callloger.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.symedor.callloger.R;
import com.symedor.callloger.datalayers.model.CallLogHistoryModel;
import com.symedor.callloger.datalayers.storage.tables.CallLogDetailTable;
import com.symedor.callloger.fragment.CallLogFragment;
import com.symedor.callloger.utils.AppConstants;
import com.symedor.callloger.utils.AppUtils;
import com.symedor.callloger.utils.DateUtils;
import com.symedor.callloger.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows call logs mixed with header rows: a model whose type is 0 is a header and type 1 is a call
 * log row. The list returned by getAdapterData() is what the sticky header library reads, so it
 * must be the same list the rows are bound from.
 */
public class CallLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable,
        StickyHeaderHandler {

    /**
     * onBindViewHolder does nothing while this is null; it supplies colors, strings and the
     * CallLogDetailTable instances.
     */
    private Context context;
    /**
     * Full list last handed in; searches always filter this list, so each new query starts from
     * every row rather than from the previous result.
     */
    private ArrayList<CallLogHistoryModel> callLogs;
    /**
     * List that is counted, bound and handed to the sticky header library; publishResults swaps it
     * for the filter result.
     */
    private ArrayList<CallLogHistoryModel> displayedCallLogs;
    private CallLogListener listener;

    /**
     * Adapter position of the expanded row, or -1 when none is expanded; binding uses it to choose
     * which row shows its action panel.
     */
    private int selectedPosition = -1;

    /**
     * Panel and simple view of the row last opened by a click, kept so a click on another row or
     * an action button can collapse it without a rebind.
     */
    View openedBottomView;
    View openedSimpleView;

    // Sort call Logs by specified option.
    private String sortBy;

    /**
     * Both list fields start as the same list object, so no search is active at first; sortBy
     * picks the header text and is one of "date", "contactNo" or "callType".
     */
    public CallLogAdapter(Context context, ArrayList<CallLogHistoryModel> callLogs, CallLogAdapter.CallLogListener listener, String sortBy) {
        this.context = context;
        this.callLogs = callLogs;
        this.displayedCallLogs = callLogs;
        this.listener = listener;
        this.sortBy = sortBy;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        View view;
        switch (viewType) {

            // Header row
            case 0:
                // attachToRoot is false because the RecyclerView adds the view itself; the parent
                // still supplies layout parameters.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_view, parent, false);
                viewHolder = new CallLogAdapter.HeaderHolder(view);
                break;

            // Call log row
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_log_view, parent, false);
                viewHolder = new CallLogAdapter.ItemHolder(view);
                break;

            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (context != null) {
            // Rows are always read from the displayed list, so after a search the positions refer
            // to the filtered result.
            CallLogHistoryModel callLogModel = displayedCallLogs.get(position);
            if (callLogModel != null) {
                switch (callLogModel.getType()) {
                    case 0:

                        CallLogAdapter.HeaderHolder viewHolder = (CallLogAdapter.HeaderHolder) holder;

                        // Header text depends on the sort mode; a value matching none of the cases
                        // leaves the header's text as it was.
                        switch (sortBy) {
                            case "date":
                                // Hide additional information.
                                viewHolder.contactNoView.setVisibility(View.GONE);
                                viewHolder.title.setText(DateUtils.formatLongDate(callLogModel.getCallLogDateTimeStamp()));
                                break;

                            case "contactNo":
                                viewHolder.contactNoView.setVisibility(View.VISIBLE);
                                // The numeric contact id is turned into a string for the lookup,
                                // e.g. 42 becomes "42", and the detail table is queried twice,
                                // once for the name and once for the number.
                                viewHolder.title.setText(getDetailName(String.valueOf(displayedCallLogs.get(position).getContactId())));
                                viewHolder.contactNoView.setText(getDetailNumber(String.valueOf(displayedCallLogs.get(position).getContactId())));
                                break;

                            case "callType":
                                // Hide additional information.
                                viewHolder.contactNoView.setVisibility(View.GONE);
                                // Under callType sorting the header shows the type string itself,
                                // e.g. "MISSED".
                                viewHolder.title.setText(displayedCallLogs.get(position).getCallLogType());
                                break;
                        }
                        break;

                    case 1:

                        // Opened on each bind; only the auto-delete handler below uses it.
                        final CallLogDetailTable callLogDetailTable = new CallLogDetailTable(context);

                        final CallLogAdapter.ItemHolder holderCallLogItem = (CallLogAdapter.ItemHolder) holder;

                        // The background is set on every bind because holders are reused, so a
                        // recycled row never keeps the gray of a previously selected one.
                        if (!displayedCallLogs.get(position).isSelected()) {
                            holderCallLogItem.llItemMain.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                        } else {
                            holderCallLogItem.llItemMain.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
                        }

                        setCallTypeIcon(displayedCallLogs.get(position).getCallLogType(), holderCallLogItem);

                        updateContactActionText(displayedCallLogs.get(position).getContactName(), holderCallLogItem);

                        holderCallLogItem.tvContactName.setText(displayedCallLogs.get(position).getContactName());
                        holderCallLogItem.tvContactNo.setText(displayedCallLogs.get(position).getContactNo());
                        // Duration is cast to int before formatting.
                        holderCallLogItem.tvDuration.setText(AppUtils.formatDuration((int) displayedCallLogs.get(position).getCallDuration()));
                        holderCallLogItem.tvCallTime.setText(DateUtils.formatTime(displayedCallLogs.get(position).getCallLogDateTimeStamp()));
                        holderCallLogItem.tvSubItemContactNo.setText(displayedCallLogs.get(position).getContactNo());
                        holderCallLogItem.tvSubItemSMSNo.setText(displayedCallLogs.get(position).getContactNo());
                        // The header row formats getCallLogDateTimeStamp while this row's date
                        // line uses getCallCreatedDate.
                        holderCallLogItem.tvCallDate.setText(DateUtils.formatLongDate(displayedCallLogs.get(position).getCallCreatedDate()));

                        // Expansion comes from selectedPosition rather than from the recycled
                        // holder's previous state, so a reused holder shows the state of its new
                        // position.
                        if (selectedPosition == position) {
                            holderCallLogItem.fmBottomView.setVisibility(View.VISIBLE);
                            holderCallLogItem.llSimpleView.setVisibility(View.GONE);
                        } else {
                            holderCallLogItem.fmBottomView.setVisibility(View.GONE);
                            holderCallLogItem.llSimpleView.setVisibility(View.VISIBLE);
                        }

                        // In selection mode the panel is hidden whatever selectedPosition says,
                        // and the remembered panel is dropped so later clicks do not try to
                        // collapse it.
                        if (CallLogFragment.selectionMode) {

                            openedBottomView = null;

                            holderCallLogItem.fmBottomView.setVisibility(View.GONE);
                        }

                        holderCallLogItem.cvItemCallLog.setOnClickListener(view -> {

                            Logger.log("click", "clicked called)");

                            if (!CallLogFragment.selectionMode) {

                                // A panel open on a different row is closed first; a second click
                                // on the same row falls through to the toggle below instead.
                                if (openedBottomView != null && selectedPosition != position) {
                                    openedBottomView.setVisibility(View.GONE);
                                    openedSimpleView.setVisibility(View.VISIBLE);
                                }

                                // This row becomes the remembered one before the toggle, so the
                                // next click anywhere can collapse it.
                                openedBottomView = holderCallLogItem.fmBottomView;
                                openedSimpleView = holderCallLogItem.llSimpleView;
                                selectedPosition = position;

                                // Toggle: on the first click on row 3 the panel is hidden, so it
                                // opens and selectedPosition stays 3; a second click finds it
                                // visible, closes it and resets selectedPosition to -1.
                                if (openedBottomView.getVisibility() == View.VISIBLE) {
                                    openedBottomView.setVisibility(View.GONE);
                                    openedSimpleView.setVisibility(View.VISIBLE);
                                    selectedPosition = -1;
                                } else {
                                    setBottomViewVisible(true, holderCallLogItem);
                                }
                            } else {
                                // In selection mode a click only collapses any open panel; what
                                // selecting means is left to the listener.
                                hideOpenedBottomView();
                            }

                            // The listener hears every click, in both modes, after the expansion
                            // state has changed.
                            listener.onItemClick(position, holderCallLogItem.llItemMain, displayedCallLogs.get(position).getCallLogId());
                        });

                        // Each action button first collapses the open panel and clears
                        // selectedPosition, then passes this row's data to the listener.
                        holderCallLogItem.llCall.setOnClickListener(view -> {

                            hideOpenedBottomView();

                            listener.onCallClick(displayedCallLogs.get(position).getContactNo());
                        });

                        holderCallLogItem.llSMS.setOnClickListener(view -> {

                            hideOpenedBottomView();

                            listener.onSmsClick(displayedCallLogs.get(position).getContactNo());
                        });

                        holderCallLogItem.llViewContact.setOnClickListener(view -> {

                            hideOpenedBottomView();

                            listener.onViewContactClick(displayedCallLogs.get(position).getContactNo(), displayedCallLogs.get(position).getContactName(), displayedCallLogs.get(position).getContactNoId());
                        });

                        holderCallLogItem.llExportCallLog.setOnClickListener(view -> {

                            hideOpenedBottomView();

                            listener.onExportClick(displayedCallLogs.get(position).getContactName(), displayedCallLogs.get(position).getContactNo(), displayedCallLogs.get(position).getContactId());
                        });

                        holderCallLogItem.llAutoDelete.setOnClickListener(view -> {

                            hideOpenedBottomView();

                            // The contact id passed here is looked up in the detail table by
                            // contact number rather than read from the model.
                            listener.onAutoDeleteClick(displayedCallLogs.get(position).getContactNo(), callLogDetailTable.getCallLogContactIdContactNo(displayedCallLogs.get(position).getContactNo()), displayedCallLogs.get(position).getContactName());
                        });

                        holderCallLogItem.llFakeCall.setOnClickListener(view -> {

                            hideOpenedBottomView();

                            listener.onFakeCallClick(displayedCallLogs.get(position).getContactNo(), displayedCallLogs.get(position).getContactName()
                                    , displayedCallLogs.get(position).getContactNoId(), displayedCallLogs.get(position).getCallLogType());
                        });

                        // A long press starts selection, which the listener handles: expansion is
                        // reset and every row rebound. Returning true consumes the long press, so
                        // no normal click follows it and undoes the selection.
                        holderCallLogItem.cvItemCallLog.setOnLongClickListener(view -> {

                            hideOpenedBottomView();

                            selectedPosition = -1;

                            AppConstants.longPressActive = true;

                            listener.onItemLongClick(position, holderCallLogItem.llItemMain, holderCallLogItem.llSimpleView);

                            notifyDataSetChanged();

                            return true;
                        });
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counted from the displayed list, so a search changes the row count.
        return displayedCallLogs.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The model's type is used directly as the view type, 0 for headers and 1 for call logs;
        // any other type gives -1.
        switch(displayedCallLogs.get(position).getType()) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public List<?> getAdapterData() {
        // After a search this is the filtered list, which holds no header rows.
        return displayedCallLogs;
    }

    /**
     * Replacing both fields drops any active search result.
     */
    public void updateData(ArrayList<CallLogHistoryModel> callLogs) {
        this.callLogs = callLogs;
        this.displayedCallLogs = callLogs;
        notifyDataSetChanged();
    }

    /**
     * Same as updateData, and also changes how header rows are labelled on the next bind.
     */
    public void updateDataWithSort(ArrayList<CallLogHistoryModel> callLogs, String sortBy) {
        this.callLogs = callLogs;
        this.displayedCallLogs = callLogs;
        this.sortBy = sortBy;
        notifyDataSetChanged();
    }

    /**
     * Matches exact uppercase type strings, each of the four known types to its own icon.
     */
    private void setCallTypeIcon(String callType, ItemHolder holderCallLogItem) {

        switch (callType) {

            case "OUTGOING":
                holderCallLogItem.ivImageType.setImageResource(R.drawable.ic_outgoing);
                break;

            case "INCOMING":
                holderCallLogItem.ivImageType.setImageResource(R.drawable.ic_incoming);
                break;

            case "MISSED":
                holderCallLogItem.ivImageType.setImageResource(R.drawable.ic_misscall);
                break;

            case "REJECTED":
                holderCallLogItem.ivImageType.setImageResource(R.drawable.ic_reject);
                break;
        }
    }

    /**
     * The comparison ignores case, so a contact named "unknown" also gets the new-contact label.
     */
    private void updateContactActionText(String contactName, ItemHolder holderCallLogItem){
        if (contactName.equalsIgnoreCase("Unknown")) {
            holderCallLogItem.tvViewContact.setText(context.getString(R.string.new_contact));
        } else {
            holderCallLogItem.tvViewContact.setText(context.getString(R.string.view_contact));
        }
    }

    /**
     * Filled with findViewById rather than ButterKnife; the header layout reuses the tvContactNo
     * id for its secondary line.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {

        TextView title, contactNoView;

        HeaderHolder(View itemView) {
            super(itemView);

            this.title = itemView.findViewById(R.id.tvCallLogTitle);
            this.contactNoView = itemView.findViewById(R.id.tvContactNo);
        }
    }

    /**
     * Fields are assigned by ButterKnife through CallLogAdapter$ItemHolder_ViewBinding, using the
     * ids given in the annotations.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivImageType)
        ImageView ivImageType;

        @BindView(R.id.tvContactName)
        TextView tvContactName;

        @BindView(R.id.tvContactNo)
        TextView tvContactNo;

        @BindView(R.id.tvDuration)
        TextView tvDuration;

        @BindView(R.id.tvCallTime)
        TextView tvCallTime;

        @BindView(R.id.ivUserImage)
        ImageView ivUserImage;

        @BindView(R.id.fmBottomView)
        FrameLayout fmBottomView;

        @BindView(R.id.llSimpleView)
        LinearLayout llSimpleView;

        @BindView(R.id.cvItemCallLog)
        CardView cvItemCallLog;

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

        @BindView(R.id.tvViewContact)
        TextView tvViewContact;

        @BindView(R.id.llItemMain)
        LinearLayout llItemMain;

        @BindView(R.id.tvCallDate)
        TextView tvCallDate;

        ItemHolder(View itemView) {
            super(itemView);

            // Must run in the constructor so every field is set before onBindViewHolder reads it.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; it reads callLogs at the time filtering runs.
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Both the query and the model fields are lowercased, so matching is a
                // case-insensitive substring test: "jo" matches a contact named "John" or a number
                // containing "jo".
                String searchString = charSequence.toString().toLowerCase();
                FilterResults filterResults = new FilterResults();

                // An empty query restores the full list, header rows included.
                if (searchString.isEmpty()) {

                    // The shown list is only replaced in publishResults, on the UI thread.
                    filterResults.values = callLogs;

                } else {

                    ArrayList<CallLogHistoryModel> filteredList = new ArrayList<>();

                    // Headers are left out of search results.
                    for (CallLogHistoryModel callLogModel : callLogs)

                        if (callLogModel.getType() != 0)
                            if (callLogModel.getContactName().toLowerCase().contains(searchString) || callLogModel.getContactNo().toLowerCase().contains(searchString))
                                filteredList.add(callLogModel);

                    filterResults.values = filteredList;
                }

                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // An empty result also tells the listener.
                displayedCallLogs = (ArrayList<CallLogHistoryModel>) filterResults.values;
                // The check also fires when an empty query restores a full list that has no rows.
                if(displayedCallLogs.size() == 0)
                    listener.onEmptyFilterResult();

                // Rebinds all rows so the count and contents follow the new list.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Only models in the displayed list are cleared, so during a search rows hidden by it keep
     * their flag; no rebind is triggered, so gray backgrounds remain until rows are bound again.
     */
    public void clearSelection() {

        for (CallLogHistoryModel items : displayedCallLogs) {

            if (items.isSelected()) {
                items.setSelected(false);
            }
        }
    }

    /**
     * Callbacks receive values read from the displayed list at the moment of the click.
     */
    public interface CallLogListener {
        void onItemClick(int pos, LinearLayout llItemMain, int callLogId);
        void onCallClick(String contactNo);
        void onAutoDeleteClick(String contactNo, int contactId, String contactName);
        void onViewContactClick(String contactNo, String contactName, int contactNoId);
        void onFakeCallClick(String contactNo, String contactName, int contactNoId, String callLogType);
        void onSmsClick(String contactNo);
        void onItemLongClick(int pos, LinearLayout llItemMain, LinearLayout llSimpleView);
        void onExportClick(String contactName, String contactNo, int contactId);
        void onEmptyFilterResult();
    }

    /**
     * Opens a new CallLogDetailTable per lookup; contactId is the string form of the model's
     * contact id.
     */
    private String getDetailNumber(String contactId){

        CallLogDetailTable callLogDetailTable = new CallLogDetailTable(context);
        return callLogDetailTable.getCallLogDetailNumber(contactId);
    }

    private String getDetailName(String contactId){

        CallLogDetailTable callLogDetailTable = new CallLogDetailTable(context);
        return callLogDetailTable.getCallLogDetailName(contactId);
    }

    /**
     * Passing false changes nothing.
     */
    private void setBottomViewVisible(boolean visible, ItemHolder holderCallLogItem) {

        if (visible) {
            holderCallLogItem.fmBottomView.setVisibility(View.VISIBLE);
            holderCallLogItem.llSimpleView.setVisibility(View.GONE);
        }
    }

    /**
     * Collapses the last expanded row if it is open, and clears selectedPosition so that a rebind
     * keeps it closed.
     */
    private void hideOpenedBottomView() {

        selectedPosition = -1;

        // Null until a row is first clicked, and again after a bind in selection mode.
        if (openedBottomView != null) {

            if(openedBottomView.getVisibility() == View.VISIBLE) {
                openedBottomView.setVisibility(View.GONE);
                openedSimpleView.setVisibility(View.VISIBLE);
            }
        }
    }
}
