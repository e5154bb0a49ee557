/*
 * Gson adapter for Long that writes a JSON number and reads an empty string or the text "null" as
 * 0L, leaving other values to Gson's long conversion.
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
public class LongAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {

  /**
   * The argument is neither stored nor used.
   */
  public LongAdapter(EmptyStub stub) {
  }

  @Override
  public JsonElement serialize(Long src, Type typeOfSrc,
                                     JsonSerializationContext context) {
    return new JsonPrimitive(src);
  }

  @Override
  public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    try {
      // Objects, arrays and JSON null throw here; the exception is swallowed so getAsLong below
      // raises its own.
      String stringValue = json.getAsString();
      if ("".equals(stringValue) || "null".equals(stringValue)) {
        return 0L;
      }
    } catch (Exception e) {
    }
    return json.getAsLong();
  }
}
