/*
 * Shows cart items grouped by store in an expandable list, with each group headed by a store id
 * and name, and each row offering a checkbox, minus and plus buttons and a line subtotal. Group
 * and row checkboxes update a shared selection (totalMap, itemCheckMap, titleCheckMap) and a
 * running selected total and count, which are written to the views passed to setTotalView. The
 * quantity buttons send the new quantity to the server, and the local maps and totals change only
 * when that call succeeds. The checkout and delete views read the selection: checkout passes the
 * chosen items to the application object and opens the commit screen, and delete collects their
 * ids for the callback interface. setMap, setOrgIdList, the price and quantity setters and
 * setTotalView must all be called before the list is drawn or clicked.
 */
package com.privorix.medicalnetwork.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1002D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1002M01ConditionBean;
import com.privorix.medicalnetwork.data.request.DDX1002D01RequestData;
import com.privorix.medicalnetwork.data.response.DDX1002M01ResponseData;
import com.privorix.medicalnetwork.fragment.ShoppingCartFragment;
import com.privorix.medicalnetwork.home.ShoppingCartCommitActivity;
import com.privorix.medicalnetwork.tools.MyDialog;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Cart items keyed by store org id. A group position is turned into a key through orgIdList,
     * so both must hold the same stores.
     */
    private Map<String, List<DDX1002M01ConditionBean>> map;
    /**
     * Line subtotal for each group position and child position. It is read for display and for
     * adding to or subtracting from priceTotal, so it needs an entry for every row shown.
     */
    private Map<Integer, Map<Integer, Double>> priceTotalMap;
    /**
     * Quantity text for each group and child position. It is shown in each row and parsed back to
     * a number at checkout.
     */
    private Map<Integer, Map<Integer, String>> numText;
    /**
     * Order of the groups: group position n maps to the store id at index n.
     */
    private List<String> orgIdList;
    private Map<Integer, Boolean> titleCheckMap;//组序号和是否选中的映射
    /**
     * Keys take the form "group#child", so group 1 child 3 gives "1#3". A key exists only while
     * that row counts as selected, and checkout and delete split it on '#' to find the item.
     */
    private Map<String, Boolean> totalMap;//组序号和子序号的映射
    private Map<Integer, Map<Integer, Boolean>> itemCheckMap;//组序号和子序号checkImage是否选中的映射
    private ShoppingCartFragment.JiaJianInterface anInterface;
    private TextView totalView;
    private TextView numView;
    private TextView tv_cart_delete;
    /**
     * Sum of the subtotals of the selected rows. It is shown in totalView and passed to checkout.
     */
    private double priceTotal = 0;
    /**
     * Count of selected rows. It is shown on numView and decides whether numView is enabled.
     */
    private int orderNum = 0;
    private AppController myData;
    private RemoteProcess rp;
    private RequestQueue requestQueue;


    /**
     * Creates only the selection maps and numText. map, orgIdList and priceTotalMap stay null
     * until their setters run, so getGroupCount would fail before setMap is called.
     */
    public ExpandableAdapter(Context context, ShoppingCartFragment.JiaJianInterface anInterface) {
        this.context = context;
        this.myData = (AppController) context.getApplicationContext();
        this.rp = new RemoteProcess(context);
        this.requestQueue = myData.getRequestQueue();
        this.anInterface = anInterface;
        inflater = LayoutInflater.from(context);
        titleCheckMap = new HashMap<>();
        itemCheckMap = new HashMap<>();
        numText = new HashMap<>();
        totalMap = new HashMap<>();

    }


    /**
     * numView and the delete view both get a commitOrder listener, which chooses checkout or
     * delete by the id of the clicked view.
     */
    public void setTotalView(TextView totalView, TextView numView, TextView tv_cart_delete) {
        this.totalView = totalView;
        this.numView = numView;
        this.tv_cart_delete = tv_cart_delete;
        numView.setOnClickListener(commitOrder());
        tv_cart_delete.setOnClickListener(commitOrder());

    }

    public void setMap(Map<String, List<DDX1002M01ConditionBean>> map) {
        this.map = map;
    }

    public void setPriceTotalMap(Map<Integer, Map<Integer, Double>> priceTotalMap) {
        this.priceTotalMap = priceTotalMap;
    }

    public void setNumMap(Map<Integer, Map<Integer, String>> numMap) {
        this.numText = numMap;
    }

    public void setOrgIdList(List<String> orgIdList) {
        this.orgIdList = orgIdList;
    }

    /**
     * Counts the entries in map, while the other lookups go through orgIdList, so the two are
     * expected to have the same size.
     */
    @Override
    public int getGroupCount() {
        return map.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return map.get(orgIdList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return map.get(orgIdList.get(groupPosition));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return map.get(orgIdList.get(groupPosition)).get(childPosition);
    }

    /**
     * Ids are plain positions, which matches hasStableIds returning false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Reuses the holder stored in a recycled view's tag so the views are not looked up again.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shopping_head, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.cb_cart_checktitle = (CheckBox) convertView.findViewById(R.id.cb_cart_checktitle);
            groupViewHolder.tv_header_orgid = (TextView) convertView.findViewById(R.id.tv_header_orgid);
            groupViewHolder.tv_header_orgname = (TextView) convertView.findViewById(R.id.tv_header_orgname);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();

        }

        groupViewHolder.tv_header_orgid.setText(orgIdList.get(groupPosition));
        // The store name is taken from the group's first item, so each group list must hold at
        // least one item.
        groupViewHolder.tv_header_orgname.setText(map.get(orgIdList.get(groupPosition)).get(0).getOrgName());
        // A group that has never been clicked has no entry and shows as unchecked.
        groupViewHolder.cb_cart_checktitle.setChecked(titleCheckMap.get(groupPosition) == null ? false : titleCheckMap.get(groupPosition));
        // The listener is rebuilt on each bind so that it captures this view's current group
        // position rather than the position it had when the view was first created.
        groupViewHolder.cb_cart_checktitle.setOnClickListener(setGroupCheck(groupPosition, groupViewHolder));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView
            , ViewGroup parent) {

        final ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_shopping, null);
            holder.bt_cart_jian = (Button) convertView.findViewById(R.id.bt_cart_jian);
            holder.bt_cart_jia = (Button) convertView.findViewById(R.id.bt_cart_jia);
            holder.tv_cart_id = (TextView) convertView.findViewById(R.id.tv_cart_id);
            holder.tv_cart_name = (TextView) convertView.findViewById(R.id.tv_cart_name);
            holder.tv_cart_num = (TextView) convertView.findViewById(R.id.tv_cart_num);
            holder.tv_cart_price = (TextView) convertView.findViewById(R.id.tv_cart_price);
            holder.tv_itemcart_total = (TextView) convertView.findViewById(R.id.tv_itemcart_total);
            holder.iv_cart_image = (NetworkImageView) convertView.findViewById(R.id.iv_cart_image);
            holder.iv_cart_otc = (ImageView) convertView.findViewById(R.id.iv_cart_otc);
            holder.cb_cart_check = (CheckBox) convertView.findViewById(R.id.cb_cart_check);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // isRx must be a numeric string or parseInt throws. The values 0, 1 and 2 each choose
        // their own badge.
        final DDX1002M01ConditionBean bean = map.get(orgIdList.get(groupPosition)).get(childPosition);
        switch (Integer.parseInt(bean.getIsRx())) {
            case 0:
                holder.iv_cart_otc.setImageResource(R.drawable.otc);
                break;
            case 1:
                holder.iv_cart_otc.setImageResource(R.drawable.rx);
                break;
            case 2:
                holder.iv_cart_otc.setImageResource(R.drawable.aotc);
                break;
        }
        // Quantity and subtotal come from the per-position maps rather than the bean, because
        // updateDrugNum writes the newest values there.
        holder.tv_cart_num.setText(numText.get(groupPosition).get(childPosition));
        holder.tv_itemcart_total.setText("小计￥" + String.valueOf(priceTotalMap.get(groupPosition).get(childPosition)));
        holder.tv_cart_name.setText(bean.getName());
        holder.tv_cart_price.setText("￥" + bean.getPrice());

        // Both buttons get the same kind of listener, which tells minus from plus by view id.
        holder.bt_cart_jia.setOnClickListener(jiaJianClick(holder, bean, groupPosition, childPosition));
        holder.bt_cart_jian.setOnClickListener(jiaJianClick(holder, bean, groupPosition, childPosition));
        holder.iv_cart_image.setImageUrl(bean.getProductImg(), AppController.getInstance().getImageLoader());
        // A row shows unchecked if its group has no check map yet or if its own entry is missing.
        if (itemCheckMap.get(groupPosition) != null && itemCheckMap.get(groupPosition).size() > 0) {
            holder.cb_cart_check.setChecked(itemCheckMap.get(groupPosition).get(childPosition) == null ? false : itemCheckMap.get(groupPosition).get(childPosition));

        } else {
            holder.cb_cart_check.setChecked(false);
        }

        holder.cb_cart_check.setOnClickListener(setChildCheck(groupPosition, childPosition, holder));
        return convertView;
    }

    /**
     * 下单点击现实
     */
    @NonNull
    private View.OnClickListener commitOrder() {
        // For the checkout id, copies each selected row's quantity and subtotal from the maps into
        // its bean and collects the beans. isRx stays "0" unless a selected bean has isRx "1". For
        // the delete id, asks for confirmation when something is selected.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.tv_cart_ordernum:
                        List<DDX1002M01ConditionBean> beanList = new ArrayList<DDX1002M01ConditionBean>();
                        String isRx = "0";
                        boolean flag = true;
                        Map<Integer, Integer> groupMap = new HashMap<>();
                        // Walks the selected keys in HashMap order, which is not defined, so
                        // beanList need not follow the order of the list.
                        for (String key : totalMap.keySet()) {
                            int groupPosition = Integer.parseInt(key.split("#")[0]);
                            int childPosition = Integer.parseInt(key.split("#")[1]);
                            // The keys of groupMap are the distinct groups among the selected
                            // items. More than one key means the items come from different stores,
                            // and checkout is refused.
                            groupMap.put(groupPosition, groupPosition);
                            DDX1002M01ConditionBean ecBean = map.get(orgIdList.get(groupPosition)).get(childPosition);
                            ecBean.setQty(Double.parseDouble(numText.get(groupPosition).get(childPosition)));
                            ecBean.setPriceTotal(priceTotalMap.get(groupPosition).get(childPosition));
                            if (flag) {
                                if ("1".equalsIgnoreCase(ecBean.getIsRx())) {
                                    isRx = ecBean.getIsRx();
                                    flag = true;
                                }
                            }
                            beanList.add(ecBean);
                        }
                        if (groupMap.size() > 1) {
                            MyToastUtils.show(context, "亲~不同药店的药品不能同时提交噢");
                        }else {
                            myData.setDrugList(beanList,isRx);
                            intent = new Intent();
                            intent.setClass(context, ShoppingCartCommitActivity.class);
                            // The total is sent as a string built from the double, so 25.5 becomes
                            // "25.5".
                            intent.putExtra("total", priceTotal+"");
                            context.startActivity(intent);
                        }
                        break;
                    case R.id.tv_cart_delete:
                        if(totalMap!=null && totalMap.size()>0){
                            final MyDialog.Builder builder = new MyDialog.Builder(context);
                            builder.setTitle("提示");
                            builder.setMessage("确定删除所选药品吗?");
                            builder.setNegativeButton("取消",
                                    new android.content.DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            return;
                                        }
                                    });

                            builder.setPositiveButton("确定",
                                    new android.content.DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Builds a comma-separated id list, so ids 11 and 12
                                            // give "11,12,", then drops the last comma before
                                            // passing it to deleteDrug. The dialog opens only when
                                            // the selection is non-empty, so at least one id and
                                            // comma are appended.
                                            StringBuffer drugId = new StringBuffer();
                                            for (String key : totalMap.keySet()) {
                                                int groupPosition = Integer.parseInt(key.split("#")[0]);
                                                int childPosition = Integer.parseInt(key.split("#")[1]);
                                                String id = map.get(orgIdList.get(groupPosition)).get(childPosition).getId();
                                                drugId.append(id + ",");
                                            }
                                            drugId.deleteCharAt(drugId.length()-1);
                                            anInterface.deleteDrug(drugId.toString());
                                        }
                                    });

                            builder.create().show();
                        }else {
                            MyToastUtils.show(context,"请选择需要删除的药品");
                        }

                        break;
                }

            }
        };
    }

    /**
     * 点击组的时候现实
     */
    @NonNull
    private View.OnClickListener setGroupCheck(final int groupPosition, final GroupViewHolder groupViewHolder) {
        // Checking a group selects every row in it, and unchecking it clears them, with the
        // running total and count kept in step.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the group state first so the header redraws to match after
                // notifyDataSetChanged.
                titleCheckMap.put(groupPosition, groupViewHolder.cb_cart_checktitle.isChecked());
                if (groupViewHolder.cb_cart_checktitle.isChecked()) {
                    if (itemCheckMap.get(groupPosition) == null) {

                        itemCheckMap.put(groupPosition, new HashMap<Integer, Boolean>());
                    }
                    for (int i = 0; i < map.get(orgIdList.get(groupPosition)).size(); i++) {
                        itemCheckMap.get(groupPosition).put(i, true);
                        // Rows already selected are skipped, so checking a group after picking
                        // some of its rows adds each subtotal only once. For example, with rows 0
                        // and 2 of 3 already chosen, only row 1 adds to priceTotal and orderNum.
                        if (!totalMap.containsKey(groupPosition + "#" + i)) {
                            totalMap.put(groupPosition + "#" + i, true);
                            priceTotal = Utils.getAddPriceTotal(priceTotal, priceTotalMap.get(groupPosition).get(i));
                            orderNum++;
                        }
                    }
                } else {
                    if (itemCheckMap != null && itemCheckMap.size() > 0) {
                        // Clearing a group marks each of its rows false, removes its key,
                        // subtracts its subtotal from priceTotal and subtracts one from the count.
                        for (int i = 0; i < map.get(orgIdList.get(groupPosition)).size(); i++) {
                            itemCheckMap.get(groupPosition).put(i, false);
                            totalMap.remove(groupPosition + "#" + i);
                            orderNum = orderNum - 1;
                            priceTotal = Utils.getJianPriceTotal(priceTotal, priceTotalMap.get(groupPosition).get(i));
                        }
                    }
                }
                totalView.setText(priceTotal + "");
                numView.setText("去结算(" + orderNum + ")");

                // Checkout is disabled while the count is zero.
                if (orderNum == 0) {
                    numView.setEnabled(false);
                } else {
                    numView.setEnabled(true);
                }
                // Redraws so the row checkboxes pick up the new itemCheckMap values.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * 子对象点击事件
     */
    @NonNull
    private View.OnClickListener setChildCheck(final int groupPosition, final int childPosition, final ChildViewHolder holder) {
        // Toggles one row in the selection, updates the total and count, then works out whether
        // the group header should show as checked.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.cb_cart_check.isChecked()) {
                    totalMap.put(groupPosition + "#" + childPosition, true);
                    priceTotal = Utils.getAddPriceTotal(priceTotal, priceTotalMap.get(groupPosition).get(childPosition));
                    totalView.setText(priceTotal + "");
                    orderNum = orderNum + 1;
                } else {
                    // Unchecking changes the totals only when the key is present, so a row is not
                    // subtracted twice.
                    if (totalMap.containsKey(groupPosition + "#" + childPosition)) {
                        priceTotal = Utils.getJianPriceTotal(priceTotal, priceTotalMap.get(groupPosition).get(childPosition));
                        totalView.setText(priceTotal + "");
                        totalMap.remove(groupPosition + "#" + childPosition);
                        orderNum = orderNum - 1;
                    }
                }
                numView.setText("去结算(" + orderNum + ")");

                if (orderNum == 0) {
                    numView.setEnabled(false);
                } else {
                    numView.setEnabled(true);
                }
                if (itemCheckMap.get(groupPosition) == null) {
                    itemCheckMap.put(groupPosition, new HashMap<Integer, Boolean>());
                }
                itemCheckMap.get(groupPosition).put(childPosition, holder.cb_cart_check.isChecked());
                // Rebuilds the header state. The first false value sets the group unchecked and
                // stops the count. The group becomes checked only when the number of true values
                // equals the number of items in the group, for example 3 of 3.
                int allCheck = 0;
                for (boolean value : itemCheckMap.get(groupPosition).values()) {
                    if (!value) {
                        titleCheckMap.put(groupPosition, false);
                        break;
                    } else {
                        allCheck++;
                    }
                }
                if (allCheck == map.get(orgIdList.get(groupPosition)).size()) {
                    titleCheckMap.put(groupPosition, true);
                }
                notifyDataSetChanged();
            }
        };
    }

    /**
     * 加减功能
     */
    @NonNull
    private View.OnClickListener jiaJianClick(final ChildViewHolder holder, final DDX1002M01ConditionBean bean, final int groupPosition, final int childPosition) {
        // Works out the new quantity for minus or plus and passes it to updateDrugNum, with type 0
        // for minus and 1 for plus.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.bt_cart_jian:
                        // The current quantity is read back from the row's text. Minus works only
                        // down to 1, so a quantity of 1 stays 1 and no request is sent.
                        int jianNum = Integer.parseInt(holder.tv_cart_num.getText() + "");
                        if (jianNum > 1) {
                            jianNum = jianNum - 1;
                            String id = map.get(orgIdList.get(groupPosition)).get(childPosition).getId();
                            updateDrugNum(holder.bt_cart_jian, id, jianNum, groupPosition, childPosition, bean, holder, 0);
                        }
                        break;
                    case R.id.bt_cart_jia:
                        int jiaNum = Integer.parseInt(holder.tv_cart_num.getText() + "");
                        // Plus stops at 999: from 999 the next value, 1000, is refused.
                        jiaNum = jiaNum + 1;
                        if (jiaNum <= 999) {
                            String id1 = map.get(orgIdList.get(groupPosition)).get(childPosition).getId();
                            updateDrugNum(holder.bt_cart_jia, id1, jiaNum, groupPosition, childPosition, bean, holder, 1);
                        }
                        break;

                }
            }
        };
    }

    /**
     * 更改购物车中药品的数量
     */
    private void updateDrugNum(final TextView jiaJianView, final String id, final int num, final int groupPosition, final int childPosition, final DDX1002M01ConditionBean bean, final ChildViewHolder viewHolder, final int type) {
        // Disables the clicked button until the server answers, so it cannot start a second
        // request for this row in the meantime. It is enabled again whether the call succeeds or
        // fails.
        jiaJianView.setEnabled(false);
        DDX1002D01ConditionBean ecbean = new DDX1002D01ConditionBean();
        ecbean.setId(id);
        ecbean.setQty(Double.valueOf(num));
        DDX1002D01RequestData data = new DDX1002D01RequestData();
        data.setBean(ecbean);
        // Sends the row id and the new quantity to the "updateCartM" operation. Local state
        // changes only after a successful result.
        rp.invoke("DDX1002M01", "updateCartM", data, DDX1002M01ResponseData.class, new RemoteResponseInvoke<DDX1002M01ResponseData>() {
            @Override
            public void InvokeCompleted(Result<DDX1002M01ResponseData> result) {
                if (result.isSuccess()) {
                    numText.get(groupPosition).put(childPosition, num + "");
                    BigDecimal bdNum = new BigDecimal(num);
                    BigDecimal bdPrice = new BigDecimal(bean.getPrice());
                    // The subtotal is quantity times unit price, rounded half-up to two places, so
                    // 3 × 12.5 gives 37.50.
                    BigDecimal total = bdNum.multiply(bdPrice).setScale(2, bdNum.ROUND_HALF_UP);
                    priceTotalMap.get(groupPosition).put(childPosition, Double.valueOf(total + ""));
                    viewHolder.tv_itemcart_total.setText("小计￥" + total);
                    viewHolder.tv_cart_num.setText(num + "");
                    // Only a selected row changes priceTotal, and only by one unit price, because
                    // each click moves the quantity by exactly one. Type 0 subtracts and type 1
                    // adds.
                    if (itemCheckMap.get(groupPosition) != null) {
                        // A row with no recorded state takes its state from its checkbox.
                        if (itemCheckMap.get(groupPosition).get(childPosition) == null) {
                            itemCheckMap.get(groupPosition).put(childPosition, viewHolder.cb_cart_check.isChecked());
                        }
                        if (itemCheckMap.get(groupPosition).get(childPosition)) {
                            if (type == 0) {
                                priceTotal = Utils.getJianPriceTotal(priceTotal, bean.getPrice());
                            } else if (type == 1) {
                                priceTotal = Utils.getAddPriceTotal(priceTotal, bean.getPrice());
                            }
                            totalView.setText(priceTotal + "");
                        }
                    }


                } else {
                    // On failure the maps and texts keep the old quantity.
                    Utils.showResult(context, result, "更改数量失败");
                }
                jiaJianView.setEnabled(true);
            }
        });
    }

    /**
     * Holds a group header's views and is stored in the view's tag.
     */
    public class GroupViewHolder {
        CheckBox cb_cart_checktitle;
        TextView tv_header_orgid;
        TextView tv_header_orgname;
    }

    /**
     * Holds a row's views and is stored in the view's tag.
     */
    public class ChildViewHolder {
        Button bt_cart_jia;
        Button bt_cart_jian;
        TextView tv_cart_id;
        TextView tv_cart_num;
        TextView tv_cart_price;
        TextView tv_itemcart_total;
        TextView tv_cart_name;
        NetworkImageView iv_cart_image;
        ImageView iv_cart_otc;
        CheckBox cb_cart_check;
    }
}
