/*
 * Shows an H.264 video on a SurfaceView through a MediaCodec decoder, beside a list of saved
 * picture thumbnails, quality sliders and buttons whose listener classes receive this activity.
 * onCreate reads the "dgwifi2" settings to choose file playback (liveMode 0) or live mode (1),
 * picks a layout by screen width, makes the picture folders and wires the listeners. It then
 * starts CommandServerTask in live mode, and ReceiverStarter in every case. startDecoder must run
 * before decodeFrame, and stopDecoder ends it. Back or home keys and a UI-hidden trim close the
 * server socket, wait for the receive loop, stop the decoder and exit the process.
 */
package com.dg.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class Video extends Activity {

	static { System.loadLibrary("ffmpeg"); System.loadLibrary("iMVR"); }

	public static int grabState = 0; // camera buttons: 0 live, 2 frozen on a grabbed picture, 1 keep it
	public static int snapshotRequest = 0; // 1: the snapshot button asks for the next IDR picture
	public static int channelCount = 0;

	public static String savePath;
	public static String tempPath;
	public static int tappedImageIndex;
	/**
	 * Static, so helper classes share one list; onCreate replaces it with the result of
	 * listImagePaths for the current folder.
	 */
	public static List<String> imagePaths;
	int decodeFlags = 0;
	int screenHeight = 0;
	int screenWidth = 0;
	int swapTemp = 0; // temp for swapping width/height
	
	
	Socket socket = null;
	OutputStream outputStream = null;
	InputStream inputStream = null;
	int pendingCount = 0;
	String networkType = "gprs";

	int connectRetry = 0;
	int bufferState = 0;
	int errorCount = 0;
	
	
	/**
	 * Set true by onKeyDown and onTrimMemory just before serverSocket is closed.
	 */
	boolean stopRequested = false;
	public int frameRate = 0;
	/**
	 * Default only: loadSettings replaces it from the "netip" preference, and saveSettings writes
	 * it back.
	 */
	String serverAddress = "192.168.1.115";
	/**
	 * Read from the "type" preference, default 1, and turned into liveMode by onCreate.
	 */
	int connectionType = 0;
	public int scrollOffset = 0; // thumbnail scroll position
	/**
	 * Video width in pixels while the controls are shown; onCreate derives it from a dp width that
	 * depends on the chosen layout.
	 */
	public int controlWidth = 0;

	
	/**
	 * 0 plays the saved file named in playbackFileName, 1 runs live with CommandServerTask; set
	 * once in onCreate.
	 */
	private int liveMode = 0;
	String playbackFileName = ""; // filename for local playback
	Bitmap frameBitmap = null;
	Bitmap previewBitmap = null;
	int shownImageIndex = 0;
	
	public int imageCount = 0;
	public int currentImageCount = 0;
	public boolean isPaused = false;
	public String shownImagePath = "";
	public boolean pictureShown = false;
	boolean isCapturing = false;
	
	boolean qualityPanelShown = false;
	boolean grabRequested = false;
	
	/** Decoder state **/
	int frameCount = 0; // H264 frame counter
	/**
	 * The size given to MediaFormat in startDecoder; onCreate sets 1280x720 again just before
	 * starting the receiver.
	 */
	public int decodeWidth = 1280;
	public int decodeHeight = 720;
	int startCodeState = 0xf0f0f0f;// rolling state used to find the H264 start code 0x00000001
	boolean isLive = false;
	boolean isRecording = false;
	boolean keepRunning = true;
	boolean controlsVisible = true; // controls visibility
	
	/** Reception state **/
	int receiveState = 0; // 0=idle, 1=running
	boolean isPending = false;
	boolean isReceiving = false;
	
	/** UI selection state **/
	public int lastSelected = 0;
	int lastImageIndex = 0;
	
	
	SeekBar lightSeekBar, saturationSeekBar, contrastSeekBar, hueSeekBar;//亮度，饱和度，对比度seekbar
	TextView lightText,contrastText,saturationText,hueText;
	public int brightness;
	public int contrast;
	public int saturation;
	public int hue;
	public int deviceIndex;
	public long channelNumber;
	private ImageButton  captureButton,playerButton;//截屏
	public ImageButton alarmButton,alarmRecButton,compareButton,adjustButton,//预警,对比
	deleteButton,colorDefaultButton,recordButton;

	public SurfaceView surfaceView;
	public ImageView pictureView;

	/** Adapters **/
	VideoListAdapter imageListAdapter;
	ListView imageListView;

	/** Threads **/
	Thread receiveThread;
	/**
	 * Closed and cleared by onKeyDown and onTrimMemory, which ignore any error from close.
	 */
	ServerSocket serverSocket;
	Thread playbackThread; // H264 playback thread

	/** Network connection info **/
	String serverIp;
	private String serverPort;
	private String folderName;

 /**
  * Yes goes to DeleteConfirmListener and No to CancelClickListener; this method itself deletes
  * nothing.
  */
 void confirmDelete(){
	    AlertDialog.Builder download = new AlertDialog.Builder(Video.this);  
	    download.setIcon(R.drawable.icon);  
	    download.setTitle("");  
	    download.setMessage("Delete file?");  
	    download.setPositiveButton("Yes", new DeleteConfirmListener(this));  
	    download.setNegativeButton("No", new CancelClickListener(this));  
	    download.create().show();  
 		} 

 /**
  * Copies bytes until the H264 start code 00 00 00 01 has been copied
  */
 int copyUntilStartCode(byte[] dest, int destOffset, byte[] src, 
		 int srcOffset, int len) {
	// Stops right after the byte that completes a start code, so the count ends with the 01;
	// without a match all len bytes are copied, and dest needs room for them. Example: a fresh
	// state and src 41 00 00 00 01 65 with len 6 copy five bytes and return 5.
	int copied = 0;
	while (copied < len) {
		byte b = src[srcOffset + copied];
		dest[destOffset + copied] = b;
		copied++;
		// startCodeState keeps the last four bytes across calls, so a start code split between two
		// buffers is still found. Its start value 0x0f0f0f0f needs four shifts to clear, so no
		// match can come before four bytes. A negative byte sign-extends into the upper bits, but
		// the four bytes 00 00 00 01 shift all of them out.
		startCodeState = (startCodeState << 8) | b;
		if (startCodeState == 1) {// 如果找到头文件标识了--0x00000001...则返回
			break;
		}
	}
	// Return the number of bytes copied
	return (copied);
}

/**
 * Load and scale a picture
 */
 public Bitmap loadScaledBitmap(String imagePath, int width, int height){
 		// The first pass with inJustDecodeBounds reads only outWidth and outHeight; the second
 		// pass decodes the pixels.
 		BitmapFactory.Options option = new BitmapFactory.Options();//创建对位图的支持参数信息
 		option.inJustDecodeBounds = true;//为真,返回图像的宽度和高度,不用返回Bitmap,返回null
 		option.inPreferredConfig = Bitmap.Config.ARGB_8888;
 		BitmapFactory.decodeFile(imagePath, option);
 		int bitmapWidth = option.outWidth;
 		int bitmapHeight = option.outHeight;
 		option.inJustDecodeBounds = false;//为假,返回值为bitmap
 		float scaleWidth = (float)bitmapWidth/width;//图像宽度／目标label的宽度的比率
 		float scaleHeight = (float)bitmapHeight/height;
 		float scale = Math.min(scaleWidth, scaleHeight);//the scale
 		// The smaller ratio keeps both sides at least the target's. Example: a 160x90 target
 		// from a 1280x720 file gives ratios of 8, so it decodes at an eighth; a ratio below 1
 		// gives 0, which BitmapFactory treats as 1 (full resolution).
 		option.inSampleSize = (int)scale;
 		// createScaledBitmap then stretches the sampled bitmap to exactly width x height, so a
 		// source with another aspect ratio comes out distorted.
 		return Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagePath, option), width, height, true);
 	}
 	  
 @SuppressLint("NewApi")
 public void startDecoder() throws IOException
 {
	Log.e("iMVR", "g_width:"+decodeWidth+"g_hight:"+decodeHeight);
 	// Decoded frames are rendered straight to the surface of surfaceView, so that surface must be
 	// ready, and this must run before decodeFrame.
 	mediaDecoder = MediaCodec.createDecoderByType("video/avc");
 	MediaFormat mediaFmt = MediaFormat.createVideoFormat("video/avc", decodeWidth, decodeHeight);
 	mediaDecoder.configure(mediaFmt, surfaceView.getHolder().getSurface(), null, 0);	
 	mediaDecoder.start();
 }
 
 /**
  * Created by startDecoder; decodeFrame and stopDecoder both need startDecoder to have run first.
  */
 private MediaCodec mediaDecoder;
 
