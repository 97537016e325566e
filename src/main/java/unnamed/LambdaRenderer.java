package unnamed;

import java.lang.reflect.Type;

/**
 * Mirror of Kotlin's lambda toString: the function type its class implements, else its class name.
 */
public final class LambdaRenderer {
    private LambdaRenderer() {
    }

    public static String render(Object lambda) {
        Type[] types = lambda.getClass().getGenericInterfaces();
        String text = types.length > 0 ? types[0].getTypeName() : lambda.getClass().getName();
        return text.startsWith("kotlin.jvm.functions.") ? text.substring(21) : text;
    }
}
