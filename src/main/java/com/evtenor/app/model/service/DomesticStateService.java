/*
 * Read-only lookups of domestic states by id, by code, by name, or all at once; misses by code or
 * name raise FinderException.
 */
package com.evtenor.app.model.service;

import com.evtenor.app.exception.FinderException;
import com.evtenor.app.model.dao.DomesticState;

import java.util.List;

import org.springframework.dao.DataAccessException;

public interface DomesticStateService {

	public DomesticState findById(Long id) throws DataAccessException;

	public DomesticState findByCode(String stateCode) throws DataAccessException, FinderException; 

	public DomesticState findByName(String state) throws DataAccessException, FinderException; 

	public List listAll() throws DataAccessException;

}
