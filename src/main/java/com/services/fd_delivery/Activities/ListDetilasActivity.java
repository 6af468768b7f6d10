package com.services.fd_delivery.Activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.config.DatabaseHelper;
import app.delivery.core.models.HistoryItem;

import com.bumptech.glide.Glide;
import com.services.fd_delivery.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * The details of the category whose id comes under "id": its name, its icon, how many times it
 * was opened and when last.
 */
public class ListDetilasActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_details);
        ImageView iconView = findViewById(R.id.detailicon);
        TextView nameView = findViewById(R.id.detailname);
        TextView counterView = findViewById(R.id.detailcounter);
        TextView dateView = findViewById(R.id.detaildate);

        HistoryItem record = new DatabaseHelper(this).getRecordById(getIntent().getStringExtra("id"));
        if (record != null) {
            nameView.setText(record.categoryName);
            counterView.setText("Opened " + record.counter + " times");
            // date 0 marks a site never opened: it has no "Last opened" line.
            if (record.date != 0) {
                dateView.setText("Last opened " + DateFormat.getDateTimeInstance().format(new Date(record.date)));
            }
            Glide.with(this).load(record.categoryImage).placeholder(R.mipmap.ic_launcher).into(iconView);
        }
    }
}
