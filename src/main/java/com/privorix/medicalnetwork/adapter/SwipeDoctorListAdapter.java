/*
 * Backs a list of followed doctors whose rows slide open to reveal a delete area. Each row is a
 * SwipeItemView wrapping an inflated layout, with a ViewHolder kept in its tag. The adapter
 * remembers the last row slid open and shrinks it when another row moves, and each bind also
 * shrinks the list's focused item. Tapping the delete area removes the entry from the list given
 * to setList, reports its collect id through CustomInterface and redraws the list.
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

public class SwipeDoctorListAdapter extends BaseAdapter {

    private List<DDX1301M01ConditionBean> mMessageItems;
    private LayoutInflater mInflater;
    private Context context;
    private CustomInterface customInterface;
    private RemoteProcess rp;

    @SuppressWarnings("deprecation")
    public SwipeDoctorListAdapter(Context context,RemoteProcess rp, CustomInterface customInterface) {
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
     * Shared by every row's slide listener and holds the row that last reached the open state. It
     * changes only when another row opens, not when this one closes.
     */
    private SwipeItemView mLastSlideViewWithStatusOn;

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        SwipeItemView slideView = (SwipeItemView) convertView;
        // A null convertView means a new row: the layout is wrapped in a SwipeItemView, its child
        // views are looked up once and the slide listener is attached. A recycled row gets its
        // holder back from the tag and keeps the listener made when it was created.
        if (slideView == null) {
            View itemView = mInflater.inflate(R.layout.item_guanzhuyisheng, null);
            slideView = new SwipeItemView(context);
            slideView.setContentView(itemView);
            holder = new ViewHolder(slideView);
            slideView.setOnSlideListener(new SwipeItemView.OnSlideListener() {
                @Override
                public void onSlide(View view, int status) {
                    // Any other row left open is shrunk as soon as this one moves, so at most one
                    // row stays open.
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
        // Runs on every bind, so whichever item the list has focused is closed whenever any row is
        // drawn.
        if (CustomSwipeListView.mFocusedItemView != null) {
            CustomSwipeListView.mFocusedItemView.shrink();
        }

        final DDX1301M01ConditionBean bean =mMessageItems.get(position);
        // Concatenating with an empty string hands setText a String whatever type the id has, so a
        // number is never taken as a string resource ID.
        holder.tv_gzys_doctorid.setText(bean.getDoctorId()+"");
        holder.tv_gzys_name.setText(bean.getDoctorName());
        holder.tv_gzys_ks.setText(bean.getDeptmentName());
        holder.tv_gzys_title.setText(bean.getTitle());
        holder.tv_gzys_hospital.setText(bean.getOrgName());

        // Both fallbacks are set before the URL, so the default image covers loading and a failed
        // load.
        holder.iv_gzys_image.setDefaultImageResId(R.drawable.default_img);
        holder.iv_gzys_image.setErrorImageResId(R.drawable.default_img);

        // The URL is built by the RemoteProcess from the doctor id, and the request goes through
        // the image loader held by AppController.
        holder.iv_gzys_image.setImageUrl(rp.prepareUrlWithParameter("access", "profileDocImage",
                "doctorImgKey", bean.getDoctorId()), AppController.getInstance().getImageLoaderAuth());//设置图片地址

        // The listener is replaced on each bind, so position refers to the row this view now
        // shows. The removal changes the caller's own list, since setList keeps the reference.
        // Example: deleting position 1 of three items leaves two, and the redraw shows the old
        // third item at position 1.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mMessageItems.remove(position);
                customInterface.deleteDoct(bean.getCollectId());
                SwipeDoctorListAdapter.this.notifyDataSetChanged();
            }
        });
        return slideView;
    }

    private static class ViewHolder {
        TextView tv_gzys_doctorid;
        TextView tv_gzys_name;
        TextView tv_gzys_ks;
        TextView tv_gzys_title;
        TextView tv_gzys_hospital;
        ECircleImageView iv_gzys_image;
        ViewGroup deleteHolder;
        /**
         * findViewById searches the content view set just before; holder is the container whose
         * click deletes the row.
         */
        ViewHolder(View view) {
            tv_gzys_doctorid = (TextView) view.findViewById(R.id.tv_gzys_doctorid);
            tv_gzys_name = (TextView) view.findViewById(R.id.tv_gzys_name);
            tv_gzys_ks = (TextView) view.findViewById(R.id.tv_gzys_ks);
            tv_gzys_title = (TextView) view.findViewById(R.id.tv_gzys_title);
            tv_gzys_hospital = (TextView) view.findViewById(R.id.tv_gzys_hospital);
            iv_gzys_image=(ECircleImageView)view.findViewById(R.id.iv_gzys_image);
            deleteHolder = (ViewGroup)view.findViewById(R.id.holder);
        }
    }

    /**
     * Receives the collect id of an entry after it has already been removed from the adapter's
     * list.
     */
    public interface CustomInterface {
        public void deleteDoct(String collectId);
    }
}
