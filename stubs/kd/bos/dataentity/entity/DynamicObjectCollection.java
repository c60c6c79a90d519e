/* Stand-in for the host platform's API (kd.bos), which no registry serves: only what this module calls. */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {

	public DynamicObject addNew() {
		DynamicObject row = new DynamicObject(null);
		add(row);
		return row;
	}
}
