/*
 * Appends timestamped lines to a per-day text log inside a given folder, creating the folder and
 * the file when they are missing; exceptions are caught and dropped inside, so logging failures do
 * not reach the caller.
 */
package com.zenbetia.gisserver.client;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;

/**
 * 操作日志
 * 
 */
class LogOpr
{
	/**
	 * 写操作日志
	 */
	public static void WriteOprLog(String pathStr, String text)
	{

		int y = Calendar.getInstance().get(Calendar.YEAR);
		// Calendar months count from zero, hence the +1.
		int m = Calendar.getInstance().get(Calendar.MONTH)+1;
		int d = Calendar.getInstance().get(Calendar.DATE);
		// Four-digit year, then two-digit month and day, so the daily file names sort in date
		// order.
		String strDateTime = String.format("%d%02d%02d", y, m, d);
		
		String logName = "WebSvrOprLog_" + strDateTime + ".txt";
		File Folder = new File(pathStr);
		try
		{
			if (!Folder.exists())
			{
				Folder.mkdirs();//是否存在此路径，如果不存在，创建一个目录
			}
			pathStr = pathStr + File.separator + logName;
			WriteLog(pathStr, text);
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * 写异常日志
	 * */
	public static void WriteExcLog(String pathStr, String text)
	{
		WriteOprLog(pathStr, text);
	}
	
	/**
	 * 写日志
	 */
	public static void WriteLog(String pathStr, String text)
	{
		text = "[" + Calendar.getInstance().getTime().toString() + "]" + text;
		try
		{
			File logFile = new File(pathStr);
			if (!logFile.exists())
			{
				logFile.createNewFile();
			}
			// Append mode adds each entry after the existing content.
			try (BufferedWriter out = new BufferedWriter(new FileWriter(logFile,
					true)))
			{
				out.write(text);
				out.newLine();
			}
		}
		catch (Exception e)
		{
		}
	}
}
