/*
 * Pairs an int result code with a ParameterCofig object; it has no toString override.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.ParameterCofig;

public class GetParamConfigResult {

	public int GetParamConfigResult;
	public ParameterCofig config;

}
