/*
 * Line directive that writes HTML option elements for a named dictionary. The arguments are a
 * dictionary type, a selected value, an optional select-first flag, and any further arguments,
 * which are passed as SQL parameters to the dictionary lookup. Each item's name becomes the
 * escaped option value and its title the escaped text. The selected attribute goes to the first
 * item when the flag is true; otherwise it goes to items whose name equals the selected value.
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
 * 字典指令，专门用于在页面显示指定的字典集
 *  usage: #dict(dictType, selectValue, isSelectFirst) <br/>
 *  - dictType 为字典名 <br/>
 *  - selectValue 为缺省的被选中的值 <br/>
 *  - isSelectFirst 指示是否默认选中第一个值，用于includeAll组件 <br/>
 *  - sqlParameters 动态SQL字典类的动态SQL参数（可选）
 */
public class DictionaryDirective extends Directive {

	@Override
	public String getName() {
		return "dict";
	}

	@Override
	public int getType() {
		return LINE;
	}

	@Override
	public boolean render(InternalContextAdapter context, Writer writer, Node node)
			throws IOException, ResourceNotFoundException, ParseErrorException, MethodInvocationException {
		int argCount = node.jjtGetNumChildren();
		
		// With fewer than two arguments, a usage message is written into the page instead of
		// throwing.
		if(argCount  < 2){
			writer.write("Invalid arguments #dict(dictType, dictValue, selectFirst, ...)");
			return true;
		}
		
		SimpleNode dictTypeNode = (SimpleNode) node.jjtGetChild(0);
		String dictType = (String)dictTypeNode.value(context);
		
		SimpleNode selectNode = (SimpleNode) node.jjtGetChild(1);
		// String.valueOf turns a null value into the text "null", so selectValue is never null
		// from here on.
		String selectValue = String.valueOf(selectNode.value(context));
		
		Boolean selectFirst = false;
		if(argCount >= 3){
			SimpleNode selectFirstNode = (SimpleNode) node.jjtGetChild(2);
			// The value must be a Boolean or null; Boolean.TRUE.equals below treats null as false.
			selectFirst = (Boolean)selectFirstNode.value(context);
		}
		
		String[] sqlArgs = null;
		if(argCount > 3){
			//获得从第四个开始的参数
			sqlArgs = new String[argCount-3];
			for(int i=3; i<=argCount-1; i++){
				SimpleNode sqlArgNode = (SimpleNode) node.jjtGetChild(i);
				String sqlArgValue = String.valueOf(sqlArgNode.value(context));
				sqlArgs[i-3] = sqlArgValue;
			}
		}	
		
		
		DictionaryManager dictMgr = Beans.get(DictionaryManager.class);
		Dictionary dictionary = null;
		// The parameterised lookup is used only when at least one extra argument was given.
		if(sqlArgs !=null && sqlArgs.length>0){
			dictionary = dictMgr.getDictionaryByName(dictType, sqlArgs);
		}else{
			dictionary = dictMgr.getDictionaryByName(dictType);
		}
		List<DictionaryItem> dictItems = dictionary.getItems();
		
		StringBuffer sbf = new StringBuffer();
		// An empty dictType or an empty or null item list leaves the buffer empty, so an empty
		// string is written.
		if(!StringUtils.isEmpty(dictType) && dictItems!=null && !dictItems.isEmpty()){
			String str = "<option value='{value}' {selected}>{text}</option>";
			String optStr = "";
			DictionaryItem dictItem = null;
			for(int i=0; i< dictItems.size(); i++){
				dictItem = dictItems.get(i);
				if(Boolean.TRUE.equals(selectFirst)){
					// In select-first mode only index 0 is marked selected, whatever selectValue
					// holds.
					optStr = str.replace("{value}", HtmlUtils.htmlEscape(dictItem.getName())).replace("{selected}", i == 0 ? "selected" : "").replace("{text}", HtmlUtils.htmlEscape(dictItem.getTitle()));
				}else{
					// Every item whose name equals selectValue is marked selected, so duplicate
					// names yield several selected options.
					optStr = str.replace("{value}", HtmlUtils.htmlEscape(dictItem.getName())).replace("{selected}", (selectValue!=null && selectValue.equals(dictItem.getName()))?"selected":"").replace("{text}", HtmlUtils.htmlEscape(dictItem.getTitle()));
				}				
				sbf.append(optStr);
			}
		}
		
		writer.write(sbf.toString());
		return true;
	}

}
