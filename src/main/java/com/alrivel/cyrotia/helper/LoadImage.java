package com.alrivel.cyrotia.helper;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.net.URL;

public class LoadImage {
	
	public static Drawable loadImages(String url){
		Drawable draw = null;
		try
		{
			draw = Drawable.createFromStream(new URL(url).openStream(), "test"); 
		} catch (IOException e)
		{
			e.printStackTrace(); 
		}
		
		return draw;
	}

}
