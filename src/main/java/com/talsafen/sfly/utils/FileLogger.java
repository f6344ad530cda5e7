/*
 * Debug-only logger that sends each message both to logcat and to a cycling set of six text files.
 * init must run first: until it runs, debug is false and logV, logD and logI do nothing, and
 * writeLine builds every file path from the rootPath that init sets. Each log call runs
 * captureCaller to store the caller's class, method and line in shared static fields. It then
 * formats one timestamped line and passes it to writeLine, which appends the line and from time to
 * time moves on to the next file.
 */
package com.talsafen.sfly.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.talsafen.sfly.SFlyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

public class FileLogger {

	/**
	 * className, methodName and lineNumber are shared static state; captureCaller rewrites them
	 * just before each message is formatted.
	 */
	private static String className = "";
	private static String methodName = "";
	/**
	 * -10000 marks that no calling frame outside FileLogger was found.
	 */
	private static int lineNumber = -10000;
	private static String rootPath;
	/**
	 * Remains false until init reads the debuggable flag, so earlier log calls are skipped.
	 */
	private static boolean debug;
	/**
	 * Number of writes since the last size check; after it passes 1000 it is reset to 0.
	 */
	private static int writeCount = 0;
	/**
	 * Index into logFileNames of the file now being appended to; it wraps from 5 back to 0.
	 */
	private static int fileIndex = 0;
	private static String[] logFileNames = {
		                                    "sFly_log0.txt",
		                                    "sFly_log1.txt",
		                                    "sFly_log2.txt",
		                                    "sFly_log3.txt",
		                                    "sFly_log4.txt",
		                                    "sFly_log5.txt"
	                                    };

	public static void init(){		
		rootPath = resolveRootPath();
		logFileNames = new String[]{
					"sFly_log0.txt",
                    "sFly_log1.txt",
                    "sFly_log2.txt",
                    "sFly_log3.txt",
                    "sFly_log4.txt",
                    "sFly_log5.txt"
		};
		// The directory is created only for debuggable builds. mkdir creates just the last folder,
		// so the parent sFly folder must already exist for it to succeed.
		debug = AppUtils.isApkDebugable();
		if (debug) {
			String mPathRoot = rootPath;
			logI("mPathRoot:" + mPathRoot);
			File f=new File(mPathRoot);
			if (!f.exists()){
				f.mkdir();
			}
		}
	}
	
	/**
	 * Uses the sFly/sFlyLog folder on external storage when sFly_log0.txt already exists there;
	 * otherwise it falls back to the fixed /mnt/sdcard path. The result ends with a slash so that
	 * file names can be appended directly.
	 */
	private static String resolveRootPath() {
		String sdcardRootPath  = Environment.getExternalStorageDirectory().getPath().toString() ;
		String outDateLogFilePath = sdcardRootPath + "/sFly/sFlyLog/" + "sFly_log0.txt";
		File outDateLogFile = new File(outDateLogFilePath);
		if (outDateLogFile.exists()) {
			return sdcardRootPath + "/sFly/sFlyLog/";
		} else {
			return "/mnt/sdcard/sFly/sFlyLog/";
		}
	}
	
	public static void logV(String msg) {
		if (debug) {
			captureCaller();
			String time = DateUtils.getTime("yyyy-MM-dd HH:mm:ss");
			Log.v("sFlyLogger", "[" + time + "]" + "[[( sFlyLogger )" + className + "::"
					+ methodName + "::" + lineNumber + "]]" + " " + msg);
			writeLine("[" + time + "]" + "[[( sFlyLogger )" + className + "::" + methodName
					+ "::" + lineNumber + "]]" + " " + msg);
		}
	}
	
	/**
	 * Same line format and file output as logV, at debug level.
	 */
	public static void logD(String msg) {
		if (debug) {
			captureCaller();
			String time = DateUtils.getTime("yyyy-MM-dd HH:mm:ss");
			Log.d("sFlyLogger", "[" + time + "]" + "[[( sFlyLogger )" + className
					+ "::" + methodName + "::" + lineNumber + "]]" + " " + msg);
			writeLine("[" + time + "]" + "[[( sFlyLogger )" + className + "::" + methodName
					+ "::" + lineNumber + "]]" + " " + msg);
		}
	}
	
