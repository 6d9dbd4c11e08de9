/*
 * A Dialog subclass with no behaviour of its own. Builder collects a title, a message and two
 * button texts with their listeners, and create() inflates the layout into a new MyDialog, hiding
 * each part that was left null. The setters chain in any order and only affect dialogs created
 * after them, and create() can be called again for a further dialog.
 */
package com.privorix.medicalnetwork.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;

/**
 * 提示对话框: a title, a message and up to two buttons, made with MyDialog.Builder.
 */
public class MyDialog extends Dialog {

    /**
     * The theme is a style resource; Builder always passes R.style.Dialog.
     */
    public MyDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Builds the dialog. A button shows only if it was set; a click calls its listener with
         * the dialog and then closes the dialog.
         */
        public MyDialog create() {
            // Each call makes a fresh dialog, which is returned unshown; the caller must call
            // show().
            final MyDialog dialog = new MyDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.tools_my_dialog, null);
            dialog.setContentView(layout);

            TextView tvTitle = (TextView) layout.findViewById(R.id.tools_dialog_title);
            // A null title hides its view, so the layout does not keep an empty row.
            if (title != null) {
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            TextView tvMessage = (TextView) layout.findViewById(R.id.tools_dialog_message);
            if (message != null) {
                tvMessage.setText(message);
            } else {
                tvMessage.setVisibility(View.GONE);
            }
            // Both buttons go through the same helper, which passes BUTTON_POSITIVE or
            // BUTTON_NEGATIVE as which, so one listener can serve both buttons and tell them
            // apart.
            setButton(dialog, (Button) layout.findViewById(R.id.tools_dialog_positive),
                    positiveButtonText, positiveButtonClickListener,
                    DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, (Button) layout.findViewById(R.id.tools_dialog_negative),
                    negativeButtonText, negativeButtonClickListener,
                    DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void setButton(final MyDialog dialog, Button button, String text,
                final DialogInterface.OnClickListener listener, final int which) {
            // Without text the button is hidden even if a listener was given; text with a null
            // listener gives a button that only closes the dialog.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    // Closing comes after the listener, so the listener still sees the dialog
                    // open.
                    dialog.dismiss();
                }
            });
        }
    }
}
