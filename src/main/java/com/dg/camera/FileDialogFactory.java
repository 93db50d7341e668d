/*
 * Builds an AlertDialog whose only content is a FileBrowserView titled with name; num is passed on
 * as the dialog id the view dismisses when a file is picked.
 */
package com.dg.camera;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.Map;

public class FileDialogFactory {
	public static String dialogName="OpenFileDialog";

	/**
	 * 传入参数一个编号，一个context和callback,启动一个对话框！
	 */
	public static Dialog createFileDialog(int num, Context context,String name,
			BundleListener b, String extentions, Map resourceMapping) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(new FileBrowserView(context,num ,b,extentions,resourceMapping));
		AlertDialog d =builder.create();
		d.setTitle(name);
		return d;
	}

}
