/*
 * Shows a two-pane picker: the left list holds the Bodyes groups passed in, and the right list
 * holds the BodyItem entries of whichever group is checked on the left. The groups travel through
 * the fragment arguments, are read back in onCreate and are bound in onViewCreated, where the
 * first group is checked and its items are shown. Tapping a left row swaps the right adapter's
 * data, and tapping a right row opens MedicalActivity or SearchActivity depending on the item's
 * type. The left rows draw their highlight from the ListView's checked state, so the look of that
 * list depends on which row is checked.
 */
package com.privorix.medicalnetwork.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.home.MedicalActivity;
import com.privorix.medicalnetwork.home.SearchActivity;
import com.privorix.medicalnetwork.moudle.BodyItem;
import com.privorix.medicalnetwork.moudle.Bodyes;
import com.framework.adapter.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class BodyListFragment extends Fragment {
    /**
     * The value set in newInstance is replaced by the arguments copy in onCreate, so onCreate's
     * copy is what the views bind to.
     */
    List<Bodyes> bodyes;
    ListView mListView;
    ListView mListContentView;
    ListAdapter<Bodyes> mListAdapter;
    ListAdapter<BodyItem> mListContentAdapter;

    /**
     * The list goes in the arguments Bundle as well, so a fragment that the system recreates
     * reads it back in onCreate.
     */
    public static BodyListFragment newInstance(List<Bodyes> bodyes){
        BodyListFragment fragment = new BodyListFragment();
        fragment.bodyes = bodyes;
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because putSerializable needs a Serializable type
        // and the List interface is not one; the Bodyes elements must also be serializable for the
        // Bundle to be saved.
        args.putSerializable("bodyes", new ArrayList<Bodyes>(bodyes));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from the arguments means the fragment must be made through newInstance; with the
        // bare constructor getArguments returns null here.
        bodyes = (List<Bodyes>) getArguments().getSerializable("bodyes");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_body_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.list);
        mListContentView = (ListView)view.findViewById(R.id.listContent);
        mListAdapter = new ListAdapter<>(new ListAdapter.ViewHolderCreator() {
            @Override
            public ListAdapter.ViewHolderBase createViewHolder() {
                return new ViewHolder();
            }
        });

        mListContentAdapter = new ListAdapter<>(new ListAdapter.ViewHolderCreator() {
            @Override
            public ListAdapter.ViewHolderBase createViewHolder() {
                return new ContentViewHolder();
            }
        });


        mListAdapter.getDataList().addAll(bodyes);
        mListView.setAdapter(mListAdapter);
        // Row 0 is checked before any tap so that the first group starts highlighted, matching the
        // items loaded into the right pane just below.
        mListView.setItemChecked(0, true);
        mListAdapter.notifyDataSetChanged();

        // The right pane starts with the first group's items, so the list must hold at least one
        // group.
        mListContentAdapter.getDataList().addAll(bodyes.get(0).getItem());
        mListContentView.setAdapter(mListContentAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListView.setItemChecked(position, true);
                // Clearing before adding keeps the right pane to the tapped group's items alone
                // instead of piling up items from several groups.
                mListContentAdapter.getDataList().clear();
                mListContentAdapter.getDataList().addAll(bodyes.get(position).getItem());
                mListContentAdapter.notifyDataSetChanged();
            }
        });

        mListContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The type string decides the target: a match opens MedicalActivity with the name
                // as the category and type 3, and anything else opens SearchActivity with the name
                // as the search text and the search key set to medical.
                if (mListContentAdapter.getDataList().get(position).getType().equals("类目")){
                    intent.putExtra("category",mListContentAdapter.getDataList().get(position).getNameVal());
                    intent.putExtra("type",3);
                    intent.setClass(getActivity(), MedicalActivity.class);
                }else {
                    intent.putExtra("text",mListContentAdapter.getDataList().get(position).getNameVal());
                    intent.putExtra("search","medical");
                    intent.setClass(getActivity(), SearchActivity.class);
                }
                startActivity(intent);
            }
        });
    }



    /**
     * dp转化成px
     */
    int dpToPx(int dp) {
        // Converts with the current display density and truncates, so at density 2.0 a value of 60
        // gives 120 pixels and at 1.5 a value of 15 gives 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getActivity().getResources().getDisplayMetrics());
    }

    /**
     * Builds the left-pane rows in code, with no layout file: a centred TextView at least 100 dp
     * wide and 60 dp tall.
     */
    public class ViewHolder extends ListAdapter.ViewHolderBase<Bodyes> {
        TextView mTextView;

        @Override
        public View createView(LayoutInflater inflater) {
            mTextView = new TextView(inflater.getContext());
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextSize(14);
            mTextView.setTextColor(inflater.getContext().getResources().getColor(R.color.text_color_list));
            mTextView.setMinimumWidth(dpToPx(100));
            mTextView.setMinimumHeight(dpToPx(60));
            return mTextView;
        }

        @Override
        public void showData(View convertView, int position, Bodyes itemData) {
            mTextView.setText(itemData.getName());
            // The background follows the ListView's checked state: the checked group is drawn in
            // the window background colour and every other row in white.
            if (mListView.isItemChecked(position)){
                convertView.setBackgroundColor(getActivity().getResources().getColor(R.color.windowBackground));
            }else {
                convertView.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Builds the right-pane rows: vertically centred text with 20 dp of left padding, at least 60
     * dp tall, showing only the item name.
     */
    public class ContentViewHolder extends ListAdapter.ViewHolderBase<BodyItem> {
        TextView mTextView;

        @Override
        public View createView(LayoutInflater inflater) {
            mTextView = new TextView(inflater.getContext());
            mTextView.setGravity(Gravity.CENTER_VERTICAL);
            mTextView.setTextSize(14);
            mTextView.setPadding(dpToPx(20),0,0,0);
            mTextView.setTextColor(inflater.getContext().getResources().getColor(R.color.text_color_list));
            mTextView.setMinimumHeight(dpToPx(60));
            return mTextView;
        }

        @Override
        public void showData(View convertView, int position, BodyItem itemData) {
            mTextView.setText(itemData.getName());
        }
    }
}
