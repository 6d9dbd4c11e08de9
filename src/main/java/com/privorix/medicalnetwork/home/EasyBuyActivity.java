/*
 * A shopping menu screen: its four clickable views either close it or open MedicalActivity,
 * BodyMedicalActivity or SearchActivity with fixed extras. Two nested fragments each request a
 * list from the remote service "DDX2501M01" through RemoteProcess once their view exists, and show
 * it with the framework ListAdapter and a per-row ViewHolder. SpecialistDrugFragment fills a grid,
 * then sets the grid's height to fit every row; its grid items and six fixed category views lead
 * to medical, detail or search screens. GreenChannelFragment cuts its list into rows of up to
 * three keyword chips, and each chip opens a medical search. In both fragments the adapter must
 * exist before the request is sent, because the response callback writes into it.
 */
package com.privorix.medicalnetwork.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX2501M01ConditionBean;
import com.privorix.medicalnetwork.data.request.SdmyRequestData;
import com.privorix.medicalnetwork.data.request.SpecialistDrugRequestData;
import com.privorix.medicalnetwork.data.response.SdmyResponseData;
import com.privorix.medicalnetwork.data.response.SpecialistDrugResponseData;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.framework.adapter.ListAdapter;
import com.framework.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity wires its views in initView, and onClick routes every click by view id, building a
 * fresh Intent each time.
 */
public class EasyBuyActivity extends FragmentActivity implements View.OnClickListener {

    public static final String TAG = EasyBuyActivity.class.getSimpleName();

    private LinearLayout ll_keshizhaoyao;

    private LinearLayout ll_buweizhaoyao;

    private RelativeLayout rl_search;

