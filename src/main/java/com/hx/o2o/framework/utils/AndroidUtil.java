/*
 * Persists string-keyed maps with Java serialization, either to the app-private file "ohs.cache"
 * or to "hxshopo2o/cache/hxshop.cache" on external storage, and appends crash reports to text logs
 * under external storage. The private-cache save methods merge new entries into what
 * readHashMapCache returns and then rewrite the whole file, so each save is a read-modify-write;
 * passing null writes an empty map instead. The external read goes through a stream that only
 * resolves HashMap, LinkedHashMap and String. Failures are swallowed: reads fall back to an empty
 * map, writes print or log the error and return.
 */
package com.hx.o2o.framework.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Holds no state between calls; each method reopens its file.
 */
public class AndroidUtil {
	/**
	 * 保存缓存Map数据，传入null时清空缓存
	 */
	public static void saveHashMapCache(Context context, Map<String, String> hashMap) {
		try {
			HashMap<String, Object> map;
			if (hashMap!=null) {
				// readHashMapCache yields an empty map when the file is missing or unreadable, so
				// the first save starts fresh. putAll lets new values win, e.g. cache {a=1,b=2}
				// plus {b=3} gives {a=1,b=3}.
				map = readHashMapCache(context);
				if (map==null) map = new HashMap<String, Object>();
				map.putAll(hashMap);
			} else {
				map = new HashMap<String, Object>();
			}
			// Opening in MODE_PRIVATE replaces the old contents, which is why the full merged map
			// is written rather than just the new entries.
			FileOutputStream out = context.openFileOutput("ohs.cache", Context.MODE_PRIVATE);
			ObjectOutputStream objectOut = new ObjectOutputStream(out);
			objectOut.writeObject(map);
			objectOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存缓存数据，传入null时清空缓存
	 */
	public static void saveHashMapCacheObject(Context context, Map<String, Object> hashMap) {
		// Values may be any type, but each must be Serializable. The file is opened before
		// writeObject runs, so a serialization failure leaves it emptied rather than unchanged.
		try {
			HashMap<String, Object> map;
			if (hashMap!=null) {
				map = readHashMapCache(context);
				if (map==null) map = new HashMap<String, Object>();
				map.putAll(hashMap);
			} else {
				map = new HashMap<String, Object>();
			}
			FileOutputStream out = context.openFileOutput("ohs.cache", Context.MODE_PRIVATE);
			ObjectOutputStream objectOut = new ObjectOutputStream(out);
			objectOut.writeObject(map);
			objectOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the map as given, with no merge, replacing the previous file.
	 */
	public static void saveHashMapToSdCard(Map<String, String> hashMap) {
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null) {
			String pathSdcard = sdcard.getAbsolutePath(); 
			String rootStrPath = pathSdcard+File.separator+"hxshopo2o"+File.separator+"cache";
			
			File log = new File(rootStrPath); 
			if(!log.isDirectory()) {
				// mkdirs is retried once if it returns false; the second result is not checked, so
				// a still-missing directory shows up as an exception from FileOutputStream, which
				// is then logged.
				boolean retval = log.mkdirs();
				if(!retval) 
					log.mkdirs();
			} 
			
		    try {
		    	File oFileErr = new File(rootStrPath+File.separator+"hxshop.cache"); 
		    	FileOutputStream fos = new FileOutputStream(oFileErr);
		    	ObjectOutputStream objectOut = new ObjectOutputStream(fos);
				objectOut.writeObject(hashMap);
				objectOut.close();
			} catch (IOException e) {
				Log.e("hxshop.cache", "load file failed...", e.getCause());
			} catch (Exception e) {
				Log.e("hxshop.cache", "load file failed...", e.getCause());
			}
		}
	}
	
	/**
	 * 获取缓存的Map
	 */
	@SuppressWarnings("unchecked")
	public static HashMap<String, Object> readHashMapCache(Context context) {
		HashMap<String, Object> readHashMap = null;
		
		try {
			FileInputStream in = context.openFileInput("ohs.cache");
			ObjectInputStream objectIn = new ObjectInputStream(in);
			// If the stored object is not a HashMap, the cast throws and the catch below supplies
			// an empty map.
			readHashMap = (HashMap<String, Object>) objectIn.readObject();
			objectIn.close();
		} catch (Exception e) {
			// Any failure, including a missing file, produces an empty map, so callers never
			// receive null.
			readHashMap = new HashMap<String, Object>();
		}
		
		return readHashMap;
	}
	
	@SuppressWarnings("unchecked")
	public static HashMap<String, Object> readHashMapCacheFromSdCard() {
		HashMap<String, Object> readHashMap = null;
		
		try {
			// Any exception here, including a null storage root, reaches the outer catch and
			// returns an empty map.
			String pathSdcard = Environment.getExternalStorageDirectory().getAbsolutePath(); 
			String rootStrPath = pathSdcard+File.separator+"hxshopo2o"+File.separator+"cache";
			
			File log = new File(rootStrPath); 
			if(!log.isDirectory()) {
				boolean retval = log.mkdirs();
				if(!retval) 
					log.mkdirs();
			} 
			
		    try {
		    	File oFileErr = new File(rootStrPath+File.separator+"hxshop.cache"); 
		    	FileInputStream fis = new FileInputStream(oFileErr);
				// The filtered stream's InvalidClassException is an IOException, so a rejected
				// class is handled by the inner catch.
				ObjectInputStream objectIn = newStringMapInputStream(fis);
				readHashMap = (HashMap<String, Object>) objectIn.readObject();
				objectIn.close();
			} catch (IOException e) {
				readHashMap = new HashMap<String, Object>();
			}
		} catch (Exception e) {
			readHashMap = new HashMap<String, Object>();
		}
				
		return readHashMap;
	}
	
	/**
	 * 只允许读取由saveHashMapToSdCard写入的Map<String, String>
	 */
	private static ObjectInputStream newStringMapInputStream(InputStream in) throws IOException {
		// resolveClass runs for each class descriptor in the stream before any instance of that
		// class is built, so rejection happens before construction.
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				// Names must match exactly; a TreeMap or an Integer value, for example, is
				// rejected and the whole read fails.
				if (!HashMap.class.getName().equals(name)
						&& !LinkedHashMap.class.getName().equals(name)
						&& !String.class.getName().equals(name)) {
					throw new InvalidClassException(name, "Unexpected class in cache file");
				}
				return super.resolveClass(desc);
			}
		};
	}
	
	/**
	 * 保存错误日志到sd卡
	 */
	public static void saveCrashInfoToSdCard(final Throwable ex) {
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null) {
			String pathSdcard = sdcard.getAbsolutePath(); 
			String rootStrPath = pathSdcard+File.separator+"hxshopo2o"+File.separator+"log";
			
			File log = new File(rootStrPath); 
			if(!log.isDirectory()) {
				boolean retval = log.mkdirs();
				if(!retval) 
					log.mkdirs();
			} 
			
		    try {
		    	File oFileErr = new File(rootStrPath+File.separator+"error.txt"); 
		    	// Once the log passes 1,048,576 bytes it is renamed with its last-modified time in
		    	// milliseconds as a suffix, and a new error.txt is started.
		    	if(oFileErr.length() > 1024*1024) {
		    		oFileErr.renameTo(new File(rootStrPath+File.separator+"error.txt"+"."+oFileErr.lastModified())); 
		    	}
		    	// Opened in append mode, so each crash adds an entry after the earlier ones.
		    	FileWriter fw = new FileWriter(rootStrPath+File.separator+"error.txt", true); 
		        // The timestamp is formatted for the fixed GMT+8 zone, whatever the device's zone
		        // is.
		        String mydate=DateTimeUtil.getTimeZoneFmt(TimeZone.getTimeZone("GMT+8:00"), "yyyy年MM月dd日 hh時mm分ss秒");
		        fw.write("BeiJing："+mydate+"\n");
		        StackTraceElement[] stackTrace = ex.getStackTrace(); 
		        fw.write("ex Message:  "+ex.getMessage()+"\n");
		        fw.write("Android: Consumer"+"\n");
		        // Writes one line per stack frame, in the order the throwable reports them.
		        for (int i = 0; i < stackTrace.length; i++) { 
		        	fw.write( "file:" + stackTrace[i].getFileName() + " class:" + stackTrace[i].getClassName()+ " method:" + stackTrace[i].getMethodName() + " line:" + stackTrace[i].getLineNumber()+"\n"); 
		        }  
		        // The blank line separates this entry from the next one.
		        fw.write("\n");
		        fw.close();
			} catch (IOException e) {
				Log.e("crash handler", "load file failed...", e.getCause());
			} catch (Exception e) {
				Log.e("crash handler", "load file failed...", e.getCause());
			}
		}
	}
	
