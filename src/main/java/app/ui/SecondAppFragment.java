/*
 * Builds the second card of a top pager from index 1 of the shared AppConfig.cachedApps list: icon
 * through Glide, name, description and a fixed rating string. Its install button opens that
 * entry's link with an ACTION_VIEW intent when AppConfig.isNetworkAvailable reports a connection,
 * and shows a short toast otherwise.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.config.AppConfig;

import com.bumptech.glide.Glide;
import com.services.fd_delivery.R;

public class SecondAppFragment extends Fragment {


    public SecondAppFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View hView = inflater.inflate(R.layout.viewpager_top_view, container, false);
        ImageView logoView = hView.findViewById(R.id.img_logo);
        TextView titleView = hView.findViewById(R.id.txt_title);
        TextView starView = hView.findViewById(R.id.txt_star);
        Button installButton = hView.findViewById(R.id.txt_install);
        TextView descriptionView = hView.findViewById(R.id.txt_description);
        // Fills the card only when the list has at least two entries, so that index 1 exists.
        // With fewer, the bare layout is returned and the button gets no listener.
        if (AppConfig.cachedApps != null && AppConfig.cachedApps.size() > 1) {
            Glide.with(getActivity())
                    .load(AppConfig.cachedApps.get(1).iconUrl)
                    .into(logoView);
            titleView.setText(AppConfig.cachedApps.get(1).name);
            descriptionView.setText(AppConfig.cachedApps.get(1).description);
            // 4.6 is fixed text and is not read from the entry.
            starView.setText("4.6");
            installButton.setOnClickListener(new SecondInstallListener());
        }
        return hView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inner rather than static so it can call the fragment's getActivity and startActivity.
     */
    public class SecondInstallListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            if (AppConfig.isNetworkAvailable(getActivity())) {
                try {
                    // The entry at index 1 is looked up again on each click, not captured when the
                    // view was built, so a replaced list supplies its current link. Any exception
                    // from parsing or starting the intent, such as no app able to handle it, is
                    // swallowed without a message.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(AppConfig.cachedApps.get(1).link));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception ignored) {
                }
            } else {
                // Used in place of the intent when no connection is reported.
                Toast.makeText(getActivity(),
                        "Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
