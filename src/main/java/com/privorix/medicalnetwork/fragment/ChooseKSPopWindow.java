/*
 * A popup that shows a list of names in a four-column grid, each cell with an icon picked by its
 * position, and reports the tapped position to a listener before closing. init sizes the popup to
 * run from a given vertical position down to the bottom of the window's visible frame, and spreads
 * that height over the grid's rows. The first cell is checked at the start, and cell backgrounds
 * follow the grid's checked state. getHeight and getWidth here replace PopupWindow's own methods,
 * so they report window and display sizes rather than the popup's size.
 */
package com.privorix.medicalnetwork.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;
import com.framework.adapter.ListAdapter;

import java.util.ArrayList;

public class ChooseKSPopWindow<ItemData> extends PopupWindow implements
        AdapterView.OnItemClickListener {

    private Activity context;
    private ArrayList<String> mlist;
    private int itemViewHeight;
    private int curSelect;
    private OnMenuClickListener onMenuClickListener;
    public void setOnMenuClickListener(OnMenuClickListener menuViewOnSelectListener) {
        this.onMenuClickListener = menuViewOnSelectListener;
    }
    private ListAdapter mListAdapter;
    private GridView gridView;

    /**
     * The list is stored before init runs because init sizes the rows from its length.
     */
    public ChooseKSPopWindow(Activity context, ArrayList<String> list, int height) {
        super(context);
        this.context = context;
        this.mlist = list;
        init(height);
    }

    public void init(int height) {
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.white)));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        //通过View本身去加载这个菜单的项目布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_chooseks_menu, null);
        setContentView(view);
        // Frame height plus frame top is the frame's bottom edge, so this is the space from the
        // given position down to that edge; with a frame from 60 to 1860 and a height argument of
        // 500 it gives 1360 pixels.
        int viewHeight = getHeight() - height + getStatusBarHeight();
        gridView = (GridView)view.findViewById(R.id.grid);
        gridView.setNumColumns(4);
        // Each column takes a quarter of the display width, as returned by the overridden
        // getWidth.
        gridView.setColumnWidth(getWidth() / 4);

        // Spreads the popup height over the rows: 24 names make 6 rows, so 1360 pixels gives each
        // cell a minimum of 226 pixels.
        itemViewHeight = viewHeight / (mlist.size() / 4);

        mListAdapter = new ListAdapter<>(new ListAdapter.ViewHolderCreator() {
            @Override
            public ListAdapter.ViewHolderBase createViewHolder() {
                return new ViewHolder();
            }
        });

        mListAdapter.getDataList().addAll(mlist);
        gridView.setAdapter(mListAdapter);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(viewHeight);
        gridView.setOnItemClickListener(this);
        // The first cell starts checked, so it is drawn with the highlight colour before any tap.
        gridView.setItemChecked(0, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener the tap is ignored and the popup stays open; with one, the listener
        // gets the position before the checked cell moves and the popup closes.
        if (onMenuClickListener != null) {
            onMenuClickListener.getValue(position);
            curSelect=position;
            gridView.setItemChecked(position, true);
            dismiss();
        }
    }

    public class ViewHolder extends ListAdapter.ViewHolderBase<String> {
        TextView mTextView;
        ImageView imageView;

        /**
         * Icons are matched to names by position, so the names must come in the same order as this
         * array.
         */
        int[] icon = {R.drawable.ks_qk,R.drawable.ks_kq,R.drawable.ks_zy,R.drawable.ks_ek,
                R.drawable.ks_fk,R.drawable.ks_zxmr,R.drawable.ks_wgk,R.drawable.ks_pfk,
                R.drawable.ks_nk,R.drawable.ks_wk,R.drawable.ks_szjk,R.drawable.ks_grk,
                R.drawable.ks_jsxl,R.drawable.ks_zlk,R.drawable.ks_mzyx,R.drawable.ks_jzk,
                R.drawable.ks_yjk,R.drawable.ks_yyk,R.drawable.ks_zxyjh,R.drawable.ks_kfyx,
                R.drawable.ks_zybk,R.drawable.ks_yxyx,R.drawable.ks_bl,R.drawable.ks_bgao};

        @Override
        public View createView(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.layout_chooseks_item,null);
            mTextView = (TextView)view.findViewById(R.id.textView);
            imageView = (ImageView)view.findViewById(R.id.image);
            // Uses the height worked out in init so that every grid row gets an equal share of the
            // popup.
            view.setMinimumHeight(itemViewHeight);
            return view;
        }

        @Override
        public void showData(View convertView, int position, String itemData) {
            // The checked cell gets the popup highlight colour and every other cell gets white.
            if (gridView.isItemChecked(position)) {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.pop_bg));
            } else {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            mTextView.setText(itemData);
            imageView.setImageDrawable(context.getResources().getDrawable(icon[position]));
        }
    }

    /**
     * dp转化成px
     */
    public int dip2px( float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel: 3 dp at density 1.5 gives 4.5,
        // plus 0.5 makes 5.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Overrides PopupWindow.getHeight, so callers get the height of the window's visible display
     * frame, not the popup height set in init.
     */
    public int getHeight() {
        Rect outRect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        return outRect.height();
    }

    public int getWidth() {
        // Overrides PopupWindow.getWidth in the same way, returning the full display width instead
        // of the popup width.
        return context.getWindowManager().getDefaultDisplay().getWidth();
    }

    //获取状态栏高度
    public int getStatusBarHeight() {
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame's top edge sits just below the status bar, so its y coordinate serves
        // as the bar height.
        return  frame.top;
    }

    public interface OnMenuClickListener {
        void getValue(int curSelect);
    }

}
