package com.caldedor.mildred.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//@formatter:off
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiEndpoint {

}
