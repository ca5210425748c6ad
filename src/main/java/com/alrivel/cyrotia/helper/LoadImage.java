/*
 * Downloads an image from a URL into a Drawable, returning null on an I/O failure and closing the
 * stream whenever it was opened.
 */
package com.alrivel.cyrotia.helper;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class LoadImage {
	
	public static Drawable loadImages(String url){
		Drawable draw = null;
		InputStream in = null;
		try
		{
			in = new URL(url).openStream();
			draw = Drawable.createFromStream(in, "test"); 
		} catch (IOException e)
		{
			e.printStackTrace(); 
		} finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return draw;
	}

}
