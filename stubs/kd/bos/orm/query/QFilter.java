/* Stand-in for the host platform's API (kd.bos), which no registry serves: only what this module calls. */
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

/**
 * A condition on a property or a path through entries and references (a.b.c). An object passes when
 * some value the path reaches compares true; a reference compares by its primary key, and a missing
 * value as the host's column default: 0 against a number, '' against text.
 */
public class QFilter {

	private final String property;
	private final String cp;
	private final Object value;
	private final List<QFilter> ors = new ArrayList<>();

	public QFilter(String property, String cp, Object value) {
		this.property = property;
		this.cp = cp;
		this.value = value;
	}

	public QFilter or(QFilter filter) {
		ors.add(filter);
		return this;
	}

	public QFilter[] toArray() {
		return new QFilter[] { this };
	}

	public boolean test(DynamicObject object) {
		List<Object> reached = new ArrayList<>();
		collect(object, property.split("\\."), 0, reached);
		for (Object found : reached) {
			if (compare(found)) {
				return true;
			}
		}
		return ors.stream().anyMatch(filter -> filter.test(object));
	}

	private static void collect(Object node, String[] path, int step, List<Object> reached) {
		if (node instanceof DynamicObjectCollection) {
			for (DynamicObject row : (DynamicObjectCollection) node) {
				collect(row, path, step, reached);
			}
		} else if (node instanceof DynamicObject && step < path.length) {
			collect(((DynamicObject) node).get(path[step]), path, step + 1, reached);
		} else {
			reached.add(node instanceof DynamicObject ? ((DynamicObject) node).getPkValue() : node);
		}
	}

	private boolean compare(Object found) {
		switch (cp) {
		case "=":
			return same(found, value);
		case "!=":
			return !same(found, value);
		case "in":
			return ((Collection<?>) value).stream().anyMatch(item -> same(found, item));
		default:
			throw new IllegalArgumentException("unsupported compare type: " + cp);
		}
	}

	private static boolean same(Object found, Object expected) {
		if (found == null && expected != null) {
			found = expected instanceof Number ? (Object) 0L : "";
		}
		if (found == null || expected == null) {
			return found == expected;
		}
		if (found instanceof Number && expected instanceof Number) {
			return new BigDecimal(found.toString()).compareTo(new BigDecimal(expected.toString())) == 0;
		}
		return found.toString().equals(expected.toString());
	}
}