/**
 * Posts msgType as the message's what code to messageHandler; notifyShowPicture,
 * notifyDeletePicture and notifyLiveView do the same with the fixed codes 8, 6 and 7.
 */
public void sendMessage(int msgType)
{
	Message msg = new Message();
	msg.what = msgType;
	messageHandler.sendMessage(msg);
}

/**
 * Copies in 4 KB chunks and replaces any existing target. A missing source does nothing, and any
 * exception is printed and swallowed, so the caller gets no failure signal.
 */
public void copyFile(String sourceFile,String targetFile) {         
    try{            
        //打开原文件                 
        File file1=new File(sourceFile);
        if(file1.exists()){
            InputStream input=new FileInputStream(sourceFile);
            //建立目标文件
            FileOutputStream output=new FileOutputStream(targetFile);
            //定义缓冲区         
            byte[] b=new byte[1024*4];
            int len;
            int temp=0;
            //从源中取出数据写入到新的文件中
            while((len=input.read(b))!=-1){
                temp+=len;
                // Prints the running byte total after each chunk, for example 4096 and then 8192.
                System.out.println(temp);
                output.write(b,0,len);
            }
            //关闭流,释放资源
            input.close();
            output.close();
        }
    }catch(Exception e){
    	System.out.println("复制单个文件操作出错");
        e.printStackTrace();
    }
} 

