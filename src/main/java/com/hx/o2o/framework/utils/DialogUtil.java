/*
 * Builds a loading dialog in code: a vertical, centred panel with a spinner above a white caption
 * becomes the content of a dialog that has no title and a cleared window background.
 */
package com.hx.o2o.framework.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 对话框工具类
 */
public class DialogUtil {

	/**
	 * @param msg the text under the spinner; null shows "加载中..."
	 * @return a loading dialog, not yet shown, that the back key cannot close
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// 16 dp becomes whole pixels through DipUtil, so the margin looks the same at any screen
		// density.
		int padding = DipUtil.dip2px(context, 16);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundColor(0xcc000000);
		layout.addView(new ProgressBar(context));
		TextView tvMsg = new TextView(context);
		tvMsg.setTextColor(Color.WHITE);
		tvMsg.setText(msg == null ? "加载中..." : msg);
		layout.addView(tvMsg);

		Dialog dialog = new Dialog(context);
		// The title feature has to be requested before setContentView, because Android rejects
		// window features once content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(layout);
		// With the window background cleared, only the layout's dark panel shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dialog;
	}
}
