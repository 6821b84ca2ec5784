package com.viapps.applibrery.Activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.promo.lib.model.AppData;

import app.config.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the promoted apps feed from AppConfig.dataUrl and keeps its raw JSON in preferences, so
 * the last feed received is still there after a restart.
 */
public class AdSource {

    public AdSource(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences("Promo_Apps", Context.MODE_PRIVATE);
        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder(AppConfig.dataUrl);
        builder.setPriority(Priority.IMMEDIATE);
        new ANRequest(builder).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                preferences.edit().putString("apps_json", response.toString()).commit();
            }

            @Override
            public void onError(ANError anError) {
                // What was kept before stays.
            }
        });
    }

    /**
     * A new list from the kept feed. Empty when nothing is kept yet or it cannot be parsed.
     */
    public ArrayList<AppData> getApps(Context context) {
        ArrayList<AppData> apps = new ArrayList<>();
        String json = context.getSharedPreferences("Promo_Apps", Context.MODE_PRIVATE).getString("apps_json", null);
        if (json == null) {
            return apps;
        }
        try {
            JSONArray array = new JSONObject(json).getJSONArray("apps");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                AppData app = new AppData();
                app.appName = item.getString("app_name");
                app.iconUrl = item.getString("icon_url");
                app.packageName = item.getString("package_name");
                app.highlight = item.getInt("highlight");
                apps.add(app);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return apps;
    }
}
