/*
 * Line directive that translates a dictionary item name into its title. It looks up the dictionary
 * named by the first argument and scans its items for a name equal to the second argument. It then
 * writes the HTML-escaped title, or the escaped value itself when no item matches, and writes
 * nothing when the result is null or empty.
 */
package com.selbetra.jrad.base.velocity.directive;

import com.selbetra.jrad.modules.dictionary.DictionaryManager;
import com.selbetra.jrad.modules.dictionary.model.Dictionary;
import com.selbetra.jrad.modules.dictionary.model.DictionaryItem;
import com.selbetra.util.spring.Beans;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.velocity.context.InternalContextAdapter;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.directive.Directive;
import org.apache.velocity.runtime.parser.node.Node;
import org.apache.velocity.runtime.parser.node.SimpleNode;
import org.springframework.web.util.HtmlUtils;

/**
 * 字典显示指令，专门用于根据字典值信息显示出其字典内的title用于字典项翻译<br/>
 *  usage: #dictVal(dictType, selectItemName)<br/>
 *  - dictType 为字典名<br/>
 *  - selectValue 为缺省的被选中的值<br/>
 */
public class DictionaryValueDirective extends Directive {

	@Override
	public String getName() {
		return "dictVal";
	}

	@Override
	public int getType() {
		return LINE;
	}

	@Override
	public boolean render(InternalContextAdapter context, Writer writer,
			Node node) throws IOException, ResourceNotFoundException,
			ParseErrorException, MethodInvocationException {
		//获得第一个参数，应该是字典名
		SimpleNode dictTypeNode = (SimpleNode) node.jjtGetChild(0);
		String dictType = (String)dictTypeNode.value(context);
		
		//获得第二个参数，应该是字典值
		SimpleNode selectNode = (SimpleNode) node.jjtGetChild(1);
		// Unlike #dict, the value is cast rather than converted, so it must evaluate to a String
		// or null.
		String selectValue = (String)selectNode.value(context);
		
		DictionaryManager dictMgr = Beans.get(DictionaryManager.class);
		Dictionary dictionary = dictMgr.getDictionaryByName(dictType);
		List<DictionaryItem> dictItems = dictionary.getItems();
		
		// Starting from the given value means an unmatched name is shown unchanged.
		String selectedDictItemTitle = selectValue;
		
		// The loop does not stop at the first match, so with duplicate names the last matching
		// item's title wins.
		for(DictionaryItem dictItem : dictItems){
			if(dictItem.getName().equals(selectValue)){
				selectedDictItemTitle = dictItem.getTitle();
			}
		}
		
		// A null value with no match, or a matching item with an empty title, writes nothing.
		if(StringUtils.isNotEmpty(selectedDictItemTitle)){
			writer.write(HtmlUtils.htmlEscape(selectedDictItemTitle));
		}
		
		return true;
	}
}
