/*
 * Builds one card of a top pager from the first entry of the shared AppConfig.cachedApps list: its
 * icon loaded with Glide, its name, its description and a fixed rating. The install button opens
 * the entry's link with an ACTION_VIEW intent when AppConfig.isNetworkAvailable reports a
 * connection, and shows a short toast otherwise. If the list is null or empty, the bare layout is
 * returned and the button gets no listener.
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

public class FirstAppFragment extends Fragment {

    public FirstAppFragment() {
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
        // Index 0 exists only when the list is non-empty, so both checks guard every get(0) below.
        if (AppConfig.cachedApps != null && AppConfig.cachedApps.size() > 0) {
            Glide.with(getActivity())
                    .load(AppConfig.cachedApps.get(0).iconUrl)
                    .into(logoView);
            titleView.setText(AppConfig.cachedApps.get(0).name);
            descriptionView.setText(AppConfig.cachedApps.get(0).description);
            // The rating is a constant string, not a value of the entry.
            starView.setText("4.5");

            installButton.setOnClickListener(new FirstInstallListener());
        }
        return hView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inner rather than static so it can reach the fragment's getActivity and startActivity.
     */
    public class FirstInstallListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            if (AppConfig.isNetworkAvailable(getActivity())) {
                try {
                    // The list is read again at click time, so the link comes from whatever entry
                    // is at index 0 then. Any exception from building or starting the intent, such
                    // as no app able to open the link, is dropped with no message.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(AppConfig.cachedApps.get(0).link));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception ignored) {
                }
            } else {
                Toast.makeText(getActivity(),
                        "Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
