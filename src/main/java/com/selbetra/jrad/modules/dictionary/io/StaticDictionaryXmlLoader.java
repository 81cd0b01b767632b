/*
 * Serves fixed dictionaries whose items are listed in a hot-deployable XML file. reload parses
 * every dictionary element and its item children into a fresh name map and swaps it in;
 * getDictionary returns the entry for a name, or null if there is none, after asking the base
 * loader to check the file when develop mode is on. These dictionaries carry no SQL, timeout or
 * load time.
 */
package com.selbetra.jrad.modules.dictionary.io;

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

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class StaticDictionaryXmlLoader extends JRadHotDeployResourceLoader {

	/**
	 * Volatile so a lookup sees the map that reload swapped in.
	 */
	private volatile Map<String, Dictionary> dictionaryMap = new HashMap<String, Dictionary>();

	public Dictionary getDictionary(String name) {
		
		if(Beans.get(GlobalSetting.class).isDevelopMode())
			checkReload();
		
			return dictionaryMap.get(name);
	}
	
	private static Log log = LogFactory.getLog(StaticDictionaryXmlLoader.class);

	/**
	 * Calls the base class's load() once at construction; lookups then read dictionaryMap.
	 */
	public StaticDictionaryXmlLoader(){
		load();	
	}
	
	@Override
	protected int getCheckTime() {
		return 1;
	}

	@Override
	protected String getResourceName() {
		return "dictionary/static-dictionary.xml";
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
				dictionary.setName(name);
				dictionary.setTitle(title);
				
				List<DictionaryItem> dictItems = new ArrayList<DictionaryItem>();
				List<Element> dictItemElems = rootDictionary.elements("item");
				for(Element item : dictItemElems){
					DictionaryItem dictItem = new DictionaryItem();
					String itemName = item.attributeValue("name");
					String itemTitle = item.attributeValue("title");
					String itemPosition = item.attributeValue("position");
					dictItem.setName(itemName);
					dictItem.setTitle(itemTitle);
					// A missing or non-numeric position becomes 0; items keep file order and are
					// not sorted here.
					dictItem.setPosition(NumberUtils.toInt(itemPosition));
					dictItems.add(dictItem);
				}
				dictionary.setItems(dictItems);
				xmlDicts.put(name, dictionary);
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
