/*
 * Shows notices as rows of title and time, and passes the tapped row's adapter position to a
 * CallBack that decides what follows. update replaces or extends the list and redraws every row.
 */
package com.ds.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.app.R;
import com.ds.app.model.ContentCmsEntry;

import java.util.ArrayList;

/**
 * The notice list: one row per notice with its title and time; a tap reports the row position.
 */
public class EmergListAdapter extends RecyclerView.Adapter<EmergListAdapter.Holder> {

    public interface CallBack {
        /** position is -1 when the row is no longer in the list. */
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * Never null, because update turns a null replacement into an empty list.
     */
    private ArrayList<ContentCmsEntry> list = new ArrayList<>();
    private CallBack callBack;

    public EmergListAdapter(Context context) {
        this.context = context;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public ArrayList<ContentCmsEntry> getData() {
        return list;
    }

    public void update(ArrayList<ContentCmsEntry> data, boolean isAppend) {
        if (!isAppend) {
            // A replace keeps the caller's list object itself. An append adds into whatever list
            // is current, which may be that same caller's list.
            list = data != null ? data : new ArrayList<>();
        } else if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_emerg_list, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time so it stays correct after rows shift. It is passed
            // on unchecked, so the callback must test for -1 before indexing getData(). With no
            // callback set, the tap is ignored.
            if (callBack != null) callBack.onItemClick(holder.getAdapterPosition());
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ContentCmsEntry entry = list.get(position);
        holder.title.setText(entry.getTitle());
        holder.time.setText(entry.getTimeStr());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.emerg_item_title);
            time = itemView.findViewById(R.id.emerg_item_time);
        }
    }
}
