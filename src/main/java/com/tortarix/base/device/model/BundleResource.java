/*
 * Reads five UTF-8 text assets (a JSON config, two HTML templates and two JavaScript files) into
 * one immutable-by-convention value and publishes it on a static BehaviorSubject. Callers run
 * loadFromContext once a Context exists and obtain the result by subscribing to
 * bundleResourceNotify rather than from a return value.
 */
package com.tortarix.base.device.model;

import android.content.Context;

import java.io.IOException;

import org.apache.commons.io.IOUtils;

import rx.subjects.BehaviorSubject;

public class BundleResource {

    /**
     * BehaviorSubject replays the most recent instance to each new subscriber, so code that
     * subscribes after loading still receives it; before any successful load, subscribers get
     * nothing.
     */
    public static BehaviorSubject<BundleResource> bundleResourceNotify = BehaviorSubject.create();

    String config;
    String cordovaJavascript;
    String geolocatioNJavascript;
    String htmlTemplate;
    String angularHtmlTemplate;

    /**
     * Files are read in the order written; an IOException on any one skips the rest, prints the
     * trace and publishes nothing, leaving any earlier published instance as the current value.
     */
    public static void loadFromContext(Context context) {
        try {
            String config = IOUtils.toString(context.getAssets().open("config.json"), "utf-8");
            String htmlTemplate = IOUtils.toString(context.getAssets().open("html.template"), "utf-8");
            String angularHtmlTemplate = IOUtils.toString(context.getAssets().open("angular_html.template"), "utf-8");

            String geolocationJavascript = IOUtils.toString(context.getAssets().open("geolocation.js"), "utf-8");
            String cordovaJavascript = IOUtils.toString(context.getAssets().open("cordova.js"), "utf-8");

            // Only reached when all five reads succeed, so a published instance never has a partly
            // loaded set of assets.
            bundleResourceNotify.onNext(new BundleResource(config, cordovaJavascript, geolocationJavascript, htmlTemplate, angularHtmlTemplate));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public BundleResource(String config, String cordovaJavascript, String geolocatioNJavascript, String htmlTemplate, String angularHtmlTemplate) {
        this.config = config;
        this.cordovaJavascript = cordovaJavascript;
        this.geolocatioNJavascript = geolocatioNJavascript;
        this.htmlTemplate = htmlTemplate;
        this.angularHtmlTemplate = angularHtmlTemplate;
    }

    public String getConfig() {
        return config;
    }

    public String getCordovaJavascript() {
        return cordovaJavascript;
    }

    public String getGeolocatioNJavascript() {
        return geolocatioNJavascript;
    }

    public String getHtmlTemplate() {
        return htmlTemplate;
    }

    public String getAngularHtmlTemplate() {
        return angularHtmlTemplate;
    }
}
