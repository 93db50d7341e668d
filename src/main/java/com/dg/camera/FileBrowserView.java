/*
 * A ListView that browses the filesystem starting at "/", listing directories before files
 * filtered by extension, each row with an icon from a caller-supplied map. Tapping a directory or
 * a navigation row changes currentDir and reloads. Tapping a file dismisses the activity dialog
 * numbered dialogId and passes the path and name in a Bundle to the BundleListener. reload
 * rebuilds entries from currentDir, and onItemClick reads entries by row position.
 */
package com.dg.camera;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FileBrowserView extends ListView implements AdapterView.OnItemClickListener {
	private BundleListener callback = null;

	private String currentDir = "/";

	/**
	 * Row maps with keys "name", "path" and "img", in the same order as the adapter rows.
	 */
	private List entries = null;

	private int dialogId = 0;

	/**
	 * Lower-cased filter matched as "." + ext + ";" substrings, so ".jpg;.mp4;" keeps "A.JPG"; ""
	 * shows every file.
	 */
	private String extensionFilter = null;

	private Map iconMap = null;

	public FileBrowserView(Context context, int num, BundleListener callback,String extentions,Map resourceMapping) {
		super(context);

		iconMap = resourceMapping;		
		if(extentions==null)
			extensionFilter="";
		else 
			extensionFilter=extentions.toLowerCase();
		
		this.callback = callback;
		dialogId = num;
	
		
		this.setOnItemClickListener(this);
		
		reload();
	}

	/**
	 * Returns the number of items in currentDir, or -1 with a toast when the directory cannot be
	 * listed.
	 */
	private int reload() {
		File dir = null;

		File[] dirs = null;
		try {
			dir = new File(currentDir);
			dirs = dir.listFiles();
		} catch (Exception ex) {
		}

		if (dirs != null) {
			// The list is cleared and refilled, not replaced, on every reload after the first.
			if (entries != null) {
				entries.clear();
			} else {
				entries = new ArrayList(dirs.length);
			}

			List dirContent = new ArrayList();
			List fileContent = new ArrayList();

			// Outside the root, two navigation rows come first. With currentDir "/sdcard/DCIM",
			// ".." leads to "/sdcard" and "/" leads to the root, because "/" has no parent.
			if (!currentDir.equals("/")) {
				Map item = new HashMap();
				item.put("name", "/");
				item.put("path", "/");
				item.put("img", getIconResource("/"));
				entries.add(item);

				item = new HashMap();
				item.put("name", "..");
				item.put("path", currentDir);
				item.put("img", getIconResource(".."));
				entries.add(item);
			}

			for (File file : dirs) {
				// Subdirectories that cannot be listed are left out.
				if (file.isDirectory() && file.listFiles() != null) {
					// 添加文件夹！
					String title = file.getName();

					Map add=new HashMap();
					add.put("name", title);
					add.put("path", file.getPath());
					add.put("img", getIconResource("."));
					
					dirContent.add(add);
					
				} else if (file.isFile()) {
					
					// 添加文件！
					String title = file.getName();
					
					String ext = this.getExtension(file.getName()).toLowerCase();
					if (extensionFilter==null
							|| extensionFilter.length()==0
							|| (ext.length()>0 && extensionFilter.indexOf("."+ext+";")>=0)) 
					{
					
						Map add=new HashMap();
						add.put("name", title);
						add.put("path", file.getPath());
						add.put("img", getIconResource(ext));						
						fileContent.add(add);
					}
				
				}
			}
			// 先添加文件夹
			entries.addAll(dirContent);

			// 再添加文件
			entries.addAll(fileContent);

			SimpleAdapter sa = new SimpleAdapter(this.getContext(),
					entries,
					R.layout.filedialogitem,
					new String[]{"img","name","path"},
					new int[] { R.id.filedialogitem_img, R.id.filedialogitem_name,R.id.filedialogitem_path });
			
			setAdapter(sa);
			// This counts every item in the directory, including skipped ones, not the rows shown.
			return dirs.length;
		} else {
			Toast.makeText(getContext(), "No rights to access!",
					Toast.LENGTH_SHORT).show();
			return -1;
		}
	}

	/**
	 * Returns the text after the last dot: "clip.tar.gz" gives "gz", and "README" gives "".
	 */
	private String getExtension(String filename) {

		int idx = filename.lastIndexOf('.');
		if (idx < 0) {
			return "";
		} else {
			filename = filename.substring(idx + 1);
		}

		return filename;
	}

	
	/**
	 * Looks up the exact key, then the "" key as a fallback, else 0; the navigation and folder
	 * rows use the keys "/", ".." and ".".
	 */
	private int getIconResource(String extension) {
		int icon = 0;
		if (iconMap != null) {
			if (iconMap.containsKey(extension)) {
				icon = (Integer) iconMap.get(extension);
			} else if (iconMap.containsKey("")) {
				icon = (Integer) iconMap.get("");
			}
		}

		return icon;
	}
	

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String path = (String)((Map)entries.get(position)).get("path");
		String name = (String)((Map)entries.get(position)).get("name");
		

		if(name.equals("/") || name.equals("..")){
			//向上返回！
			String parentdir = new File(path).getParent();
			
			//parent不为空则显示它的父目录，否则回到根目录！
			if (parentdir != null) {
				currentDir = parentdir;
			}else{
				currentDir="/";
			}
			
			reload();
		}else{
			File file=new File(path);
			// The dialog is dismissed before the callback receives the Bundle.
			if(file.isFile()){
				((Activity)getContext()).dismissDialog(dialogId);
			
				Bundle b = new Bundle();
				b.putString("path", path);
				b.putString("name", name);
				callback.handleBundle(b);	
				return;
			}
			// For a path that is neither a file nor a directory, currentDir stays the same and
			// reload just refreshes it.
			if(file.isDirectory()){
				currentDir=path;
			}
			reload();
		}
	}
}
