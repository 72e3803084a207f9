package com.tortarix.support.web.vm;

/**
 * Has no fields or methods; it only serves as a type.
 */
public class WebViewModel {
}
