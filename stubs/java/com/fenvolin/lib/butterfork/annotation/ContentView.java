/**
 * Stand-in for the host's ButterFork content-view annotation. Secretaries hand out an instance of
 * it: the layout (value), the title string (title, 0 for none), whether the screen gets an app bar
 * (appbar) and whether its content sits in a frame that can lay error views over it (overlay).
 */
package com.fenvolin.lib.butterfork.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentView {
    int value();

    int title() default 0;

    boolean appbar() default true;

    boolean overlay() default false;
}
