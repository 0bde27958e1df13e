/*
 * Binds a list of DataModel items to recycler_view_item cells. Each ViewHolder registers itself as
 * its cell's click listener once, when it is created. setData then stores whichever item was last
 * bound, so a click reports the cell's current item even after the holder has been recycled. The
 * list is held by reference, so the item count and the bound items always come from that same
 * list.
 */
package com.ixtatia.sunkoshiruralmun;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatia.sunkoshiruralmun.Models.DataModel;

import java.util.ArrayList;

/**
 * The home grid's cells: each shows its text and icon on its colour, and a tap hands its DataModel
 * to the listener.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private ArrayList<DataModel> mValues;
    private Context mContext;
    private ItemListener mListener;

    public RecyclerViewAdapter(Context context, ArrayList<DataModel> values, ItemListener itemListener) {
        mValues = values;
        mContext = context;
        mListener = itemListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;
        ImageView imageView;
        /**
         * Overwritten on each bind, so the click below reports the item the cell shows now.
         */
        DataModel item;

        ViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            textView = v.findViewById(R.id.textView);
            imageView = v.findViewById(R.id.imageView);
        }

        void setData(DataModel item) {
            this.item = item;
            textView.setText(item.text);
            imageView.setImageResource(item.drawable);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // every item color must be in a form it accepts, such as "#RRGGBB".
            itemView.setBackgroundColor(Color.parseColor(item.color));
        }

        @Override
        public void onClick(View view) {
            // With no listener, clicks are ignored.
            if (mListener != null) mListener.onItemClick(item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mValues.get(position));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public interface ItemListener {
        void onItemClick(DataModel item);
    }
}
