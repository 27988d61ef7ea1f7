/*
 * Hibernate-backed country lookups. findById returns null for a missing id, and findByCode returns
 * the first match or throws FinderException.
 */
package com.evtenor.app.model.service;

import com.evtenor.app.exception.FinderException;
import com.evtenor.app.model.dao.Country;

import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class CountryServiceImpl extends HibernateDaoSupport implements CountryService {

	public Country findById(Long id) throws DataAccessException {
		// Null when no row has this id.
		return (Country) getHibernateTemplate().get(Country.class, id);
	}

	public Country findByCode(String ccode) throws DataAccessException, FinderException {
		String[] parms = { "ccode" };
		Object[] values = { ccode };
		List list = getHibernateTemplate().findByNamedParam(
			"from Country country where country.ccode=:ccode", parms, values);
		// Several countries sharing one code yield the first row returned.
		if (list != null && list.size() > 0) {
			return (Country) list.get(0);
		}
		throw new FinderException("Country not found.");
	}

	public List listAll() throws DataAccessException {
		// All countries, with no ordering in the query.
		return getHibernateTemplate().find("from Country country");
	}

}
