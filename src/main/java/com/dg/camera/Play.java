/*
 * Browses .h264 files under the "10000" folder on external storage as a list. Tapping a folder
 * lists that folder. Tapping a file normally stores its path as "filename" with play type 0 in
 * "dgwifi2" and opens Video. When the activity was started with a nonzero "dellabel", the tap
 * deletes the file and relists the root instead. items holds the row labels and paths the matching
 * full paths at the same index, with a "Back to ../" entry first below the root. Back or Home
 * stores play type 1 and opens LoginActivity.
 */
package com.dg.camera;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Play extends ListActivity {
	
	int unusedState=0;
	long timeoutMillis=10*1000;	
	private TextView mPath;
	private ListView fileListView;
	
	int spare1=0;
	int spare2=0;
	/**
	 * Copied from the "dellabel" extra in onCreate; a missing extra gives 0, which means open
	 * rather than delete.
	 */
	int delete=0;
	
	String netIp="192.168.1.115";		/*宏定义服务器IP*/
	
	 String currentFileName;
	
	int playType = 0;
	
	
	
    /**
     * Parallel lists: row position n shows items[n] and acts on paths[n], so every add must go to
     * both together.
     */
    private List<String> items = null;                      	/* 用来装集合*/
    private List<String> paths = null;
    /**
     * Computed when the activity object is constructed, before onCreate. showDirectory compares
     * later paths to this string exactly.
     */
    private String rootPath = getSdCardPath()+"/10000";       //根目录
	  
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
 
    private void showDirectory(String path){
        mPath.setText(path);                          /* 存入text*/
        items = new ArrayList<String>();
        paths = new ArrayList<String>();
        File f = new File(path);                 
        File[] files = f.listFiles();//获取这个目录的文件
        
        // String equality: for a subfolder of the root, File.getParent returns the same text as
        // rootPath, so the root gets no back entry.
        if(!path.equals(rootPath)){                             /* 不是跟目录*/
            items.add("Back to ../");                                       /* 返回上一层*/
            paths.add(f.getParent());                           /* 回到上一个目录*/
        }
        // The name test applies to folders too, so a subfolder is listed only if its name also
        // ends in ".h264".
        for(int i=0; files != null && i < files.length; i++){   /* 循环所有文件, none without the folder*/
            File file = files[i];
            if(file.getName().equals("LOST.DIR"))
                continue;
            
            if(file.getName().toLowerCase().endsWith(".h264")){
                items.add(file.getName());                      /* 存入List*/
                paths.add(file.getPath());
            }
        }
        // With this constructor ArrayAdapter needs file_row to be a layout whose root is a
        // TextView, which it fills with each label.
        setListAdapter(new ArrayAdapter(this,R.layout.file_row, items));
    }
    
    /**
     * The settings are committed before Video starts, so Video can read play type 0 and the chosen
     * path.
     */
    private void openVideo(){
        playType = 0;
        saveSettings();
     	Log.e("iMVR", "=========currentFileName===========:" + currentFileName);
        Intent intent = new Intent();
        intent.setClass(Play.this, Video.class);
        startActivity(intent);         
        this.finish();             
       
    }
    
    private boolean saveSettings()
    {
   	 SharedPreferences sharedPreferences = getSharedPreferences("dgwifi2", Activity.MODE_PRIVATE);
        //实例化SharedPreferences.Editor对象（第二步）
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //用putString的方法保存数据
        editor.putString("netip", netIp);			/*设备IP地址保存在SharedPreferences里*/
        editor.putInt("type",playType);
        editor.putString("filename",currentFileName);
        //提交当前数据
        editor.commit();
           	
           	return true;
       }
    
    /**
     * Missing keys give play type 1 and "test.h264". That name stays current until a file tap
     * replaces it.
     */
    private boolean loadSettings()
    {
   	 SharedPreferences sharedPreferences = getSharedPreferences("dgwifi2", Activity.MODE_PRIVATE);
       //读取保存的设置
       netIp=sharedPreferences.getString("netip", "192.168.1.115");
       playType=sharedPreferences.getInt("type", 1);
       currentFileName=sharedPreferences.getString("filename", "test.h264");
       
       
    	return true;
    }
    
    //删除文件夹和文件夹里面的文件
    public  boolean deleteRecursively(File f)
    {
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

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play);
        
        mPath = (TextView) findViewById(R.id.mPath);    
        fileListView = (ListView) findViewById(R.layout.file_row);            //显示列表 
        
        // The stored values are loaded before the first listing. The delete flag is read
        // afterwards, so it only affects later taps.
        loadSettings();
        showDirectory(rootPath);
        delete=getIntent().getIntExtra("dellabel", 0);
    }  
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {        	

    	    
    		// Play type 1 is committed before leaving; the superclass result is still returned
    		// afterwards.
    		if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
    		{  
    		playType = 1;
    	    saveSettings();
    	    Intent intent = new Intent();
    	    intent.setClass(Play.this, LoginActivity.class);
    	    startActivity(intent);    	        
            this.finish();       
    	}    	    		
		return super.onKeyDown(keyCode, event);
}
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id){
        File file = new File(paths.get(position));                      /* 文件*/
        // Set before the folder check and cleared for folders, so a folder tap never leaves a
        // folder path as the file to open.
        currentFileName=paths.get(position);
        if (file.isDirectory()){
            showDirectory(paths.get(position));                 /* 显示此文件夹下的文件和文件夹*/
        currentFileName="";
        }
        else{                                                   /* 文件*/   
            // delete is the "dellabel" that Play was handed: 0 opens the file. A nonzero value
            // deletes it and relists from the root instead.
            if(delete==0)
            {
             openVideo();
            }
             else
            {
            	 File newFile = new File(currentFileName);
            	 deleteRecursively(newFile);
            	 //调用方法提示信息
				 Toast toast = Toast.makeText(getApplicationContext(), "delete file successful！", Toast.LENGTH_LONG);
			     toast.setGravity(Gravity.CENTER, 0, 0);
                 toast.show();	
                 // Relists the root rather than the current folder, so the deleted row disappears.
                 showDirectory(rootPath);
            }
        }
   }    
   
}
