/*
 * Holds a suggestion's title and content as public fields, set directly or through the
 * two-argument constructor.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;

/**
 * 建议
 */
public class Suggestion implements Serializable {

	/** 标题 */
	public String Title;
	/**内容*/
	public String Content;

	public Suggestion(){

	}

	public Suggestion(String title, String content) {
		Title = title;
		Content = content;
	}

	@Override
	public String toString() {
		return "Suggestion [Title=" + Title + ", Content=" + Content + "]";
	}
	
}
