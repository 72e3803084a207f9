/*
 * Callbacks that report how a recording ended: a finished file with its duration, a cancel, or an
 * error message.
 */
package com.tortarix.base.audiorecord.model;

public interface AudioControllerListener {

    void onRecordDone(String path, float duration);

    void onRecordCancel();

    void onRecordError(String msg);
}
