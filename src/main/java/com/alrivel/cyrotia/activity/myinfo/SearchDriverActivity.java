package com.lanlevio.activity.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanlevio.xrcl.entity.DreiverInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 司机们  搜索界面  */
public class SearchDriverActivity extends  CommonActivity{

	
	private EditText ed_search;//搜索框
	private RecyclerView recyclerView;
	private SearchDriverAdapter adapter;
	private ArrayList<DreiverInfo> driverInfos=new ArrayList<DreiverInfo>();
	private ArrayList<DreiverInfo> driverInfoList=new ArrayList<DreiverInfo>(); //用作过滤好的
	private String textInfo = "";	//显示输入框内的内容
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_driver);
		
		driverInfos=(ArrayList<DreiverInfo>) getIntent().getSerializableExtra("Object");
		findView();
		bindListener();
	}

	/***
	 * 设置点击监听事件
	 */
	private void bindListener() {	
		//软键盘搜索
		ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				 // && binds tighter than ||, so this runs for IME_NULL, or for IME_ACTION_SEARCH
				 // only when a key event comes with it.
				 if(actionId == EditorInfo.IME_NULL  
	                     || actionId == EditorInfo.IME_ACTION_SEARCH && event != null){
					    String info=ed_search.getText().toString();
					    // Stored before setNewData so convert() highlights with the new keyword.
					    textInfo=info;
					   	driverInfoList.clear();
						for(int i=0;i<driverInfos.size();i++){
							// Both Name and Phone must be non-null; an empty input matches every
							// driver because contains("") is true.
							if (driverInfos.get(i).Name.contains(info)||driverInfos.get(i).Phone.contains(info)) {
								driverInfoList.add(driverInfos.get(i));
							}
						}				
						//设置数据
						adapter.setNewData(driverInfoList);
				 }
				// Returning false leaves the default editor action handling in place.
				return false;
			}
		});
		recyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				DreiverInfo item=(DreiverInfo) adapter.getItem(position);
				// "Int" 1 returns the picked driver to the caller; 123 opens it for editing; any
				// other value does nothing.
				if (getIntent().getExtras().getInt("Int")==1) {
					Intent data=new Intent();
					data.putExtra("Object", item);
					setResult(RESULT_OK,data);
					finish();
				}else if (getIntent().getExtras().getInt("Int")==123) {
					Intent intent=new Intent(aty, AddDriverActivity.class);
					intent.putExtra("Object", item);
					startActivityForResult(intent, 100);
				}			
			}
		});
	}
	
	private void findView() {
		ed_search=(EditText) findViewById(R.id.ed_search);
		recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
		
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new SearchDriverAdapter(driverInfoList);
		recyclerView.setAdapter(adapter);
	}

	public void cancel_click(View v){
		finish();
	}
	
	public void close_click(View v){
		ed_search.setText("");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==RESULT_OK) {
			switch (requestCode) {
			case 100:
				// A successful edit is passed on as RESULT_OK so the caller reloads its list.
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}

	private class SearchDriverAdapter extends BaseQuickAdapter<DreiverInfo, BaseViewHolder>{

		public SearchDriverAdapter(List<DreiverInfo> data) {
			super(R.layout.activity_group_item, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, DreiverInfo item) {
			helper.setText(R.id.tv_name, highlight(item.Name, textInfo));
			helper.setText(R.id.tv_phone, highlight(item.Phone, textInfo));
			helper.setVisible(R.id.catalog, false);
			helper.setVisible(R.id.line, true);
		}

		/** 对已搜索的关键字进行标志
		 * @param text 整体的字符串
		 * @param target 需要标志的字符串
		 * */
		public SpannableStringBuilder highlight(String text, String target) {
			SpannableStringBuilder spannable = new SpannableStringBuilder(text);
			// 按字面匹配输入内容
			Pattern p = Pattern.compile(Pattern.quote(target));
			Matcher m = p.matcher(text);
			while (m.find()) {
				// 每处匹配都需要新的 span
				CharacterStyle span = new ForegroundColorSpan(getResources().getColor(R.color.blue_norma3));
				spannable.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 搜索过滤，返回的结果中，要标记的字符串，高亮处理。
			}
			return spannable;
		}
	}
}
