/*
 * Hibernate-backed state lookups that mirror the province service. The code and name queries
 * return the first matching row or throw FinderException, and findById returns null for a missing
 * id.
 */
package com.evtenor.app.model.service;

import com.evtenor.app.exception.FinderException;
import com.evtenor.app.model.dao.DomesticState;

import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class DomesticStateServiceImpl extends HibernateDaoSupport implements DomesticStateService {

	public DomesticState findById(Long id) throws DataAccessException {
		// Null, not an exception, when no row has this id.
		return (DomesticState) getHibernateTemplate().get(DomesticState.class, id);
	}

	public DomesticState findByCode(String stateCode) throws DataAccessException, FinderException {
		String[] parms = { "stateCode" };
		Object[] values = { stateCode };
		List list = getHibernateTemplate().findByNamedParam(
			"from DomesticState domesticState where domesticState.stateCode=:stateCode", parms, values);
		// Duplicate codes give the first row returned; no rows throws.
		if (list != null && list.size() > 0) {
			return (DomesticState) list.get(0);
		}
		throw new FinderException("Domestic state not found.");
	}

    public DomesticState findByName(String state) throws DataAccessException, FinderException {
        String[] parms = { "state" };
        Object[] values = { state };
        List list = getHibernateTemplate().findByNamedParam(
            "from DomesticState domesticState where domesticState.state=:state", parms, values);
        // Matches the state name exactly as passed, using the same first-row rule.
        if (list != null && list.size() > 0) {
            return (DomesticState) list.get(0);
        }
        throw new FinderException("Domestic state not found.");
    }

    public List listAll() throws DataAccessException {
        // All states, with no ordering in the query.
        return getHibernateTemplate().find("from DomesticState domesticState");
    }

}
