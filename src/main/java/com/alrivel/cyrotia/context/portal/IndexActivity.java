/*
 * Builds a home screen grid of eight menu entries, each pairing a drawable with a label. A
 * SimpleAdapter binds the map keys "ItemImage" and "ItemText" to the item layout's image and text
 * views. Only the first entry reacts to a tap: it starts an activity through the action string
 * naming CarIndexActivity.
 */
package com.alrivel.cyrotia.context.portal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.alrivel.cyrotia.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *首页面
 */
public class IndexActivity extends Activity {
    /**
     * Holds nine ids, but only the first eight are read, one for each label in text.
     */
    private int[] iamges= {R.drawable.icon_index,R.drawable.icon_index,R.drawable.icon_index,R.drawable.icon_index,R.drawable.icon_index,R.drawable.icon_index,R.drawable.icon_index,R.drawable.icon_index,R.drawable.icon_index};
    private final String[] text={"车辆","签到","客户","任务","沟通","学堂","通知","设置"};
    ArrayList<HashMap<String, Object>> meumList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        GridView mgGridView = (GridView) findViewById(R.id.GridView);
        // The list is built once per instance. The loop bound of 8 matches the length of text, so
        // indices 0 to 7 are valid in both arrays.
        if(meumList==null){
            meumList = new ArrayList<HashMap<String, Object>>();
            for(int i =0;i<8;i++)
            {
                HashMap<String, Object>map = new HashMap<String, Object>();
                map.put("ItemImage",iamges[i]);
                map.put("ItemText",text[i]);
                meumList.add(map);
            }
        }
        SimpleAdapter sAdapter = new SimpleAdapter(this, meumList, R.layout.activity_index_item, new String[] {"ItemImage","ItemText"}, new int[] {R.id.ItemImage,R.id.ItemText});
        mgGridView.setAdapter(sAdapter);
        mgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent;
                // Positions 1 to 7 have no case in the switch, so tapping those entries does
                // nothing.
                switch (position) {
                    case 0: {
                        intent = new Intent("com.alrivel.cyrotia.context.car.CarIndexActivity");
                        startActivity(intent);
                    }
                    break;
                }
            }
        });
    }
}
