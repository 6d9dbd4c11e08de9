/*
 * Generic ListView adapter that keeps a list of items and leaves building and filling each row to
 * pluggable holders. A ViewHolderCreator supplies one ViewHolderBase for each newly created row.
 * getView has that holder build the row view and stores it in the view's tag. On every call, for a
 * new or a recycled row, the holder is given the row's item to show. getCount reports zero while
 * the list is null, so setList has to run before any rows appear.
 */
package com.privorix.medicalnetwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter<ItemDataType> extends BaseAdapter {

    protected List<ItemDataType> mItemDataList = new ArrayList<>();

    protected ViewHolderCreator<ItemDataType> mViewHolderCreator;

    public ListAdapter(Context context, int resource, int textViewResourceId, Object[] objects) {

    }

    public ListAdapter(ViewHolderCreator<ItemDataType> viewHolderCreator) {
        mViewHolderCreator = viewHolderCreator;
    }

    /**
     * A null or empty list is stored as null rather than as an empty list, so getDataList can
     * return null. A non-empty list is kept by reference, so later changes the caller makes to it
     * show up after notifyDataSetChanged.
     */
    public void setList(List<ItemDataType> itemDataList) {
        if (itemDataList != null && itemDataList.size() > 0) {
            mItemDataList = itemDataList;
        } else {
            mItemDataList = null;
        }

    }

    private ViewHolderBase<ItemDataType> createViewHolder() {
        return mViewHolderCreator.createViewHolder();
    }

    public List<ItemDataType> getDataList() {
        return mItemDataList;
    }

    @Override
    public int getCount() {
        return (mItemDataList == null) ? 0 : mItemDataList.size();
    }

    @Override
    public ItemDataType getItem(int position) {
        return mItemDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemDataType itemData = getItem(position);
        ViewHolderBase<ItemDataType> viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            viewHolder = createViewHolder();
            convertView = viewHolder.createView(inflater);
            // The tag is how a recycled row finds its holder again in the else branch below.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderBase<ItemDataType>)convertView.getTag();
        }
        // Binding is skipped when a recycled view's tag holds no holder.
        if(viewHolder != null) {
            viewHolder.showData(convertView, position, itemData);
        }

        return convertView;
    }


    /**
     * ViewHolder 生成接口
     */
    public interface ViewHolderCreator<ItemDataType> {
        /**
         * getView calls this once for each newly created row view and ties the returned holder to
         * that view through its tag.
         */
        ViewHolderBase<ItemDataType> createViewHolder();
    }

    /**
     * ViewHolder 基类
     */
    public static abstract class ViewHolderBase<ItemDataType> {
        /**
         * Called only when there is no recycled view to reuse.
         */
        public abstract View createView(LayoutInflater layoutInflater);
        /**
         * Called on every getView, for new and recycled rows, with the row's position and item.
         */
        public abstract void showData(View convertView, int position, ItemDataType itemData);
    }

}
