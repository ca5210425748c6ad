/*
 * Builds a "More" screen as a vertical list of nine rows inside one LinearLayout, and handles
 * logout and a two-press back exit. populateUI must first fetch the container; bindUI then
 * inflates each row, sends navigation rows to other screens, and turns four rows into segmented
 * pickers. Each picker reads its saved choice from the MyPrefsFile preferences once while the list
 * is built. Each tap repaints the segments and commits the new value under the map, maptype,
 * showtype or cartype key. Logout and back-exit write flags to two other preference files, the
 * default one and one named after the package, before calling the application's exit().
 */
package com.alrivel.cyrotia.context.portal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrivel.cyrotia.context.BaseActivity;
import com.alrivel.cyrotia.context.XRGPSApplication;
import com.alrivel.cyrotia.context.car.R;
import com.alrivel.cyrotia.utils.FileHelper;
import com.umeng.message.PushAgent;

/**
 * Description: 更多
 */
public class MoreActivity extends BaseActivity
{

    // 保存信息的文件名
    public static final String PREFS_NAME = "MyPrefsFile";
    private FileHelper fh = new FileHelper(this);
    /**
     * Dialog id that the logout button passes to showDialog. onCreateDialog builds a dialog only
     * for case 1, so this value and that case label must stay equal.
     */
    private static int DIALOG_MY = 1;
    /**
     * Back-press counter used by onKeyDown. It starts at 1; the first back press raises it to 2
     * and shows a toast, and a back press seen while it is 2 exits the app.
     */
    private int exiti = 1;
    // 注销登录
    private Button exit_login_btn;
    /**
     * Container for every row built in bindUI. It stays null until populateUI looks it up, so
     * bindUI must run after populateUI or its first addView throws a NullPointerException.
     */
    private LinearLayout mMoreLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        onCreated(R.layout.more);
        // Registers this activity with the application object, whose exit() is later called from
        // both the logout dialog and the second back press.
        XRGPSApplication.getInstance().addActivity(this);
        
