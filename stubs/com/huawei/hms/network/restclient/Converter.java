// Stand-in for the network kit's REST converters (a host library not served on Maven Central):
// turn a response body into the type a REST interface method declares.
package com.huawei.hms.network.restclient;

import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public interface Converter<F, T> {
    T convert(F value) throws IOException;

    /**
     * Makes converters for a RestClient; subclasses override for their own types and call super
     * for the built-in one.
     */
    abstract class Factory {
        /**
         * Built in: String (the body as UTF-8 text).
         *
         * @return the converter, or null when this factory has none for the type
         */
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                RestClient restClient) {
            if (type == String.class) {
                return new Converter<ResponseBody, String>() {
                    @Override
                    public String convert(ResponseBody value) throws IOException {
                        return new String(value.bytes(), StandardCharsets.UTF_8);
                    }
                };
            }
            return null;
        }
    }
}
