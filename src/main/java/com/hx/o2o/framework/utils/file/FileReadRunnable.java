/*
 * Reads one text file from external storage on whatever thread runs it and reports through a
 * Handler. It posts DID_START before the read, then DID_ERROR or DID_SUCCEED carrying the text.
 * FileReadHandler dispatches on the same codes.
 */
package com.hx.o2o.framework.utils.file;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/** 
* 功能描述：读取文件功能
*/ 
public class FileReadRunnable implements Runnable {
	public static final int DID_START = 0;
	public static final int DID_ERROR = 1;
	public static final int DID_SUCCEED = 2;
	private String fileName; 
	private Handler handler; // 主线程Handler
	private FileHelper fileHelper;
	private Context context;
	
	public FileReadRunnable(Handler handler, String file,Context context) {
		super();
		this.context=context;
		this.handler = handler;
		this.fileName=file;
	}
	/**
	 * 功能描述：读取SD卡中的文件
	 *
	 * @return
	 */
	private String readFile(){
		fileHelper=FileHelper.getInstance(context);
		// 没有SD卡时按读取失败处理
		if (fileHelper == null) {
			return "";
		}
		// fileName is relative to the external storage root.
		return fileHelper.readSDTextFile(fileName);
	}
	
	@Override
	public void run() {
		handler.sendMessage(Message.obtain(handler, DID_START));
		String response = readFile();
		// An empty result stands for a missing card, missing file, read error or empty file alike;
		// DID_ERROR then carries "".
		if ("".equals(response) || null == response) {
			handler.sendMessage(Message.obtain(handler, DID_ERROR,response));
		} else {
			handler.sendMessage(Message.obtain(handler, DID_SUCCEED, response));
		}
	}
}
