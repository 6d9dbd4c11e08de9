/*
 * Backs a list of collected entries that each show a collect id, an organisation name, an address
 * and a picture, with rows that slide open to a delete area. Each row is a SwipeItemView around an
 * inflated layout with a ViewHolder in its tag. The adapter shrinks a previously opened row when
 * another row moves. Deleting removes the entry from the list given to setList, reports its
 * collect id through CustomInterface and redraws.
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

public class SwipeHospitalListAdapter extends BaseAdapter {

    private List<DDX1301M01ConditionBean> mMessageItems;
    private LayoutInflater mInflater;
    private Context context;
    private CustomInterface customInterface;
    private RemoteProcess rp;

    @SuppressWarnings("deprecation")
    public SwipeHospitalListAdapter(Context context, RemoteProcess rp, CustomInterface customInterface) {
        mInflater = LayoutInflater.from(context);
        this.rp = rp;
        this.context=context;
        this.customInterface=customInterface;
    }

    public void setList( List<DDX1301M01ConditionBean> mMessageItems){
        this.mMessageItems=mMessageItems;
    }

    @Override
    public int getCount() {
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
     * Shared across all rows' slide listeners: the row last slid fully open, shrunk when a
     * different row moves.
     */
    private SwipeItemView mLastSlideViewWithStatusOn;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        SwipeItemView slideView = (SwipeItemView) convertView;
        // New rows build their view, holder and slide listener here. Recycled rows reuse all three
        // through the tag.
        if (slideView == null) {
            View itemView = mInflater.inflate(R.layout.item_guanzhuyaodian, null);
            slideView = new SwipeItemView(context);
            slideView.setContentView(itemView);
            holder = new ViewHolder(slideView);
            slideView.setOnSlideListener(new SwipeItemView.OnSlideListener() {
                @Override
                public void onSlide(View view, int status) {
                    if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
                        mLastSlideViewWithStatusOn.shrink();
                    }

                    if (status == SwipeItemView.SLIDE_STATUS_ON) {
                        mLastSlideViewWithStatusOn = (SwipeItemView) view;
                    }
                }
            });
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }
        // Runs on every bind, closing whichever item the list has focused.
        if (CustomSwipeListView.mFocusedItemView != null) {
            CustomSwipeListView.mFocusedItemView.shrink();
        }
        final DDX1301M01ConditionBean bean =mMessageItems.get(position);
        holder.iv_gzyd_id.setText(bean.getCollectId());
        holder.iv_gzyd_hospital.setText(bean.getStoOrgNm());
        holder.iv_gzyd_address.setText(bean.getAddress());
        // The picture URL comes straight from the item; this adapter sets no default or error
        // image.
        holder.iv_gzyd_image.setImageUrl(bean.getShowPicture(), AppController.getInstance().getImageLoaderAuth());//设置图片地址

        // Rebuilt on each bind so position matches the shown row. The removal changes the caller's
        // list, since setList keeps the reference. Example: deleting position 0 of two items
        // leaves one, and the redraw shows the old second item at position 0.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mMessageItems.remove(position);
                customInterface.deleteHospital(bean.getCollectId());
                SwipeHospitalListAdapter.this.notifyDataSetChanged();
            }
        });
        return slideView;
    }

    private static class ViewHolder {
        TextView iv_gzyd_id;
        TextView iv_gzyd_hospital;
        TextView iv_gzyd_address;
        ECircleImageView iv_gzyd_image;
        ViewGroup deleteHolder;

        /**
         * Child views are looked up once per row; holder is the container whose click deletes the
         * entry.
         */
        ViewHolder(View view) {
            iv_gzyd_id = (TextView) view.findViewById(R.id.iv_gzyd_id);
            iv_gzyd_hospital = (TextView) view.findViewById(R.id.iv_gzyd_hospital);
            iv_gzyd_address = (TextView) view.findViewById(R.id.iv_gzyd_address);
            iv_gzyd_image = (ECircleImageView)view.findViewById(R.id.iv_gzyd_image);
            deleteHolder = (ViewGroup)view.findViewById(R.id.holder);
        }
    }

    /**
     * Receives the collect id after the entry has already been removed from the adapter's list.
     */
    public interface CustomInterface {
        public void deleteHospital(String collectId);
    }
}
