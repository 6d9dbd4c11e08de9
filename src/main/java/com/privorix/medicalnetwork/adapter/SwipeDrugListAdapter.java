/*
 * Backs a list of collected drugs whose rows slide open to a delete area, built the same way as
 * the doctor list. Each row is a SwipeItemView around an inflated layout with a ViewHolder in its
 * tag. At most one row is tracked as open, and moving another row shrinks it. Rows show the
 * collect id, drug name, yuan-prefixed price and a picture from the item's own URL. Deleting
 * removes the entry from the list passed to setList, reports its collect id and redraws.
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

public class SwipeDrugListAdapter extends BaseAdapter {

    private List<DDX1301M01ConditionBean> mMessageItems;
    private LayoutInflater mInflater;
    private Context context;
    private CustomInterface customInterface;
    private RemoteProcess rp;
    @SuppressWarnings("deprecation")
    public SwipeDrugListAdapter(Context context,RemoteProcess rp, CustomInterface customInterface) {
        mInflater = LayoutInflater.from(context);
        this.context=context;
        this.rp=rp;
        this.customInterface=customInterface;
    }

    public void setList( List<DDX1301M01ConditionBean> mMessageItems){
        this.mMessageItems=mMessageItems;
    }

    public int getCount() {
        return (mMessageItems == null) ? 0 : mMessageItems.size();
    }

    public Object getItem(int position) {
        return mMessageItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Last row slid fully open, shared by all rows' slide listeners. It is replaced only when
     * another row reaches the open state.
     */
    private SwipeItemView mLastSlideViewWithStatusOn;

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        SwipeItemView slideView = (SwipeItemView) convertView;
        // Only a new row builds its view, holder and slide listener. Recycled rows get the holder
        // back from the tag, so their listener stays the one made at creation.
        if (slideView == null) {
            View itemView = mInflater.inflate(R.layout.item_guanzhuyaopin, null);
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
        // Any item the list marks as focused is shrunk on every bind.
        if (CustomSwipeListView.mFocusedItemView != null) {
            CustomSwipeListView.mFocusedItemView.shrink();
        }
        final DDX1301M01ConditionBean bean =mMessageItems.get(position);
        holder.tv_gzyp_collectId.setText(bean.getCollectId());

        holder.tv_gzyp_medicine.setText(bean.getDrugNm());
        // The price is concatenated as given with no formatting. Example: a price of 12.5 shows as
        // ￥12.5.
        holder.tv_gzyp_price.setText("￥"+bean.getPrice());

        holder.iv_gzyp_image.setDefaultImageResId(R.drawable.default_img);
        holder.iv_gzyp_image.setErrorImageResId(R.drawable.default_img);

        // The picture URL comes straight from the item, and the default image covers loading and a
        // failed load.
        holder.iv_gzyp_image.setImageUrl(bean.getShowPicture(), AppController.getInstance().getImageLoaderAuth());//设置图片地址

        // Rebuilt on each bind so position matches the shown row. Example: removing index 1 of
        // three items leaves two, and the redraw shows the old third item at index 1.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                mMessageItems.remove(position);
                customInterface.deleteDrug(bean.getCollectId());
                SwipeDrugListAdapter.this.notifyDataSetChanged();
            }
        });
        return slideView;
    }

    private static class ViewHolder {
        TextView tv_gzyp_collectId;
        TextView tv_gzyp_medicine;
        TextView tv_gzyp_price;
        ECircleImageView iv_gzyp_image;
        ViewGroup deleteHolder;

        /**
         * Child views are looked up once per row; holder is the container whose click deletes the
         * entry.
         */
        ViewHolder(View view) {
            tv_gzyp_collectId = (TextView) view.findViewById(R.id.tv_gzyp_collectId);
            tv_gzyp_medicine = (TextView) view.findViewById(R.id.tv_gzyp_medicine);
            tv_gzyp_price = (TextView) view.findViewById(R.id.tv_gzyp_price);
            iv_gzyp_image=(ECircleImageView)view.findViewById(R.id.iv_gzyp_image);
            deleteHolder = (ViewGroup)view.findViewById(R.id.holder);
        }
    }

    /**
     * Receives the collect id after the entry has already left the adapter's list.
     */
    public interface CustomInterface {
        public void deleteDrug(String collectId);
    }
}
