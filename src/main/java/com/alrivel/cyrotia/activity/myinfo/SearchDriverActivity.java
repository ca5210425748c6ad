package com.alrivel.cyrotia.activity.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.newbean.NewDriverInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 司机们  搜索界面  */
public class SearchDriverActivity extends CommonBarActivity {

	
	private EditText ed_search;//搜索框
	private RecyclerView recyclerView;
	private SearchDriverAdapter adapter;
	private List<NewDriverInfo> driverInfos=new ArrayList<NewDriverInfo>();
	private ArrayList<NewDriverInfo> driverInfoList=new ArrayList<NewDriverInfo>(); //用作过滤好的
	private String textInfo = "";	//显示输入框内的内容
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findView();
		bindListener();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_driver;
	}

	@Override
	protected String getToolBarTitle() {
		return null;
	}

	@Override
	protected boolean isRegisterEventBus() {
		return true;
	}

	/** The full driver list, posted sticky by DriverManageActivity before it opens this screen. */
	@Subscribe(sticky = true)
	public void onDrivers(List<NewDriverInfo> drivers) {
		driverInfos = drivers;
	}

	/***
	 * 设置点击监听事件
	 */
	private void bindListener() {	
		//软键盘搜索
		ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				 // Runs for IME_NULL or IME_ACTION_SEARCH, whether or not a key event comes
				 // with it.
				 if(actionId == EditorInfo.IME_NULL  
	                     || actionId == EditorInfo.IME_ACTION_SEARCH){
					    String info=ed_search.getText().toString();
					    // Stored before setList so convert() highlights with the new keyword.
					    textInfo=info;
					   	driverInfoList.clear();
						for(int i=0;i<driverInfos.size();i++){
							// An empty input matches every driver because contains("") is true.
							if (driverInfos.get(i).getName().contains(info)||driverInfos.get(i).getMobile().contains(info)) {
								driverInfoList.add(driverInfos.get(i));
							}
						}				
						//设置数据
						adapter.setList(driverInfoList);
				 }
				// Returning false leaves the default editor action handling in place.
				return false;
			}
		});
		adapter.setOnItemClickListener((adapter, view, position) -> {
				NewDriverInfo item=(NewDriverInfo) adapter.getItem(position);
				// Opens the driver for certification, as a row of DriverManageActivity does.
				Intent intent=new Intent(mActivity, DriverAuthenticateActivity.class);
				intent.putExtra("Object", item);
				startActivityForResult(intent, 100);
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

	private class SearchDriverAdapter extends BaseQuickAdapter<NewDriverInfo, BaseViewHolder>{

		public SearchDriverAdapter(List<NewDriverInfo> data) {
			super(R.layout.item_sort_contacts, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, NewDriverInfo item) {
			helper.setText(R.id.tv_name, highlight(item.getName(), textInfo));
			helper.setText(R.id.tv_phone, highlight(item.getMobile(), textInfo));
			helper.setGone(R.id.catalog, true);
			helper.setGone(R.id.tv_status, true);
		}

		/** 对已搜索的关键字进行标志
		 * @param text 整体的字符串
		 * @param target 需要标志的字符串
		 * */
		public SpannableStringBuilder highlight(String text, String target) {
			SpannableStringBuilder spannable = new SpannableStringBuilder(text);
			// An empty keyword matches at every position with zero length, which a span cannot have.
			if (target.isEmpty()) {
				return spannable;
			}
			// 按字面匹配输入内容
			Pattern p = Pattern.compile(Pattern.quote(target));
			Matcher m = p.matcher(text);
			while (m.find()) {
				// 每处匹配都需要新的 span
				CharacterStyle span = new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.blue_norma3));
				spannable.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 搜索过滤，返回的结果中，要标记的字符串，高亮处理。
			}
			return spannable;
		}
	}
}
