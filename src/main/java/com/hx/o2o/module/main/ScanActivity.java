/*
 * Runs a camera preview and feeds single preview frames to the ZXing reader until one decodes,
 * then returns the text and closes. The camera opens in onResume and is released in onPause.
 * Preview starts only once both the camera and the surface exist, whichever comes second. Each
 * frame is requested with a one-shot callback and decoded on a new thread, and the outcome is
 * posted back to the main thread. There the screen either finishes or asks for the next frame.
 * mDone stops any further camera opening, frame request or result once a code is found.
 */
package com.hx.o2o.module.main;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.utils.ContentUtil;

/**
 * 扫一扫：从相机预览帧中识别二维码，以"result"返回给调用者(ScanBlock.scanForResult)
 */
public class ScanActivity extends HXBaseActivity {
	private SurfaceHolder mHolder;
	/** 预览界面是否已创建 */
	private boolean mHasSurface;
	private Camera mCamera;
	/** 是否已返回结果 */
	private boolean mDone;
	private final MultiFormatReader mReader = new MultiFormatReader();

	@Override
	protected int getContentLayoutId() {
		return R.layout.capture_activity_layout;
	}

	@Override
	protected void initValue(Bundle savedInstanceState) {
		super.initValue(savedInstanceState);
		mHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
	}

	@Override
	protected void initWidget(Bundle savedInstanceState) {
		super.initWidget(savedInstanceState);
		setTitle("扫一扫");
		mHolder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				mHasSurface = true;
				// Whichever of surfaceCreated and openCamera comes second starts the preview.
				// startPreview returns if the camera is not open yet.
				startPreview();
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				mHasSurface = false;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		openCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeCamera();
	}

	/**
	 * 打开相机，没有可用相机时提示并关闭本页
	 */
	private void openCamera() {
		// Returns early when the camera is already open or a result was set, so a resume during
		// finishing does not reopen it.
		if (mCamera != null || mDone) {
			return;
		}
		try {
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			e.printStackTrace();
			mCamera = null;
		}
		if (mCamera == null) {
			ContentUtil.makeToast(this, "无法打开相机");
			finish();
			return;
		}
		if (mHasSurface) {
			startPreview();
		}
	}

	private void startPreview() {
		if (mCamera == null) {
			return;
		}
		try {
			// Rotates only the displayed preview by 90 degrees. Frames handed to the callback keep
			// the sensor orientation.
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
			requestFrame();
		} catch (Exception e) {
			e.printStackTrace();
			ContentUtil.makeToast(this, "无法打开相机");
			finish();
		}
	}

	private void closeCamera() {
		if (mCamera != null) {
			// Clears the pending callback before release, so no frame is delivered for a released
			// camera.
			mCamera.setOneShotPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/** 请求下一帧预览 */
	private void requestFrame() {
		if (mCamera != null && !mDone) {
			mCamera.setOneShotPreviewCallback(mPreviewCallback);
		}
	}

	private final Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {

		@Override
		public void onPreviewFrame(final byte[] data, Camera camera) {
			// The preview size is read at frame time, so width and height match this frame's
			// buffer.
			final Camera.Size size = camera.getParameters().getPreviewSize();
			// 识别在后台线程进行，结果回到主线程
			new Thread(new Runnable() {

				@Override
				public void run() {
					final String text = decode(data, size.width, size.height);
					// The result goes back through getHandler to the main thread, where mDone and
					// the camera are used. No result asks for one more frame, so only one frame is
					// decoded at a time.
					getHandler().post(new Runnable() {

						@Override
						public void run() {
							if (text != null) {
								handleDecode(text);
							} else {
								requestFrame();
							}
						}
					});
				}
			}).start();
		}
	};

	/**
	 * 识别一帧NV21格式的预览图像
	 * @param data 帧数据(亮度平面在前)
	 * @param width 帧宽
	 * @param height 帧高
	 * @return 识别出的文字，没有识别出时为null
	 */
	public String decode(byte[] data, int width, int height) {
		// Locks the shared reader because each frame decodes on its own thread. The reset in
		// finally clears its state for the next frame.
		synchronized (mReader) {
			try {
				// Uses the whole frame with no crop. Only the leading luminance plane of NV21 is
				// read, so the chroma bytes are ignored.
				PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
						0, 0, width, height, false);
				Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
				return result.getText();
			} catch (ReaderException e) {
				return null;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return null;
			} finally {
				mReader.reset();
			}
		}
	}

	/**
	 * 返回识别结果并关闭本页
	 * @param text 识别出的文字
	 */
	public void handleDecode(String text) {
		// A second frame that decodes late is ignored once the first result is set.
		if (mDone) {
			return;
		}
		mDone = true;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("result", text);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
}
