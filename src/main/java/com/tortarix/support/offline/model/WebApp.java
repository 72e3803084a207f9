/*
 * Describes one offline web app and answers two questions for a web view: whether a request path
 * belongs to this app, by exact path or by route regex, and what HTML to serve for it.
 * generateWebResponse fills the bundled HTML template through Chunk with the session csrf, the
 * language, asset lists, meta entries and script data. It also records timing on the current
 * WebDescription. SerializedName maps the JSON key app_type to appType.
 */
package com.tortarix.support.offline.model;

import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.google.gson.annotations.SerializedName;
import com.tortarix.base.device.model.BundleResource;
import com.tortarix.support.auth.model.AppSession;
import com.tortarix.support.lang.model.LanguageSupport;
import com.tortarix.support.web.model.WebDescription;
import com.tortarix.support.web.model.XWebViewInterface;
import com.orhanobut.logger.Logger;
import com.x5.template.Chunk;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class WebApp {

	String name;

	String url;

	@SerializedName("app_type")
	String appType;

	HashMap<String, String> meta;

	ArrayList<String> javascript;

	ArrayList<String> css;

	ArrayList<String> html;

	ArrayList<String> assets;

	ArrayList<String> routes;

	String title;

	/**
	 * Starts assets, meta and routes empty, so the loops in generateWebResponse and
	 * shouldLoadByReg have lists to walk.
	 */
	public WebApp(String name, String url) {
		this.name = name;
		this.url = url;
        this.assets = new ArrayList<>();
        this.meta = new HashMap<>();
        this.routes = new ArrayList<>();
	}

	public void addRoutes(String r) {
		if(this.routes == null) {
			this.routes = new ArrayList<>();
		}

		this.routes.add(r);
	}

	/**
	 * Matches only when url holds a bare path, because it is compared case-insensitively with the
	 * request path alone.
	 */
	public boolean shouldIntercept(Uri uri) {
		if(uri.getPath() != null) {
			if (uri.getPath().equalsIgnoreCase(this.getUrl()) || this.shouldLoadByReg(uri.getPath())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Strips a leading /h5 and requires a full-string match against some route. For example,
	 * /h5/orders/12 becomes /orders/12 and matches the route /orders/\d+. Patterns are compiled on
	 * every call, and a malformed one throws PatternSyntaxException.
	 */
	public boolean shouldLoadByReg(String path) {
		if (this.routes == null) {
			return false;
		}

		String newPath = path.replaceAll("^/h5", "");
		for (String regStr : routes) {
			Pattern pattern = Pattern.compile(regStr);
			Matcher m = pattern.matcher(newPath);
			if (m.matches()) {
				return true;
			}
		}

		return false;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public WebResourceResponse generateWebResponse(XWebViewInterface cordova, BundleResource resource) {
		long start = System.currentTimeMillis();
		WebDescription webDesc = cordova.getCurrentWebDescription();
		if(webDesc != null) {
			webDesc.getWebTiming().setOfflineContentGenerateStartedAt(System.currentTimeMillis());
		}
		AppSession appSession = cordova.getAppSessionManager().getAppSession();
		LanguageSupport languageSupport = cordova.getLanguageSupport();

		Chunk chunk = new Chunk();
		chunk.append(resource.getHtmlTemplate());

		if(appSession != null) {
            chunk.set("csrf", appSession.getCsrf());
        } else {
            chunk.set("csrf", "");
        }
        String lang = languageSupport.getLang();
        if (lang == null) {
            lang = "zh-cn";
        }
        chunk.set("lang", lang);
        Log.e("Cookie", String.format("Template CSRF: %s", appSession != null ? appSession.getCsrf() : null));
        chunk.set("title", "title");

		List<String> css = new ArrayList<>();
		List<String> js = new ArrayList<>();
		// Relative assets get the /assets/ prefix and are split by a .css suffix, so main.css goes
		// to css and app.js goes to js. Absolute http or https assets all go to js, even a
		// stylesheet.
		for (String s : assets) {
			if (!s.startsWith("http:") && !s.startsWith("https:")) {
				String path = String.format("/assets/%s", s);
				if (path.endsWith(".css")) {
					css.add(path);
				} else {
					js.add(path);
				}
			} else {
				js.add(s);
			}
		}

        // HashMap iteration order is unspecified, so the meta entries may come out in any order.
        List<WebAppMeta> metas = new ArrayList<WebAppMeta>(meta.size());
        for (String key : meta.keySet()) {
            WebAppMeta m = new WebAppMeta(key, meta.get(key));
            metas.add(m);
        }

        // _locales is added only when locale content exists. _memo is always added, and it is an
        // empty JSON object when there is no session.
        List<WebAppMeta> js_datas = new ArrayList<WebAppMeta>(2);
        String localesContent = languageSupport.getLocalContent();
        if (localesContent != null) {
            WebAppMeta localeMeta = new WebAppMeta("_locales", localesContent);
            js_datas.add(localeMeta);
        }
        WebAppMeta jsMeta = new WebAppMeta("_memo", appSession != null ? appSession.getMemo().toString() : "{}");
        js_datas.add(jsMeta);



		chunk.set("js", js);
		chunk.set("css", css);
		chunk.set("metas", metas);
		chunk.set("js_datas", js_datas);

		// The finally block runs on success and failure alike, closing the timing span and logging
		// the elapsed ms. Null is returned only if UTF-8 encoding fails.
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension("html");
		try {
			String string = chunk.toString();
			return new WebResourceResponse(mime, "utf-8", new ByteArrayInputStream(string.getBytes("utf-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} finally {
			if(webDesc != null) {
				webDesc.getWebTiming().setOfflineContentGenerateEndedAt(System.currentTimeMillis());
			}

			long cast = System.currentTimeMillis() - start;

			Logger.e("Load offline[%s], cast: %d ms", this.url, cast);
		}

		return null;
	}

	public static WebApp initializeFromJSON(JSONObject json) {
		return null;
	}
}
