/*
 * Downloads the app list with a GET through AppController's shared Volley queue and turns each
 * element of its "data" array into an AppInfo. The whole list is stored in the static
 * AppConfig.cachedApps, and only then is showApps called. showApps wires a four-page ViewPager of
 * fixed fragments and a vertical list adapter over cachedApps. On a network or JSON error the
 * failure is only logged and showApps is not called.
 */
package com.services.fd_delivery.market;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.config.AppConfig;
import app.model.AppInfo;
import app.ui.AppListAdapter;
import app.ui.FirstAppFragment;
import app.ui.FourthAppFragment;
import app.ui.SecondAppFragment;
import app.ui.ThirdAppFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.services.fd_delivery.R;
import com.services.fd_delivery.Utilities.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "More apps": fetches the app list ({"data": [{"name", "iconUrl", "description", "link",
 * "packageName"}, ...]}) into AppConfig.cachedApps, then shows four app cards and the whole list.
 */
public class MarketActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);

        StringRequest request = new StringRequest(Request.Method.GET, AppConfig.appListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {
                try {
                    // A missing "data" key, or any entry lacking one of the five string keys,
                    // throws and abandons the whole list, leaving cachedApps as it was.
                    JSONArray data = new JSONObject(res).getJSONArray("data");
                    ArrayList<AppInfo> apps = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        AppInfo app = new AppInfo();
                        app.name = object.getString("name");
                        app.iconUrl = object.getString("iconUrl");
                        app.description = object.getString("description");
                        app.link = object.getString("link");
                        app.packageName = object.getString("packageName");
                        apps.add(app);
                    }
                    // Volley delivers responses on the main thread, so showApps may touch views
                    // here; cachedApps is set first because showApps reads it.
                    AppConfig.cachedApps = apps;
                    showApps();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: " + error.getMessage());
            }
        });
        // Needs AppController.onCreate to have run, otherwise getInstance returns null here.
        AppController.getInstance().addToRequestQueue(request);
    }

    public void showApps() {
        ViewPager viewPager = findViewById(R.id.viewpager);
        // Positions 0 to 2 map to the first three fragments. Every other position, which with a
        // count of 4 can only be 3, maps to FourthAppFragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new FirstAppFragment();
                    case 1:
                        return new SecondAppFragment();
                    case 2:
                        return new ThirdAppFragment();
                    default:
                        return new FourthAppFragment();
                }
            }

            @Override
            public int getCount() {
                return 4;
            }
        });

        RecyclerView appList = findViewById(R.id.applistrecyclerview);
        appList.setLayoutManager(new LinearLayoutManager(this));
        appList.setAdapter(new AppListAdapter(this, AppConfig.cachedApps));
    }
}
