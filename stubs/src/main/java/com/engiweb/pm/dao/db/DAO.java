/*
 * Stand-in for the product toolkit's DAO: a Hibernate session with its transaction, opened by
 * setConnection and ended by closeConnection (commit when opened with commit true, else rollback).
 * setDAO shares another DAO's connection and ClientInfo; each DAO keeps its own converter.
 */
package com.engiweb.pm.dao.db;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.Bean;
import com.engiweb.pm.entity.ClientInfo;
import com.engiweb.pm.entity.Paging;
import com.engiweb.pm.web.bean.ABConverter;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.DBMSException;

import org.hibernate.HibernateException;
import org.hibernate.Session;

import java.util.Date;
import java.util.List;

public class DAO {

	protected ABConverter converter;
	protected CntSQL cntSQL = new CntSQL();
	protected ILogger logger;

	public DAO(ILogger logger) {
		this.logger = logger;
	}

	public ILogger getLogger() {
		return logger;
	}

	public CntSQL getCntSQL() {
		return cntSQL;
	}

	public ClientInfo getClientInfo() {
		return cntSQL.clientInfo;
	}

	public String getApplicationName() {
		return cntSQL.application;
	}

	public void setConnection(boolean commit, String dbUser, String lastModUser, String codOper, String application) throws BackendException {
		ClientInfo clientInfo = new ClientInfo();
		clientInfo.setDbUser(dbUser);
		clientInfo.setLastModUser(lastModUser);
		setConnection(commit, clientInfo, lastModUser, codOper, application);
	}

	public void setConnection(boolean commit, ClientInfo clientInfo, String lastModUser, String codOper, String application) throws BackendException {
		try {
			Session session = CmdHome.getSessionFactory().openSession();
			session.beginTransaction();
			cntSQL.cmdHome = new CmdHome(session);
		} catch (HibernateException e) {
			throw new BackendException(e.toString());
		}
		cntSQL.dbUser = clientInfo.getDbUser() != null ? clientInfo.getDbUser() : Global.getDBUser(clientInfo.getRealm());
		cntSQL.lastModUser = lastModUser;
		cntSQL.cod_operation = codOper;
		cntSQL.clientInfo = clientInfo;
		cntSQL.application = application;
		cntSQL.commit = commit;
	}

	public void setDAO(DAO dao) {
		this.cntSQL = dao.cntSQL;
	}

	public void commit() throws DBMSException {
		Session session = cntSQL.cmdHome.getSession();
		try {
			session.getTransaction().commit();
			session.beginTransaction();
		} catch (HibernateException e) {
			throw (DBMSException) new DBMSException(300).initCause(e);
		}
	}

	public void rollback(boolean close) {
		Session session = cntSQL.cmdHome.getSession();
		if (session.isOpen()) {
			if (session.getTransaction().isActive()) {
				session.getTransaction().rollback();
			}
			if (close) {
				session.close();
			} else {
				session.beginTransaction();
			}
		}
	}

	public void closeConnection() throws BackendException {
		Session session = cntSQL.cmdHome.getSession();
		if (!session.isOpen()) {
			return;
		}
		try {
			if (cntSQL.commit && session.getTransaction().isActive()) {
				session.getTransaction().commit();
			}
		} catch (HibernateException e) {
			logger.warn("Commit failed", e);
			throw (DBMSException) new DBMSException(300).initCause(e);
		} finally {
			rollback(true);
		}
	}

	public AbstractBean checkAB(AbstractBean bean, boolean atLeastOne, ABConverter converter) throws BackendException {
		return converter.HB2AB(cntSQL.cmdHome.checkID(converter.AB2HB(bean), atLeastOne));
	}

	public List<?> findHB(Bean hb, Paging paging) throws BackendException {
		return cntSQL.cmdHome.findByCriteria(hb, paging);
	}

	public Bean insertHB(Bean hb) throws BackendException {
		stamp(hb);
		try {
			cntSQL.cmdHome.getSession().save(hb);
		} catch (HibernateException e) {
			throw (DBMSException) new DBMSException(300).initCause(e);
		}
		return hb;
	}

	public Bean updateHB(Bean hb) throws BackendException {
		stamp(hb);
		return cntSQL.cmdHome.saveORupdate(hb);
	}

	public void deleteHB(Bean hb) throws BackendException {
		cntSQL.cmdHome.delete(hb);
	}

	private void stamp(Bean hb) {
		hb.setLastModUser(cntSQL.lastModUser);
		hb.setLastModTime(new Date());
	}
}
