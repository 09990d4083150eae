/*
 * Assembles a themed dialog from the dialog_up layout, whose two image views act as confirm and
 * close controls. A caller fills the Builder through chained setters, each returning the same
 * Builder, and then calls create(). create reads the stored text and listeners at that moment, so
 * setters called afterwards do not affect the built dialog. Click handlers forward to the supplied
 * DialogInterface listeners with the dialog and the BUTTON_POSITIVE or BUTTON_NEGATIVE code,
 * leaving dismissal to those listeners.
 */
package com.welbelix.sns.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelix.sns.R;

public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context) {
        super(context);
    }

    public UpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnCancelListener listener;
        private ImageView linearLayout;

        /**
         * The context is needed both for resource lookups in the int overloads and for the
         * inflater in create().
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // Context.getText returns a CharSequence. The cast to String only succeeds when the
            // resource text carries no styling spans; otherwise it throws ClassCastException, and
            // the same applies to the other int overloads.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder listener(DialogInterface.OnCancelListener listener) {
            this.listener = listener;
            return this;

        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            // Resolved immediately against the Builder's context, so the text is fixed at this
            // call rather than at create().
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Takes only a listener, so no negative button text is stored by this overload.
         */
        public Builder setNegativeButton(
                DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        public UpdateDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom theme
            final UpdateDialog dialog = new UpdateDialog(context,
                    R.style.dialog);
            View layout = inflater.inflate(R.layout.dialog_up, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            // The close image is kept in the Builder field; its click handling is attached further
            // down only when a negative listener exists.
            linearLayout = (ImageView) layout.findViewById(R.id.up_delect);
            // set the confirm button
            if (positiveButtonText != null) {
                if (positiveButtonClickListener != null) {
                    ((ImageView) layout.findViewById(R.id.up_commit))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Passes the dialog itself so the listener can dismiss it;
                                    // nothing in this handler dismisses it automatically.
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.up_commit).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (negativeButtonClickListener != null) {
                layout.findViewById(R.id.up_delect)
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                negativeButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
