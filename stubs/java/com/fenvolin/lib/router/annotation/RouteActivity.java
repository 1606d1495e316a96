/* Stand-in for the router library: names the page an activity answers to (the manifest declares it here). */
package com.fenvolin.lib.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouteActivity {
    String value();
}
