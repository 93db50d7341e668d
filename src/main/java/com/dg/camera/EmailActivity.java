/*
 * Shows an e-mail form in portrait. It picks the English or Chinese layout from the language
 * stored in the "MLGwifi0" preferences. The recipient is prefilled from the "sendto" extra, and
 * the subject and body get fixed text. The attach button is wired to ShowDialogClickListener, and
 * onCreateDialog builds a .bmp file picker whose result goes to PathReceiver. The send button goes
 * to SendButtonListener, and Back or Home returns to Register.
 */
package com.dg.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

public class EmailActivity extends Activity{
	
	  public EditText toField;
	  public EditText subjectField;
	  public EditText bodyField;
	  public EditText attachmentField;
	  
	  int screenHeight=0;
	  int screenWidth=0;
	
	long defaultPhone=13500000000L;
	
	int languageType=0;
	int resolution=0;								/*分辨率*/
	
	String netIp="192.168.1.115";		/*宏定义服务器IP*/
	int videoType=0;
	int formatType=0;
	int workMode=0;
	
	/**
	 * Reads the same file and keys that Net writes. Only languageType is used on this screen.
	 * Missing keys fall back to 0, except formattype, which falls back to 1.
	 */
	private boolean loadSettings()
    {
   	 SharedPreferences sharedPreferences = getSharedPreferences("MLGwifi0", Activity.MODE_PRIVATE);
       //读取保存的设置
       netIp=sharedPreferences.getString("netip", "192.168.1.115");
       videoType=sharedPreferences.getInt("videotype", 0);
       formatType=sharedPreferences.getInt("formattype",1);
       languageType=sharedPreferences.getInt("languagetype", 0);
       resolution=sharedPreferences.getInt("resolution", 0);
       workMode=sharedPreferences.getInt("workmode", 0);
       
    	return true;
    }
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.getWindow().setFlags(
    			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
    			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		/*获取分辨率*/
		 DisplayMetrics dm = new DisplayMetrics(); 
		 getWindowManager().getDefaultDisplay().getMetrics(dm);

		 screenHeight=dm.heightPixels;
		 screenWidth=dm.widthPixels;
		 
		 Log.e("iMVR", "screen_width1:"+screenHeight);
		 Log.e("iMVR", "screen_height1:"+screenWidth);
		 
		 loadSettings();
  	   // 0 selects the English layout, and any other value selects emailcn.
  	   if(languageType==0)
  		  this.setContentView(R.layout.email);     /*设置email主画面*/
  	   else
  		  this.setContentView(R.layout.emailcn);   /*设置email主画面*/
		
		Button sendimagebtn=(Button) findViewById(R.id.emailfilebtn);
		Button sendbtn =(Button) findViewById(R.id.sendtobtn);
		
		toField = (EditText) findViewById(R.id.sendto);
		subjectField = (EditText) findViewById(R.id.emailsubject);
		bodyField = (EditText) findViewById(R.id.emailbody);
		attachmentField = (EditText) findViewById(R.id.emailfile);
		
		  //获取上一页传递过来的收件地址
        Intent intent = getIntent();  
        // The starting intent must carry extras; without them getExtras returns null and the next
        // read throws.
        Bundle bundle =intent.getExtras(); 
		//获取数据
        String sid=bundle.getString("sendto");
        
        toField.setText(sid);
		subjectField.setText("hello");
		bodyField.setText("bmp file");
		
        sendimagebtn.setOnClickListener(new ShowDialogClickListener(this));
        
        sendbtn.setOnClickListener(new SendButtonListener(this));
               
	}

	 /**
	  * Static and not final. showDialog with this id is what makes the framework call
	  * onCreateDialog below.
	  */
	 static int FILE_DIALOG_ID = 0;
	 
	 /**
	  * The framework calls this once per id and keeps the dialog, so the picker is built only on
	  * first use. Any id other than FILE_DIALOG_ID gets null.
	  */
	 protected Dialog onCreateDialog(int id) {
	        Dialog dialog = null;
	        Map<String, Integer> imgs;
	        if (id == FILE_DIALOG_ID) {
	            // Every key maps to the same icon, so all entries in the picker look alike.
	            imgs = new HashMap<String, Integer>();
	            imgs.put("/", R.drawable.icon);
	            imgs.put("..", R.drawable.icon);
	            imgs.put(".", R.drawable.icon);
	            imgs.put("bmp", R.drawable.icon);
	            imgs.put("", R.drawable.icon);
	            
	            dialog = FileDialogFactory.createFileDialog(id, 
	                    this, 
	                    "打开文件", 
	                    new PathReceiver(this),
	                    ".bmp;",imgs);
	        }
	      
	        return dialog;
	    }
	 
	  
	 
    /**
     * Unlike the other screens, this returns true after switching, so the default Back handling
     * does not run as well.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {        	

    	if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){  
    		
    		Intent intent = new Intent();
    		intent.setClass(EmailActivity.this, Register.class);
		    startActivity(intent);  
		    this.finish();
		    return true;
    	}

    	
		return super.onKeyDown(keyCode, event);

}

}