/**
 * Deletes children depth-first, then the entry itself. Returns true whenever the path existed,
 * whether or not each delete succeeded, and false for a missing path.
 */
public boolean deleteRecursive(File dir )
{
        if(dir.exists())
        {
               if(dir.isFile())
               {
                       dir.delete();
               }
               else if(dir.isDirectory())
               {
                       File[] files = dir.listFiles();
                       for(int i = 0; i<files.length; i++)
                       {
                               deleteRecursive(files[i]);
                       }
               }
               dir.delete();
               return true;
        }

        return false;
}

 @SuppressLint("NewApi")
public boolean decodeFrame( byte[] in, int offset, int size){
 	ByteBuffer[] inputBuffers = mediaDecoder.getInputBuffers();
 	// A timeout of -1 blocks until the codec frees an input buffer, so the calling thread waits
 	// while the decoder is behind.
 	int inputBufIndex = mediaDecoder.dequeueInputBuffer(-1);
 	
 	if (inputBufIndex >= 0)
 	{
 		ByteBuffer inputBuffer = inputBuffers[inputBufIndex];
 		inputBuffer.clear();
 		// size must fit the buffer's capacity, or put throws BufferOverflowException.
 		inputBuffer.put(in, offset, size);
 		// Timestamps step by 100000 us, a fixed 10 frames per second: the fourth frame, with
 		// frameCount 3, gets 300000 us.
 		mediaDecoder.queueInputBuffer(inputBufIndex, 0, size, frameCount*1000000L/10, 0);
 		frameCount++;
 		MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
 		// Drains, without waiting, every output buffer that is already ready and renders each to
 		// the surface. The loop stops at the first negative status, and frames not yet ready go
 		// out on a later call.
 		int outputBufIndex = mediaDecoder.dequeueOutputBuffer(mBufferInfo,0);
 		while(outputBufIndex >= 0)
 		{
 			mediaDecoder.releaseOutputBuffer(outputBufIndex, true);
 			outputBufIndex = mediaDecoder.dequeueOutputBuffer(mBufferInfo,0);
 		}
 		return true;
 	}
 	// Reached only when no input buffer index came back; the data is then dropped.
 	return false;
 }
 
 
 public void stopDecoder(){
 	 // After stop and release the codec object is unusable; only a new startDecoder call gives a
 	 // working decoder.
 	 mediaDecoder.stop();
 	 mediaDecoder.release();
 }

