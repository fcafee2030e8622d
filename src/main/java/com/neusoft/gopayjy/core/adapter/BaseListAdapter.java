package com.neusoft.gopayjy.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list the caller owns and changes (then calls notifyDataSetChanged);
 * subclasses build the row views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<T> list;

    public BaseListAdapter(Context context, List<T> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public LayoutInflater getmInflater() {
        return mInflater;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }
}
