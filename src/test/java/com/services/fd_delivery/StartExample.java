package com.services.fd_delivery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.services.fd_delivery.Activities.MainActivity;

import org.junit.Test;

/**
 * The start: serves stubs/data from the stand-in server, launches the app as the launcher does
 * and prints the texts the home screen shows. Run it with the README's start command.
 */
public class StartExample extends AppTestBase {

    @Test
    public void start() {
        MainActivity main = startApp();
        System.out.println("---- home screen ----");
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
