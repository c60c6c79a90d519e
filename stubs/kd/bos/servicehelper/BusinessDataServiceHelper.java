/* Stand-in for the host platform's API (kd.bos), which no registry serves: only what this module calls. */
package kd.bos.servicehelper;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.EntityStore;
import kd.bos.orm.query.QFilter;

/** Loads fresh objects that pass every filter, with all their stored properties, whatever is selected. */
public class BusinessDataServiceHelper {

	public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
		return EntityStore.load(entityName).stream()
				.filter(object -> Arrays.stream(filters).allMatch(filter -> filter.test(object)))
				.toArray(DynamicObject[]::new);
	}

	public static DynamicObject loadSingle(String entityName, String selectProperties, QFilter[] filters) {
		DynamicObject[] objects = load(entityName, selectProperties, filters);
		return objects.length == 0 ? null : objects[0];
	}
}
