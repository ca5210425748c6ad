// Stand-in for RxHttp's rxhttp.wrapper.parse.TypeParser: a parser of an okhttp3.Response into T, with the
// target types either given or read from the type argument of an anonymous subclass (new X<Foo>() {}).
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class TypeParser<T> {
    protected final Type[] types;

    protected TypeParser() {
        types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
    }

    public TypeParser(Type type) {
        types = new Type[]{type};
    }

    public abstract T onParse(Response response) throws IOException;
}
