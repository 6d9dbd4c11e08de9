/*
 * A popup that loads a department tree from a remote call and lets the user pick an entry from its
 * third level. The left list shows the top-level departments; the right list shows each
 * sub-department of the checked one as a title over a grid of its children, and tapping a grid
 * cell hands that entry to the listener and closes the popup. The constructor measures the anchor
 * view's screen position, initView builds the views and adapters, and only then is the request
 * started. The adapters are filled only when the reply succeeds, while a ProgressLayout shows
 * progress or an error text in the meantime.
 */
package com.privorix.medicalnetwork.fragment;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX2501M02ConditionBean;
import com.privorix.medicalnetwork.data.request.KszhaoyaoRequestData;
import com.privorix.medicalnetwork.data.response.KszhaoyaoResponseData;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.privorix.medicalnetwork.view.CustomGridView;
import com.framework.adapter.ListAdapter;
import com.framework.view.ProgressLayout;

import java.util.List;
import java.util.Map;

public class DepartmentPopWindow extends PopupWindow {

    FragmentActivity context;
    OnMenuClickListener listener;
    /**
     * Popup height in pixels; it is also divided among the left rows to size them.
     */
    int viewHeight;
    /**
     * Top-level departments from the last successful reply; null until then, and read by the left
     * list's click handler.
     */
    List<DDX2501M02ConditionBean> listApp;
    ProgressLayout progressLayout;

    ListAdapter<DDX2501M02ConditionBean> mListAdapter;
    ListAdapter<DDX2501M02ConditionBean> mListContentAdapter;

    ListView mListView;
    ListView mListContentView;

    /**
     * The anchor's screen position is read before any view is built, so the anchor must already be
     * on screen for the popup to start at it.
     */
    public DepartmentPopWindow(FragmentActivity context, View v, OnMenuClickListener listener){
        this.context = context;
        this.listener = listener;
        initView(getViewPointY(v));
    }

