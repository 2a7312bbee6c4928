/*
 * Stand-in for the product toolkit's query home: queries by example over a Hibernate session on
 * the H2 database of the settings. The database is made at the first use from the scripts db/*.sql
 * and the mappings *.hbm.xml found on the class path.
 */
package com.engiweb.pm.dao.db;

import com.engiweb.pm.entity.Bean;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.DBMSException;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.Resource;
import io.github.classgraph.ScanResult;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.type.Type;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

@SuppressWarnings({ "rawtypes", "unchecked", "deprecation" })
public class CmdHome {

	private static SessionFactory sessionFactory;

	private final Session session;

	CmdHome(Session session) {
		this.session = session;
	}

	static synchronized SessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			String url = Global.getSetting("jdbc.url");
			String user = Global.getSetting("jdbc.user");
			String password = Global.getSetting("jdbc.password");
			Configuration cfg = new Configuration()
					.setProperty("hibernate.connection.driver_class", "org.h2.Driver")
					.setProperty("hibernate.connection.url", url)
					.setProperty("hibernate.connection.username", user)
					.setProperty("hibernate.connection.password", password)
					.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
					.setProperty("hibernate.connection.handling_mode", "DELAYED_ACQUISITION_AND_RELEASE_AFTER_TRANSACTION");
			try (ScanResult scan = new ClassGraph().disableJarScanning().scan();
					Connection con = DriverManager.getConnection(url, user, password);
					Statement st = con.createStatement()) {
				for (Resource r : scan.getResourcesWithExtension("sql").filter(r -> r.getPath().startsWith("db/"))) {
					st.execute("RUNSCRIPT FROM 'classpath:" + r.getPath() + "'");
				}
				for (Resource r : scan.getResourcesWithExtension("xml").filter(r -> r.getPath().endsWith(".hbm.xml"))) {
					cfg.addResource(r.getPath());
				}
			} catch (SQLException e) {
				throw new IllegalStateException("The database could not be made", e);
			}
			sessionFactory = cfg.buildSessionFactory();
		}
		return sessionFactory;
	}

	public Session getSession() {
		return session;
	}

	public List findByCriteria(Bean probe) throws DBMSException {
		try {
			return criteria(probe, true).list();
		} catch (HibernateException e) {
			throw dbError(e);
		}
	}

	/** The first element is a Paging with the total count (a new one when paging is null), the rows follow. */
	public List findByCriteria(Bean probe, Paging paging) throws DBMSException {
		try {
			Paging result = paging != null ? paging : new Paging();
			result.setCount(((Number) criteria(probe, false).setProjection(Projections.rowCount()).uniqueResult()).intValue());
			Criteria c = criteria(probe, true).setFirstResult(result.getFirst());
			if (result.getRows() > 0) {
				c.setMaxResults(result.getRows());
			}
			List list = c.list();
			list.add(0, result);
			return list;
		} catch (HibernateException e) {
			throw dbError(e);
		}
	}

	/** The one row matching the probe (by its key when it has one); none: the probe, or an error when atLeastOne. */
	public Bean checkID(Bean probe, boolean atLeastOne) throws DBMSException {
		List found;
		if (probe.getKey() != null) {
			Object row = session.get(probe.getClass(), probe.getKey());
			found = row == null ? List.of() : List.of(row);
		} else {
			found = findByCriteria(probe);
		}
		if (found.size() > 1) {
			throw new DBMSException(305);
		}
		if (found.isEmpty()) {
			if (atLeastOne) {
				throw new DBMSException(304);
			}
			return probe;
		}
		return (Bean) found.get(0);
	}

	public Bean saveORupdate(Bean bean) throws DBMSException {
		try {
			return (Bean) session.merge(bean);
		} catch (HibernateException e) {
			throw dbError(e);
		}
	}

	/** Removes the persistent row the bean stands for (by its key, else the one matching it). */
	public void delete(Bean bean) throws DBMSException {
		Bean found = checkID(bean, false);
		if (session.contains(found)) {
			session.delete(found);
		}
	}

	public void deleteByCriteria(Bean probe) throws DBMSException {
		for (Object row : findByCriteria(probe)) {
			session.delete(row);
		}
	}

	private Criteria criteria(Bean probe, boolean ordered) {
		Criteria c = session.createCriteria(probe.getClass());
		if (probe.getKey() != null) {
			c.add(Restrictions.idEq(probe.getKey()));
		}
		ClassMetadata meta = session.getSessionFactory().getClassMetadata(probe.getClass());
		String[] names = meta.getPropertyNames();
		Type[] types = meta.getPropertyTypes();
		for (int i = 0; i < names.length; i++) {
			Object value = meta.getPropertyValue(probe, names[i]);
			if (value == null) {
				continue;
			}
			if (!types[i].isEntityType()) {
				c.add(Restrictions.eq(names[i], value));
			} else if (((Bean) value).getKey() != null) {
				c.add(Restrictions.eq(names[i] + ".id", ((Bean) value).getKey()));
			} else {
				c.createAlias(names[i], names[i]);
				ClassMetadata nested = session.getSessionFactory().getClassMetadata(value.getClass());
				for (String n : nested.getPropertyNames()) {
					Object v = nested.getPropertyValue(value, n);
					if (v != null && !(v instanceof Bean)) {
						c.add(Restrictions.eq(names[i] + "." + n, v));
					}
				}
			}
		}
		for (Object[] crit : probe.getCriteria()) {
			String property = (String) crit[0];
			int operator = (Integer) crit[2];
			c.add(operator == 6 ? Restrictions.isNull(property) : operator == 9 ? Restrictions.ge(property, crit[1]) : Restrictions.eq(property, crit[1]));
		}
		if (ordered) {
			for (Object[] order : probe.getOrders()) {
				c.addOrder((Integer) order[1] == 0 ? Order.asc((String) order[0]) : Order.desc((String) order[0]));
			}
			c.addOrder(Order.asc("id"));
		}
		return c;
	}

	private static DBMSException dbError(HibernateException e) {
		DBMSException ex = new DBMSException(300);
		ex.initCause(e);
		return ex;
	}
}
