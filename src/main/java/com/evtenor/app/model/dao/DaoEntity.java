package com.evtenor.app.model.dao;

/**
 * All DAO classes that are operated on by Hibernate should implement this
 * interface in order to be formatted by the DaoFormatter.
 * 
 */
public interface DaoEntity {

	/**
	 * Should return the Hibernate primary key for this object.  If the
	 * primary key is NOT a String, this method must convert/format the
	 * primary key into a String.
	 * 
	 * @return The Hibernate primary key for this object.
	 */
	public String getPrimaryKey();

}
