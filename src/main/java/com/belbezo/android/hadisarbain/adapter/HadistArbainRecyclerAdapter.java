/*
 * Shows a list of HaditsArbainImpl items in a RecyclerView, each row giving its title, tema and
 * number, and keeps one item marked as selected. When a row is clicked and a listener is set, the
 * adapter clears the flag on the item it marked last, tells the listener the position, flags the
 * clicked item and redraws every row. Each bind then copies the item's flag onto the row view, so
 * the highlight follows the data and not the recycled view.
 */
package com.belbezo.android.hadisarbain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbezo.android.hadisarbain.R;
import com.belbezo.android.hadisarbain.bussiness.HaditsArbainImpl;

import java.util.List;

public class HadistArbainRecyclerAdapter extends RecyclerView.Adapter<HadistArbainRecyclerAdapter.HadistViewHolder> {

    private List<HaditsArbainImpl> listHaditsArbain;
    private final LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * The item this adapter last flagged through a click, kept so the next click can clear its
     * flag; it is not updated when flags are changed from outside the adapter.
     */
    private HaditsArbainImpl haditsArbainImpl;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, final int position);
    }

    public HadistArbainRecyclerAdapter(Context ctx, List<HaditsArbainImpl> listHaditsArbain) {
        inflater = LayoutInflater.from(ctx);
        this.listHaditsArbain = listHaditsArbain;
    }

    @Override
    public int getItemCount() {
        return this.listHaditsArbain.size();
    }

    @Override
    public void onBindViewHolder(final HadistViewHolder holder, final int position) {
        // The captured position stays valid because notifyDataSetChanged rebinds every row, and
        // each rebind replaces this click listener.
        final HaditsArbainImpl current = listHaditsArbain.get(position);
        holder.text1.setText(String.valueOf(current.getTitle()));
        holder.text2.setText(String.valueOf(current.getTema()));
        holder.text3.setText(String.valueOf(current.getNumber()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With no listener set, a click does nothing, not even a change of selection.
                if (onItemClickListener != null) {
                    if (haditsArbainImpl != null) {
                        haditsArbainImpl.setSelected(false);
                    }
                    onItemClickListener.onItemClick(holder.itemView, position);
                    holder.itemView.setSelected(true);
                    current.setSelected(true);
                    haditsArbainImpl = current;
                    // Redrawing all rows is what unhighlights the previous row, since its rebind
                    // reads its now-cleared flag at the last line of this method.
                    notifyDataSetChanged();
                }
            }

        });
        // Set on every bind because a recycled view would otherwise keep the highlight of the item
        // it showed before.
        holder.itemView.setSelected(current.isSelected());
    }

    @Override
    public HadistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.hadis_arbain_item_layout, viewGroup, false);
        return new HadistViewHolder(view);
    }
    class HadistViewHolder extends RecyclerView.ViewHolder {
        TextView text1, text2, text3;

        public HadistViewHolder(View v) {
            super(v);
            text1 = (TextView) v.findViewById(R.id.title);
            text2 = (TextView) v.findViewById(R.id.tema);
            text3 = (TextView) v.findViewById(R.id.number);
        }
    }
}
