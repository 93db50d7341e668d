/*
 * Lists the .h264 files in the "10000" folder of external storage whose names are longer than 17
 * characters. Each one becomes a map holding its bare name and an icon. refreshList rebuilds
 * fileList and sets a new PhotoListAdapter, which receives this activity. The address is loaded
 * from the "dgwifi2" preferences. Back or Home stores play type 1 and switches to Video.
 */
package com.dg.camera;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoStorageActivity  extends ListActivity{
	
	String netIp="192.168.1.115";		/*宏定义服务器IP*/
	
	String fileName;
	int playType = 0;
	
	int screenWidth;
	int screenHeight;
	
	int extraValue1 = 0;
	int selectedRow = 0;
	int extraValue3 = 0;

	boolean extraEnabled = false;
	
	/**
	 * Raw list of maps with "title" (name without folder) and "img"; refreshList replaces it whole
	 * rather than editing it.
	 */
	List fileList;
	
	//判断是否为本应用文件
		private boolean hasH264Extension(String filename){
			// Takes the text after the last dot and compares it case-insensitively: "CLIP.H264"
			// passes, "a.h264.bak" fails. With no dot, lastIndexOf gives -1 and the whole string
			// is compared.
			String extension = filename.substring(filename.lastIndexOf(".") + 1,filename.length());
	        if(!extension.toLowerCase().equals("h264"))
	        {
	        	return false;
	        }
	        else
	        	return true;
		}
		//建立文件列表
		private List buildVideoList() {
	        List list = new ArrayList();	        
	        Map map = null;
	        File files[] = null;
	        String sdcardpath = this.getSdCardPath();       /*获取SDcard路径*/
	        String filename="";
	        
	        File f = new File(sdcardpath+"/10000/");
	        // listFiles returns null for a missing or unreadable folder, and the loop guard then
	        // yields an empty list.
	        files = f.listFiles();
	        for(int i=0; files != null && i< files.length; i++){   //none without the folder
	         File file = files[i];
	         //只显示本应用的文件
	         if(hasH264Extension(file.getPath()) && ((file.getName().length()>17)))
	         {  
	         map = new HashMap();
	         filename = file.getPath();
	         filename = this.getFileName(filename);
	         map.put("title",filename);
	         map.put("img", R.drawable.icon);
	         list.add(map);
	         }
	        }
	        return list;
	    }
  final boolean saveSettings()
  {
 	 SharedPreferences sharedPreferences = getSharedPreferences("dgwifi2", Activity.MODE_PRIVATE);
     //实例化SharedPreferences.Editor对象（第二步）
     SharedPreferences.Editor editor = sharedPreferences.edit();
     //用putString的方法保存数据
     editor.putString("netip", netIp);			/*设备IP地址保存在SharedPreferences里*/
     editor.putInt("type",playType);
     editor.putString("filename",fileName);
     
     //提交当前数据
     editor.commit();
        	
        	return true;
    }
  
  /**
   * Counts characters back from the end until a '/', then keeps only that tail:
   * "/sdcard/10000/a.h264" gives "a.h264". Null is returned unchanged.
   */
  public String getFileName(String pathandname){
	  
	  int count=0;
		  
	  if (pathandname != null) {
	  	int end=pathandname.length();
		  	for(int i=end-1;i>0 && pathandname.charAt(i)!='/';i--){
		  		count++;
		  	}
	      	pathandname = pathandname.substring(end-count);
	      }
	      return pathandname;
	  	}
	
  /**
   * Rebuilds the data first, because the new adapter is created right after it.
   */
  public void refreshList(){
      fileList = buildVideoList();
      setListAdapter(new PhotoListAdapter(this, this));
   }
  
  //删除文件夹和文件夹里面的文件
  public  boolean deleteRecursively(File f)
  {
    // Returns false only for a path that does not exist. Otherwise children are removed
    // depth-first before the folder itself, and true is returned whether or not each delete
    // succeeded.
    if(!f.exists())
      return false;  //要删除的文件夹（或文件）不存在
    if(f.isFile())   //若为文件，直接删除
    {
      f.delete();
    }
    else if(f.isDirectory())  //若为文件夹，则先删除其中的文件，然后删除自己 
    {
      File[] files = f.listFiles();
      for(int i=0;i<files.length;i++)
      {
        deleteRecursively(files[i]);
      }
    }
    f.delete();
    return true;
  }
    
  //获取存储卡的路径
    public String getSdCardPath()
    {
        // the storage's path even when it is not mounted: reads and writes there then fail, no crash
        File path = Environment.getExternalStorageDirectory();
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist)
        {                             //如果SD卡存在，则获取跟目录
            path = Environment.getExternalStorageDirectory();

        }
        return path.toString();
    }
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);/*横屏显示*/		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
		
	        /*获取分辨率*/
	        DisplayMetrics dm = new DisplayMetrics();    
			getWindowManager().getDefaultDisplay().getMetrics(dm); 
			
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			
			Log.e("iMVR",Integer.toString(screenWidth));
			Log.e("iMVR",Integer.toString(screenHeight));
	        setContentView(R.layout.photostorage);
			// the stored address is loaded, so saveSettings writes it back unchanged
			netIp = getSharedPreferences("dgwifi2", Activity.MODE_PRIVATE).getString("netip", netIp);
			refreshList();
			
	}

	  public boolean onKeyDown(int keyCode, KeyEvent event) 
	    {        	
	    	// The superclass result is still returned after switching screens, so the default Back
	    	// handling also runs.
	    	if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
		    {  
	    		playType = 1;
		        saveSettings();
			    Intent intent = new Intent();
			    intent.setClass(PhotoStorageActivity.this, Video.class);
			    startActivity(intent);    	        
		        this.finish();       
		    } 	    	
			return super.onKeyDown(keyCode, event);
	    }	

}
