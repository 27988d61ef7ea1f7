/*
 * Contract for saving AuthUser records and finding them by id, by name, or by name with a matching
 * password.
 */
package com.evtenor.app.model.service;

import com.evtenor.app.exception.FinderException;
import com.evtenor.app.model.dao.AuthUser;

import org.springframework.dao.DataAccessException;

public interface AuthUserService {

	public void save(AuthUser authUser) throws DataAccessException;

	public AuthUser findById(Long id) throws DataAccessException;

	public AuthUser find(String name, String password) 
        throws DataAccessException, FinderException;

	public AuthUser find(String name) 
        throws DataAccessException, FinderException;

}
