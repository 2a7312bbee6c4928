/*
 * Base DAO for the localization service. It installs a LocalizationConverterImpl as the converter
 * and adds generic find, insert, update, delete and check operations on top of it. Each generic
 * method converts an AbstractBean to its persistence Bean with AB2HB, runs the inherited HB
 * operation or a cntSQL.cmdHome call, and converts results back with HB2AB or list2BeanList.
 * Several overrides only delegate to DAO, while subclasses such as LanguageDAO and LocalizationDAO
 * use converter and cntSQL directly.
 */
package com.ibm.localizationservice.backend.dao;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.entity.Bean;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.pm.web.bean.ABConverter;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.DBMSException;
import com.ibm.localizationservice.backend.util.converter.LocalizationConverterImpl;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class LocalizationServiceSQLH<T extends AbstractBean> extends DAO {


	public static final String COPYRIGHT = 
			"Licensed Materials - Property of Example Vendor\n" +
					"5725-T18\n" +
					"(C)Copyright Example Vendor 2014-2016.\n" +
					"US Government Users Restricted Rights - Use, duplication or\n" +
					"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	protected HashSet<Long> loopCheck = new HashSet<Long>();
	
	// ================================
	// CONSTRUCTOR
	// ================================

	public LocalizationServiceSQLH(ILogger logger)
	{
		super(logger);
		// The converter is replaced right after the DAO constructor, so every conversion in this
		// class and its subclasses uses LocalizationConverterImpl.
		converter = new LocalizationConverterImpl(logger);
	}

	@Override
	public AbstractBean checkAB(AbstractBean bean, boolean unique,
			ABConverter converter) throws BackendException 
	{
		return super.checkAB(bean, unique, converter);
	}

	@Override
	public void closeConnection() throws BackendException 
	{
		super.closeConnection();
	}

	@Override
	public void commit() throws DBMSException 
	{
		super.commit();
	}

	public void setCodOperation(String codOperation) 
	{
	}

	@Override
	public void rollback(boolean close) {
		super.rollback(close);
	}

	@Override
	public void setDAO(DAO dao)
	{
		super.setDAO(dao);
		// After linking, the cod_operation of cntSQL is passed to setCodOperation.
		setCodOperation(cntSQL.cod_operation);
	}

	public String getRealmDB() 
	{
		return cntSQL.dbUser;
	}

	/**
	 * Logs dbUser at debug level but returns lastModUser.
	 */
	public String getLastModUser() {
		getLogger().debug("REALM DB: "+ cntSQL.dbUser);
		return cntSQL.lastModUser;
	}

	/**
	 * null gives false and "1" gives true. Any other string is true only if it equals "true"
	 * ignoring case, so "yes" or "0" give false.
	 */
	protected boolean stringToBoolean(String value){
		if (value == null)
			return false;
		if (value.equalsIgnoreCase("1"))
			return true;
		return new Boolean(value).booleanValue();
	}


	public BeanList<AbstractBean> findAB(final AbstractBean bean,
			final Paging filters) throws BackendException
			{
		getLogger().debug("START ");
		final Bean hBean = converter.AB2HB(bean);
		final List<?> list = findHB(hBean, filters);
		final BeanList<AbstractBean> bl = converter.list2BeanList(list);

		getLogger().debug("STOP ");
		return bl;
			}

	/**
	 * Delete the specified object.
	 *
	 * @param bean object
	 * @throws BackendException
	 */
	public void deleteAB( AbstractBean bean) throws BackendException
	{	
		// The entity passed to deleteHB is the one returned by checkID with false, not the freshly
		// converted bean.
		Bean b = converter.AB2HB(bean);

		b = cntSQL.cmdHome.checkID(b, false);
		deleteHB(b);	
	}


	/**
	 * Insert the specified object.
	 * 
	 * @param bean object
	 * @return the object inserted
	 * @throws BackendException
	 */
	public AbstractBean insertAB(final AbstractBean bean) throws BackendException
	{
		Bean hBean = converter.AB2HB(bean);
		// The entity returned by insertHB is converted back, so the result reflects what was
		// stored rather than the input bean.
		final AbstractBean retAB = converter.HB2AB(insertHB(hBean));
		return retAB;
	}

	/**
	 * Insert a set of objects.
	 *
	 * @param bl Beanlist of objects
	 * @param merge ignored
	 * @return the objects inserted
	 * @throws BackendException 
	 */
	@Deprecated
	public BeanList<AbstractBean> insertBL(final BeanList<AbstractBean> bl, boolean merge) throws BackendException
	{
		return insertBL(bl);
	}


	/**
	 * Insert a set of objects.
	 * 
	 * @param bl Beanlist of objects
	 * @return the objects inserted
	 * @throws BackendException
	 */
	public BeanList<AbstractBean> insertBL(final BeanList<AbstractBean> bl) throws BackendException
	{
		// Inserts one bean at a time, and results keep the input order. An exception from any
		// insert propagates, and the partly built result list is not returned.
		Iterator<?> it = bl.iterator();
		BeanList<AbstractBean> blRes = new BeanList<AbstractBean>();
		while (it.hasNext()) 
		{
			AbstractBean b = (AbstractBean) it.next();
			blRes.add(insertAB(b));
		}
		return blRes;
	}

	/**
	 * Update the specified object.
	 * 
	 * @param bean object
	 * @return the object updated
	 * @throws BackendException
	 */
	public AbstractBean updateAB(final AbstractBean bean)
			throws BackendException {
		Bean b = converter.AB2HB(bean);
		b = updateHB(b);
		return converter.HB2AB(b);
	}


	/**
	 * Returns the match only when exactly one row matches the converted bean; zero or several
	 * matches give null.
	 */
	public AbstractBean isABUnique(AbstractBean bean) throws Exception
	{
		Bean hBean = converter.AB2HB(bean);
		List<?> list = cntSQL.cmdHome.findByCriteria(hBean);
		BeanList<AbstractBean> bl = converter.list2BeanList(list);
		AbstractBean returnEntity = null;
		if (bl.size() == 1)
		{
			returnEntity = bl.get(0);
		}
		return returnEntity;
	}

	public AbstractBean checkAB(final AbstractBean bean,
			final boolean atLeastOne) throws BackendException {
		// Converts the bean, runs checkID with atLeastOne and converts the found entity back.
		final Bean b = converter.AB2HB(bean);
		Bean b1 = cntSQL.cmdHome.checkID(b, atLeastOne);
		if (b1.getKey() == null) {
			return  converter.HB2AB(b1);
		}

		return converter.HB2AB(b1);
	}

	/**
	 * Applies checkAB to each bean in order, so the first failing check stops the loop and nothing
	 * is returned.
	 */
	public  BeanList<AbstractBean> checkBL(final BeanList<AbstractBean> beanList, final boolean atLeastOne) throws BackendException {
		BeanList<AbstractBean> result = new BeanList<AbstractBean>();
		for (AbstractBean abstractBean : beanList) {
			result.add(this.checkAB(abstractBean, atLeastOne));
		}
		return result;
	}

}
