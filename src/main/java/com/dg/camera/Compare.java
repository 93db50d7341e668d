/*
 * Shows up to four image files in a full-screen landscape 2x2 grid. Each image is decoded and
 * stretched to half the screen's long side by half its short side. The starting intent supplies
 * the paths under "file1" to "file4" and a count under "filenum". With a count of 2 the lower-left
 * cell shows a placeholder, and with a count of 3 or less the lower-right cell does.
 * saveCompareImage writes that placeholder drawable to storage as a JPEG and returns its path.
 * Back or Home stores the address, play type 1 and the file name in the "dgwifi2" preferences,
 * then switches to Video.
 */
package com.dg.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Compare extends Activity {  
	
	/**
	 * The four grid cells, in top-left, top-right, bottom-left, bottom-right order. onCreate gives
	 * them ids 1 to 4, and the bottom pair is placed through the ids of the top pair.
	 */
	ImageView tl_src_im;
	ImageView tr_src_im;
	ImageView bl_src_im;
	ImageView br_src_im;
	
    /**
     * Written to "type" by saveSettings; set to 1 just before leaving on Back or Home.
     */
    int playType;
	String fileName;
	/**
	 * Replaced in onCreate by the stored "netip" value when one exists, so saveSettings writes
	 * back the stored address rather than this default.
	 */
	String netIp="192.168.1.115";		/*宏定义服务器IP*/
	/**
	 * maxSide and minSide end up as the screen's longer and shorter side in pixels, whatever
	 * orientation the metrics report; temp_size only holds a value during the swap.
	 */
	int maxSide=0;
	int minSide;
	int temp_size=0;
	
	private String sname1="";
	private String sname2="";
	private String sname3="";
	private String sname4="";
	
	/**
	 * Image count from "filenum"; it alone decides which bottom cells get the placeholder instead
	 * of a passed file.
	 */
	public int num = 0;
	
	public int mm = 0;
	public int name_num = 0;
	
	Bitmap myBitmap1 = null;
	Bitmap myBitmap2 = null;
	Bitmap myBitmap3 = null;
	
	 //获取存储卡的路径
    private String getSdCardPath()
    {
        // the storage's path even when it is not mounted: reads and writes there then fail, no crash
        File path = Environment.getExternalStorageDirectory();
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist)
        {                             //如果SD卡存在，则获取跟目录
            path = Environment.getExternalStorageDirectory();
        }
        // File.toString gives the path without a trailing slash, so callers append "/" before a
        // file name.
        return path.toString();
    }
    
    
    /**
     * commit writes synchronously, so the values are on disk before Video is started. The method
     * always returns true and ignores commit's result.
     */
    private boolean saveSettings()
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
    public Compare(){
        
    }
	  
  /**
   * Decodes in two passes: first only the image bounds, then the pixels with a sample size. The
   * result is stretched to exactly width x height, so the aspect ratio is not kept. A file that
   * does not decode gives null, an empty cell.
   */
  public Bitmap decodeScaledBitmap(String filepath, int width, int height) {
	  BitmapFactory.Options opts = new BitmapFactory.Options();
	  opts.inJustDecodeBounds = true;
	  opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

	  // Decode bounds of image (instead of bitmap) to calculate a sample size
	  BitmapFactory.decodeFile(filepath, opts);
	  // When the bounds pass fails, BitmapFactory reports -1 for both sides; the second decode
	  // then also returns null, so the cell stays empty.
	  int outWidth = opts.outWidth;
	  int outHeight = opts.outHeight;

	  // Now decode actual bitmap, calculating size to reduce images to desired size
	  opts.inJustDecodeBounds = false;
	  // Takes the smaller of the source/target ratios, so both sides stay at least the target's.
	  // Example: a 1280x720 source with a 640x360 target gives min(2, 2) = 2, decoded at half
	  // size; a source smaller than its cell gives less than 1, which BitmapFactory treats as 1.
	  float scale = Math.min((float) outWidth / width, (float) outHeight / height);
	  // The cast truncates, so a ratio of 2.9 becomes 2. The decoder also rounds a sample size
	  // down to a power of two, so 3 decodes at half size, not a third.
	  opts.inSampleSize = (int) scale;
      Bitmap decodedBitmap = BitmapFactory.decodeFile(filepath, opts);
      if (decodedBitmap == null)
    	  return null;
      return Bitmap.createScaledBitmap(decodedBitmap, width, height, true);
  }
	
    /**
     * Writes the placeholder to mlg.jpg at the storage root, overwriting it on every call. With a
     * count of 2 it is written twice, once per bottom cell.
     */
    public String saveCompareImage(){
        Bitmap bBitmap = null;
 	   	BufferedOutputStream bos = null;
 	   	
 	  //把占位图片保存到存储卡
        Resources mr = getResources();
        bBitmap = BitmapFactory.decodeResource(mr,R.drawable.comp);
        String file = getSdCardPath() + "/";
        String ImgName = "mlg.jpg";
         
        String name = file + ImgName;   //完整路径的图片名称
        
        File pic = new File(name);
 		try{
 			bos = new BufferedOutputStream(new FileOutputStream(pic));
 			// Runs only when the stream opened. If FileOutputStream threw, the catch below skips
 			// this and no file is written.
 			bBitmap.compress(Bitmap.CompressFormat.JPEG,100,bos);
 			try{
 				bos.flush();
 				bos.close();
 			}catch(IOException e){
 				e.printStackTrace();
 			}
 		}catch(FileNotFoundException e){
 			e.printStackTrace();
 		}
 		
        // The path is returned even when writing failed; decodeScaledBitmap then returns null and
        // that cell stays blank.
        return name;
       }
  
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}    
    @Override
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which this method calls last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏显示
        
         this.getWindow().setFlags(
        			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
        			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DisplayMetrics dm = new DisplayMetrics();    
        getWindowManager().getDefaultDisplay().getMetrics(dm); 
        maxSide = dm.widthPixels;
        minSide = dm.heightPixels;
        // Example: if the metrics still report a portrait 720x1280, the swap gives maxSide 1280
        // and minSide 720, so each cell is 640x360.
        if(maxSide<minSide)
        {
        	temp_size=maxSide;
        	maxSide=minSide;
        	minSide=temp_size;
        }
        //获取上一页传递过来的文件名
        Intent intent = getIntent();  
		// The intent must carry extras. getExtras returns null without them, and the reads below
		// would then throw.
		Bundle bundle=intent.getExtras();  
		//获取数据
		sname1 = bundle.getString("file1");
		sname2 = bundle.getString("file2");
		sname3 = bundle.getString("file3");
		sname4 = bundle.getString("file4");
		// A missing "filenum" reads as 0. That puts the placeholder in the lower-right cell while
		// the lower-left cell still decodes "file3".
		num=bundle.getInt("filenum");    
		// the stored address is loaded, so saveSettings writes it back unchanged
		netIp = getSharedPreferences("dgwifi2", Activity.MODE_PRIVATE).getString("netip", netIp);
		Log.e("iMVR","sname1:"+sname1+"sname2:"+sname2);
		Log.e("iMVR","sname3:"+sname3+"sname4:"+sname4);
		Log.e("iMVR","num:"+num);
		
        RelativeLayout mainView = new RelativeLayout(this);
        
        //top left view  显示左上图片
        tl_src_im = new ImageView(this);
        // Half of each screen side per cell, so the four cells tile the whole screen.
        Bitmap myBitmap1 = decodeScaledBitmap(sname1,maxSide/2,minSide/2);
        tl_src_im.setImageBitmap(myBitmap1);
        tl_src_im.setClickable(true);
        
        RelativeLayout.LayoutParams layout_tl = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT,
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        layout_tl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layout_tl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout_tl.leftMargin = 0;
        layout_tl.topMargin = 0;
        
        // This id is what the BELOW rule of the bottom-left cell refers to, so it must be set
        // before that rule is built.
        tl_src_im.setId(1);
               
        tl_src_im.setLayoutParams(layout_tl);
        mainView.addView(tl_src_im);
        
        
        //top right view 显示右上图片**************************************
        tr_src_im = new ImageView(this);
        Bitmap myBitmap2 = decodeScaledBitmap(sname2,maxSide/2,minSide/2);
        tr_src_im.setImageBitmap(myBitmap2);
        tr_src_im.setClickable(true);
        
        RelativeLayout.LayoutParams layout_tr = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT,
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
               
        layout_tr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout_tr.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        
        layout_tr.rightMargin = 0;
        layout_tr.topMargin = 0;
        
        tr_src_im.setId(2);
               
        tr_src_im.setLayoutParams(layout_tr);
        mainView.addView(tr_src_im);     
               
        //bottom left  显示左下图片*********************************
        
        View topLeft = mainView.getChildAt(0); //获取上面的图片
        
        bl_src_im = new ImageView(this);

        // Only an exact count of 2 gets the placeholder here. A count of 1 still decodes "file3".
        if(num==2)									/*显示第三个位置的图片为空*/
        {
            Bitmap myBitmap3 = decodeScaledBitmap(saveCompareImage(),maxSide/2,minSide/2);
            bl_src_im.setImageBitmap(myBitmap3);        	        	
        }
        else
        {
            Bitmap myBitmap3 = decodeScaledBitmap(sname3,maxSide/2,minSide/2);
            bl_src_im.setImageBitmap(myBitmap3);
        }
        
        bl_src_im.setClickable(true);
        
        RelativeLayout.LayoutParams layout_bl = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT,
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
               
        layout_bl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The top cells are minSide/2 tall, so this rule starts the bottom row at the middle of
        // the screen.
        layout_bl.addRule(RelativeLayout.BELOW, topLeft.getId());  
        layout_bl.leftMargin = 0;
        layout_bl.topMargin = 0;
        
        bl_src_im.setId(3);
               
        bl_src_im.setLayoutParams(layout_bl);
        
        mainView.addView(bl_src_im);
        
        
        //bottom right  显示右下图片  *********************************
        
        View topRight = mainView.getChildAt(1); //获取右上的图片
        
        br_src_im = new ImageView(this);
        
        // Covers every count from 0 to 3; only 4 or more shows "file4".
        if(num<=3)									/*显示第四个位置的图片为空*/
        {
            Bitmap myBitmap4 = decodeScaledBitmap(saveCompareImage(),maxSide/2,minSide/2);
            br_src_im.setImageBitmap(myBitmap4);        	        	
        }
        else
        {
    		Bitmap myBitmap4 = decodeScaledBitmap(sname4,maxSide/2,minSide/2);
            br_src_im.setImageBitmap(myBitmap4);
        }
        br_src_im.setClickable(true);
        
        RelativeLayout.LayoutParams layout_br = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT,
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
               
        layout_br.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout_br.addRule(RelativeLayout.BELOW, topRight.getId());  
        layout_br.leftMargin = 0;
        layout_br.topMargin = 0;
        
        br_src_im.setId(4);
               
        br_src_im.setLayoutParams(layout_br);
        
        mainView.addView(br_src_im);          
        
        setContentView(mainView);  
                   
    }  
    /**
     * After switching screens this still returns the superclass result, so the default Back
     * handling runs as well.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {        	

	       	if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){  
	       		playType = 1;
	    	    saveSettings();
	    	    Intent intent = new Intent();
	    	    intent.setClass(Compare.this, Video.class);
	    	    startActivity(intent);    	        
	            this.finish();       
	        } 
		return super.onKeyDown(keyCode, event);

}
         
}
