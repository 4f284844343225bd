/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it shows a
 * centered long toast with a set text, waits three seconds, then starts a set activity in a new
 * task. init must run before any crash, because it stores the context, text and activity that
 * uncaughtException reads. A crash on thread id 1 also kills the process after starting the
 * activity.
 */
package com.SelraNo.LibException;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 全局捕捉异常类
 */
public class CustomException implements Thread.UncaughtExceptionHandler {
	//系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultExceptionHandler;
	//CustomException实例
	private static CustomException customException;
	
	/*
	 * 定义私有变量
	 */
	private Context cContext;
	private String tipContent;
	private Class<?> activityClass;
	
	private CustomException(){
	}
	
	/**
	 * 获取CustomException实例,单例模式
	 */
	public static CustomException getInstance(){
		// Lazy creation without locking; the single instance holds the state that init fills in.
		if(customException == null)
			customException = new CustomException();
		return customException;
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Acts only when init found an earlier default handler; otherwise the method returns and
		// does nothing. The earlier handler itself is never called here.
		if(defaultExceptionHandler != null){
			Log.e("MoboDebug", "exception >>>>>>>"+ex.getLocalizedMessage());
			// Toast needs a thread with a Looper, so a new thread prepares one and loops to stay
			// alive while the toast shows.
			new Thread(){
				@Override
				public void run() {
					//注意可以添加其他操作
					Looper.prepare();
					Toast toast = Toast.makeText(cContext, tipContent, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					Looper.loop();
				}
			}.start();
			try {
				// The pause gives the toast time to appear before the activity starts or the
				// process is killed.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
			// Thread id 1 is treated as the main thread. Only then is the process killed; other
			// threads just open activityClass.
			if(thread.getId() != 1){
				if(activityClass != null){
					Intent intent = new Intent(cContext, activityClass);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					cContext.startActivity(intent);
				}
			}
			else{
				//重启应用，结束当前进程
				if(activityClass != null){
					Intent intent = new Intent(cContext, activityClass);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					cContext.startActivity(intent);
				}
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}
	
	/**
	 * 初始化CustomException
	 */
	public void init(Context context, String content, Class<?> clazz){
		cContext = context;
		tipContent = content;
		activityClass = clazz;
		// The earlier handler is kept only as the flag that uncaughtException checks.
		defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
}
