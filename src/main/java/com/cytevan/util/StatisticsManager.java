/*
 * Routes analytics calls to two statistics SDKs through a lazily created singleton. StatService
 * handles custom key-value events, page timing and an app-monitor ping report, while b_2 handles
 * label events and page timing. pageStart and pageEnd should be paired so both SDKs see the resume
 * and pause of each page.
 */
package com.cytevan.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.cytevan.MJLApplication;
import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.StatService;
import com.umeng.a.b_2;

import java.util.Properties;

/**
 * 数据统计管理
 * 
 */
public class StatisticsManager {

	/**
	 * Created on the first getInstance call without locking.
	 */
	private static StatisticsManager instance;
	
	public static StatisticsManager getInstance(){
		if(instance == null){
			instance = new StatisticsManager();
		}
		return instance;
	}
	
	/**
	 * 测试ip是否连通， 耗时方法， 不要在UI线程中调用
	 * @param ip 如：www.qq.com
	 */
	public void pingHost(String ip) {
		StatAppMonitor monitor = new StatAppMonitor("ping:" + "www.qq.com");
		Runtime runtime = Runtime.getRuntime(); // 获取当前程序的运行对象   
        Process process = null; //声明处理类对象   
        try {   
			int pro=0;//根据ping命令返回的值来进行操作

            String str="ping -c 3 -w 100 "+ip; //其中 -c 3 为发送的次数，-w 100 为等待的时间 
            
            Log.e("ip", ip);
            
            long startTime = System.currentTimeMillis();
            process =runtime.exec(str);//将要运行的ping命令传给process对象,开始ping 
            // waitFor blocks until ping exits; its exit code, 0 on success, becomes the monitor's
            // return code.
            pro=process.waitFor();//获得ping命令执行的结果
           
            long endTime = System.currentTimeMillis();
            monitor.setMillisecondsConsume(endTime - startTime);//耗时  
            monitor.setReturnCode(pro);//返回码 
            
            // Request and response sizes are fixed values, not measured from the ping.
            monitor.setReqSize(1000L);  
            monitor.setRespSize(2000L); 
            monitor.setSampling(2);//设置抽样率为2
    
            // Result type is 0 for exit code 0, 2 for any other exit code, and 1 when exec or
            // waitFor throws.
            if(pro==0){
            	Log.e("retCode == 0", "ping 连接成功");
                monitor.setResultType(0);
            }
             else {
            	Log.e("retCode != 0", "ping 测试失败");
                monitor.setResultType(2);
             }

        } catch (Exception e)   
        {   
        	// String.valueOf keeps a null exception message from breaking the log call.
        	Log.e("Exception", String.valueOf(e.getMessage()));
            monitor.setResultType(1);
        } finally {   
            // Destroying the process in finally releases it even when waitFor was interrupted.
            if (process != null) {
                process.destroy();//释放资源 
            }
        }  
		// Reported in every case, after the finally block, using the application context rather
		// than the caller's.
		StatService.reportAppMonitorStat(MJLApplication.appContext, monitor); 
	}

	/**
	 * 初始化统计配置
	 */
	public void init() {
	}

	/**
	 * 自定义事件，用于统计次数
	 * 
	 * @param eventId
	 *            事件ID
	 * @param kcate
	 *            事件类别
	 * @param valcate
	 *            事件类别值
	 * 
	 */
	public void trackEvent(String eventId, String kcate, String valcate) {
		Properties prop = new Properties();
		// Properties is a Hashtable, so a null key or value throws NullPointerException.
		prop.setProperty(kcate, valcate);
		// 自定义事件，用于统计次数
		StatService.trackCustomKVEvent(MJLApplication.appContext, eventId, prop);
	}

	public void trackEventWithTwoParams(String eventId, String kcate,
			String valcate, String ksecond, String subvalue) {
		Properties prop = new Properties();
		prop.setProperty(kcate, valcate);
		// If ksecond equals kcate, this overwrites the first value and only one pair is sent.
		prop.setProperty(ksecond, subvalue);
		// 自定义事件，用于统计次数
		StatService.trackCustomKVEvent(MJLApplication.appContext, eventId, prop);
	}
	
	/**
	 * 自定义事件， 只统计次数
	 * @param context
	 * @param eventId
	 */
	public void trackEventWithLabel(Context context, String eventId) {
		b_2.c(context, eventId);
	}
	
	public void logEvent(Context context, String string, String essayId) {
	}

	public void logEventWithLabel(Context context, String string,
			String label) {
	}

	public void logEventDetail(Context context, String string, String tabset) {
	}

	public void pageEnd(Context context) {
		// 统计页面
		b_2.a(context);
		StatService.onPause(context);
	}

	public void pageStart(Context context) {
		// 统计页面
		b_2.b(context);
		StatService.onResume(context);
	}

	public void onFragmentPause(Fragment friends) {
		
	}

	public void onFragmentResume(Fragment friends) {
	}

	public void logEventFlow(Context context, String string) {
	}

	@SuppressWarnings("javadoc")
	public void logEventAlt(Context context, String string) {
	}
	
}
