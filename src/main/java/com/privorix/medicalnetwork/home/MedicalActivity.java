/*
 * Drives a drug list screen that is filtered by city, department and sort order. The list itself
 * is fed only through the event bus: the screen posts request events and receives a RefreshEvent
 * when loading ends. The intent's "type" extra picks the title, the first event posted after a
 * short delay, and how produceEvent builds its request. Each popup stores its choice in a field
 * when an item is picked. Closing a popup starts the pull-to-refresh frame, and the frame's
 * refresh callback posts produceEvent, so the new city, department or sort reaches the list.
 */
package com.privorix.medicalnetwork.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.Event.DDX1101M01Event;
import com.privorix.medicalnetwork.Event.SearchEvent;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX2501M02ConditionBean;
import com.privorix.medicalnetwork.fragment.DepartmentPopWindow;
import com.privorix.medicalnetwork.fragment.SequencePopWindow;
import com.privorix.medicalnetwork.moudle.Settings;
import com.privorix.medicalnetwork.view.AddAddressActivity;
import com.privorix.medicalnetwork.view.AddressPopupWindow;
import com.privorix.medicalnetwork.view.MainActivity;
import com.privorix.module.utis.RefreshEvent;
import com.framework.otto.BusProvider;
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 优惠用药和 搜索用药界面可选择 科室 ，排序
 */
public class MedicalActivity extends FragmentActivity implements View.OnClickListener {
    public static final String TAG = MedicalActivity.class
            .getSimpleName();

    private ImageButton ib_youhui_back; //返回按钮
    private LinearLayout ll_paixu;      //选择排序 LinearLayout
    private LinearLayout ll_xuanzekeshi;  // 选择科室 LinearLayout
    private LinearLayout ll_city;       //选择城市
    private ImageView iv_gouwuche;        //购物车
    private TextView title;
    private TextView tv_title_city;       //选择城市
    private TextView tv_title_sequence;   //排序方式
    private TextView tv_title_keshi;      //科室
    private ImageView tv_but_keshi;
    private ImageView tv_but_city;
    private ImageView tv_but_paixu;
    private RelativeLayout searchLayout;
    private TextView gouwuche;
    private PtrClassicFrameLayout mPtrFrame;
    private SequencePopWindow sequencePopWindow;         //排序
    private DepartmentPopWindow departmentPopWindow;     //展示科室
    private AddressPopupWindow addressPopupWindow;
    private AppController myData;
    /**
     * Passed on to SearchActivity as the "search" extra; set once in onCreate from the type extra.
     */
    private String isYouHui;                //"youhui"：优惠 "medical":查药
    /**
     * Stays null until a city is picked in the address popup, so earlier requests carry a null
     * area.
     */
    private String _areaId;                 //地区 id
    /**
     * Stays null until a department is picked; while null, produceEvent falls back to the intent's
     * "category" extra.
     */
    private DDX2501M02ConditionBean diseaseBean;     //选中的科室
    /**
     * Index into the sort labels of showPopMenuSequence (0, 1 or 2), sent as a string; it starts
     * at 0, the first label.
     */
    private int curSord;   //筛选策略
    /**
     * Read from the intent with a default of 0 and sent as a string with every request built by
     * produceEvent.
     */
    private int setDiscountFlag;
    /**
     * 初始化试图, 这个里面主要选择排序 ，选择科室 ，选择城市
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical);
        // Read before initView and before any event is built, because produceEvent uses it.
        setDiscountFlag = getIntent().getIntExtra("setDiscountFlag", 0);
        myData = (AppController) getApplication();
        initView();
        int type = getIntent().getIntExtra("type", 0);
        // Type 4 is the only case that renames the heading and marks searches as "medical"; every
        // other type, including unknown ones, counts as "youhui".
        if (type == 4) {
            TextView tv_ks_title = (TextView) findViewById(R.id.tv_ks_title);
            tv_ks_title.setText(getString(R.string.drug_list));
            isYouHui = "medical";
        } else {
            isYouHui = "youhui";
        }
        // The Handler is created on the UI thread, so handleMessage runs there and may touch
        // views. Any type other than 0 to 4 posts nothing, and the list stays empty until the user
        // pulls or closes a popup.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int type = getIntent().getIntExtra("type", 0);
                switch (type) {
                    case 0: // 优惠用药
                        BusProvider.getInstance().post(new DDX1101M01Event(""));
                        // autoRefresh ends in onRefreshBegin, which posts produceEvent; here that
                        // follows an empty event posted just before.
                        mPtrFrame.autoRefresh();
                        break;
                    case 1:// 全部科室
                        BusProvider.getInstance().post(new DDX1101M01Event(""));
                        title.setText("科室找药");
                        showPopMenuDepartment();
                        break;
                    case 2:// 搜索药品   从搜索结果中点击某药品，或直接输入某药品
                        // Only type 2 sends a SearchEvent rather than a request from produceEvent.
                        SearchEvent event = drugListEvent();
                        BusProvider.getInstance().post(event);
                        break;
                    case 3:
                        tv_title_keshi.setText(getIntent().getStringExtra("category"));
                        // Type 3 has no case in produceEvent, so the refresh it starts goes
                        // through the default branch, using the "category" extra and flagging the
                        // request with 1.
                        mPtrFrame.autoRefresh();
                        break;
                    case 4:// 搜索药品   点击科室数据
                        tv_title_keshi.setText(getIntent().getStringExtra("depNm"));
                        // The refresh posts produceEvent, and the next line posts one more, so
                        // type 4 sends two matching requests.
                        mPtrFrame.autoRefresh();
                        BusProvider.getInstance().post(produceEvent());
                        break;
                }
            }
        };
        //延时发送
        handler.sendEmptyMessageDelayed(0, 200);

    }

    @Override
    public void onResume() {
        super.onResume();
        // A null or empty saved city leaves the label as the layout set it.
        if (Settings.getInstance().getCity() != null && Settings.getInstance().getCity().length() > 0)
            tv_title_city.setText(Settings.getInstance().getCity());
        // Registration lasts only from onResume to onPause, so RefreshEvent is handled only while
        // the screen is in front.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);

    }

    /**
     * The list reports the end of its load; until then the frame takes no new refresh.
     */
    @Subscribe
    public void onComplete(RefreshEvent event) {
        // Any RefreshEvent other than Finish is ignored.
        if (event.equals(RefreshEvent.Finish))
            mPtrFrame.refreshComplete();
    }

