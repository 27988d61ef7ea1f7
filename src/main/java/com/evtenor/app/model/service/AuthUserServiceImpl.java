/*
 * Hibernate-backed AuthUserService. Name lookups query every user with the given name, then return
 * either the first row or the first row whose password matches.
 */
package com.evtenor.app.model.service;

import com.evtenor.app.exception.FinderException;
import com.evtenor.app.model.dao.AuthUser;

import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class AuthUserServiceImpl extends HibernateDaoSupport implements AuthUserService {

	public void save(AuthUser authUser) throws DataAccessException {
        // Evicted before saveOrUpdate, in the same way as ApplicationServiceImpl.save.
        getHibernateTemplate().evict(authUser);
		getHibernateTemplate().saveOrUpdate(authUser);
	}

	public AuthUser findById(Long id) throws DataAccessException {
		// Returns null when no user has this id, rather than throwing.
		return (AuthUser) getHibernateTemplate().get(AuthUser.class, id);
	}

	public AuthUser find(String name, String password) 
        throws DataAccessException, FinderException {
        // A null password fails at once, without running a query.
        if (password == null)
            throw new FinderException("AuthUser not found.");
		String[] parms = { "name" };
		Object[] values = { name };
		List list = getHibernateTemplate().findByNamedParam(
			"from AuthUser authUser where authUser.name=:name", parms, values);
		AuthUser authUser = null;
		// An empty result throws, but a non-empty result in which no password matches returns
		// null, so callers must handle both outcomes. Passwords are compared with equals, so case
		// matters.
		if (list != null && list.size() > 0) {
            for (Object o : list) {
                AuthUser user = (AuthUser) o;
                if (user != null && user.getPassword() != null
                        && user.getPassword().equals(password)) {
                    authUser = user;
                    break;
                }
            }
			return authUser;
		}
		throw new FinderException("AuthUser not found.");
	}

	public AuthUser find(String name) 
        throws DataAccessException, FinderException {
        String[] parms = { "name" };
        Object[] values = { name };
        List list = getHibernateTemplate().findByNamedParam(
            "from AuthUser authUser where authUser.name=:name ", parms, values);
        // When several users share one name, the first row returned wins.
        if (list != null && list.size() > 0) {
            return (AuthUser) list.get(0);
        }
        throw new FinderException("AuthUser not found.");
	}

}