	/**
	 * Same line format and file output as logV, at info level.
	 */
	public static void logI(String msg) {
		if (debug) {
			captureCaller();
			String time = DateUtils.getTime("yyyy-MM-dd HH:mm:ss");
			Log.i("sFlyLogger", "[" + time + "]" + "[[( sFlyLogger )" + className + "::"
					+ methodName + "::" + lineNumber + "]]" + " " + msg);
			writeLine("[" + time + "]" + "[[( sFlyLogger )" + className + "::" + methodName
					+ "::" + lineNumber + "]]" + " " + msg);
		}
	}

	/**
	 * Walks a fresh stack trace in two passes. The first loop stops just past the first FileLogger
	 * frame. The second loop records the first later frame from another class. For a trace of
	 * captureCaller, logI, a.b.Foo.load, the first loop leaves i at 1, the second skips logI and
	 * records a.b.Foo.load. If no such frame exists, the names stay empty and the line stays
	 * -10000.
	 */
	private static void captureCaller() {
		className = "";
		methodName = "";
		StackTraceElement[] sts = new Throwable().getStackTrace();
		boolean keepGoing = false;
		int i = 0;
		for (i = 0; (i < sts.length) && !keepGoing; ++i) {
			if (sts[i].getClassName().equals(FileLogger.class.getName()))
				keepGoing = true;
		}
		lineNumber = -10000;
		keepGoing = false;
		for (; (i < sts.length) && !keepGoing; ++i) {
			StackTraceElement st = sts[i];
			String currentClassName = st.getClassName();
			if (!currentClassName.equals(FileLogger.class.getName())) {
				className = currentClassName;
				methodName = st.getMethodName();
				lineNumber = st.getLineNumber();
				keepGoing = true;
			}
		}
	}
	
	/**
	 * Appends msg to the current file only if that file already exists; it never creates one and
	 * otherwise logs the path it could not use. On the 1001st call since the last check, it
	 * compares the current file with 5000000 bytes. When the file has reached that size, fileIndex
	 * advances and the file after the new one is deleted. For example, a full sFly_log5.txt moves
	 * writing to sFly_log0.txt and deletes sFly_log1.txt.
	 */
	private static void writeLine(String msg) {

		try {
				writeCount ++;
				
				if (writeCount > 1000){
								
					File file = new File(rootPath + logFileNames[fileIndex]);
					if (file.exists() && fileSize(file) >= 5000000) {
						fileIndex ++;
						if (fileIndex > logFileNames.length - 1) {
							fileIndex = 0;
						}
						File nextFile = new File(rootPath + logFileNames[nextIndex(fileIndex)]);
						if (nextFile.exists()) {
							nextFile.delete();
						}
					}
					
					writeCount = 0;
				}
			    Context context = SFlyApplication.getInstance().getAppContext();
				File filesDir = context.getFilesDir();
				File myFile = new File(rootPath + logFileNames[fileIndex]);
				Log.i("sFlyLogger", "mPathRoot=" + rootPath);
				if (myFile.exists()){
					FileWriter fw = new FileWriter(rootPath + logFileNames[fileIndex], true);
					fw.write(msg + "\n");
					fw.close();
				} else {
					Log.i("sFlyLogger",
							"sd path ="
									+ Environment.getExternalStorageDirectory().getPath().toString());
					Log.i("sFlyLogger", "can not create file " + rootPath + logFileNames[fileIndex]);
				}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns file.length() in bytes. It returns 0 when the file is absent or when opening the
	 * stream throws.
	 */
	private static long fileSize(File file) {
		long size = 0;
		if (file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				size = file.length();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e3) {
						e3.printStackTrace();
					}
				}
			}
		}
		return size;
	}
	
	/**
	 * Next slot with wrap-around over the six names: 2 gives 3, and 5 gives 0.
	 */
	private static int nextIndex(int currentIndex) {
		int nextIndex = currentIndex + 1;
		if (nextIndex > logFileNames.length - 1) {
			nextIndex = 0;
		}
		return nextIndex;
	}
}
