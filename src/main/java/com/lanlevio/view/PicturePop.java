/*
 * Offers a bottom dialog to take a photo or pick an image. It starts the camera with request code
 * 1 or the gallery with request code 2 on the hosting activity. The camera path saves to a new
 * file and keeps its Uri in uri, so the activity can read it back through getCurrentUri when the
 * result arrives. The context passed in must be an Activity, because both paths cast it to start
 * activities for results.
 */
package com.lanlevio.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanlevio.util.FileUtil;
import com.lanlevio.util.MyWindowDialog;
import com.lanlevio.xrcl.login.R;

import java.io.File;

public class PicturePop {

	private MyWindowDialog pop;
	private LinearLayout llt_camera;
	private LinearLayout llt_tuku;
	private LinearLayout llt_cancle;
	private View contentView;
	private Uri uri;
	private Context ctx;
	
	public PicturePop(Context context,double width,double height){
		ctx = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.pop_image_choose, null);
		pop = new MyWindowDialog(context, R.style.float_style);
		pop.setContentView(contentView);
		pop.setDialogPath(width, height, true, Gravity.BOTTOM, R.style.pop_toast);
		
		llt_camera = (LinearLayout) contentView.findViewById(R.id.llt_camera);
		llt_tuku = (LinearLayout) contentView.findViewById(R.id.llt_tuku);
		llt_cancle = (LinearLayout) contentView.findViewById(R.id.llt_cancle);
		
		bindListener();
	}
	
	
	public void show(){
		pop.show();
	}

	public void hide(){
		pop.dismiss();
	}

	private void bindListener() {
		llt_camera.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
				// Names the file by the current time in milliseconds with a .jpg suffix, so
				// repeated shots get distinct names unless two fall in the same millisecond.
				initCameraIntent(System.currentTimeMillis() + ".jpg");
			}
		});
		
		llt_tuku.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent tuku = initTuku();
				((Activity)ctx).startActivityForResult(tuku, 2);
			}
		});
		
		llt_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
	}
	
	private void initCameraIntent(String fileName) {
		// When no file can be saved, a toast is shown and the camera is not started.
		if (FileUtil.canSaveFile()) {
			File f = FileUtil.saveFile("company", fileName);
			uri = Uri.fromFile(f);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			((Activity)ctx).startActivityForResult(intent, 1);
		} else {
			Toast.makeText(ctx, "文件已满", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Lets the caller put a Uri back, which getCurrentUri then returns.
	 */
	public void setCurrentUri(Uri currentUri){
		uri=currentUri;
	}
	
	public Uri getCurrentUri(){
		return uri;
	}
	
	private Intent initTuku() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		return intent;
	}
}
