/*
 * Lets the user pick a time interval from up to five radio buttons and hands the choice back to
 * the activity that started this one for a result. The incoming extras "text" and "index" decide
 * which button starts checked and whether the fifth button is shown. A tap on a button, the title
 * bar back button or the hardware back key each finish the screen with RESULT_OK. The result
 * intent carries the chosen label as "text1" and its value string as "value1". The values are 5,
 * 10, 30, 60 and 1080000 for buttons one to five, repeated in every handler, so a change must be
 * made in each place.
 */
package com.alrivel.cyrotia.context.portal;

import android.R;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrivel.cyrotia.context.XRGPSApplication;

public class IntervalActivity extends Activity {
	private RadioGroup rg;
	private RadioButton rb1,rb2,rb3,rb4,rb5;
	private View titleview;
	private TextView titletv;
	private Button backbtn;
	private R.integer i;
	private LinearLayout mMoreLayout;

    /**
     * Hold the label and value picked by the back paths. Both start empty and keep their previous
     * contents if no button is checked.
     */
    String text="",value="";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.alrivel.cyrotia.context.car.R.layout.activity_interval);
		XRGPSApplication.getInstance().addActivity(this);
		rg=(RadioGroup)findViewById(com.alrivel.cyrotia.context.car.R.id.rg);
		titleview=findViewById(com.alrivel.cyrotia.context.car.R.id.interva_inc);
		
		titletv=(TextView)titleview.findViewById(com.alrivel.cyrotia.context.car.R.id.title_txt);
		backbtn=(Button)titleview.findViewById(com.alrivel.cyrotia.context.car.R.id.left_btn);
        titletv.setVisibility(View.VISIBLE);
        titletv.setText("请选择时间间隔");
        backbtn.setVisibility(View.VISIBLE);
        backbtn.setText("返回");

		rb1=(RadioButton)findViewById(com.alrivel.cyrotia.context.car.R.id.rb1);
		rb2=(RadioButton)findViewById(com.alrivel.cyrotia.context.car.R.id.rb2);
		rb3=(RadioButton)findViewById(com.alrivel.cyrotia.context.car.R.id.rb3);
		rb4=(RadioButton)findViewById(com.alrivel.cyrotia.context.car.R.id.rb4);
		rb5=(RadioButton)findViewById(com.alrivel.cyrotia.context.car.R.id.rb5);
		Intent intent=getIntent();
		String str=intent.getStringExtra("text");
		// A missing "index" defaults to 0, which leaves rb5's visibility as the layout sets it;
		// only the value 1 makes rb5 visible.
		int index=intent.getIntExtra("index",0);
		if (index==1){
			rb5.setVisibility(View.VISIBLE);
		}
		// str must be non-null because equals is called on it, so a missing "text" extra throws
		// here. The first button whose label equals str gets checked, and rb1 is unchecked in the
		// other branches. If nothing matches, the checked state from the layout stays.
		if(str.equals(rb1.getText())){
			rb1.setChecked(true);
		}else if(str.equals(rb2.getText())){
			rb1.setChecked(false);
			rb2.setChecked(true);
		}else if(str.equals(rb3.getText())){
			rb1.setChecked(false);
			rb3.setChecked(true);
		}else if(str.equals(rb4.getText())){
			rb1.setChecked(false);
			rb4.setChecked(true);
		}else if(str.equals(rb5.getText())){
			rb1.setChecked(false);
			rb5.setChecked(true);
		}
		rb1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Example: tapping rb1 returns "text1" set to rb1's label and "value1" set to "5",
				// then closes the screen. rb2 to rb5 do the same with their own label and value.
				Intent aintent=new Intent(IntervalActivity.this,MySettingActivity.class);
				aintent.putExtra("text1", rb1.getText());
				aintent.putExtra("value1", "5");
				setResult(RESULT_OK,aintent);
				finish();
			}
		});
        rb2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent aintent=new Intent(IntervalActivity.this,MySettingActivity.class);
                aintent.putExtra("text1", rb2.getText());
                aintent.putExtra("value1", "10");
                setResult(RESULT_OK,aintent);
                finish();
            }
        });
        rb3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent aintent=new Intent(IntervalActivity.this,MySettingActivity.class);
                aintent.putExtra("text1", rb3.getText());
                aintent.putExtra("value1", "30");
                setResult(RESULT_OK,aintent);
                finish();
            }
        });
        rb4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent aintent=new Intent(IntervalActivity.this,MySettingActivity.class);
                aintent.putExtra("text1", rb4.getText());
                aintent.putExtra("value1", "60");
                setResult(RESULT_OK,aintent);
                finish();
            }
        });
        rb5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent aintent=new Intent(IntervalActivity.this,MySettingActivity.class);
                aintent.putExtra("text1", rb5.getText());
                aintent.putExtra("value1", "1080000");
                setResult(RESULT_OK,aintent);
                finish();
            }
        });
		backbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent aintent=new Intent(IntervalActivity.this,MySettingActivity.class);
				// Maps the checked button id to its pair; for example, rb3 checked gives value
				// "30". With no button checked, text and value keep whatever the fields last held.
				if(rg.getCheckedRadioButtonId()==rb1.getId()){
					text=(String) rb1.getText();
                    value="5";

				}else if(rg.getCheckedRadioButtonId()==rb2.getId()){
					text=(String) rb2.getText();
                    value="10";
				}else if(rg.getCheckedRadioButtonId()==rb3.getId()){
					text=(String) rb3.getText();
                    value="30";
				}else if(rg.getCheckedRadioButtonId()==rb4.getId()){
					text=(String) rb4.getText();
                    value="60";
				}else if(rg.getCheckedRadioButtonId()==rb5.getId()){
					text=(String) rb5.getText();
                    value="1080000";
				}
				aintent.putExtra("text1", text);
                aintent.putExtra("value1", value);
				setResult(RESULT_OK,aintent);
				finish();
			}
		});
	}
    /**
     * Applies the same mapping as the title bar back button, but only when "show_index" is 1 or
     * absent. The method returns false for every key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(IntervalActivity.this);
            int show = prefs.getInt("show_index", 1);
            if(show==1){
                Intent aintent=new Intent(IntervalActivity.this,MySettingActivity.class);
                if(rg.getCheckedRadioButtonId()==rb1.getId()){
                    text=(String) rb1.getText();
                    value="5";

                }else if(rg.getCheckedRadioButtonId()==rb2.getId()){
                    text=(String) rb2.getText();
                    value="10";
                }else if(rg.getCheckedRadioButtonId()==rb3.getId()){
                    text=(String) rb3.getText();
                    value="30";
                }else if(rg.getCheckedRadioButtonId()==rb4.getId()){
                    text=(String) rb4.getText();
                    value="60";
                }else if(rg.getCheckedRadioButtonId()==rb5.getId()){
                    text=(String) rb5.getText();
                    value="1080000";
                }
                aintent.putExtra("text1", text);
                aintent.putExtra("value1", value);
                setResult(RESULT_OK,aintent);
                finish();}
        }
        return false;
    }

}
