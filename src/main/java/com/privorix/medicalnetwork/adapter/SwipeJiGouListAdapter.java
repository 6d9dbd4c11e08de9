/*
 * Feeds a ListView with rows built from DDX1301M01ConditionBean. Each row is wrapped in a
 * SwipeItemView so it can slide open to show a delete area. setList supplies the data; getView
 * builds or reuses a row, fills its texts and image, and wires the delete click. Every row's slide
 * listener shares mLastSlideViewWithStatusOn, so a slide on one row closes the row opened before.
 * A delete removes the item from the list passed to setList, hands its collect id to the
 * CustomInterface, then redraws.
 */
package com.privorix.medicalnetwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1301M01ConditionBean;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.framework.view.ECircleImageView;

import java.util.List;

/**
 * Swipeable list of followed medical institutions, with the same one-open-row and delete
 * behaviour as the other swipe lists.
 */
public class SwipeJiGouListAdapter extends BaseAdapter {

    /**
     * Set by setList; getView and the delete click read from and remove from this very list
     * object, so the caller's list changes too.
     */
    private List<DDX1301M01ConditionBean> mMessageItems;
    private LayoutInflater mInflater;
    private Context context;
    private CustomInterface customInterface;
    private RemoteProcess rp;

    public SwipeJiGouListAdapter(Context context, RemoteProcess rp, CustomInterface customInterface) {
        mInflater = LayoutInflater.from(context);
        this.rp = rp;
        this.context = context;
        this.customInterface = customInterface;
    }

    /**
     * Does not notify the list, so the caller must call notifyDataSetChanged after it for the rows
     * to redraw.
     */
    public void setList(List<DDX1301M01ConditionBean> mMessageItems) {
        this.mMessageItems = mMessageItems;
    }

    @Override
    public int getCount() {
        // Before setList the list is null, which gives zero rows instead of an exception.
        return (mMessageItems == null) ? 0 : mMessageItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mMessageItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The row most recently reported as SLIDE_STATUS_ON; shared by every row's listener so a slide
     * elsewhere can close it.
     */
    private SwipeItemView mLastSlideViewWithStatusOn;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled views are the SwipeItemViews this method returned, so the cast holds for them.
        SwipeItemView slideView = (SwipeItemView) convertView;
        if (slideView == null) {
            // Inflated with a null parent because setContentView adds it to the row's content
            // frame with its own layout params.
            View itemView = mInflater.inflate(R.layout.item_guanzhujigou, null);
            slideView = new SwipeItemView(context);
            slideView.setContentView(itemView);
            // Looked up from the SwipeItemView, so the search covers both the inflated item views
            // and the row's own delete holder.
            holder = new ViewHolder(slideView);
            slideView.setOnSlideListener(new SwipeItemView.OnSlideListener() {
                @Override
                public void onSlide(View view, int status) {
                    // Any event from a different row, SLIDE_STATUS_START_SCROLL included, closes
                    // the last open row; e.g. row A is open and the user starts dragging row B, so
                    // A shrinks at once.
                    if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
                        mLastSlideViewWithStatusOn.shrink();
                    }

                    // Only an open result is remembered; after an OFF report the field still
                    // points at the old row, and calling shrink on it does nothing once its scroll
                    // is back at 0.
                    if (status == SwipeItemView.SLIDE_STATUS_ON) {
                        mLastSlideViewWithStatusOn = (SwipeItemView) view;
                    }
                }
            });
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }
        // Each bind asks the row held in CustomSwipeListView.mFocusedItemView, if any, to close.
        if (CustomSwipeListView.mFocusedItemView != null) {
            CustomSwipeListView.mFocusedItemView.shrink();
        }
        final DDX1301M01ConditionBean bean = mMessageItems.get(position);
        holder.tv_gzjg_id.setText(bean.getCollectId());
        holder.tv_gzjg_name.setText(bean.getOrgName());
        holder.tv_gzjg_address.setText(bean.getAddress());
        holder.iv_gzjg_image.setDefaultImageResId(R.drawable.default_img);
        holder.iv_gzjg_image.setErrorImageResId(R.drawable.default_img);
        holder.iv_gzjg_image.setImageUrl(bean.getShowPicture(), AppController.getInstance().getImageLoaderAuth());//设置图片地址

        // A new listener is set on every bind, replacing the recycled row's old one, so the
        // captured position and bean match the item shown now.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Removes by the position captured at bind time; the id passed on comes from the
                // captured bean, and notifyDataSetChanged then rebinds the rows with new
                // positions.
                mMessageItems.remove(position);
                customInterface.deleteJiGou(bean.getCollectId());
                SwipeJiGouListAdapter.this.notifyDataSetChanged();
            }
        });
        return slideView;
    }

    /**
     * Holds the row's views, found once per SwipeItemView; it is stored as the row's tag and
     * reused when that row is recycled.
     */
    private static class ViewHolder {
        TextView tv_gzjg_id;
        TextView tv_gzjg_name;
        TextView tv_gzjg_address;
        ECircleImageView iv_gzjg_image;
        ViewGroup deleteHolder;

        ViewHolder(View view) {
            tv_gzjg_id = (TextView) view.findViewById(R.id.tv_gzjg_id);
            tv_gzjg_name = (TextView) view.findViewById(R.id.tv_gzjg_name);
            tv_gzjg_address = (TextView) view.findViewById(R.id.tv_gzjg_address);
            iv_gzjg_image = (ECircleImageView) view.findViewById(R.id.iv_gzjg_image);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
        }
    }

    /**
     * Implemented by the screen to act on a delete; it is called after the item has already left
     * the local list.
     */
    public interface CustomInterface {
        public void deleteJiGou(String collectId);
    }
}
