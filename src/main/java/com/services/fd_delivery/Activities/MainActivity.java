/*
 * Drives the home screen. It loads a native banner ad from one of two networks and applies a light
 * or dark theme from a saved preference. It fills recent and most-used cards and an all-sites grid
 * from the local SQLite table, which is synced with a category list fetched over the network. Grid
 * taps go through CategoryItemClickListener to openTestAd. onActivityResult then opens the target
 * screen using the index saved in selectedIndex, recentIndex or mostUsedIndex. The search box
 * filters the grid while typing and opens the default engine's results on the search action.
 * onCreate must create dbHelper, connectivityChecker and the views before any listener or network
 * callback can use them.
 */
package com.services.fd_delivery.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.delivery.core.adapters.CategoryAdapter;
import app.delivery.core.adapters.MostUsedAdapter;
import app.delivery.core.adapters.RecentAdapter;
import app.config.AppConfig;
import app.config.DatabaseHelper;
import app.config.NetworkChecker;
import app.config.PreferenceHelper;
import app.config.RecyclerItemClickHelper;
import app.delivery.core.listeners.ActivityCallback;
import app.delivery.core.listeners.ItemSelectListener;
import app.delivery.core.models.Category;
import app.delivery.core.models.HistoryItem;
import app.delivery.core.models.SearchEngine;
import app.nointernet.ErrorReportRunnable;
import app.nointernet.PushNotificationSender;
import app.nointernet.ShowAdsRunnable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.services.fd_delivery.HistoryDateWise.DateWiseHistoryActivity;
import com.services.fd_delivery.R;
import com.services.fd_delivery.Utilities.AppController;
import com.services.fd_delivery.market.Exit_Activity;
import com.services.fd_delivery.market.MarketActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements ActivityCallback, ItemSelectListener {
    /**
     * Tag for the token-failure and ad-callback log lines.
     */
    public static final String logTag = MainActivity.class.getSimpleName();
    ArrayList<Category> categories = new ArrayList<>();

    /**
     * Two-column grid manager for the all-sites list, set up near the end of onCreate.
     */
    public RecyclerView.LayoutManager allSitesLayoutManager;
    /**
     * Backs the all-sites grid, in the order named by the ORDERBYONHOME preference. Grid tap
     * positions index into it, so it must be the same list the current categoryAdapter shows. It
     * is replaced in onCreate and again when the category fetch returns.
     */
    public ArrayList<HistoryItem> items;
    /**
     * Null until a grid list is built; both the text watcher and the back button filter through
     * it.
     */
    public CategoryAdapter categoryAdapter;
    public RecentAdapter recentAdapter;
    public MostUsedAdapter mostUsedAdapter;
    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    public ScrollView drawerScrollView;
    public LinearLayout drawerContent;
    public LinearLayout drawerTopLayout;
    public RelativeLayout toolbar;
    public LinearLayout mainScrollContent;
    public TextView toolbarTitle, shareAppText, rateUsText, contactUsText, removeAdsText, privacyPolicyText,
            feedbackText, aboutAppText, historyText, settingsText, whatsNewText;
    public RelativeLayout aboutUsRow, privacyPolicyRow, shareAppRow, rateUsRow, contactUsRow, historyRow, settingsRow, whatsNewRow;
    public ImageView drawerOpenIcon, shareIcon, rateIcon, contactIcon, feedbackIcon, privacyIcon, aboutIcon, historyIcon, settingsIcon,
            searchButton, backButton, closeRecentButton, closeMostUsedButton, moreIcon, voiceSearchIcon, whatsNewIcon;
    public TextView headerText1, headerText2, headerText3;
    public View divider1, divider2;
    public RelativeLayout homeLayout, searchLayout;
    public EditText searchBox;
    public RecyclerView allSitesRecyclerView;
    public RecyclerView.LayoutManager recentLayoutManager;
    public RecyclerView mostUsedRecyclerView;
    public RecyclerView.LayoutManager mostUsedLayoutManager;
    public RecyclerView recentRecyclerView;
    public Uri searchUri;
    public CardView recentUsedCard;
    public CardView mostUsedCard;
    public CardView allSitesCard;
    /**
     * Instance used to write the RECENTUSED and MOSTUSED flags; it is created before the static
     * PreferenceHelper reads in onCreate.
     */
    public PreferenceHelper prefs;
    /**
     * Wraps DigitalSevaTable. The table holds one row per category with an id, name, image, visit
     * counter, most-used counter and last-visit time.
     */
    public DatabaseHelper dbHelper;
    /**
     * URL-encoded search text, written here and by SearchClickListener, then appended to the
     * engine prefix.
     */
    public String encodedQuery;
    public NetworkChecker connectivityChecker;
    /**
     * Filled asynchronously when the Firebase instance-id task succeeds; it stays null until then
     * or if the task fails.
     */
    public String fcmToken;
    /**
     * Boxed and unboxed by the dialog listeners' if checks, so it must be set before any dialog
     * opens; onCreate sets it from NIGHTMODE.
     */
    public Boolean nightMode;
    /**
     * True while the search layout is showing, so a second tap on the search button does not
     * replay the slide-in.
     */
    public boolean searchActive = false;

    public ViewGroup adContainerFacebook;

    public NativeBannerAd facebookBannerAd;
    /**
     * Template height passed to NativeBannerAdView.render when the banner arrives.
     */
    public NativeBannerAdView.Type facebookBannerType = NativeBannerAdView.Type.HEIGHT_120;
    /**
     * The five colour fields are filled in loadFacebookBanner and read inside its onAdLoaded
     * callback to style the rendered banner.
     */
    public int adBackgroundColor;
    public int adTitleColor;
    public int adButtonTextColor;
    public int adDescriptionColor;
    public int adButtonColor;
    public LinearLayout adContainerAdmob;

    /**
     * Static, so it is shared across instances of this activity. fetchCategories appends one
     * Category per fetched row, carrying its name and active flag.
     */
    public static ArrayList<Category> categorie = new ArrayList<>();
    /**
     * Positions stored before the ad screen opens and read back in onActivityResult to pick what
     * to show.
     */
    public int selectedIndex, recentIndex, mostUsedIndex;

    /**
     * When nothing has focus, a new View is made so there is a view to take a window token from.
     * Any exception is printed and swallowed.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            if (view == null) {
                view = new View(activity);
            }
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes a colour string such as "#0714cc" or "#000000" and parses it with Color.parseColor. An
     * unparsable string throws, which the catch prints. Before Lollipop nothing happens.
     */
    public void setStatusBarColor(String statusBarColor) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                int color = Color.parseColor(statusBarColor);
                // The system-bar-background flag is cleared only when both the requested colour
                // and the current navigation bar colour are opaque black. Otherwise it is set,
                // which the window needs for setStatusBarColor to show.
                if (color == Color.BLACK && window.getNavigationBarColor() == Color.BLACK) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                window.setStatusBarColor(color);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET through the app-wide Volley queue; the listener runs on the main thread. A
     * successful reply adds table rows for category names not yet stored. It then rebuilds items
     * from the whole table in the saved order and installs a fresh adapter. Network errors are
     * only logged, and the grid keeps whatever onCreate built.
     */
    public final void fetchCategories(String url) {
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {
                Log.e("RESPONSE", res);
                // Overwritten for every element, so it only ever holds the latest row's flag.
                Boolean is_active = true;

                try {
                    JSONObject jObj = new JSONObject(res);
                    JSONArray feedArray = jObj.getJSONArray("data");
                    for (int i = 0; i < feedArray.length(); i++) {
                        JSONObject feedObj = feedArray.getJSONObject(i);
                        String id = feedObj.getString("id");
                        String category_name = feedObj.getString("category_name");
                        String category_icon = feedObj.getString("category_icon");
                        String on_off = feedObj.getString("is_active");
                        // Only the exact string "1" counts as active, so "true" or "01" mark the
                        // category inactive.
                        is_active = on_off.equals("1");

                        Category object = new Category();
                        object.name = category_name;
                        object.active = is_active;
                        categorie.add(object);

                        // The table is reread for every fetched element, so the name check also
                        // sees rows inserted earlier in this loop. If "data" lists "Pizza" twice,
                        // the first pass inserts it and the second finds it and skips.
                        List<HistoryItem> allRecords = dbHelper.getAllRecords();
                        Boolean exists = false;
                        for (HistoryItem rec : allRecords) {
                            if (rec.categoryName.equals(category_name)) {
                                Log.d("Check", "" + rec);
                                exists = true;
                                break;
                            }
                        }
                        // New rows start with counter, mostusedcounter and date at 0. This keeps
                        // them out of the recent card, which needs date above 0, and the most-used
                        // card, which needs more than 3, until the entry is opened.
                        if (!exists) {
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("categoryid", id);
                            values.put("categoryname", category_name);
                            values.put("categoryimage", category_icon);
                            values.put("counter", 0);
                            values.put("mostusedcounter", 0);
                            values.put("date", 0L);
                            db.insert("DigitalSevaTable", null, values);
                            // The database is closed after each single insert, and the next new
                            // name opens it again.
                            db.close();
                        }
                    }
                    // The three order names match case-insensitively. Any other stored value
                    // leaves items as it was before the adapter below is built.
                    String order = PreferenceHelper.getString("ORDERBYONHOME");
                    if (order.equalsIgnoreCase("Priority")) {
                        // Cast because items is declared as an ArrayList.
                        items = (ArrayList<HistoryItem>) dbHelper.getAllRecords();
                    }
                    if (order.equalsIgnoreCase("Name")) {
                        items = (ArrayList<HistoryItem>) dbHelper.getRecordsByName();
                    }
                    if (order.equalsIgnoreCase("Browsing History")) {
                        items = (ArrayList<HistoryItem>) dbHelper.getRecordsByHistory();
                    }
                    // A new adapter replaces the one onCreate may have set, so any filter text
                    // typed in the meantime no longer applies to the grid.
                    categoryAdapter = new CategoryAdapter(MainActivity.this, items);
                    allSitesRecyclerView.setAdapter(categoryAdapter);


                } catch (JSONException e) {
                    Log.e("tagg", "Json parsing error: " + e.getMessage());
                    // Only JSON errors land here; rows inserted before the bad element stay in the
                    // table.
                    runOnUiThread(new ErrorReportRunnable(MainActivity.this, e));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("tagg", "Error: " + error.getMessage());
            }
        });
        // First attempt times out at 5000 ms, and there is one retry. Volley grows the timeout by
        // timeout times the 1.0 multiplier, so the retry waits 10000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));


        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Request code 1000 comes only from openTestAd, and the "where" extra echoes the tag passed
     * there. "listDetails" sends the tapped grid entry's categoryId. "mostseen" and "recent" send
     * the saved index as text, so recentIndex 2 becomes "2". "history" and "setting" start their
     * screens and also finish this activity. Any other tag does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the ad screen with Back returns no intent, and no screen opens.
        if (data == null) {
            return;
        }
        String where = data.getStringExtra("where");

        if (requestCode == 1000) {
            switch (where) {
                case "listDetails":
                    Intent detailIntent = new Intent(MainActivity.this, ListDetilasActivity.class);
                    detailIntent.putExtra("id", items.get(selectedIndex).categoryId);
                    startActivity(detailIntent);
                    break;
                case "mostseen":
                    Intent openListIntent = new Intent(MainActivity.this, ListDetilasActivity.class);
                    openListIntent.putExtra("id", "" + mostUsedIndex);
                    startActivity(openListIntent);
                    break;
                case "history":
                    startActivity(new Intent(MainActivity.this, DateWiseHistoryActivity.class));
                    finish();
                    break;
                case "setting":
                    startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                    finish();
                    break;
                case "recent":
                    Intent openIntent = new Intent(MainActivity.this, ListDetilasActivity.class);
                    openIntent.putExtra("id", "" + recentIndex);
                    startActivity(openIntent);
                    break;
            }
        }

    }

    /**
     * Order matters. Ads and preferences come first, then dbHelper and connectivityChecker, then
     * view lookups and theme. After that come the recent and most-used cards, which query
     * dbHelper, and the listeners. Last come the drawer and the grid, whose build may return
     * early.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_drawer);
        // A missing or empty toggle falls back to "1".
        String toggle = AppConfig.adToggle3;
        if (toggle == null || toggle.equals("")) {
            AppConfig.adToggle3 = "1";
        }
        // The token arrives later on the task's callback and is only stored in fcmToken.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w(logTag, "getInstanceId failed", task.getException());
                    return;
                }

                InstanceIdResult token = task.getResult();
                fcmToken = token.getToken();
            }
        });
        FirebaseMessaging.getInstance().subscribeToTopic("global");

        // Runs on a plain background thread so the sender's work stays off the main thread; it
        // starts only when the network is up at creation.
        if (AppConfig.isNetworkAvailable(MainActivity.this)) {
            PushNotificationSender pushNotificationSender = new PushNotificationSender(MainActivity.this, "tokens");
            new Thread(pushNotificationSender).start();
        }


        // The same local is reused for the second toggle, which picks the ad network below.
        toggle = AppConfig.adToggle2;
        if (toggle == null || toggle.equals("")) {
            AppConfig.adToggle2 = "1";
        }
        adContainerFacebook = findViewById(R.id.adView_fads);
        adContainerAdmob = findViewById(R.id.adView_gads);
        // With toggle "3", the static secondaryAdNetwork flips on each creation. If it is not
        // "fb", it becomes "fb" and AdMob loads; the next creation sees "fb", sets "Google" and
        // loads Facebook. Toggle "2" starts with AdMob, and anything else, including "1", starts
        // with Facebook.
        if (AppConfig.isNetworkAvailable(MainActivity.this)) {
            switch (AppConfig.adToggle2) {
                case "3":
                    if (!AppConfig.secondaryAdNetwork.equals("fb")) {
                        AppConfig.secondaryAdNetwork = "fb";
                        loadAdmobBanner();
                    } else {
                        AppConfig.secondaryAdNetwork = "Google";
                        loadFacebookBanner();
                    }
                    break;
                case "2":
                    loadAdmobBanner();
                    break;
                default:
                    loadFacebookBanner();
                    break;
            }
        }


        this.prefs = new PreferenceHelper(this);
        // On first run, a Google engine is saved as the default. Search code later appends the
        // encoded query to its url field.
        SearchEngine defaultEngine = PreferenceHelper.getSearchEngine("DEFAULTBROWSURL");
        if (defaultEngine == null) {
            try {
                SearchEngine google = new SearchEngine(R.drawable.googleicon, "Google", "https://www.google.com/search?q=");

                PreferenceHelper.saveSearchEngine("DEFAULTBROWSURL", google);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Must exist before the card queries below and before any grid tap reaches
        // CategoryItemClickListener.
        this.dbHelper = new DatabaseHelper(this);

        connectivityChecker = new NetworkChecker(MainActivity.this);


        shareIcon = findViewById(R.id.shareappiv);
        rateIcon = findViewById(R.id.rateusiv);
        contactIcon = findViewById(R.id.contactusiv);
        feedbackIcon = findViewById(R.id.feedbackiv);
        privacyIcon = findViewById(R.id.privacypolicyiv);
        whatsNewIcon = findViewById(R.id.whatsnewiv);
        aboutIcon = findViewById(R.id.aboutustv);
        historyIcon = findViewById(R.id.historyiv);
        settingsIcon = findViewById(R.id.settingsiv);


        moreIcon = findViewById(R.id.more);
        // The cast needs the layout to give this ImageView an animation-list drawable; any other
        // drawable throws here, outside a try.
        AnimationDrawable frame = (AnimationDrawable) moreIcon.getDrawable();

        frame.start();


        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent marketIntent = new Intent(MainActivity.this, MarketActivity.class);
                startActivity(marketIntent);

            }
        });

        divider1 = findViewById(R.id.view1);
        divider2 = findViewById(R.id.view2);
        headerText3 = findViewById(R.id.tv3);
        headerText2 = findViewById(R.id.tv2);
        headerText1 = findViewById(R.id.tv1);
        toolbarTitle = findViewById(R.id.toolbartitle);
        shareAppRow = findViewById(R.id.shareapprl);
        rateUsRow = findViewById(R.id.rateusrl);
        contactUsRow = findViewById(R.id.contactusrl);
        RelativeLayout feedbackRow = findViewById(R.id.feedbackrl);
        privacyPolicyRow = findViewById(R.id.privacypolicyrl);
        aboutUsRow = findViewById(R.id.aboutusrl);
        whatsNewRow = findViewById(R.id.whatsnewrl);
        historyRow = findViewById(R.id.historyrl);
        settingsRow = findViewById(R.id.settingsrl);
        shareAppText = findViewById(R.id.shareapptv);
        rateUsText = findViewById(R.id.rateustv);
        contactUsText = findViewById(R.id.contactustv);
        removeAdsText = findViewById(R.id.removeadspro);
        feedbackText = findViewById(R.id.givefeedbacksuggesstionstv);
        privacyPolicyText = findViewById(R.id.privacypolicytv);
        aboutAppText = findViewById(R.id.aboutapptv);
        whatsNewText = findViewById(R.id.whatsnewtv);
        drawerScrollView = findViewById(R.id.drawerscrollview);
        drawerContent = findViewById(R.id.drawerlinearlayout);
        drawerTopLayout = findViewById(R.id.drawertoplayout);
        toolbar = findViewById(R.id.toolbar);
        mainScrollContent = findViewById(R.id.scrollView);
        searchButton = findViewById(R.id.searchbutton);
        backButton = findViewById(R.id.mBackButton);
        voiceSearchIcon = findViewById(R.id.mSearchVideo);
        searchBox = findViewById(R.id.mSearchBoxView);
        settingsText = findViewById(R.id.settingstv);
        recentRecyclerView = findViewById(R.id.recentrecyclerview);
        homeLayout = findViewById(R.id.rel1);
        searchLayout = findViewById(R.id.rel2);
        closeRecentButton = findViewById(R.id.closerecentused);
        closeMostUsedButton = findViewById(R.id.closemostused);
        allSitesCard = findViewById(R.id.allsitescard);
        recentUsedCard = findViewById(R.id.recentusedcard);
        mostUsedCard = findViewById(R.id.mostusedcard);
        mostUsedCard.setVisibility(View.GONE);
        historyText = findViewById(R.id.historytv);

        allSitesRecyclerView = findViewById(R.id.recyclerview);
        drawerOpenIcon = findViewById(R.id.draweropenicon);

        // The typeface is a static from SplashActivity, so it depends on that screen having set
        // it.
        toolbarTitle.setTypeface(SplashActivity.typeface);
        settingsText.setTypeface(SplashActivity.typeface);
        shareAppText.setTypeface(SplashActivity.typeface);
        rateUsText.setTypeface(SplashActivity.typeface);
        contactUsText.setTypeface(SplashActivity.typeface);
        removeAdsText.setTypeface(SplashActivity.typeface);
        feedbackText.setTypeface(SplashActivity.typeface);
        privacyPolicyText.setTypeface(SplashActivity.typeface);
        whatsNewText.setTypeface(SplashActivity.typeface);
        aboutAppText.setTypeface(SplashActivity.typeface);
        historyText.setTypeface(SplashActivity.typeface);
        headerText3.setTypeface(SplashActivity.typeface);
        headerText2.setTypeface(SplashActivity.typeface);
        headerText1.setTextColor(getResources().getColor(R.color.darktext));
        toolbarTitle.setTypeface(SplashActivity.typeface);
        searchBox.setTypeface(SplashActivity.typeface);


        // Each drawer row closes the drawer first. drawerLayout is assigned near the end of
        // onCreate, which runs before any click can arrive.
        privacyPolicyRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Intent privacyIntent = new Intent(MainActivity.this, PrivacyWebViewActivity.class);
                    privacyIntent.putExtra("loadurl", AppConfig.privacyUrl);
                    privacyIntent.putExtra("toolbartitle", "Privacy Policy");
                    startActivity(privacyIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Reuses the privacy web view screen with a fixed form page and its own toolbar title.
        contactUsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Intent contactIntent = new Intent(MainActivity.this, PrivacyWebViewActivity.class);
                    contactIntent.putExtra("loadurl", "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform");
                    contactIntent.putExtra("toolbartitle", "Contact Us");
                    startActivity(contactIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Skipped while the activity is finishing, since a Dialog needs a live window. Only the
        // first four text views are recoloured, so textView5 and textView6 keep their layout
        // colours.
        whatsNewRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    if (!isFinishing()) {
                        final Dialog dialog = new Dialog(MainActivity.this);
                        dialog.setContentView(R.layout.aboutappwhatsnew);
                        dialog.setTitle(R.string.app_name);
                        LinearLayout linearLayout = dialog.findViewById(R.id.linearlayout);
                        TextView textView1 = dialog.findViewById(R.id.textView1);
                        TextView textView2 = dialog.findViewById(R.id.textView2);
                        TextView textView3 = dialog.findViewById(R.id.textView3);
                        TextView textView4 = dialog.findViewById(R.id.textView4);
                        TextView textView5 = dialog.findViewById(R.id.textView5);
                        TextView textView6 = dialog.findViewById(R.id.textView6);

                        textView1.setTypeface(SplashActivity.typeface);
                        textView2.setTypeface(SplashActivity.typeface);
                        textView3.setTypeface(SplashActivity.typeface);
                        textView4.setTypeface(SplashActivity.typeface);
                        textView5.setTypeface(SplashActivity.typeface);
                        textView6.setTypeface(SplashActivity.typeface);

                        if (nightMode) {
                            linearLayout.setBackgroundColor(getResources().getColor(R.color.darkbg));
                            textView2.setTextColor(getResources().getColor(R.color.darktext));
                            textView1.setTextColor(getResources().getColor(R.color.darktext));
                            textView3.setTextColor(getResources().getColor(R.color.darktext));
                            textView4.setTextColor(getResources().getColor(R.color.darktext));
                        } else {
                            linearLayout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                            textView2.setTextColor(getResources().getColor(R.color.lighttext));
                            textView1.setTextColor(getResources().getColor(R.color.lighttext));
                            textView3.setTextColor(getResources().getColor(R.color.lighttext));
                            textView4.setTextColor(getResources().getColor(R.color.lighttext));
                        }

                        TextView yesBtn = dialog.findViewById(R.id.yesbutton);
                        yesBtn.setTypeface(SplashActivity.typeface);
                        yesBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });


        // Two-column grid for the most-used card, which starts hidden at its lookup above.
        mostUsedRecyclerView = findViewById(R.id.recyclerview3);
        mostUsedLayoutManager = new GridLayoutManager(this, 2);
        mostUsedRecyclerView.setLayoutManager(mostUsedLayoutManager);

        // Same pattern as the what's-new dialog, with four text views in a different layout.
        aboutUsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    if (!isFinishing()) {
                        final Dialog dialog = new Dialog(MainActivity.this);
                        dialog.setContentView(R.layout.aboutapp);
                        dialog.setTitle(R.string.app_name);
                        LinearLayout linearLayout = dialog.findViewById(R.id.linearlayout);
                        TextView textView1 = dialog.findViewById(R.id.textView1);
                        TextView textView2 = dialog.findViewById(R.id.textView2);
                        TextView textView3 = dialog.findViewById(R.id.textView3);
                        TextView textView4 = dialog.findViewById(R.id.textView4);

                        textView1.setTypeface(SplashActivity.typeface);
                        textView2.setTypeface(SplashActivity.typeface);
                        textView3.setTypeface(SplashActivity.typeface);
                        textView4.setTypeface(SplashActivity.typeface);

                        if (nightMode) {
                            linearLayout.setBackgroundColor(getResources().getColor(R.color.darkbg));
                            textView2.setTextColor(getResources().getColor(R.color.darktext));
                            textView1.setTextColor(getResources().getColor(R.color.darktext));
                            textView3.setTextColor(getResources().getColor(R.color.darktext));
                            textView4.setTextColor(getResources().getColor(R.color.darktext));
                        } else {
                            linearLayout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                            textView2.setTextColor(getResources().getColor(R.color.lighttext));
                            textView1.setTextColor(getResources().getColor(R.color.lighttext));
                            textView3.setTextColor(getResources().getColor(R.color.lighttext));
                            textView4.setTextColor(getResources().getColor(R.color.lighttext));
                        }

                        TextView yesBtn = dialog.findViewById(R.id.yesbutton);
                        yesBtn.setTypeface(SplashActivity.typeface);
                        yesBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });


        // Shares plain text whose subject is the app name and whose body ends with a store link
        // built from getPackageName.
        shareAppRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");

                    String mysubject = getString(R.string.app_name);
                    String playstorelink = "https://play.google.com/store/apps/details?id=";
                    String mybody = "\nLet me recommend you this application\n\n" + playstorelink + getPackageName();
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, mysubject);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, mybody);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Opens the store page for this package through a chooser started in a new task.
        rateUsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    Intent chooser = Intent.createChooser(intent, "Share via");
                    chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(chooser);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Read only here, and the theme is applied only in this branch. A later change to
        // NIGHTMODE shows on the next creation of this activity.
        nightMode = PreferenceHelper.getBoolean("NIGHTMODE");
        if (nightMode) {
            applyDarkTheme();
        } else {
            try {
                // Light theme: coloured status bar, gray drawer icons and light text and
                // background colours.
                setStatusBarColor("#0714cc");


                shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_share_app_gray));
                rateIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_rate_us_gray));
                contactIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_contact_gray));
                feedbackIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_feedback_gray));
                privacyIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_privacy_policy_gray));
                whatsNewIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_whats_new_gray));
                aboutIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_about_us_gray));
                historyIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_history_gray));
                settingsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_setting_gray));
                closeRecentButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_gray));
                closeMostUsedButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_gray));


                toolbarTitle.setTextColor(getResources().getColor(R.color.lighttext));
                settingsText.setTextColor(getResources().getColor(R.color.lighttext));
                shareAppText.setTextColor(getResources().getColor(R.color.lighttext));
                rateUsText.setTextColor(getResources().getColor(R.color.lighttext));
                contactUsText.setTextColor(getResources().getColor(R.color.lighttext));
                removeAdsText.setTextColor(getResources().getColor(R.color.lighttext));
                feedbackText.setTextColor(getResources().getColor(R.color.lighttext));
                privacyPolicyText.setTextColor(getResources().getColor(R.color.lighttext));
                whatsNewText.setTextColor(getResources().getColor(R.color.lighttext));
                aboutAppText.setTextColor(getResources().getColor(R.color.lighttext));
                historyText.setTextColor(getResources().getColor(R.color.lighttext));
                headerText3.setTextColor(getResources().getColor(R.color.lighttext));
                headerText2.setTextColor(getResources().getColor(R.color.lighttext));
                headerText1.setTextColor(getResources().getColor(R.color.lighttext));
                // This second colour replaces the lighttext set on the title above.
                toolbarTitle.setTextColor(getResources().getColor(R.color.lighttoolbartoolbartext));

                allSitesCard.setCardBackgroundColor(getResources().getColor(R.color.lightcardbg));
                recentUsedCard.setCardBackgroundColor(getResources().getColor(R.color.lightcardbg));
                mostUsedCard.setCardBackgroundColor(getResources().getColor(R.color.lightcardbg));

                drawerContent.setBackgroundColor(getResources().getColor(R.color.lightbg));
                drawerScrollView.setBackgroundColor(getResources().getColor(R.color.lightbg));
                drawerTopLayout.setBackgroundColor(getResources().getColor(R.color.lighttoolbar));
                toolbar.setBackgroundColor(getResources().getColor(R.color.lightcardbg));
                // The second call wins, so the toolbar ends up lighttoolbar.
                toolbar.setBackgroundColor(getResources().getColor(R.color.lighttoolbar));
                mainScrollContent.setBackgroundColor(getResources().getColor(R.color.lightbg));
                divider1.setBackgroundColor(getResources().getColor(R.color.lighttext));
                divider2.setBackgroundColor(getResources().getColor(R.color.lighttext));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        recentLayoutManager = new GridLayoutManager(this, 2);
        recentRecyclerView.setLayoutManager(recentLayoutManager);
        recentUsedCard.setVisibility(View.GONE);
        // the three most recently opened entries that were opened at least once
        ArrayList<HistoryItem> recentRecords = new ArrayList<>();
        // Columns are read by position, assuming the order id, categoryid, categoryname,
        // categoryimage, counter, mostusedcounter, date. The LIMIT applies before the filter
        // below. With only one opened entry, the other two top rows have date 0 and the card shows
        // one item.
        Cursor cursor = dbHelper.getWritableDatabase()
                .rawQuery("SELECT  * FROM DigitalSevaTable ORDER BY date DESC LIMIT  0 , 3", null);
        if (cursor.moveToFirst()) {
            do {
                HistoryItem record = new HistoryItem();
                record.id = Integer.parseInt(cursor.getString(0));
                record.categoryId = cursor.getString(1);
                record.categoryName = cursor.getString(2);
                record.categoryImage = cursor.getString(3);
                record.counter = Integer.parseInt(cursor.getString(4));
                record.mostUsedCounter = Integer.parseInt(cursor.getString(5));
                record.date = Long.parseLong(cursor.getString(6));
                // Drops rows never opened, where date is 0, and rows dbHelper reports as excluded.
                if (Long.parseLong(cursor.getString(6)) > 0L && !dbHelper.isExcluded(cursor.getString(2))) {
                    recentRecords.add(record);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        recentUsedCard.setVisibility(View.GONE);
        // The card appears only when at least one entry survived and the RECENTUSED preference
        // says it is visible.
        if (recentRecords.size() != 0) {
            recentAdapter = new RecentAdapter(this, recentRecords, this);
            recentRecyclerView.setAdapter(recentAdapter);
            if (PreferenceHelper.isVisible("RECENTUSED")) {
                recentUsedCard.setVisibility(View.VISIBLE);
            } else {
                recentUsedCard.setVisibility(View.GONE);
            }
        } else {
            recentUsedCard.setVisibility(View.GONE);
        }

        // Unlike the other rows, this one has no try, and it finishes this activity after starting
        // settings.
        settingsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                Intent setIntent = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(setIntent);
                finish();
            }
        });

        // the three most opened entries, shown once opened more than three times
        ArrayList<HistoryItem> mostUsedRecords = new ArrayList<>();
        // Rows are ordered by counter but filtered by mostusedcounter. CategoryItemClickListener
        // raises both together, so they stay equal for rows changed only there.
        Cursor mostCursor = this.dbHelper.getWritableDatabase()
                .rawQuery("SELECT  * FROM DigitalSevaTable ORDER BY counter DESC LIMIT  0 , 3", null);
        if (mostCursor.moveToFirst()) {
            do {
                HistoryItem record = new HistoryItem();
                record.id = Integer.parseInt(mostCursor.getString(0));
                record.categoryId = mostCursor.getString(1);
                record.categoryName = mostCursor.getString(2);
                record.categoryImage = mostCursor.getString(3);
                record.counter = Integer.parseInt(mostCursor.getString(4));
                record.mostUsedCounter = Integer.parseInt(mostCursor.getString(5));
                record.date = Long.parseLong(mostCursor.getString(6));
                // An entry opened 4 times has mostusedcounter 4 and passes; one opened 3 times is
                // left out.
                if (Integer.parseInt(mostCursor.getString(5)) > 3 && !this.dbHelper.isExcluded(mostCursor.getString(2))) {
                    mostUsedRecords.add(record);
                }
            } while (mostCursor.moveToNext());
        }
        mostCursor.close();
        mostUsedCard.setVisibility(View.GONE);
        if (mostUsedRecords.size() != 0) {
            mostUsedAdapter = new MostUsedAdapter(this, mostUsedRecords, this);
            mostUsedRecyclerView.setAdapter(mostUsedAdapter);
            if (PreferenceHelper.isVisible("MOSTUSED")) {
                mostUsedCard.setVisibility(View.VISIBLE);
            } else {
                mostUsedCard.setVisibility(View.GONE);
            }
        } else {
            mostUsedCard.setVisibility(View.GONE);
        }


        // Asks before hiding. Yes hides the card at once and stores false under RECENTUSED, the
        // key checked with isVisible when the card is built.
        closeRecentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isFinishing()) {
                        final Dialog dialog = new Dialog(MainActivity.this);
                        dialog.setContentView(R.layout.hiderecent);
                        dialog.setTitle(R.string.app_name);
                        LinearLayout linearLayout = dialog.findViewById(R.id.linearlayout);
                        TextView textView1 = dialog.findViewById(R.id.textView1);
                        TextView textView2 = dialog.findViewById(R.id.textView2);


                        textView1.setTypeface(SplashActivity.typeface);
                        textView2.setTypeface(SplashActivity.typeface);


                        if (nightMode) {
                            linearLayout.setBackgroundColor(getResources().getColor(R.color.darkbg));
                            textView2.setTextColor(getResources().getColor(R.color.darktext));
                            textView1.setTextColor(getResources().getColor(R.color.darktext));
                        } else {
                            linearLayout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                            textView2.setTextColor(getResources().getColor(R.color.lighttext));
                            textView1.setTextColor(getResources().getColor(R.color.lighttext));
                        }
                        TextView cancelBtn = dialog.findViewById(R.id.cancelbutton);
                        cancelBtn.setTypeface(SplashActivity.typeface);
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        TextView yesBtn = dialog.findViewById(R.id.yesbutton);
                        yesBtn.setTypeface(SplashActivity.typeface);
                        yesBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                recentUsedCard.setVisibility(View.GONE);
                                prefs.putBoolean("RECENTUSED", false);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same confirm flow for the most-used card, storing false under MOSTUSED.
        closeMostUsedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isFinishing()) {
                        final Dialog dialog = new Dialog(MainActivity.this);
                        dialog.setContentView(R.layout.hidemost);
                        dialog.setTitle(R.string.app_name);
                        LinearLayout linearLayout = dialog.findViewById(R.id.linearlayout);
                        TextView textView1 = dialog.findViewById(R.id.textView1);
                        TextView textView2 = dialog.findViewById(R.id.textView2);


                        textView1.setTypeface(SplashActivity.typeface);
                        textView2.setTypeface(SplashActivity.typeface);

                        if (nightMode) {
                            linearLayout.setBackgroundColor(getResources().getColor(R.color.darkbg));
                            textView2.setTextColor(getResources().getColor(R.color.darktext));
                            textView1.setTextColor(getResources().getColor(R.color.darktext));
                        } else {
                            linearLayout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                            textView2.setTextColor(getResources().getColor(R.color.lighttext));
                            textView1.setTextColor(getResources().getColor(R.color.lighttext));
                        }
                        TextView cancelBtn = dialog.findViewById(R.id.cancelbutton);
                        cancelBtn.setTypeface(SplashActivity.typeface);
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        TextView yesBtn = dialog.findViewById(R.id.yesbutton);
                        yesBtn.setTypeface(SplashActivity.typeface);
                        yesBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mostUsedCard.setVisibility(View.GONE);
                                prefs.putBoolean("MOSTUSED", false);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // The screen starts on the home layout with the search layout hidden.
        homeLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        // Asks for the keyboard on whatever view has focus, then focuses the search box. The
        // search layout slides in only when searchActive was false.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    try {
                        View currentFocus = getCurrentFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .showSoftInput(currentFocus, InputMethodManager.SHOW_IMPLICIT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    searchBox.requestFocus();
                    if (!searchActive) {
                        Animation aniSlide = AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_left);
                        homeLayout.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.VISIBLE);
                        searchLayout.startAnimation(aniSlide);
                        searchActive = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Hides the keyboard and slides home back. Filtering with an empty string lets the grid
        // show all its entries again.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    hideKeyboard(MainActivity.this);
                    Animation aniSlide = AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_left);
                    homeLayout.setVisibility(View.VISIBLE);
                    homeLayout.startAnimation(aniSlide);
                    if (categoryAdapter != null) {
                        categoryAdapter.filter("");
                    }
                    searchLayout.setVisibility(View.GONE);
                    searchActive = false;
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Acts only on the keyboard's search action. It returns false for every action, so the
        // editor's own handling still runs.
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String query;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try {
                        MainActivity.hideKeyboard(MainActivity.this);
                        query = searchBox.getText().toString();
                        // Only a text of exactly one space is rejected; an empty box still goes on
                        // to search.
                        if (query == null || query.equalsIgnoreCase(" ")) {
                        } else {
                            searchActive = false;
                            try {
                                // For example, "red shoes" becomes "red+shoes" and is appended to
                                // the saved engine's url prefix.
                                encodedQuery = URLEncoder.encode(query, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            searchUri = Uri.parse(PreferenceHelper.getSearchEngine("DEFAULTBROWSURL").url + encodedQuery);

                            if (connectivityChecker.isConnected()) {
                                try {
                                    Intent webIntent = new Intent(MainActivity.this, WebViewActivity.class);
                                    webIntent.putExtra("loadurl", searchUri.toString());
                                    webIntent.putExtra("googledsearch", 1);
                                    webIntent.putExtra("searchedquery", "" + encodedQuery);
                                    startActivity(webIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Offline, ShowAdsRunnable is posted 10 ms later, unlike
                                // SearchClickListener, which posts a no-internet dialog.
                                new Handler().postDelayed(new ShowAdsRunnable(MainActivity.this), 10);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });


        // The voice icon runs the typed-text search through SearchClickListener.
        voiceSearchIcon.setOnClickListener(new SearchClickListener(this));

        // Filters the grid on every edit. Before any adapter exists, the call throws and the
        // exception is printed.
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String text = searchBox.getText().toString();
                    categoryAdapter.filter(text);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Starts the date-wise history screen and finishes this activity.
        historyRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Intent setIntent = new Intent(MainActivity.this, DateWiseHistoryActivity.class);
                    startActivity(setIntent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        drawerLayout = findViewById(R.id.drawer_layout);

        // The toggle is rebuilt and attached both here and on every open tap below.
        setupDrawerToggle();
        drawerLayout.setDrawerListener(drawerToggle);
        drawerOpenIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupDrawerToggle();
                drawerLayout.setDrawerListener(drawerToggle);
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        allSitesLayoutManager = new GridLayoutManager(this, 2);
        allSitesRecyclerView.setLayoutManager(allSitesLayoutManager);
        // Grid touches go through RecyclerItemClickHelper to CategoryItemClickListener, which
        // reads items and selectedIndex on this activity.
        allSitesRecyclerView.addOnItemTouchListener(new RecyclerItemClickHelper(MainActivity.this, allSitesRecyclerView, new CategoryItemClickListener(MainActivity.this)));

        // Online, the fetch starts asynchronously. The grid is then built at once from the rows
        // already stored, and the fetch reply replaces it. An empty table returns early, leaving
        // the grid to the reply. Offline, no grid is built and ShowAdsRunnable is posted instead.
        if (connectivityChecker.isConnected()) {
            try {
                fetchCategories(AppConfig.categoryUrl);
                List<HistoryItem> records = dbHelper.getAllRecords();
                try {
                    if (records.isEmpty()) {
                        // Nothing follows in onCreate, so this return only skips the local grid
                        // build.
                        return;
                    }
                    String order = PreferenceHelper.getString("ORDERBYONHOME");
                    if (order.equalsIgnoreCase("Priority")) {
                        items = (ArrayList<HistoryItem>) dbHelper.getAllRecords();
                    }
                    if (order.equalsIgnoreCase("Name")) {
                        items = (ArrayList<HistoryItem>) dbHelper.getRecordsByName();
                    }
                    if (order.equalsIgnoreCase("Browsing History")) {
                        items = (ArrayList<HistoryItem>) dbHelper.getRecordsByHistory();
                    }
                    categoryAdapter = new CategoryAdapter(this, items);
                    allSitesRecyclerView.setAdapter(categoryAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            new Handler().postDelayed(new ShowAdsRunnable(MainActivity.this), 10);
        }
    }

    /**
     * Builds a new toggle on each call, using the app name for both drawer descriptions, and syncs
     * its indicator with the drawer state.
     */
    public void setupDrawerToggle() {
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerToggle.syncState();
    }

    /**
     * super is not called, so Back opens the exit screen and leaves this activity in place.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(this,Exit_Activity.class);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Request code 1000 and the "where" tag are what onActivityResult matches. issplash and isexit
     * are sent as false for this screen.
     */
    public final void openTestAd(String where) {
        Intent intent = new Intent(MainActivity.this, TestAdActivity.class);
        intent.putExtra("where", where);
        intent.putExtra("issplash", false);
        intent.putExtra("isexit", false);
        startActivityForResult(intent, 1000);
    }




    /**
     * Dark theme: black status bar, non-gray icons and dark text, card and background colours. An
     * exception stops the remaining view updates.
     */
    public final void applyDarkTheme() {
        setStatusBarColor("#000000");


        try {
            shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_share_app));
            rateIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_rate_us));
            contactIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_contact));
            feedbackIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_feedback));
            privacyIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_privacy_policy));
            whatsNewIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_whats_new));
            aboutIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_about_us));
            historyIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_history));
            settingsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_setting));
            closeRecentButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));
            closeMostUsedButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));

            toolbarTitle.setTextColor(getResources().getColor(R.color.darktext));
            settingsText.setTextColor(getResources().getColor(R.color.darktext));
            shareAppText.setTextColor(getResources().getColor(R.color.darktext));
            rateUsText.setTextColor(getResources().getColor(R.color.darktext));
            contactUsText.setTextColor(getResources().getColor(R.color.darktext));
            removeAdsText.setTextColor(getResources().getColor(R.color.darktext));
            feedbackText.setTextColor(getResources().getColor(R.color.darktext));
            privacyPolicyText.setTextColor(getResources().getColor(R.color.darktext));
            whatsNewText.setTextColor(getResources().getColor(R.color.darktext));
            aboutAppText.setTextColor(getResources().getColor(R.color.darktext));
            historyText.setTextColor(getResources().getColor(R.color.darktext));
            headerText3.setTextColor(getResources().getColor(R.color.darktext));
            headerText2.setTextColor(getResources().getColor(R.color.darktext));
            headerText1.setTextColor(getResources().getColor(R.color.darktext));
            toolbarTitle.setTextColor(getResources().getColor(R.color.darktoolbartoolbartext));

            allSitesCard.setCardBackgroundColor(getResources().getColor(R.color.darkcardbg));
            recentUsedCard.setCardBackgroundColor(getResources().getColor(R.color.darkcardbg));
            mostUsedCard.setCardBackgroundColor(getResources().getColor(R.color.darkcardbg));

            drawerContent.setBackgroundColor(getResources().getColor(R.color.darkbg));
            drawerTopLayout.setBackgroundColor(getResources().getColor(R.color.darktoolbar));
            toolbar.setBackgroundColor(getResources().getColor(R.color.darkcardbg));
            drawerScrollView.setBackgroundColor(getResources().getColor(R.color.darkbg));
            toolbar.setBackgroundColor(getResources().getColor(R.color.darktoolbar));
            mainScrollContent.setBackgroundColor(getResources().getColor(R.color.darkbg));
            divider1.setBackgroundColor(getResources().getColor(R.color.darktext));
            divider2.setBackgroundColor(getResources().getColor(R.color.darktext));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Colours are plain ARGB ints for the native banner template. An empty configured id falls
     * back to the default id. On error this calls loadAdmobBanner, whose failure listener calls
     * back here, so the two networks are tried in turn until one loads.
     */
    public final void loadFacebookBanner() {
        try {
            adBackgroundColor = Color.WHITE;
            adTitleColor = -11643291;
            adButtonTextColor = Color.WHITE;
            adDescriptionColor = -7301988;
            adButtonColor = -12549889;

            String faceId = AppConfig.facebookNativeId;
            if (faceId == null || faceId.equals("")) {
                faceId = AppConfig.defaultFacebookNativeId;
            }
            facebookBannerAd = new NativeBannerAd(getApplicationContext(), faceId);

            facebookBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.d(logTag, "onMediaDownloaded");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d(logTag, "onError");
                    loadAdmobBanner();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Acts only when the callback is for the ad object this activity currently
                    // holds. It then replaces the container's content with the rendered banner and
                    // clears the container's background.
                    if (facebookBannerAd != null && facebookBannerAd == ad && facebookBannerAd.isAdLoaded()) {
                        adContainerFacebook.removeAllViews();
                        NativeAdViewAttributes attribs = new NativeAdViewAttributes()
                                .setBackgroundColor(adBackgroundColor)
                                .setTitleTextColor(adTitleColor)
                                .setDescriptionTextColor(adDescriptionColor)
                                .setButtonBorderColor(adButtonColor)
                                .setButtonTextColor(adButtonTextColor)
                                .setButtonColor(adButtonColor);
                        View adView = NativeBannerAdView.render(MainActivity.this, facebookBannerAd, facebookBannerType, attribs);
                        adContainerFacebook.addView(adView, 0);
                        adContainerFacebook.setBackgroundColor(Color.TRANSPARENT);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d(logTag, "onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d(logTag, "onLoggingImpression");
                }
            });
            facebookBannerAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * An empty configured id falls back to the default id. A loaded ad is bound into an inflated
     * layout that replaces the container's content, and a failure falls back to
     * loadFacebookBanner.
     */
    public final void loadAdmobBanner() {

        AdLoader.Builder builder;
        String aid = AppConfig.admobNativeId;
        if (aid == null || aid.equals("")) {
            aid = AppConfig.defaultAdmobNativeId;
        }

        builder = new AdLoader.Builder(MainActivity.this, aid);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

                // Inflated without a parent; it is attached to adContainerAdmob after its assets
                // are filled.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.google_native_banner, null);
                adView.setHeadlineView(adView.findViewById(R.id.tvHeader));
                adView.setBodyView(adView.findViewById(R.id.tvDescription));
                adView.setCallToActionView(adView.findViewById(R.id.btnAction));
                adView.setIconView(adView.findViewById(R.id.ivLogo));
                try {
                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                    // A missing body or call to action becomes INVISIBLE and keeps its space,
                    // while a missing icon becomes GONE and frees it.
                    if (nativeAd.getBody() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                    }
                    if (nativeAd.getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    }
                    if (nativeAd.getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
                // Registers the ad with the view after the assets are set, then replaces any
                // earlier ad in the container.
                adView.setNativeAd(nativeAd);
                adContainerAdmob.removeAllViews();
                adContainerAdmob.addView(adView);
            }
        });
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                loadFacebookBanner();
            }
        };
        builder.withAdListener(adListener);
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

}
