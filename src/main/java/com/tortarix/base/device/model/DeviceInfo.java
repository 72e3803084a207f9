/*
 * Gives the device a persistent identifier stored as text in the app-private file "device_uuid".
 * The constructor reads that file, falls back to a random UUID when it is missing or empty, then
 * hands the value to saveUUID, which writes it back on an RxJava IO thread.
 */
package com.tortarix.base.device.model;

import android.content.Context;

import com.orhanobut.logger.Logger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

import org.apache.commons.io.IOUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DeviceInfo {

    String uuid;


    public DeviceInfo(final Context context) {
        FileInputStream fis = null;
        try {
            // On first launch the file does not exist, so this throws, the error is logged and
            // uuid stays null until the fallback below.
            fis = context.openFileInput("device_uuid");
            this.uuid = IOUtils.toString(fis, Charset.forName("utf-8"));
        } catch (IOException e) {
            Logger.e(e, "读取UUID失败");
        } finally {
            try {
                if (fis != null) fis.close();

                if (this.uuid == null || this.uuid.length() == 0) {
                    this.uuid = UUID.randomUUID().toString();
                }

                // Runs on every construction, so the file is rewritten even when its value was
                // read back unchanged.
                this.saveUUID(context);
            } catch (IOException e) {
                Logger.e(e, "fis.close() 失败");
            }
        }
    }

    public void saveUUID(final Context context) {
        // observeOn moves the write to the IO scheduler, so the caller returns before the file is
        // written; MODE_PRIVATE replaces the old contents.
        Observable.just(this.uuid).observeOn(Schedulers.io()).subscribe(new Action1<String>() {
            @Override
            public void call(String uuid) {
                try {
                    FileOutputStream fos = context.openFileOutput("device_uuid", Context.MODE_PRIVATE);
                    IOUtils.write(uuid, fos, Charset.forName("UTF-8"));
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    Logger.e(e, "更新UUID异常: %s", uuid);
                }
            }
        });
    }

    public String getUUID() {
        return this.uuid;
    }
}
