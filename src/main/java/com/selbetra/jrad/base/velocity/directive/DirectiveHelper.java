/*
 * Writes a message string to the given writer as-is, with no escaping or formatting.
 */
package com.selbetra.jrad.base.velocity.directive;

import java.io.IOException;
import java.io.Writer;

/**
 * 指令辅助类
 */
public class DirectiveHelper {
	
	public void outputErrorToStream (Writer writer, String msg) throws IOException{		
		writer.write(msg);
	}
}