    public void initView(int y){
        // Frame height plus frame top is the frame's bottom edge, so the popup spans from the
        // anchor's top down to it; with a frame from 60 to 1860 and the anchor at 400, this gives
        // 1460 pixels.
        viewHeight = getHeight() - y + getStatusBarHeight();
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.windowBackground)));
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(viewHeight);
        //通过View本身去加载这个菜单的项目布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_department, null);
        setContentView(view);
        mListView = (ListView) view.findViewById(R.id.list);
        mListContentView = (ListView)view.findViewById(R.id.listContent);
        progressLayout = (ProgressLayout) view.findViewById(R.id.progress);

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


        // Left taps only act once a reply has filled the list, since the list has no rows before
        // then.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListView.setItemChecked(position, true);
                mListContentAdapter.getDataList().clear();
                mListContentAdapter.getDataList().addAll(listApp.get(position).getDeptList());
                mListContentAdapter.notifyDataSetChanged();
                // Setting the adapter again makes the right list rebuild from the new data,
                // starting from its first row.
                mListContentView.setAdapter(mListContentAdapter);
            }
        });
        // The request starts last, after both adapters exist, because the reply handler fills
        // them.
        getDepartmentList();

    }

    public void getDepartmentList() {
        // Progress shows until the reply arrives; success switches to the content and failure
        // switches to an error text.
        progressLayout.showProgress();
        DDX2501M02ConditionBean ecBean = new DDX2501M02ConditionBean();
        KszhaoyaoRequestData data = new KszhaoyaoRequestData();
        data.setBean(ecBean);
        // Calls the remote service with these two names and an empty condition bean; the reply
        // comes back to InvokeCompleted as the response class given here.
        new RemoteProcess(context).invoke("DDX2501M02","getDepartmentList",data,KszhaoyaoResponseData.class,
                new RemoteResponseInvoke<KszhaoyaoResponseData>() {
                    @Override
                    public void InvokeCompleted(Result result) {
                        if (result.isSuccess()) {
                            progressLayout.showContent();
                            GenericResponseData data = result.getData();
                            KszhaoyaoResponseData rd = (KszhaoyaoResponseData) data;
                            listApp = rd.getListApp();
                            // Both adapters are cleared first, so a repeated request replaces the
                            // tree instead of adding to it.
                            mListAdapter.getDataList().clear();
                            mListAdapter.getDataList().addAll(listApp);
                            mListAdapter.notifyDataSetChanged();
                            mListView.setAdapter(mListAdapter);
                            mListContentAdapter.getDataList().clear();
                            // A successful reply with an empty list leaves the right pane empty.
                            if (listApp.size() > 0) {
                                mListContentAdapter.getDataList().addAll(listApp.get(0).getDeptList());
                            }
                            mListContentAdapter.notifyDataSetChanged();
                            mListContentView.setAdapter(mListContentAdapter);
                            // Row 0 is checked to match the first department, whose children were
                            // just put in the right pane.
                            mListView.setItemChecked(0,true);

                        } else {
                            // Server messages are shown only when no field errors came back: the
                            // first action message if there is one, otherwise a fixed fallback
                            // text. When field errors exist, no text is set here.
                            if (result.isHasMessage()){
                                Map<String,String> fieldErrors = result.getData().getFieldErrors();
                                if (fieldErrors == null || fieldErrors.size() <= 0){
                                    List<String> list = (List) result.getData().getActionMessages();
                                    if (list != null && list.size() > 0){
                                        String msg = list.get(0);
                                        progressLayout.showErrorText(msg);
                                    }else {
                                        progressLayout.showErrorText("查询失败");
                                    }
                                }
                            }else {
                                // A failure with no message at all is reported as a connection
                                // failure.
                                progressLayout.showErrorText("连接失败");
                            }
                        }
                    }
                });
    }


    /**
     * dp转化成px
     */
    int dpToPx(int dp) {
        // Converts with the display density and truncates: 30 dp at density 3.0 gives 90 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Replaces PopupWindow.getHeight, so it reports the visible frame height, not the height set
     * in initView.
     */
    public int getHeight() {
        Rect outRect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        return outRect.height();
    }

    int getViewPointY(View v){
        int[] point = new int[2];
        // Fills the array with the view's left and top edges on screen; only the top edge is used.
        v.getLocationOnScreen(point);
        return point[1];
    }

    //获取状态栏高度
    public int getStatusBarHeight() {
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame's top edge sits below the status bar, so it serves as the bar height.
        return  frame.top;
    }

    public class ViewHolder extends ListAdapter.ViewHolderBase<DDX2501M02ConditionBean> {
        TextView mTextView;

        @Override
        public View createView(LayoutInflater inflater) {
            mTextView = new TextView(inflater.getContext());
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextSize(14);
            mTextView.setTextColor(inflater.getContext().getResources().getColor(R.color.text_color_list));
            mTextView.setMinimumWidth(dpToPx(82));
            // Shares the popup height over the top-level rows: 1460 pixels and 5 departments give
            // each row a minimum of 292 pixels.
            mTextView.setMinimumHeight(viewHeight / mListAdapter.getDataList().size());
            return mTextView;
        }

        @Override
        public void showData(View convertView, int position, DDX2501M02ConditionBean itemData) {
            mTextView.setText(itemData.getDepNm());
            // The checked department is drawn in the window background colour, so it blends with
            // the right pane, and every other row is drawn in white.
            if (mListView.isItemChecked(position)){
                convertView.setBackgroundColor(context.getResources().getColor(R.color.windowBackground));
            }else {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Each right-pane row owns a nested grid adapter, created once with the row view and refilled
     * on every bind.
     */
    public class ContentViewHolder extends ListAdapter.ViewHolderBase<DDX2501M02ConditionBean> {
        TextView tv_title;
        CustomGridView gridView;
        ListAdapter<DDX2501M02ConditionBean> listAdapter;
        @Override
        public View createView(LayoutInflater inflater) {
            View v = inflater.inflate(R.layout.layout_department_content_item, null);
            tv_title = (TextView)v.findViewById(R.id.tv_title);

            gridView = (CustomGridView)v.findViewById(R.id.grid);
            listAdapter = new ListAdapter<>(new ListAdapter.ViewHolderCreator() {
                @Override
                public ListAdapter.ViewHolderBase createViewHolder() {
                    return new GridViewHolder();
                }
            });
            return v;
        }

        @Override
        public void showData(View convertView, int position, DDX2501M02ConditionBean itemData) {
            tv_title.setText(itemData.getDepNm());
            // Cleared before refilling because a recycled row still holds the children of the
            // department it showed before.
            listAdapter.getDataList().clear();
            listAdapter.getDataList().addAll(itemData.getDeptList());
            listAdapter.notifyDataSetChanged();
            gridView.setAdapter(listAdapter);
            // The listener is set again on each bind and reads this row's adapter at tap time, so
            // it hands out the entry in the tapped cell.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen third-level entry goes to the listener, and then the popup
                    // closes.
                    listener.getValue(listAdapter.getDataList().get(position));
                    dismiss();
                }
            });
        }
    }

    /**
     * Grid cells are built in code with a fixed 30 dp height, centred text and a drawable
     * background.
     */
    private class GridViewHolder extends ListAdapter.ViewHolderBase<DDX2501M02ConditionBean>{

        TextView content;

        @Override
        public View createView(LayoutInflater inflater) {
            content = new TextView(inflater.getContext());
            content.setBackgroundResource(R.drawable.button_keshi);
            content.setTextColor(inflater.getContext().getResources().getColor(R.color.text_color_content));
            content.setTextSize(12);
            content.setHeight(dpToPx(30));
            content.setGravity(Gravity.CENTER);
            return content;
        }

        @Override
        public void showData(View convertView, int position, DDX2501M02ConditionBean itemData) {
            content.setText(itemData.getDepNm());
        }
    }

    /**
     * Receives the department entry tapped in a grid cell.
     */
    public interface OnMenuClickListener {
        void getValue(DDX2501M02ConditionBean item);
    }

}
