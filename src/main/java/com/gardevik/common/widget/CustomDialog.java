/*
 * Builds a themed dialog from a fixed layout. The Builder stores a title, a message or custom
 * view, a close control and two buttons with listeners, plus optional button backgrounds and text
 * colours. create() inflates the layout, applies each stored value to its view and returns the
 * dialog. Button listeners are read from the Builder at click time, and a click runs only its
 * listener, so dismissing is left to that listener.
 */
package com.gardevik.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.common.R;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * theme is a style resource id; create() passes R.style.Dialog.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private android.content.DialogInterface.OnClickListener positiveButtonClickListener;
        private android.content.DialogInterface.OnClickListener negativeButtonClickListener;
        private android.content.DialogInterface.OnClickListener closeButtonClickListener;
        private boolean showClose;
        private View contentView;
        /**
         * Zero in these four fields means not set and create() skips them, so a colour of 0 (fully
         * transparent) can never be applied.
         */
        private int positiveButtonBg;
        private int positiveButtonTextColor;
        private int negativeButtonBg;
        private int negativeButtonTextColor;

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
            // context.getText returns a CharSequence, and the cast needs a plain-text resource;
            // the same holds for the title and button-text resource setters.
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

        /**
         * Set a custom content view for the Dialog.
         * If a message is set, the contentView is not
         * added to the Dialog...
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * show true hides the button row and shows the close view, but a button with text still
         * turns the row back on in create().
         */
        public Builder setCloseButton(boolean show, android.content.DialogInterface.OnClickListener listener) {
            this.showClose = show;
            this.closeButtonClickListener = listener;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText, android.content.DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, android.content.DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButtonBg(int res) {
            this.positiveButtonBg = res;
            return this;
        }

        /**
         * color is a colour int passed to setTextColor, not a resource id; 0 is ignored.
         */
        public Builder setPositiveButtonTextColor(int color) {
            this.positiveButtonTextColor = color;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int negativeButtonText, android.content.DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, android.content.DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * The value is passed to setBackgroundResource in create(), exactly as with
         * setPositiveButtonBg.
         */
        public Builder setNegativeButtonBg(int color) {
            this.negativeButtonBg = color;
            return this;
        }

        public Builder setNegativeButtonTextColor(int color) {
            this.negativeButtonTextColor = color;
            return this;
        }


        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            // The layout is inflated with no parent, so its root's XML layout params are not used;
            // the params passed to addContentView give full width and wrapped height.
            View layout = inflater.inflate(R.layout.dialog_normal_layout, null, false);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            // buttonLayout holds both buttons; its visibility is decided by the close and button
            // branches below, in that order.
            LinearLayout buttonLayout = layout.findViewById(R.id.buttonLayout);
            // set the close button
            if (showClose) {
                // The row is hidden here and shown again below if either button has text, because
                // the button checks run after this one.
                buttonLayout.setVisibility(View.GONE);
                layout.findViewById(R.id.close).setVisibility(View.VISIBLE);
                if (closeButtonClickListener != null) {
                    // The anonymous listener reads closeButtonClickListener from the Builder when
                    // clicked, so a later setCloseButton on the same Builder changes what runs. It
                    // passes the dialog with BUTTON_NEUTRAL.
                    layout.findViewById(R.id.close)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    closeButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_NEUTRAL);
                                }
                            });
                }
            } else {
                // Without showClose the close view is hidden and never gets a listener.
                layout.findViewById(R.id.close).setVisibility(View.GONE);
            }
            // set the confirm button
            if (positiveButtonText != null) {
                buttonLayout.setVisibility(View.VISIBLE);
                Button positiveButton = layout.findViewById(R.id.positiveButton);
                positiveButton.setText(positiveButtonText);
                // The background resource and text colour are applied only when nonzero; otherwise
                // the layout's own values stay.
                if (positiveButtonBg != 0) {
                    positiveButton.setBackgroundResource(positiveButtonBg);
                }
                if (positiveButtonTextColor != 0) {
                    positiveButton.setTextColor(positiveButtonTextColor);
                }
                if (positiveButtonClickListener != null) {
                    // As with the close view, the listener is looked up at click time and receives
                    // BUTTON_POSITIVE; without one, a click here does nothing.
                    positiveButton
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                // With no positive button, the negative button's margins are set to 0 on its
                // existing params.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.findViewById(R.id.negativeButton).getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                buttonLayout.setVisibility(View.VISIBLE);
                Button negativeButton = layout.findViewById(R.id.negativeButton);
                negativeButton.setText(negativeButtonText);
                if (negativeButtonBg != 0) {
                    negativeButton.setBackgroundResource(negativeButtonBg);
                }
                if (negativeButtonTextColor != 0) {
                    negativeButton.setTextColor(negativeButtonTextColor);
                }
                if (negativeButtonClickListener != null) {
                    // This listener is also read at click time and receives BUTTON_NEGATIVE.
                    negativeButton
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
                ((TextView) layout.findViewById(R.id.message)).setMovementMethod(ScrollingMovementMethod.getInstance());
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content))
                        .addView(contentView, new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
            }
            // create() does not call show(); the caller shows the returned dialog.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
