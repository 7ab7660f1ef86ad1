/*
 * Colour picker adapter. It shows one swatch image per entry in the given list of drawable ids and
 * reports the clicked swatch's adapter position to a single OnClick callback. The caller maps that
 * position to its own colour table.
 */
package com.pelvalio.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvalio.base.R;

import java.util.List;

/**
 * The colour picker: one swatch per icon; a click reports the swatch's position.
 */
public class IconColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Integer> list;
    private final Context context;
    /**
     * Set through setDpiOnClickListener. It is called without a null check, so it must be set
     * before any swatch can be clicked.
     */
    private OnClick onClick;

    public interface OnClick {
        void onClickLiner(int position);
    }

    public IconColorAdapter(List<Integer> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setDpiOnClickListener(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // swatch.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_color, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(list.get(position));
        // getAdapterPosition is read at click time, not the bound position, so the reported index
        // stays current if items shift after binding.
        holder.itemView.setOnClickListener(v -> onClick.onClickLiner(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
