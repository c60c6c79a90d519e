/* Stand-in for the host platform's API (kd.bos), which no registry serves: only what this module calls. */
package kd.bos.dataentity.entity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * The host's entity data, kept in one JSON file that the system property bid.entities names
 * (default data/entities.json): an object of entity name to an array of objects, each with an
 * "id". Dates are text yyyy-MM-dd HH:mm:ss. Every load reads the file afresh.
 */
public class EntityStore {

	public static final String DEFAULT_PATH = "data/entities.json";

	private static final Object LOCK = new Object();

	public static List<DynamicObject> load(String entityName) {
		synchronized (LOCK) {
			List<DynamicObject> objects = new ArrayList<>();
			JsonArray array = read().getAsJsonArray(entityName);
			if (array != null) {
				for (JsonElement element : array) {
					objects.add(toObject(entityName, element.getAsJsonObject()));
				}
			}
			return objects;
		}
	}

	/** Writes each object over the stored one of its entity and id, or adds it. */
	public static void save(DynamicObject[] objects) {
		synchronized (LOCK) {
			JsonObject root = read();
			for (DynamicObject object : objects) {
				if (!root.has(object.entityName)) {
					root.add(object.entityName, new JsonArray());
				}
				JsonArray array = root.getAsJsonArray(object.entityName);
				JsonElement json = toJson(object);
				int index = 0;
				while (index < array.size() && !Objects.equals(toValue(array.get(index).getAsJsonObject().get("id")), object.getPkValue())) {
					index++;
				}
				if (index < array.size()) {
					array.set(index, json);
				} else {
					array.add(json);
				}
			}
			write(root);
		}
	}

	private static Path path() {
		return Paths.get(System.getProperty("bid.entities", DEFAULT_PATH));
	}

	private static JsonObject read() {
		try {
			Path path = path();
			return Files.exists(path) ? JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void write(JsonObject root) {
		try {
			Path path = path().toAbsolutePath();
			Files.createDirectories(path.getParent());
			Files.writeString(path, new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(root), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static DynamicObject toObject(String entityName, JsonObject json) {
		DynamicObject object = new DynamicObject(entityName);
		for (Map.Entry<String, JsonElement> member : json.entrySet()) {
			object.values.put(member.getKey(), toValue(member.getValue()));
		}
		return object;
	}

	private static Object toValue(JsonElement element) {
		if (element == null || element.isJsonNull()) {
			return null;
		}
		if (element.isJsonArray()) {
			DynamicObjectCollection rows = new DynamicObjectCollection();
			for (JsonElement row : element.getAsJsonArray()) {
				rows.add(toObject(null, row.getAsJsonObject()));
			}
			return rows;
		}
		if (element.isJsonObject()) {
			return toObject(null, element.getAsJsonObject());
		}
		JsonPrimitive primitive = element.getAsJsonPrimitive();
		if (primitive.isBoolean()) {
			return primitive.getAsBoolean();
		}
		if (primitive.isNumber()) {
			BigDecimal number = primitive.getAsBigDecimal();
			return number.scale() <= 0 ? (Object) number.longValueExact() : number;
		}
		return primitive.getAsString();
	}

	private static JsonElement toJson(Object value) {
		if (value == null) {
			return JsonNull.INSTANCE;
		}
		if (value instanceof DynamicObjectCollection) {
			JsonArray array = new JsonArray();
			for (DynamicObject row : (DynamicObjectCollection) value) {
				array.add(toJson(row));
			}
			return array;
		}
		if (value instanceof DynamicObject) {
			JsonObject json = new JsonObject();
			((DynamicObject) value).values.forEach((name, property) -> json.add(name, toJson(property)));
			return json;
		}
		if (value instanceof Boolean) {
			return new JsonPrimitive((Boolean) value);
		}
		if (value instanceof Number) {
			return new JsonPrimitive((Number) value);
		}
		if (value instanceof Date) {
			return new JsonPrimitive(new SimpleDateFormat(DynamicObject.DATE_FORMAT).format((Date) value));
		}
		return new JsonPrimitive(value.toString());
	}
}
