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
 * Reads primitives as their string value and any other element as its JSON text.
 */
public class StringAdapter implements JsonSerializer<String>, JsonDeserializer<String>  {

  public StringAdapter(EmptyStub stub) {
  }

  @Override
  public JsonElement serialize(String src, Type typeOfSrc,
                                     JsonSerializationContext context) {
    // The string is wrapped in a JsonPrimitive without any change.
    return new JsonPrimitive(src);
  }

  @Override
  public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    // Anything that is not a JsonPrimitive, such as an object or array, comes back as its text.
    return ((json instanceof JsonPrimitive) ? json.getAsString() : json.toString());
  }
}
