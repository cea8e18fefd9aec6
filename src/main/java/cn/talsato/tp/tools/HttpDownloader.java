/*
 * Fetches URLs over HttpURLConnection, either reading a whole reply as UTF-8 text or streaming it
 * into a file through FileUtils. downFile and downFile1 follow the same path: check whether path +
 * fileName exists, open a stream with getInputStreamFromUrl, hand it to writeToSDFromInput, then
 * close it in finally. The url field is overwritten by every call, so concurrent calls on one
 * instance replace each other's value.
 */
package cn.talsato.tp.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

 public class HttpDownloader {

     /**
      * Holds the URL most recently built by download or getInputStreamFromUrl and is used only
      * right after being set.
      */
     private URL url = null;

     /**
      * Returns the body with line breaks removed, because readLine strips terminators: a reply of
      * a, newline, b comes back as ab. On any failure the error is printed and the text read so
      * far, possibly empty, is returned.
      */
     public String download(String urlStr) {

         StringBuffer sb = new StringBuffer();
         String line = null;
         BufferedReader buffer = null;

         try {

             url = new URL(urlStr);

             HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

             buffer = new BufferedReader(new InputStreamReader(

             urlConn.getInputStream(), "UTF-8"));

             while ((line = buffer.readLine()) != null) {

                 sb.append(line);

             }

         } catch (Exception e) {

             e.printStackTrace();

         } finally {

             // Any exception while closing is printed and swallowed, so the method still returns
             // the collected text.
             try {

                 buffer.close();

             } catch (Exception e) {

                 e.printStackTrace();

             }

         }

         return sb.toString();

     }

     // 返回 1：文件已存在，0：下载成功，-1：下载失败
    
     public int downFile(String urlStr, String path, String fileName) {

         InputStream inputStream = null;

         try {

        	 FileUtils fileUtils = new FileUtils();
        	 
             // path and fileName are joined by plain concatenation, so path must already end with
             // a separator: dir/ plus a.png gives dir/a.png.
             if (fileUtils.isFileExist(path + fileName)) {

                 return 1;

             } else {

                 inputStream = getInputStreamFromUrl(urlStr);

                 File resultFile = fileUtils.writeToSDFromInput(path, fileName, inputStream);

                 // A null file from writeToSDFromInput counts as failure and gives -1; reaching
                 // the end without an early return gives 0.
                 if (resultFile == null) {

                     return -1;

                 }

             }

         } catch (Exception e) {

             e.printStackTrace();

             return -1;

         } finally {

             try {

            	 // inputStream is still null here when the file already existed or the connection
            	 // failed before a stream was opened; finally runs even after return 1.
            	 if(inputStream != null)
            		 
                 inputStream.close();

             } catch (Exception e) {

                 e.printStackTrace();

             }

         }

         return 0;

     }

     /**
      * Opens a connection and returns its input stream; the caller owns the stream and must close
      * it, as downFile does in its finally block. Malformed URLs and I/O errors propagate to the
      * caller.
      */
     public InputStream getInputStreamFromUrl(String urlStr) throws MalformedURLException, IOException {

         url = new URL(urlStr);

         HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
      

         InputStream inputStream = urlConn.getInputStream();

         return inputStream;

     }
     // 返回 1：文件已存在，0：下载成功，-1：下载失败
     
     public int downFile1(String urlStr, String path, String fileName) {

         // Follows the same steps and return codes as downFile: 1 if present, -1 on failure, 0 on
         // success.
         InputStream inputStream = null;

         try {

             FileUtils fileUtils = new FileUtils();

             if (fileUtils.isFileExist(path + fileName)) {

                 return 1;

             } else {

                 inputStream = getInputStreamFromUrl(urlStr);

                 File resultFile = fileUtils.writeToSDFromInput(path, fileName, inputStream);

                 if (resultFile == null) {

                     return -1;

                 }

             }

         } catch (Exception e) {

             e.printStackTrace();

             return -1;

         } finally {

             try {

            	 if(inputStream != null)
            		 
                 inputStream.close();

             } catch (Exception e) {

                 e.printStackTrace();

             }

         }

         return 0;

     }

 }
