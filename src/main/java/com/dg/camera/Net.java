/*
 * A settings screen. It picks a 1920x1080 or 1024x768 layout by screen width, then loads six
 * values from the "MLGwifi0" preferences. Those values fill the address field and check one button
 * in each of four radio groups. Changes go to listener classes that receive this activity, and
 * saveSettings writes all six fields back in one commit. Back or Home opens LoginActivity without
 * saving.
 */
package com.dg.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

public class Net extends Activity implements View.OnClickListener {
	private RadioGroup qualityGroup;
	private RadioGroup videoGroup;
	private RadioGroup languageGroup;
	private RadioGroup resolutionGroup;
	private Button confirmButton;
	EditText ipField;
	
	/**
	 * These fields hold values between loadSettings and saveSettings. saveSettings writes exactly
	 * these fields, so an edit must be stored here before it is called.
	 */
	String netIp="192.168.1.115";		  
	int videoType=0;
	int formatType=0;
	int languageType=0;
	int resolution=0;					/*分辨率*/
	private int workMode=0;
	
	 /**
	  * The address is taken from netIp, not from ipField, so the field's text has to be copied
	  * into netIp before this runs.
	  */
	 final boolean saveSettings()
    {
   	 SharedPreferences sharedPreferences = getSharedPreferences("MLGwifi0", Activity.MODE_PRIVATE);
        //实例化SharedPreferences.Editor对象（第二步）
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //用putString的方法保存数据
        editor.putString("netip", netIp);			/*设备IP地址保存在SharedPreferences里*/
        editor.putInt("videotype", videoType);
        editor.putInt("formattype",formatType);
        editor.putInt("languagetype", languageType);
        editor.putInt("resolution", resolution);
        editor.putInt("workmode", workMode);
        
        //提交当前数据
        editor.commit();
           	
           	return true;
       }
	 /**
	  * Defaults when nothing is stored: the default address, formattype 1 (which checks PAL), and
	  * 0 for everything else.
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
	/**
	 * Does nothing; the confirm button gets its own listener at the end of onCreate.
	 */
	@Override
	public void onClick(View arg0) {
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);/*横屏显示*/
		
		// Must come before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		/*获取当前显示系数*/
		DisplayMetrics dm = new DisplayMetrics();    
    	getWindowManager().getDefaultDisplay().getMetrics(dm); 
    	int screenWidth = dm.widthPixels;
    	int screenHeight = dm.heightPixels;
		
		// Strictly greater: a width of 1280 picks the 1920x1080 layout, while exactly 1024 picks
		// the smaller one.
		if(screenWidth>1024)//分辨率为1080p
		{
			this.setContentView(R.layout.net1920x1080);
		    }
		else
		  this.setContentView(R.layout.net1024x768);/*布局页面*/
		
		qualityGroup = (RadioGroup) findViewById(R.id.myRadioGroup);
		confirmButton=(Button) findViewById(R.id.button1);
		videoGroup = (RadioGroup) findViewById(R.id.myRadioGroupVideo);
		languageGroup = (RadioGroup) findViewById(R.id.myRadioGroupLanguage);
		resolutionGroup = (RadioGroup) findViewById(R.id.myRadioGroupResolution);
		
		ipField = (EditText)findViewById(R.id.edittext2);
		// Plain text input, so dots can be typed into the address.
		ipField.setInputType(InputType.TYPE_CLASS_TEXT); 
		// Must run after the views are found and before they are filled from the loaded values.
		loadSettings();
		//获取上次保存的IP地址
		ipField.setText(netIp);
		
        // A stored value outside the handled ones leaves that group with no button checked; the
        // same holds for the three groups below.
        if(this.videoType==0)
        	qualityGroup.check(R.id.High);
      else  if(this.videoType==1)
        	qualityGroup.check(R.id.Mid);
        else  if(this.videoType==2)
        	qualityGroup.check(R.id.Low);
        
        if(formatType==0){
        	videoGroup.check(R.id.NTSC);
        }
        else if(formatType==1){
        	videoGroup.check(R.id.PAL);
        }
        
        if(languageType==0){			/*английцы*/
        	languageGroup.check(R.id.English);
        }
        else if(languageType==1){   	/*китайцы*/
        	languageGroup.check(R.id.Chinese);
        }
        
        if(resolution==0){
        	resolutionGroup.check(R.id.D1);
        }
        else if(resolution==1){
        	resolutionGroup.check(R.id.VGA);
        }
		
		// The listeners are attached after the initial check calls, so restoring the stored values
		// does not trigger them.
		resolutionGroup.setOnCheckedChangeListener(new NetResolutionListener(this));
		qualityGroup.setOnCheckedChangeListener(new QualityListener(this));
		videoGroup.setOnCheckedChangeListener(new VideoStandardListener(this));
		languageGroup.setOnCheckedChangeListener(new LanguageListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
	}

	  public boolean onKeyDown(int keyCode, KeyEvent event) {        	

    		// The superclass result is still returned, so the default Back handling also runs.
    		if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){  
    		Intent intent = new Intent();
    		intent.setClass(Net.this, LoginActivity.class);
		    startActivity(intent);  
		    this.finish();
    	}

    	
		return super.onKeyDown(keyCode, event);

}
}
