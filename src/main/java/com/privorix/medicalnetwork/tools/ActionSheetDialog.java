/*
 * Builds a bottom sheet. builder() inflates the layout and creates the Dialog. The setters record
 * the title, the cancel flags and the items in fields, and show() runs builder() if it has not run
 * yet, fills in the title, rebuilds every item row and shows the dialog. Because the rows are
 * rebuilt on each show(), items added after an earlier show() appear the next time it is shown.
 */
package com.privorix.medicalnetwork.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择菜单: an optional title, one row per sheet item and a cancel row.
 * Use: new ActionSheetDialog(ctx).builder().setTitle(..).addSheetItem(..).show().
 * setTextSize/setTextColor apply to the item rows and may be called before or after builder().
 */
public class ActionSheetDialog {

    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private LinearLayout lLayout_content;
    private TextView txt_cancel;

    private String title;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    /**
     * Never cleared, so addSheetItem after one show() appends to the rows shown before.
     */
    private List<SheetItem> sheetItemList = new ArrayList<SheetItem>();
    /** item text size in sp; 0 keeps the layout's size */
    private int textSize;
    /** item text colour resource; 0 uses each item's SheetItemColor */
    private int textColorRes;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates the dialog and its views; the settings made so far are kept.
     */
    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.tools_action_sheet, null);
        // Minimum width is the screen width, so the sheet spans the display even if the layout
        // would wrap its content.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);

        txt_title = (TextView) view.findViewById(R.id.tools_sheet_title);
        lLayout_content = (LinearLayout) view.findViewById(R.id.tools_sheet_content);
        txt_cancel = (TextView) view.findViewById(R.id.tools_sheet_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the sheet and calls no item listener.
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.DialogMenu);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Pinned to the bottom-left corner with zero offsets and full width, so the sheet sits
        // along the bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // Applies the flags recorded before builder(); setters called later update the dialog
        // directly.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        this.cancelable = cancel;
        // Before builder() there is no dialog, so the flag is only stored and applied when
        // builder() runs.
        if (dialog != null) {
            dialog.setCancelable(cancel);
        }
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    /**
     * @param strItem  the row's text
     * @param color    the row's text colour (Blue if null)
     * @param listener called with the row's index (from 1, in the order added); the sheet closes
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
            OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    public void show() {
        // Lets show() work even when builder() was never called.
        if (dialog == null) {
            builder();
        }
        if (title != null) {
            txt_title.setText(title);
            txt_title.setVisibility(View.VISIBLE);
        } else {
            txt_title.setVisibility(View.GONE);
        }
        setSheetItems();
        dialog.show();
    }

    private void setSheetItems() {
        // Clears the old rows first, so a repeated show() does not duplicate them.
        lLayout_content.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        // Counting from 1 gives listeners indexes starting at 1; three items report 1, 2 and 3.
        for (int i = 1; i <= sheetItemList.size(); i++) {
            final int index = i;
            final SheetItem sheetItem = sheetItemList.get(i - 1);

            // A 1-pixel divider goes before every row but the first, so three items get two
            // dividers.
            if (i > 1) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#DDDDDD"));
                lLayout_content.addView(line, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }

            TextView textView = new TextView(context);
            textView.setText(sheetItem.name);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(Color.WHITE);
            // A textSize of 0 or below falls back to 18 sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize > 0 ? textSize : 18);
            // A colour resource, once set, overrides every item's own SheetItemColor.
            if (textColorRes != 0) {
                textView.setTextColor(context.getResources().getColor(textColorRes));
            } else {
                SheetItemColor color = sheetItem.color == null ? SheetItemColor.Blue
                        : sheetItem.color;
                textView.setTextColor(Color.parseColor(color.getName()));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sheetItem.itemClickListener != null) {
                        sheetItem.itemClickListener.onClick(index);
                    }
                    // Closes the sheet after the listener runs, and also when there is no
                    // listener.
                    dialog.dismiss();
                }
            });
            // Row height is 48 dp in pixels, rounded; at density 1.5, 48 × 1.5 + 0.5 = 72.5, which
            // truncates to 72.
            lLayout_content.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density + 0.5f)));
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color,
                OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        /**
         * Hex strings handed to Color.parseColor when the rows are built.
         */
        Blue("#037BFF"), Red("#FD4A2E"), Green("#21A957"), Gray("#666666");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
