/*
 * Looks a dictionary name up first among the static XML dictionaries and, only when none is found
 * there, among the SQL-backed ones, passing the SQL arguments on. init must run before any lookup.
 */
package com.selbetra.jrad.modules.dictionary;

import com.selbetra.jrad.modules.dictionary.io.DynamicDictionaryXmlLoader;
import com.selbetra.jrad.modules.dictionary.io.StaticDictionaryXmlLoader;
import com.selbetra.jrad.modules.dictionary.model.Dictionary;

import org.apache.log4j.Logger;

public class DictionaryManager {

	private static final Logger logger = Logger.getLogger(DictionaryManager.class);
	
	private StaticDictionaryXmlLoader staticDictXmlLoader = null;
	private DynamicDictionaryXmlLoader dynamicDictXmlLoader = null;
	public void init(){
		staticDictXmlLoader = new StaticDictionaryXmlLoader();
		dynamicDictXmlLoader = new DynamicDictionaryXmlLoader();
	}
	
	/**
	 * Returns null when neither loader knows the name or when any RuntimeException is thrown, such
	 * as the NullPointerException from a call before init; the failure is logged, not rethrown.
	 */
	public Dictionary getDictionaryByName(String dictName, String... sqlArgs){
		try{
			Dictionary dict = staticDictXmlLoader.getDictionary(dictName);
			if(dict == null){
				dict = dynamicDictXmlLoader.getDictionary(dictName, sqlArgs);
			}
			return dict;
		}catch(RuntimeException e){
			logger.warn("Get dictionary with the specified dictionary name failed!!");
			e.printStackTrace();
		}
		return null;
	}

}
