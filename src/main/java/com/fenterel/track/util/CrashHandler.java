/*
 * Process-wide singleton that records exception traces. As an uncaught exception handler it saves
 * the trace, pauses and then kills the process; other code also calls saveExInfo directly for
 * caught exceptions. saveExInfo builds the trace text and stops unless it mentions "com.fenterel".
 * Otherwise it starts a CrashLogUploader thread and writes the text to a timestamped file under
 * external storage. init stores the Context that the uploader later reads.
 */
package com.fenterel.track.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
    public static final String TAG = "CrashHandler";
    public static final boolean openLog = true;
    
    private static CrashHandler instance = new CrashHandler();
    
    private CrashHandler() {}
    
    Context context;
    
    public void init(Context context)
    {
    	// A null argument keeps the context from an earlier call.
    	if(context!=null) this.context = context;
    }
    
    public static CrashHandler getInstance() {
        return instance;
    }
    
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);
        try {
            // Together with the pause in handleException this waits about two seconds before the
            // process is killed, during which the upload thread started by saveExInfo can run.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);       
    }
    
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return true;
        }
		LogUtil.i("handleException");
        saveExInfo(ex, "crashlog.txt"); // 保存错误报告文件   
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

	public void saveExInfo(Throwable ex ,String path) {
    	if (ex == null||TextUtils.isEmpty(path)) return;
        Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		Throwable cause = ex;
		// Writes a trace for the exception and then for each cause down the chain, stopping when
		// getCause returns null.
		while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
		}
		printWriter.close();
		String info = writer.toString()+"********************************************";
		// only traces that pass through the SDK are reported and stored
		if(info==null||!info.contains("com.fenterel")) return;
		// The upload runs on its own thread, alongside the file write below.
		new Thread(new CrashLogUploader(this,info)).start();
        File rootFile = Environment.getExternalStorageDirectory();
        File dir = new File(rootFile.getPath()+"/fenterel");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date time = new Date();
        String dateString = format.format(time);      
        // With path "crashlog.txt" the name is "crashlog.txt", then fourteen timestamp digits,
        // then ".txt". Two saves in the same second use one name, and the later write replaces the
        // earlier content.
        File file = new File(dir,path+dateString+".txt");
        if (!file.exists()) {
        	try {
        		file.createNewFile();
        	} catch (IOException e) {
		}
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);   
		} catch (FileNotFoundException e) {
		}
		
        // When the stream could not be opened nothing is written locally, though the upload has
        // already started.
        if (fos != null) {
        	try {
        		fos.write(info.getBytes());
        	} catch (IOException e) {
               
			} finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
			}
		}
	}
}
