package cn.belrivel.http;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The answer of a request made through HttpUtil, handed over on the main thread. T is the type
 * the body is read as: String for the body text, else a class that Gson fills from the JSON body.
 */
public abstract class HttpCallBack<T> {

    /**
     * The class of T, read from the type argument of the subclass; String when there is none.
     */
    public final Class<T> cls;

    @SuppressWarnings("unchecked")
    public HttpCallBack(Context context) {
        Class<?> type = String.class;
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            // Only the direct superclass is read. A subclass of a subclass that names no type
            // argument falls back to String.
            Type argument = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            // A generic argument such as List<Bean> gives its raw class List, so Gson does not
            // read the elements as Bean. A type variable is not a Class and gives String.
            if (argument instanceof ParameterizedType) {
                argument = ((ParameterizedType) argument).getRawType();
            }
            if (argument instanceof Class) {
                type = (Class<?>) argument;
            }
        }
        cls = (Class<T>) type;
    }

    public abstract void onSuccess(T t);

    /**
     * code: the HTTP status of a failed answer, -1 when no answer came, or 10003 when the body
     * could not be read as T.
     */
    public abstract void onError(int code, String msg);
}