	/**
	 * Same format and rotation as saveCrashInfoToSdCard, written to the "logLocal" directory
	 * instead of "log".
	 */
	public static void saveCrashInfoToSdCardLocal(final Throwable ex) {
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null) {
			String pathSdcard = sdcard.getAbsolutePath(); 
			String rootStrPath = pathSdcard+File.separator+"hxshopo2o"+File.separator+"logLocal";
			
			File log = new File(rootStrPath); 
			if(!log.isDirectory()) {
				boolean retval = log.mkdirs();
				if(!retval) 
					log.mkdirs();
			} 
			
		    try {
		    	File oFileErr = new File(rootStrPath+File.separator+"error.txt"); 
		    	if(oFileErr.length() > 1024*1024) {
		    		oFileErr.renameTo(new File(rootStrPath+File.separator+"error.txt"+"."+oFileErr.lastModified())); 
		    	}
		    	FileWriter fw = new FileWriter(rootStrPath+File.separator+"error.txt", true); 
		        String mydate=DateTimeUtil.getTimeZoneFmt(TimeZone.getTimeZone("GMT+8:00"), "yyyy年MM月dd日 hh時mm分ss秒");
		        fw.write("BeiJing："+mydate+"\n");
		        StackTraceElement[] stackTrace = ex.getStackTrace(); 
		        fw.write("ex Message:  "+ex.getMessage()+"\n");
		        fw.write("Android: Consumer"+"\n");
		        for (int i = 0; i < stackTrace.length; i++) { 
		        	fw.write( "file:" + stackTrace[i].getFileName() + " class:" + stackTrace[i].getClassName()+ " method:" + stackTrace[i].getMethodName() + " line:" + stackTrace[i].getLineNumber()+"\n"); 
		        }  
		        fw.write("\n");
		        fw.close();
			} catch (IOException e) {
				Log.e("crash handler", "load file failed...", e.getCause());
			} catch (Exception e) {
				Log.e("crash handler", "load file failed...", e.getCause());
			}
		}
	}
	
	/**
	 * 读取错误日志，目前始终返回null
	 */
	public static String readCrashInfoFromSdCard(){
		// Callers must treat the null result as "no log available".
		return null;
	}
}
