/*
 * Hibernate-backed province lookups. The code and name queries return the first matching row and
 * throw FinderException when nothing matches, while findById returns null for a missing id.
 */
package com.evtenor.app.model.service;

import com.evtenor.app.exception.FinderException;
import com.evtenor.app.model.dao.CanadianProvince;

import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class CanadianProvinceServiceImpl extends HibernateDaoSupport implements CanadianProvinceService {

	public CanadianProvince findById(Long id) throws DataAccessException {
		// Returns null rather than throwing when no row has this id.
		return (CanadianProvince) getHibernateTemplate().get(CanadianProvince.class, id);
	}

	public CanadianProvince findByCode(String provinceCode) throws DataAccessException, FinderException {
		String[] parms = { "provinceCode" };
		Object[] values = { provinceCode };
		List list = getHibernateTemplate().findByNamedParam(
			"from CanadianProvince canadianProvince where canadianProvince.provinceCode=:provinceCode", parms, values);
		// Duplicate codes yield the first row returned; an empty result throws.
		if (list != null && list.size() > 0) {
			return (CanadianProvince) list.get(0);
		}
		throw new FinderException("Canadian province not found.");
	}

    public CanadianProvince findByName(String province) throws DataAccessException, FinderException {
        String[] parms = { "province" };
        Object[] values = { province };
        List list = getHibernateTemplate().findByNamedParam(
            "from CanadianProvince canadianProvince where canadianProvince.province=:province", parms, values);
        // Matches the province name exactly as given, using the same first-row rule as findByCode.
        if (list != null && list.size() > 0) {
            return (CanadianProvince) list.get(0);
        }
        throw new FinderException("Canadian province not found.");
    }

    public List listAll() throws DataAccessException {
        // Every province, with no ordering specified in the query.
        return getHibernateTemplate().find("from CanadianProvince canadianProvince");
    }

}
