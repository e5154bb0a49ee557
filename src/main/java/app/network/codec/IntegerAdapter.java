/*
 * Gson adapter for Integer that reads an empty string or the text "null" as 0 and leaves other
 * elements to Gson's int conversion.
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
public class IntegerAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer>  {

  /**
   * The argument is neither stored nor used.
   */
  public IntegerAdapter(EmptyStub stub) {
  }

  @Override
  public JsonElement serialize(Integer src, Type typeOfSrc,
                                     JsonSerializationContext context) {
    return new JsonPrimitive(src);
  }

  @Override
  public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    try {
      String stringValue = json.getAsString();
      if ("".equals(stringValue) || "null".equals(stringValue)) {
        return 0;
      }
    } catch (Exception e) {
    }
    // A numeric string such as "42" is parsed here; "abc" throws NumberFormatException, and a JSON
    // number 4.5 truncates to 4.
    return json.getAsInt();
  }
}