    /**
     * 初始化试图
     */
    public void initView() {
        ib_youhui_back = (ImageButton) findViewById(R.id.ib_youhui_back);
        ib_youhui_back.setOnClickListener(this);
        ll_paixu = (LinearLayout) findViewById(R.id.ll_paixu);
        ll_xuanzekeshi = (LinearLayout) findViewById(R.id.ll_xuanzekeshi);
        ll_city = (LinearLayout) findViewById(R.id.ll_city);
        iv_gouwuche = (ImageView) findViewById(R.id.iv_gouwuche);
        title = (TextView) findViewById(R.id.tv_ks_title);
        tv_title_city = (TextView) findViewById(R.id.tv_title_city);
        tv_title_sequence = (TextView) findViewById(R.id.tv_title_sequence);
        tv_title_keshi = (TextView) findViewById(R.id.tv_title_keshi);
        tv_but_keshi = (ImageView) findViewById(R.id.tv_but_keshi);
        tv_but_city = (ImageView) findViewById(R.id.tv_but_city);
        tv_but_paixu = (ImageView) findViewById(R.id.tv_but_paixu);
        searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        /**
         * 购物车
         */
        iv_gouwuche.setOnClickListener(this);

        // The "last updated" text of the header is kept per activity class.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 这里做刷新任务
                BusProvider.getInstance().post(produceEvent());
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down is allowed only when the view with id list, inside the view with id
                // fragment, is scrolled to its top. If either is missing from the content,
                // findViewById returns null and the chained lookup throws.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content.findViewById(R.id.fragment).findViewById(R.id.list), header);
            }
        });
        // Keeps sideways swipes from starting a refresh.
        mPtrFrame.disableWhenHorizontalMove(true);
        ll_paixu.setOnClickListener(this);
        ll_xuanzekeshi.setOnClickListener(this);
        ll_city.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
    }

    /**
     * 搜索药品
     *
     * @return
     */
    public SearchEvent drugListEvent() {
        SearchEvent searchEvent = new SearchEvent();
        // Search requests are always flagged 0 and use the "depNm" extra as the query text.
        searchEvent.setIsYouHui(0);
        searchEvent.setSearch(getIntent().getStringExtra("depNm"));
        return searchEvent;
    }

    /**
     * Event的封装
     *
     * @return event
     */
    public DDX1101M01Event produceEvent() {
        DDX1101M01Event ddx1101M01Event;
        String diseaseId = "";
        // With no department chosen the id is the category the screen was opened for (type 3, from
        // the body-part lists), or none. Otherwise it is the bean's getDepNm value, not a separate id.
        if (diseaseBean == null) {
            diseaseId = getIntent().getStringExtra("category");
        } else {
            diseaseId = diseaseBean.getDepNm();
        }
        // Types 1 and 2 leave the discount flag at the event's own default. Type 4 sets 0. The
        // default branch covers types 0 and 3 and sets 1. Types 2 and 4 ignore any chosen
        // department and always send "depNm". Example: type 3 with category "C", no department
        // chosen, no city and the second sort picked gives (null, "C", "1", "0"), flagged 1.
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:// 全部科室
                ddx1101M01Event = new DDX1101M01Event(_areaId, diseaseId, curSord + "",
                        setDiscountFlag + "");
                break;
            case 2:// 搜索药品
                ddx1101M01Event = new DDX1101M01Event(_areaId, getIntent().getStringExtra("depNm"),
                        curSord + "",
                        setDiscountFlag + "");
                break;
            case 4:// 点击科室
                ddx1101M01Event = new DDX1101M01Event(_areaId, getIntent().getStringExtra("depNm"),
                        curSord + "",
                        setDiscountFlag + "");
                ddx1101M01Event.setIsYouHui(0);
                break;
            default:
                ddx1101M01Event = new DDX1101M01Event(_areaId, diseaseId, curSord + "",
                        setDiscountFlag + "");
                ddx1101M01Event.setIsYouHui(1);
                // Building a default request also resets the heading, so every refresh for types 0
                // and 3 writes this title again.
                title.setText("优惠购药");
                break;
        }
        return ddx1101M01Event;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.searchLayout:
                intent.setClass(MedicalActivity.this, SearchActivity.class);
                intent.putExtra("search", isYouHui);
                startActivity(intent);
                break;
            case R.id.ib_youhui_back:
                // The heading is changed just before the screen closes. getExtras() is null when
                // the intent carries no extras, and then this line throws.
                title.setText(getIntent().getExtras().getString("titleyouhui"));
                finish();
                break;
            case R.id.iv_gouwuche:
                intent.setClass(MedicalActivity.this, MainActivity.class);
                intent.putExtra("index", 1);
                // Sets the cart flag in the application before MainActivity opens at index 1.
                myData.setIsShopCart(true);
                startActivity(intent);
                break;
            case R.id.ll_city:

                showPopMenuCity();

                break;
            case R.id.ll_xuanzekeshi://科室

                // With type 3 the department bar leads back to the previous screen instead of
                // opening the department popup.
                if (getIntent().getIntExtra("type", 0) == 3) {
                    finish();
                } else
                    showPopMenuDepartment();
                break;
            case R.id.ll_paixu:
                showPopMenuSequence();
                break;
        }
    }

    //---------------------------PopupWindow切换

    /**
     * 展示  城市 切换的pop窗口
     */
    private void showPopMenuCity() {
        // The arrow is swapped first, even when this call only closes the popup; the dismiss
        // listener then swaps it back.
        tv_but_city.setImageDrawable(getResources().getDrawable(R.drawable.keshi_page_title_sanjiao1));
        // Each popup method toggles: the first call builds and shows the popup, later calls close
        // it if it is showing and show it again if not.
        if (addressPopupWindow == null) {
            addressPopupWindow = new AddressPopupWindow(this, new AddAddressActivity.CityInterface() {
                @Override
                public void getCity(String province_id, String province_name, String city_id, String city_name, String area_id, String area_name) {
                    // Picking an area only updates the label and _areaId; the list reloads when
                    // the popup is dismissed.
                    tv_title_city.setText(area_name);
                    _areaId = area_id;
                }
            });
            addressPopupWindow
                    .showAsDropDown(findViewById(R.id.v_space), 0, 0);

            addressPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    tv_but_city.setImageDrawable(getResources().getDrawable(R.drawable.keshi_page_title_sanjiao));
                    // The refresh is posted 200 ms later. onRefreshBegin then posts produceEvent
                    // with the new _areaId.
                    mPtrFrame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPtrFrame.autoRefresh();
                        }
                    }, 200);
                }
            });
        } else if (addressPopupWindow != null
                && addressPopupWindow.isShowing()) {
            addressPopupWindow.dismiss();

        } else {
            addressPopupWindow
                    .showAsDropDown(findViewById(R.id.v_space), 0, 0);
        }
    }


    /**
     * 展示  排序 切换的pop窗口
     */
    private void showPopMenuSequence() {
        // The list is rebuilt on every call but used only when the popup is first created.
        ArrayList<String> list = new ArrayList<String>();
        final String[] src = {"价格", "评分", "距离"};
        for (String ss : src) {
            list.add(ss);
        }
        tv_but_paixu.setImageDrawable(getResources().getDrawable(R.drawable.keshi_page_title_sanjiao1));
        if (sequencePopWindow == null) {
            // The height is 45 per item plus 1 per item: with 3 labels, 45 * 3 + 3 = 138.
            sequencePopWindow = new SequencePopWindow<String>(this, list, 45 * list.size() + list.size());
            sequencePopWindow.setOnMenuClickListener(new SequencePopWindow.OnMenuClickListener() {
                @Override
                public void getValue(int position) {
                    tv_title_sequence.setText(src[position]);
                    // The picked position is both the label index and the sort code: position 2
                    // shows the third label and sends "2".
                    curSord = position;
                }
            });
            sequencePopWindow
                    .showAsDropDown(findViewById(R.id.v_space), 0, 0);

            sequencePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    tv_but_paixu.setImageDrawable(getResources().getDrawable(R.drawable.keshi_page_title_sanjiao));
                    // As with the city popup, any close starts a refresh, even when no new sort
                    // order was picked.
                    mPtrFrame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPtrFrame.autoRefresh();
                        }
                    }, 200);

                }
            });
        } else if (sequencePopWindow != null
                && sequencePopWindow.isShowing()) {
            sequencePopWindow.dismiss();

        } else {
            sequencePopWindow
                    .showAsDropDown(findViewById(R.id.v_space), 0, 0);
        }
    }


    /**
     * 展示  科室 切换的pop窗口
     */
    private void showPopMenuDepartment() {
        tv_but_keshi.setImageDrawable(getResources().getDrawable(R.drawable.keshi_page_title_sanjiao1));
        if (departmentPopWindow == null) {
            // This popup also gets the anchor view at construction, unlike the other two.
            departmentPopWindow = new DepartmentPopWindow(this, findViewById(R.id.v_space), new DepartmentPopWindow.OnMenuClickListener() {
                @Override
                public void getValue(DDX2501M02ConditionBean beans) {
                    tv_title_keshi.setText(beans.getDepNm());
                    // Once set, diseaseBean takes the place of the "category" extra in
                    // produceEvent for types 1, 0 and 3; its getDepNm value is sent as the id.
                    diseaseBean = beans;
                }
            });
            departmentPopWindow
                    .showAsDropDown(findViewById(R.id.v_space), 0, 0);
            departmentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    tv_but_keshi.setImageDrawable(getResources().getDrawable(R.drawable.keshi_page_title_sanjiao));
                    // The 200 ms delayed refresh sends the newly picked department through
                    // onRefreshBegin.
                    mPtrFrame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPtrFrame.autoRefresh();
                        }
                    }, 200);

                }
            });
        } else if (departmentPopWindow != null
                && departmentPopWindow.isShowing()) {
            departmentPopWindow.dismiss();

        } else {
            departmentPopWindow
                    .showAsDropDown(findViewById(R.id.v_space), 0, 0);
        }

    }


}
