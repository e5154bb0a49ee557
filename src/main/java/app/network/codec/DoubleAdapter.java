/*
 * Gson adapter for Double: writes the value as a JSON number and, when reading, maps an empty
 * string or the text "null" to 0.0, otherwise leaving conversion to Gson.
 */
package app.network.codec;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads empty and "null" strings as 0.
 */
public class DoubleAdapter implements JsonSerializer<Double>, JsonDeserializer<Double> {

  /**
   * The argument is neither stored nor used.
   */
  public DoubleAdapter(EmptyStub stub) {
  }

  @Override
  public JsonElement serialize(Double src, Type typeOfSrc,
                                     JsonSerializationContext context) {
    return new JsonPrimitive(src);
  }

  @Override
  public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    try {
      // Elements with no string form throw here; that is swallowed so getAsDouble below decides.
      String stringValue = json.getAsString();
      if ("".equals(stringValue) || "null".equals(stringValue)) {
        return 0.0;
      }
    } catch (Exception e) {
    }

    return json.getAsDouble();
  }
}
