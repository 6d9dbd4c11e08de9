/*
 * Builds the time-picking dialog. onViewCreated wires two adapters, the day list fills when the
 * bus event arrives, and showDay moves the selection and refills the slot grid. curDay is the
 * state shared between the day list and the slot click handler: showDay sets it, and a slot tap
 * reads it. The fragment is registered on the bus only between onResume and onPause, so it
 * receives only events posted while it is registered.
 */
package com.privorix.medicalnetwork.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.privorix.medicalnetwork.Event.PickTimeEvent;
import com.privorix.medicalnetwork.Event.TimeResponseDataEvent;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1102M0101ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.TimeFlgConditionBean;
import com.framework.adapter.ListAdapter;
import com.framework.otto.BusProvider;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 选择预约时间: a dialog that shows the doctor's schedule (days on the left, that day's time slots
 * on the right). The schedule arrives on the bus as a TimeResponseDataEvent, posted by the screen
 * that opened the dialog; tapping a slot posts a PickTimeEvent with its day, id and time, and
 * closes the dialog.
 */
public class PickTimeFragment extends DialogFragment {
    public static final String TAG = PickTimeFragment.class.getSimpleName();
    private TextView tv_pick_message;
    private View ll_pick_content;
    private ListView lv_pick_date;
    private GridView gv_pick_time;
    private ListAdapter<DDX1102M0101ConditionBean> dateAdapter;
    private ListAdapter<TimeFlgConditionBean> timeAdapter;
    /**
     * The day whose slots are in the grid. It is null until the first showDay, and slots only
     * appear after showDay runs, so it is set whenever a slot can be tapped.
     */
    private DDX1102M0101ConditionBean curDay;