/**
 * Used to print out the list of the image thumbnails (paths)
 */
 void logImagePaths()
    {
		Log.e("iMVR", "imagePaths.size():"+imagePaths.size());
    }

	public void notifyShowPicture(){
		Message msg = new Message();
		msg.what = 8;
		messageHandler.sendMessage(msg);
	}
	
	public void notifyDeletePicture(){
		Message msg = new Message();
		msg.what = 6;
		messageHandler.sendMessage(msg);
	}
	
	public void notifyLiveView(){
		Message msg = new Message();
		msg.what = 7;
		messageHandler.sendMessage(msg);
	}
	
/*
 * get storage path
 */
public String getStorageRoot()
{
	// the storage's path even when it is not mounted: reads and writes there then fail, no crash
	File sdDir = Environment.getExternalStorageDirectory();  
	   
	String sdcardState = Environment.getExternalStorageState();  

        if (sdcardState.equals(Environment.MEDIA_MOUNTED)){//判断sd卡是否存在  
            sdDir = Environment.getExternalStorageDirectory();//获取存储卡根路径  
        }  
	   
	return sdDir.toString();
}
       
/* Handler for message*/
private Handler messageHandler = new VideoHandler(this);
/**
 * Shows or hides the controls beside the video
 */	
public void toggleControls(){
	// Shown: the video occupies controlWidth x screenHeight at the top left, and the controls are
	// VISIBLE. Hidden: the video fills the parent, and the controls become INVISIBLE, keeping
	// their layout space.
	controlsVisible = !controlsVisible;
	// alarmButton, alarmRecButton, colorDefaultButton and the quality sliders keep their state in
	// both branches.
	if(controlsVisible){
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(controlWidth,screenHeight);
		layoutParams.leftMargin = 0;
		layoutParams.topMargin = 0;
		
		
		surfaceView.setLayoutParams(layoutParams);
		captureButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.VISIBLE);
		imageListView.setVisibility(View.VISIBLE);
		adjustButton.setVisibility(View.VISIBLE);
		compareButton.setVisibility(View.VISIBLE);
		recordButton.setVisibility(View.VISIBLE);
		playerButton.setVisibility(View.VISIBLE);
	}else{
		surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		captureButton.setVisibility(View.INVISIBLE);
		deleteButton.setVisibility(View.INVISIBLE);
		adjustButton.setVisibility(View.INVISIBLE);
		compareButton.setVisibility(View.INVISIBLE);		
		recordButton.setVisibility(View.INVISIBLE);
		playerButton.setVisibility(View.INVISIBLE);		
		imageListView.setVisibility(View.INVISIBLE);

	}
	
  }

public void startReceiver()
{
	// ReceiverStarter runs on a plain new thread that is not kept in a field, so nothing here
	// joins or stops it.
	ReceiverStarter r  = new ReceiverStarter(this);
	new Thread(r).start();
	
}

