package com.quabetro.achengutils.gsonutil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.bind.CollectionTypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * One shared Gson instance, built once in the static block, serves every method here, so the
 * adapters below apply to all conversions.
 */
public class GsonUtils {
    private static Gson gson;
    /**
     * JSON null is read as "" instead of null. Read and write errors are printed and swallowed, so
     * a failed read also returns "" and skips the value it could not read (an object or array).
     */
    private static final TypeAdapter<String> STRING = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) {
           try {
               if (value == null) {
                   out.nullValue();
               } else {
                   out.value(value);
               }
           } catch (Exception e) {
               e.printStackTrace();
           }
        }

        @Override
        public String read(JsonReader in) throws IOException {
            String result = "";
            try {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return result;
                }
                result = in.nextString();
            } catch (Exception e) {
                e.printStackTrace();
                in.skipValue();
            }
            return result;
        }
    };

    /**
     * This adapter is registered for primitive int only, so boxed Integer fields keep Gson's
     * default handling.
     */
    private static final TypeAdapter<Number> INTEGER = new TypeAdapter<Number>() {
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                // A null in the JSON becomes 0 rather than failing.
                return 0;
            }
            try {
                double value = in.nextDouble();
                // The double is truncated toward zero: 3.9 gives 3 and -2.7 gives -2. Out-of-range
                // values saturate, so 3e9 gives 2147483647. Quoted numbers such as "12" are also
                // accepted.
                return (int) value;
            } catch (NumberFormatException e) {
                // Non-numeric text surfaces as a Gson syntax error.
                throw new JsonSyntaxException(e);
            }
        }
    };


    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(String.class, STRING);
        gsonBuilder.registerTypeAdapter(int.class, INTEGER);
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        // 通过反射取出 instanceCreators 注册集合适配器
        try {
            // Reads the builder's private instanceCreators map so the collection factory shares
            // the builder's creators. If this lookup fails, the error is printed and Gson is still
            // built, without this factory.
            Field field = gsonBuilder.getClass().getDeclaredField("instanceCreators");
            field.setAccessible(true);
            gsonBuilder.registerTypeAdapterFactory(new CollectionTypeAdapterFactory(new
                    ConstructorConstructor((Map<Type, InstanceCreator<?>>) field.get(gsonBuilder))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        gson = gsonBuilder.create();

    }

    /**
     * json转bean
     *
     * @param json       json
     * @param clazz      bean的类型
     * @param <T>        bean的类型
     * @return bean
     * @throws JsonSyntaxException json解析错误
     */
    public static <T> T toBean(String json, Class<T> clazz) throws JsonSyntaxException {
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object pojo) {
        return gson.toJson(pojo);
    }

    public static <T> T obj2Bean(Object obj, Class<T> clazz) {
        // Converts through a JSON string, so the String and int rules above also apply to the
        // result.
        return gson.fromJson(toJson(obj), clazz);
    }

    /**
     * 将json串转成class对象
     *
     * @param json  json串[不能转成list对象].
     * @param clazz class
     * @return 返回该类对象.
     */
    public static <V> V fromJson(String json, Class<V> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * 将json转变为实体类对象
     *
     * @param json json
     * @param type 需要转变的类型type
     *             type=new TypeToken<列表泛型>(){}.getType();
     * @return 返回该类对象.
     */
    public static <V> V fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * 将json转变为实体类对象
     *
     * @param reader 字符输入流
     * @param clazz  需要转变的类型
     * @return 返回该类对象
     */
    public static <V> V fromJson(Reader reader, Class<V> clazz) {
        // The reader is not closed here; the caller keeps ownership of it.
        return gson.fromJson(reader, clazz);
    }

    /**
     * 将json转变为实体类对象
     *
     * @param reader 字符输入流
     * @param type   需要转变的类型{T：用户自定义类型}
     *               type=new TypeToken<ContextResult<T>>(){}.getType();
     * @return 返回该类对象.
     */
    public static <V> V fromJson(Reader reader, Type type) {
        return gson.fromJson(reader, type);
    }

}