    /**
     * Takes no arguments; the schedule arrives later through the bus, not through a Bundle.
     */
    public static PickTimeFragment newInstance() {
        PickTimeFragment fragment = new PickTimeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog title bar; theme 0 keeps the default theme for that
        // style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_pick_time, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_pick_message = (TextView) view.findViewById(R.id.tv_pick_message);
        ll_pick_content = view.findViewById(R.id.ll_pick_content);
        lv_pick_date = (ListView) view.findViewById(R.id.lv_pick_date);
        gv_pick_time = (GridView) view.findViewById(R.id.gv_pick_time);
        // Cancel only dismisses; no PickTimeEvent is posted, so listeners receive nothing.
        view.findViewById(R.id.tv_pick_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Both adapters start empty; onBusEvent fills the day list and showDay fills the slot
        // grid.
        dateAdapter = new ListAdapter<DDX1102M0101ConditionBean>(new ListAdapter.ViewHolderCreator<DDX1102M0101ConditionBean>() {
            @Override
            public ListAdapter.ViewHolderBase<DDX1102M0101ConditionBean> createViewHolder() {
                return new DateViewHolder();
            }
        });
        timeAdapter = new ListAdapter<TimeFlgConditionBean>(new ListAdapter.ViewHolderCreator<TimeFlgConditionBean>() {
            @Override
            public ListAdapter.ViewHolderBase<TimeFlgConditionBean> createViewHolder() {
                return new TimeViewHolder();
            }
        });
        lv_pick_date.setAdapter(dateAdapter);
        gv_pick_time.setAdapter(timeAdapter);

        // Tapping a day checks it and swaps the grid to that day's slots.
        lv_pick_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDay(position);
            }
        });
        gv_pick_time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's own list, which showDay rebuilt from curDay, so
                // the slot and curDay always refer to the same day.
                TimeFlgConditionBean time = timeAdapter.getDataList().get(position);
                // The event carries curDay's orderDate as it is, unformatted, plus the slot id and
                // text; only subscribers registered at this moment receive it.
                BusProvider.getInstance().post(new PickTimeEvent(curDay.getOrderDate(), time.getId(), time.getTime()));
                // Dismissed after the post, so the choice is sent even though the dialog then goes
                // away.
                dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes only while visible; the schedule event must be posted after this point to
        // reach the dialog, otherwise nothing fills the lists.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering in the matching pause callback keeps a paused or closed dialog from being
        // updated by later events.
        BusProvider.getInstance().unregister(this);
    }

    /**
     * The schedule, or the message saying why there is none.
     */
    @Subscribe
    public void onBusEvent(TimeResponseDataEvent event) {
        // A null getData() means there is no schedule at all, so the event's msg is shown; data
        // with a null or empty list gets the fixed no-slots text instead. For example, data with
        // an empty list shows 暂无可预约时间 and hides the lists.
        List<DDX1102M0101ConditionBean> days = event.getData() == null ? null : event.getData().getList();
        if (days == null || days.size() == 0) {
            tv_pick_message.setText(event.getData() == null ? event.getMsg() : "暂无可预约时间");
            tv_pick_message.setVisibility(View.VISIBLE);
            ll_pick_content.setVisibility(View.GONE);
            return;
        }
        tv_pick_message.setVisibility(View.GONE);
        ll_pick_content.setVisibility(View.VISIBLE);
        // The day list is replaced, not appended, so a second event shows only the new days.
        dateAdapter.getDataList().clear();
        dateAdapter.getDataList().addAll(days);
        dateAdapter.notifyDataSetChanged();
        // days is non-empty here, so index 0 exists; selecting it sets curDay and fills the grid
        // before any slot can be tapped.
        showDay(0);
    }

    /**
     * Checks the day and lists its time slots.
     */
    private void showDay(int position) {
        // position must be inside the day list; the callers pass 0 after a non-empty fill, or the
        // index of a tapped row.
        curDay = dateAdapter.getDataList().get(position);
        // DateViewHolder reads the ListView's checked state to colour rows, so
        // notifyDataSetChanged follows to redraw both the old and the new row.
        lv_pick_date.setItemChecked(position, true);
        dateAdapter.notifyDataSetChanged();
        timeAdapter.getDataList().clear();
        // A day without a slot list leaves the grid empty instead of throwing.
        if (curDay.getTimeFlgList() != null) {
            timeAdapter.getDataList().addAll(curDay.getTimeFlgList());
        }
        timeAdapter.notifyDataSetChanged();
    }

    /**
     * Non-static inner class because showData reads lv_pick_date and getResources from the
     * fragment.
     */
    public class DateViewHolder extends ListAdapter.ViewHolderBase<DDX1102M0101ConditionBean> {
        TextView tv_pick_item;

        @Override
        public View createView(LayoutInflater inflater) {
            // Inflated with a null parent, so the item layout's root layout_ attributes are not
            // applied.
            View view = inflater.inflate(R.layout.layout_pick_time_item, null);
            tv_pick_item = (TextView) view.findViewById(R.id.tv_pick_item);
            return view;
        }

        @Override
        public void showData(View convertView, int position, DDX1102M0101ConditionBean itemData) {
            // A null orderDate gives an empty label; otherwise the month and day are shown as
            // zero-padded two-digit numbers with 月 and 日, and a weekNo, when present, is appended
            // after a space.
            String day = itemData.getOrderDate() == null ? "" : new SimpleDateFormat("MM月dd日").format(itemData.getOrderDate());
            tv_pick_item.setText(itemData.getWeekNo() == null ? day : day + " " + itemData.getWeekNo());
            // The checked row is white and every other row is windowBackground, which is why
            // showDay redraws after changing the check.
            if (lv_pick_date.isItemChecked(position)) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.windowBackground));
            }
        }
    }

    public class TimeViewHolder extends ListAdapter.ViewHolderBase<TimeFlgConditionBean> {
        TextView tv_pick_item;

        @Override
        public View createView(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.layout_pick_time_item, null);
            tv_pick_item = (TextView) view.findViewById(R.id.tv_pick_item);
            // Each slot cell gets the button_keshi drawable once, at creation; showData only
            // changes the text.
            tv_pick_item.setBackgroundResource(R.drawable.button_keshi);
            return view;
        }

        @Override
        public void showData(View convertView, int position, TimeFlgConditionBean itemData) {
            tv_pick_item.setText(itemData.getTime());
        }
    }
}
