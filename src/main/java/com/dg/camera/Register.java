/*
 * Keeps a list of user records (phone, name, email, weixin, a gender flag, address, date, detail)
 * in a JSON file in the app's private files directory, and shows them through a spinner of phone
 * numbers and a set of edit fields. onCreate reads display settings from shared preferences to
 * pick the layout, seeds the file with one default record if it is absent, parses it into eight
 * parallel lists, and attaches the button, gender and spinner handlers. The lists and userCount
 * are the shared state: saveUsers writes them back to the file, and selectUser and showUser read
 * them to fill the form. Back and Home leave for LoginActivity.
 */
package com.dg.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Register extends Activity{

	private RadioGroup genderGroup;
	
	/**
	 * These fields show the record at one list index; showUser overwrites all of them together,
	 * and the gender flag goes to genderGroup.
	 */
	public EditText phoneField, nameField,emailField ,weixinField,addressField,dateField ,detailField;
	private Spinner userSpinner;
	ArrayAdapter spinnerAdapter;
	ArrayList extraList = new ArrayList();
	ArrayList extraList2 = new ArrayList();
	/**
	 * Number of records, taken from the file's "count" key rather than from the array length;
	 * buildJson and selectUser index the lists up to this value, so it must not exceed their size.
	 */
	int userCount;
	/**
	 * Parallel lists: index i in each one belongs to the same record, so any add or remove has to
	 * touch all eight and keep their lengths equal.
	 */
	List  phoneList, nameList, emailList,weixinList, addressList,dateList,detailList,maleList;
	
	int screenHeight;
	int screenWidth;	
	/**
	 * Only savePhoneNumber reads this; it matches the phone string of the default record in
	 * createDefaultJson.
	 */
	long defaultPhone=13500000000l;
	int languageType = 0;
	
	int resolution = 0;
	/**
	 * These defaults apply only until loadSettings runs, which replaces them with the stored
	 * values or with its own fallbacks.
	 */
	String netIp = "192.168.1.115";
	int videoType = 0;
	int formatType = 0;
	int workMode = 0;
	String defaultGender = "0";
	int selectedUser=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {    	
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);		

        // requestWindowFeature has to come before setContentView, or Android throws when the
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth  = dm.widthPixels;
        Log.e("iMVR", "screen_width1:" +screenHeight);
        Log.e("iMVR", "screen_height1:" +screenWidth);

        // loadSettings must run before the layout is chosen: languageType 0 selects register and
        // any other value selects registercn.
        loadSettings();
        if (languageType == 0)
        	setContentView(R.layout.register);
        else
        	setContentView(R.layout.registercn);
        
        phoneField =  findViewById(R.id.phone);
        nameField = findViewById(R.id.uname);
        emailField =  findViewById(R.id.email);
        weixinField = findViewById(R.id.weixin);
        addressField = findViewById(R.id.address);
        dateField = findViewById(R.id.date);
        detailField = findViewById(R.id.detail);
        userSpinner =  (Spinner)findViewById(R.id.Spinner);
		
        genderGroup = (RadioGroup)findViewById(R.id.myworkmodeGroup);
        
        // The lists must exist before loadUsers appends to them and binds phoneList to the
        // spinner.
        phoneList = new ArrayList();
        nameList = new ArrayList();
        emailList = new ArrayList();
        weixinList = new ArrayList();
        maleList = new ArrayList();
        addressList = new ArrayList();
        dateList = new ArrayList();
        detailList = new ArrayList();

        
		// Restricts the phone field to the numeric keypad.
		phoneField.setInputType(InputType.TYPE_CLASS_NUMBER);
		


        
        Button addButton = (Button) findViewById(R.id.registerbtn);
        Button deleteButton = (Button) findViewById(R.id.delbtn);
        Button saveButton = (Button) findViewById(R.id.savebtn);
        Button loginButton = (Button) findViewById(R.id.loginbtn);
        Button callButton = (Button) findViewById(R.id.callbtn);
        Button emailButton = (Button) findViewById(R.id.emailbtn);
        Button loadDefaultButton = (Button) findViewById(R.id.loaddefaultbtn);
        Button searchButton = (Button) findViewById(R.id.searchbtn);
                         
          
        File usersFile = new File(getFilesDir()
				+ "/" + "mlgs2.txt" );
        
        if (!usersFile.getParentFile().exists()) {
			usersFile.getParentFile().mkdirs();
		}
        
        
        // On first run the default record is written, so the parse below normally finds "count"
        // and "User"; if that write fails, readFile returns an empty string and loadUsers only
        // logs the parse error.
        if (!usersFile.exists()) {
        	saveToFile(createDefaultJson());  
        } 

		// readFile joins the lines without separators, which JSON parsing tolerates.
		String users =  Register.readFile(getFilesDir()
				+ "/" + "mlgs2.txt" ) ;	

	     loadUsers(users);
		
	    // Each handler is given this activity, so it works on the same lists, fields and
	    // userCount.
	    genderGroup.setOnCheckedChangeListener(new GenderListener(this));
	    addButton.setOnClickListener(new AddUserClickListener(this));
		deleteButton.setOnClickListener(new DeleteUserClickListener(this));
		loadDefaultButton.setOnClickListener(new LoadDefaultClickListener(this));

		emailButton.setOnClickListener(new SendEmailListener(this));

		saveButton.setOnClickListener(new NoOpClickListener(this));
		callButton.setOnClickListener(new NoOpClickListener(this));

		searchButton.setOnClickListener(new SearchUserListener(this));
		loginButton.setOnClickListener(new StartVideoListener(this));


		userSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));		
		
	       
	}	
	
	
	 
		
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the key as handled; other keys fall through to the default
        // behaviour.
        boolean bool = false;            
        switch(keyCode)
        {            
        case KeyEvent.KEYCODE_BACK: 
        case KeyEvent.KEYCODE_HOME: 
            // Back and Home both return to the login screen
            bool =true;     
			Intent loginActivity = new Intent();
			loginActivity.setClass(this,LoginActivity.class);
			startActivity(loginActivity);	
			// finish removes this screen from the back stack, so Back from the login screen does
			// not return here.
			finish();
            break;            
      
            default:                
                bool = super.onKeyDown(keyCode, event);            
                break;        
                }        
        
        return bool;    
        }
	
	

		
	
    /**
     * Writes to the "MLGNowifi" preferences file under "No", not the "MLGwifi0" file that
     * loadSettings reads; commit is synchronous, its result is ignored, and the method always
     * returns true.
     */
    final boolean savePhoneNumber() {
        SharedPreferences settings  = this.getSharedPreferences("MLGNowifi", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("No", defaultPhone);
        editor.commit();
        return true;    
    } 
    /**
     * Missing keys fall back to defaults: formattype to 1, netip to the address literal, every
     * other setting to 0.
     */
    final boolean loadSettings() {
        SharedPreferences settings  = this.getSharedPreferences("MLGwifi0", MODE_PRIVATE);
        netIp = settings.getString("netip", "192.168.1.115");
        videoType = settings.getInt("videotype", 0);
        formatType = settings.getInt("formattype", 1);
        languageType = settings.getInt("languagetype", 0);
        resolution = settings.getInt("resolution", 0);
        workMode = settings.getInt("workmode", 0);
        return true;    
    }     

    /**
     * Serialises the first userCount entries of the lists and overwrites the file; write errors
     * are swallowed in saveToFile, so true comes back either way.
     */
    final boolean saveUsers() {
    	JSONObject json = buildJson(userCount);
		// buildJson has nothing to write once no user is left: the default user is written instead
		saveToFile(json != null ? json : createDefaultJson());		
        return true;    
    } 
    /**
     * show returns at once; any work happens later in LoadDefaultConfirmListener when Yes is
     * tapped.
     */
    final void confirmLoadDefault() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("");		
		builder.setMessage("loaddefault?");		
		builder.setPositiveButton("Yes", new LoadDefaultConfirmListener(this));		
		builder.setNegativeButton("No", new CancelDialogListener(this));
		builder.create().show();
	}        
    


	/**
	 * Same pattern as confirmLoadDefault: only the Yes listener acts, after this method has
	 * returned.
	 */
	final void confirmDelete() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("");		
		builder.setMessage("Delete User?");		
		builder.setPositiveButton("Yes", new DeleteUserDialogListener(this));	
		builder.setNegativeButton("No", new DismissDialogListener(this));
		builder.create().show();
	}  
	   /**
	    * The parameter shadows the field. It produces the same shape loadUsers reads, e.g.
	    * userCount 2 gives {"count":2,"User":[record 0, record 1]} built from indices 0 and 1 of
	    * each list.
	    */
	   private JSONObject buildJson(int userCount) 
	    {
	    	
			Log.e("iMVR", "count:" + userCount);

	        if (userCount<1)
	        	return null;
	        	
	        	
	    	JSONObject curRun = new JSONObject();

	        try
	        {
		    	JSONArray users = new JSONArray();
	        	JSONObject run = null;
	        	for (int i=0; i<userCount; i++)
	        	{
		        	run = new JSONObject();
		        	run.put("phone", phoneList.get(i));
		        	run.put("name", nameList.get(i));
		        	run.put("email", emailList.get(i));
		        	run.put("weixin", weixinList.get(i));
		        	run.put("male", maleList.get(i));
		        	run.put("address", addressList.get(i));
		        	run.put("date", dateList.get(i));
		        	run.put("detail", detailList.get(i));
		        	users.put(run);
	        	}

	        	// If a put throws, the exception is printed and the partly built object is still
	        	// returned.
	        	curRun.put("count", userCount);
	        	curRun.put("User", users);

	        }
	        catch (JSONException e)
	        {
	            e.printStackTrace();
	        }
	        
	        return curRun;
	    }
		/**
		 * Returns the whole file as one string, or an empty string when the file is missing or
		 * unreadable, since both exceptions are only printed.
		 */
		public static String readFile(String path) {

			File file = new File(path);
		    StringBuffer strbuffer = new StringBuffer();
		    String line ;
		    BufferedReader reader=null;
		    try {
		    	reader = new BufferedReader(new FileReader(file));		    	 
		        while ((line = reader.readLine()) != null) {
		            strbuffer.append(line);
		        }	        
		    	} catch (FileNotFoundException e) {
		        e.printStackTrace();
		    	} catch (IOException e) {
		        e.printStackTrace();
		    	}
		    	finally
		    	{
					// Closing in finally releases the reader even when reading fails partway.
					if (reader != null) 
					{
						try 
						{
							reader.close();
						} 
						catch (IOException e) 
						{
							e.printStackTrace();
						}
					}			
		    	}
		 	   return strbuffer.toString();
		}
		
		
		// Returns the index of the user with the given phone number, or -1
		final int findUserIndex(String users, String phone)
		{
			try 
			{
				// Side effect: userCount is overwritten with the file's "count" before the search,
				// even when no match is found.
				userCount = new JSONObject(users).getInt("count");
				Log.e("iMVR", "count:" + userCount);

		        JSONArray userArray = new JSONObject(users).getJSONArray("User");
		        // Exact string comparison; with duplicate phones the first index wins, and -1 is
		        // also returned when the JSON fails to parse.
		        for (int j = 0; j < userArray.length(); j++) {
		        	if (userArray.getJSONObject(j).getString("phone").equals(phone))
		        		return j;
		        }
			} 
			catch (JSONException e) 
			{				
				System.out.println("Jsons parse error !");
				e.printStackTrace();
			}
			return -1;
		}
		
		
		private void loadUsers(String users)
		{
			JSONObject json;      
			try 
			{
				// Records are appended, never cleared, so calling this again without emptying the
				// lists would duplicate every entry.
				json = new JSONObject(users);
				userCount=json.getInt("count");
				Log.e("iMVR", "count:" + userCount);

		        JSONArray userArray = new JSONObject(users).getJSONArray("User");
		        // getString throws on a missing key, which jumps to the catch with the lists
		        // partly filled and the spinner adapter never set.
		        for (int j = 0; j < userArray.length(); j++) {
                    JSONObject jobj = userArray.getJSONObject(j);
                    String phone = jobj.getString("phone");
                    String name = jobj.getString("name");
                    String email = jobj.getString("email");
                    String weixin = jobj.getString("weixin");
                    String male = jobj.getString("male");
                    String address = jobj.getString("address");
                    String date = jobj.getString("date");
                    String detail = jobj.getString("detail");
                    
        			phoneList.add(phone);
        			nameList.add(name);
        			emailList.add(email);
        			weixinList.add(weixin);
        			maleList.add(male);
        			addressList.add(address);
        			dateList.add(date);
        			detailList.add(detail);
                 }

				      // The adapter wraps phoneList itself rather than a copy, so later edits to
				      // the list show in the spinner once the adapter is notified.
				      spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, phoneList);
					      spinnerAdapter
					          .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					      userSpinner.setAdapter(spinnerAdapter);
					      

			} 
			catch (JSONException e) 
			{				
				System.out.println("Jsons parse error !");
				e.printStackTrace();
			}

		}
		/**
		 * Clamps an index past the end to the last record: with userCount 3, i = 5 selects and
		 * shows index 2; with no records left, the fields are cleared.
		 */
		void selectUser(int i)
		{
			
			if (i < userCount){
				userSpinner.setSelection(i);
				showUser(i);
			}
			else
			{
				if (userCount > 0) {
					userSpinner.setSelection(userCount - 1);
					showUser(userCount - 1);
				} else {
					userCount = 0;
					showUser(-1);
				}
			}
			
		}
		private void showUser(int i)
		{
			
			// Gender "0" checks the man button and any other value checks women; a negative index
			// clears the text fields but leaves the gender choice as it was.
			if (i >= 0){
				phoneField.setText((String)phoneList.get(i));
				nameField.setText((String)nameList.get(i));
				emailField.setText((String)emailList.get(i));
				weixinField.setText((String)weixinList.get(i));	
				
				if (((String)maleList.get(i)).equals("0"))
					genderGroup.check(R.id.man);
				else
					genderGroup.check(R.id.women);
				
				addressField.setText((String)addressList.get(i));	
				dateField.setText((String)dateList.get(i));	
				detailField.setText((String)detailList.get(i));	
			}
			else
			{
				phoneField.setText("");
				nameField.setText("");
				emailField.setText("");
				weixinField.setText("");	
				addressField.setText("");	
				dateField.setText("");	
				detailField.setText("");	
				
			}
			
		}
	    /**
	     * One record with count 1, the same shape buildJson produces; used on first run and
	     * whenever saveUsers has no users to write.
	     */
	    private JSONObject createDefaultJson() {
	    	JSONObject defaultRun = new JSONObject();

	        try {
	        	JSONArray users = new JSONArray();
		        	JSONObject initRun = new JSONObject();
		        	initRun.put("phone", "13500000000");
		        	initRun.put("name", "test");
		        	initRun.put("email", "");
		        	initRun.put("weixin", "");
		        	initRun.put("male", "0");
		        	initRun.put("address", "");
		        	initRun.put("date", "");
		        	initRun.put("detail", "");
		            users.put(initRun);
		            
		            defaultRun.put("count", 1);
		            defaultRun.put("User", users);

	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return defaultRun;
	    }
	    
	    
	    /**
	     * FileOutputStream without append truncates the file, so each call replaces the whole user
	     * list; if the file cannot be opened, the old content stays.
	     */
	    private void saveToFile(JSONObject jsonRun) {
			//write File
			// the user records are personal data: kept in the app's own files, out of other apps' reach
			File file = new File(getFilesDir()
					+ "/" + "mlgs2.txt" );
			
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			} 
			Log.e("iMVR", "file:" +file);

			PrintStream out = null;
			try {
				out = new PrintStream(new FileOutputStream(file));
				// PrintStream does not throw on write errors, so a failed write is not reported
				// here.
				out.print(jsonRun.toString());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					out.close();
				}
			}
			
		}
	        

		public String getStoragePath() {   
			// the storage's path even when it is not mounted: reads and writes there then fail, no crash
			File sPath = Environment.getExternalStorageDirectory();   
			boolean sdCardExist = Environment.getExternalStorageState()   
			                   .equals(android.os.Environment.MEDIA_MOUNTED);
			if (sdCardExist)   
			   {                               
			   sPath = Environment.getExternalStorageDirectory( );       
			   }
			return sPath.toString();
			 } 


		 /**
		  * Depth-first: children are deleted before their directory, because File.delete fails on
		  * a non-empty directory.
		  */
		 public boolean deleteRecursive(File fileOrDirectory) {
			 boolean result = false;
		 	   if (fileOrDirectory.exists()) {
		 	     if (fileOrDirectory.isFile()){
		 	       fileOrDirectory.delete();
		 	     }else if(fileOrDirectory.isDirectory()){
		 	       File[] enumFiles = fileOrDirectory.listFiles();
		 	       for (int i = 0; i < enumFiles.length; i++) {
		 	         deleteRecursive(enumFiles[i]);
		 	       }
		 	     }
		 	       fileOrDirectory.delete();
		 	       // True means only that the path existed; a failed delete still returns true,
		 	       // and false comes back only for a missing path.
		 	       result = true;
		 	   } else {
		 	     result = false;
		 	   }
			return result;
		 	 }
		
	    
}
