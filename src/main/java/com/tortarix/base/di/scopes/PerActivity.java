/*
 * Custom javax.inject scope annotation, retained at runtime, for Dagger components and bindings.
 */
package com.tortarix.base.di.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
