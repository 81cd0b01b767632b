/*
 * Produces string IDs from one shared Hibernate UUIDHexGenerator, with both entry points
 * synchronized on the class. Only uuid32 is accepted; any other type throws JRadException.
 */
package com.selbetra.jrad.base.database.id;

import com.selbetra.jrad.base.exception.JRadException;

import org.hibernate.id.UUIDHexGenerator;

/**
 * Id生成器
 * 
 *
 */
public class IDGenerator {

	static UUIDHexGenerator GUID = new UUIDHexGenerator();
	
	public synchronized static String generateID(){
		return generateID(IDType.uuid32);
	}
	
	public synchronized static String generateID(IDType idType) {
		if (IDType.uuid32.equals(idType)) {
			return GUID.generate(null, null).toString();
		}
		else {
			throw new JRadException("Unknown IDGenerateType.");
		}
	}
	
	
	
}
