/*
 * Fails null, empty and blank text. For example "  " fails while " a " passes.
 */
package com.tortarix.base.rxvalidator.validataorpolicy;

import com.tortarix.base.rxvalidator.IValidatorPolicy;

/**
 * Passes a text that holds more than white space.
 */
public class StringNotEmptyPolicy implements IValidatorPolicy<String> {
    @Override
    public Boolean isPassed(String input) {
        return input != null && !input.trim().isEmpty();
    }
}
