package com.hx.o2o.framework.block.shareblock;

import android.content.Context;

import com.hx.o2o.framework.utils.ContentUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Result of a QQ or Qzone share: a reply with "ret" 0 is a success, reported to the server
 * through the share block.
 */
public class BaseUIListener implements IUiListener {

	private Context context;
	private BShareBlock shareBlock;

	public BaseUIListener(Context context, BShareBlock shareBlock) {
		this.context = context;
		this.shareBlock = shareBlock;
	}

	@Override
	public void onComplete(Object response) {
		// A reply without "ret" reads as -1 and counts as a failure.
		if (response instanceof JSONObject && ((JSONObject) response).optInt("ret", -1) == 0) {
			ContentUtil.makeToast(context, "分享成功");
			// The server is told only about successful shares.
			shareBlock.sendRequest();
		} else {
			ContentUtil.makeToast(context, "分享失败");
		}
	}

	@Override
	public void onError(UiError e) {
		ContentUtil.makeToast(context, "分享失败");
	}

	@Override
	public void onCancel() {
		ContentUtil.makeToast(context, "分享取消");
	}
}
