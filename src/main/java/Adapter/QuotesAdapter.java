/*
 * Shows quote bodies as the rows of a RecyclerView. It starts with an empty list, so it can be
 * attached before the quotes are loaded; setData later swaps in the real list and redraws every
 * row.
 */
package Adapter;

import Bean.QuotesBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import i2tech.diwaliphotoframes.R;

import java.util.ArrayList;

/**
 * One row per quote, showing its text.
 */
public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.ViewHolder> {

    private ArrayList<QuotesBean> mItems = new ArrayList<>();
    private Context mContext;

    public QuotesAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(ArrayList<QuotesBean> items) {
        // The given list replaces the old one and is not copied. Without notifyDataSetChanged the
        // list would keep its old count and rows.
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvQuote.setText(mItems.get(position).getBody());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuote;

        ViewHolder(View itemView) {
            super(itemView);
            // The root of row_text is itself the TextView, so the row view is cast directly.
            tvQuote = (TextView) itemView;
        }
    }
}
