/*
 * Base for database dialects. Subclasses state their limit support and build paging SQL, while
 * getCountSql rewrites a select statement into one that counts its rows. The count rewrite puts
 * count(0) in place of the select list, or count(distinct ...) when the list starts with distinct.
 * A statement containing union is wrapped whole, and the last order by clause is dropped.
 */
package com.selbetra.jrad.base.database.dialect;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 数据库方言基类，用于生成分页SQL及计算总条数的SQL语句
 *
 */
public abstract class AbstractDialect {

    public abstract boolean supportsLimitOffset();

    public abstract boolean supportsLimit();

    public abstract String getLimitSql(String sql, int offset, int limit);

    /**
     * lineText 中是否包含word
     */
    private static boolean isContains(String lineText, String word) {
        // word is compiled as a case-insensitive regular expression on each call, not matched as
        // literal text.
        Pattern pattern = Pattern.compile(word, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(lineText);
        return matcher.find();
    }


    /**
     * 取得计算总条数的SQL语句,供需要返回总行数的处理返回总行数语句
     * 注：不需要删除Order by语句，这里支持自动移除
     */
    public String getCountSql(String sql) {
        if (StringUtils.isNotEmpty(sql)) {
            sql = sql.trim();
            sql = sql.replaceAll("[\n\r]", " ");
            // Group 2 is everything between select and the first from that is not inside
            // parentheses, group 3 is the optional distinct part, and group 4 is the field list.
            String regex = "(select)"
                    + "((\\s+distinct?\\s+)?((?:[^()]|\\((?:[^()]|\\([^()]*\\))*\\))+?|.+))" // distinct对字段的处理；取第一个不在括号（函数、子查询）内的from，括号嵌套过深时取最后一个from
                    + "(\\bfrom\\b)";
            Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(sql.trim());
            // When union appears anywhere, the whole statement becomes a derived table under
            // count(1) and its select list is left untouched.
            if (isContains(sql, "\\s+union\\s+")) {//包含union时整体作为子查询计数
				sql = "select count(1) from ("+sql +")"; 
            }else if(matcher.find()){
		            // Only the select list is replaced: the text before it and everything from the
		            // from keyword onward are kept.
		            String selectStr = sql.substring(0,matcher.start(2));
		            String fromAfterStr = sql.substring(matcher.end(2), sql.length());
		            if(StringUtils.isNotEmpty(matcher.group(3))){
		            	String field = StringUtils.isNotEmpty(matcher.group(4))?matcher.group(4):"";
		            	String[] fieldArr = field.split(",");
		            	StringBuffer sbf = new StringBuffer();
		            	for(int i=0;i<fieldArr.length;i++){
		            		// Each field is cut at its first space, which drops an alias. For
		            		// example, "select distinct a.id x, b.name from t" becomes "select
		            		// count(distinct a.id,b.name) from t".
		            		String[] dbFieldArr = fieldArr[i].trim().split(" ");
		            		if(dbFieldArr.length==0)continue;
		            		sbf.append(dbFieldArr[0]+(i!=fieldArr.length-1?",":""));
		            	}
		            	sql = selectStr + " count(distinct "+ sbf.toString() +") " + fromAfterStr;
		            }else{
		            	sql = selectStr + " count(0) " + fromAfterStr;
		            }
		    }
        }
        // The search for order by runs on an upper-cased copy. When upper-casing kept the length,
        // the cut is made on the original text so string constants keep their case; otherwise the
        // upper-cased text is returned.
        String changeSql = sql.toUpperCase();
        if (changeSql.contains("ORDER BY")) {
            int i = changeSql.lastIndexOf("ORDER BY");
            String tail = changeSql.substring(i);
            // 保留原语句的大小写，避免改变字符串常量；order by之后未配对的右括号（如union子查询的）保留
            return (changeSql.length() == sql.length() ? sql.substring(0, i) : changeSql.substring(0, i))
                    + StringUtils.repeat(")", StringUtils.countMatches(tail, ")") - StringUtils.countMatches(tail, "("));
        } else {
            return sql;
        }

    }
}
