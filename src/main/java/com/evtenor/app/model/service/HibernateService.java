/*
 * Session helpers to reattach, detach or merge objects with the current Hibernate session.
 */
package com.evtenor.app.model.service;

import org.springframework.dao.DataAccessException;

public interface HibernateService {

	public void attach(Object object) throws DataAccessException;

	public void evict(Object object) throws DataAccessException;

	public Object merge(Object object) throws DataAccessException;

}