public void startPlayback()
{
	// The decoder is started before the thread, so mediaDecoder exists when StreamDecodeTask
	// begins.
	try {
		startDecoder();
	} catch (IOException e) {
		e.printStackTrace();
	}
	playbackThread = new Thread(playbackRunnable);
	playbackThread.start();
}

/**
 * Implemented in the libraries that the static block loads; SetVideoQuality takes the four
 * picture-quality values.
 */
final native int Setip( String text);
final native int InitDecoder();
final native int   UninitDecoder();
final native int DecoderNal(byte[] in, int insize, byte[] out);
final native int SetVideoQuality(int brightness,int contrast,int saturation,int hue);//调整画质
final native int GetVideoBrightness();
final native int GetVideoHue();
final native int GetVideoSaturation();
final native int GetVideoContrast();
final native int SleepMS(int length);

	/**
	 * Rounds to the nearest pixel: 472 dp at density 1.33 gives 627.76 + 0.5, truncated to 628.
	 */
	private int dpToPx(Context context, float dp){
	    final float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (dp * scale + 0.5f);
	}

	/**
	 * JPEG stores no alpha, so pixels are first composited onto white and transparent areas come
	 * out white. Quality is 100, and an existing file is overwritten.
	 */
	public static void saveBitmapAsJpeg(Bitmap bitmap, File filePath) throws IOException {

		// draw the bitmap onto a white background
		Bitmap bitmapOpaque = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmapOpaque);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bitmap, 0, 0, null);

		//write the bytes in file
		FileOutputStream fos = new FileOutputStream(filePath);
		bitmapOpaque.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		fos.close();
	}

	private boolean isImageFile(String path){
		// Takes the text after the last dot, lowercased, so "a.JPG" gives "jpg"; with no dot,
		// lastIndexOf is -1 and the whole path is compared.
		String extension = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
        if (extension.equals("jpg") || extension.equals("bmp") ) {
        	return true;
        }
       	return false;
	}

	final List listImagePaths() {
		List fileList = new ArrayList();
	    // Needs folderName set; listFiles returns null for a missing directory, which lists nothing.
	    // onCreate creates the folder and sets folderName before calling this.
	    String path = Environment.getExternalStorageDirectory().toString()+ "/" + folderName + "/";//root path
	    File file = new File(path);
	    File[] files = file.listFiles();
	    for (int i = 0; files != null && i < files.length; i++) {
	        File temp_file = files[i];
        	if (isImageFile(temp_file.getPath())) {
       			// Only names longer than 17 characters are kept, so "a.jpg" is skipped; the order
       			// is whatever listFiles returns.
       			if (temp_file.getName().length() > 17) {
              		fileList.add(temp_file.getPath());
	        	}
        	}
	    }
	    return fileList;
	}
	
	////////////	保存、加载设置	//////////
	private boolean saveSettings() {
		// The result of commit is ignored, so this always returns true.
		SharedPreferences setting = getSharedPreferences("dgwifi2", MODE_PRIVATE);
		SharedPreferences.Editor preferenceEditor = setting.edit();
		preferenceEditor.putString("netip", serverAddress);
		preferenceEditor.putInt("type", connectionType);
		preferenceEditor.putString("filename", fileName);
		preferenceEditor.commit();
		return true;
	}
	

	private boolean loadSettings() {
		SharedPreferences setting = getSharedPreferences("dgwifi2", MODE_PRIVATE);
		serverAddress = setting.getString("netip", "192.168.1.115");
		connectionType = setting.getInt("type", 1);
		fileName = setting.getString("filename", "test.h264");
		return true;
	}

	/**
	 * Filled by loadSettings and saved by saveSettings; in file mode onCreate copies it to
	 * playbackFileName.
	 */
	String fileName;
 	  
	/**
	 * Built once with this activity; startPlayback starts a new thread on this same runnable each
	 * time it is called.
	 */
	Runnable playbackRunnable = new StreamDecodeTask(this);
	

