/*
 * Builds a Dialog without a window title whose content is a vertical LinearLayout made in code: an
 * optional centred title, the message, and a row of up to two buttons. The Builder setters only
 * store values and return the builder for chaining; create reads them once, so later setter calls
 * do not change a dialog already made. Each button whose text was set gets an equal share of the
 * row and calls its listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package com.hx.o2o.framework.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with an optional title, a message and up to two buttons, built with its Builder.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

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

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			// Must run before setContentView below, since the platform rejects window features
			// requested after content is set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// One value, from DipUtil.dip2px with 16, pads the layout's edges and the message's
			// top and bottom.
			int padding = DipUtil.dip2px(context, 16);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setPadding(padding, padding, padding, padding);
			if (title != null) {
				TextView tvTitle = new TextView(context);
				tvTitle.setText(title);
				tvTitle.setTextSize(18);
				tvTitle.setGravity(Gravity.CENTER);
				layout.addView(tvTitle);
			}
			// The message view is always added, so a null message leaves an empty line of padding.
			TextView tvMessage = new TextView(context);
			tvMessage.setText(message);
			tvMessage.setPadding(0, padding, 0, padding);
			layout.addView(tvMessage);
			LinearLayout buttons = new LinearLayout(context);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			// The positive button is added first and so sits on the left.
			if (positiveText != null) {
				buttons.addView(button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE));
			}
			if (negativeText != null) {
				buttons.addView(button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE));
			}
			// The row is added even with no buttons, leaving it empty.
			layout.addView(buttons);
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * A button that calls its listener, or closes the dialog when it has none.
		 */
		private Button button(final CustomDialog dialog, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = new Button(context);
			button.setText(text);
			// Width 0 with weight 1 splits the row evenly: two buttons get half each, a single one
			// the whole width.
			button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// With a listener the dialog stays open unless that listener dismisses it.
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
			return button;
		}
	}
}
