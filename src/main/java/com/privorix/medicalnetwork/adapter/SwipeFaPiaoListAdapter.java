/*
 * Backs a list of invoice titles where sliding a row shut selects that invoice and sliding it open
 * shows a delete area. Selection lives in a map from row position to flag, with beforeSelect
 * holding the selected position, and row 0 starts selected. Closing a different row moves the
 * selection, reports the new title through CustomInterface and redraws. Each bind paints the
 * selected state from the map. Delete leaves the local list untouched: it only reports the invoice
 * id and redraws.
 */
package com.privorix.medicalnetwork.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1006M01ConditionBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwipeFaPiaoListAdapter extends BaseAdapter {

    private List<DDX1006M01ConditionBean> ecBean;
    private LayoutInflater mInflater;
    private Context context;
    private CustomInterface customInterface;
    /**
     * Keys are row positions. A move changes only the entries for the old and new selection, so
     * exactly one key maps to true.
     */
    private Map<Integer,Boolean> selectMap ;

    @SuppressWarnings("deprecation")
    public SwipeFaPiaoListAdapter(Context context, CustomInterface customInterface) {
        mInflater = LayoutInflater.from(context);
        this.context=context;
        this.customInterface=customInterface;
        selectMap = new HashMap<>();
        selectMap.put(0,true);
    }

    public void setList( List<DDX1006M01ConditionBean> ecBean){
        this.ecBean=ecBean;
    }

    @Override
    public int getCount() {
        return (ecBean == null) ? 0 : ecBean.size();
    }

    @Override
    public Object getItem(int position) {
        return ecBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private SwipeItemView mLastSlideViewWithStatusOn;
    /**
     * Position of the selected row, kept in step with the single true entry in selectMap. It
     * starts at 0 to match the entry the constructor puts in.
     */
    private int beforeSelect = 0;

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        SwipeItemView slideView = (SwipeItemView) convertView;
        if (slideView == null) {
            View itemView = mInflater.inflate(R.layout.item_fapiaoxinxi, null);
            slideView = new SwipeItemView(context);
            slideView.setContentView(itemView);
            holder = new ViewHolder(slideView);
            // This listener is made only when a row view is first created, so it reads the row
            // the view shows now from its holder, which each bind sets.
            slideView.setOnSlideListener(new SwipeItemView.OnSlideListener() {
                @Override
                public void onSlide(View view, int status) {
                    int position = ((ViewHolder) view.getTag()).position;
                    if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
                        mLastSlideViewWithStatusOn.shrink();
                    }

                    if (status == SwipeItemView.SLIDE_STATUS_ON) {
                        mLastSlideViewWithStatusOn = (SwipeItemView) view;
                    }
                    // a closed item counts as selecting this invoice
                    if(status == SwipeItemView.SLIDE_STATUS_OFF){
                        // Example: with row 0 selected, closing row 2 sets 0 to false and 2 to
                        // true, makes 2 the selection and passes row 2's title to getFaPiao.
                        // Closing row 2 again skips this block and only redraws.
                        if (beforeSelect != position){
                            selectMap.put(beforeSelect, false);
                            selectMap.put(position, true);
                            beforeSelect = position;
                            customInterface.getFaPiao(ecBean.get(position).getInvoiceTitle());
                            Log.i("getFaPiao","getFaPiao======"+position);
                        }
                        SwipeFaPiaoListAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }
        // Written on every bind, for new and recycled views, before the data is shown.
        holder.position = position;

        if (CustomSwipeListView.mFocusedItemView != null) {
            CustomSwipeListView.mFocusedItemView.shrink();
        }

        final DDX1006M01ConditionBean bean =ecBean.get(position);
        holder.tv_fapiao_title.setText(bean.getInvoiceTitle());

        holder.delete.setText("删除");
        // Map.get returns null for a row that was never selected, and that is shown as unselected.
        holder.tv_fapiao_select.setSelected(selectMap.get(position)==null?false:selectMap.get(position));

        // The entry is not removed here. The list changes only through the caller, and
        // notifyDataSetChanged redraws from whatever ecBean then holds.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                customInterface.deleteFaPiao(bean.getId());
                SwipeFaPiaoListAdapter.this.notifyDataSetChanged();
            }
        });
        return slideView;
    }

    private static class ViewHolder {
        /**
         * Row index this view currently shows, written in getView and read by the slide listener.
         */
        int position;
        TextView tv_fapiao_title;
        TextView tv_fapiao_select;
        TextView delete;
        ViewGroup deleteHolder;

        ViewHolder(View view) {
            deleteHolder = (ViewGroup)view.findViewById(R.id.holder);
            delete = (TextView) view.findViewById(R.id.delete);
            tv_fapiao_select = (TextView) view.findViewById(R.id.tv_fapiao_select);
            tv_fapiao_title = (TextView) view.findViewById(R.id.tv_fapiao_title);
        }
    }

    /**
     * getFaPiao gets the title of a newly selected invoice, and deleteFaPiao gets the id of the
     * invoice whose delete area was tapped.
     */
    public interface CustomInterface {
        public void getFaPiao(String fapiao);
        public void deleteFaPiao(String invoiceId);
    }
}
