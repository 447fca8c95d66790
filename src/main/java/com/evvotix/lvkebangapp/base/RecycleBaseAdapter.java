/*
 * Holds the rows of a RecyclerView list in _data and leaves row views to subclasses.
 * onCreateViewHolder asks the subclass for a view and a holder. onBindViewHolder delegates to
 * onBindItemViewHolder, whose base version wires the row click to the registered listener. Every
 * data change calls notifyDataSetChanged, so the whole list is redrawn.
 */
package com.evvotix.lvkebangapp.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 列表适配器基类：数据放在 _data 里，子类只管建行视图和绑定；行点击转给 OnItemClickListener。
 */
public abstract class RecycleBaseAdapter extends RecyclerView.Adapter<RecycleBaseAdapter.ViewHolder> {

    /**
     * Untyped list shared with subclasses, which cast each element to their own model type.
     */
    protected ArrayList _data = new ArrayList();

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    public Object getItem(int position) {
        return _data.get(position);
    }

    public int getDataSize() {
        return _data.size();
    }

    /**
     * The elements are copied into _data, and the list passed in is not kept; an empty list clears
     * the rows.
     */
    public void setData(List data) {
        _data.clear();
        _data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, as load-more does.
     */
    public void addData(List data) {
        _data.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        _data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return _data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = onCreateItemView(parent, viewType);
        // 行布局多以 null 为父视图填充，这里让它占满整行
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return onCreateItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    protected abstract View onCreateItemView(ViewGroup parent, int viewType);

    protected abstract ViewHolder onCreateItemViewHolder(View view, int viewType);

    /**
     * Subclasses that override this must call super, or their rows stop reporting clicks.
     */
    protected void onBindItemViewHolder(ViewHolder vh, final int position) {
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The view type is accepted but not stored.
         */
        public ViewHolder(int viewType, View view) {
            super(view);
        }
    }
}
