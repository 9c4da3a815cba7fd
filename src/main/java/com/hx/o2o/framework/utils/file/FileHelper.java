/*
 * Wraps file access for one app process. A lazily created singleton captures the external-storage
 * mount state and root path. It then offers text reads from external storage and from the app's
 * assets, directory listing, deletion, an install intent for a package file, and a two-step copy.
 * copyFile records a source in fromPath and fromFiles. A later pasteFile reads those fields to
 * copy either that single file or the source directory's children into a target folder, descending
 * into subfolders through sonFolder and moving bytes through copy$Paste. Each copy step stops at
 * the first failure and reports it as false.
 */
package com.hx.o2o.framework.utils.file;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileHelper {
    /**
     * 文件编码
     */
	public static final String SHIFT_JIS = "SHIFT-JIS";
	public static final String WINDOWS_31J = "Windows-31J";
	public static final String UTF_8 = "Utf-8";
	
	/**
	 * 文件类型
	 */
	public static final String APK = ".apk";
	public static final String MP3 = ".mp3";
	public static final String AVI = ".avi";
	public static final String PNG = ".png";
	public static final String MP4 = ".mp4";
	public static final String GIF = ".gif";
	public static final String WAV = ".wav";
	public static final String FLAC = ".flac";
	public static final String RMVB = ".rmvb";
	public static final String CSV = ".csv";
	public static final String JPG = ".jpg";
	public static final String TXT = ".txt";
	
	/**
	 * Set only by the constructor, so it reflects the mount state seen when the singleton was
	 * first built; getInstance returns null while it is false.
	 */
	public static boolean hasSD=false;
	private Context context;
	/**
	 * 系统文件路径
	 */
	public String SDPATH;
	public String FILESPATH;
	/**
	 * Shared instance; it keeps the Context passed on the first getInstance call, and contexts
	 * passed later are ignored.
	 */
	private static FileHelper fileHelper;

	/**
	 * Children of the directory recorded by copyFile, or null when the recorded source is a plain
	 * file; pasteFile uses it to choose between single-file and per-child copying.
	 */
	public File[] fromFiles;
	/**
	 * Source path recorded by copyFile; pasteFile refuses to run while it is null or empty.
	 */
	public String fromPath;
	public String toPath;

	private FileHelper(Context context) {
		this.context = context;
		hasSD = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
		this.SDPATH = Environment.getExternalStorageDirectory().getPath();
		this.FILESPATH=context.getFilesDir().getPath();
	}
	/**
	 * 功能描述：获取 FileHelper 类的实例，没有SD卡时返回null
	 *
	 * @param context
	 * @return FileHelper
	 */
	public static FileHelper getInstance(Context context){
		// The first call builds the instance. hasSD is not re-read afterwards, so a card mounted
		// or removed later does not change what this returns.
		if(fileHelper==null){
			fileHelper = new FileHelper(context);
		}
		return hasSD?fileHelper:null;
	}
	/**
	 *  读取SDCARD存取空间中的文本文件。
	 * @param fileName
	 * 
	 */
	public String readSDTextFile(String fileName) {
		String response = "";
		StringBuffer sb = new StringBuffer();
		// fileName is resolved under the external storage root.
		File file = new File(SDPATH + "//" + fileName);
		if (file != null && file.exists()) {
			FileInputStream inputStream = null;
			try {
				String tempLine; // 读取文件的每一行数据
				inputStream = new FileInputStream(file);
				// Decodes as UTF-8 and appends each line followed by a newline and a tab, so lines
				// "a" and "b" give "a\n\tb\n\t".
				BufferedReader readerLine = new BufferedReader(
						new InputStreamReader(inputStream, "Utf-8"));
				while ((tempLine = readerLine.readLine()) != null) {
					sb.append(tempLine + "\n\t");
				}
				response = sb.toString();
				inputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Returns "" when the file is missing, on any read error, and for an empty file;
		// FileReadRunnable treats all three as failure.
		return response;
	}
	/**
	 * 写入本地txt
	 * @param fileName
	 * @return
	 */
	public String writeSDTextFile(String fileName) {
		StringBuffer sb = new StringBuffer();
		File file = new File(SDPATH + "//" + fileName);
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(file);
			outputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	/**
	 * read file ，read assets file 
	 * @param fileName
	 * @return
	 */
	public String readTextFile(String fileName){
		String response = "";
		StringBuffer sb = new StringBuffer();
		try {
			AssetManager am = context.getAssets();
			// fileName is a path inside the app's assets, not on disk; am.open throws IOException
			// when it is absent, which leaves the result "".
			InputStream inputStream = am.open(fileName);
			String tempLine; // 读取文件的每一行数据
			// Decodes with SHIFT_JIS rather than UTF-8 and keeps one newline after each line.
			BufferedReader readerLine = new BufferedReader(
					new InputStreamReader(inputStream, SHIFT_JIS));
			while ((tempLine = readerLine.readLine()) != null) {
				sb.append(tempLine + "\n");
			}
			response = sb.toString();
			inputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}
	public File[] readFiles(String fillePath){
		File f = new File(fillePath);
		File[] files = null;
		// Returns null when the path is missing or not a directory; listFiles can also return null
		// on an I/O error.
		if (f.isDirectory()) {
			files = f.listFiles();
		}
		return files;
	}
	public boolean deleteFile(String fileNm) {
		// The path is relative to the external storage root; File.delete removes a directory only
		// when it is empty and returns false otherwise.
		File file = new File(SDPATH + "//" + fileNm);
		if(file.delete())
			return true;
		else
		 return false;
	}
	public boolean instalApk(String fileNm) {
		// fileNm is used as given, not joined to SDPATH; an ACTION_VIEW intent with the
		// package-archive MIME type hands the file to the system installer, started from the
		// singleton's Context.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(fileNm);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
		return false;
	}
	/**
	 * Only records the source; nothing is copied until pasteFile. For a plain file fromFiles is
	 * cleared.
	 */
	public boolean copyFile(String fileNm) {
		File file = new File(fileNm);
		// A missing source returns early and leaves the previously recorded fromPath and fromFiles
		// in place.
		if (!file.exists()) {
			return false;
		}
		if (file.isDirectory()) {
			fromFiles = file.listFiles();
		} else {
			fromFiles = null;
		}
		fromPath = fileNm;
		return true;
	}
	public boolean pasteFile(String fileNm) {
		// The empty-string test comes first, and "".equals(null) is false, so a null fromPath
		// reaches the second test without a dereference.
		if("".equals(fromPath) || fromPath==null)
			return false;
		// With no child listing, the single-file branch runs: fromPath "/sd/a.txt" pasted into
		// "/sd/b" writes "/sd/b/a.txt".
		if(fromFiles==null ||fromFiles.length<1){
			//只是文件
			if(copy$Paste(fromPath, fileNm+"/"+new File(fromPath).getName()))	
				return true;
		}else{
			// A directory source copies its children straight into fileNm, not into a subfolder
			// named after the source. fromFiles is the listing taken by copyFile, so children
			// created after that call are not copied.
			for(int i=0;i<fromFiles.length;i++){
				if(fromFiles[i].isDirectory()){
					if(!sonFolder(fromPath+"/"+fromFiles[i].getName(), fileNm+"/"+fromFiles[i].getName()))
						return false;
				}else{
					if(!copy$Paste(fromPath+"/"+fromFiles[i].getName(), fileNm+"/"+fromFiles[i].getName()))	
						return false;
				}
			}
			return true;
		}
		// Reached only when the single-file copy fails.
		return false;
	}
	/**
	 * 功能描述：创建文件夹，复制文件夹中的内容等
	 *
	 * @param fromPath
	 * @param toPath
	 * @return
	 */
	private boolean sonFolder(String fromPath, String toPath) {
		if("".equals(fromPath) || fromPath==null)
			return false;
		File file = new File(toPath);
		if (!file.exists()) {
			// mkdir creates only the last path segment, so the parent must already exist. The
			// depth-first recursion creates each parent folder before its children.
			file.mkdir();
		}
		if (file.isDirectory()) {
			File[] tempFiles = new File(fromPath).listFiles();
			// An empty source directory yields an empty target folder and counts as success.
			if (tempFiles != null && tempFiles.length < 1)
				return true;
			// 只是文件
			if (tempFiles == null || tempFiles.length < 1) {
				if (copy$Paste(fromPath, toPath + "/"
						+ new File(fromPath).getName()))
					return true;
			} else {
				for (int i = 0; i < tempFiles.length; i++) {
					if (tempFiles[i].isDirectory()) {
						if (!sonFolder(fromPath + "/" + tempFiles[i].getName(),
								toPath + "/" + tempFiles[i].getName()))
							return false;
					} else {
						if (!copy$Paste(fromPath + "/" + tempFiles[i].getName(),
								toPath + "/" + tempFiles[i].getName()))
							return false;
					}
				}
				return true;
			}
		}
		// Also returned when toPath exists but is not a directory, or when the fallback copy
		// fails.
		return false;
	}
	/**
	 * 功能描述：文件粘贴功能
	 *
	 * @param fromPath
	 * @param toPath
	 * @return
	 */
	private boolean copy$Paste(String fromPath,String toPath){
		try {
			File toFile = new File(toPath);
			// createNewFile throws IOException when the parent directory is missing, which ends as
			// false.
			if (!toFile.exists()) {
				toFile.createNewFile();
			}
			int fileBytes = 0;
			byte[] byteCache = new byte[1024];
			InputStream inStream = new FileInputStream(fromPath); // 读入原文件
			// FileOutputStream truncates an existing target, so the copy replaces its content
			// rather than appending.
			FileOutputStream fs = new FileOutputStream(toPath);
			// read returns -1 at end of stream, and each pass writes only the bytes actually read:
			// a 2500-byte file goes out as 1024, 1024 and 452.
			while ((fileBytes = inStream.read(byteCache)) > 0) {
				fs.write(byteCache, 0, fileBytes);
			}
			inStream.close();
			fs.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
}
