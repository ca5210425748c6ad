// Stand-in for RxHttp's rxhttp.wrapper.parse.SmartParser: the whole body as types[0] (text for String, else Gson).
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import rxhttp.wrapper.utils.Converter;

public class SmartParser<T> extends TypeParser<T> {
    protected SmartParser() {
    }

    public SmartParser(Type type) {
        super(type);
    }

    @Override
    public T onParse(Response response) throws IOException {
        return Converter.convert(response, types[0]);
    }
}
