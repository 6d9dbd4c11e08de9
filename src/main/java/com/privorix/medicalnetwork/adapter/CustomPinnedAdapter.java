/*
 * Backs a shopping-cart list whose rows are grouped under an organisation-name title, with a
 * pinned header for the current group. Rows come from beanList, sectionPosition holds each group's
 * first row in ascending order and sectionList its title, and the two section lookups convert
 * between rows and groups by binary search. Row check state, group check-all state and edited
 * quantities live in maps keyed by row position, so they outlive view recycling: getView reads
 * them on each bind, and click listeners write them and refresh the list. setPositionList and
 * setPositionCheckList must be called before rows are drawn.
 */
package com.privorix.medicalnetwork.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1002M01ConditionBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomPinnedAdapter extends BaseAdapter implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    private LayoutInflater inflater;
    private Context context;
    private List<DDX1002M01ConditionBean> beanList;
    /**
     * For each section index, the row just past that section, used as the exclusive end of the
     * range the check-all box selects.
     */
    private List<Integer> positionList;
    /**
     * Quantities changed with the plus and minus buttons, keyed by row position as a string, e.g.
     * "4" -> "3".
     */
    private Map<String, String> numText;
    /**
     * Checked state of each row by position; getView unboxes it directly, so every row position
     * needs an entry.
     */
    private Map<Integer, Boolean> isCheckView;
    /**
     * Check-all state keyed by a section's first row position; check-all clears the map before
     * adding, so it holds at most one entry after that.
     */
    private Map<Integer, Boolean> sectionCheck;
    private List<String> checkId;
    private List<String> sectionList;
    /**
     * First row position of each section in ascending order, parallel to sectionList;
     * getSectionForPosition's binary search depends on that order.
     */
    private List<Integer> sectionPosition;

    public CustomPinnedAdapter(Context context, List<DDX1002M01ConditionBean> beanList, List<String> sectionList,
                               List<Integer> sectionPosition) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.beanList = beanList;
        this.sectionList = sectionList;
        this.sectionPosition = sectionPosition;
        sectionCheck = new HashMap<>();
        numText = new HashMap<>();
    }

    public void setPositionList(List<Integer> positionList) {
        this.positionList = positionList;
    }

    public void setPositionCheckList(Map<Integer, Boolean> positionCheckList) {
        this.isCheckView = positionCheckList;
    }

    public void setCheckIdList(List<String> checkIdList) {
        this.checkId = checkIdList;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Computed up front so the header block below can compare this row with its section's
        // first row.
        final int section = getSectionForPosition(position);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_shoppingcart, null);
            holder.bt_cart_jian = (Button) convertView.findViewById(R.id.bt_cart_jian);
            holder.bt_cart_jia = (Button) convertView.findViewById(R.id.bt_cart_jia);
            holder.tv_cart_orgid = (TextView) convertView.findViewById(R.id.tv_cart_orgid);
            holder.tv_cart_orgname = (TextView) convertView.findViewById(R.id.tv_cart_orgname);
            holder.tv_cart_name = (TextView) convertView.findViewById(R.id.tv_cart_name);
            holder.tv_cart_num = (TextView) convertView.findViewById(R.id.tv_cart_num);
            holder.tv_cart_price = (TextView) convertView.findViewById(R.id.tv_cart_price);
            holder.tv_itemcart_total = (TextView) convertView.findViewById(R.id.tv_itemcart_total);
            holder.iv_cart_image = (ImageView) convertView.findViewById(R.id.iv_cart_image);
            holder.iv_cart_otc = (ImageView) convertView.findViewById(R.id.iv_cart_otc);
            holder.cb_cart_check = (CheckBox) convertView.findViewById(R.id.cb_cart_check);
            holder.cb_cart_checkall = (CheckBox) convertView.findViewById(R.id.cb_cart_checkall);
            holder.ll_cart_title = (LinearLayout) convertView.findViewById(R.id.ll_cart_title);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        final DDX1002M01ConditionBean bean = beanList.get(position);
        holder.tv_cart_orgname.setText(bean.getOrgName());
        // The quantity goes through its string form and is truncated to a whole number, e.g. 2.0
        // becomes 2, giving a subtotal of 2 × 12.5 = 25.0.
        double qty = Double.parseDouble(bean.getQty() + "");
        int num = (int) qty;
        final double total = num * bean.getPrice();
        holder.tv_cart_name.setText(bean.getName());
        holder.tv_cart_price.setText("￥" + bean.getPrice());
        holder.tv_itemcart_total.setText("小计￥" + total);
        holder.tv_cart_num.setText(num + "");
        // The row position is stored on the quantity view so the button listeners key numText by
        // the row this view currently shows.
        holder.tv_cart_num.setTag(position);
        // Plus reads the shown quantity rather than the bean, so repeated taps add up; it stops at
        // 999 and saves the new value in numText so a later rebind keeps it.
        holder.bt_cart_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag_ = holder.tv_cart_num.getTag() + "";
                int num_ = Integer.parseInt(holder.tv_cart_num.getText() + "");
                num_++;
                if (num_ <= 999) {
                    numText.put(tag_ + "", num_ + "");
                    double total = num_ * bean.getPrice();
                    holder.tv_itemcart_total.setText("小计￥" + total);
                    holder.tv_cart_num.setText(num_ + "");
                }
            }
        });
        // Minus never goes below 1; like plus, it recomputes the subtotal from the bean's unit
        // price.
        holder.bt_cart_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag_ = holder.tv_cart_num.getTag() + "";
                int num_ = Integer.parseInt(holder.tv_cart_num.getText() + "");
                if (num_ > 1) {
                    num_--;
                    numText.put(tag_ + "", num_ + "");
                    double total = num_ * bean.getPrice();
                    holder.tv_itemcart_total.setText("小计￥" + total);
                    holder.tv_cart_num.setText(num_ + "");
                }
            }
        });
        // An edited quantity overrides the one from the bean, in the quantity and the subtotal.
        if (numText.get(position + "") != null && numText.size() > 0) {
            holder.tv_cart_num.setText(numText.get(position + ""));
            holder.tv_itemcart_total.setText("小计￥" + Integer.parseInt(numText.get(position + "")) * bean.getPrice());
        }
        // Requires an entry for this position in isCheckView, since the Boolean is unboxed to a
        // primitive.
        holder.cb_cart_check.setChecked(isCheckView.get(position));
        // Unticking any row also sets every section's check-all flag to false and redraws, so no
        // header stays ticked over a partly selected group.
        holder.cb_cart_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckView.put(position, holder.cb_cart_check.isChecked());
                if (!holder.cb_cart_check.isChecked()) {
                    Set<Integer> keys = sectionCheck.keySet();
                    for (Integer key : keys) {
                        sectionCheck.put(key, false);
                        notifyDataSetChanged();
                    }
                }
            }
        });

        // A case-insensitive "Y" shows the rx icon; any other value, null included, shows the
        // other icon.
        if ("Y".equalsIgnoreCase(bean.getIsRx())) {
            holder.iv_cart_otc.setImageResource(R.drawable.rx);
        } else {
            holder.iv_cart_otc.setImageResource(R.drawable.aotc);
        }

        Log.i("getPositionForSection", section + "---getPositionForSection=-----" + getPositionForSection(section));
        // Only the first row of a section shows the inline title and check-all box; other rows
        // hide that block, because a recycled view may come from a first row.
        if (getPositionForSection(section) == position) {
            Log.i("getPositionForSection2222", section + "--- -----");
            final int firstPosition = position;
            // positionList needs an entry for this section index, giving the end of the range the
            // check-all box covers.
            final int secondPosition = positionList.get(section);
            holder.ll_cart_title.setVisibility(View.VISIBLE);
            holder.tv_cart_orgname.setText(beanList.get(position).getOrgName());
            holder.cb_cart_checkall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing first keeps check-all to one section, so ticking one group's box
                    // drops any other group's flag.
                    if (sectionCheck != null && sectionCheck.size() > 0) {
                        sectionCheck.clear();
                    }
                    sectionCheck.put(position, holder.cb_cart_checkall.isChecked());
                    setChecked(firstPosition, secondPosition, holder.cb_cart_checkall.isChecked());
                }
            });
            // A section with no stored flag shows unticked.
            holder.cb_cart_checkall.setChecked(sectionCheck.get(position) == null ? false : sectionCheck.get(position));
        } else {
            holder.ll_cart_title.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Unticks every row, then sets rows from firstPosition up to but not including secondPosition,
     * e.g. 3 and 7 mark rows 3 to 6, so checking a group deselects all other groups before
     * redrawing.
     */
    private void setChecked(int firstPosition, int secondPosition, boolean isChecked) {
        for (Integer key : isCheckView.keySet()) {
            if (isCheckView.get(key)) {
                isCheckView.put(key, false);
            }
        }
        for (int i = firstPosition; i < secondPosition; i++) {
            isCheckView.put(i, isChecked);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Keeps the pinned header in step with scrolling when this adapter is the list's scroll
        // listener and the list is a PinnedHeaderListView.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    /**
     * 0: 隐藏, 1: 显示, 2: 被下一个分组顶起
     */
    @Override
    public int getPinnedHeaderState(int position) {
        // A row counts as pushed up when it is the last row before the next section starts: with
        // starts [0, 3, 7], row 2 is in section 0 and 3 - 1 = 2, so it is pushed; row 5 stays
        // visible, and in the last section the lookup gives -1, so the header stays visible.
        if (position < 0
                || (mLocationPosition != -1 && mLocationPosition == position)) {
            return PINNED_HEADER_GONE;
        }

        mLocationPosition = -1;
        int section = getSectionForPosition(position);
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1
                && position == nextSectionPosition - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }

        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // The title is looked up by section index, so position must lie inside the list; outside
        // it the section is -1.
        int section = getSectionForPosition(position);
        String title = (String) getSections()[section];
        ((TextView) header.findViewById(R.id.tv_header_orgname)).setText(title);
    }

    private int mLocationPosition = -1;

    @Override
    public Object[] getSections() {
        // Copies sectionList into a new array on each call.
        return sectionList.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Section indexes outside the list give -1, which getPinnedHeaderState reads as no next
        // section.
        if (sectionIndex < 0 || sectionIndex >= sectionList.size()) {
            return -1;
        }
        return sectionPosition.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        // binarySearch returns the match index, or -(insertion point) - 1, and -index - 2 turns
        // the latter into the section before the insertion point: with starts [0, 3, 7], row 3
        // gives 1 directly, while row 5 gives -3, then 3 - 2 = 1.
        int index = Arrays.binarySearch(sectionPosition.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }

    /**
     * Caches one row layout's child views so a recycled row skips findViewById.
     */
    private class ViewHolder {
        CheckBox cb_cart_check;
        LinearLayout ll_cart_title;
        ImageView iv_cart_image;
        ImageView iv_cart_otc;
        Button bt_cart_jian;
        Button bt_cart_jia;
        TextView tv_cart_orgid;
        TextView tv_cart_orgname;
        TextView tv_cart_name;
        TextView tv_cart_num;
        CheckBox cb_cart_checkall;
        TextView tv_cart_price;
        TextView tv_itemcart_total;
    }
}
