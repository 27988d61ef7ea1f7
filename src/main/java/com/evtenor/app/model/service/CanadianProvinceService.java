/*
 * Read-only lookups of Canadian provinces by id, by code, by name, or all at once; misses by code
 * or name raise FinderException.
 */
package com.evtenor.app.model.service;

import com.evtenor.app.exception.FinderException;
import com.evtenor.app.model.dao.CanadianProvince;

import java.util.List;

import org.springframework.dao.DataAccessException;

public interface CanadianProvinceService {

	public CanadianProvince findById(Long id) throws DataAccessException;

	public CanadianProvince findByCode(String provinceCode) throws DataAccessException, FinderException; 

	public CanadianProvince findByName(String province) throws DataAccessException, FinderException; 

	public List listAll() throws DataAccessException;

}
