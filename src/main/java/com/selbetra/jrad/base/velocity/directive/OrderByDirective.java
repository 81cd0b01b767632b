/*
 * Line directive that writes a sortable column header: a localized label and a link that
 * re-requests the current page sorted by one property. It reads "request", "result" and
 * "moduleName" from the context, and takes the active sort as the first of the filter's order-bys,
 * or the filter's default order-by when there are none. If the active sort is on this property,
 * the link reverses its direction and the CSS class shows the current direction; otherwise the
 * link sorts ascending and the class is "gray".
 */
package com.selbetra.jrad.base.velocity.directive;

import com.selbetra.jrad.base.constant.JRadConstants;
import com.selbetra.jrad.base.database.dao.query.OrderBy;
import com.selbetra.jrad.base.i18n.I18nHelper;
import com.selbetra.jrad.base.web.filter.BaseQueryFilter;
import com.selbetra.jrad.base.web.result.JRadPagedQueryResult;
import com.selbetra.util.spring.Beans;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.velocity.context.InternalContextAdapter;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.exception.TemplateInitException;
import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.runtime.directive.Directive;
import org.apache.velocity.runtime.parser.node.Node;

/**
 * 排序字段指令
 */
public class OrderByDirective extends Directive implements JRadConstants {
	
	/**
	 * This field is static and shared by every instance; it is set in init and is read by render
	 * for the column label.
	 */
	private static I18nHelper i18n = null;

	@Override
	public String getName() {
		return "orderby";
	}

	@Override
	public int getType() {
		return LINE;
	}
	
	@Override
    public void init(RuntimeServices rs, InternalContextAdapter context, Node node) throws TemplateInitException {
        super.init(rs, context, node);
        if(i18n == null){
        	i18n = Beans.get(I18nHelper.class);
        }
    }

	@Override
	public boolean render(InternalContextAdapter context, Writer writer, Node node)
			throws IOException, ResourceNotFoundException, ParseErrorException,
			MethodInvocationException {
		if(node.jjtGetNumChildren() >= 1){			
			String propName = (String)node.jjtGetChild(0).value(context);
			if(StringUtils.isNotEmpty(propName)){
				HttpServletRequest request = (HttpServletRequest)context.get("request");
				JRadPagedQueryResult<?> result = (JRadPagedQueryResult<?>)context.get("result");
				String module = (String)context.get("moduleName");
				BaseQueryFilter filter = result.getFilter();
				String baseURI = request.getRequestURI();
				
				//已经排序的结果？
				List<OrderBy> orderBysList = filter.getOrderBys();
				OrderBy thisOrderByObj = null;
				OrderBy selOrderByObj = null;
				String cssClassName = null;
				// Only the first entry is compared with this column.
				if(orderBysList!=null && !orderBysList.isEmpty()){//记得取第一个，最后一个都可能是排序ID字段或其它字段
					selOrderByObj = orderBysList.get(0);
				}
				if(selOrderByObj == null && filter.getDefaultOrderBy()!=null){
					selOrderByObj = filter.getDefaultOrderBy();
				}
				if(selOrderByObj!=null && selOrderByObj.getPropertyName().equals(propName)){
					thisOrderByObj = selOrderByObj;
					// The class reflects the direction before the flip; for example, a column
					// sorted ascending gets class "asc" and a link that sorts descending.
					cssClassName = thisOrderByObj.isAscending()?"asc":"desc";
					// setAscending changes the OrderBy object obtained from the filter itself, not
					// a new one.
					thisOrderByObj.setAscending(!thisOrderByObj.isAscending());
				}
				if(thisOrderByObj == null){
					thisOrderByObj = OrderBy.asc(propName);
					cssClassName = "gray";
				}
				List<OrderBy> orderbysList = new ArrayList<OrderBy>();
				orderbysList.add(thisOrderByObj);
				// The link carries only this one order-by, so any secondary sort is dropped.
				String newOrderBys = BaseQueryFilter.convert2OrderByString(orderbysList);
				List<String> excludes = new ArrayList<String>();
				// Excluding "sorting" from the base query string keeps the old sort from appearing
				// beside the new one appended at the end.
				excludes.add("sorting");
				String url = baseURI  + result.getBaseQueryString(excludes) + "&page=" + result.getCurrentPage() + "&limit=" + result.getPageSize() + "&sorting=" + newOrderBys;
				String code = (String)node.jjtGetChild(0).value(context);
				String message = i18n.getFormControlTitle(module, code);
				writer.write("<span>" + message + "</span><a class=\"" + cssClassName + "\" href=\"" + url + "\"></a>");
			}
			
		}
		
		
		
		return true;
	}

}