/* Lifecycle callbacks */ 

@Override
public void onConfigurationChanged(Configuration newConfig) {
	// Only defers to the superclass; orientation is fixed to landscape in onCreate.
	super.onConfigurationChanged(newConfig);
}


@SuppressLint("NewApi")
@Override
public void onCreate(Bundle bundle) 
{
	super.onCreate(bundle);

	// The window feature and flags are set before setContentView below, which requestWindowFeature
	// requires.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);		
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON , WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	DisplayMetrics dm = new DisplayMetrics();   
	getWindowManager().getDefaultDisplay().getMetrics(dm);   
	screenWidth = dm.widthPixels;
	screenHeight = dm.heightPixels;

	// Swaps so that screenWidth is the longer side even if the metrics were read in portrait:
	// 1080x1920 becomes 1920x1080.
	if (screenWidth < screenHeight){
		swapTemp = screenWidth;
		screenWidth = screenHeight;
		screenHeight = swapTemp;
	}
	
 
    loadSettings();
    
    
  Log.e("iMVR", "=============currentype:"+connectionType);
	// Type 0 selects playback of the saved file name (liveMode 0); any other value selects
	// liveMode 1.
	if(connectionType == 0){
	 	liveMode = 0;
		playbackFileName = fileName;
	}else{
	 	liveMode = 1;
	}

	// Once the mode is chosen, 1 is stored, so the next onCreate starts live unless type 0 is
	// written again elsewhere.
	connectionType = 1;
	
	    saveSettings();
	    
	    Log.e("iMVR", "=============afileflag:"+ liveMode);
	    
		// serverIp comes from a separate preferences file, "MLGwifi0", not "dgwifi2".
		serverIp = getSharedPreferences("MLGwifi0", MODE_PRIVATE).getString("netip", "192.168.1.115");
		serverPort = "40005";
	    
    
		deviceIndex = 0;
		channelNumber = 10000;
		Log.e("iMVR", "ok:"+deviceIndex+"chan:"+channelNumber+"screen_width:"+screenWidth);
	    
		   // Widths of 800 to 1280 and 1901 to 1920 use cameracv at 472 dp, and 1281 to 1900 use
		   // cameracv17941080 at 430 dp. Widths of 1921 to 2559 use cameracv2048, and 2560 or more
		   // use cameracv2560, both at 512 dp. Example: 1920 gives cameracv.
		   if(screenWidth >=800 && screenWidth <= 1280){
				setContentView(R.layout.cameracv);
				controlWidth = dpToPx(getApplicationContext(), 472);

			}else if(screenWidth > 1280 && screenWidth <=1920){
			 if(screenWidth > 1900){
				setContentView(R.layout.cameracv);
				controlWidth = dpToPx(getApplicationContext(), 472);

	        }else{
	            setContentView(R.layout.cameracv17941080);
	    		controlWidth = dpToPx(getApplicationContext(), 430);
			}
			}else if(screenWidth > 1920 && screenWidth <2560){
				setContentView(R.layout.cameracv2048);
				controlWidth = dpToPx(getApplicationContext(), 512);

	        }else if(screenWidth >=2560){
				setContentView(R.layout.cameracv2560);
				controlWidth = dpToPx(getApplicationContext(), 512);

	        }
		   
	   
	    // create the picture folders on the storage root
	    
	    String spath= getStorageRoot() + "/" + "10000";
	    // "10000" equals folderName set below, which listImagePaths reads. Both folders sit under
	    // getStorageRoot; without mounted storage they are not made and nothing is listed.
	    File dirt = new File(spath);
	    if (!dirt.exists()) {
	    	dirt.mkdirs();
	    	}


		String spathfile = getStorageRoot()+ "/"+ "8888";
		File dirtfile = new File(spathfile);
		if (!dirtfile.exists()) {
			dirtfile.mkdirs();
			}

	    
	    
	Log.e("iMVR", "=============ok======================");
	
	folderName= Long.toString(channelNumber);

	// 记录控件surfaceview1
	surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
	surfaceView.setFocusable(true);
	surfaceView.setFocusableInTouchMode(true);
	surfaceView.setVisibility(View.VISIBLE); 
	
	// 记录控件 playerButton
	playerButton = (ImageButton) findViewById(R.id.face_playerbtn);
	
	// 记录控件 录像
	recordButton = (ImageButton) findViewById(R.id.face_recordbtn);
	// 记录控件 视频对比按钮
	compareButton = (ImageButton) findViewById(R.id.face_Comparebtn);
	// 记录控件截屏
	captureButton = (ImageButton) findViewById(R.id.face_capturebtn);
	// 记录控件预警报警
	alarmButton = (ImageButton) findViewById(R.id.alarm);

	// 记录控件预警录像
	alarmRecButton = (ImageButton) findViewById(R.id.alarmrec);
	// 记录控件删除
	deleteButton = (ImageButton) findViewById(R.id.face_delbtn);
	// 记录控件画质按钮
	adjustButton = (ImageButton) findViewById(R.id.face_adjustbtn);
	colorDefaultButton = (ImageButton) findViewById(R.id.colordefault);

	// 记录控件画质 seekbar
	lightSeekBar = (SeekBar) findViewById(R.id.progressbarL);  //亮度
	saturationSeekBar = (SeekBar) findViewById(R.id.progressbarS); //饱和度
	contrastSeekBar = (SeekBar) findViewById(R.id.progressbarD); //对比度
	hueSeekBar = (SeekBar) findViewById(R.id.progressbarH); //色调	
	
	// 记录控件画质 textview
	lightText = (TextView) findViewById(R.id.light);
	contrastText = (TextView) findViewById(R.id.contrast);
	saturationText = (TextView) findViewById(R.id.saturation);
	hueText = (TextView) findViewById(R.id.hue);
	lightText.setVisibility(View.INVISIBLE);
	contrastText.setVisibility(View.INVISIBLE);
	saturationText.setVisibility(View.INVISIBLE);
	hueText.setVisibility(View.INVISIBLE);
	lightSeekBar.setVisibility(View.INVISIBLE);
	saturationSeekBar.setVisibility(View.INVISIBLE);
	contrastSeekBar.setVisibility(View.INVISIBLE);
	hueSeekBar.setVisibility(View.INVISIBLE);
	
	// The sliders start at mid-scale 50 before their listeners are attached, so these initial
	// values trigger no listener.
	lightSeekBar.setProgress(50);    //亮度
	saturationSeekBar.setProgress(50);    //饱和度
	contrastSeekBar.setProgress(50);    //对比度
	hueSeekBar.setProgress(50);    //色调
	// 记录 缩略图 picture
	pictureView = (ImageView) findViewById(R.id.mypicture);
	
	// Slider listener for image quality settings
	lightSeekBar.setOnSeekBarChangeListener(new LightSeekListener(this));
	hueSeekBar.setOnSeekBarChangeListener(new HueSeekListener(this));
	contrastSeekBar.setOnSeekBarChangeListener(new ContrastSeekListener(this));
	saturationSeekBar.setOnSeekBarChangeListener(new SaturationSeekListener(this));

	colorDefaultButton.setOnClickListener(new ResetQualityClickListener(this));
	
	// Quality adjust button listener
	adjustButton.setOnClickListener(new QualityPanelToggleListener(this));
	
	//注册 Recordbutton  监听
	recordButton.setOnClickListener(new RecordToggleListener(this));
	
	// 注册 playerbutton 监听		
	playerButton.setOnClickListener(new BackToPhotosListener(this));

	// 注册 compareButton 监听
	compareButton.setOnClickListener(new CompareListener(this));
	
	// 注册 deleteButton 监听
	deleteButton.setOnClickListener(new DeleteClickListener(this));
	
	// 给截图按钮设置监听
	captureButton.setOnClickListener(new SnapshotClickListener(this));
	
	imageListView = (ListView) findViewById(R.id.ListView_catalog);

	imagePaths = listImagePaths();

	imageCount = imagePaths.size();
	
	currentImageCount = imageCount;

	// lastImageIndex is the last valid list index, or 0 for an empty list: 5 pictures give 4.
	if (currentImageCount>=1)
	{
		lastImageIndex = (currentImageCount-1);
	}
	else
	{
		lastImageIndex = 0;
	}

	// 设置缩略图片列表适配器
	imageListAdapter = new VideoListAdapter(this, getApplicationContext());
	imageListView.setAdapter(imageListAdapter);
	logImagePaths();
// 为ListView控件定义一个监听器

	imageListView.setOnItemClickListener(new PreviewItemClickListener(this));

	pictureView = (ImageView) findViewById(R.id.mypicture);
	pictureView.setOnClickListener(new LivePreviewClickListener(this));

	// liveMode 1 starts CommandServerTask on a maximum-priority thread; liveMode 0 starts none.
	if(liveMode == 0)
	 {
		isLive = false;
	}else if(liveMode == 1)
	{
		CommandServerTask r = new CommandServerTask(this);
		receiveThread = new Thread(r); 
		receiveThread.setPriority(Thread.MAX_PRIORITY);		
		receiveThread.start();
	   isLive = true;
	}
	
	 // Reset to 1280x720 before the receiver starts; startDecoder sizes its MediaFormat from these
	 // values.
	 decodeWidth = 1280;
	 decodeHeight = 720;

	 startReceiver();
}