        // findViewById searches the activity's current content, so this lookup returns null if
        // R.layout.more has no exit_login view, and the next line then throws.
        exit_login_btn = (Button) this.findViewById(R.id.exit_login);
        // The first showDialog(DIALOG_MY) makes the framework call onCreateDialog and keep the
        // dialog it returns; later taps show that same instance again rather than building a new
        // one.
        exit_login_btn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 确认注销登录Dialog
                showDialog(DIALOG_MY);
            }
        });
        // Reports an app start to the Umeng push SDK. Because it sits in onCreate, it runs every
        // time this activity is created, not once per process.
        PushAgent.getInstance(this).onAppStart();
    }

    /**
     * Listeners are attached inside bindUI as each row is built, so this hook has nothing to do.
     */
    @Override
    public void bindListener()
    {
    }

    /**
     * Appends the nine rows to mMoreLayout and never removes anything first, so calling it a
     * second time would add a second set of rows below the first.
     */
    @Override
    public void bindUI()
    {
        // Row titles in display order. The index also selects the switch case below, so reordering
        // these strings without moving the cases would give a row the wrong click behaviour and
        // the wrong corner background.
        String[] more = new String[9];
        more[0] = getResources().getString(R.string.settings);
        more[1] = getResources().getString(R.string.change_login);
        more[2] = getResources().getString(R.string.message);
        more[3] = getResources().getString(R.string.map);
        more[4] = getResources().getString(R.string.maptype);
        more[5] = getResources().getString(R.string.showtype);
        more[6] = getResources().getString(R.string.cartype);
        more[7] = getResources().getString(R.string.idea);
        more[8] = getResources().getString(R.string.aboutus);
        
        // Read only to choose each picker's initial highlight. The click handlers fetch the same
        // file again and write through their own editor.
        final SharedPreferences settings = getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        
        // Builds nine rows. Rows 0 to 7 are each followed by a one-pixel divider and row 8 is not,
        // so the container ends with 17 children: 9 rows plus 8 dividers.
        for(int i = 0; i < more.length; i++)
        {
            // Generic title row used by navigation rows 0, 1, 2, 7 and 8. Picker rows 3 to 6
            // inflate their own layout and add that instead.
            View view = LayoutInflater.from(this).inflate(R.layout.more_list_item, null);
            TextView title_tv = (TextView) view.findViewById(R.id.listitem_title);
            title_tv.setText(more[i]);
            // Cases 3 to 6 are wrapped in braces so each can declare its own txt and view locals
            // without clashing with the other cases in the same switch scope.
            switch(i)
            {
                case 0:
                    view.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // 跳转到用户设置界面
                            MoreActivity.this.startActivity(MySettingActivity.class);
                        }
                    });
                    // The first row takes the top-rounded background, middle rows take
                    // corner_center_selected and the last row takes corner_bottom_selected, so the
                    // group reads as one rounded card.
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_top_selected));
                    mMoreLayout.addView(view);
                    addHorizontalLineView(mMoreLayout);
                    break;
                case 1:
                    // Opens the login screen through an implicit action string rather than a
                    // class, so that screen must declare a matching intent filter. The two boolean
                    // extras travel with the intent for the receiving screen to read.
                    view.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            /* 登录界面 */
                            Intent myintent = new Intent("android.intent.action.LoginActivity");
                            Bundle mybundle = new Bundle();
                            mybundle.putBoolean("auto", false);
                            // 是否从更多界面登录
                            mybundle.putBoolean("ischange", true);
                            myintent.putExtras(mybundle);
                            MoreActivity.this.startActivity(myintent);
                        }
                    });
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_center_selected));
                    mMoreLayout.addView(view);
                    addHorizontalLineView(mMoreLayout);
                    break;
                case 2:
                    view.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // 跳转到消息界面
                            MoreActivity.this.startActivity(MessageActivity.class);
                        }
                    });
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_center_selected));
                    mMoreLayout.addView(view);
                    addHorizontalLineView(mMoreLayout);
                    break;
                case 3:
                {
                	// Map picker with two segments. The saved value is the label text of the
                	// tapped segment, not a fixed code, so the startup highlight depends on that
                	// label still reading the same. bdmap uses the right-hand backgrounds and
                	// gdmap the left-hand ones.
                	final View mapItemView = LayoutInflater.from(this).inflate(R.layout.more_list_map_item, null);
                    TextView txt = (TextView) mapItemView.findViewById(R.id.listitem_title);
                    txt.setText(more[3]);
                    final View bdmap = mapItemView.findViewById(R.id.bdmap_layout);
                    final View gdmap = mapItemView.findViewById(R.id.gdmap_layout);
                    final TextView bdtv = (TextView)mapItemView.findViewById(R.id.bd_tv);
                    final TextView gdtv = (TextView)mapItemView.findViewById(R.id.gd_tv);
                    // Defaults to the empty string. When nothing is saved yet it matches neither
                    // label, so both branches are skipped and the segments keep the backgrounds
                    // and colours from the layout file.
                    final String mapstr = settings.getString("map", "");
                    // The comparison is against the label shown now. For example, if bd_tv reads
                    // the same text that was saved, the right segment is painted pressed with
                    // white text and the left segment plain with blue text.
                    if(mapstr.equals(bdtv.getText().toString()))
                    {
                    	bdmap.setBackgroundResource(R.drawable.layout_right_p_bg);
                    	gdmap.setBackgroundResource(R.drawable.layout_left_bg);
                    	bdtv.setTextColor(getResources().getColor(R.color.white));
                    	gdtv.setTextColor(getResources().getColor(R.color.blue));
                    }
                    else if(mapstr.equals(gdtv.getText().toString()))
                    {
                    	bdmap.setBackgroundResource(R.drawable.layout_right_bg);
                    	gdmap.setBackgroundResource(R.drawable.layout_left_p_bg);
                    	bdtv.setTextColor(getResources().getColor(R.color.blue));
                    	gdtv.setTextColor(getResources().getColor(R.color.white));
                    }
                    // Repaints exactly like the first branch above and then saves. Because the
                    // value written is bdtv's text, the check on the next build finds it equal and
                    // highlights the same segment.
                    bdmap.setOnClickListener(new OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                        	bdmap.setBackgroundResource(R.drawable.layout_right_p_bg);
                        	gdmap.setBackgroundResource(R.drawable.layout_left_bg);
                        	bdtv.setTextColor(getResources().getColor(R.color.white));
                        	gdtv.setTextColor(getResources().getColor(R.color.blue));
                        	// Fetches the preference file again instead of using the outer
                        	// settings. This local shadows the outer name only inside this
                        	// handler.
                        	final SharedPreferences settings = getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
                        	SharedPreferences.Editor editor = settings.edit();
                            editor.putString("map", bdtv.getText().toString());
                            // commit writes the change to storage before returning, on the UI
                            // thread, so the value is already saved when the handler ends.
                            editor.commit();
                        }
                    });
                    // Mirror of the bdmap handler with the roles swapped: gdmap gets the pressed
                    // left background, gdtv turns white, and gdtv's text is stored.
                    gdmap.setOnClickListener(new OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                        	bdmap.setBackgroundResource(R.drawable.layout_right_bg);
                        	gdmap.setBackgroundResource(R.drawable.layout_left_p_bg);
                        	bdtv.setTextColor(getResources().getColor(R.color.blue));
                        	gdtv.setTextColor(getResources().getColor(R.color.white));
                        	final SharedPreferences settings = getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
                        	SharedPreferences.Editor editor = settings.edit();
                            editor.putString("map", gdtv.getText().toString());
                            editor.commit();
                        }
                    })
                    ;
                    // The picker row, not the generic row inflated before the switch, is what
                    // enters the container, followed by its divider.
                    mMoreLayout.addView(mapItemView);
                    addHorizontalLineView(mMoreLayout);
                }
                    break;
                case 4:
                {
                	// Map-type picker with three segments, left to right. defaultmap saves the
                	// normal string, terramap the satellite string and blendmap the night_mode
                	// string. Exactly one segment gets its _p_ pressed background and white text;
                	// the other two get plain backgrounds and blue text.
                	final View maptypeItemView = LayoutInflater.from(this).inflate(R.layout.more_list_maptype_item, null);
                    TextView txt = (TextView) maptypeItemView.findViewById(R.id.listitem_title);
                    txt.setText(more[4]);
                    final View defaultmap = maptypeItemView.findViewById(R.id.defaultmap_layout);
                    final View terramap = maptypeItemView.findViewById(R.id.terramap_layout);
                    final View blendmap = maptypeItemView.findViewById(R.id.blendmap_layout);
                    final TextView defaul_tv = (TextView)maptypeItemView.findViewById(R.id.default_tv);
                    final TextView terra_tv = (TextView)maptypeItemView.findViewById(R.id.terra_tv);
                    final TextView blend_tv = (TextView)maptypeItemView.findViewById(R.id.blend_tv);
                    // Values are compared with getString results for the current locale. A value
                    // saved while another language was active matches none of the three branches,
                    // and no segment is highlighted.
                    final String maptypestr = settings.getString("maptype", "");
                    if(maptypestr.equals(getString(R.string.normal)))
                    {
                    	defaultmap.setBackgroundResource(R.drawable.layout_left_p_bg);
                    	terramap.setBackgroundResource(R.drawable.layout_center_bg);
                    	blendmap.setBackgroundResource(R.drawable.layout_right_bg);
                    	defaul_tv.setTextColor(getResources().getColor(R.color.white));
                    	terra_tv.setTextColor(getResources().getColor(R.color.blue));
                    	blend_tv.setTextColor(getResources().getColor(R.color.blue));
                    }
                    else if(maptypestr.equals(getString(R.string.satellite)))
                    {
                    	// For example, if the satellite string was saved, this branch gives
                    	// terramap layout_center_p_bg and white terra_tv, while defaultmap and
                    	// blendmap stay plain with blue text.
                    	defaultmap.setBackgroundResource(R.drawable.layout_left_bg);
                    	terramap.setBackgroundResource(R.drawable.layout_center_p_bg);
                    	blendmap.setBackgroundResource(R.drawable.layout_right_bg);	
                    	defaul_tv.setTextColor(getResources().getColor(R.color.blue));
                    	terra_tv.setTextColor(getResources().getColor(R.color.white));
                    	blend_tv.setTextColor(getResources().getColor(R.color.blue));
                    }
                    else if(maptypestr.equals(getString(R.string.night_mode)))
                    {
                    	defaultmap.setBackgroundResource(R.drawable.layout_left_bg);
                    	terramap.setBackgroundResource(R.drawable.layout_center_bg);
                    	blendmap.setBackgroundResource(R.drawable.layout_right_p_bg);
                    	defaul_tv.setTextColor(getResources().getColor(R.color.blue));
                    	terra_tv.setTextColor(getResources().getColor(R.color.blue));
                    	blend_tv.setTextColor(getResources().getColor(R.color.white));
                    }
                    // Each of the three handlers repeats one startup branch and then saves its
                    // string, keeping the on-screen highlight and the stored maptype in step.
                    defaultmap.setOnClickListener(new OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                        	defaultmap.setBackgroundResource(R.drawable.layout_left_p_bg);
                        	terramap.setBackgroundResource(R.drawable.layout_center_bg);
                        	blendmap.setBackgroundResource(R.drawable.layout_right_bg);
                        	defaul_tv.setTextColor(getResources().getColor(R.color.white));
                        	terra_tv.setTextColor(getResources().getColor(R.color.blue));
                        	blend_tv.setTextColor(getResources().getColor(R.color.blue));
                        	final SharedPreferences settings = getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
                        	SharedPreferences.Editor editor = settings.edit();
                            editor.putString("maptype", getString(R.string.normal));
                            editor.commit();
                        }
                    });
                    terramap.setOnClickListener(new OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                        	defaultmap.setBackgroundResource(R.drawable.layout_left_bg);
                        	terramap.setBackgroundResource(R.drawable.layout_center_p_bg);
                        	blendmap.setBackgroundResource(R.drawable.layout_right_bg);	
                        	defaul_tv.setTextColor(getResources().getColor(R.color.blue));
                        	terra_tv.setTextColor(getResources().getColor(R.color.white));
                        	blend_tv.setTextColor(getResources().getColor(R.color.blue));
                        	final SharedPreferences settings = getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
                        	SharedPreferences.Editor editor = settings.edit();
                            editor.putString("maptype", getString(R.string.satellite));
                            editor.commit();
                        }
                    })
                    ;
                    blendmap.setOnClickListener(new OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                        	defaultmap.setBackgroundResource(R.drawable.layout_left_bg);
                        	terramap.setBackgroundResource(R.drawable.layout_center_bg);
                        	blendmap.setBackgroundResource(R.drawable.layout_right_p_bg);	
                        	defaul_tv.setTextColor(getResources().getColor(R.color.blue));
                        	terra_tv.setTextColor(getResources().getColor(R.color.blue));
                        	blend_tv.setTextColor(getResources().getColor(R.color.white));
                        	final SharedPreferences settings = getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
                        	SharedPreferences.Editor editor = settings.edit();
                            editor.putString("maptype", getString(R.string.night_mode));
                            editor.commit();
                        }
                    })
                    ;
                    mMoreLayout.addView(maptypeItemView);
                    addHorizontalLineView(mMoreLayout);
                }
                    break;
                case 5:
                {
                	// Display-type picker with two segments. Unlike the map rows it stores fixed
                	// strings: carBrand for the left carnumber segment and SelfNum for the right
                	// unumber segment. The saved value therefore does not depend on language or
                	// label text.
                	final View showtypeItemView = LayoutInflater.from(this).inflate(R.layout.more_list_showtype_item, null);
                    final View layoutcarnum = showtypeItemView.findViewById(R.id.carnumber_layout);
                    final View layoutunum = showtypeItemView.findViewById(R.id.unumber_layout);
                    final TextView carnum_tv = (TextView)showtypeItemView.findViewById(R.id.carnum_tv);
                    final TextView unum_tv = (TextView)showtypeItemView.findViewById(R.id.unum_tv);
                    // An empty default matches neither string, leaving the layout's own look until
                    // the user picks a segment.
                    final String showtypestr = settings.getString("showtype", "");
                    // For example, a stored SelfNum skips this branch and takes the next one,
                    // painting the right segment pressed and unum_tv white.
                    if(showtypestr.equals("carBrand"))
                    {
                    	layoutcarnum.setBackgroundResource(R.drawable.layout_left_p_bg);
                    	layoutunum.setBackgroundResource(R.drawable.layout_right_bg);
                    	carnum_tv.setTextColor(getResources().getColor(R.color.white));
                    	unum_tv.setTextColor(getResources().getColor(R.color.blue));
                    }
                    else if(showtypestr.equals("SelfNum"))
                    {
                    	layoutcarnum.setBackgroundResource(R.drawable.layout_left_bg);
                    	layoutunum.setBackgroundResource(R.drawable.layout_right_p_bg);
                    	carnum_tv.setTextColor(getResources().getColor(R.color.blue));
                    	unum_tv.setTextColor(getResources().getColor(R.color.white));
                    }
                    layoutcarnum.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                        	layoutcarnum.setBackgroundResource(R.drawable.layout_left_p_bg);
                        	layoutunum.setBackgroundResource(R.drawable.layout_right_bg);
                        	carnum_tv.setTextColor(getResources().getColor(R.color.white));
                        	unum_tv.setTextColor(getResources().getColor(R.color.blue));
                        	final SharedPreferences settings = getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
                        	SharedPreferences.Editor editor = settings.edit();
                            // Writes the literal carBrand, the same string the startup check
                            // compares against, so the two literals must change together.
                            editor.putString("showtype", "carBrand");
                            editor.commit();
                        }
                    });
                    layoutunum.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                        	layoutcarnum.setBackgroundResource(R.drawable.layout_left_bg);
                        	layoutunum.setBackgroundResource(R.drawable.layout_right_p_bg);
                        	carnum_tv.setTextColor(getResources().getColor(R.color.blue));
                        	unum_tv.setTextColor(getResources().getColor(R.color.white));
                        	final SharedPreferences settings = getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
                        	SharedPreferences.Editor editor = settings.edit();
                            editor.putString("showtype", "SelfNum");
                            editor.commit();
                        }
                    });
                    TextView txt = (TextView) showtypeItemView.findViewById(R.id.listitem_title);
                    txt.setText(more[5]);  
                    mMoreLayout.addView(showtypeItemView);
                    addHorizontalLineView(mMoreLayout);
                }
                    break;
                case 6:
                {
                	// Car-type picker with four segments: default on the left, car_1 and car_2 in
                	// the centre, car_3 on the right. Only tv_d's text colour is switched, white
                	// when the default segment is picked and blue otherwise; the car segments
                	// change background only.
                	final View cartypeItemView = LayoutInflater.from(this).inflate(R.layout.more_list_cartype_item, null);
                	 final View layoutdefault = cartypeItemView.findViewById(R.id.layout_default);
                     final View layoutcar1 = cartypeItemView.findViewById(R.id.layout_car1);
                     final View layoutcar2 = cartypeItemView.findViewById(R.id.layout_car2);
                     final View layoutcar3 = cartypeItemView.findViewById(R.id.layout_car3);
                     final TextView tv_d = (TextView)cartypeItemView.findViewById(R.id.tv_d);
                     // cartype holds a drawable resource ID, not a fixed code. Resource IDs are
                     // generated at build time, so a value saved by one build may not match
                     // R.drawable.car_1 to car_3 in another. Only 0 (nothing stored yet),
                     // R.drawable.west and the three car IDs pick a highlight; any other stored
                     // value leaves the layout's own default look.
                     int cartype = settings.getInt("cartype", 0);
                     if(cartype == 0 || cartype == R.drawable.west)
                     {
                    	 layoutdefault.setBackgroundResource(R.drawable.layout_left_p_bg);
                     	 layoutcar1.setBackgroundResource(R.drawable.layout_center_bg);
                     	 layoutcar2.setBackgroundResource(R.drawable.layout_center_bg);
                     	 layoutcar3.setBackgroundResource(R.drawable.layout_right_bg);
                     	 tv_d.setTextColor(getResources().getColor(R.color.white));
                     }
                     else if(cartype == R.drawable.car_1)
                     {
                    	 // For example, a stored R.drawable.car_1 lands here: layoutcar1 gets
                    	 // layout_center_p_bg, the other three segments are plain, and tv_d turns
                    	 // blue.
                    	 layoutdefault.setBackgroundResource(R.drawable.layout_left_bg);
                      	 layoutcar1.setBackgroundResource(R.drawable.layout_center_p_bg);
                      	 layoutcar2.setBackgroundResource(R.drawable.layout_center_bg);
                      	 layoutcar3.setBackgroundResource(R.drawable.layout_right_bg);
                      	 tv_d.setTextColor(getResources().getColor(R.color.blue));
                     }
                     else if(cartype == R.drawable.car_2)
                     {
                    	 layoutdefault.setBackgroundResource(R.drawable.layout_left_bg);
                      	 layoutcar1.setBackgroundResource(R.drawable.layout_center_bg);
                      	 layoutcar2.setBackgroundResource(R.drawable.layout_center_p_bg);
                      	 layoutcar3.setBackgroundResource(R.drawable.layout_right_bg);
                      	 tv_d.setTextColor(getResources().getColor(R.color.blue));
                     }
                     else if(cartype == R.drawable.car_3)
                     {
                    	 layoutdefault.setBackgroundResource(R.drawable.layout_left_bg);
                      	 layoutcar1.setBackgroundResource(R.drawable.layout_center_bg);
                      	 layoutcar2.setBackgroundResource(R.drawable.layout_center_bg);
                      	 layoutcar3.setBackgroundResource(R.drawable.layout_right_p_bg);
                      	 tv_d.setTextColor(getResources().getColor(R.color.blue));
                     }
                     // This segment writes R.drawable.west rather than 0, so the startup check
                     // above accepts both values for the default segment.
                     layoutdefault.setOnClickListener(new OnClickListener()
                     {
                         @Override
                         public void onClick(View v)
                         {
                        	 layoutdefault.setBackgroundResource(R.drawable.layout_left_p_bg);
                         	 layoutcar1.setBackgroundResource(R.drawable.layout_center_bg);
                         	 layoutcar2.setBackgroundResource(R.drawable.layout_center_bg);
                         	 layoutcar3.setBackgroundResource(R.drawable.layout_right_bg);
                         	 tv_d.setTextColor(getResources().getColor(R.color.white));
                         	final SharedPreferences settings = getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
                        	SharedPreferences.Editor editor = settings.edit();
                            editor.putInt("cartype", R.drawable.west);
                            editor.commit();
                         }
                     });
                     // The three car handlers differ only in which centre or right segment gets
                     // the pressed background and which drawable ID they save with putInt.
                     layoutcar1.setOnClickListener(new OnClickListener()
                     {
                         @Override
                         public void onClick(View v)
                         {
                        	 layoutdefault.setBackgroundResource(R.drawable.layout_left_bg);
                          	 layoutcar1.setBackgroundResource(R.drawable.layout_center_p_bg);
                          	 layoutcar2.setBackgroundResource(R.drawable.layout_center_bg);
                          	 layoutcar3.setBackgroundResource(R.drawable.layout_right_bg);
                          	 tv_d.setTextColor(getResources().getColor(R.color.blue));
                          	final SharedPreferences settings = getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
                         	SharedPreferences.Editor editor = settings.edit();
                            editor.putInt("cartype", R.drawable.car_1);
                            editor.commit();
                         }
                     });
                     layoutcar2.setOnClickListener(new OnClickListener()
                     {
                         @Override
                         public void onClick(View v)
                         {
                        	 layoutdefault.setBackgroundResource(R.drawable.layout_left_bg);
                          	 layoutcar1.setBackgroundResource(R.drawable.layout_center_bg);
                          	 layoutcar2.setBackgroundResource(R.drawable.layout_center_p_bg);
                          	 layoutcar3.setBackgroundResource(R.drawable.layout_right_bg);
                          	 tv_d.setTextColor(getResources().getColor(R.color.blue));
                          	final SharedPreferences settings = getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
                         	SharedPreferences.Editor editor = settings.edit();
                            editor.putInt("cartype", R.drawable.car_2);
                            editor.commit();
                         }
                     });
                     layoutcar3.setOnClickListener(new OnClickListener()
                     {
                         @Override
                         public void onClick(View v)
                         {
                        	 layoutdefault.setBackgroundResource(R.drawable.layout_left_bg);
                          	 layoutcar1.setBackgroundResource(R.drawable.layout_center_bg);
                          	 layoutcar2.setBackgroundResource(R.drawable.layout_center_bg);
                          	 layoutcar3.setBackgroundResource(R.drawable.layout_right_p_bg);
                          	 tv_d.setTextColor(getResources().getColor(R.color.blue));
                          	final SharedPreferences settings = getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
                         	SharedPreferences.Editor editor = settings.edit();
                            editor.putInt("cartype", R.drawable.car_3);
                            editor.commit();
                         }
                     });
                     TextView txt = (TextView) cartypeItemView.findViewById(R.id.listitem_title);
                     txt.setText(more[6]);  
                     mMoreLayout.addView(cartypeItemView);
                     addHorizontalLineView(mMoreLayout);
                }
                    break;
                case 7:
                    view.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // 跳转到意见反馈界面
                            MoreActivity.this.startActivity(IdeaActivity.class);
                        }
                    });
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_center_selected));
                    mMoreLayout.addView(view);
                    addHorizontalLineView(mMoreLayout);
                    break;
                // Last row. It takes the bottom-rounded background and, unlike every earlier row,
                // gets no divider, so nothing is drawn below the card.
                case 8:
                    view.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // 跳转到关于我们界面
                            MoreActivity.this.startActivity(AboutUsActivity.class);
                        }
                    });
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_bottom_selected));
                    mMoreLayout.addView(view);
                    break;
            }
        }
    }

    /**
     * Only fetches the container that bindUI fills; it builds no rows itself.
     */
    @Override
    public void populateUI()
    {
        mMoreLayout = (LinearLayout) findViewById(R.id.more_one_layout);
    }
    
    /**
     * Appends a full-width divider one pixel tall. The height is a raw pixel count, not a
     * density-independent unit, so the line stays one physical pixel on every screen.
     */
    private void addHorizontalLineView(LinearLayout layout)
    {
        View view = new View(this);
        view.setBackgroundColor(getResources().getColor(R.color.colorBbbbbb));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        layout.addView(view);
    }

    /**
     * Two-press exit on the back key. On the first press, with exiti at 1, it shows the toast and
     * moves exiti to 2. On the next press, with exiti at 2, it clears INIT_CAR and calls the
     * application's exit(). Other keys skip both branches, and the method returns false for every
     * key, so none is reported as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            System.out.println(exiti);
            if(exiti == 2)
            {
                // This file is named after the package, separate from MyPrefsFile and from the
                // default preferences used by the logout dialog. commit finishes writing INIT_CAR
                // as false before exit() is called.
                SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                Editor editor = preferences.edit();
                editor.putBoolean("INIT_CAR", false);
                editor.commit();
                
                XRGPSApplication.getInstance().exit();
            }
            else if(exiti == 1)
            {
                // Moving exiti to 2 is what arms the next back press. The toast asks the user to
                // press back once more to exit.
                exiti++;
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /**
     * Builds the managed dialog for a given id. Only id 1, the logout confirmation, is handled;
     * any other id leaves dialog null and returns it.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        switch(id)
        {
            // 确认注销登录Dialog
            case 1:
                // Confirming logout turns off auto_login and isShowLogin and then exits the app.
                // USERNAME, in the package-named file, is only read for logging and is left
                // unchanged, so it stays stored after logout.
                dialog = new AlertDialog.Builder(this).setTitle("确认注销登录并退出程序吗？").setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        String name = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("USERNAME", null);
                        // 用于测试
                        System.out.println(">>>472>>>name1=" + name);
                        
                        // These two flags live in the default preferences, a third file besides
                        // MyPrefsFile and the package-named one.
                        Editor ed = PreferenceManager.getDefaultSharedPreferences(MoreActivity.this).edit();
                        ed.putBoolean("auto_login", false);
                        ed.putBoolean("isShowLogin", false);
                        ed.commit();

                        String name2 = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("USERNAME", null);
                        // 用于测试
                        System.out.println(">>>484>>>name1=" + name2);
                      
                        // Reached only after the commit above has returned, so the cleared login
                        // flags are already stored when the application's exit() runs.
                        XRGPSApplication.getInstance().exit();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    // Cancel does nothing extra. AlertDialog buttons dismiss the dialog
                    // themselves, so the user simply returns to the list.
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                    }
                }).create();
                break;
        }
        return dialog;
    }

    
}
