/* Stand-in for the host platform's API (kd.bos), which no registry serves: only what this module calls. */
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.EntityStore;

public class SaveServiceHelper {

	public static void save(DynamicObject[] objects) {
		EntityStore.save(objects);
	}
}