@Override
public boolean onKeyDown(int keyCode, KeyEvent event) 
{
	// Back or home ends the app: set the flag, close the socket, shut down, launch the home
	// screen, then System.exit ends the process, so the super call below runs only for other keys.
	if ((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_HOME))
	{
		stopRequested = true;
		try {
			if(serverSocket !=null)
			{
				
				 serverSocket.close();
				 serverSocket = null;

			}

		} catch (IOException e) {
		}
		shutdown();
		Intent i = new Intent(Intent.ACTION_MAIN);

		i.addCategory(Intent.CATEGORY_HOME);

		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i); 			
		 System.exit(0);
	}
	
	return super.onKeyDown(keyCode, event);
}

@Override
public boolean onTouchEvent(MotionEvent event)
{
	 // Only ACTION_UP toggles the controls, and every touch event is reported as handled.
	 switch(event.getAction())
	 {
	 case MotionEvent.ACTION_UP:
		 toggleControls();
		 break;
	 }
	 
	return true;
}

public void shutdown()
{
	int i;

	// 释放H264分解器
	if(receiveState == 1)
	{
		keepRunning = false;
		for(i=0; i<30; i++)
		{
			if(receiveState == 0)
			{
				break;
			}
			
			try
			{
				Thread.sleep(100);
			}
			catch (Exception e2)
			{   
				e2.printStackTrace();
			}	
		}
	}

	stopDecoder();
}

@Override
public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    // On TRIM_MEMORY_UI_HIDDEN the same teardown runs as for the back key, except that the decoder
    // is stopped before waiting for the receive loop; then the process exits.
    if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
		stopRequested = true;
		try {
			if(serverSocket !=null)
			{

				serverSocket.close();
				serverSocket = null;

			}

		} catch (IOException e) {
		}

		stopDecoder();

		// 终止实时预览
		if(receiveState ==1)
		{
			int i;
			keepRunning = false;
			for(i=0; i<30; i++)
			{
				if(receiveState == 0)
				{
					break;
				}
				try {
					Thread.sleep(100);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}

		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		System.exit(0);
	}
}

}
