/*
 * Binds a flat list of items to a list widget, one row per item, and hands view creation and
 * binding to holders from a caller-supplied ViewHolderCreator. getView inflates through a new
 * holder only when no recycled view is offered, and it tags the row with that holder. On recycled
 * rows it takes the holder back from the tag before calling showData. The data list is exposed
 * directly, so callers change it and then notify the adapter.
 */
package com.framework.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class ListAdapter<ItemDataType> extends BaseAdapter {
    // 数据相关的变量
    protected ArrayList<ItemDataType> mItemDataList = new ArrayList<ItemDataType>();

    // 生成ViewHolder相关的变量
    protected ViewHolderCreator<ItemDataType> mViewHolderCreator;

    /**
     * Stays -1, a position no row can have, until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public ListAdapter(ViewHolderCreator<ItemDataType> viewHolderCreator) {
        mViewHolderCreator = viewHolderCreator;
    }

    private ViewHolderBase<ItemDataType> createViewHolder() {
        return mViewHolderCreator.createViewHolder();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public ArrayList<ItemDataType> getDataList() {
        return mItemDataList;
    }

    @Override
    public int getCount() {
        return mItemDataList.size();
    }

    @Override
    public ItemDataType getItem(int position) {
        return mItemDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed; hasStableIds
        // false tells the widget not to rely on them.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemDataType itemData = getItem(position);
        ViewHolderBase holder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // 生成ViewHolder及其视图
            holder = createViewHolder();
            convertView = holder.createView(inflater);
            convertView.setTag(holder);
        } else {
            // If a recycled row has no tag, holder is null and binding is skipped, so the row
            // keeps showing its previous item.
            holder = (ViewHolderBase) convertView.getTag();
        }

        // 绑定数据
        if (holder != null) {
            holder.showData(convertView, position, itemData);
        }

        return convertView;
    }

    /**
     * 这个接口定义了IView需要提供ViewHolderBase子类，规范如何展示数据
     */
    public interface ViewHolderCreator<ItemDataType> {
        /**
         * 创建ViewHolder<br>
         * 此方法在ListAdapter的getView()中调用
         */
        ViewHolderBase<ItemDataType> createViewHolder();
    }

    /**
     * 这是基本的ViewHolder类，继承它创建子类以实装<br>
     * 此类与ListAdapter和ViewHolderCreator构成了数据展示的基本框架
     */
    public static abstract class ViewHolderBase<ItemDataType> {

        /**
         * 创建View<br>在创建ViewHolder为生成View层次结构，即实例化各个控件<br>
         */
        public abstract View createView(LayoutInflater inflater);

        /**
         * 将数据绑定到控件上<br>
         */
        public abstract void showData(View root, int position, ItemDataType itemData);
    }
}
