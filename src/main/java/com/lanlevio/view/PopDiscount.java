/*
 * Wraps a PopupWindow that holds a list of strings. Tapping a row reports its position through
 * OnItemClickCallBack and closes the popup. Both show methods dim the activity to half alpha, and
 * the dismiss listener set in the constructor restores it. The row background, the size and the
 * outside-dismiss behaviour can be changed after construction.
 */
package com.lanlevio.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlevio.activity.myinfo.R;
import com.lanlevio.util.PopUtil;

import java.util.ArrayList;

public class PopDiscount {
	private Activity aty;
	private PopupWindow pop;
	private ListView listview;
	private OnItemClickCallBack clickCallBack;
	private View contentView;
	private ArrayList<String> array;
	private Drawable drawable=null;
	private EasyAdapter adapter;
	
	

	public PopDiscount(Activity atys, ArrayList<String> datas,OnItemClickCallBack clickResult,int width,int height) {
		aty = atys;
		array = datas;
		clickCallBack = clickResult;
		contentView = LayoutInflater.from(aty).inflate(R.layout.listview_only, null);
		listview = (ListView) contentView.findViewById(R.id.lv);
		pop = new PopupWindow(contentView,width,height);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				PopUtil.SetBackAlpha(aty, 1.0f);
			}
		});
		// With null datas no adapter is set, and the list stays empty.
		if (datas!=null) {
			adapter = new EasyAdapter();
			listview.setAdapter(adapter);
		}
	}

	public void showPop(View parent, int gravity, int x, int y) {
		PopUtil.SetBackAlpha(aty, 0.5f);
		pop.showAtLocation(parent, gravity, x, y);
	}
	
	/**
	 * The background drawable is set so that outside touches can register. The flag then decides
	 * whether they dismiss the popup.
	 */
	public void setOutSideClick(boolean canclable){
		if (pop!=null) {
			pop.setBackgroundDrawable(new BitmapDrawable());
		}
		pop.setOutsideTouchable(canclable);
	}
	
	public void setWH(int w,int h){
		if (pop!=null) {
			pop.setWidth(w);
			pop.setHeight(h);
		}
	}
	
	/**
	 * Applies only to rows drawn after this call.
	 */
	public void setItemBackGround(Drawable drawable){
		this.drawable=drawable;
	}
	public void showDrop(View v){
		if (pop!=null) {
			PopUtil.SetBackAlpha(aty, 0.5f);
			pop.showAsDropDown(v);
		}
	}
	
	public void hide(){
		if (pop!=null) {
			pop.dismiss();
		}
	}
	
	class EasyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return array.size();
		}

		@Override
		public String getItem(int position) {
			return array.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each row is inflated anew, and convertView is not reused.
			View view = LayoutInflater.from(aty).inflate(R.layout.center_txt_item, null);
			TextView tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
			tv_item_name.setText(array.get(position));
			if (drawable!=null) {
				view.setBackgroundDrawable(drawable);
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a callback, a tap does nothing and the popup stays open.
					if(clickCallBack != null){
						clickCallBack.onChoose(position);
						pop.dismiss();
					}
				}
			});
			return view;
		}

	}

	public interface OnItemClickCallBack {
		void onChoose(int  position);
	}
}
