/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.tortarix.nebula;

public class DataBindingTriggerClass {
}
