/*
 * Pairs an int return code with one VideoServer object, without a toString.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.VideoServer;

public class GetVideoServerResult {

	public int intReturn;
	public VideoServer GetVideoServerResult;
	
}
