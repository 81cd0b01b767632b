/*
 * Serves SQL-backed dictionaries described in a hot-deployable XML file. reload parses each
 * dictionary element, queries its items at once unless its SQL holds #P{n} placeholders, and swaps
 * in a new name map. getDictionary looks a name up: without arguments it re-runs the stored
 * dictionary's SQL once its timeout has passed; with arguments it rewrites the placeholders into
 * bound parameters and keeps the result in a second cache per name and argument list, refreshed
 * the same way. In develop mode each lookup first asks the base loader to check the file.
 */
package com.selbetra.jrad.modules.dictionary.io;

import com.selbetra.jrad.base.database.dao.common.CommonDao;
import com.selbetra.jrad.base.enviroment.GlobalSetting;
import com.selbetra.jrad.base.enviroment.deployment.JRadHotDeployResourceLoader;
import com.selbetra.jrad.modules.dictionary.model.Dictionary;
import com.selbetra.jrad.modules.dictionary.model.DictionaryItem;
import com.selbetra.util.spring.Beans;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class DynamicDictionaryXmlLoader extends JRadHotDeployResourceLoader {

	private static Log log = LogFactory.getLog(StaticDictionaryXmlLoader.class);
	
	/**
	 * Joins the name and each argument into the cache key, e.g. name "city" with arguments "a",
	 * "b" gives "city-a-b".
	 */
	private static final String SEPARATOR = "-";
	
	/** a quoted text of the SQL; a doubled quote stands inside it */
	private static final Pattern QUOTED_TEXT = Pattern.compile("'(?:[^']|'')*'");
	
	/**
	 * Name to dictionary as last parsed; volatile so a lookup sees the map that reload swapped in.
	 */
	private volatile Map<String, Dictionary> dictionaryMap = new HashMap<String, Dictionary>();
	/**
	 * Results of argument lookups; entries are refreshed in place, never removed, and are not
	 * cleared by a reload of the file.
	 */
	private Map<String, Dictionary> dictionarySqlArgsMap=new ConcurrentHashMap<String, Dictionary>();

	/**
	 * Calls the base class's load() once at construction; lookups then read dictionaryMap.
	 */
	public DynamicDictionaryXmlLoader(){
		load();
	}
	
	/**
	 * Returns null for an unknown name. A null or empty argument array takes the plain branch and
	 * returns the stored dictionary itself; otherwise a separate Dictionary per argument list is
	 * returned.
	 */
	public Dictionary getDictionary(String name, String... sqlArgs) {
		if(Beans.get(GlobalSetting.class).isDevelopMode())
			checkReload();
		
			Dictionary dictionary = dictionaryMap.get(name);
			if(dictionary!=null){
				if(sqlArgs != null && sqlArgs.length > 0){
					String sql=dictionary.getSql();
					Map<String, Object> params = new HashMap<String, Object>();
					if(sqlArgs != null && sqlArgs.length > 0){
						// a quoted text holding #P{n} placeholders becomes one bound parameter #{Qk}: the text with the arguments put in
						Matcher quoted = QUOTED_TEXT.matcher(sql);
						StringBuffer bound = new StringBuffer();
						// E.g. "where n like '%#P{0}%' and t = #P{1}" with arguments "ab", "x"
						// ends as "where n like #{Q0} and t = #{P1}" with Q0 = "%ab%", P0 = "ab",
						// P1 = "x"; doubled quotes inside such a text become single ones.
						for(int k = 0; quoted.find(); ){
							String text = quoted.group();
							if(!text.contains("#P{")){
								// quoteReplacement keeps any $ or \ in the text from being read as
								// a group reference.
								quoted.appendReplacement(bound, Matcher.quoteReplacement(text));
								continue;
							}
							text = text.substring(1, text.length() - 1).replace("''", "'");
							for(int i = 0; i < sqlArgs.length; i++)
								text = text.replace("#P{" + i + "}", sqlArgs[i]);
							quoted.appendReplacement(bound, "#{Q" + k + "}");
							// k only advances for texts that held a placeholder, so the Q numbers
							// run from 0 without gaps.
							params.put("Q" + k++, text);
						}
						sql = quoted.appendTail(bound).toString();
						// the bare #P{n} placeholders become bound parameters #{Pn} holding the given arguments
						for(int i = 0; i < sqlArgs.length; i++){
			                // Every argument is put as Pn, even one the SQL no longer names after
			                // the quoted pass.
			                sql = sql.replace("#P{" + i + "}", "#{P" + i + "}");
			                params.put("P" + i, sqlArgs[i]);
	                    }
	                }
					String cacheKey=name+SEPARATOR+StringUtils.join(sqlArgs,SEPARATOR);
					Dictionary cacheDictionary=dictionarySqlArgsMap.get(cacheKey);
					if(cacheDictionary!=null){
						// timeout is taken as milliseconds since the last query; a stale entry is
						// re-queried into the same object, which is returned.
						if(System.currentTimeMillis()-cacheDictionary.getLastLoadTime()>cacheDictionary.getTimeout()){
							queryDictionaryBySqlArgs(dictionary, sql, params, cacheKey, cacheDictionary);
							return cacheDictionary;
						}else{
							return cacheDictionary;
						}
					}else{
						// A query failure here is not caught, so it leaves this method and nothing
						// is cached for the key.
						cacheDictionary=new Dictionary();
						queryDictionaryBySqlArgs(dictionary, sql, params, cacheKey, cacheDictionary);
						return cacheDictionary;
					}
				}else{
					// With timeout 60000, a dictionary loaded 70000 ms ago is queried again; a
					// timeout of 0 makes any later millisecond trigger a query.
					if(System.currentTimeMillis()-dictionary.getLastLoadTime()>dictionary.getTimeout()){
						try {
							List<DictionaryItem> dictItems=Beans.get(CommonDao.class).queryBySql(DictionaryItem.class, dictionary.getSql(), null);
							dictionary.setItems(dictItems);
							synchronized (this) {
								dictionary.setLastLoadTime(System.currentTimeMillis());
								dictionaryMap.put(name, dictionary);
							}
							return dictionary;
						}catch (Exception e) {
							log.error("load dictionary=["+name+"] with sql=["+dictionary.getSql()+"] query failed!!");
							e.printStackTrace();
						}
					}else{
						return dictionary;
					}
				}
    	    }else{
    	    	return null;
    	    }
		
		// the refresh query failed: the dictionary loaded before is still there
		return dictionary;
	}
	
	/**
	 * Copies name, title and timeout from the stored dictionary and stamps the load time, so the
	 * next expiry counts from now; the entry is put only after the query returns.
	 */
	private void queryDictionaryBySqlArgs(Dictionary dictionary,String sql,Map<String, Object> params,String cacheKey,Dictionary cacheDictionary){
		List<DictionaryItem> dictItems=Beans.get(CommonDao.class).queryBySql(DictionaryItem.class, sql, params);
		cacheDictionary.setName(dictionary.getName());
		cacheDictionary.setTitle(dictionary.getTitle());
		cacheDictionary.setItems(dictItems);
		cacheDictionary.setLastLoadTime(System.currentTimeMillis());
		cacheDictionary.setTimeout(dictionary.getTimeout());
		synchronized (this) {
			dictionarySqlArgsMap.put(cacheKey, cacheDictionary);
		}
	}
		
	/**
	 * Check interval handed to the base loader; its unit is set there.
	 */
	@Override
	protected int getCheckTime() {
		return 1;
	}

	@Override
	protected String getResourceName() {
		return "dictionary/dynamic-dictionary.xml";
	}

	@Override
	protected void reload(InputStream stream) {
		try {
			// Built apart and swapped in at the end, so a parse error keeps the dictionaries
			// loaded before.
			Map<String, Dictionary> xmlDicts = new HashMap<String, Dictionary>();
			SAXReader reader = new SAXReader();
			// A parser lacking either feature only logs a warning, and reading goes on.
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				log.warn("disable external entities for " + getResourceName() + " failed!!");
			}
			Document doc = reader.read(stream);
			Element root = doc.getRootElement();
			List<Element> dictionaryElems = root.elements("dictionary");
			// A later element with the same name replaces an earlier one.
			for (Element rootDictionary : dictionaryElems) {
				Dictionary dictionary = new Dictionary();
				String name = rootDictionary.attributeValue("name");
				String title = rootDictionary.attributeValue("title");
				String timeout = rootDictionary.attributeValue("timeout");
				dictionary.setName(name);
				dictionary.setTitle(title);
				// NumberUtils.toInt gives 0 for a missing or non-numeric timeout.
				dictionary.setTimeout(NumberUtils.toInt(timeout));
				dictionary.setLastLoadTime(System.currentTimeMillis());
				
				String sql= rootDictionary.getText();
				dictionary.setSql(sql);
				// Dictionaries with placeholders are stored unqueried, their items left null,
				// since their SQL needs arguments first.
				if(sql.contains("#P{")){
					xmlDicts.put(name, dictionary);
				} else {
					try {
						List<DictionaryItem> dictItems=Beans.get(CommonDao.class).queryBySql(DictionaryItem.class, sql, null);
						dictionary.setItems(dictItems);
						xmlDicts.put(name, dictionary);
					}catch (Exception e) {
						log.error("load dictionary=["+name+"] with sql=["+sql+"] query failed!!");
						e.printStackTrace();
						// keep the dictionary, without items: being expired, it is queried again on its next lookup
						dictionary.setItems(new ArrayList<DictionaryItem>());
						dictionary.setLastLoadTime(0L);
						xmlDicts.put(name, dictionary);
					}
				}
			}
			synchronized (this) {
				// replace the whole map, so that a lookup never sees it cleared and half refilled
				dictionaryMap = xmlDicts;
			}
		} catch (DocumentException e) {
			log.warn("load "+ getResourceName() + " failed!!");
			e.printStackTrace();
		}
	}
}
