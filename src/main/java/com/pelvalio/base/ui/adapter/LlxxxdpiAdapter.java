/*
 * Home tab tile adapter. It binds each Itemdpi's icon resource and title into an item_dpi row and
 * reports a clicked tile's adapter position through OnLxdpiClick. The caller looks the tile up in
 * its own list by that position. The list is held as given, so changes made to it by the caller
 * show only after the adapter is notified.
 */
package com.pelvalio.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvalio.base.R;
import com.pelvalio.base.entitys.Itemdpi;

import java.util.List;

/**
 * Home tab tiles: an icon and a title each; a click reports the tile's position.
 */
public class LlxxxdpiAdapter extends RecyclerView.Adapter<LlxxxdpiAdapter.ViewHolder> {
    private final List<Itemdpi> list;
    private final Context context;
    /**
     * Invoked without a null check, so a listener must be registered before tiles are clickable.
     */
    private OnLxdpiClick onLxdpiClick;

    public interface OnLxdpiClick {
        void onClickLiner(int position);
    }

    public LlxxxdpiAdapter(List<Itemdpi> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setDpiOnClickListener(OnLxdpiClick onLxdpiClick) {
        this.onLxdpiClick = onLxdpiClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView itself attaches the row later.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dpi, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.icon.setImageResource(list.get(position).icon);
        holder.title.setText(list.get(position).title);
        // The position is read when the click happens, so it matches the tile's current slot even
        // after earlier items move.
        holder.itemView.setOnClickListener(v -> onLxdpiClick.onClickLiner(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the icon and title views once per row, so binding does not search the row on every
     * scroll.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_item_dpi);
            title = itemView.findViewById(R.id.tv_item_dpi);
        }
    }
}
