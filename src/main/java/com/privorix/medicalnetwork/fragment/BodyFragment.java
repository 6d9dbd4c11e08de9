/*
 * Lets the user pick a sex and then one of six body regions, and opens the list of body parts for
 * that region. Two three-row lists show the region labels. A tap turns the row into an index 0–5
 * into the man or woman list held by the Body singleton, chosen by curSex. The activity's
 * R.id.fragment container is then replaced with a BodyListFragment for that entry and the change
 * is added to the back stack. The sex buttons update curSex and restyle themselves and the figure
 * image through setSex.
 */
package com.privorix.medicalnetwork.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.moudle.Body;
import com.privorix.medicalnetwork.moudle.Man;
import com.framework.adapter.ListAdapter;

import java.util.List;

public class BodyFragment extends Fragment implements View.OnClickListener {
    private ImageView iv_man, iv_woman, ib_rentitu;
    private TextView tv_man, tv_woman;
    private LinearLayout ll_man, ll_women;
    /**
     * 0 means man, 1 means woman; an int field defaults to 0, so a fresh fragment starts on man.
     */
    private int curSex;
    private ListView list1, list2;
    private ListAdapter<String> listAdapter1, listAdapter2;

    public static BodyFragment newInstance() {
        BodyFragment fragment = new BodyFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_body_medical, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ll_man = (LinearLayout) view.findViewById(R.id.ll_man);
        ll_women = (LinearLayout) view.findViewById(R.id.ll_women);
        ib_rentitu = (ImageView) view.findViewById(R.id.ib_rentitu);
        tv_man = (TextView) view.findViewById(R.id.tv_man);
        tv_woman = (TextView) view.findViewById(R.id.tv_woman);
        iv_man = (ImageView) view.findViewById(R.id.iv_man);
        iv_woman = (ImageView) view.findViewById(R.id.iv_woman);

        ll_man.setOnClickListener(this);
        ll_women.setOnClickListener(this);


        list1 = (ListView) view.findViewById(R.id.list1);
        list2 = (ListView) view.findViewById(R.id.list2);
        listAdapter1 = new ListAdapter<String>(new ListAdapter.ViewHolderCreator<String>() {
            @Override
            public ListAdapter.ViewHolderBase<String> createViewHolder() {
                return new ViewHolder();
            }
        });

        // Label order must match entries 0–2 of the Body lists, because the row position is used
        // directly as the index.
        listAdapter1.getDataList().add("头部");
        listAdapter1.getDataList().add("胸部");
        listAdapter1.getDataList().add("臀部");

        listAdapter2 = new ListAdapter<String>(new ListAdapter.ViewHolderCreator<String>() {
            @Override
            public ListAdapter.ViewHolderBase<String> createViewHolder() {
                return new ViewHolder();
            }
        });

        listAdapter2.getDataList().add("背部");
        listAdapter2.getDataList().add("腰腹");
        listAdapter2.getDataList().add("四肢");

        list1.setAdapter(listAdapter1);
        list2.setAdapter(listAdapter2);

        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                replace(position, curSex == 0 ? Body.getInstance().getManList() : Body.getInstance().getWomanList());
            }
        });
        // the second list continues the body parts after the first three
        list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // E.g. tapping the third row of list2 (position 2) opens entry 5, so each Body
                // list needs at least six entries.
                replace(position + 3, curSex == 0 ? Body.getInstance().getManList() : Body.getInstance().getWomanList());
            }
        });
        // Applies the styling for the current sex once the views are bound. When the user comes
        // back from the back stack, the same instance rebuilds its view and keeps curSex, so the
        // earlier choice is restored.
        setSex(curSex);

    }

    /**
     * position must be a valid index of list. The host activity must have an R.id.fragment
     * container; pressing back pops the body-part list and returns here.
     */
    public void replace(int position, List<Man> list) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.short_menu_pop_in, R.anim.short_menu_pop_out)
                .replace(R.id.fragment, BodyListFragment.newInstance(list.get(position).getBodyes()), "BodyListFragment").addToBackStack(null).commit();
    }

    @Override
    public void onClick(View v) {
        // A click from any other view leaves curSex as it was, and setSex still reapplies it.
        switch (v.getId()) {
            case R.id.ll_man:
                curSex = 0;
                break;
            case R.id.ll_women:
                curSex = 1;
                break;
            default:
                break;
        }
        setSex(curSex);

    }

    /**
     * 0 selects man and any other value selects woman. The chosen side gets a white icon and text
     * with the "selected" backgrounds (bgcolor0 for man, bgcolor2 for woman). The other side gets
     * body_button_color and bgcolor3 or bgcolor1.
     */
    public void setSex(int sex) {
        if (sex == 0) {
            iv_man.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            iv_woman.setColorFilter(getResources().getColor(R.color.body_button_color), PorterDuff.Mode.SRC_ATOP);
            tv_man.setTextColor(Color.WHITE);
            tv_woman.setTextColor(getResources().getColor(R.color.body_button_color));
            ll_man.setBackgroundResource(R.drawable.button_body_bgcolor0);
            ll_women.setBackgroundResource(R.drawable.button_body_bgcolor3);
            ib_rentitu.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.man_1));

        } else {
            iv_man.setColorFilter(getResources().getColor(R.color.body_button_color), PorterDuff.Mode.SRC_ATOP);
            iv_woman.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            tv_man.setTextColor(getResources().getColor(R.color.body_button_color));
            tv_woman.setTextColor(getResources().getColor(android.R.color.white));
            ll_man.setBackgroundResource(R.drawable.button_body_bgcolor1);
            ll_women.setBackgroundResource(R.drawable.button_body_bgcolor2);
            ib_rentitu.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.women1));
        }
    }

    /**
     * Row holder used by both lists: createView inflates a circle-text row with no parent and
     * keeps its TextView, and showData writes the region label into it.
     */
    public class ViewHolder extends ListAdapter.ViewHolderBase<String> {
        TextView tv_name;

        @Override
        public View createView(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.layout_circle_text, null);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            return view;
        }

        @Override
        public void showData(View convertView, int position, String itemData) {
            tv_name.setText(itemData);

        }
    }
}
