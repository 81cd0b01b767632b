/*
 * Defines lowercase snake_case column names as shared constants; SqlUiModelMapping implements this
 * interface so it can use them unqualified, and it maps six of them to dedicated form controls.
 */
package com.selbetra.jrad.framework.uimodel;

public interface SystemColumnNames {
	String ID = "id";
	String NAME = "name";
	String FIRST_NAME = "first_name";
	String LAST_NAME = "last_name";
	String AGE = "age";
	String EMAIL = "email";
	String CODE = "code";
	String PASSWORD = "password";
	String SHORT_NAME = "short_name";
	String DESCRIPTION = "description";
	String REMARKS = "remarks";
	String CREATED_TIME = "created_time";
	String CREATED_BY = "created_by";
	String MODIFIED_TIME = "modified_time";
	String MODIFIED_BY = "modified_by";
	String DELETED_TIME = "deleted_time";
	String PUBLISHED_TIME = "published_time";
	String IS_DELETED = "is_deleted";
}
