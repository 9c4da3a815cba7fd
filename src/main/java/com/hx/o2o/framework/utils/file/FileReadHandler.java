/*
 * Receives the messages FileReadRunnable posts and turns them into callbacks. Subclasses override
 * start, succeed and failed to react to a file read. The String carried in msg.obj is passed
 * through to succeed and failed.
 */
package com.hx.o2o.framework.utils.file;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class FileReadHandler extends Handler {
	private Context context;

	public FileReadHandler(Context context) {
		// The no-argument Handler constructor binds to the calling thread's Looper, so build this
		// on the thread that should run the callbacks.
		super();
		this.context = context;
	}

	/**
	 * 功能描述：读取文件操作启动时执行的操作
	 * 
	 */
	protected void start() {
	}

	/**
	 * 功能描述：成功读取文件时执行的操作
	 * 
	 */
	protected void succeed(String response) {
	}

	/**
	 * 功能描述：读取文件失败时执行的操作
	 * 
	 */
	protected void failed(String response) {
	}

	/**
	 * 功能描述：handleMessage里其他的msg.what操作
	 * 
	 * @param msg
	 * 
	 */
	protected void otherHandleMessage(Message msg) {
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case FileReadRunnable.DID_START:
			// The log tag is the Context's simple class name, so context must not be null.
			Log.d(context.getClass().getSimpleName(), "read file Start...");
			start();
			break;
		case FileReadRunnable.DID_ERROR:
			Log.d(context.getClass().getSimpleName(),
					"read file error...");
			failed((String)msg.obj);
			break;
		case FileReadRunnable.DID_SUCCEED:
			Log.d(context.getClass().getSimpleName(),
					"read file Complete...");
			succeed((String)msg.obj);
			break;
		}
		// Runs after the switch for every message, including the three handled codes.
		otherHandleMessage(msg);
	}
}
