/*
 * Stand-in for the product toolkit's converter between application beans and Hibernate beans.
 * A field of the Hibernate bean matches the value named getABFieldNamebyHib(field) (upper case by
 * default); a field that is itself a Bean matches the values named PREFIX_FIELD (PWDPOLICY_ID).
 * Null values are left out. Subclasses name the classes and add their own conversions.
 */
package com.engiweb.pm.web.bean;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.Bean;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.toolkit.common.ConverterException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ABConverter {

	protected ILogger logger;

	public void setLogger(ILogger logger) {
		this.logger = logger;
	}

	public Bean AB2HB(AbstractBean ab) throws ConverterException {
		return AB2HB(ab, null, false);
	}

	public Bean AB2HB(AbstractBean ab, Bean forceToThis, boolean isPrefix4InspecionDisabled) throws ConverterException {
		Bean hb = forceToThis != null ? forceToThis : (Bean) newInstance(getHBClassNameFromAB(ab.getClass().getName()));
		Map<String, Object> values = ab.values();
		for (Field f : fields(hb.getClass())) {
			String name = getABFieldNamebyHib(f.getName(), hb.getClass().getName());
			if (Bean.class.isAssignableFrom(f.getType())) {
				if (isPrefix4InspecionDisabled) {
					continue;
				}
				Bean nested = null;
				for (Field nf : fields(f.getType())) {
					if (Bean.class.isAssignableFrom(nf.getType())) {
						continue;
					}
					Object value = values.get(name + "_" + getABFieldNamebyHib(nf.getName(), f.getType().getName()));
					if (value != null) {
						nested = nested != null ? nested : (Bean) newInstance(f.getType().getName());
						write(nf, nested, value);
					}
				}
				if (nested != null) {
					write(f, hb, nested);
				}
			} else if (values.get(name) != null) {
				write(f, hb, values.get(name));
			}
		}
		return customConvertAB2HB(ab, hb);
	}

	public AbstractBean HB2AB(Bean hb) throws ConverterException {
		return HB2AB(hb, null, false);
	}

	public AbstractBean HB2AB(Bean hb, AbstractBean forceToThis, boolean isPrefix4InspecionDisabled) throws ConverterException {
		AbstractBean ab = forceToThis != null ? forceToThis : (AbstractBean) newInstance(getABClassNameFromHB(hb.getClass().getName()));
		for (Field f : fields(hb.getClass())) {
			String name = getABFieldNamebyHib(f.getName(), hb.getClass().getName());
			Object value = read(f, hb);
			if (value instanceof Bean) {
				if (isPrefix4InspecionDisabled) {
					continue;
				}
				for (Field nf : fields(f.getType())) {
					Object nestedValue = read(nf, value);
					if (nestedValue != null && !(nestedValue instanceof Bean)) {
						ab.values().put(name + "_" + getABFieldNamebyHib(nf.getName(), f.getType().getName()), nestedValue);
					}
				}
			} else if (value != null) {
				ab.values().put(name, value);
			}
		}
		return customConvertHB2AB(hb, ab);
	}

	@SuppressWarnings("rawtypes")
	public BeanList list2BeanList(List<?> list) throws ConverterException {
		return list2BeanList(list, null);
	}

	/** A leading Paging becomes the paging of the list; forceToThis gives the class of the beans. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public BeanList list2BeanList(List<?> list, AbstractBean forceToThis) throws ConverterException {
		BeanList result = new BeanList();
		for (Object element : list) {
			if (element instanceof Paging) {
				result.setPaging((Paging) element);
			} else {
				AbstractBean target = forceToThis == null ? null : (AbstractBean) newInstance(forceToThis.getClass().getName());
				result.add(HB2AB((Bean) element, target, false));
			}
		}
		return result;
	}

	protected String getHBClassNameFromAB(String abClassName) {
		return null;
	}

	protected String getABClassNameFromHB(String hbClassName) {
		return null;
	}

	protected String getABFieldNamebyHib(String hFieldName, String hbClassName) {
		return hFieldName.toUpperCase();
	}

	protected Bean customConvertAB2HB(AbstractBean ab, Bean hb) {
		return hb;
	}

	protected AbstractBean customConvertHB2AB(Bean hb, AbstractBean ab) {
		return ab;
	}

	/* the data fields of a Hibernate bean, its superclasses' included */
	private static List<Field> fields(Class<?> type) {
		List<Field> result = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !Collection.class.isAssignableFrom(f.getType())) {
					f.setAccessible(true);
					result.add(f);
				}
			}
		}
		return result;
	}

	private static Object newInstance(String className) throws ConverterException {
		if (className == null) {
			throw new ConverterException("No bean class to convert to");
		}
		try {
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new ConverterException(e.toString());
		}
	}

	private static Object read(Field f, Object bean) throws ConverterException {
		try {
			return f.get(bean);
		} catch (IllegalAccessException e) {
			throw new ConverterException(e.toString());
		}
	}

	private static void write(Field f, Object bean, Object value) throws ConverterException {
		try {
			if (value instanceof Number && (f.getType() == long.class || f.getType() == Long.class)) {
				value = ((Number) value).longValue();
			}
			f.set(bean, value);
		} catch (IllegalAccessException | IllegalArgumentException e) {
			throw new ConverterException("Field " + f.getName() + ": " + e);
		}
	}
}
