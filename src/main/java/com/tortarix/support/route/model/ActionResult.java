/*
 * Outcome of one processed action. A Stop result may carry a JSON body; a Next result carries the
 * follow-up Action, which NetGetProcessor and NetPostProcessor parse from the server reply.
 */
package com.tortarix.support.route.model;

import com.google.gson.JsonObject;

public class ActionResult {

    public enum ResultStatus {
        Stop,
        Next,
    }

    /**
     * Stays null unless the JsonObject constructor is used; LoadEXIFProcessor fills it with image
     * metadata.
     */
    JsonObject resultBody = null;
    ResultStatus resultStatus;
    Action       action;

    public ActionResult() {
        this.resultStatus = ResultStatus.Stop;
        this.action = null;
    }

    public ActionResult(JsonObject resultBody) {
        this.resultBody = resultBody;
        this.resultStatus = ResultStatus.Stop;
        this.action = null;
    }

    /**
     * Only this constructor yields Next, and it leaves resultBody null.
     */
    public ActionResult(Action action) {
        this.resultStatus = ResultStatus.Next;
        this.action = action;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public Action getAction() {
        return action;
    }

    public JsonObject getResultBody() {
        return resultBody;
    }
}
