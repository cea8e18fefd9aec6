/*
 * Static HTTP helpers for talking to the server. RestPosts, ResuPostWord and submitPostData send
 * an Authorization header made of "Basic " plus Coder.encode of the account string held in
 * SharedPreference, so that account must be stored before they are called. RestPosts reports
 * success as a boolean, while post3 and submitPostData return the response text. getRequestData
 * and dealResponseResult build form bodies and read a stream into a string. The methods that open
 * connections block on network I/O, so they must not run on the UI thread.
 */
package cn.talsato.tp.commonality;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import cn.talsato.tp.req.Coder;
import cn.talsato.tp.tools.SharedPreference;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;

public class RsetPost {
	@SuppressLint("NewApi")
	public static boolean RestPosts(Context mContext, String mUrl) {
		boolean cont = false;
		try {
			URL url = new URL(mUrl);

			HttpURLConnection mHttpURLConnection = (HttpURLConnection) url
					.openConnection();
			mHttpURLConnection.setRequestMethod("POST");
			mHttpURLConnection.setConnectTimeout(5000);

			SharedPreference spf = new SharedPreference(mContext);
			String userName = spf.getAccountInfo();
			mHttpURLConnection.setRequestProperty(
					"Authorization",
					"Basic "
							+ Coder.encode(userName.getBytes()));
			mHttpURLConnection.connect();
			// getResponseCode sends the request and waits for the status line; no body is read.
			int responseCode = mHttpURLConnection.getResponseCode();

			if (responseCode == 200) {// 当返回码为200时，作为操作成功标准
				Log.d("==网络", "成功");
				cont = true;
			} else {
				Log.d("==", responseCode + "  ?");
				Log.d("==网络", "失败");
			}

		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cont;
	}
	
	/**
	 * Posts mList as a UTF-8 form-encoded body with the same auth header through Apache
	 * HttpClient. The raw list goes straight to UrlEncodedFormEntity, so its items must be
	 * name-value pairs.
	 */
	public static boolean ResuPostWord(Context mContext, String mUrl,
			List mList) {

		HttpClient client = new DefaultHttpClient();
		HttpPost mPost = new HttpPost(mUrl);
		try {
			HttpEntity mEntity = new UrlEncodedFormEntity(mList, "UTF-8");
			mPost.setEntity(mEntity);
			SharedPreference spf = new SharedPreference(mContext);
			String userName = spf.getAccountInfo();
			mPost.addHeader(
					"Authorization",
					"Basic "
							+ Coder.encode(userName.getBytes()));
			HttpResponse mResponse = client.execute(mPost);
			// Reads the whole response body, consuming the entity; the text itself is discarded.
			EntityUtils.toString(mResponse.getEntity());
		} catch (UnsupportedEncodingException e) {
			Log.v("==", e.toString() + "投票上传失败2");
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			Log.v("==", e.toString() + "投票上传失败3");
			e.printStackTrace();
		} catch (IOException e) {
			Log.v("==", e.toString() + "投票上传失败4");
			e.printStackTrace();
		}
		
		return false;
	}

	/**
	 * No request method is set, so HTTP's default GET is used. Returns the body decoded as UTF-8,
	 * or null on a malformed URL or I/O failure.
	 */
	public static String post3(String strurl) {
		try {
			URL url = new URL(strurl);
			URLConnection conn = url.openConnection();
			InputStream is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			// Reads one byte at a time through the buffered stream; 50 is only the buffer's
			// starting capacity, and it grows as bytes are appended.
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

			return EncodingUtils.getString(baf.toByteArray(), "utf-8");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * POSTs an empty body with the auth header and returns the reply decoded as UTF-8. Text is
	 * appended only after the whole reply is read, so any exception leaves an empty string. The
	 * connection is disconnected in every case.
	 */
	public static String submitPostData(String strUrlPath, Context mContext) { 
	       StringBuffer returnStr = new StringBuffer();
	       String strUrlPath1 = strUrlPath;
	       HttpURLConnection httpURLConnection = null;
	                  try {  
	                     URL url = new URL(strUrlPath1);  
	                     httpURLConnection = (HttpURLConnection) url.openConnection();  
	                     httpURLConnection.setDoOutput(true); 
	                     httpURLConnection.setDoInput(true); 
	                     httpURLConnection.setInstanceFollowRedirects(true); 
	                     httpURLConnection.setUseCaches(false); 
	                     //设置long连接 
	                     httpURLConnection.setRequestProperty("connection", "keep-alive"); 
	                     httpURLConnection.setRequestProperty("Content-type", "application/x-java-serialized-object");
	                     httpURLConnection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
	                     //设置post方式请求 
	                     httpURLConnection.setRequestMethod("POST");
	                     // This later call overrides the earlier setInstanceFollowRedirects(true),
	                     // so redirects are not followed.
	                     httpURLConnection.setInstanceFollowRedirects(false);
	                     //设置连接超时 
	                     httpURLConnection.setConnectTimeout(60000);  
	                     //设置读取超时 
	                     httpURLConnection.setReadTimeout(60000);
	                     //设置写入流格式 
	                     httpURLConnection.setRequestProperty("Charsert", "UTF-8");

	                     SharedPreference spf = new SharedPreference(mContext);
	                     String userName = spf.getAccountInfo();
	                     httpURLConnection.setRequestProperty(
	                     			"Authorization",
	                     			"Basic "
	                     					+ Coder.encode(userName.getBytes()));
	                    
	                     //开启访问网络 
	                     httpURLConnection.connect();
	                         DataOutputStream out = new DataOutputStream(httpURLConnection.getOutputStream());  
	                         // The empty body is written and the stream closed before
	                         // getInputStream is called, since after that the request body can no
	                         // longer be written.
	                         out.writeBytes("");  
	                         out.flush();  
	                         out.close();  
	                      DataInputStream reader = new DataInputStream(httpURLConnection.getInputStream());  
	                     byte[] data = new byte[4096];  
	                     ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	                         // read returns -1 at end of stream and, with a non-empty buffer,
	                         // never 0, so the loop stops exactly when the reply is used up.
	                         for (int count = 0;(count = reader.read(data)) > 0;) {  
	                             // Chunks are collected as bytes and decoded as UTF-8 once the
	                             // whole reply has been read.
	                             buffer.write(data, 0, count);  
	                         }  
	                     returnStr.append(new String(buffer.toByteArray(), "UTF-8"));
	                     reader.close();  
	                 } catch (Exception e) {    
	                     e.printStackTrace();  
	                 } finally {
	                     if (httpURLConnection != null) {
	                         httpURLConnection.disconnect();  
	                     }
	                 } 
	        return returnStr.toString();  
	    }  

	 /** 
     * 拼装post请求参数部分的方法 
     * @param params 要拼装的map 
     * @param encode 拼接的时候的使用的字符集 
     */  
     public static StringBuffer getRequestData(Map<String, String> params,String encode){  
        // Builds "key=value&key=value" with each value URL-encoded in the given charset, e.g.
        // {a:"x y"} with "UTF-8" gives "a=x+y"; pair order follows the map's iteration order.
        StringBuffer stringBuffer=new StringBuffer();  
        try {  
            //循环map对象中的所有元素，拼接  
            for(Map.Entry<String, String > entry:params.entrySet()){  
                stringBuffer.append(entry.getKey())  
                            .append("=")  
                            .append(URLEncoder.encode(entry.getValue(),encode))  
                            .append("&");  
            }  
            //删除最后一个pair对之间的连接符  
            stringBuffer.deleteCharAt(stringBuffer.length()-1);  
            return stringBuffer;        }  
        catch (Exception e) {     
            // Reached for an empty map, where deleting at index -1 throws and the result is empty.
            // Also reached for a value or charset the encoder rejects, which returns the pairs
            // built so far with their trailing '&'.
            e.printStackTrace();           
        }  
        return stringBuffer;   
    }  
     
     /** 
      * 组装返回数据的方法 
      * @param inputStream http中的输入流 
      * @return 网络响应的字符串 
      */  
      public static String dealResponseResult(InputStream inputStream) {    
         // Drains the stream in 1 KB reads and decodes the bytes with the platform default
         // charset. On an I/O error it returns whatever was read before the failure; the stream is
         // not closed here.
         String resultData=null;      
         //存放数据    
         ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();    
         //每次读1024字节    
         byte[] data = new byte[1024];     
         int len = 0;     
         try {  
            //read()方法返回读取的字节    
            while((len=inputStream.read(data))!=-1){    
                byteArrayOutputStream.write(data, 0, len);    
            }       
        } catch (IOException e) {    
            e.printStackTrace();    
        }    
         resultData=new String(byteArrayOutputStream.toByteArray());    
         return resultData;    
    } 
      
     
}
