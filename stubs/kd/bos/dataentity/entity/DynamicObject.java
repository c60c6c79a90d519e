/* Stand-in for the host platform's API (kd.bos), which no registry serves: only what this module calls. */
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bill, an entry row or a reference, as properties by name. A reference is a nested object whose
 * "id" is its primary key; an entry is a DynamicObjectCollection. Missing decimals, booleans and
 * longs read as the host's defaults: 0, false and 0.
 */
public class DynamicObject {

	static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	final String entityName;
	final Map<String, Object> values = new LinkedHashMap<>();

	DynamicObject(String entityName) {
		this.entityName = entityName;
	}

	public Object get(String name) {
		return values.get(name);
	}

	public void set(String name, Object value) {
		values.put(name, value);
	}

	public String getString(String name) {
		Object value = get(name);
		return value == null ? null : value.toString();
	}

	public Date getDate(String name) {
		Object value = get(name);
		if (value == null || value instanceof Date) {
			return (Date) value;
		}
		try {
			return new SimpleDateFormat(DATE_FORMAT).parse(value.toString());
		} catch (ParseException e) {
			throw new IllegalArgumentException(name + " is not a date: " + value, e);
		}
	}

	public boolean getBoolean(String name) {
		Object value = get(name);
		return value instanceof Boolean ? (Boolean) value : value != null && Boolean.parseBoolean(value.toString());
	}

	public BigDecimal getBigDecimal(String name) {
		Object value = get(name);
		return value == null ? BigDecimal.ZERO : new BigDecimal(value.toString());
	}

	public long getLong(String name) {
		Object value = get(name);
		return value == null ? 0L : value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
	}

	public DynamicObject getDynamicObject(String name) {
		return (DynamicObject) get(name);
	}

	public DynamicObjectCollection getDynamicObjectCollection(String name) {
		return (DynamicObjectCollection) values.computeIfAbsent(name, k -> new DynamicObjectCollection());
	}

	public Object getPkValue() {
		return get("id");
	}
}
