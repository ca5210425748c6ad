/*
 * Backs the search box's recent-query suggestions. The constructor registers AUTHORITY and MODE
 * with the framework's recent-suggestions store, which keeps submitted queries.
 */
package com.alrivel.cyrotia.context.map;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {
	/********************************************* Member Object  *********************************************/
	public static final String AUTHORITY = "cc.angis.xrgps.context.map.SearchSuggestionProvider";
	/**
	 * Stores only the query text, with no second display line.
	 */
	public final static int MODE = DATABASE_MODE_QUERIES;
	/********************************************* Override Method *********************************************/
	public SearchSuggestionProvider() {
		// Must run in the constructor, before the provider serves any query.
		setupSuggestions(AUTHORITY, MODE);
	}
}
