/*
 * Adapts a flat list of items to an expandable list in which every item is a group with exactly
 * one child, and the group row and its child row both show that same item. A caller-supplied
 * ViewHolderCreator makes one ViewHolderBase per newly inflated row. The holder builds the row's
 * views and is stored as the row's tag, so recycled rows fetch it back and only rebind. Callers
 * fill the list returned by getDataList, and the expandable list sees those changes only after the
 * adapter is notified.
 */
package com.framework.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;

public class ExpandableListAdapter<ItemDataType> extends BaseExpandableListAdapter {
    // 数据相关的变量
    protected ArrayList<ItemDataType> mItemDataList = new ArrayList<ItemDataType>();

    // 生成ViewHolder相关的变量
    protected ViewHolderCreator<ItemDataType> mViewHolderCreator;

    public ExpandableListAdapter(ViewHolderCreator<ItemDataType> viewHolderCreator) {
        mViewHolderCreator = viewHolderCreator;
    }

    private ViewHolderBase<ItemDataType> createViewHolder() {
        return mViewHolderCreator.createViewHolder();
    }

    /**
     * Returns the backing list itself, not a copy, so items added through it are exactly what the
     * adapter shows.
     */
    public ArrayList<ItemDataType> getDataList() {
        return mItemDataList;
    }

    @Override
    public int getGroupCount() {
        return mItemDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports one child, so index 0 is the only child position the list ever asks
        // for.
        return 1;
    }

    @Override
    public ItemDataType getGroup(int groupPosition) {
        return mItemDataList.get(groupPosition);
    }

    @Override
    public ItemDataType getChild(int groupPosition, int childPosition) {
        // childPosition is ignored: the child of group 2 resolves to item 2, the same object
        // getGroup(2) returns.
        return mItemDataList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With one child per group this is 0 for every child, which is unique only within its
        // group; hasStableIds false keeps the list from relying on these ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ItemDataType itemData = getGroup(groupPosition);
        ViewHolderBase holder;

        // A null convertView means there is no recycled row, so a new holder inflates the view and
        // is attached as its tag for later reuse.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // 生成ViewHolder及其视图
            holder = createViewHolder();
            convertView = holder.createGroupView(inflater);
            convertView.setTag(holder);
        } else {
            // A recycled row is expected to carry its holder as tag; a tag of another type throws
            // ClassCastException here, and a null tag makes the binding below skip.
            holder = (ViewHolderBase) convertView.getTag();
        }

        // 绑定数据
        if (holder != null) {
            holder.showGroupData(convertView, groupPosition, itemData);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows bind the group's item and pass groupPosition, not childPosition, to
        // showChildData.
        ItemDataType itemData = getGroup(groupPosition);
        ViewHolderBase holder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // 生成ViewHolder及其视图
            holder = createViewHolder();
            convertView = holder.createChildView(inflater);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderBase) convertView.getTag();
        }

        // 绑定数据
        if (holder != null) {
            holder.showChildData(convertView, groupPosition, itemData);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    /**
     * 这个接口定义了IView需要提供ViewHolderBase子类，规范如何展示数据
     */
    public interface ViewHolderCreator<ItemDataType> {
        /**
         * 创建ViewHolder<br>
         * 此方法在ExpandableListAdapter的getGroupView()和getChildView()中调用
         */
        ViewHolderBase<ItemDataType> createViewHolder();
    }

    /**
     * 这是基本的ViewHolder类，继承它创建子类以实装<br>
     * 此类与ExpandableListAdapter和ViewHolderCreator构成了数据展示的基本框架
     */
    public static abstract class ViewHolderBase<ItemDataType> {
        /**
         * 创建组合项的View
         * 在创建ViewHolder为生成View层次结构，即实例化各个控件<br>
         */
        public abstract View createGroupView(LayoutInflater inflater);


        /**
         * 创建子项的View
         * 在创建ViewHolder为生成View层次结构，即实例化各个控件<br>
         */
        public abstract View createChildView(LayoutInflater inflater);

        /**
         * 将组合数据绑定到控件上<br>
         */
        public abstract void showGroupData(View root, int groupPosition, ItemDataType itemData);


        /**
         * 将子项数据绑定到控件上<br>
         */
        public abstract void showChildData(View root, int groupPosition, ItemDataType itemData);
    }

}