    private ImageButton home;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easybuy);

        // This must run after setContentView, because findViewById searches the inflated layout;
        // called earlier, each lookup returns null and the setOnClickListener calls throw.
        initView();
    }

    private void initView() {
        ll_keshizhaoyao = (LinearLayout) findViewById(R.id.ll_keshizhaoyao);
        ll_buweizhaoyao = (LinearLayout) findViewById(R.id.ll_buweizhaoyao);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        home = (ImageButton) findViewById(R.id.home);

        ll_keshizhaoyao.setOnClickListener(this);
        ll_buweizhaoyao.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        home.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The home case never uses this Intent; the other cases each give it a target class and
        // extras.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.home:
                finish();
                break;
            case R.id.ll_keshizhaoyao:
                // Type 1 with discount flag 0 is the same pair the grid's type-1 items send, and
                // those items also add a department name.
                intent.putExtra("type", 1);
                intent.putExtra("setDiscountFlag", 0);
                intent.setClass(this, MedicalActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_buweizhaoyao:
                intent.setClass(this, BodyMedicalActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_search:
                intent.setClass(this, SearchActivity.class);
                intent.putExtra("search", "medical");
                intent.putExtra("isyouhui", 0);
                // Of the searches started in this file, only this one sends the keyboard extra.
                intent.putExtra("keyboard", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * The class is public static so the fragment framework can re-create it without an
     * EasyBuyActivity instance.
     */
    public static class SpecialistDrugFragment extends Fragment implements View.OnClickListener {

        GridView gridView;

        LinearLayout ll_medical_gbzq;

        LinearLayout ll_medical_zlaz;

        LinearLayout ll_medical_fsgt;

        LinearLayout ll_medical_sjxt;

        LinearLayout ll_medical_hxxt;

        LinearLayout ll_medical_xnxg;

        /**
         * The adapter is created in onViewCreated and refilled by getSpecialistDrug's callback; it
         * is attached to the grid only once data arrives.
         */
        ListAdapter<DDX2501M01ConditionBean> mListAdapter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(R.layout.fragment_specialist_drug, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            gridView = (GridView) view.findViewById(R.id.grid);

            ll_medical_gbzq = (LinearLayout) view.findViewById(R.id.ll_medical_gbzq);
            ll_medical_gbzq.setOnClickListener(this);
            ll_medical_zlaz = (LinearLayout) view.findViewById(R.id.ll_medical_zlaz);
            ll_medical_zlaz.setOnClickListener(this);
            ll_medical_fsgt = (LinearLayout) view.findViewById(R.id.ll_medical_fsgt);
            ll_medical_fsgt.setOnClickListener(this);
            ll_medical_sjxt = (LinearLayout) view.findViewById(R.id.ll_medical_sjxt);
            ll_medical_sjxt.setOnClickListener(this);
            ll_medical_hxxt = (LinearLayout) view.findViewById(R.id.ll_medical_hxxt);
            ll_medical_hxxt.setOnClickListener(this);
            ll_medical_xnxg = (LinearLayout) view.findViewById(R.id.ll_medical_xnxg);
            ll_medical_xnxg.setOnClickListener(this);

            // The creator returns a new ViewHolder on each call, so no two row views share one
            // holder's view fields.
            mListAdapter = new ListAdapter<DDX2501M01ConditionBean>(new ListAdapter.ViewHolderCreator() {
                @Override
                public ListAdapter.ViewHolderBase createViewHolder() {
                    return new ViewHolder();
                }
            });

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the adapter's data list directly; a GridView has no
                    // header rows, so grid positions and list indexes match.
                    DDX2501M01ConditionBean bean = mListAdapter.getDataList().get(position);
                    Intent intent = new Intent();
                    // The bean's type string picks the target: 1 opens MedicalActivity filtered by
                    // the department name, 2 opens the detail of the bean's id, and 3 searches for
                    // its related word. For example, a bean with type "3" opens SearchActivity
                    // with its related word as the text.
                    switch (Integer.parseInt(bean.getType())){
                        case 1:
                            intent.putExtra("type", 1);
                            intent.putExtra("depNm", bean.getDepNm());
                            intent.putExtra("setDiscountFlag", 0);
                            intent.setClass(getActivity(), MedicalActivity.class);
                            break;
                        case 2:
                            intent.putExtra("productId", bean.getId());
                            // MedicalDetailsActivity parses discountFlag: "0" is the plain detail.
                            intent.putExtra("discountFlag", "0");
                            intent.setClass(getActivity(), MedicalDetailsActivity.class);
                            break;
                        case 3:
                            intent.putExtra("text", bean.getRelatedWord());
                            intent.setClass(getActivity(), SearchActivity.class);
                            // SearchActivity needs the mode whenever it gets extras.
                            intent.putExtra("search", "medical");
                            intent.putExtra("isyouhui", 0);
                            break;
                    }
                    // The activity is started once, after the switch, for whichever target the
                    // case set.
                    startActivity(intent);
                }
            });

            // The request goes out last, after the adapter and listeners exist, because its
            // callback uses both mListAdapter and gridView.
            getSpecialistDrug();
        }

        @Override
        public void onClick(View v) {
            // All six category views open MedicalActivity with type 4; only the department name
            // differs, read from string resources zhuankeyongyao1 to zhuankeyongyao6.
            Intent intent = new Intent();
            intent.putExtra("type", 4);
            intent.setClass(getActivity(), MedicalActivity.class);
            switch (v.getId()) {
                case R.id.ll_medical_gbzq:
                    intent.putExtra("depNm", getString(R.string.zhuankeyongyao1));
                    startActivity(intent);
                    break;
                case R.id.ll_medical_zlaz:
                    intent.putExtra("depNm", getString(R.string.zhuankeyongyao2));
                    startActivity(intent);
                    break;
                case R.id.ll_medical_fsgt:
                    intent.putExtra("depNm", getString(R.string.zhuankeyongyao3));
                    startActivity(intent);
                    break;
                case R.id.ll_medical_sjxt:
                    intent.putExtra("depNm", getString(R.string.zhuankeyongyao4));
                    startActivity(intent);
                    break;
                case R.id.ll_medical_hxxt:
                    intent.putExtra("depNm", getString(R.string.zhuankeyongyao5));
                    startActivity(intent);
                    break;
                case R.id.ll_medical_xnxg:
                    intent.putExtra("depNm", getString(R.string.zhuankeyongyao6));
                    startActivity(intent);
                    break;
            }
        }

        /**
         * 专科用药查询
         */
        private void getSpecialistDrug() {
            // The condition bean is sent with no fields set, so this request carries no filter.
            DDX2501M01ConditionBean ecbean = new DDX2501M01ConditionBean();
            SpecialistDrugRequestData data = new SpecialistDrugRequestData();
            data.setBean(ecbean);

            RemoteProcess remoteProcess = new RemoteProcess(getActivity());
            // The service name and method name pick the remote call; the reply is parsed as
            // SpecialistDrugResponseData and handed to InvokeCompleted.
            remoteProcess.invoke("DDX2501M01", "getSpecialistDrug", data, SpecialistDrugResponseData.class,
                    new RemoteResponseInvoke<SpecialistDrugResponseData>() {
                        public void InvokeCompleted(Result result) {
                            if (result.isSuccess()) {
                                SpecialistDrugResponseData rd = (SpecialistDrugResponseData) result.getData();
                                List<DDX2501M01ConditionBean> bean = rd.getListApp();
                                // Clearing before addAll replaces the old contents, so a repeated
                                // call does not duplicate items.
                                mListAdapter.getDataList().clear();
                                mListAdapter.getDataList().addAll(bean);
                                mListAdapter.notifyDataSetChanged();
                                // Until this line the grid has no adapter, and setListViewHeight
                                // would return without changing anything.
                                gridView.setAdapter(mListAdapter);
                                // The height is computed after setAdapter because
                                // setListViewHeight reads the adapter back from the grid.
                                setListViewHeight(gridView);
                            } else {
                                Utils.showResult(getActivity(), result, "查询失败");
                            }
                        }
                    });
        }

        /**
         * The method is public and takes the grid as a parameter, and it returns without changing
         * anything when the grid has no adapter.
         */
        public void setListViewHeight(GridView gridView) {
            // 获取gridview的adapter
            ListAdapter listAdapter = (ListAdapter) gridView.getAdapter();
            if (listAdapter == null) {
                return;
            }
            int totalHeight = 0;
            int len = listAdapter.getCount();
            if (gridView.getNumColumns() == GridView.AUTO_FIT) {
                // Not measured yet: a measure sets the layout's column count.
                gridView.measure(0, 0);
            }
            // Math.max keeps the loop step positive: if the column count still reads AUTO_FIT (-1)
            // or 0 after measuring, the step becomes 1 and each item counts as its own row.
            int columns = Math.max(1, gridView.getNumColumns());
            // The first item of each row is inflated and measured unconstrained (measure(0,0)), and
            // the heights are summed so the grid can be sized to show every row without scrolling
            // inside its parent.
            for (int i = 0; i < len; i += columns) {
                // Passing a null convertView inflates a new view for each measured item; each row
                // is taken to be as tall as its first item.
                View listItem = listAdapter.getView(i,null, gridView);
                listItem.measure(0,0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            // The total adds the vertical spacing once for each gap between rows, and the padding.
            // With 4 items of 100px in 2 columns, 10px spacing and no padding, it is 200 + 10 = 210.
            params.height = totalHeight + (gridView.getVerticalSpacing() * ((len - 1) / columns))
                    + gridView.getPaddingTop() + gridView.getPaddingBottom();
            // Setting the params again makes the grid lay out with the new height.
            gridView.setLayoutParams(params);
        }

        /**
         * createView keeps references to the item's three views, and showData fills them for the
         * bean bound at that position.
         */
        public class ViewHolder extends ListAdapter.ViewHolderBase<DDX2501M01ConditionBean> {

            TextView tv_keyword;
            TextView tv_relatedword;
            NetworkImageView imageView;

            @Override
            public View createView(LayoutInflater inflater) {
                // Inflating with a null root drops the item root's layout params, so the GridView
                // supplies its own.
                View v = inflater.inflate(R.layout.layout_specialistdrug_item, null);

                tv_keyword = (TextView) v.findViewById(R.id.tv_keyword);
                tv_relatedword = (TextView) v.findViewById(R.id.tv_relatedword);
                imageView = (NetworkImageView) v.findViewById(R.id.image);

                return v;
            }

            @Override
            public void showData(View convertView, int position, DDX2501M01ConditionBean itemData) {
                tv_keyword.setText(itemData.getShowTitle());
                tv_relatedword.setText(itemData.getShowText());
                // NetworkImageView loads the picture URL through the app's authenticated image
                // loader; when a recycled item gets a different URL, the earlier request is
                // cancelled.
                imageView.setImageUrl(itemData.getPicture(), AppController.getInstance().getImageLoaderAuth());

            }
        }
    }

    /**
     * Each adapter item here is one row: a list of up to three beans.
     */
    public static class GreenChannelFragment extends Fragment {

        private ListAdapter<List<DDX2501M01ConditionBean>> mListadapter;
        private ListView mListView;
        /**
         * The progress view shows while the request runs and switches to the content only on a
         * successful reply.
         */
        private ProgressLayout progressLayout;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_green_channel, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            progressLayout = (ProgressLayout) view.findViewById(R.id.progress);
            mListView = (ListView) view.findViewById(R.id.list);

            mListadapter = new ListAdapter<List<DDX2501M01ConditionBean>>(new ListAdapter.ViewHolderCreator() {
                @Override
                public ListAdapter.ViewHolderBase createViewHolder() {
                    return new ViewHolder();
                }
            });

            getGreenChannels();
        }

        private void initQuickView(List<DDX2501M01ConditionBean> list) {
            // A null or empty list returns before the clear, so rows already shown stay on screen.
            if (list == null || list.size() == 0) { return; }
            mListadapter.getDataList().clear();
            // Lists of up to three beans make a single row; longer lists are cut into rows of
            // three with a shorter last row. For example, 7 beans give subLists [0,3), [3,6) and
            // [6,7).
            if (list.size() <= 3) {
                mListadapter.getDataList().add(list);
            } else {
                int count = 0;
                while ((list.size() - count) > 0) {
                    if ((list.size() - count) >= 3) {
                        mListadapter.getDataList().add(list.subList(count, count + 3));
                        count = count + 3;
                    } else {
                        mListadapter.getDataList().add(list.subList(count, list.size()));
                        // This adds the remainder, which brings count up to list.size() and ends
                        // the loop.
                        count += list.size() - count;
                    }
                }
            }

            // The adapter is attached only after its data list is filled.
            mListView.setAdapter(mListadapter);
            mListadapter.notifyDataSetChanged();
        }

        /**
         * 绿色通道
         */
        private void getGreenChannels() {
            progressLayout.showProgress();
            DDX2501M01ConditionBean ecBean = new DDX2501M01ConditionBean();
            SdmyRequestData data = new SdmyRequestData();
            data.setBean(ecBean);
            RemoteProcess remoteProcess = new RemoteProcess(getActivity());
            remoteProcess.invoke("DDX2501M01", "getGreenChannels", data, SdmyResponseData.class,
                    new RemoteResponseInvoke<SdmyResponseData>() {
                        public void InvokeCompleted(Result result) {
                            if (result.isSuccess()) {
                                progressLayout.showContent();
                                SdmyResponseData rd = (SdmyResponseData) result.getData();
                                List<DDX2501M01ConditionBean> ecBean = rd.getListBean();
                                // Lists with three or fewer beans make a single row, and longer
                                // lists are cut into rows of three.
                                initQuickView(ecBean);
                            } else {
                                Utils.showResult(getActivity(), result, "查询失败");
                            }
                        }
                    });
        }

        /**
         * Each row is built in code rather than inflated: a horizontal LinearLayout 30dp tall
         * holding three chips.
         */
        public class ViewHolder extends ListAdapter.ViewHolderBase<List<DDX2501M01ConditionBean>> {

            /**
             * The chips are kept in display order; showData writes the row's beans into them by
             * index.
             */
            List<TextView> listTextView = new ArrayList<TextView>();

            @Override
            public View createView(LayoutInflater inflater) {
                LinearLayout layout = new LinearLayout(inflater.getContext());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                // AbsListView.LayoutParams is used because the row view goes straight into a
                // ListView.
                layout.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        dpToPx(30)));

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // All three chips share this single params object, which puts a 24dp right margin
                // after each chip.
                lp.setMargins(0, 0, dpToPx(24), 0);

                for (int i = 0; i < 3; i++) {
                    TextView tv = new TextView(inflater.getContext());
                    tv.setGravity(Gravity.CENTER);
                    tv.setBackgroundResource(R.drawable.shape_gray);
                    tv.setPadding(dpToPx(12), 0, dpToPx(12), 0);
                    // setTextSize with a bare number treats it as scaled pixels (sp).
                    tv.setTextSize(14);
                    tv.setSingleLine(true);
                    tv.setLayoutParams(lp);
                    listTextView.add(tv);
                    layout.addView(tv);
                }
                return layout;
            }

            @Override
            public void showData(View convertView, int position, List<DDX2501M01ConditionBean> itemData) {
                int count = 0;
                // Only as many chips as the row has beans are written and shown; the chips beyond
                // that count are hidden.
                for (DDX2501M01ConditionBean bean : itemData) {
                    // initQuickView puts at most three beans in a row, so count stays inside the
                    // three chips.
                    listTextView.get(count).setVisibility(View.VISIBLE);
                    listTextView.get(count).setText(bean.getKeyWord());
                    listTextView.get(count).setGravity(Gravity.CENTER);
                    // The tag holds the bean, so the listener reads it from the clicked view; the
                    // listener is set again on each bind, which makes a recycled chip open its
                    // current bean.
                    listTextView.get(count).setTag(bean);
                    listTextView.get(count).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), SearchActivity.class);
                            intent.putExtra("search", "medical");
                            intent.putExtra("isyouhui", 0);
                            intent.putExtra("text", ((DDX2501M01ConditionBean) v.getTag()).getRelatedWord());
                            startActivity(intent);
                        }
                    });
                    count++;
                }
                for (; count < listTextView.size(); count++) {
                    listTextView.get(count).setVisibility(View.GONE);
                }
            }
        }

        /**
         * The conversion uses the display density and truncates the result; at density 1.5, 30dp
         * gives 45px and 12dp gives 18px. It reads getResources, so the fragment must be attached
         * when it is called.
         */
        int dpToPx(int dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    dp,
                    getResources().getDisplayMetrics());
        }
    }
}
