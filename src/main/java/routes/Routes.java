package routes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The routes of a screen: route names and URL patterns whose ":name" segments become Intent extras
 * (Strings, or ints for the names listed in intParams). Read by com.scorpio.mylib.Routers.Router.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Routes {
    String[] value();

    String[] intParams() default {};
}
