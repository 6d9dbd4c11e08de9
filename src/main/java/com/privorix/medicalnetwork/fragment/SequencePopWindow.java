/*
 * A full-width popup lists strings and shows a tick image on the checked row. The ListView's own
 * checked-item state is the only selection store. init checks row 0, each row holder reads
 * isItemChecked when drawing, and a tap moves the check, reports the position to the listener and
 * closes the window. Construct the popup (which runs init), set the listener, then show it; with
 * no listener set, taps do nothing and the window stays open.
 */
package com.privorix.medicalnetwork.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;
import com.framework.adapter.ListAdapter;

import java.util.ArrayList;

public class SequencePopWindow<ItemData> extends PopupWindow implements
        AdapterView.OnItemClickListener {
    private Activity context;
    private ArrayList<String> mlist;
    private ListView mListView;
    private ListAdapter mListAdapter;

    public void setOnMenuClickListener(
            OnMenuClickListener menuViewOnSelectListener) {
        this.onMenuClickListener = menuViewOnSelectListener;
    }

    private OnMenuClickListener onMenuClickListener;

    /**
     * height is in dp; init converts it to pixels through dip2px.
     */
    public SequencePopWindow(Activity context, ArrayList<String> list,float height) {
        super(context);
        this.context = context;
        mlist = list;
        init(height);
    }

    public void init(float height) {
        setBackgroundDrawable(new ColorDrawable(context.getResources()
                .getColor(android.R.color.white)));
        // Together with the background drawable set above, this lets a touch outside the window
        // close it; being focusable lets the popup take key input such as Back.
        setOutsideTouchable(true);
        setFocusable(true);
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_sequence_menu, null);
        mListView = (ListView) view.findViewById(R.id.list);
        mListAdapter = new ListAdapter<>(new com.framework.adapter.ListAdapter.ViewHolderCreator() {
            @Override
            public com.framework.adapter.ListAdapter.ViewHolderBase createViewHolder() {
                return new ViewHolder();
            }
        });
        // Rows appear in list order, so a reported position is an index into the list passed to
        // the constructor; tapping the third row reports 2.
        mListAdapter.getDataList().addAll(mlist);
        mListView.setAdapter(mListAdapter);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(dip2px(height));
        mListView.setOnItemClickListener(this);
        mListView.setItemChecked(0, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (onMenuClickListener != null) {
            onMenuClickListener.getValue(position);
            // The check moves only inside the listener branch, so the tick follows a tap only when
            // a listener is set.
            mListAdapter.notifyDataSetChanged();
            mListView.setItemChecked(position, true);
            this.dismiss();
        }
    }

    public interface OnMenuClickListener {
        public void getValue(int position);
    }

    public class ViewHolder extends com.framework.adapter.ListAdapter.ViewHolderBase<String> {

        TextView mTextView;
        ImageView imageView;

        @Override
        public View createView(LayoutInflater inflater) {
            View view = inflater
                    .inflate(R.layout.layout_sequence_item, null);
            mTextView = (TextView) view.findViewById(R.id.textView);
            imageView = (ImageView) view.findViewById(R.id.image);

            return view;
        }

        @Override
        public void showData(View convertView, int position, String itemData) {
            mTextView.setText(itemData);
            if (mListView.isItemChecked(position)) {
                imageView.setVisibility(ImageView.VISIBLE);
            } else {
                imageView.setVisibility(ImageView.GONE);
            }
        }
    }

    /**
     * Rounds to the nearest pixel: at density 2.0, 200 dp gives 400.5, which the cast cuts to 400;
     * at density 1.5, 45 dp gives 67.5, plus 0.5 makes 68.
     */
    public int dip2px(float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
