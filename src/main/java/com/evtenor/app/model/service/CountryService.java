/*
 * Read-only country lookups by id or by code, plus a full list; a miss by code raises
 * FinderException.
 */
package com.evtenor.app.model.service;

import com.evtenor.app.exception.FinderException;
import com.evtenor.app.model.dao.Country;

import java.util.List;

import org.springframework.dao.DataAccessException;

public interface CountryService {

	public Country findById(Long id) throws DataAccessException;

	public Country findByCode(String ccode) throws DataAccessException, FinderException; 

	public List listAll() throws DataAccessException;

}
