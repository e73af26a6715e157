/*
 * A runtime-visible annotation for types that tags a class with a ScreenMode, which is
 * ScreenMode.DEFAULT when no value is given.
 */
package app.check;

import app.screen.ScreenMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultScreen {
    ScreenMode value() default ScreenMode.DEFAULT;
}
