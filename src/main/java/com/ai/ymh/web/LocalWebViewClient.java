/*
 * Serves app-bundled asset files in place of network fetches for scripts, stylesheets and images
 * whose URL's last path segment is a key in one of the Constants maps. On newer platforms
 * shouldInterceptRequest opens the mapped asset and returns it as the response. On platform
 * versions below 11, onPageStarted instead copies every script asset into a webviewCache folder
 * under the cache directory and records each one through DBManager. In that copy, a file is named
 * by the MD5 hash of its key, and keys already recorded are skipped.
 */
package com.ai.ymh.web;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.ai.ymh.CommonApplication;
import com.ai.ymh.db.DBManager;
import com.ai.ymh.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Set;

import org.apache.cordova.CordovaWebViewClient;
import org.apache.cordova.api.CordovaInterface;

public class LocalWebViewClient extends CordovaWebViewClient{
	private CommonApplication ctx;
	private CordovaInterface context;

	public LocalWebViewClient(CordovaInterface context) {
		super(context);
		this.context=context;
		ctx = CommonApplication.getInstance();
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.d("onPageStarted",url);
		// Only http and https page loads trigger the copy. The SDK string is parsed on each start,
		// so the copy is attempted on every such page start on old versions, and any exception is
		// logged without stopping the load.
		if(url.startsWith("https://") || url.startsWith("http://")){
			try{
				if(Integer.parseInt(Build.VERSION.SDK) < 11)
					loadLocalResouces();

			}catch(Exception e){
				Log.e("loadLocalResouces", url,e);
			}
		}
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onPageFinished(WebView view, String url){
		super.onPageFinished(view, url);

	}
	
	@SuppressLint("NewApi")
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view,String url){
		Log.e("shouldInterceptRequest", "shouldInterceptRequest~~"+ url);
		WebResourceResponse response=null;  
		System.out.println(url);
		String[] s=url.split("/");
		System.out.println(s[s.length-1]);

		// 按URL最后一段的文件名从assets中返回本地资源
if ((s != null) && (Constants.jsMap.containsKey(s[s.length-1])))
  {
       System.out.println("拦截到"+url);
       InputStream is=null ;
       // If the asset cannot be opened, the exception is swallowed and response stays null, so the
       // WebView fetches the URL over the network as usual.
       try {
                 is=CommonApplication.getInstance().getAssets().open(Constants.jsMap.get(s[s.length-1]));
                 response=new WebResourceResponse("text/javascript","UTF-8",is);
       } catch (IOException e) 
       {
       }
   } else if ((s !=null) && (Constants.cssMap.containsKey(s[s.length-1])))
   {
        System.out.println("拦截到"+url);
        InputStream is=null ;
        try {
              is=CommonApplication.getInstance().getAssets().open(Constants.cssMap.get(s[s.length-1]));
              response=new WebResourceResponse("text/css","UTF-8",is);
        } catch (IOException e) 
        {
        }
    } else if ((s !=null) && (Constants.imagesMap.containsKey(s[s.length-1])))
    {
         System.out.println("拦截到"+url);
         InputStream is=null ;
          try {
           // The image's MIME type is guessed from the URL segment, not from the asset path it
           // maps to.
           is=CommonApplication.getInstance().getAssets().open(Constants.imagesMap.get(s[s.length-1]));
                 // Image assets are returned with the MIME type of their file name.
                 response=new WebResourceResponse(URLConnection.guessContentTypeFromName(s[s.length-1]),"UTF-8",is);
         } catch (IOException e) 
          {

        }
  }else{
       // Returning null tells the WebView to load this URL itself.
       response =null;
}
		return response;
	}
	
	/**
	 * 加载本地资源
	 */
	private void loadLocalResouces(){
		// Only the script map is copied here; stylesheets and images are served only through
		// shouldInterceptRequest.
		Set<String> st=Constants.jsMap.keySet();
		Iterator<String> it=st.iterator();
		while(it.hasNext()){
			String s=it.next();
			copyToCacheDb(Constants.jsMap.get(s),s);
		}
		
	}
	
	@SuppressWarnings("resource")
	private void copyToCacheDb(String path,String url){
		Cursor cursor = null;
		try{
			// A row for this key means the asset was copied earlier, so the method returns. The
			// finally block still closes the helper and cursor first.
			cursor= DBManager.getInstance().selectByUrl(url);
			if(cursor.moveToNext()){
				Log.d("copyFile", url + " is exist.");
				return;
			}
		}catch(Exception e){
			Log.e( "Exception", "Exception", e);
		}finally{
			if(DBManager.getInstance().dbHelp != null){
				DBManager.getInstance().dbHelp.close();
			}
			if(cursor != null){
				cursor.close();
			}
		}
		
		String fileName = getHash(url);
		
		InputStream  inStream = null;
		FileOutputStream fs = null;
		int bytesum = 0; 
		int byteread = 0; 
		String mime = "";
		// MIME type comes from the asset path's extension; any other extension leaves it empty.
		if(path.endsWith(".js")){
			mime = "application/javascript";
		}else if(path.endsWith(".css")){
			mime = "text/css";
		}else if(path.endsWith(".png")){
			mime = "image/png";
		}else if(path.endsWith(".gif")){
			mime = "image/gif";
		}
		
		long result = -1;
		try { 
			AssetManager am =  ctx.getAssets();

			inStream =  am.open(path);
			// If the webviewCache directory does not exist, the FileOutputStream constructor
			// throws, the exception is logged and no row is inserted.
			File file = new File(ctx.getCacheDir()+"/webviewCache/" + fileName);
			
			fs = new FileOutputStream(file);
			byte[] buffer = new byte[1024]; 
			// Copies in 1024-byte chunks while totalling the size: a 2500-byte asset is read as
			// 1024, 1024 and 452, so bytesum is 2500.
			while ((byteread = inStream.read(buffer)) != -1) { 
				bytesum += byteread;
				fs.write(buffer, 0, byteread); 
			} 
			// Only the key, file name, byte count and MIME type vary per asset; the other
			// arguments are fixed strings. The result stays -1 if anything before or during the
			// insert throws.
			result = DBManager.getInstance().insert(url, fileName, "Fri, 23 Nov 2012 06:18:46 GMT", "5315-7b21-4cf238e6a9fc0", "1359085496770", String.valueOf(bytesum), "Fri, 25 Jan 2013 03:40:12 GMT200",mime);
			Log.d("copyFile","copyFile==" + fileName + "  result=" +result);
			
		} catch (Exception e) { 
			Log.e( "Exception", "Exception", e);
		} finally { 
			try {
				if(inStream != null){
					inStream.close(); 
				}
				if(DBManager.getInstance().dbHelp != null){
					DBManager.getInstance().dbHelp.close();
				}
				if(fs != null){
					fs.close(); 
				}
			} catch (Exception e) { 
				Log.e( "Exception", "Exception", e);
			} 
		}
		
	}
	
	/**
	 * Hashes the platform-default bytes of the URL with MD5. BigInteger treats the digest as
	 * signed, so the hex text starts with "-" when the first byte's high bit is set, and leading
	 * zeros are dropped.
	 */
	private static String getHash(String url) { 
		// 计算失败时返回原URL
		String hash = url; 
		try { 
			MessageDigest digest = MessageDigest.getInstance( "MD5" ); 
			digest.update(url.getBytes());
			hash = new BigInteger(digest.digest()).toString(16); 
		} catch (Exception e) { 
			Log.e( "Exception", "Exception", e);
		} 
		return hash; 
	} 	
}
