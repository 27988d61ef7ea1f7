/*
 * Contract for loading, listing, creating and saving Application records.
 */
package com.evtenor.app.model.service;

import com.evtenor.app.exception.FinderException;
import com.evtenor.app.model.PaginatedController;
import com.evtenor.app.model.PaginatedListImpl;
import com.evtenor.app.model.dao.Application;

import java.util.List;

import org.springframework.dao.DataAccessException;

public interface ApplicationService {

    public void save(Application application) throws DataAccessException;

    public Application findById(Integer id) throws FinderException;

    /**
     * Looks up by the application number rather than the database id; a miss is reported as
     * FinderException.
     */
    public Application findByNumber(Long appNumber) throws DataAccessException, FinderException;

    public List listAll() throws DataAccessException;

    public PaginatedController listAll(PaginatedListImpl paginatedList) throws DataAccessException, FinderException;

    /**
     * The implementation also stores the new record before returning it.
     */
    public Application createApplication() throws DataAccessException, FinderException;
}
