/*
 * Checks that an anonymous TypeToken subclass captures its type argument, that this equals Gson's
 * own parameterized type for List<String> with List as rawType, and that Gson parses JSON with it.
 */
package typeutil;

import com.google.gson.Gson;
import com.syrivik.qbonos.core.Errors;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TypeTokenTest {

    @Test
    public void capturesTheTypeArgumentForGson() {
        TypeToken<List<String>> list = new TypeToken<List<String>>() {};
        assertEquals(com.google.gson.reflect.TypeToken.getParameterized(List.class, String.class).getType(), list.getType());
        assertEquals(List.class, list.rawType);
        assertEquals(List.of("a", "b"), new Gson().fromJson("[\"a\",\"b\"]", list.getType()));

        // A non-generic type goes through the same path: Gson fills Errors from its errors array.
        Errors errors = new Gson().fromJson("{\"errors\":[{\"code\":\"E0004\",\"title\":\"T\",\"detail\":\"D\"}]}",
                new TypeToken<Errors>() {}.getType());
        assertEquals("E0004", errors.getErrors().get(0).getCode());
    }
}
