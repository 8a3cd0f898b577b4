package gallelin.android.common;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

public class AnUtil {
	
	/**
	 * Only a fully mounted card counts as writable; a read-only mount returns false.
	 */
	public static boolean isSDWritable(){
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}
	
	/**
	 * Readable when mounted either read-write or read-only.
	 */
	public static boolean isSDReadable(){
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}
	
	/**
	 * return days relative to current date.
	 * eg:
	 * if d is bigger than today, result bigger than 0;
	 * 当天的返回值为0;
	 * if d is before today, result less than 0;
	 */
	public static long getRelativeDays(Date d){
		// Both dates are cut to midnight in the default time zone before subtracting. For example,
		// today 23:00 against tomorrow 01:00 gives 1, not 0.
		Calendar c=Calendar.getInstance();
		//date without time
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND,0);
		long cur = c.getTimeInMillis();
		//date without time
		c.setTimeInMillis(d.getTime());
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long dm = c.getTimeInMillis();
		
		// 1000*3600*24 = 86,400,000 ms per day. The quotient is rounded, so a day made 23 or 25
		// hours long by a daylight-saving change still counts as one.
		return Math.round((dm-cur)/(1000d*3600*24));
	}
	
	/**
	 * readLine drops line endings, so "a\nb" comes back as "ab". Text is decoded with the platform
	 * default charset. On an IOException, whatever was read so far is returned, possibly "".
	 */
	public static String loadFromRaw(Context context, int resourceId){
		StringBuffer sb = new StringBuffer();
		try {
			InputStream is = context.getResources().openRawResource(resourceId);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String s = null;
			while((s=br.readLine())!=null){
				sb.append(s);
			}
			br.close();
		} catch (IOException e) {
			Log.e(AnUtil.class.getName(), e.getMessage(),e);
		}
		
		return sb.toString();
	}
	
	/**
	 * Overwrites dest. Returns true only when every byte was copied; after a failure dest may hold
	 * a partial copy.
	 */
	public static boolean copyFile(File src, File dest){
		boolean result=false;
		byte[] buffer = new byte[1024];
		InputStream in =null; 
		OutputStream out=null;	
		try{
			in = new FileInputStream(src);
			out = new FileOutputStream(dest);
			int len;
			while((len=in.read(buffer))!=-1){
				out.write(buffer, 0, len);
			}
			result=true;
		}catch(IOException e){
			Log.e(AnUtil.class.getName(), e.getMessage(), e);
		} finally{
			// Each stream is closed in its own try, so a failure closing one still closes the
			// other. Close errors are only logged and don't change the result.
			try{
				if (in != null)
					in.close();
			} catch (IOException e){
				Log.e(AnUtil.class.getName(), e.getMessage(),e);
			}
			try{
				if (out != null)
					out.close();
			} catch (IOException e){
				Log.e(AnUtil.class.getName(), e.getMessage(), e);
			}
		}
		
		return result;
	}
}
