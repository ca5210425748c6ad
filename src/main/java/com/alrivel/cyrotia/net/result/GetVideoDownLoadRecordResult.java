/*
 * Pairs an int result code with an ArrayList of VideoDLInfo, with no toString override.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.VideoDLInfo;

import java.util.ArrayList;

public class GetVideoDownLoadRecordResult {

	public int GetVideoDownLoadRecordResult;
	public ArrayList<VideoDLInfo> lists;
	
}
