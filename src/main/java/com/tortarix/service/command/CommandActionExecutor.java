/*
 * Runs a raw request and returns an Observable stream of result strings.
 */
package com.tortarix.service.command;

import rx.Observable;

public interface CommandActionExecutor {
    public Observable<String> exec(CommandRawRequest request);
}
