/*
 * A CommandClient that only passes its queue to the parent.
 */
package com.tortarix.service.command;

public class ActivityCommandClient extends CommandClient {
    public ActivityCommandClient(CommandQueue commandQueue) {
        super(commandQueue);
    }
}
