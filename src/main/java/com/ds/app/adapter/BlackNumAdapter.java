/*
 * Binds a list of blocked users to rows showing avatar, name and a remove button, and reports a
 * remove tap by its adapter position through onCancelClickListener. update replaces or appends the
 * list. When the list is empty and an empty view has been set, the adapter shows a single
 * TYPE_EMPTY row holding that view instead. The tap only reports the position: the adapter does
 * not change the list itself.
 */
package com.ds.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.app.R;
import com.ds.app.model.BlackNumEntry;
import com.ds.app.view.bindadapter.image.ViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The black list: avatar, nickname and a "移除" button per user. With no users the empty view is
 * the only row.
 */
public class BlackNumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Ordinary rows use type 0, so any other value marks the empty row.
     */
    private static final int TYPE_EMPTY = 1;

    public interface onCancelClickListener {
        void onCancelClicked(int position);
    }

    private final Context context;
    private List<BlackNumEntry> list = new ArrayList<>();
    private View emptyView;
    private onCancelClickListener cancelClickListener;

    public BlackNumAdapter(Context context) {
        this.context = context;
    }

    public void setCancelClickListener(onCancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public List<BlackNumEntry> getData() {
        return list;
    }

    public void update(List<BlackNumEntry> data, boolean isAppend) {
        if (!isAppend) {
            // A replace keeps the caller's list object itself, and null becomes an empty list.
            list = data != null ? data : new ArrayList<>();
        } else if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * True only when there are no users and an empty view is set. With no empty view, an empty
     * list shows no rows at all.
     */
    private boolean showEmpty() {
        return list.isEmpty() && emptyView != null;
    }

    @Override
    public int getItemViewType(int position) {
        return showEmpty() ? TYPE_EMPTY : 0;
    }

    @Override
    public int getItemCount() {
        return showEmpty() ? 1 : list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // The same empty view is reused for every empty holder, so it is first detached from
            // any parent it still has. A view that already has a parent cannot be added to
            // another.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            return new RecyclerView.ViewHolder(emptyView) {
            };
        }
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_black_num, parent, false));
        holder.cancel.setOnClickListener(v -> {
            // The position is read at tap time, not bind time, so it stays correct after rows
            // move. NO_POSITION, seen while the row is being removed or a layout is pending, is
            // dropped.
            int position = holder.getAdapterPosition();
            if (cancelClickListener != null && position != RecyclerView.NO_POSITION) {
                cancelClickListener.onCancelClicked(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The empty row has nothing to bind.
        if (!(viewHolder instanceof Holder)) return;
        Holder holder = (Holder) viewHolder;
        BlackNumEntry entry = list.get(position);
        holder.name.setText(entry.getNickname());
        ViewAdapter.setImageUri(holder.avatar, entry.getAvatar_url(), 0, R.drawable.icon_defalut_no_login_logo);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final View cancel;

        Holder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.black_item_avatar);
            name = itemView.findViewById(R.id.black_item_name);
            cancel = itemView.findViewById(R.id.black_item_cancel);
        }
    }
}
