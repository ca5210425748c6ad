/*
 * A tab-host activity that reports each app start to the push agent when it is created and, when
 * destroyed, cancels the OkGo requests tagged with it. ragpMenu and tabHost are public static
 * fields, so other code can reach them without a reference to the activity.
 */
package apl.compact.app;

import android.app.TabActivity;
import android.content.Context;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.lzy.okgo.OkGo;
import com.umeng.message.PushAgent;

public class CommonTabActivity extends TabActivity implements CommonTabActivityOnCheckedChangeListener {
	private Context mContext;
	public static RadioGroup ragpMenu;
	public static TabHost tabHost;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext =  getApplicationContext();
		PushAgent.getInstance(mContext).onAppStart();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setCurrentTab(int currentID) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels only the OkGo requests tagged with this activity, as TabChildActivity does.
		OkGo.getInstance().cancelTag(this);
	}
	
}
